/*
 * Draws the parameter text into the image one character at a time in a font sized WIDTH/16,
 * wrapping lines. Each glyph is drawn in black at eight surrounding offsets with a white copy on
 * top. paint then shows the image and resets the pen to the first line.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class say extends Module {

    int x = 5, y, ptSz;
    FontMetrics fm = null;
    Font f = null;
    String msg = null;
    int yOffset;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	msg = par;
	Graphics g = lex.img.getGraphics();
	ptSz = WIDTH >> 4;
	f = new Font("Helvetica", Font.PLAIN, ptSz);
	g.setFont(f);
	fm = g.getFontMetrics();
	g.dispose();
	// The line step is font height plus leading plus 2, and the first baseline uses the same
	// value.
	y = fm.getHeight() + fm.getLeading() + 2;
	yOffset = y;
    }

    public void paint(Graphics g) {

	Graphics g1 = lex.img.getGraphics();
	setRenderMode(g1);
	g1.setFont(f);
	for (int i = 0; i < msg.length(); i++) {
	    String s = msg.substring(i, i + 1);
	    if (s.equals(" ") && i > 0) {
		int p = msg.indexOf(' ', i + 1);
		if (p < 0)
		    p = msg.length();
		// At a space, the rest of the word is guessed at 15 pixels per character. If it won't fit,
		// the space is dropped and a new line begins. For example, x 300 with 6 characters to the
		// next space gives 390, which wraps when WIDTH is 360.
		if (x + 15 * (p - i) > WIDTH) {
		    x = 5;
		    y += yOffset;
		    continue;
		}
	    }
	    // Characters past WIDTH - 10 also wrap, but y stops growing near the bottom, so later
	    // lines overdraw the last one.
	    if (x > WIDTH - 10) {
		x = 5;
		if (y < HEIGHT - yOffset)
		    y += yOffset;
	    }
	    g1.setColor(Color.black);
	    g1.drawString(s, x, y + 1);
	    g1.drawString(s, x, y);
	    g1.drawString(s, 1 + x, y);
	    g1.drawString(s, 2 + x, y);
	    g1.drawString(s, 2 + x, y + 1);
	    g1.drawString(s, 2 + x, y + 2);
	    g1.drawString(s, 1 + x, y + 2);
	    g1.drawString(s, x, y + 2);
	    g1.setColor(Color.white);
	    g1.drawString(s, 1 + x, y + 1);
	    int p = fm.stringWidth(s);
	    x += p;
	}
	g1.dispose();
	g.drawImage(lex.img, 0, 0, lex);
	x = 5;
	y = yOffset;
    }
}
