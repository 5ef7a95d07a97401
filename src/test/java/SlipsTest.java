import java.awt.Event;
import java.awt.Graphics;
import org.junit.Test;
import static org.junit.Assert.*;

/** say on a repaint, and detail with a block size that does not divide the width. */
public class SlipsTest extends Fixture {

    @Test
    public void sayDrawsItsTextOnceWhateverTheRepaints() throws Exception {
        Module shown = show("say hello world");
        waitFor("the text", () -> count(BLACK) > 0);
        onEdt(() -> { });
        int[] once = snapshot();
        onEdt(() -> { Graphics g = shown.getGraphics(); shown.paint(g); g.dispose(); });
        assertArrayEquals(once, snapshot());
    }

    @Test
    public void detailMagnifiesABlockOfAnySizeAndThenMovesOn() throws Exception {
        halves();
        detail shown = (detail) show("detail 100");
        mouse(Event.MOUSE_DOWN, 256, 256);
        waitFor("the grid", () -> shown.done);
        // row 50 of cells holds row 50 of the block: black on its left, white from column 32 on
        assertEquals(WHITE, rgb(0, 250));
        assertEquals(BLACK, rgb(162, 252));
        mouse(Event.MOUSE_DOWN, 256, 256);
        waitForNext(shown);
    }
}
