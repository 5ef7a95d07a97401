/*
 * Reads lines from hits.php on a background thread and scrolls them up the canvas, one line per
 * second. The stream is opened up to ten times in turn, and abort ends both loops.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.URL;

public class hits extends Module implements Runnable {
  private volatile Thread t;
  int speed = 1;

  public void init(lexicon l, String params) {
    lex = l;
    start();
  }

  public void stop() {
    t = null;
  }

  public void start() {
    t = new Thread(this, "hits");
    t.start();
  }

  public void run() {
    try {
      DataInputStream dis = null;
      URL u = new URL(documentBase + "hits.php");
      String line;
      Graphics g = lex.img.getGraphics();
      setRenderMode(g);
      for (int i = 0; i < 10; i++) {
        dis = new DataInputStream(new BufferedInputStream(u.openStream()));
        while ((line = dis.readLine()) != null) {
          g.setColor(Color.white);
          // Six white rules are drawn at 12-pixel steps above the bottom, and the text sits on the
          // second-lowest. copyArea then lifts the whole canvas by 12 pixels, so each new line
          // pushes the older ones up.
          g.drawLine(0, (HEIGHT - 72), WIDTH, (HEIGHT - 72));
          g.drawLine(0, (HEIGHT - 60), WIDTH, (HEIGHT - 60));
          g.drawLine(0, (HEIGHT - 48), WIDTH, (HEIGHT - 48));
          g.drawLine(0, (HEIGHT - 36), WIDTH, (HEIGHT - 36));
          g.drawLine(0, (HEIGHT - 24), WIDTH, (HEIGHT - 24));
          g.drawLine(0, (HEIGHT - 12), WIDTH, (HEIGHT - 12));
          g.setColor(Color.black);
          g.drawString(line, 5, (HEIGHT - 24));
          g.copyArea(0, 0, WIDTH, HEIGHT, 0, -12);
          repaint();
          Thread.sleep(speed * 1000);
          if (abort) {
            // Setting i to 10 makes the outer loop stop as well once the inner loop breaks.
            i = 10;
            break;
          }
        }
        if (dis != null)
          dis.close();
      }
      g.dispose();
    } catch (Exception e) {
      System.out.println(e);
    }
  }
}
