/*
 * Loads a picture from icon.php, sized by the canvas width, on a low-priority thread and draws it
 * over the canvas. Until first is cleared, paint shows an hourglass. When Data.ERROR is set, no
 * thread starts and no hourglass is shown.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class icon extends Module implements Runnable {
  private volatile Thread t;

  public void init(lexicon l, String params) {
    lex = l;
    if (!Data.ERROR)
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
    t = new Thread(this, "icon");
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

  public void run(){
    Image pic = null;
    try {
      pic = Toolkit.getDefaultToolkit().getImage(new URL(documentBase + "icon.php?size=" + WIDTH));
      MediaTracker tracker = new MediaTracker(lex);
      tracker.addImage(pic, 0);
      // Gives up after 20 s and leaves the canvas unchanged; first is cleared so the hourglass goes.
      if (!tracker.waitForAll(20000)) {
        first = false;
        repaint();
        return;
      }
    } catch (Exception e) {
      System.out.println(e);
    }
    // The picture goes at the top-left corner of the canvas itself, so later paints show it.
    Graphics g = lex.img.getGraphics();
    if (g != null) {
      g.drawImage(pic, 0, 0, lex);
      g.dispose();
    } else
      System.out.println("null graphics");
    first = false;
    super.repaint();
  }
}
