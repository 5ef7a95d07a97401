/*
 * Draws a 23-pixel black square at the top right of the applet holding the small icon. A mouse
 * press opens the siteMaze page for the current width. handleEvent returns true for every event,
 * consuming all of them.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

public class Logo extends Canvas {

    lexicon lex;
    Image iconSm = null;
    
    public Logo (lexicon lex, Image iconSm) {
	super();
	this.lex = lex;
	setBackground(Color.black);
	this.iconSm = iconSm;
	reshape(Data.WIDTH-23, 0, 23, 23);
    }
    
    public boolean handleEvent (Event e) {

	if (e.id == Event.MOUSE_DOWN) {
	    try {
		lex.getAppletContext().showDocument(new URL(Data.documentBase+"siteMaze.php?size="+Data.WIDTH));
	    } catch (Exception ex) {}
	} return true;
    }

    public void paint (Graphics g) {
	g.drawImage(iconSm,1,1,null);
    }
}
