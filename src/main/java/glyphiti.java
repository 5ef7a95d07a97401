/*
 * Loads a picture from the server on a low-priority thread and merges it into the shared canvas
 * lex.img. Until first is cleared, paint shows the canvas with an hourglass. init starts the
 * thread only when Data.ERROR is unset. Once the image arrives within 30 s, run picks one of three
 * merge methods from Data.macNets and Data.mac, then flushes the image, clears first and repaints.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;

public class glyphiti extends Module implements Runnable {
  private volatile Thread t;
  public static final int CURSOR = 1;

  public void init(lexicon l, String params){
    lex = l;
    if (Data.ERROR)
      System.out.println("aborting because of error status");
    else
      start();
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    g.drawImage(lex.img, 0, 0, lex);
    if (first && !Data.ERROR)
      Wait.hourGlass(g);
  }

  public void stop() {
    t = null;
  }

  public void start() {
    t = new Thread(this, "glyphiti");
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

  public void run(){
    Image gb = null;
    try {
      // The request sends the canvas width as size, and the MediaTracker blocks this thread until
      // the image is loaded or 30 s pass.
      gb = Toolkit.getDefaultToolkit().getImage(new URL(documentBase + "glyphiti.php?size=" + WIDTH));
      MediaTracker tracker = new MediaTracker(lex);
      tracker.addImage(gb, 0);
      // On timeout, as after an exception, first is cleared so paint drops the hourglass, and the
      // canvas stays as it was.
      if (!tracker.waitForAll(30000)) {
        if (gb != null) {
          gb.flush();
          gb = null;
        }
        first = false;
        repaint();
        return;
      }
    } catch (Exception e) {
      System.out.println(e);
      first = false;
      repaint();
      return;
    }
    // With macNets, each run of opaque white image pixels (-1) becomes a black line drawn in XOR
    // mode against white, which swaps the canvas's black and white under it.
    if (Data.macNets) {
      int pels[] = new int[Data.PIXELS];
      PixelGrabber pg = new PixelGrabber(gb, 0, 0, WIDTH, HEIGHT, pels, 0, WIDTH);
      try {
        if (!pg.grabPixels()) {
          pels = null;
          return;
        }
      } catch (InterruptedException e) {
        pels = null;
        return;
      }
      if ((pg.status() & ImageObserver.ABORT) != 0) {
        pels = null;
        return;
      }
      int pelc = 0;
      Graphics g = lex.img.getGraphics();
      if (g != null) {
        g.setXORMode(Color.white);
        g.setColor(Color.black);
        for (int y = 0; y < HEIGHT; y++) {
          for (int x = 0; x < WIDTH; x++) {
            // runs of opaque white pixels are drawn as single lines
            if (pels[pelc] == -1) {
              // hold keeps the run's start while x and pelc advance together. White pixels at x =
              // 3, 4, 5 give x = 5 and one line from 3 to 5, and the outer loop then resumes at 6.
              int hold = x;
              while ((pelc < (Data.PIXELS - 1)) && ((x + 1) < WIDTH) && (pels[(pelc + 1)] == -1)) {
                x++;
                pelc++;
              }
              g.drawLine(x, y, hold, y);
            }
            pelc++;
          }
          // The canvas is repainted after rows 128, 256 and 382 and after every row past 509, with
          // a 25 ms pause each time, so the result shows in stages.
          if (y == 128 || y == 256 || y == 382 || y > 509) {
            super.repaint();
            try {
              Thread.sleep(25);
            } catch (InterruptedException e) {}
          }
        }
        g.dispose();
      }
    } else {
      if (Data.mac) {
        int old[] = new int[Data.PIXELS];
        int gbp[] = new int[Data.PIXELS];
        PixelGrabber oldGrabber = new PixelGrabber(lex.img, 0, 0, WIDTH, HEIGHT, old, 0, WIDTH);
        PixelGrabber gbGrabber = new PixelGrabber(gb, 0, 0, WIDTH, HEIGHT, gbp, 0, WIDTH);
        try {
          if (!oldGrabber.grabPixels()) {
            old = gbp = null;
            oldGrabber = gbGrabber = null;
            return;
          }
          if (!gbGrabber.grabPixels()) {
            old = gbp = null;
            oldGrabber = gbGrabber = null;
            return;
          }
        } catch (InterruptedException e) {
          old = gbp = null;
          oldGrabber = gbGrabber = null;
          return;
        }
        if ((gbGrabber.status() & ImageObserver.ABORT) != 0) {
          old = gbp = null;
          oldGrabber = gbGrabber = null;
          return;
        }
        if ((oldGrabber.status() & ImageObserver.ABORT) != 0) {
          old = gbp = null;
          oldGrabber = gbGrabber = null;
          return;
        }
        // emulate XOR: swap opaque black and white where the old image is black
        for (int x = 0; x < Data.PIXELS; x++) {
          if (gbp[x] == -16777216 && old[x] == -16777216)
            gbp[x] = -1;
          else if (gbp[x] == -1 && old[x] == -16777216)
            gbp[x] = -16777216;
        }
        MemoryImageSource source = new MemoryImageSource(WIDTH, HEIGHT, gbp, 0, WIDTH);
        Image newImage = lex.createImage(source);
        Graphics g = lex.img.getGraphics();
        if (g != null) {
          g.setColor(Color.white);
          g.fillRect(0, 0, WIDTH, HEIGHT);
          g.drawImage(newImage, 0, 0, lex);
          g.dispose();
        }
        newImage.flush();
        newImage = null;
      } else {
        // Otherwise the image is drawn in XOR mode against white: white image pixels leave the
        // canvas as it is, and black ones swap its black and white.
        Graphics g = lex.img.getGraphics();
        if (g != null) {
          g.setXORMode(Color.white);
          g.drawImage(gb, 0, 0, lex);
          g.dispose();
        }
      }
    }
    if (gb != null) {
      gb.flush();
      gb = null;
    }
    first = false;
    repaint();
  }
}
