/*
 * On the first paint, draws a random barcode into lex.img: white-outlined black bars that are
 * either full height or 100 pixels shorter, with a random digit set among runs of short bars.
 * Every paint then copies the buffer to the screen.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class barcode extends Module
{
    Font f;

    public void init(lexicon lex, String args)
    {
	this.lex = lex;
	f = new Font("Helvetica", Font.BOLD, 72);
    }

    public void update(Graphics g) { paint(g); }

    public void paint(Graphics g)
    {
	if (first) {
	    first = false;
	    Graphics imgG = lex.img.getGraphics();
	    if( imgG != null )
	    {
	    	setRenderMode(imgG);
		    imgG.setFont(f);
			int x = 0, w = 2, h = 0, oy = 0;
		
			while (x < super.WIDTH) {
		
			    if (x == 0) {
					h = super.HEIGHT;
			    } else {
					// Once x is past 470, a tall bar keeps the following bars tall unless a short
					// run is still open.
					h =
						(h == super.HEIGHT && x > 470) ? super.HEIGHT : (Math.random() > .5) ? super.HEIGHT - 100 : super.HEIGHT;
			    }
		
			    // After a short bar, oy adds up the width of the short run and keeps bars short
			    // until a digit is drawn, which happens once oy exceeds 15.
			    if (oy > 0) {
					h = super.HEIGHT - 100;
			    }
		
			    if (w == 0) {
					w = (int) (Math.random() * 3.0) + 1;
			    }	
		
			    imgG.setColor(Color.white);
			    imgG.drawRect(x, 0, w<<3, h);
			    imgG.setColor(Color.black);
			    imgG.fillRect(x, 0, w<<3, h);
		
			    if (h == super.HEIGHT - 100) {
					if (oy > 15) {
					    String num = (new Integer((int) (Math.random() * 9.0))).toString();
					    imgG.setColor(Color.white);
					    imgG.drawString(num, x - 24, super.HEIGHT - 24);
					    imgG.setColor(Color.black);
					    imgG.drawString(num, x - 25, super.HEIGHT - 25);
					    oy = 0;
					} else {
					    oy += w<<3;
					}
			    } else {
					oy = 0;
			    }
		
			    // x moves past the bar plus a random gap. For example, with w = 2 and a roll of 1,
			    // the step is (1+1+2)*8 = 32 pixels.
			    x += ((int) (Math.random() * 3.0) + 1+w) << 3;
			    w = 0;
			}
			imgG.dispose();
		}
	}
	g.drawImage(lex.img, 0, 0, lex);
    }
}
