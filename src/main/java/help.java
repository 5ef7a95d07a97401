/*
 * Opens help.php from Data.documentBase in a new browser window at init, ignoring any failure, and
 * otherwise just shows the canvas.
 */
import java.awt.Graphics;
import java.net.URL;

public class help extends Module {
  public void init(lexicon l, String params) {
    lex = l;
    try {
      lex.getAppletContext().showDocument(new URL(Data.documentBase + "help.php"), "_blank");
    } catch (Exception e) {}
  }

  public void paint(Graphics g) {
    g.drawImage(lex.img, 0, 0, lex);
  }
}
