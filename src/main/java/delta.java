/*
 * Shears the scene in lex.img by sliding one column and one row at a time, with random jitter. The
 * work runs on a thread of slightly lowered priority that init starts.
 */
import java.awt.Graphics;
import java.util.Random;
import java.util.StringTokenizer;

public class delta extends Module implements Runnable {
private volatile Thread thread;
int mode = 3;
public void init(lexicon l, String args) {
lex = l;

    if ("".equals(args))
        mode = (int)( Math.random() * 3 );
    else {
        try {
            StringTokenizer st = new StringTokenizer(args);
            switch (st.countTokens()) {
                case 1:
                    mode = Integer.parseInt(st.nextToken());
            }
            // Zero becomes 1 and a parse error gives 3; empty arguments give 0 to 2 at random.
            if (mode ==0) mode++;
        }
        catch (Exception e) {
            mode = 3;
        }
    }
	start();
}// init.

public void stop() { thread = null; }

public void start() {
    thread = new Thread(this, "delta");
	thread.setPriority(Thread.NORM_PRIORITY -2);
	thread.start();
}// start.

public void run() {
 int hx = 0; 
 int hy = 0;
 int j=0;

 Graphics g = lex.img.getGraphics();

 setRenderMode(g);
 Random rand = new Random();
  
 // shift one column and one row per step, jittered randomly.
 while( thread != null && hx < WIDTH  && !abort) { 
        // Column hx moves down one pixel and sideways by nextInt()%2, which is -1, 0 or 1; row hy
        // likewise moves right one and up or down by that range.
        g.copyArea(hx,0,1,HEIGHT,rand.nextInt()%2, 1);
 		super.repaint(hx-1,0,2,HEIGHT);
 		g.copyArea(0,hy,WIDTH, 1, 1,rand.nextInt()%2);
 		super.repaint(0,hy-1,WIDTH,2);
 		
 		// j runs 0..26, so the thread sleeps 25 ms once every 27 steps.
 		if (j++>25) {
	 		try {Thread.currentThread().sleep(25);}
	 		catch (InterruptedException e) {}
	 		j = 0;
	 	} // if
	 	
 		hx++;hy++;
 }// while.
 super.repaint();
 if (g!=null) g.dispose();
}
}
