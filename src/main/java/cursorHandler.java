/*
 * Sets the applet cursor to img with its hotspot at (x, y); a rejected hotspot is printed, and a
 * runtime lacking Toolkit.createCustomCursor leaves the cursor unchanged.
 */
import java.applet.Applet;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

public class cursorHandler extends handler {
        
public void setCursor(Applet a, Toolkit tk, Image img,int x, int y) {
	    try {
        		a.setCursor(tk.createCustomCursor(img, new Point(x, y),"pointer"));
        	}
        	
        	catch (Exception e) {
        		System.out.println("bad hotspot" + x + " " + y);
        	}
        	catch (NoSuchMethodError nsm) {
        	}

	}// setCursor.
	
}// cursorHandler class.
