/*
 * While first is set, each paint fills lex.img with black, and every paint then copies the buffer
 * to the screen.
 */
import java.awt.Color;
import java.awt.Graphics;

public class blackout extends Module
{
    public void init(lexicon lex, String args)
    {
	this.lex = lex;
    }

    public void paint(Graphics g)
    {
	if (first) {
	    Graphics imgG = lex.img.getGraphics();
	    
	    if( imgG != null )	
	    {
		    imgG.setColor(Color.black);
		    imgG.fillRect(0, 0, WIDTH, HEIGHT);
		    imgG.dispose();
		}
	}
	g.drawImage(lex.img, 0, 0, lex);
    }
}
