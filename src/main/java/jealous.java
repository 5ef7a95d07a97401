/*
 * Scrambles the canvas on a background thread. It makes frames - 1 passes over an 8-pixel grid,
 * copying blocks of random size a pixel or two aside, and repaints after each grid row. init reads
 * frames from params and uses 10 when the value is missing, bad, not positive or above 20.
 */
import java.awt.Graphics;
import java.util.Random;
import java.util.StringTokenizer;

public class jealous extends Module implements Runnable {
  private volatile Thread t;
  int frames = 10;

  public void init(lexicon l, String params) {
    lex = l;
    try {
      StringTokenizer st = new StringTokenizer(params);
      switch (st.countTokens()) {
        case 1:
          frames = Integer.parseInt(st.nextToken());
          break;
      }
      if (frames <= 0 || frames > 20)
        frames = 10;
    } catch (Exception e) {
      frames = 10;
    }
    start();
  }

  public void stop() {
    t = null;
  }

  public void start() {
    t = new Thread(this, "jealous");
    t.start();
  }

  public void run() {
    Graphics g = lex.img.getGraphics();
    boolean WHICH = true;
    int x, y, spx;
    Random rand = new Random();
    long h;
    spx = 0;
    for (int i = 1; i < frames; i++) {
      for (y = 0; y < HEIGHT; y += 8) {
        for (x = 0; x < WIDTH; x += 8) {
          // The root of the product of the squared offsets is |dx|·|dy|, so x 8 and y 16 from the
          // centre give 128 / 8 = 16. On the centre row and column h is 0, and the thread only
          // sleeps 10 ms there.
          h = ((int) Math.sqrt(Math.pow(Math.abs(x - MIDWID), 2) *
              Math.pow(Math.abs(y - MIDHT), 2))) / 8;
          if (h == 0) {
            try {
              Thread.sleep(10);
            } catch (Exception e) {
              System.out.println(e);
            }
          } else {
            // The remainder keeps the sign of the random int, so spx runs from -(h-1) to h-1.
            spx = (int) (rand.nextInt() % h);
            // abort leaves only the loop over the current row.
            if (abort)
              break;
            if (WHICH)
              g.copyArea(x, y, spx, spx, (int) (Math.cos(x) - Math.sin(y)),
                  (int) (Math.cos(x) + Math.sin(y)));
            else
              g.copyArea(x, y, spx, spx, (int) (Math.cos(y) - Math.sin(y)),
                  (int) (Math.cos(x) - Math.sin(x)));
          }
        }
        super.repaint();
      }
    }
    if (g != null)
      g.dispose();
  }
}
