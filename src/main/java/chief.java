/*
 * Fetches a black-and-white picture from a chief.php script beside the applet's document and
 * merges it into the shared off-screen image lex.img on a low-priority thread. The picture is
 * chosen by a number from the init arguments or by a random token. init parses the argument and
 * calls start; run loads the picture, waits for it, then combines it with the scene by one of
 * three paths chosen by Data.mac and Data.nets. Finally run clears first, so paint stops drawing
 * the hourglass.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;
import java.util.Random;
import java.util.StringTokenizer;

public class chief extends Module implements Runnable {
    private volatile Thread thread;
    /**
     * -1 means no fixed picture; run then asks for a random one.
     */
    int image_number = -1;

public void init(lexicon l, String args) {
    lex = l;
    try {
	    StringTokenizer st = new StringTokenizer(args);
        switch (st.countTokens()) {
            case 1:
                image_number = Integer.parseInt(st.nextToken());
        }
        
        // Only 0 to 180 are kept; "200", a non-numeric token, or any token count other than one
        // all leave -1.
        if (image_number < 0 || image_number > 180)
            image_number = -1;
    }
    catch (Exception e) {
        image_number = -1;
    }
    
	if (!Data.ERROR) start();

}// init.

public void update(Graphics g) { paint(g); }

public void paint(Graphics g) {
   g.drawImage(lex.img, 0,0, lex);
   if (first && !Data.ERROR) Wait.hourGlass(g); 
}// paint.

public void stop() { thread = null; }


public void start() {
    thread = new Thread(this, "chief");
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
}// start.


public void run() {
    String parameters = "";
    Image img = null;
    try {
    // With image_number 7 and a WIDTH of w the query is num=7&size=w; without a number a
    // non-negative random r makes each request distinct.
    if (image_number >=0) 
        parameters = "num=" + image_number + "&size=" + WIDTH;
    else
        parameters = "r=" + Math.abs(new Random().nextInt())
                        + "&size=" + WIDTH;
        
    img = Toolkit.getDefaultToolkit().getImage(
       new URL(documentBase + "chief.php" + "?" + parameters)
    );
    MediaTracker tracker =  new MediaTracker(lex);  
    tracker.addImage(img, 0);
    // Waits up to 20 seconds for the picture; on timeout the scene is repainted unchanged and
    // first stays true.
    if (!tracker.waitForAll(20000)) {
    			if (img!=null) img.flush();
    			img = null;
    			lex.repaint();
    			return;
    		}
    }// try.
    catch (Exception e) {
    System.out.println(e);
    }// catch exception.
    
    // Keeps the scene and inverts it wherever the fetched picture is opaque white (-1 in the
    // default ARGB model), drawing each run of such pixels as one XOR line.
    if (Data.mac && Data.nets) {
    	int[] p = new int[Data.PIXELS];
    	
    	PixelGrabber pg = new PixelGrabber(img, 0, 0, WIDTH, HEIGHT, 
    										p, 0, WIDTH);

	    try {
	        if (!pg.grabPixels()) {
	    			System.out.println("fail0");
	    			return;
	    		}} catch (InterruptedException e) {System.out.println("fail1"); 
	            return;}

	    if ((pg.status() & ImageObserver.ABORT) != 0) {
	        System.out.println("fail2");
	        return;
	    }
    	int x = 0; 
    	Graphics g = lex.img.getGraphics();
    	
    	if (g!=null) {
    		g.setXORMode(Color.white);
    		g.setColor(Color.black);
    	
        for(int y = 0; y < HEIGHT; y++) {
             // x is the flat index into p and advances with x1 because the grab used a stride of
             // WIDTH; the inner while extends a run while the next pixel is also white and in the
             // same row, so white at columns 4..9 becomes one line from 9 back to 4.
             for(int x1 = 0; x1 < WIDTH; x1++, x++) {
            	 if (p[x] == -1) {
            		 int runStart = x1;
            		 while (x < Data.PIXELS-1 && 
            					p[x+1] == -1 && x1+1<WIDTH) {x1++;x++;} 
            	       g.drawLine(x1, y, runStart, y);
            		 
            	 }
            } // for x.
            // Repaints only at a few rows, then at every row past 509, to show progress.
            if (y ==128 || y ==256 || y ==382 || y >509) 
            	super.repaint();
        } // for y.
       g.dispose();

	}// if g 
    }// if mac.
    else if (Data.mac) {
    	int[] p = new int[Data.PIXELS];
    	int[] p1 = new int[Data.PIXELS];
    	
    	PixelGrabber pg = new PixelGrabber(lex.img, 0, 0, WIDTH, HEIGHT, 
    										p, 0, WIDTH);
    	
    	PixelGrabber pg1 = new PixelGrabber(img, 0, 0, WIDTH, HEIGHT, 
    										p1, 0, WIDTH);										

	    try {
	        if (!pg.grabPixels()) {
	    			System.out.println("fail0");
	    			return;
	    		}
	       
	       
	       
    	    if (!pg1.grabPixels()) {
        			System.out.println("fail0");
        			return;
        		}
	        }
	        catch (InterruptedException e) { return;}
	        
	    if ((pg1.status() & ImageObserver.ABORT) != 0) {
	        System.out.println("fail2");
	        return;
	    }

	    if ((pg.status() & ImageObserver.ABORT) != 0) {
	        System.out.println("fail2");
	        return;
	    }
    	// With black as 0xFF000000 (-16777216), black over black becomes white and white over
    	// black becomes black, while over a non-black scene the fetched pixel is kept, so black
    	// acts as a set bit combined by exclusive or.
    	for(int i = 0; i < Data.PIXELS; i++)

    		if (p1[i] == -16777216 && p[i] == -16777216) 
    			p1[i] = -1;
    		
    		else if (p1[i] == -1 && p[i] == -16777216)
    			p1[i] = -16777216;
    			
    			
    	Image i1  = lex.createImage
    	  (new MemoryImageSource(WIDTH, HEIGHT, p1, 0, WIDTH));
    
		
            	
		Graphics g = lex.img.getGraphics();
    
        if (g!=null) {
          	// Replaces the scene outright with the merged pixels; the white fill covers any pixels
          	// the image leaves transparent.
          	g.setColor(Color.white);
          	g.fillRect(0,0,WIDTH,HEIGHT);
    	  	g.drawImage(i1,0,0,lex);
            g.dispose();
        }
   	  		i1.flush();
  }
  else { // pc.
  	 Graphics g = lex.img.getGraphics();
  	 if (g!=null) {
  	 	g.setXORMode(Color.white);
  	 	g.drawImage(img,0,0, lex);
  	 	g.dispose();
  	 }
  	
  } // pc.
    // Reached only when no early return was taken, so a failed grab leaves the hourglass showing.
    first = false;
    if (img!=null) img.flush();
    repaint();

}// run.
       
}// chiefClass.
