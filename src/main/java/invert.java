/*
 * On the first paint only, fills the whole canvas once in XOR mode against white, then draws the
 * canvas on every paint.
 */
import java.awt.Color;
import java.awt.Graphics;

public class invert extends Module {
  public void init(lexicon l, String params) {
    lex = l;
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    if (first) {
      first = false;
      Graphics gr = lex.img.getGraphics();
      if (gr != null) {
        gr.setXORMode(Color.white);
        gr.fillRect(0, 0, WIDTH, HEIGHT);
        gr.dispose();
      }
    }
    g.drawImage(lex.img, 0, 0, lex);
  }
}
