/*
 * Checks the modules that draw by themselves once their command is shown, reading pixels of the
 * shared 512 × 512 picture after each has had time to draw. Each test calls show to type a command
 * and wait for its fetch, then polls with waitFor, because the module draws apart from the test.
 * The asserts after a wait expect the rest of the figure to be there once the polled point is.
 * Some tests paint a starting picture with fill or halves so that whitening or inversion can be
 * seen.
 */
import java.awt.Color;
import java.awt.Graphics;
import org.junit.Test;
import static org.junit.Assert.*;

/** The modules that draw by themselves once typed, each shown as the visitor types it. */
public class DrawingModulesTest extends Fixture {


    /** Waits until the module has drawn some ink on the white picture. */
    static void waitForInk(String command) throws Exception {
        show(command);
        // Counts black over the whole picture on each poll, so any stroke at all ends the wait;
        // the picture starts white, so no black is left over from before.
        waitFor(command + " to draw", () -> count(BLACK) > 0);
    }

    @Test
    public void newsTextXrayBinarySamplerScalesActionAndDogDrawInk() throws Exception {
        // Each command gets its own start by hand, since the loop runs inside one test; otherwise
        // the ink of the previous module would already satisfy the black count.
        for (String command : new String[] {"news", "text 3", "x_ray 10", "binary", "sampler", "scales 10", "action", "dog"}) {
            start();
            waitForInk(command);
        }
    }

    @Test
    public void samplerDrawsWhiteSquaresAfterItsFigures() throws Exception {
        // On a black start a white pixel can only come from the module, which tells its white
        // squares apart from the background.
        fill(Color.black);
        show("sampler");
        // Waits until no thread named sampler is running, so the count below reads the finished
        // picture.
        waitForEnd("sampler");
        int white = 0;
        // Samples one point per 32 px cell, 16 across and 5 down from its corner, 16 × 16 = 256
        // samples in all; more than 32 white ones count as the squares being drawn.
        for (int y = 0; y < 512; y += 32)
            for (int x = 0; x < 512; x += 32)
                if (rgb(x + 16, y + 5) == WHITE) white++;
        assertTrue(white + " white squares", white > 32);
    }

    @Test
    public void checkerLeavesAlternatingCells() throws Exception {
        show("checker 4");
        // (448, 64) lies in the last of four 128 px columns, so earlier cells are expected to be
        // done by the time it turns black.
        waitFor("the last column", () -> rgb(448, 64) == BLACK);
        // With 128 px cells, (64,64) and (192,192) share one colour and the other two points the
        // other, a board whose top left cell is white.
        assertEquals(WHITE, rgb(64, 64));
        assertEquals(BLACK, rgb(64, 192));
        assertEquals(BLACK, rgb(192, 64));
        assertEquals(WHITE, rgb(192, 192));
    }

    @Test
    public void bullseyeAlternatesItsRings() throws Exception {
        show("bullseye 4");
        // Along x = 256, the points at y 32, 96, 160 and 256 alternate black and white, one point
        // per ring out from the centre.
        waitFor("the rings", () -> rgb(256, 32) == BLACK);
        assertEquals(WHITE, rgb(256, 96));
        assertEquals(BLACK, rgb(256, 160));
        assertEquals(WHITE, rgb(256, 256));

        // A ring count far larger than the picture can hold must still let the module finish,
        // which the wait reads as its first flag clearing.
        Module shown = show("bullseye 1000");
        waitFor("as many rings as fit", () -> !shown.first);
    }

    @Test
    public void bamInvertsTheMiddle() throws Exception {
        show("bam 8");
        waitFor("the star", () -> rgb(256, 256) == BLACK);
        // The corner stays white while the centre turns black, so only the middle is inverted.
        assertEquals(WHITE, rgb(2, 2));
    }

    @Test
    public void barcodeStartsWithAFullHeightBar() throws Exception {
        show("barcode");
        // (8, 500) is at the left edge and near the bottom, so black there means the first bar
        // reaches down the full height.
        waitFor("the first bar", () -> rgb(8, 500) == BLACK);
    }

    @Test
    public void revolutionFillsOppositeQuarters() throws Exception {
        show("revolution 64");
        // Within the top left 64 px square, (16,16) and (48,48) sit in diagonally opposite
        // quarters and (48,16) in another one.
        waitFor("the first cell", () -> rgb(16, 16) == BLACK);
        assertEquals(WHITE, rgb(48, 16));
        assertEquals(BLACK, rgb(48, 48));
    }

    @Test
    public void gridCrossesBarsThatCancelWhereTheyMeet() throws Exception {
        show("grid 3");
        // A point on one bar alone turns black, while the points the test expects at crossings
        // stay white, since the bars cancel where they meet.
        waitFor("the bars", () -> rgb(1, 200) == BLACK);
        assertEquals(WHITE, rgb(1, 1));
        assertEquals(BLACK, rgb(200, 170));
        assertEquals(WHITE, rgb(100, 100));
    }

    @Test
    public void barsWhitenEveryOtherColumn() throws Exception {
        // On a black start, bars 4 whitens alternate 128 px columns: x 64 and 320 turn white, x
        // 192 stays black.
        fill(Color.black);
        show("bars 4");
        waitFor("the bars", () -> rgb(64, 64) == WHITE);
        assertEquals(BLACK, rgb(192, 64));
        assertEquals(WHITE, rgb(320, 300));
    }

    @Test
    public void invertSwapsBlackAndWhite() throws Exception {
        // halves leaves x below 256 black and the rest white, so after the swap (100,100) is white
        // and (400,100) black.
        halves();
        show("invert");
        waitFor("the swap", () -> rgb(100, 100) == WHITE);
        assertEquals(BLACK, rgb(400, 100));
    }

    @Test
    public void whiteoutAndBlackoutFillTheWholePicture() throws Exception {
        halves();
        show("whiteout");
        // Compares against all 512 × 512 = 262144 pixels, so a single pixel of the other colour
        // keeps the wait going.
        waitFor("white", () -> count(WHITE) == 512 * 512);
        show("blackout");
        waitFor("black", () -> count(BLACK) == 512 * 512);
    }

    @Test
    public void clearFillsTheMiddleWithItsColour() throws Exception {
        // A black 200 px square centred on (256,256), with white all round it, is what clear works
        // on.
        Graphics g = lex.img.getGraphics();
        g.setColor(Color.black);
        g.fillRect(156, 156, 200, 200);
        g.dispose();
        show("clear 1");
        waitFor("the middle", () -> rgb(256, 256) == WHITE);
        // every corner moved out toward its edges, not only the top left one
        for (int[] corner : new int[][] {{100, 100}, {420, 100}, {100, 420}, {420, 420}})
            assertEquals(corner[0] + "," + corner[1], BLACK, rgb(corner[0], corner[1]));

        // On white, clear 0 fills the middle black; on black, clear 1 fills it white, so the
        // colour comes from the argument and not from the picture.
        fill(Color.white);
        show("clear 0");
        waitFor("the middle", () -> rgb(256, 256) == BLACK);
        fill(Color.black);
        show("clear 1");
        waitFor("the middle", () -> rgb(256, 256) == WHITE);
    }

    @Test
    public void progressDrawsItsBorderInTheGivenColour() throws Exception {
        // Points at the left and right edges, halfway down, must both turn black.
        show("progress 0");
        waitFor("the border", () -> rgb(0, 256) == BLACK && rgb(511, 256) == BLACK);
    }

    @Test
    public void spiritFillsItsPolygon() throws Exception {
        // spirit's exact shape is not checked; any pixel that differs from the snapshot counts as
        // drawn.
        int[] before = snapshot();
        show("spirit 10 5");
        waitForChange(before);
    }
}
