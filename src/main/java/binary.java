/*
 * Fills lex.img on a background thread with rows of random glyphs drawn in XOR mode, one glyph per
 * 5-by-7 cell. Each row is repainted and followed by a 50 ms pause, and abort ends the drawing
 * early.
 */
import java.awt.Color;
import java.awt.Graphics;

public class binary extends Module implements Runnable
{
    private volatile Thread t = null;

    public void init(lexicon lex, String args)
    {
	this.lex = lex;
	start();
    }
    
    public void stop() { t = null; }
    
    public void start()
    {
	t = new Thread(this, "binary");
	t.setPriority(Thread.MIN_PRIORITY);
	t.start();
    }

    public void run()
    {
	Graphics gr = lex.img.getGraphics();
	if( gr != null )
	{
		setRenderMode(gr);
		gr.setXORMode(Color.white);
		gr.setColor(Color.black);
	
		for (int y=1; y <= HEIGHT-7; y += 7) {
		    if (abort) break;
		    for (int x=1; x <= WIDTH-5; x += 5) {
				if (abort) break;
			
				// Each cell gets either a vertical line or a 3-by-5 rectangle, with equal chance.
				if (Math.random() < .5) {
				    gr.drawLine(x+2, y, x+2, y+5);
				} else {
				    gr.drawRect(x, y, 3, 5);
				}
		    }
		    repaint(1, y-1, WIDTH, y+4);
		    
		    try {
			Thread.sleep(50);
		    } catch(InterruptedException e) {};
		    
		}
		
		gr.dispose();
	}
    }
}
