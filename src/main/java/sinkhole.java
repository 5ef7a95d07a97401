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
	int n2 = 0, l = 1;
	int x = 0, y = 0;

	Graphics g = lex.img.getGraphics();

	// Nothing runs without a thread or graphics. Each pass moves two pixels inward.
	if (t != null && g != null) 
	for (int i=0;i<MIDWID;i+=2)
	     {
		// abort is checked once per pass, so a stop takes effect at the next ring.
		if (abort) break;
	     // Pull the edges inward along the diagonal, one ring at a time.
	     for (int k=MIDWID,n4=k,n5=k;k>i;n4=--k,n5=k)
		{
		g.copyArea(n4, n5+1, 1, l-1, 1, 0);
		g.copyArea(n4, n5, l, 1, 0, 1);
		g.copyArea(WIDTH-n4, n5, 1, l, -1, 0);
		g.copyArea(n4, HEIGHT-n5, l, 1, 0, -1);

		l+=2;
		}

	      l = 0;

	       try {
        		Thread.currentThread().sleep(20);
     		} catch (InterruptedException e){}

            // Only the region still changing is repainted.
            repaint(i,i,WIDTH-i,HEIGHT-i);
		}	

	if (g!=null)
		g.dispose();
	}
}
