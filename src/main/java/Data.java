/*
 * Holds static settings shared across the program. These are the module word list, the canvas
 * size, platform flags read from system properties and the server paths. It also has helpers that
 * build the list URL, decode form-encoded text and set the cursor. Most values are fixed when the
 * class loads. WIDTH, HEIGHT, PIXELS, ERROR, ms and msBadGraphics stay assignable.
 */
import java.applet.Applet;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URLEncoder;

class Data {

    /**
     * Drawing module names come first, followed by seven control words starting at "name"; Command
     * and AutoCompTField both search this array in order.
     */
    public static final String modules[] = {
	"news", "action", "win", "text", "bars", "headline", "barcode",
	"x_ray", "dot", "checker", "mesh", "binary", "trauma", "undo",
	"structure", "invert", "revolution", "yearn", "sampler", "gas",
	"advent", "source", "progress", "clear", "grid", "bam", "zap",
	"scribble", "chaos", "pattern", "rorschach", "map", "dog", "detail",
	"evil", "scales", "drip", "delta", "waffle", "icon", "bomb",
	"fissure", "curl", "oil", "mise_en_abime", "keyboard", "nuclear",
	"enclosure", "spirit", "quilt", "chief", "grid", "web", "line",
	"wrapper", "whiteout", "vortex", "notation", "bullseye", "hits",
	"jealous", "glyphiti", "sinkhole", "streaker",

	"name", "save", "help", "verbose", "load", "blackout", "say"

    };

    /**
     * Index of "name", the first of the seven trailing control words, so every index below it is a
     * drawing module.
     */
    public static final int SCRIPT_END = modules.length-7;

    public static int WIDTH = 512;
    public static int HEIGHT = 512;
    public static int PIXELS;
    
    public static boolean ERROR = false;
    
    /**
     * Reads the leading three characters of java.version, so "1.1.8" gives 1.1; a shorter one such
     * as "21" is read whole.
     */
    public static final float version = Float.valueOf((System.getProperty("java.version")+"  ").substring(0,3)).floatValue();
    public static final boolean lin = System.getProperty("os.name").indexOf("Lin") >= 0;
    public static final boolean mac = System.getProperty("os.name").indexOf("Mac") >= 0;
    public static final boolean nets = System.getProperty("java.vendor.url").indexOf("netscape") >= 0;
    /**
     * True only on a Mac, with "netscape" in the vendor URL and a version below 1.2; it switches
     * AutoCompTField to its separate path.
     */
    public static final boolean macNets = mac && nets && version < 1.2;
    public static boolean ms = false;
    public static boolean msBadGraphics = false;

    public static String host = "lexicon-site.example";
    public static String documentBase = "http://"+host+"/act/02/lexicon/docs/";

    /**
     * Without save, only the time is sent. With save, cmd and args are URL-encoded, with null sent
     * as empty, and site is always encoded.
     */
    public static String listURL (String cmd, String arg, boolean save, long lastTime, String site) {
	return (!save ? documentBase+"list.php?time="+lastTime
		: documentBase+"list.php?cmd="+(cmd == null ? "":URLEncoder.encode(cmd))+"&args="+(arg == null ? "":URLEncoder.encode(arg))+"&time="+lastTime+"&name="+URLEncoder.encode(site));
    }

    /**
     * Reverses form encoding by turning '+' into a space and "%XX" into the char with that hex
     * code; "a%20b+c" gives "a b c".
     */
    public static String decode (String s) {
	StringBuffer buf = new StringBuffer();
	int i = 0;
	while (i < s.length()) {
	    char c = s.charAt(i);
	    if (c=='+') {buf.append(" "); i++;}
	    else if (c=='%') {
		// Reads the two chars after '%' as hex; with fewer than two left, substring throws.
		buf.append((char)(Integer.parseInt(s.substring(i+1, i+3), 16)));
		i+=3;
	    } else {buf.append(c);i++;}
	} return buf.toString();
    }
    
    /**
     * Below 1.2 the frame gets the numeric cursor mediaId. Otherwise c+".gif" is read from the
     * class resources and loaded fully. It is then passed, with hotspot 0,0, to a class loaded by
     * the name cursorHandler. Any exception is printed together with c.
     */
    public static void setCursor (String c, Applet app, int mediaId, Frame frame) {
	try {

	    // get toolkit
	    Toolkit tk = app.getToolkit();
	    
	    // create cursor based on version
	    if (version < 1.2 ||
		Class.forName("java.awt.Cursor") == null) frame.setCursor(mediaId);
	    else {

		// load image and get byte array
		InputStream iStr = app.getClass().getResourceAsStream(c+".gif");
		// Reads the whole resource into memory, and the finally block closes the stream even if
		// the read fails.
		byte ctmp[];
		try {ctmp = iStr.readAllBytes();} finally {iStr.close();}
		
		// create image
		Image i = Toolkit.getDefaultToolkit().createImage(ctmp);

		// wait until the image is loaded
		MediaTracker tracker = new MediaTracker(app);
		// waitForAll blocks until the image is decoded, so the cursor handler gets a complete
		// image.
		tracker.addImage(i, 0);
		tracker.waitForAll();
		
		// let cursor handler do the work
		handler ch = (handler)Class.forName("cursorHandler").newInstance();
		ch.setCursor(app,tk,i,0,0);
	    }
	    
	} catch (Exception e) {System.out.println("setCursor exception: "+e+" "+c);}
    }
}
