import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class bullseye extends Module implements Runnable
{
    private volatile Thread t = null;
    int rings = 5;

    public void init(lexicon lex, String args)
    {
	this.lex = lex;
	
	try {
	    StringTokenizer st = new StringTokenizer(args);

	    switch (st.countTokens()) {
	    case 1:
		rings = Integer.parseInt(st.nextToken());
		break;
	    }
	    
	    // A ring count of 0 would divide by zero in the loop below; the loop keeps its step at
	    // least 1 for counts above MIDWID or below 0.
	    if (rings == 0) rings++;
	} catch (Exception e) {
	    rings = 5;
	}
	
	start();
    }

    public void start()
    {
	t = new Thread(this, "bullseye");
	t.start();
    }

    public void stop() { t = null; }

    public void run()
    {
	if (first) {
	    // Locks the offscreen image against other code synchronizing on it.
	    synchronized (lex.img) {
		Graphics imgG = lex.img.getGraphics();
	
		if( imgG != null )
		{
			setRenderMode(imgG);
			imgG.setXORMode(Color.white);
		
			// Nested ovals inset by MIDWID / rings; XOR makes each one invert the last,
			// alternating the rings.
			for (int i=0; i < MIDWID; i += Math.max(1, MIDWID/rings)) {
			    imgG.fillOval(i, i, WIDTH-i*2, HEIGHT-i*2);
			}
			imgG.dispose();
		}
	    }
	}
	
	// Cleared so the rings are drawn only once.
	first = false;
	repaint();
    }
}
