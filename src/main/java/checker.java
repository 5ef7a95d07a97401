/*
 * Draws a checkerboard with square_root squares per column into lex.img on a background thread. It
 * works one column at a time, with a repaint and a 10 ms pause after each column.
 */
import java.awt.Graphics;
import java.util.StringTokenizer;

public class checker extends Module implements Runnable
{
    private volatile Thread t = null;
    int square_root = 10;

    public void init(lexicon lex, String args)
    {
	this.lex = lex;

	try {
	    StringTokenizer st = new StringTokenizer(args);

	    switch (st.countTokens()) {
	    case 1:
		square_root = Integer.parseInt(st.nextToken());
		break;
	    }
	    
	    if (square_root < 1 || square_root > 255)
		square_root = 10;
	} catch (Exception e) {
	    square_root = 10;
	}
	
	start();
    }

    public void stop() { t = null; }
    
    public void start()
    {
	t = new Thread(this, "checker");
	t.setPriority(Thread.NORM_PRIORITY -3);
	t.start();
    }

    public void run()
    {
	Graphics imgG = lex.img.getGraphics();
	if( imgG != null )
	{
		setRenderMode(imgG); 
		int rev = 0;
		// step stays fractional so positions do not drift, and side is its truncation. With HEIGHT
		// 500 and 10 squares, both are 50.
		int side = (int)((double)HEIGHT / square_root);
		double step = (double)HEIGHT/square_root;
	
		// Columns advance by the same step as rows, so the squares stay square even when WIDTH
		// differs from HEIGHT.
		for (double x=0; x < WIDTH; x += step) {
		    if (abort) break;
	
		    // Columns alternate their start: squares in the first column begin at y = step and
		    // those in the next at 0, so filled squares land on every other cell.
		    for (double y=(rev != 0 ? 0 : step); y < HEIGHT; y+=step+step) {
			if (abort) break;
	
			imgG.fillRect((int)x, (int)y, side, side);
		    }
	
		    rev = (rev == 0 ? 1 : 0);
	
		    repaint((int)x, 0, side, HEIGHT);
	
		    try {
			Thread.sleep(10);
		    } catch(InterruptedException e) {};
		}
		
		imgG.dispose();
	}
    }
}
