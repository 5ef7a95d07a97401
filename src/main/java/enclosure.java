import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class enclosure extends Module implements Runnable {
	private volatile Thread t = null;
	/**
	 * cell is the grid cell size and shrinks by step on each click. extent is the drawn extent.
	 */
	private int pt[][] = new int[256][2], w, extent, xx, yy, cur = 0, cell = 6, step = 1, mode = 0, clicks;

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
					mode = Integer.parseInt(t);
					break;
				case 2:
					t = a.nextToken();
					mode = Integer.parseInt(t);
					t = a.nextToken();
					cell = Integer.parseInt(t);
					break;
				case 3:
					t = a.nextToken();
					mode = Integer.parseInt(t);
					t = a.nextToken();
					cell = Integer.parseInt(t);
					t = a.nextToken();
					step = Integer.parseInt(t);
					break;
				default:
			}
			// The cell size and step must be in 1..255, and mode in 0..2. Otherwise the default is
			// used.
			if ((cell < 1) || (cell > 255))
				cell = 6;
			if ((step < 1) || (step > 255))
				step = 1;
			if ((mode < 0) || (mode > 2))
				mode = 0;
		} catch (Exception e) {
			cell = 6;
			step = 1;
			mode = 0;
		}
		// With cell 6 and step 1, clicks is 6. The sixth click brings cell to 0, and the seventh
		// shows the next screen.
		clicks = (cell + step - 1) / step;
		// When WIDTH / cell exceeds 100, the margin is capped at w = 100. extent shrinks by w on
		// each click.
		w = (cell <= 0) ? 0 : Math.min(100, (WIDTH / cell));
		extent = WIDTH + w;
	}

	public boolean handleEvent(Event ev) {
		if (ev.id == Event.MOUSE_UP) {
			if (cell <= 0)
				lex.showNext();
			else {
				// Setting xx and yy to the old extent makes a still-running grid loop fail its
				// bounds and end.
				xx = yy = extent;
				extent -= w;
				cell -= step;
				pt[cur][0] = ev.x;
				pt[cur][1] = ev.y;
				try {
					lex.getAppletContext().showStatus("enclosure " + (cur + 1) + " of " + clicks);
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

		if (cell <= 0) {
			FontMetrics f = gi.getFontMetrics();
			int h = f.getHeight() - f.getDescent();
			int i;

			setRenderMode(gi);
			// Each segment gets four white lines offset 1 px behind the black one, so it stays
			// visible over the grid.
			for (i = 0; i < clicks - 1; i++) {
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
			// After the loop, i is clicks - 1, so this labels the last point.
			gi.drawString(new Integer(i).toString(), pt[i][0], pt[i][1]);
			repaint();
			gi.dispose();
			return;
		}
		for (yy = 0; yy < extent && !abort; yy += cell) {
			for (xx = 0; xx < extent; xx += cell) {
				// Each cell draws either its top or its left wall (mode 1 always the top). The
				// rest of the other side is whitened, which overwrites the previous, coarser grid.
				if ((mode == 1) || (Math.random() > .5)) {
					gi.drawLine(xx, yy, xx + cell, yy);
					if (cell == 1) {
						gi.setColor(Color.white);
						gi.drawLine(xx, yy + 1, xx, yy + cell - 1);
						gi.setColor(Color.black);
					} else if (mode == 2) {
						gi.drawLine(xx, yy + 1, xx, yy + cell - 1);
					} else {
						gi.setColor(Color.white);
						gi.fillRect(xx, yy + 1, 1, cell - 1);
						gi.setColor(Color.black);
					}
				} else {
					gi.drawLine(xx, yy, xx, yy + cell);
					if (cell == 1) {
						gi.setColor(Color.white);
						gi.drawLine(xx + 1, yy, xx + cell - 1, yy);
						gi.setColor(Color.black);
					} else if (mode == 2) {
						gi.drawLine(xx + 1, yy, xx + 1 + cell - 1, yy);
					} else {
						gi.setColor(Color.white);
						gi.fillRect(xx + 1, yy, cell - 1, 1);
						gi.setColor(Color.black);
					}
				}
			}
			// Only the finished row strip is repainted, once per row.
			repaint(0, yy, extent, cell);
			try {
				Thread.sleep(10);
			} catch (InterruptedException ie) {
			}
		}
		if (gi != null)
			gi.dispose();
	}
}
