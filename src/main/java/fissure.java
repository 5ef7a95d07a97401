/*
 * Scatters random points over lex.img and XOR-draws a line from each point to its nearest other
 * point. This happens once at init and again on each mouse press, until steps runs out and the
 * next screen is shown. Each run is a new thread with its own point array.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class fissure extends Module implements Runnable {
	private volatile Thread t = null;
	int steps = 1, npoints = 400;

	public void init(lexicon lex, String s) {
		this.lex = lex;
		try {
			StringTokenizer t = new StringTokenizer(s);
			switch (t.countTokens()) {
				case 1:
					steps = Integer.parseInt(t.nextToken());
					break;
				case 2:
					steps = Integer.parseInt(t.nextToken());
					npoints = Integer.parseInt(t.nextToken());
					break;
				default:
			}
			// steps must be 1..20 and npoints 10..500, otherwise the default is used.
			if (steps <= 0 || steps > 20)
				steps = 1;
			if (npoints < 10 || npoints > 500)
				npoints = 400;
		} catch (Exception e) {
			npoints = 400;
			steps = 1;
		}
		start();
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.MOUSE_DOWN) {
			steps--;
			start();
			return true;
		}
		return false;
	}

	public void stop() {
		t = null;
	}

	public void start() {
		t = new Thread(this, "fissure");
		t.start();
	}

	public void run() {
		int nearest = 0, dx, dy, ddx, ddy, x, y, i, j;
		int pt[][] = new int[npoints][2];

		if (steps > 0) {
			for (i = 0; i < npoints; i++) {
				pt[i][0] = (int) (Math.random() * WIDTH);
				pt[i][1] = (int) (Math.random() * HEIGHT);
			}
			Graphics gi = lex.img.getGraphics();

			try {
				setRenderMode(gi);
				// Under XOR with white, a line drawn again over the same pixels restores them.
				gi.setXORMode(Color.white);
				for (i = 0; i < npoints; i++) {
					x = pt[i][0];
					y = pt[i][1];
					// The search starts from the previous point's nearest as its candidate, or from
					// the next point when that is this point itself.
					if (nearest == i) nearest = (i + 1) % npoints;
					dx = pt[nearest][0] - x;
					dy = pt[nearest][1] - y;
					for (j = 0; j < npoints; j++) {
						if (i != j) {
							ddx = pt[j][0] - x;
							ddy = pt[j][1] - y;
							// Squared distances are compared, so no square root is needed.
							if (ddx * ddx + ddy * ddy < dx * dx + dy * dy) {
								nearest = j;
								dx = pt[nearest][0] - x;
								dy = pt[nearest][1] - y;
								if (abort)
									break;
							}
						}
					}
					gi.drawLine(x, y, pt[nearest][0], pt[nearest][1]);
					repaint(Math.min(x, pt[nearest][0]), Math.min(y, pt[nearest][1]), Math.abs(dx) + 1, Math.abs(dy) + 1);
					Thread.yield();
				}
			} catch (Exception e) {
				System.out.println("fissure e1" + e);
			}
			try {
				gi.dispose();
			} catch (Exception e) {
				System.out.println("fissure e2" + e);
			}
		}
		// Each press lowers steps before its run, so with steps 1 the first press draws nothing
		// and shows the next screen.
		if (steps == 0)
			lex.showNext();
	}
}
