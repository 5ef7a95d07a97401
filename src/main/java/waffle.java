import java.awt.Graphics;
import java.util.StringTokenizer;

//------------------------------------------------------------------------------
//  waffle routine -- grabs chunks of the active image and copies them around,
//  creating a kaleidoscope cartoonish effect.
//------------------------------------------------------------------------------
public class waffle extends Module implements Runnable {
    private volatile Thread t;

    // defaultsize
int blocksize = 64;

    /**
     * Called from lexicon.update() once it's loaded all the modules.
     *
     * @param lex the parent class.
     * @param params option string.
     */
    public void init(lexicon lex, String params) {
        // run() reads lex.img, so lex is set before start().
        this.lex = lex;    // prerequisite!

        // init tokenizing variables
StringTokenizer tokenizer;

        try {

            // get a new tokenizer, parse, then set options
tokenizer = new StringTokenizer(params);
            // Only a single token is read; any other token count keeps 64. A non-numeric value, or
            // one outside 32..255, also gives 64.
            switch (tokenizer.countTokens()) {
            case 1:    // <blocksize>
blocksize = Integer.parseInt(tokenizer.nextToken());
                break;
            }

            // check to see if the parameters have sane values
if (blocksize < 32 || blocksize > 255) blocksize = 64;
        }
        catch (Exception e) {
            blocksize = 64;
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
        t = new Thread(this, "waffle");
        // Priority 3 sits between the minimum and normal levels.
        t.setPriority(3);
        t.start();
    }

    public void run() {
        // get graphics context
Graphics g = lex.img.getGraphics();

        if (g != null) {
            setRenderMode(g);

            // half of the block size
int hbs = blocksize >> 1;

            for (int y = 0; y < HEIGHT && !abort; y += blocksize) {
                // In each block, the first loop copies column x+d of the top hbs rows to x+2d;
                // e.g. x+31 goes to x+62 for block size 64. k runs downward, so no source column
                // is overwritten before it is read.
                for (int x = 0; x < WIDTH; x += blocksize) {
                    // do not touch this unless you know what your fucking with
for (int k = x + hbs - 1; k > x; k--)
                        g.copyArea(k, y, 1, hbs, k - x, 0);

                    // Each even column is then copied one pixel right, over its odd neighbour.
                    for (int k = x; k < x + blocksize; k += 2)
                        g.copyArea(k, y, 1, blocksize, 1, 0);

                    // The same two steps repeat on rows: row y+d goes to y+2d across the full
                    // block width, again downward, then even rows move down one.
                    for (int l = y + hbs - 1; l > y; l--)
                        g.copyArea(x, l, blocksize, 1, 0, l - y);

                    for (int l = y; l < y + blocksize; l += 2)
                        g.copyArea(x, l, blocksize, 1, 0, 1);

                    // stop this row if aborted
if (abort) break;
                }

                // repaint this row of blocks
repaint(0, y, WIDTH, blocksize);
                // Each row of blocks is repainted as it finishes; yielding then lets other threads
                // run between rows.
                Thread.yield();
            }

            g.dispose();
        }
    }
}
