/*
 * Builds a mirrored shape from mouse input. Each press sets the mirror axis at its x and adds a
 * point, and each drag or release adds a point and redraws the whole shape reflected about that
 * vertical axis. The shape is filled in one colour and outlined in the other, and the lexicon
 * moves on after cnt + 1 presses.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class rorschach extends Module {

    int cnt = 3, ox = 0;
    boolean white = false;
    Polygon shape = null;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	try {
	    StringTokenizer tokens = new StringTokenizer(par);
	    switch (tokens.countTokens()) {
	    case 1:
		cnt = Integer.parseInt(tokens.nextToken());
		break;
	    case 2:
		cnt = Integer.parseInt(tokens.nextToken());
		// A second token of 1 gives a white fill with a black outline.
		if ((Integer.parseInt(tokens.nextToken())) == 1)
		    white = true;
	    }
	    if (cnt < 1 || cnt > 10)
		cnt = 3;
	} catch (Exception e) {
	    cnt = 3;
	    white = false;
	}
	shape = new Polygon();
    }

    public boolean handleEvent(Event e) {

	switch (e.id) {
	case Event.MOUSE_DOWN:
	    ox = e.x;
	    shape.addPoint(ox, e.y);
	    cnt -= 1;
	    if (cnt < 0)
		lex.showNext();
	    break;
	case Event.MOUSE_DRAG:
	case Event.MOUSE_UP:
	    horizSymmetry(e.x, e.y);
	    break;
	default:
	    return false;
	}
	return true;
    }

    public void horizSymmetry(int x, int y) {

	shape.addPoint(x, y);
	Graphics g = lex.img.getGraphics();
	setRenderMode(g);
	g.setColor(white ? Color.white : Color.black);
	Polygon p = new Polygon();
	int i;
	// Points with a zero coordinate are skipped, which also drops the zero-filled spare slots of
	// Polygon's backing arrays beyond npoints.
	for (i = 0; i < shape.xpoints.length; i++)
	    if (shape.xpoints[i] != 0 && shape.ypoints[i] != 0)
		p.addPoint(shape.xpoints[i], shape.ypoints[i]);
	if (y != 0)
	    p.addPoint(ox, y);
	// Walking back through the points and reflecting each about ox closes the outline on the
	// mirror side. Both branches give 2 * ox - x, so ox 100 and x 80 yield 120.
	for (i = shape.xpoints.length - 1; i >= 0; i--)
	    if (ox > shape.xpoints[i]) {
		if (shape.ypoints[i] != 0)
		    p.addPoint(ox - shape.xpoints[i] + ox, shape.ypoints[i]);
	    } else {
		if (shape.ypoints[i] != 0)
		    p.addPoint(ox - (shape.xpoints[i] - ox), shape.ypoints[i]);
	    }
	g.fillPolygon(p);
	g.setColor(white ? Color.black : Color.white);
	g.drawPolygon(p);
	g.dispose();
	Rectangle r = p.getBoundingBox();
	super.repaint(r.x, r.y, r.width, r.height);
    }

    public static final int CURSOR = 6;
}
