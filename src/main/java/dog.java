/*
 * Runs a dog silhouette across both the screen and lex.img until stopped. The outline is held as
 * x,y pairs and shifted to the current position. It is drawn in XOR mode, so drawing the same
 * polygon twice restores what was under it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Random;

public class dog extends Module implements Runnable {
private volatile Thread thread = null;
int mode = 1;

public void init(lexicon l, String args) {
    lex = l;
	start();
}// init.

public void stop() { thread = null; }

public void start() {
    thread =  new Thread(this, "dog");
    thread.start();
    }// start.

public void run() {
    boolean draw = false;
    // Pairs of x,y offsets for the outline; the loops read two entries at a time.
    int[] d = {10,54,10,48,15, 48,12,46,10,41,11, 37,
                8,33,6,29, 4,32, 0,34,1,31, 7,26,9,21,15,18,
                22, 16, 29, 16, 36, 18, 46, 20, 50, 20, 57, 20, 63, 19, 74,
                18, 82, 14, 85, 12, 91, 6, 98, 6, 104, 11, 107, 12, 113, 13,
                114, 18, 107, 21, 99, 22, 90, 26, 85, 33, 84, 37, 82, 43, 85, 48,
                76, 48, 72, 44, 61,46, 48,45, 40, 41, 30, 38,25, 39, 
                22,44, 23, 48, 100, 48, 100,45, 110, 51, 100, 57, 100, 54  };
    // Starting at 512 makes the first pass pick a random row and reset dogx to 0.
    int dogx = 512;
   Random r = new Random();
   int dogy = Math.abs(r.nextInt()%480);
   Polygon d1 = new Polygon();
   for(int i = 0; i < d.length; i+=2)
          d1.addPoint(d[i], d[i+1] + dogy + 10);
   
    

   while( thread != null && !abort) {
	   	if ( dogx < 512) {
	 		dogx++;
	 	}
	 	else {
	 		    dogy = (int)(Math.random() * (WIDTH-32));
	 		    dogx = 0;
	 	} // else.
	 	int jitter = r.nextInt()%2;
 	 	// Passes alternate: one rebuilds the polygon at dogx with a jitter of -1 to 1 and x capped
 	 	// at WIDTH, the next sleeps 50 ms and XORs the same polygon again, erasing it, so each
 	 	// position shows briefly.
 	 	if (draw) {
 	 		d1 = new Polygon();
     		for(int i = 0; i < d.length; i+=2)
          		d1.addPoint(Math.min(WIDTH,d[i]+dogx), jitter + d[i+1] + dogy + 10);
 		 }
	 	 
	 	 else 
	 	 	try{Thread.currentThread().sleep(50);}
	 	 	catch (InterruptedException e) {}
	 	// try
	 	 
	 	 Graphics g= getGraphics();
	 	 if (g!=null) {   
	 	 	g.setXORMode(Color.black);
	 	 	g.setColor(Color.white);
	 	 	 
	 	 	g.drawPolygon(d1);
	 	 	g.fillPolygon(d1);
	 	 	g.dispose();
	 	 } // if gui.
    	// The same XOR is applied to lex.img, so after each erasing pass the stored scene matches
    	// the screen again.
    	g = lex.img.getGraphics();
    	if (g!=null) {
    		g.setXORMode(Color.white);
    		setRenderMode(g);
    		 
 		   		g.drawPolygon(d1);
 		// lex graphics.	
	   		g.fillPolygon(d1);	
    		g.dispose();
		}

		draw = (draw==false)?true:false;
		    
 	}// while.
}// run.
}// Class dog.
