/*
 * Wipes the scene to black or white. Four copyArea loops slide each quadrant of lex.img outward
 * toward its corner, then a diamond spanning the edge midpoints is filled with the chosen colour.
 * init picks the colour and starts the worker thread; a null thread or abort ends the slides
 * early, but the diamond is still filled.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Random;
import java.util.StringTokenizer;

// class clears the applet panel to black or white.
public class clear extends Module implements Runnable {
    private volatile Thread thread;
    
    int color = 1;
    
    public void init(lexicon l, String args) {
        lex = l;
        // Empty arguments pick 0 (black) or 1 (white) at random; Math.abs turns the -1 that % 2
        // can give into 1.
        if ("".equals(args))
            color = Math.abs(new Random().nextInt() % 2);
        else {
          try {
            StringTokenizer st = new StringTokenizer(args);
            switch (st.countTokens()) {
                case 1:
                    color = Integer.parseInt(st.nextToken());
            }
            // Any non-zero value and any parse failure mean white.
            if (color !=0) color = 1;
          }
          catch (Exception e) {
            color = 1;
          }
        }
        start();
    }// init.
    
    public void stop() {
        thread = null;
    }//stop.
    
    public void start() {
        thread = new Thread(this);
        thread.start();
    }//start.
    
    public void run() {
        int midx = MIDWID, widx = WIDTH;
        int midy = MIDHT, widy = HEIGHT;
        Graphics g = lex.img.getGraphics();
        g.setColor((color == 0)? Color.black : Color.white);
        Polygon p = new Polygon();
        p.addPoint(midx, 0);
        p.addPoint(widx, midy);
        p.addPoint(midx, widy);
        p.addPoint(0, midy);
        
        int scandy = 0, scandx = 0;
        
        // Top-left quadrant: the block from (scandx,scandy) to the centre is copied one pixel up
        // and left and shrinks by one each step, so at scandx 10 it lands at (9,9).
        while (thread!=null && scandx < midx && g!=null && !abort) {
            int
            wspan = midx - scandx, hspan = midy - scandy;
            g.copyArea(scandx, scandy,wspan, hspan, -1,-1);
            scandx++;scandy++;
        }
        
        try {
            scandx = widx; scandy = widy;
            // The next three loops mirror this for the bottom-right, top-right and bottom-left
            // quadrants; their spans are negative, so they are negated to give a positive copy
            // size.
            while (thread != null && scandx > midx && g!=null && !abort) {
                int 
                wspan = midx - scandx, hspan = midy - scandy;
                g.copyArea(midx,midy, -wspan, -hspan, 1,  1);
                scandx--;scandy--;
            } // while scandx
            
            scandx = widx; scandy = 0;
            while (thread != null && scandx > midx && g!=null && !abort) {
                int 
                wspan = midx - scandx, hspan = midy - scandy;
                g.copyArea(midx,scandy, -wspan, hspan,  1, -1);
                scandx--;scandy++;
            } // while scandx
            
            scandx = 0; scandy = widy;
            while (thread != null && scandx < midx && g!=null && !abort) {
                int 
                wspan = midx - scandx, hspan = midy - scandy;
                g.copyArea(scandx,midy, wspan, -hspan, -1, 1);
                scandx++;scandy--;
            } // while scandx            
            
            
        }
        catch (Exception e) {
            System.out.println(e);
        }
        
        // Filled even when a loop stopped early.
        g.fillPolygon(p);
        super.repaint();
        if (g!=null) g.dispose();
}// run.
}// clear class.
