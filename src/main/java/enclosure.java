import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class enclosure extends Module implements Runnable {
	private volatile Thread t = null;
	/**
	 * x is the grid cell size and shrinks by step on each click. M is the drawn extent.
	 */
	private int pt[][] = new int[256][2], w, M, xx, yy, cur = 0, x = 6, step = 1, m = 0, e;

	public void destroy() {
		pt = null;
	}

	public void init(lexicon lex, String s) {
		this.lex = lex;
		String t = "";

		try {
			StringTokenizer a = new StringTokenizer(s);
			switch (a.countTokens()) {
				case 1:
					t = a.nextToken();
					m = Integer.parseInt(t);
					break;
				case 2:
					t = a.nextToken();
					m = Integer.parseInt(t);
					t = a.nextToken();
					x = Integer.parseInt(t);
					break;
				case 3:
					t = a.nextToken();
					m = Integer.parseInt(t);
					t = a.nextToken();
					x = Integer.parseInt(t);
					t = a.nextToken();
					step = Integer.parseInt(t);
					break;
				default:
			}
			// The cell size and step must be in 1..255, and m in 0..2. Otherwise the default is
			// used.
			if ((x < 1) || (x > 255))
				x = 6;
			if ((step < 1) || (step > 255))
				step = 1;
			if ((m < 0) || (m > 2))
				m = 0;
		} catch (Exception e) {
			x = 6;
			step = 1;
			m = 0;
		}
		// With x 6 and step 1, e is 6. The sixth click brings x to 0, and the seventh shows the
		// next screen.
		e = (x + step - 1) / step;
		// When WIDTH / x exceeds 100, the margin is capped at w = 100. M shrinks by w on each
		// click.
		w = (x <= 0) ? 0 : Math.min(100, (WIDTH / x));
		M = WIDTH + w;
	}

	public boolean handleEvent(Event ev) {
		if (ev.id == Event.MOUSE_UP) {
			if (x <= 0)
				lex.showNext();
			else {
				// Setting xx and yy to the old M makes a still-running grid loop fail its bounds
				// and end.
				xx = yy = M;
				M -= w;
				x -= step;
				pt[cur][0] = ev.x;
				pt[cur][1] = ev.y;
				try {
					lex.getAppletContext().showStatus("enclosure " + (cur + 1) + " of " + e);
				} catch (Exception e) {
				}
				if (cur < pt.length)
					cur++;
				start();
			}
			return true;
		}
		return false;
	}

	public void stop() {
		t = null;
	}

	public void start() {
		t = new Thread(this, "enclosure");
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	public void run() {
		Graphics gi = lex.img.getGraphics();

		if (x <= 0) {
			FontMetrics f = gi.getFontMetrics();
			int h = f.getHeight() - f.getDescent();
			int i;

			setRenderMode(gi);
			// Each segment gets four white lines offset 1 px behind the black one, so it stays
			// visible over the grid.
			for (i = 0; i < e - 1; i++) {
				gi.setColor(Color.white); // pt[i][], istring width, h
				gi.fillRect(pt[i][0] - 1, pt[i][1] - h - 1, f.stringWidth(new Integer(i).toString()) + 2, h + 2);
				gi.drawLine(pt[i][0] + 1, pt[i][1] + 1, pt[i + 1][0] + 1, pt[i + 1][1] + 1);
				gi.drawLine(pt[i][0] - 1, pt[i][1] - 1, pt[i + 1][0] - 1, pt[i + 1][1] - 1);
				gi.drawLine(pt[i][0] + 1, pt[i][1] - 1, pt[i + 1][0] + 1, pt[i + 1][1] - 1);
				gi.drawLine(pt[i][0] - 1, pt[i][1] + 1, pt[i + 1][0] - 1, pt[i + 1][1] + 1);
				gi.setColor(Color.black);
				gi.drawString(new Integer(i).toString(), pt[i][0], pt[i][1]);
				gi.drawLine(pt[i][0], pt[i][1], pt[i + 1][0], pt[i + 1][1]);
			}
			// After the loop, i is e - 1, so this labels the last point.
			gi.drawString(new Integer(i).toString(), pt[i][0], pt[i][1]);
			repaint();
			gi.dispose();
			return;
		}
		for (yy = 0; yy < M && !abort; yy += x) {
			for (xx = 0; xx < M; xx += x) {
				// Each cell draws either its top or its left wall (mode 1 always the top). The
				// rest of the other side is whitened, which overwrites the previous, coarser grid.
				if ((m == 1) || (Math.random() > .5)) {
					gi.drawLine(xx, yy, xx + x, yy);
					if (x == 1) {
						gi.setColor(Color.white);
						gi.drawLine(xx, yy + 1, xx, yy + x - 1);
						gi.setColor(Color.black);
					} else if (m == 2) {
						gi.drawLine(xx, yy + 1, xx, yy + x - 1);
					} else {
						gi.setColor(Color.white);
						gi.fillRect(xx, yy + 1, 1, x - 1);
						gi.setColor(Color.black);
					}
				} else {
					gi.drawLine(xx, yy, xx, yy + x);
					if (x == 1) {
						gi.setColor(Color.white);
						gi.drawLine(xx + 1, yy, xx + x - 1, yy);
						gi.setColor(Color.black);
					} else if (m == 2) {
						gi.drawLine(xx + 1, yy, xx + 1 + x - 1, yy);
					} else {
						gi.setColor(Color.white);
						gi.fillRect(xx + 1, yy, x - 1, 1);
						gi.setColor(Color.black);
					}
				}
			}
			// Only the finished row strip is repainted, once per row.
			repaint(0, yy, M, x);
			try {
				Thread.sleep(10);
			} catch (InterruptedException ie) {
			}
		}
		if (gi != null)
			gi.dispose();
	}
}
