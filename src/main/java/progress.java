/*
 * Draws side border lines in black or white. Then, on each of up to WIDTH passes, it shifts a
 * random-length run in every two-pixel row one pixel inward from both edges, smearing the border
 * colour toward the centre. Each pass repaints and pauses 30 ms.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;
import java.util.StringTokenizer;

public class progress extends Module implements Runnable {

    private volatile Thread t;
    int color = 1;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	// An empty parameter picks 0 or 1 at random. Any other parsed value except 0 becomes 1, and a
	// parse error gives 1.
	if ("".equals(par))
	    color = Math.abs((new Random()).nextInt() % 2);
	else {
	    try {
		StringTokenizer tokens = new StringTokenizer(par);
		switch (tokens.countTokens()) {
		case 1:
		    color = Integer.parseInt(tokens.nextToken());
		    break;
		}
		if (color != 0)
		    color = 1;
	    } catch (Exception e) {
		color = 1;
	    }
	}
	start();
    }

    public void stop() {
	t = null;
    }

    public void start() {
	t = new Thread(this, "progress");
	t.setPriority(Thread.MIN_PRIORITY);
	t.start();
    }

    public void run() {

	int h = 0;
	int w = 0;
	for (h = 1; h < WIDTH && !abort; h++) {
	    w = h;
	    int k = HEIGHT - 2;
	    Graphics g = lex.img.getGraphics();
	    if (g != null) {
		g.setColor(color == 0 ? Color.black : Color.white);
		g.drawRect(0, -1, WIDTH - 1, HEIGHT + 1);
		while (!abort) {
		    // w grows by one per row going up, so runs lengthen toward the top. On pass h 1 the
		    // bottom row has p 0 and moves nothing.
		    int p = (int) (w * Math.random());
		    g.copyArea(0, k, p, 2, 1, 0);
		    g.copyArea(WIDTH - p, k, p, 2, -1, 0);
		    k -= 2;
		    if (w >= WIDTH)
			break;
		    w++;
		    if (k < 0)
			break;
		}
		g.dispose();
	    }
	    super.repaint();
	    try {

		Thread.sleep(30);
	    } catch (InterruptedException e) {
	    }
	}
    }
}
