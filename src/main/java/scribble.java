/*
 * Draws a brush stroke that follows mouse drags. Each drag step fills a quadrilateral whose width
 * changes with the pointer's speed, and each release closes the stroke with a pointed cap.
 * drawSegment and finish share off and thickness, so the edge one segment ends on is the edge the
 * next segment or cap starts from. The parity of count picks the colors, and after count releases
 * the lexicon shows the next module.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class scribble extends Module 
   
   {

    int lineWid = 30;

/**
 * If a token cannot be parsed or param is null, both values go back to their defaults. With three
 * or more tokens, both keep their defaults. Zeroing off makes the first segment start from a
 * single point.
 */
public void init(lexicon lex, String param)
 {   this.lex = lex;	


		try 
			{
			StringTokenizer st=new StringTokenizer(param);
			switch (st.countTokens())
				{
				case 1:
				 lineWid = Integer.parseInt(st.nextToken());		
					break;	
				case 2:
				 lineWid = Integer.parseInt(st.nextToken());		
				 count = Integer.parseInt(st.nextToken());		
					break;				
				}
			if ((count < 1) || (count > 20))
				count = 7;
			if ((lineWid < 1) || (lineWid > 255))
				lineWid = 30;
			}
		catch (Exception e)
			{
			count = 7;
			lineWid = 30;
			}

		    off[0] = 0;
		    off[1] = 0;
		    thickness = 1.0;

 }

/**
 * Releases left before the lexicon advances. Its parity also picks fill and outline colors.
 */
int count = 7;

    int ox, oy;
    double thickness;			// Line's brush stroke thickness.
    /**
     * Holds the previous segment's end edge, which the next segment or cap uses as its start edge.
     */
    double off[] = new double[2];		// Perpendicular parallel points.

    public static final int CURSOR = 8;

 
    public void finish(
		int w, 			
		int x2, int y2,		// Line's end coords.
		int x1, int y1,		// Line's start coords.
		Color fg, Color bg)	// Line's color -- foreground and background.
    {
		// Triangle from the previous segment's two edge points to the release point.
		Polygon p = new Polygon();
	    p.addPoint((int)Math.round(x1 - off[0]), (int)Math.round(y1 - off[1]));
	    p.addPoint(x2, y2);
	    p.addPoint((int)Math.round(x1 + off[0]), (int)Math.round(y1 + off[1]));

	Graphics g = lex.img.getGraphics();

	if (g != null) 
		{
	    setRenderMode(g);
	    g.setColor(fg);
	    g.fillPolygon(p);
	    g.setColor(bg);
	    g.drawPolygon(p);
		g.dispose();
		}

	    }

    public void drawSegment(
		int brushSize, 			// Size of drawing brush's stroke.
 	    	int x2, int y2,		// Line's end coords.
 	    	int x1, int y1,		// Line's start coords.
		Color fg, Color bg)	// Line's color -- foreground and background.
    {
	double fx, fy;				// Focus points.
	double d;				// Dist between line's ends.
	double lthick;				// Line's new brush stroke size.
	double thick;				// Work thickness factor.
	double olthick;				// Line's old brush stroke size.

		Polygon p;

	fx = x2 - x1;
        fy = y2 - y1;
	d = Math.sqrt(fx * fx + fy * fy);
	if (d == 0.0) return;

 	olthick = thickness;
	// Example: d = 10 with thickness 1 gives thick = 2.5 % 2 = 0.5. round(5.5) = 6 is not below 1,
	// so the width grows to 1.5, and paired with the old 1 the half-width becomes round(1.25) = 1.
	// Moves long for the current width grow it; short ones shrink it.
	thick = d / 4.0 % 2.0;
	lthick = Math.round((d + olthick) / 2.0) < olthick ? olthick - thick : olthick + thick;

	lthick = Math.min(lthick, brushSize);

	thick = Math.min(Math.round((lthick + olthick) / 2.0), brushSize / 2.0);
	// The unit normal (dy, -dx)/d, scaled by the half-width, gives the new end edge.
	fx = (d == 0.0) ? off[0] : thick * (y2 - y1) / d;
	fy = (d == 0.0) ? off[1] : -thick * (x2 - x1) / d;

	p = new Polygon();
	p.addPoint((int)Math.round(x1 - off[0]), (int)Math.round(y1 - off[1]));
	p.addPoint((int)Math.round(x2 - fx), (int)Math.round(y2 - fy));
	p.addPoint((int)Math.round(x2 + fx), (int)Math.round(y2 + fy));
	p.addPoint((int)Math.round(x1 + off[0]), (int)Math.round(y1 + off[1]));

	Graphics g = lex.img.getGraphics();
	if (g != null) {
	    setRenderMode(g);
	    g.setColor(fg);
	    g.fillPolygon(p);
	    g.drawLine(x2, y2, x1, y1);

	    g.setColor(bg);
	    g.drawPolygon(p);
		g.dispose();
		}
	Rectangle r =
   	    new Rectangle((int)(x2 - thick), (int)(y2 - thick), (int)lthick, (int)lthick).union(p.getBoundingBox());
	r.grow(1, 1);
	x1 = x2;
	y1 = y2;
	// Saved so the next segment starts from this end edge and width.
	off[0] = fx;
	off[1] = fy;
	thickness = lthick;

	    super.repaint(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
    }


    public boolean handleEvent(Event event)
    {
         if (event.id == Event.MOUSE_DOWN)
        {
         // Only the origin is recorded here. off and thickness carry over from the previous
         // stroke.
         ox = event.x;
		 oy = event.y;
            return true;
        } else 

	 if (event.id == Event.MOUSE_DRAG)
        {
       	  int ox1 = event.x;
          int oy1 = event.y;
	  
		if (ox == 0 && oy == 0) {
		   ox = ox1;
		   oy = oy1;

		}
	    drawSegment(lineWid, event.x, event.y, ox, oy, count % 2==0 ? Color.white : Color.black, count % 2==0 ? Color.black : Color.white);
            ox = ox1;
            oy = oy1;

            return true;
        } else 
	if (event.id == Event.MOUSE_UP)
        {
        count--;


	    // signal the final segment.

	    	if (count==0)
			lex.showNext();

	    // The cap runs from the last drag point's edge to the release point, which then becomes
	    // the origin.
	    finish(lineWid, event.x, event.y, ox, oy, count % 2==0 ? Color.white : Color.black, count % 2==0 ? Color.black : Color.white);
            ox = event.x;
            oy = event.y;

            return true;
        }
        return false;
    }
  }
