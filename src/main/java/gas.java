/*
 * Draws ring-shaped bubbles into lex.img along a mouse drag and a small one where the button is
 * released, then shows the next screen after count releases.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class gas extends Module {
	boolean down = false;
	int ox, oy, count = 4, CURSOR = 8;

	public void init(lexicon lex, String s) {
		this.lex = lex;
		String t = "";

		try {
			StringTokenizer a = new StringTokenizer(s);
			switch (a.countTokens()) {
				case 1:
					t = a.nextToken();
					count = Integer.parseInt(t);
				default:
			}
			if (count < 1 || count > 20)
				count = 4;
		} catch (Exception e) {
			count = 4;
		}
	}

	public void finish(int x0, int y0, int x, int y, Color dark, Color light) {
		drawSegment(x0 - 3, y0 - 3, x + 3, y + 3, dark, light);
	}

	public void drawSegment(int x0, int y0, int x, int y, Color dark, Color light) {
		// + binds before >>, so this is the midpoint. Each bubble's diameter r is the distance
		// between the two points: from (0,0) to (30,40), r is 50 and the box starts at (-10,-5).
		int x10 = x0 + x >> 1; // center
		int y10 = y0 + y >> 1;
		double rx = x0, ry = y0;
		double dx = x, dy = y;
		int r = (int) Math.sqrt((rx - dx) * (rx - dx) + (ry - dy) * (ry - dy));
		double r2 = r >> 1;
		int xx = (int) (x10 - r2), yy = (int) (y10 - r2);
		Graphics g = lex.img.getGraphics();

		if (g != null) {
			setRenderMode(g);
			g.setColor(dark);
			g.drawOval(xx, yy, r, r); // outside circle
			g.drawOval(xx + 1, yy + 1, r - 2, r - 2);
			if (r > 4) {
				g.setColor(light);
				g.drawOval(xx + 2, yy + 2, r - 4, r - 4); // inside holding bright center
			}
			g.dispose();
		}
		ox = x0;
		oy = y0;
		super.repaint();
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.MOUSE_DOWN) {
			down = true;
			ox = e.x;
			oy = e.y;
			return true;
		}
		if (e.id == Event.MOUSE_DRAG) {
			if (!down)
				return true;

			int x = e.x, y = e.y;

			drawSegment(e.x, e.y, ox, oy, Color.black, Color.white);
			ox = x;
			oy = y;
			return true;
		}
		if (e.id == Event.MOUSE_UP) {
			if (!down)
				return true;
			count--;
			// ox and oy are set to the release point first, so finish widens that single point by
			// 3 each way. This gives r 8 and a small bubble with its light ring.
			ox = e.x;
			oy = e.y;
			if (count == 0)
				lex.showNext();

			finish(e.x, e.y, ox, oy, Color.black, Color.white);
			return true;
		}
		return false;
	}
}
