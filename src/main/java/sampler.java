/*
 * On a background thread, covers the image row by row with square cells WIDTH/16 wide. One random
 * int per row decides each cell: a 0 bit XORs a circle, box and cross over the cell, and a 1 bit
 * fills it white. Each finished row is repainted before a 50 ms pause.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

public class sampler extends Module implements Runnable {

    private volatile Thread t;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	start();
    }

    public void stop() {
	t = null;
    }

    public void start() {
	t = new Thread(this, "sampler");
	t.setPriority(2);
	t.start();
    }

    public void run() {

	Random r = new Random();
	int h;
	int w = 0;
	int rs = WIDTH >> 4;
	Graphics g = lex.img.getGraphics();
	if (g != null) {
	    setRenderMode(g);
	    for (h = 0; h < HEIGHT && !abort; h += rs) {
		int rval = r.nextInt();
		int bit = 0;
		for (w = 0; w < WIDTH && !abort; w += rs) {
		    // Bits are read from low to high, one per cell, so with about 16 cells per row only
		    // the low bits of rval are used.
		    if (((rval >> bit++) & 1) == 0) {
			g.setXORMode(Color.white);
			g.setColor(Color.black);
			g.drawOval(w, h, rs, rs);
			g.drawRect(w, h, rs, rs);
			g.drawRect(w + 1, h + 1, rs - 2, rs - 2);
			g.drawLine(w, h, w + rs, h + rs);
			g.drawLine(w, h + rs, w + rs, h);
		    } else {
			g.setPaintMode();
			g.setColor(Color.white);
			g.fillRect(w, h, rs, rs);
			g.setColor(Color.black);
		    }

		}
		super.repaint(0, h, WIDTH, rs);
		try {

		    Thread.sleep(50);
		} catch (Exception e) {
		    System.out.println(e);
		}
	    }
	    g.dispose();
	}
	super.repaint();
    }
}
