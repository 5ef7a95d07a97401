/*
 * Abstract base for the canvases that show each module. Each one draws lex.img at its origin,
 * sitting 23 pixels down to clear the row used by Logo. update calls paint directly, so the image
 * is drawn without first clearing the background. A mouse press calls lex.showNext. Subclasses
 * supply init(lex, args).
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;

/**        

	super module class
**/

public abstract class Module extends Canvas {

    public lexicon lex;
    public boolean abort = false;
    public boolean first = true;
    
    public static int WIDTH = Data.WIDTH;
    public static int HEIGHT = Data.HEIGHT;
    /**
     * Halves by a right shift: 512>>1 gives 256.
     */
    public static int MIDWID = WIDTH>>1;
    public static int MIDHT = HEIGHT>>1;

    public static final float VERSION = Float.valueOf((System.getProperty("java.version")+"  ").substring(0,3)).floatValue();
    public static final String documentBase = "http://"+Data.host+"/act/02/lexicon/docs/";
    public static final int CURSOR = Frame.DEFAULT_CURSOR;
    
    // starts with offset to allow room for interface
    public Module () {
	super();
	reshape(0,23,WIDTH,HEIGHT);
    }
    
    public abstract void init (lexicon lex, String args);
    
    public void setStatus () {
	try {lex.getAppletContext().showStatus(lex.cmdStr);}
	catch (NullPointerException e) {System.out.println(e);}
    }
    
    // don't clear background
    // let paint do the work
    public void update (Graphics g) {paint(g);}
    public void paint (Graphics g) {
	g.drawImage(lex.img,0,0,Color.black,lex);}
    
    // turn off anti-aliasing on versions >= 1.2
    public void setRenderMode (Graphics g) {
	// Version2 is loaded by name, so its Graphics2D code is loaded only on runtimes of 1.2 or
	// later; failures are printed.
	if (VERSION >= 1.2) {	
	    try {((Version)Class.forName("Version2").newInstance()).aliasingOn(g);}
	    catch (Exception e) {System.out.println(e);}}
    }

    // show the next module on mouse down
    public boolean handleEvent (Event e) {
	if (e.id == Event.MOUSE_DOWN) {
	    // Consumes the press and advances; every other event is left unhandled by returning false.
	    lex.showNext();
	    return true;
	} else return false;
    }
}
