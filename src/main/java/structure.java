/*
 * Draws a fan of shaded, double-edged lines built from each mouse drag segment. Each drag calls
 * drawStruct from the new point back to the previous one. Each release counts down count, advances
 * the lexicon at zero, and stamps a small structure at the release point through finish.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class structure extends Module {

    // Preferences data
    int count = 4;
    int density = (20);
    int shadow = 5;

/**
 * density, count and shadow are filled in that order. Outside 1 to 50, 1 to 20 and 1 to 15, they
 * fall back to 20, 4 and 5.
 */
public void init(lexicon lex, String param)
 {
	this.lex = lex;

    try
      {
      StringTokenizer st=new StringTokenizer(param);
      switch (st.countTokens())
         {
	 case 1:
              density = Integer.parseInt(st.nextToken());
	      break;
	 case 2:
	      density = Integer.parseInt(st.nextToken());
              count = Integer.parseInt(st.nextToken());         
	      break;
	 case 3:
	      density = Integer.parseInt(st.nextToken());
              count = Integer.parseInt(st.nextToken());         
	      shadow = Integer.parseInt(st.nextToken());
	      break;
         }
	if ((density < 1) || (density > 50))
		density = 20;
	if ((count < 1) || (count > 20))
		count = 4;
	if ((shadow < 1) || (shadow > 15))
		shadow = 5;
      } catch (Exception e)
        {
        count = 4;
        density = 20;
        }
 }

    public void finish(int x, int y, int x2, int y2, Color fg, Color bg)
    {
	// A release passes the same point for both ends, giving a 6-pixel span: a release at (100, 50)
	// becomes drawStruct(97, 47, 103, 53).
	drawStruct(x - 3, y - 3, x2 + 3, y2 + 3, fg, bg);
    }

    int ox, oy;				// Basic origin x, y coordinates.

    public boolean handleEvent(Event event)
    {
           if (event.id == Event.MOUSE_DOWN)
        {
        	ox = event.x;
            	oy = event.y;
            return true;
        } else 

        if (event.id == Event.MOUSE_DRAG)
        {
            int x2 = event.x;
            int y2 = event.y;

            drawStruct(event.x, event.y, ox, oy, Color.black, Color.white);
            ox = x2;
            oy = y2;

            return true;
        } else 
        if (event.id == Event.MOUSE_UP)
        {
            count--;
          
              ox = event.x;
            oy = event.y;


            if (count==0)
            		lex.showNext();

            // ox and oy already equal the release point, so finish receives the same point twice.
            finish(event.x, event.y, ox, oy, Color.black, Color.white);
            return true;
        }
        return false;
    }

    public void drawStruct(
	int x2, int y2, // Ending position coords.
	int x1, int y1, // Starting position coords
	Color fg, Color bg
    )
    {
	int ax, ay, bx, by, cx, cy;
	double dx, dy, d;
	int j;
	int px, py, px2, py2;
	int steps;

	px = py = 0;
	px2 = py2 = 0;
	// Example: density 20 gives steps = 10, so i takes the values 0, 2, 4, 6, 8.
	steps = (density < 2) ? 1 : density >> 1;
	dx = x2 - x1;
        dy = y2 - y1;
        d = Math.sqrt(dx * dx + dy * dy);
	if (d == 0.0)
	    d = 1.0;
	// Point a sits density pixels off the start, along the perpendicular. Because b and c mirror
	// the ends, the walk begins at (WIDTH - 2*x1, HEIGHT - 2*y1) and (WIDTH - 2*x2, HEIGHT -
	// 2*y2).
	ax = (int)(x1 + density * ((y2 - y1) / d));
	ay = (int)(y1 - density * ((x2 - x1) / d));
	bx = x1 + (x1 - WIDTH);
        by = y1 + (y1 - HEIGHT);
        cx = x2 + (x2 - WIDTH); 
        cy = y2 + (y2 - HEIGHT); 

		Graphics g = lex.img.getGraphics();
    if (g != null) {

	setRenderMode(g);

	for (int i = 0; i < steps; i += 2) 
        {
	    int ppx = px;
            int ppy = py;
	    px = (ax * i - (steps - i) * bx) / steps;
	    py = (HEIGHT * i - (steps - i) * by) / steps;
	    // The first pass only records a point, because the previous point starts at 0. A previous
	    // point with either coordinate 0 also skips drawing.
	    if (ppx != 0 && ppy != 0)  
            {
	        g.setColor(bg);
	        for (j = 0; j < shadow; j++) 
                {
                    g.drawLine(px + j, py + j, px2 + j, py2 + j);
                    g.drawLine(ppx + j, ppy + j, px + j, py + j);
	    
                }
	        g.setColor(fg);
	        // Background lines cover offsets 0 to shadow - 1, and foreground lines edge them at
	        // offsets 0 and shadow. With shadow 5, the two edges sit 5 pixels apart.
	        for (j = 0; j <= shadow; j += shadow) 
                {
                    g.drawLine(px + j, py + j, px2 + j, py2 + j);
	            g.drawLine(ppx + j, ppy + j, px + j, py + j);

                }
            }

	    int ppx2 = px2;
            int ppy2 = py2;
	    px2 = (WIDTH * i - (steps - i) * cx) / steps;
	    py2 = (ay * i - (steps - i) * cy) / steps;
	    if (ppx2 != 0 && ppy2 != 0)  
            {
	        g.setColor(bg);
	        for (j = 0; j < shadow; j++) 
                {
	            g.drawLine(ppx2 + j, ppy2 + j, px2 + j, py2 + j);
    	            g.drawLine(px + j, py + j, px2 + j, py2 + j);
	        }
	        g.setColor(fg);
	        for (j = 0; j <= shadow; j += shadow) 
                {
	            g.drawLine(ppx2 + j, ppy2 + j, px2 + j, py2 + j);
                    g.drawLine(px + j, py + j, px2 + j, py2 + j);

                }
  
            }
        }

	  g.dispose();

   }
	ox = x2;
	oy = y2;

	super.repaint();
    }
}
