/*
 * Plays the keyboard modules by posting key events straight to the shown module and reading the
 * picture or the module's own fields right after. The posting goes through invokeAndWait, so each
 * assert runs once the handler has finished on the event thread. Each test ends with a press that
 * moves on to the next command.
 */
import java.awt.Event;
import org.junit.Test;
import static org.junit.Assert.*;

/** The modules the visitor plays with the keyboard. */
public class KeyModulesTest extends Fixture {

    @Test
    public void keyboardTypesLettersWhereTheCaretWasPlanted() throws Exception {
        Module shown = show("keyboard 40");
        // The pointer enters the module first; the press at (100,250) then plants the caret where
        // the W is drawn.
        mouse(Event.MOUSE_MOVE, 200, 200);
        mouse(Event.MOUSE_DOWN, 100, 250);
        post(shown, Event.KEY_PRESS, 0, 0, 'W', 0);
        assertTrue(LexiconTest.blackIn(105, 210, 50, 45) > 50);
        assertEquals(0, LexiconTest.blackIn(0, 0, 512, 200));
        post(shown, Event.KEY_PRESS, 0, 0, '\n', 0);
        post(shown, Event.KEY_PRESS, 0, 0, 'W', 0);
        assertTrue("the next line starts below the first", LexiconTest.blackIn(105, 262, 50, 40) > 50);
        assertEquals(0, LexiconTest.blackIn(0, 255, 100, 60));
        mouse(Event.MOUSE_DOWN, 100, 250);
        waitForNext(shown);
    }

    @Test
    public void winMovesPacWithTheArrowsAndScoresAPucItMeets() throws Exception {
        win game = (win) show("win 1");
        // A single puc is placed 40 px to pac's right; after one right press pac's x must read 117
        // and the puc's last field 0, meaning it has been scored.
        game.pucs = new int[][] {{game.pac[0] + 40, game.pac[1], 30, 30, 1}};
        post(game, Event.KEY_ACTION, 0, 0, Event.RIGHT, 0);
        assertEquals(117, game.pac[0]);
        assertEquals(0, game.pucs[0][4]);
        assertTrue(game.running);
        post(game, Event.KEY_ACTION, 0, 0, Event.DOWN, 0);
        assertEquals(117, game.pac[1]);
        mouse(Event.MOUSE_DOWN, 10, 10);
        waitForNext(game);
    }
}
