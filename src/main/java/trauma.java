import java.awt.Graphics;
import java.util.Random;
import java.util.StringTokenizer;

//------------------------------------------------------------------------------
//  trauma routine -- loops through the screen and fucks with the scanlines
//------------------------------------------------------------------------------
public class trauma extends Module implements Runnable {
    // thread
    private volatile Thread t;
    
    // default scariness factor
    double mult = 1.1;
    
    // mode of operation
    int mode;
    
    /**
     * Called from lexicon.update() once it's loaded all the modules.
     *
     * @param lex the parent class.
     * @param params option string.
     */
    public void init(lexicon lex, String params) {
        // run() reads lex.img, so lex must be set before start().
        this.lex = lex;    // prerequisite!
        
        // come up with a random mode
        if ("".equals(params)) mode = Math.abs((new Random()).nextInt() % 6);
        
        // init tokenizing variables
        StringTokenizer tokenizer;
        
        try {
            
            // get a new tokenizer, parse, then set options
            tokenizer = new StringTokenizer(params);
            // Zero tokens, or three or more, leave mode as it stands: random for empty params,
            // otherwise 0.
            switch (tokenizer.countTokens()) {
            case 1:  // <mode>
                mode = Integer.parseInt(tokenizer.nextToken());
                break;
            case 2: // <mode> <scariness factor>
                mode = Integer.parseInt(tokenizer.nextToken());
                // mult = (10 + n) / 10, so n = 5 gives 1.5 and n = 0 gives 1.0. An n below 0 or
                // above 990 is reset to 1.1.
                mult = (10.0 + Integer.parseInt(tokenizer.nextToken())) / 10.0;
                break;
            }
            
            // check to see if the parameters have sane values
if (mult < 1 || mult > 100) mult = 1.1;
            
            // Out-of-range modes become 0, not a random one.
            if (mode < 0 || mode > 5) mode = 0;
        } catch (Exception e) {
            // Any parse failure also gives mode 0, even for a randomly chosen mode.
            mult = 1.1;
            mode = 0;
        }
        
        start();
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
        t = new Thread(this, "trauma");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }
    
    /**
     * Runs WIDTH passes. Each pass shifts every scanline except the last two sideways by
     * (int)(sin(y) * mult); with mult 1.1 that truncates to -1, 0 or 1 pixel.
     */
    public void run() {
        // get graphics context
        Graphics g = lex.img.getGraphics();
        
        // columns
        for (int x = 0; x < WIDTH && !abort; x++) {
            
            // rows
            for (int y = 0; y < HEIGHT - 2 && !abort; y++) {
                // Modes 0 and 1 take a copy height of -1 or 1 from the sign of cos(x) or cos(y).
                // So mode 0 changes per pass and mode 1 per row.
                if (mode == 0) g.copyArea(0, y, WIDTH, (Math.cos(x) < 0) ? -1 : 1, (int) (Math.sin(y) * mult), 0);
                
                else if (mode == 1) g.copyArea(0, y, WIDTH, (Math.cos(y) < 0) ? -1 : 1, (int) (Math.sin(y) * mult), 0);
                
                else if (mode == 2) g.copyArea(0, y, WIDTH, 1, (int) (Math.sin(y) * mult), 0);
                
                else if (mode == 3) g.copyArea(0, y, WIDTH, (int) Math.tan(y), (int) (Math.sin(y) * mult), 0);
                
                else if (mode == 4) g.copyArea(0, y, WIDTH, 2, (int) (Math.sin(y) * mult), 0);
                
                else if (mode == 5) {
                    double n = Math.cos(y);
                    // Height is 0 while cos(y) lies within ±0.66. The shift uses mult + 10, so it
                    // reaches up to 11 pixels at the default 1.1.
                    g.copyArea(0, y, WIDTH, (n < -0.66) ? -1 : (n > 0.66) ? 1 : 0, (int) (Math.sin(y) * (mult + 10)), 0);
                }
            }
            
            // Repaints and pauses 50 ms after every pass; a width of 512 therefore takes at least
            // about 25 seconds.
            repaint();
            
            try {
                // slight pause
                Thread.sleep(50);
            } catch (InterruptedException e) {}
        }
        
        if (g != null) g.dispose();
    }
}
