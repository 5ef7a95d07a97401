import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.util.StringTokenizer;

// Magnifies a block of the current scene into a grid of cells:
// white pixels become black cells, others white outlines.
public class detail extends Module implements Runnable {
   private volatile Thread thread;
    int blockSize;
    int x = 224, y=224;
    boolean done = false;

    
    public void init(lexicon l, String args) {
        lex = l;
        try {
	        StringTokenizer st = new StringTokenizer(args);
            switch (st.countTokens()) {
                case 1:
                    blockSize = Integer.parseInt(st.nextToken());  
                    
            } // switch...

	        // Sizes outside 32..MIDWID, or bad input, fall back to 64.
	        if (blockSize < 32 || blockSize > MIDWID)
    	    		blockSize = 64;
        }
        catch (Exception e) { blockSize = 64; }
        
    } // Init.
    
    
    public boolean handleEvent( Event e ) {
        // && binds before ||, so any press or release counts, but entry counts only within 240
        // pixels of the centre.
        if ( e.id == Event.MOUSE_DOWN
                                    || e.id == Event.MOUSE_UP
                                    || e.id == Event.MOUSE_ENTER &&
                                        Math.sqrt((MIDWID-e.x) * (MIDWID-e.x) + (MIDHT-e.y) * (MIDHT-e.y) )
                                        < 240.0) {
            // Once the grid is drawn, the next qualifying event moves on to the next item.
            if (done) { 
                lex.showNext();
                return true;}
            // The block's corner sits 32 pixels up and left of the pointer, whatever blockSize is.
            x = e.x - 32;
            y = e.y - 32;
			
            // stop clears thread, but run never does, so only one grid is drawn.
            if ( thread == null ) start();
            
        }
        
        return false;
    }// handleEvent.
    

    
    public void stop() { thread = null; }
    
    
    public void start() {
        thread =  new Thread(this, "detail");
        thread.start();
    }// start.
    

    public void run() {
    Graphics g = lex.img.getGraphics();
    if (g!=null) {
	    setRenderMode(g);
        int[] p = new int[blockSize*blockSize];
        PixelGrabber pg = new PixelGrabber(lex.img, x,  y, blockSize, blockSize,
                p, 0, blockSize);
        try {
            if (!pg.grabPixels()) {
                System.out.println("fail0");
                g.dispose(); return;
            }
        } catch (InterruptedException e) { System.out.println("fail1");
                g.dispose(); return; }
        
        if ((pg.status() & ImageObserver.ABORT) != 0) {
            System.out.println("fail2");
            g.dispose(); return;
        } 
        // Cell size in pixels; with a width of 512, a block of 64 gives 8-pixel cells.
        int xscale = WIDTH /blockSize;
        
        int n=0;        
    
        // One grabbed sample per cell, read row by row with the same stride blockSize used by the
        // grab; a size that does not divide WIDTH leaves a margin as it was.
        for(int i = 0; i < blockSize*xscale; i+=xscale) 
            for(int j = 0; j < blockSize*xscale; j+=xscale) {
                // White (-1) becomes a filled black cell; any other colour becomes a white
                // outline.
                if (p[n] == -1) {
                    g.setColor(Color.black);
                    g.fillRect(j,i,xscale,xscale);
                }
                else {
                    g.setColor(Color.white);
                    g.drawRect(j,i,xscale-1, xscale-1);
                }
                if (n < p.length) n++;
            }// for j. 
        g.dispose();
    } // if g!=null.
    
        repaint();
        done = true;
        
    }// run.
}// class
