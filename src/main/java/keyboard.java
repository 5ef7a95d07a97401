/*
 * Lets the user type onto the canvas with a blinking I-beam caret. The first mouse move or release
 * places the caret and starts the blink thread. A click then fixes the caret at the click point,
 * and any later click clears and focuses lex.lbl and calls lex.showNext. Typed characters are
 * drawn into lex.img as white glyphs with a black outline. Enter, Backspace and the arrow keys
 * only move the caret, which run draws on this component's own graphics rather than on the canvas.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class keyboard extends Module implements Runnable {
  private volatile Thread t = null;
  int x = MIDWID;
  int y = MIDHT;
  /**
   * plantX is -1 until the pointer first moves or is released, 0 once the caret sits at that spot,
   * and 1 after a click.
   */
  int plantX = -1;
  /** The column where the caret was placed, where each new line starts. */
  int startX = MIDWID;
  /**
   * Blink interval in ms for the next tick; a typed character sets it to 2000 for one tick.
   */
  int sleepTicks = 500;
  /**
   * Width of the last typed character plus ibeamWid, used as the step for Backspace and Left.
   */
  int lastWid = 15;
  int ptSz = 36;
  FontMetrics fm = null;
  Font f = null;
  /**
   * Set to the width of "l" in init and added after each typed character. run resets it to half
   * that width on every tick, so spacing after the blink thread starts uses the smaller value.
   */
  int ibeamWid = 0;
  int ibeamHt = 0;
  public final static int CURSOR = 2;

  public void init(lexicon l, String params) {
    lex = l;
    try {
      StringTokenizer st = new StringTokenizer(params);
      switch (st.countTokens()) {
        case 1:
          ptSz = Integer.parseInt(st.nextToken());
          break;
      }
      if (ptSz < 10 || ptSz > 128)
        ptSz = 36;
    } catch (Exception e) {
      ptSz = 36;
    }
    // Metrics come from a canvas Graphics with the chosen font, so measured widths match what is
    // drawn there.
    Graphics g = lex.img.getGraphics();
    f = new Font("Helvetica", Font.PLAIN, ptSz);
    g.setFont(f);
    fm = g.getFontMetrics();
    g.dispose();
    ibeamWid = fm.stringWidth("l");
  }

  public boolean handleEvent(Event e) {
    if (e.id == Event.KEY_PRESS) {
      if (e.key == Event.ENTER) {
        // One line step is the font height plus leading plus 2. With height 42 and leading 0, that
        // is 44 pixels.
        if (y < (HEIGHT - fm.getHeight()))
          y += (fm.getHeight() + fm.getLeading() + 2);
        // Enter moves down one line only while room remains, and always returns x to startX.
        x = startX;
        Graphics g = this.getGraphics();
        if (g != null) {
          paint(g);
          g.dispose();
        }
      } else if (e.key == Event.BACK_SPACE) {
        // Backspace only moves x back by lastWid and does not touch lex.img, so repeated presses
        // keep stepping by the last character's width.
        if (x > 0)
          x -= lastWid;
        Graphics g = this.getGraphics();
        if (g != null) {
          paint(g);
          g.dispose();
        }
      } else if ((e.modifiers & Event.CTRL_MASK) == 0) {
        sleepTicks = 2000;
        if (x > WIDTH)
          return true;
        Graphics g = lex.img.getGraphics();
        setRenderMode(g);
        String c = (new Character((char) e.key)).toString();
        g.setFont(f);
        g.setColor(Color.black);
        // Eight black copies around (10 + x, y + 1) and one white copy there form the outlined
        // glyph, aligned with the caret's 9 + x left edge.
        g.drawString(c, 9 + x, y + 1);
        g.drawString(c, 9 + x, y);
        g.drawString(c, 10 + x, y);
        g.drawString(c, 11 + x, y);
        g.drawString(c, 11 + x, y + 1);
        g.drawString(c, 11 + x, y + 2);
        g.drawString(c, 10 + x, y + 2);
        g.drawString(c, 9 + x, y + 2);
        g.setColor(Color.white);
        g.drawString(c, 10 + x, y + 1);
        lastWid = fm.stringWidth(c) + ibeamWid;
        x += lastWid;
        g.dispose();
        Graphics draw = this.getGraphics();
        if (draw != null) {
          paint(draw);
          draw.dispose();
        }
      }
    } else if (e.id == Event.KEY_ACTION) {
      // Arrows move one line step up or down, lastWid left, or a space width plus ibeamWid right,
      // and each moves only while the caret stays within the bounds it checks.
      if (e.key == Event.UP && y >= (fm.getHeight() + fm.getLeading() + 2))
        y -= (fm.getHeight() + fm.getLeading() + 2);
      else if (e.key == Event.DOWN && y <= (HEIGHT - (fm.getHeight() + fm.getLeading() + 2)))
        y += (fm.getHeight() + fm.getLeading() + 2);
      else if (e.key == Event.LEFT && x >= lastWid)
        x -= lastWid;
      else if (e.key == Event.RIGHT && x <= (WIDTH - (fm.charWidth(' ') + ibeamWid)))
        x += fm.charWidth(' ') + ibeamWid;
      Graphics g = this.getGraphics();
      if (g != null) {
        paint(g);
        g.dispose();
      }
    } else if (e.id == Event.MOUSE_DOWN) {
      if (plantX == 0) {
        plantX = 1;
        y = e.y;
        x = startX = e.x;
        super.repaint();
        // A new blink thread starts only when t is null.
        if (t == null)
          start();
      } else {
        lex.lbl.setText("");
        lex.lbl.requestFocus();
        lex.showNext();
      }
      return true;
    } else if ((e.id == Event.MOUSE_UP || e.id == Event.MOUSE_MOVE) && plantX == -1) {
      y = e.y;
      x = startX = e.x;
      plantX = 0;
      super.repaint();
      if (t == null)
        start();
    }
    return false;
  }

  public void stop() {
    t = null;
  }

  public void start() {
    t = new Thread(this);
    t.start();
  }

  public void run() {
    boolean blink = false;
    Graphics g = this.getGraphics();
    if (g != null)
      g.setFont(f);
    // The caret is a filled stem one line high with a small square at each corner, outlined in the
    // opposite colour, and the colours swap each tick. y2 lowers it by half the font descent.
    int y2 = fm.getDescent() >> 1;
    this.requestFocus();
    // The loop ends when stop clears t or when abort is set.
    while ((t != null) && !abort) {
      if (g != null) {
        if (blink)
          g.setColor(Color.black);
        else
          g.setColor(Color.white);
        ibeamWid = fm.charWidth('l') >> 1;
        ibeamHt = fm.getHeight();
        g.fillRect(9 + x, y - ibeamHt + y2, ibeamWid, ibeamHt);
        g.fillRect(9 + x - ibeamWid, y - ibeamHt + y2 - ibeamWid, ibeamWid, ibeamWid);
        g.fillRect(9 + x + ibeamWid, y - ibeamHt + y2 - ibeamWid, ibeamWid, ibeamWid);
        g.fillRect(9 + x + ibeamWid, y + y2, ibeamWid, ibeamWid);
        g.fillRect(9 + x - ibeamWid, y + y2, ibeamWid, ibeamWid);
        if (blink)
          g.setColor(Color.white);
        else
          g.setColor(Color.black);
        g.drawRect(9 + x - ibeamWid, y - ibeamHt + y2 - ibeamWid, ibeamWid, ibeamWid);
        g.drawRect(9 + x + ibeamWid, y - ibeamHt + y2 - ibeamWid, ibeamWid, ibeamWid);
        g.drawRect(9 + x, y - ibeamHt + y2, ibeamWid, ibeamHt);
        g.drawRect(9 + x + ibeamWid, y + y2, ibeamWid, ibeamWid);
        g.drawRect(9 + x - ibeamWid, y + y2, ibeamWid, ibeamWid);
      }
      int ticks = sleepTicks;
      // Returns to 500 ms ticks after any 2 s hold; a key pressed during this sleep sets the next.
      sleepTicks = 500;
      try {
        Thread.sleep(ticks);
      } catch (InterruptedException e) {}
      blink = !blink;
    }
    if (g != null)
      g.dispose();
  }
}
