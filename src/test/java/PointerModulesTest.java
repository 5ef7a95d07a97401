/*
 * Checks the modules drawn with the pointer by posting presses, drags and releases straight to the
 * shown module and reading the picture back. Drawing done inside an event handler is asserted at
 * once, and drawing done apart from the event thread is waited for. Each test then presses or
 * releases until the module has used up its count and waitForNext sees the dot that show left
 * queued.
 */
import java.awt.Event;
import org.junit.Test;
import static org.junit.Assert.*;

/** The modules that draw where the visitor presses and drags, and move on after their count. */
public class PointerModulesTest extends Fixture {

    @Test
    public void dotDrawsADiscOnReleaseAndMovesOnAfterItsCount() throws Exception {
        // dot 1 64 draws its disc on the release: its centre (100,100) is black and a point 20 px
        // above it is still white, and with a count of 1 the next press moves on.
        Module dot = show("dot 1 64");
        mouse(Event.MOUSE_UP, 100, 100);
        assertEquals(BLACK, rgb(100, 100));
        assertEquals(WHITE, rgb(100, 80));
        mouse(Event.MOUSE_DOWN, 100, 100);
        waitForNext(dot);
    }

    @Test
    public void strokesOfGasScribbleStructureAndNotationDrawThenMoveOn() throws Exception {
        for (String command : new String[] {"gas 1", "scribble 10 1", "structure 20 1", "notation 20 1"}) {
            // start is called by hand because one test runs all four commands; each gets a white
            // picture and a quiet module.
            start();
            Module shown = show(command);
            drag(100, 100, 200, 140);
            waitFor(command + " to draw", () -> count(BLACK) > 0);
            // The release ends the stroke, and with a count of 1 the module moves on.
            mouse(Event.MOUSE_UP, 200, 140);
            waitForNext(shown);
        }
    }

    @Test
    public void rorschachMirrorsItsShapeAboutThePress() throws Exception {
        Module shown = show("rorschach 1");
        // The press at x 200 is the mirror's axis: the drag to x 150 inks (180,180) and its mirror
        // (220,180) alike, while (240,150) lies outside the shape.
        mouse(Event.MOUSE_DOWN, 200, 100);
        mouse(Event.MOUSE_DRAG, 150, 200);
        assertEquals(BLACK, rgb(180, 180));
        assertEquals(BLACK, rgb(220, 180));
        assertEquals(WHITE, rgb(240, 150));
        mouse(Event.MOUSE_DOWN, 300, 300);
        waitForNext(shown);
    }

    @Test
    public void evilKeepsItsLastShapeWhenItMovesOn() throws Exception {
        Module shown = show("evil");
        // After six presses the module moves on, and its last shape stays in the picture while the
        // far corner is untouched.
        for (int i = 0; i < 6; i++) mouse(Event.MOUSE_DOWN, 400, 256);
        waitForNext(shown);
        assertEquals(BLACK, rgb(330, 256));
        assertEquals(WHITE, rgb(100, 100));
    }

    @Test
    public void nuclearDrawsSectorsAndMovesOnAfterItsCount() throws Exception {
        Module shown = show("nuclear 40 1");
        mouse(Event.MOUSE_DOWN, 200, 200);
        // The press draws at once: 12 px above it is black, while (210,194) falls between sectors.
        assertEquals(BLACK, rgb(200, 188));
        assertEquals(WHITE, rgb(210, 194));
        mouse(Event.MOUSE_UP, 200, 200);
        waitForNext(shown);
    }

    @Test
    public void dripBombVortexAndWebChangeThePictureThenMoveOn() throws Exception {
        // Two colours on the picture let a change show whichever way drip moves pixels.
        halves();
        Module shown = show("drip");
        int[] before = snapshot();
        drag(300, 100, 400, 300);
        waitForChange(before);
        mouse(Event.MOUSE_UP, 400, 300);
        waitForNext(shown);

        // quiet shows dot and waits, so drip has stopped before halves repaints the picture.
        quiet();
        halves();
        shown = show("bomb");
        before = snapshot();
        mouse(Event.MOUSE_DOWN, 200, 200);
        // each bomb falls in one colour at random places, so a few may all match what they cover
        for (int i = 0; i < 20 && java.util.Arrays.equals(before, snapshot()); i++)
            mouse(Event.MOUSE_DRAG, 200, 200);
        waitForChange(before);
        mouse(Event.MOUSE_UP, 200, 200);
        waitForNext(shown);

        quiet();
        halves();
        shown = show("vortex");
        before = snapshot();
        mouse(Event.MOUSE_DOWN, 300, 200);
        // A press and two small drags are enough to move pixels; the second press moves on.
        mouse(Event.MOUSE_DRAG, 310, 210);
        mouse(Event.MOUSE_DRAG, 320, 220);
        waitForChange(before);
        mouse(Event.MOUSE_DOWN, 300, 200);
        waitForNext(shown);

        quiet();
        halves();
        shown = show("web 1");
        before = snapshot();
        drag(256, 256, 350, 280);
        // A drag in two stages, an extra drag and a release make the first strand.
        mouse(Event.MOUSE_DRAG, 400, 340);
        mouse(Event.MOUSE_UP, 400, 340);
        waitForChange(before);
        mouse(Event.MOUSE_DOWN, 100, 100);
        waitForNext(shown);
    }

    @Test
    public void fissureDrawsAPassPerPressAndMovesOnAfterItsSteps() throws Exception {
        // A first pass is drawn without any press; the first press leaves the same module shown
        // and the second moves on.
        Module shown = show("fissure 2 50");
        waitFor("the first pass", () -> count(BLACK) > 0);
        mouse(Event.MOUSE_DOWN, 10, 10);
        assertSame(shown, module());
        mouse(Event.MOUSE_DOWN, 10, 10);
        waitForNext(shown);
    }

    @Test
    public void curlDrawsThroughFiveClicksAndMovesOnAtTheNext() throws Exception {
        Module shown = show("curl 1 20");
        int[][] points = {{100, 100}, {200, 300}, {300, 100}, {400, 300}, {450, 150}};
        // Each click adds one of five points to the curve; the press after them moves on.
        for (int[] p : points) click(p[0], p[1]);
        waitFor("the curve in the picture", () -> count(BLACK) > 0);
        mouse(Event.MOUSE_DOWN, 10, 10);
        waitForNext(shown);
    }

    @Test
    public void enclosureDrawsFinerGridsThenJoinsTheClicks() throws Exception {
        // The first release starts the grid; after two more the status reads 3 of 3, and one
        // release past that moves on.
        Module shown = show("enclosure 0 3 1");
        mouse(Event.MOUSE_UP, 100, 100);
        waitFor("the grid", () -> count(BLACK) > 0);
        mouse(Event.MOUSE_UP, 300, 300);
        mouse(Event.MOUSE_UP, 200, 400);
        waitFor("the status", () -> printed().contains("status: enclosure 3 of 3"));
        mouse(Event.MOUSE_UP, 300, 300);
        waitForNext(shown);

        // at cell size 1 the walls of the row in progress show until the next row covers them
        start();
        show("enclosure 0 2 1");
        mouse(Event.MOUSE_UP, 100, 100);
        waitFor("the walls of cell size 1", () -> count(BLACK) > 0);
    }

    @Test
    public void meshIsDrawnIntoThePictureOnTheClickThatMovesOn() throws Exception {
        // Nothing is in the picture before the click; the mesh is drawn in as that click moves on.
        Module shown = show("mesh 3 3 5");
        assertEquals(0, count(BLACK));
        mouse(Event.MOUSE_DOWN, 10, 10);
        waitForNext(shown);
        assertTrue(count(BLACK) > 0);
    }

    @Test
    public void nameTakesOneLetterFromEachColumn() throws Exception {
        Module shown = show("name");
        // x 50, 250 and 450 fall in different columns, and where in the column the press lands
        // picks the letter written into nameStr at the next place.
        mouse(Event.MOUSE_DOWN, 50, 45);
        waitFor("C", () -> lex.nameStr.charAt(0) == 'C');
        mouse(Event.MOUSE_DOWN, 250, 5);
        waitFor("A", () -> lex.nameStr.charAt(1) == 'A');
        mouse(Event.MOUSE_DOWN, 450, 25);
        waitFor("B", () -> lex.nameStr.equals("CAB"));
        // A fourth press, after all three letters are in, moves on.
        mouse(Event.MOUSE_DOWN, 450, 25);
        waitForNext(shown);
    }
}
