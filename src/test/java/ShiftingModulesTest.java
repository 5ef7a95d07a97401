/*
 * Checks the modules that move the picture's own pixels, by giving them a known picture and
 * watching where it goes. The loop test paints the 4 px checkerboard after a quiet module, so that
 * no other module draws over it, and waits for any change. The other tests paint blocks whose
 * edges show where pixels went.
 */
import java.awt.Color;
import java.awt.Graphics;
import org.junit.Test;
import static org.junit.Assert.assertEquals;

/** The modules that move the picture's own pixels around. */
public class ShiftingModulesTest extends Fixture {

    @Test
    public void quiltJealousSinkholeDeltaWaffleYearnAndTraumaMoveThePixels() throws Exception {
        for (String command : new String[] {"quilt 2", "jealous 3", "sinkhole", "delta 1", "waffle 64", "yearn", "trauma 2 5"}) {
            quiet();
            pattern();
            int[] before = snapshot();
            show(command);
            waitForChange(before);
        }
    }

    @Test
    public void zapShiftsEvenRowsRightAndOddRowsLeft() throws Exception {
        halves();
        Graphics g = lex.img.getGraphics();
        g.setColor(Color.black);
        g.fillRect(500, 0, 12, 512);
        g.dispose();
        show("zap 10");
        // Row 0 carries black from the left half past x 256 and row 1 carries white left to x 250,
        // so even and odd rows shift opposite ways; the block at x 500 to 511 shows on row 1 at
        // 495.
        waitFor("the shift", () -> rgb(260, 0) == BLACK && rgb(250, 1) == WHITE);
        assertEquals("the right edge of an odd row moved left", BLACK, rgb(495, 1));
    }

    @Test
    public void deltaMovesEachColumnAndRowByAPixel() throws Exception {
        fill(Color.white);
        Graphics g = lex.img.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, 512, 256);
        g.dispose();
        show("delta");
        // Waits until no thread named delta is left running, so the finished picture is read.
        waitForEnd("delta");
        assertEquals(BLACK, rgb(400, 156));
        assertEquals(WHITE, rgb(400, 356));
    }

    @Test
    public void streakerCopiesTheTopLeftQuarterDownRight() throws Exception {
        fill(Color.white);
        Graphics g = lex.img.getGraphics();
        g.fillRect(0, 0, 256, 256);
        g.dispose();
        show("streaker 0");
        waitFor("the copy", () -> rgb(400, 400) == BLACK);
    }

    @Test
    public void miseEnAbimeShrinksThePictureIntoRepeatedTiles() throws Exception {
        halves();
        show("mise_en_abime 4");
        // After four steps the left-black picture repeats as narrow tiles: along y 10 the colour
        // alternates at x 8, 24 and 40, and x 40 is also black far down.
        waitFor("the fourth step", () -> rgb(8, 10) == BLACK && rgb(24, 10) == WHITE && rgb(40, 10) == BLACK && rgb(40, 300) == BLACK);
    }
}
