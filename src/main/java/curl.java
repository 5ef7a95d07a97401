/*
 * Lets the user click up to five points and draws a thick stroke through them, each with a
 * one-pixel white spine and ringed ends. The stroke is a dot, a line, or a quadratic, cubic or
 * quartic Bézier curve. handleEvent records each point in series and starts a fresh thread whose
 * run draws according to how many points are stored. init must run first, since it creates series
 * and sets the width and the number of curls allowed.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

public class curl extends Module implements Runnable {
private volatile Thread thread;
/**
 * Counts accepted mouse events across all series; both handleEvent and run read it.
 */
int clicks = 0;
int curls = 2;
int width = 12, hwid;
Vector series;
public void init(lexicon l, String args) {
   series = new Vector();
   lex = l;
   try {
	    StringTokenizer st = new StringTokenizer(args);
        switch (st.countTokens()) {
            case 1:
                curls = Integer.parseInt(st.nextToken());
                break;
            case 2:
                curls = Integer.parseInt(st.nextToken());
                width = Integer.parseInt(st.nextToken());
                break;
        }

        // Curls are kept to 1..15 and width to 2..150; a non-numeric token falls back to 2 curls
        // of width 12.
        if (curls <= 0)  curls = 1;
        else if (curls > 15)  curls = 15;
     	if (width < 2) width = 2;
     	else if (width > 150) width = 150;
    }// try.
    catch (Exception e) {
      curls = 2;
      width = 12;
    }
	hwid = width / 2;
}// init.


    public boolean handleEvent(Event e) {
        if (e.id == Event.MOUSE_UP && clicks == 0
             || e.id == Event.MOUSE_DOWN) {
             	// The test uses the count before incrementing, so with 2 curls the eleventh
             	// accepted event (count 10) goes to Module's handler instead of adding a point.
             	if (clicks++ == curls * 5) 
             		return super.handleEvent(e);
             	
             	// A sixth point starts a new series, so run sees 1 to 5 points.
             	if (series.size()>4 ) series.removeAllElements();
             	series.addElement(new Point(e.x, e.y));
           		start();  
            
        } 
        return false;
    }// handleEvent.
    
    public void stop() { thread = null; }

    public void start() {
        thread = new Thread(this,"curl");
   		thread.start();
    }// start.    
   
public void run() {
 boolean patch = false;

 try {

    // clicks is already incremented here, so a count divisible by five draws into lex.img and
    // keeps the stroke, while other counts draw only on the component's screen graphics.
    Graphics g = (clicks%5 ==0)? lex.img.getGraphics() : getGraphics();
    if (g==null) return;
    setRenderMode(g);
    switch(series.size()) {
    
    case 1: Point p =((Point)series.elementAt(0));
    		g.fillOval(p.x - hwid, p.y - hwid, width, width);    		
    	    break;
    
    case 2:  p =((Point)series.elementAt(0));
    		Point p1 =((Point)series.elementAt(1));
			double dd2;	
			for(int i=0;i<2;i++) {
		    	// Each pass samples about 400 positions in steps of 0.0025. The first pass stamps
		    	// width-wide ovals in the render colour, and the second plots single white pixels
		    	// along the same path as a spine.
		    	for(dd2=0 ;dd2<=1;dd2+=0.0025){
				 		double 
				 		x0 = (1-dd2)*p.x + dd2*p1.x;
				 		double y0 = (1-dd2)*p.y+ dd2*p1.y;
				 		if ( i==0)
				 			g.fillOval((int)x0-hwid, (int)y0-hwid, width, width);
				 		else 
				 			g.drawLine((int)x0,(int)y0,(int)x0,(int)y0);
				}
				g.setColor(Color.white);
				} // for i
				
	    	break;
    
	case 3:
				// Redrawing lex.img first wipes the preview of the previous, shorter curve from
				// the screen.
				g.drawImage(lex.img,0,0, Color.black, lex);
    			  p =((Point)series.elementAt(0));
    			  p1 =((Point)series.elementAt(1));
    			  Point p2 =((Point)series.elementAt(2));
    			  for(int i=0;i<2;i++) {
    			  	  double t = 0;
    			  	  while ( t <=1) {
    			  	  	
    			  	  	// Quadratic Bézier: at t = 0.5 the weights are 0.25, 0.5, 0.25, so points
    			  	  	// (0,0), (100,0), (100,100) give (75,25).
    			  	  	double  x = (1-t)*(1-t)*p.x +2*(1-t)*t*p1.x +t*t*p2.x;
    			  	  	double y  = (1-t)*(1-t)*p.y +2*(1-t)*t*p1.y +t*t*p2.y;
    			      	if (i==0) g.fillOval((int)x-hwid, (int)y-hwid, width,width);
    				    else  g.drawLine((int)x, (int)y, (int)x, (int)y);
    			      	t+=0.0025;
    			      }
  			      	g.setColor(Color.white);
    			   } // for i.
    			break;



  case 4:	g.drawImage(lex.img,0,0, Color.black, lex);
  			  p =((Point)series.elementAt(0));
    		  p1 =((Point)series.elementAt(1));
    		  p2 =((Point)series.elementAt(2));
    		  Point p3 =((Point)series.elementAt(3));
    		 for(int dd=0;dd<2;dd++) {
    			 double t = 0;
    			 
	    		 while (t<=1) {
	    		 	// Cubic Bézier; 3(t-1)^2 equals 3(1-t)^2, so the weights are the usual 1,3,3,1
	    		 	// Bernstein terms.
	    		 	double xe= (1.0-t)*(1.0-t)*(1.0-t)*p.x + 3.0*(t-1.0)*(t-1.0)*t*p1.x
	    		 						+3.0*(1-t)*t*t*p2.x +t*t*t*p3.x;
	    		 	
	    		 	double ye= (1.0-t)*(1-t)*(1.0-t)*p.y+ 3.0*(t-1.0)*(t-1.0)*t*p1.y
	    		 						+3*(1-t)*t*t*p2.y +t*t*t*p3.y;
    		 	   if (dd==0) 	
    		 	   		g.fillOval((int)xe-hwid, (int)ye-hwid, width,width);
    		 	   else 
    		 	   		g.drawLine((int)xe,(int)ye,(int)xe,(int)ye);
	    		 	 t+=0.0025;
	    		 } // while t
	    		 g.setColor(Color.white);
	    		} // for dd
    		 break;

	case 5:// quartic curve through the five collected points; repainted afterwards.
    		patch=true;

  
    		p =((Point)series.elementAt(0));
    		p1 =((Point)series.elementAt(1));
    		p2 =((Point)series.elementAt(2));
    		p3 =((Point)series.elementAt(3));
    		Point p4 =((Point)series.elementAt(4));
             
			for(int i=0;i<2;i++) { 
       			    double t=0.0;
    				while (t<=1.0) {
    				// Quartic Bernstein weights 1,4,6,4,1, which sum to 1 for every t.
    				double t1 = (1-t)*(1-t)*(1-t)*(1-t);
    				double t2 = 4*(1-t)*(1-t)*(1-t)*t;
    				double t3 = 6*(1-t)*(1-t)*t*t;
    				double t4 = 4*(1-t)*t*t*t;
    				double t5 = t*t*t*t;
    				double x0 = t1*p.x+t2*p1.x+t3*p2.x+t4*p3.x+t5*p4.x;
    				double y0 = t1*p.y+t2*p1.y+t3*p2.y+t4*p3.y+t5*p4.y;
    			    if (i==0)
    			    	g.fillOval((int)x0-hwid, (int)y0-hwid, width, width);
    			    else
    			    	g.drawLine((int)x0,(int)y0,(int)x0,(int)y0);

     				t = t+0.0025;}// while(t<=1).
    			   g.setColor(Color.white);
    			} // for i.


    			 break;
   } // switch.


	/* concentric rings of alternating color around the first and last
	point of the curl. */
	Point p5 =((Point)series.firstElement());
	
	Point p6 =((Point)series.lastElement());
	
	// Rings of radius 1 to hwid-1 alternate black (odd) and white (even); width 12 gives radii
	// 1..5.
	for( int i=1; i<hwid; i++) {
		if(i%2==0)
		      g.setColor(Color.white);
		      else g.setColor(Color.black);
		 g.drawOval(p5.x- i, p5.y-i,i<<1, i <<1);
		 g.drawOval(p6.x- i, p6.y-i,i<<1, i <<1);
	 }

	g.dispose();
    // Only the five-point case asks for a full repaint, showing the updated lex.img.
    if (patch) repaint();

  }
  catch (Exception e) { System.out.println(e); }
}// run.
}// Class curl...
