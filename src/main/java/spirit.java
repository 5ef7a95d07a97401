/*
 * Animates a polygon whose vertices drift and bounce inside the module area. init reads the vertex
 * count and step limit, seeds positions and velocities, then starts the thread. run moves every
 * vertex and requests a repaint, up to maxSteps times. paint fills the polygon into the offscreen
 * image in XOR mode, switching the draw color between black and white on each call.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class spirit extends Module implements Runnable
{

boolean flip = false;
 private volatile Thread t;
/**
 * maxSpeed is exclusive, so each velocity component is 0 to 4 in either direction. A vertex can
 * therefore stand still on one axis.
 */
int npoints = 200, maxSpeed = 5, maxSteps=200;

int[] xc, yc, xd, yd;

    public void destroy() {
	xc = null;
	yc = null;
	xd = null;
	yd = null;
	}

 public void init(lexicon lex, String param)
  {
	this.lex = lex;

	try {		
		StringTokenizer st=new StringTokenizer(param);
			switch (st.countTokens())
				{
				case 1:
				 npoints = Integer.parseInt(st.nextToken());		
					break;	
				case 2:
				 npoints = Integer.parseInt(st.nextToken());		
				 maxSteps = Integer.parseInt(st.nextToken());		
					break;				
				}
			if ((npoints < 3) || (npoints > 400))
				npoints = 200;
			if ((maxSteps< 1) || (maxSteps> 400))
				maxSteps = 200;
	    } catch (Exception e) {
		npoints = 200;
		maxSteps = 200;
	    }

   xc = new int[npoints];
   yc = new int[npoints];

   xd = new int[npoints];
   yd = new int[npoints];
  
   for (int i = 0; i < npoints; i++) 
	{
        // Generate random starting points
      
	int nx = (int)(Math.random() * WIDTH);
	int ny = (int)(Math.random() * HEIGHT);
    
	if ((int)(Math.random() + .5) == 1)	// Should we start out heading left?
            xd[i] = -1 * (int)(Math.random() * maxSpeed);
        else
            xd[i] = (int)(Math.random() * maxSpeed);

	if ((int)(Math.random() + .5) == 1)	// Should we start up?
            yd[i] = -1 * (int)(Math.random() * maxSpeed);
        else
            yd[i] = (int)(Math.random() * maxSpeed);
	xc[i] = nx;
	yc[i] = ny;
      }

   start();
   }


    /**
     * Overridden so AWT does not clear the component before painting.
     */
    public void update(Graphics g) {				
          paint(g);	
      }
 
 public void paint(Graphics g) {

		Graphics g2 = lex.img.getGraphics();
		
		setRenderMode(g2);

		g2.setXORMode(Color.white);
		g2.setColor(Color.black);
		if (flip)
		  g2.setColor(Color.white);
		flip = !flip;
		g2.fillPolygon(xc, yc, npoints);

		g2.dispose();

		g.drawImage(lex.img, 0, 0, lex);
    }

	 public void stop ()
	 {
		 t = null;
	 }

 public void start() { 
	
	 t = new Thread(this, "spirit");
	 t.setPriority(3);
	 t.start();
  }


public void run ()
 {
	int i = 0;
	while ((t!=null) && (i++<maxSteps))
	 {
	// Move every point, bouncing off the edges.
	for (int j = 0; j < npoints; j++)
	    {
	    xc[j] += xd[j];
	    // Reversing and stepping back returns the vertex to where it was. Example: xc 98 with xd 3
	    // and WIDTH 100 goes to 101, then back to 98.
	    if ((xc[j] >= WIDTH) || (xc[j] < 0))
	        {
	        xd[j] *= -1;
	        xc[j] += xd[j];
	        }
	    yc[j] += yd[j];
	    if ((yc[j] >= HEIGHT) || (yc[j] < 0))
	        {
	        yd[j] *= -1;
	        yc[j] += yd[j];
	        }
	    }

	super.repaint();
	
	if (abort) break;
        try {
        // The pause in milliseconds equals the vertex count, so larger polygons animate more
        // slowly.
        Thread.currentThread().sleep(npoints);
     } catch (InterruptedException e){}
	}
 }

}
