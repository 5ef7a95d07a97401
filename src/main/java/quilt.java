/*
 * Warps the shared image into a patchwork over 1 to 14 frames (default 12). Each frame shifts
 * every 16-pixel block by a small fixed offset and repaints one strip per block row.
 */
import java.awt.Graphics;
import java.util.StringTokenizer;

public class quilt extends Module implements Runnable {

    private volatile Thread t;
    int frames = 12;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	try {
	    StringTokenizer tokens = new StringTokenizer(par);
	    switch (tokens.countTokens()) {
	    case 1:
		frames = (Integer.parseInt(tokens.nextToken()));
		break;
	    }
	    if (frames <= 0 || frames > 14)
		frames = 12;
	} catch (Exception e) {
	    frames = 12;
	}
	start();
    }

    public void stop() {
	t = null;
    }

    public void start() {
	t = new Thread(this, "quilt");
	t.setPriority(3);
	t.start();
    }

    public void run() {

	Graphics g = lex.img.getGraphics();
	for (int i = 0; i < frames; i++)
	    for (int h = 0; h < HEIGHT && !abort; h += 16) {
		for (int w = 0; w < WIDTH && !abort; w += 16) {
		    // Math.cos takes the pixel coordinate as radians, and the offset is truncated toward
		    // zero into -2 to 2. For example, w 16 gives cos of about -0.96, so the offset is -1.
		    g.copyArea(w, h, 16, 16, (int) (Math.cos(w) * 2), (int) (Math.cos(h) * 2));
		    Thread.yield();
		}
		super.repaint(0, h, WIDTH, 16);
	    }
	if (g != null)
	    g.dispose();
    }
}
