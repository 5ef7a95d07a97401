/*
 * Fetches one line from headline.php on a background thread and writes its words onto the canvas
 * as centred, outlined rows. Row n holds n words. Each row's font size starts from the previous
 * row's size and shrinks until the row fits the width.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class headline extends Module implements Runnable {
  private volatile Thread t = null;

  public void init(lexicon l, String params) {
    lex = l;
    start();
  }

  public void stop() {
    t = null;
  }

  public void start() {
    t = new Thread(this);
    t.setPriority(3);
    t.start();
  }

  public void run() {
    try {
      URLConnection u = (new URL(documentBase + "headline.php")).openConnection();
      u.setDoInput(true);
      DataInputStream dis = new DataInputStream(u.getInputStream());
      String line = dis.readLine();
      if (dis != null)
        dis.close();
      Font f = null;
      int sz, last, rows = 1, wid, left, k, y = 0;
      StringTokenizer tokens = new StringTokenizer(line);
      int cnt = tokens.countTokens();
      String headline = "";
      FontMetrics m;
      Graphics g = lex.img.getGraphics();
      setRenderMode(g);
      sz = last = 100;
      while (cnt > 0) {
        headline = "";
        for (int i = 0; i < rows; i++) {
          if (tokens.hasMoreTokens())
            headline += tokens.nextToken() + " ";
        }
        cnt -= rows;
        // sz is the smallest size tried: the width divided by the row's character count, capped at
        // the last size used.
        sz = Math.min(WIDTH / headline.length(), last);
        wid = 0;
        // shrink the font until the row fits the width
        for (k = last; k >= sz; k -= (k >> 3) > 2 ? (k >> 3) : 2) {
          f = new Font("Helvetica", Font.BOLD, k);
          m = getFontMetrics(f);
          wid = m.stringWidth(headline);
          if (wid < WIDTH)
            break;
        }
        left = Math.max(0, ((WIDTH - wid) >> 1));
        g.setFont(f);
        // The baseline moves down by one and a half times the size. Four white copies drawn around
        // one black copy give black text with a white outline.
        y += k + ((k >> 1));
        g.setColor(Color.white);
        g.drawString(headline, left, y);
        g.drawString(headline, left + 1, y + 1);
        g.drawString(headline, left + 1, y - 1);
        g.drawString(headline, left + 2, y);
        g.setColor(Color.black);
        g.drawString(headline, left + 1, y);
        rows++;
        last = k;
      }
      g.dispose();
    } catch (Exception e) {
      System.out.println(e);
    }
    super.repaint();
  }
}
