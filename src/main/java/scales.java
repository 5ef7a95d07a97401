/*
 * On a thread, XOR-draws rows of upper half-circles with diameter HEIGHT/squares, the rows half a
 * diameter apart. In mode 1 every other row shifts by half a diameter so the arcs interlock; in
 * any other mode the rows line up. squares is kept between 2 and 50, default 10.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class scales extends Module implements Runnable {

    private volatile Thread t = null;
    int squares = 10, mode = 1;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	try {
	    StringTokenizer tokens = new StringTokenizer(par);
	    switch (tokens.countTokens()) {
	    case 1:
		squares = (Integer.parseInt(tokens.nextToken()));
		break;
	    case 2:
		squares = (Integer.parseInt(tokens.nextToken()));
		mode = (Integer.parseInt(tokens.nextToken()));
		break;
	    }
	    if (squares < 2 || squares > 50)
		squares = 10;
	} catch (Exception e) {
	    squares = 10;
	    mode = 1;
	}
	start();
    }

    public void start() {
	t = new Thread(this, "scales");
	t.setPriority(3);
	t.start();
    }

    public void stop() {
	t = null;
    }

    public void run() {

	Graphics g = lex.img.getGraphics();
	if (g != null) {
	    setRenderMode(g);
	    g.setXORMode(Color.white);
	    int alt = 0;
	    double yo = HEIGHT;
	    // yo is both the row step and the half-row shift, and xo is the horizontal step, equal to
	    // the diameter. For example, HEIGHT 200 with 10 squares gives yo 10, xo 20 and rh 20.
	    yo /= (squares << 1);
	    double xo = HEIGHT;
	    xo /= squares;
	    double dia = HEIGHT;
	    dia /= squares;
	    int rh = (int) dia;
	    for (double h = 0; h < (int) (HEIGHT - yo) && !abort; h += yo) {
		// Each row stops early enough to leave room for the shift plus one arc. This loop doesn't
		// test abort, so a started row always finishes.
		for (double w = 0; w < (int) (WIDTH - yo - rh); w += xo) {
		    if (alt != 0)
			g.drawArc((int) (w + yo), (int) h, rh, rh, 0, 180);
		    else
			g.drawArc((int) w, (int) h, rh, rh, 0, 180);

		}
		if (mode == 1)
		    alt = alt == 0 ? 1 : 0;
		super.repaint(0, (int) h, WIDTH, rh);
		Thread.yield();
	    }
	    g.dispose();
	}
    }
}
