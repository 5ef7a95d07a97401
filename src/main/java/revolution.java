/*
 * On each paint, fills the shared image with a grid of square blocks and then draws it to the
 * screen. Each block is a circle split into alternating white and black quarter sectors, turned 5
 * degrees further than the previous block.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class revolution extends Module {

    int blocksize = 64;

    public void init(lexicon lex, String par) {
	this.lex = lex;
	try {
	    StringTokenizer tokens = new StringTokenizer(par);
	    switch (tokens.countTokens()) {
	    case 1:
		blocksize = Integer.parseInt(tokens.nextToken());
		break;
	    }
	    if (blocksize < 10 || blocksize > WIDTH)
		blocksize = 64;
	} catch (Exception e) {
	    blocksize = 64;
	}
    }

    public void update(Graphics g) {
	paint(g);
    }

    public void paint(Graphics g1) {
	int h, w;
	// turn restarts at 0 on every paint, so each repaint draws the same pattern. The rotation
	// carries across rows: with block size 64 and a 320-wide image there are 5 blocks per row, so
	// the second row starts at 25 degrees.
	int turn = 0;
	Graphics g = lex.img.getGraphics();
	if (g != null) {
	    setRenderMode(g);
	    for (h = 0; h < HEIGHT && !abort; h += blocksize) {
		for (w = 0; w < WIDTH && !abort; w += blocksize) {
		    g.setColor(Color.white);
		    g.fillArc(w, h, blocksize, blocksize, turn, 90);
		    g.fillArc(w, h, blocksize, blocksize, turn + 180, 90);
		    g.setColor(Color.black);
		    g.fillArc(w, h, blocksize, blocksize, turn + 90, 90);
		    g.fillArc(w, h, blocksize, blocksize, turn + 270, 90);
		    turn += 5;
		}

		Thread.yield();
	    }
	    g.dispose();
	}
	g1.drawImage(lex.img, 0, 0, lex);
    }
}
