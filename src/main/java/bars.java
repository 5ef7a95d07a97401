/*
 * On every paint, splits the canvas into number_of rows and columns and fills every other column
 * white, cell by cell, which forms vertical bars. It then copies the buffer to the screen.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class bars extends Module
{
    int number_of = 10;
    int xinc, yinc;

    public void init(lexicon lex, String args)
    {
	this.lex = lex;

	try {
	    StringTokenizer st = new StringTokenizer(args);
	    
	    switch (st.countTokens()) {
	    case 1:
		number_of = Integer.parseInt(st.nextToken());
		break;
	    }
	    
	    // Counts outside 1..255, and arguments that fail to parse, fall back to 10.
	    if (number_of < 1 || number_of > 255)
		number_of = 10;
	} catch (Exception e) {
	    number_of = 10;
	}

	yinc = HEIGHT / number_of;
	xinc = WIDTH / number_of;
    }

    public void update(Graphics g) { paint(g); }

    public void paint(Graphics g)
    {
	Graphics imgG = lex.img.getGraphics();
	if( imgG != null )
	{
		setRenderMode(imgG);
		for (int y=0; y < HEIGHT; y += yinc) {
		    if (abort) break;
		    
		    // Stepping by twice xinc skips alternate columns. With a width of 500 and 10 bars,
		    // cells start at x = 0, 100, 200, 300 and 400.
		    for (int x=0; x < WIDTH; x += (xinc<<1)) {
				if (abort) break;
			
				imgG.drawRect( x, y, xinc, yinc);
			
				imgG.setColor(Color.white);
				imgG.fillRect( x, y, xinc, yinc);
				imgG.setColor(Color.black);
		    }
	
		    Thread.yield();
	    }
		imgG.dispose();
	}
	g.drawImage(lex.img, 0, 0, lex);
    }
}
