/*
 * Stamps ringed dots into lex.img where the pointer is released or enters, and shows the next
 * screen after a set number of presses.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class dot extends Module {
	int x = 224, y = 224, size = 64, cnt = 1;

	public void init(lexicon lex, String s) {
		this.lex = lex;
		try {
			StringTokenizer t = new StringTokenizer(s);
			// With two tokens, case 2 falls through to case 1: the first token is the press count
			// (1..19) and the second the diameter. One token sets only the diameter, and an
			// out-of-range value keeps the old one.
			switch (t.countTokens()) {
				case 2:
					int old = cnt;

					cnt = Integer.parseInt(t.nextToken());
					if ((cnt <= 0) || (cnt >= 20))
						cnt = old;
				case 1:
					old = size;
					size = Integer.parseInt(t.nextToken());
					if ((size <= 0) || (size > WIDTH))
						size = old;
				default:
			}
		} catch (Exception e) {
			cnt = 1;
			size = 64;
		}
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.MOUSE_UP || e.id == Event.MOUSE_ENTER) {
			x = e.x - (size >> 1);
			y = e.y - (size >> 1);
			Graphics g = lex.img.getGraphics();
			if (g != null) {
				setRenderMode(g);
				g.fillOval(x, y, size, size);
				g.setColor(Color.white);
				g.drawOval(x, y, size, size);
				// With size 64, the white disk is inset 8 and 48 wide, and the black one is inset
				// 16 and 32 wide.
				g.fillOval(x + (size >> 3), y + (size >> 3), size - (size >> 2), size - (size >> 2));
				g.setColor(Color.black);
				g.fillOval(x + (size >> 2), y + (size >> 2), size - (size >> 1), size - (size >> 1));
				g.dispose();
				super.repaint();
			}
			return true;
		}
		if (e.id == Event.MOUSE_DOWN) {
			cnt--;
			if (cnt == 0)
				lex.showNext();
			return true;
		}
		return false;
	}
}
