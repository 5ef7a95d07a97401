/*
 * Starts a Saver for the lexicon unless Data.macNets is set or a live one already exists, and
 * paints by delegating to the lexicon.
 */
import java.awt.Graphics;

public class save extends Module {

    public void init(lexicon lex, String par) {

	this.lex = lex;
	if (Data.macNets)
	    lex.lbl.setText("Save doesn't work with this Netscape.");
	else {
	    if (lex.svr == null || !lex.svr.isAlive())
		lex.svr = new Saver(lex);
	}
    }

    public void paint(Graphics g) {
	lex.paint(g);
    }
}
