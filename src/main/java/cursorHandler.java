import java.applet.Applet;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

public class cursorHandler extends handler {
        
public void setCursor(Applet a, Toolkit tk, Image img,int x, int y) {
	    try {
	     		Object cc = null;
	     		
	     		
	     		// Point (x, y) is the hotspot. A runtime without createCustomCursor raises
	     		// NoSuchMethodError, which is ignored, leaving the cursor unchanged.
	     		cc = tk.createCustomCursor(img, new Point(x, y),"pointer");
	     		
        		a.setCursor((Cursor)cc);
        	}
        	
        	catch (Exception e) {
        		System.out.println("bad hotspot" + x + " " + y);
        	}
        	catch (NoSuchMethodError nsm) {
        	}

	}// setCursor.
	
}// cursorHandler class.
