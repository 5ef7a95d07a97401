/*
 * Runs a background thread that shifts thin strips of the offscreen image one pixel inward, pass
 * after pass. It repaints and pauses 20 ms after each pass, until the centre is reached or abort
 * is set.
 */
import java.awt.Graphics;

public class sinkhole extends Module implements Runnable 
   {

   private volatile Thread t;

 public void init(lexicon lex, String param) { 
 	this.lex = lex; start();
	 }

	 public void stop ()
	 {
	 t = null;
	 }

      public void start() {

		 t = new Thread(this, "sinkhole");
		 t.start();
		 }


public void run()
{
	int l = 1;

	Graphics g = lex.img.getGraphics();

	if (t != null && g != null) 
	for (int i=0;i<MIDWID;i+=2)
	     {
		if (abort) break;
	     // Pull the edges inward along the diagonal, one ring at a time.
	     for (int k=MIDWID;k>i;k--)
		{
		g.copyArea(k, k+1, 1, l-1, 1, 0);
		g.copyArea(k, k, l, 1, 0, 1);
		g.copyArea(WIDTH-k, k, 1, l, -1, 0);
		g.copyArea(k, HEIGHT-k, l, 1, 0, -1);

		l+=2;
		}

	      // The strip length grows by 2 per ring as k steps outward, and restarts on each pass.
	      l = 0;

	       try {
        		Thread.currentThread().sleep(20);
     		} catch (InterruptedException e){}

            repaint(i,i,WIDTH-i,HEIGHT-i);
		}	

	if (g!=null)
		g.dispose();
	}
}
