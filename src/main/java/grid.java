/*
 * Draws a lattice of XOR stripes onto the canvas on the first paint only, then shows the canvas on
 * every paint. init reads cols and an optional thickness from params, and uses 3 and 3 when either
 * is bad or outside 1 to 255.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class grid extends Module {
  int cols;
  int thick = 3;

  public void init(lexicon l, String params) {
    lex = l;
    try {
      StringTokenizer st = new StringTokenizer(params);
      switch (st.countTokens()) {
        case 1:
          cols = Integer.parseInt(st.nextToken());
          break;
        case 2:
          cols = Integer.parseInt(st.nextToken());
          thick = Integer.parseInt(st.nextToken());
          break;
      }
      if (cols < 1 || cols > 255 || thick < 1 || thick > 255) throw new Exception();
    } catch (Exception e) {
      cols = thick = 3;
    }
    // Thickness is capped at 255 / cols, but kept at least 1: cols 100 and thick 5 give thick 2.
    thick = (thick > (255 / cols)) ? Math.max(1, (255 / cols)) : thick;
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    double x, inc;
    if (first) {
      first = false;
      Graphics gr = lex.img.getGraphics();
      if (gr != null) {
        gr.setXORMode(Color.white);
        // Each step draws a vertical and a horizontal stripe at the same offset, so where stripes
        // cross the pixels are XORed twice and end up unchanged.
        inc = Math.max(1, (int) ((WIDTH - thick) / (double) cols));
        for (x = 0; x < WIDTH; x += inc) {
          gr.fillRect((int) x, 0, thick, HEIGHT);
          gr.fillRect(0, (int) x, WIDTH, thick);
          if (abort)
            break;
        }
        gr.dispose();
      }
    }
    g.drawImage(lex.img, 0, 0, lex);
  }
}
