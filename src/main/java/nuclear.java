/*
 * Draws a spinning, pulsing trefoil of three white and three black sectors under the mouse into
 * the shared image while the button is pressed or dragged. Each release counts down, and the
 * lexicon moves on when the count reaches zero. init reads an optional line width (10 to 255,
 * default 32) and release count (1 to 20, default 5), falling back to the defaults on bad input.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class nuclear extends Module {

    int lineWid = 32, minute = 0, inc = 2, count = 5, pulse = 0;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	try {
	    StringTokenizer tokens = new StringTokenizer(par);
	    switch (tokens.countTokens()) {
	    case 1:
		lineWid = Integer.parseInt(tokens.nextToken());
		break;
	    case 2:
		lineWid = Integer.parseInt(tokens.nextToken());
		count = Integer.parseInt(tokens.nextToken());
		break;
	    }
	    if (count < 1 || count > 20)
		count = 5;
	    if (lineWid < 10 || lineWid > 255)
		lineWid = 32;
	} catch (Exception e) {
	    count = 5;
	    lineWid = 32;
	}
    }

    public boolean handleEvent(Event evt) {

	switch (evt.id) {
	case Event.MOUSE_DOWN:
	case Event.MOUSE_DRAG:
	    drawNuclear(lineWid, evt.x, evt.y, Color.white, Color.black);
	    break;
	case Event.MOUSE_UP:
	    if (--count == 0)
		lex.showNext();
	    break;
	default:
	    return false;
	}
	return true;
    }

    public void drawNuclear(int r, int x, int y, Color mc, Color bc) {

	// The diameter is r plus pulse, and pulse bounces between 0 and just over r + 40. For example,
	// with r 32 and inc 2, inc flips once pulse reaches 74. minute turns the sectors 15 degrees on
	// each draw.
	int d = r + pulse;
	int h = d >> 1;
	Graphics g = lex.img.getGraphics();
	if (g != null) {
	    setRenderMode(g);
	    g.setColor(mc);
	    g.fillArc(x - h, y - h, d, d, minute + 120, 60);
	    g.fillArc(x - h, y - h, d, d, minute + 240, 60);
	    g.fillArc(x - h, y - h, d, d, minute, 60);
	    g.setColor(bc);
	    g.fillArc(x - h, y - h, d, d, minute + 60, 60);
	    g.fillArc(x - h, y - h, d, d, minute + 180, 60);
	    g.fillArc(x - h, y - h, d, d, minute + 300, 60);
	    minute += 15;
	    g.dispose();
	    pulse += inc;
	    if (pulse == 0 || pulse > r + 40)
		inc = -inc;
	}
	repaint(x - h, y - h, d, d);
    }

    public static final int CURSOR = 8;
}
