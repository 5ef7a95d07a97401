import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

//------------------------------------------------------------------------------
//  undo routine -- deroles the active image
//------------------------------------------------------------------------------
public class undo extends Module implements Runnable {
    private volatile Thread t;
    
    /**
     * Called from lexicon.update() once it's loaded all the modules.
     *
     * @param lex the parent class.
     * @param params option string.
     */
    public void init(lexicon lex, String params) {
        // run() and paint() read lex, so it is set first.
        this.lex = lex;    // prerequisite!
        
        // Under Data.ERROR no thread starts and the image is never loaded.
        if (!Data.ERROR) start();
    }
    
    /**
     * Overrides update() to paint without clearing the background.
     *
     * @param g the graphics context
     */
    public void update(Graphics g) {
        // Skips the background clear, so the image is not blanked between frames.
        paint(g);
    }
    
    /**
     * Sends the parent's image to the graphics context.
     *
     * @param g graphics context
     */
    public void paint(Graphics g) {
        // draw the current image
        g.drawImage(lex.img, 0, 0, lex);
        
        // show hourglass if necessary
        if (first && !Data.ERROR) Wait.hourGlass(g);
    }
    
    /**
     * Stops the execution thread.
     */
    public void stop() {
        t = null;
    }
    
    /**
     * Starts the execution thread.
     */
    public void start() {
        t = new Thread(this, "undo");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }
    
    /**
     * Loads a width-specific image under ../img relative to documentBase, e.g. undo.512.gif for
     * WIDTH 512, and draws it over lex.img.
     */
    public void run() {
        Image im = null;
        
        try {
            im = Toolkit.getDefaultToolkit().getImage(new URL(documentBase + "../img/undo." + WIDTH + ".gif"));
            
            
            MediaTracker mt = new MediaTracker(lex);
            mt.addImage(im, 0);
            // Gives up after 20 seconds, repainting lex and returning before first is cleared.
            if (!mt.waitForAll(20000)) {
                lex.repaint();
                return;
            }
        } catch (Exception ex) {}
        
        // Drawn into lex.img so the restored picture persists for later modules. first is then
        // cleared, which hides the hourglass.
        Graphics graph = lex.img.getGraphics();
        if (graph != null) {
            graph.drawImage(im, 0, 0, lex);
            graph.dispose();
        }
        
        // not initial load anymore
first = false;
        
        // send it to the applet
        repaint();
    }
}
