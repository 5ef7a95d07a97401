import java.awt.Graphics;

//------------------------------------------------------------------------------
//  Verbose toggler -- leaves the text on the screen or not
//------------------------------------------------------------------------------
public class verbose extends Module {
    /**
     * Called from lexicon.update() once it's loaded all the modules.
     *
     * @param lex the parent class.
     * @param params the option string.
     */
    public void init(lexicon lex, String params) {
        // Set before use. params must be non-null; only exactly "0" turns verbose off, and any
        // other value turns it on.
        this.lex = lex;    // prerequisite!
        
        // if "0", make it non-verbose
        if (params.equals("0")) lex.verbose = false;
        else lex.verbose = true;
    }
    
    /**
     * Painting is handed to the parent unchanged.
     */
    public void paint(Graphics g) {
        lex.paint(g);
    }
}
