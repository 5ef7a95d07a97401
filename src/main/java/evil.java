/*
 * Draws a black spike from the center through the pointer onto lex.offScr, over a fresh copy of
 * lex.img. Every draw, drags included, lowers cnt. The first enter, press or release after cnt
 * drops below zero copies the spike into lex.img and shows the next screen.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;

public class evil extends Module {
	int cnt = 5;

	public void init(lexicon lex, String s) {
		this.lex = lex;
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.MOUSE_DRAG) {
			evilOnes(e.x, e.y);
			return true;
		}
		if (e.id != Event.MOUSE_ENTER && e.id != Event.MOUSE_UP && e.id != Event.MOUSE_DOWN)
			return false;

		evilOnes(e.x, e.y);
		if (cnt < 0) {
			Graphics g = lex.img.getGraphics();

			if (g != null) {
				g.drawImage(lex.offScr, 0, 0, lex);
				g.dispose();
			}
			lex.showNext();
		}
		return true;
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		g.drawImage(lex.offScr, 0, 0, lex);
	}

	public void evilOnes(int x, int y) {
		Graphics g;

		// (xdy, ydx) is perpendicular to the pointer's direction from the center, with length r, a
		// quarter of that distance, and (xdy3, ydx3) is twice as long. For a pointer 40 pixels
		// right of center, the base is 20 wide, the shape is 40 wide at the pointer, and the tip
		// lies 20 pixels beyond it.
		float r = ((float) Math.sqrt((x - MIDWID) * (x - MIDWID) + (y - MIDHT) * (y - MIDHT))) / 4f;
		float wdx = MIDWID - x;
		float wdy = MIDHT - y;
		float ln2 = (float) Math.sqrt((double) (wdx * wdx) + wdy * wdy);
		float xdy = ln2 == 0 ? r : r * (y - MIDHT) / ln2;
		float ydx = wdy == 0 ? r : -xdy * wdx / wdy;
		float xdy3 = ln2 == 0 ? r * 2f : r * 2f * (y - MIDHT) / ln2;
		float ydx3 = wdy == 0 ? r * 2f : -xdy3 * wdx / wdy;

		Polygon p = new Polygon();

		p.addPoint(Math.round(MIDWID - xdy), Math.round(MIDHT - ydx));
		p.addPoint(Math.round(MIDWID + xdy), Math.round(MIDHT + ydx));
		p.addPoint(Math.round(x + xdy), Math.round(y + ydx));
		p.addPoint(Math.round(x + xdy3), Math.round(y + ydx3));
		p.addPoint(x - (int) (wdx / 2f), y - (int) (wdy / 2f));
		p.addPoint(Math.round(x - xdy3), Math.round(y - ydx3));
		p.addPoint(Math.round(x - xdy), Math.round(y - ydx));
		try {
			g = lex.offScr.getGraphics();
			if (g != null) {
				setRenderMode(g);
				g.drawImage(lex.img, 0, 0, lex);
				g.setColor(Color.black);
				g.fillPolygon(p);
				g.dispose();
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		repaint();
		cnt--;
	}
}
