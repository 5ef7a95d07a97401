/*
 * Checks the applet's own behaviour rather than what the modules draw. Its start overrides the
 * fixture's, so JUnit runs this one alone: verbose stays on and there is neither the quiet module
 * nor the white fill. Tests that read pixels fill the picture or show a command first. Lines
 * beginning "status:" and "showDocument:" are read back from the captured stdout.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.*;

/** The applet's own jobs: start, script, click, Enter, help, completion and the logo. */
public class LexiconTest extends Fixture {

    @Before
    public void start() throws Exception {
        lex();
        lex.verbose = true;
    }

    @Test
    public void startLoadsTheDefaultScriptAndMakesTheFieldEditable() {
        assertTrue(lex.lbl.isEditable());
        assertEquals("", lex.lbl.getText());
        // The script holds exactly the first SCRIPT_END entries of Data.modules, in order,
        // compared by module name.
        assertEquals(Data.SCRIPT_END, lex.script.size());
        for (int i = 0; i < Data.SCRIPT_END; i++)
            assertEquals(Data.modules[i], ((Command) lex.script.elementAt(i)).getModule());
        // Searches everything printed since the fixture started, so this passes however long ago
        // loading ended.
        assertTrue(printed().contains("status: Finished loading."));
    }

    @Test
    public void startsOnARuntimeWhoseVersionIsTwoCharactersLong() throws Exception {
        String real = System.getProperty("java.version");
        // A class loader with no parent loads Data and Module afresh, so their static setup sees
        // the two-character version; VERSION must come out as 21.
        System.setProperty("java.version", "21");
        try (java.net.URLClassLoader fresh = new java.net.URLClassLoader(
                new java.net.URL[] {Data.class.getProtectionDomain().getCodeSource().getLocation()}, null)) {
            Class.forName("Data", true, fresh);
            assertEquals(21f, Class.forName("Module", true, fresh).getField("VERSION").getFloat(null), 0f);
        } finally {
            // Restores the real property even when loading fails, since every test shares the
            // JVM's properties.
            System.setProperty("java.version", real);
        }
    }

    @Test
    public void scriptParameterReplacesTheDefaultScriptAndRunsFirst() throws Exception {
        // A second viewer with its own applet; in the script parameter both + and %20 become
        // spaces, giving two commands that replace the default script.
        AppletViewer other = new AppletViewer("script=checker+5 say%20hi");
        try {
            assertEquals(2, other.applet.script.size());
            assertEquals("checker 5", other.applet.script.elementAt(0).toString());
            assertEquals("say", ((Command) other.applet.script.elementAt(1)).getModule());
            waitFor("the script's first command", () -> other.applet.mod instanceof checker);
        } finally {
            // Stopped and disposed even on failure, so the second applet does not keep running
            // beside the shared one.
            other.applet.stop();
            other.dispose();
        }
    }

    @Test
    public void clickShowsTheNextCommand() throws Exception {
        show("checker 2");
        // Emptying the queue of others' commands makes the click take the script entry at cur, so
        // the new module's class must be named after it.
        lex.recent.removeAllElements();
        Command next = (Command) lex.script.elementAt(lex.cur);
        Module before = module();
        mouse(Event.MOUSE_DOWN, 100, 100);
        assertNotSame(before, module());
        assertEquals(next.getModule(), module().getClass().getName());
    }

    @Test
    public void enterQueuesEachCommandShowsTheFirstAndDrawsTheHistory() throws Exception {
        waitFor("the previous fetch", () -> lex.prev_complete);
        fill(Color.white);
        // One line with two commands: the first is shown at once and goes into history, and the
        // rest is queued in recent.
        type("dot 3 invert");
        assertTrue(module() instanceof dot);
        assertEquals("", lex.lbl.getText());
        assertEquals("dot 3", lex.history.lastElement());
        assertTrue("invert is queued", lex.recent.toString().contains("invert"));
        // The history is drawn as glyphs in a band near the top left; more than 20 black pixels
        // there count as drawn.
        assertTrue("the history in glyphs", blackIn(5, 30, 60, 21) > 20);

        // After verbose 0 no history is drawn, so the white picture stays wholly white when dot is
        // shown.
        show("verbose 0");
        assertFalse(lex.verbose);
        fill(Color.white);
        show("dot");
        assertEquals(0, blackIn(0, 0, 512, 512));
    }

    @Test
    public void emptyEnterShowsNothingAndQuestionMarkShowsHelp() throws Exception {
        show("dot");
        Module before = module();
        type("");
        assertSame(before, module());
        type("?");
        assertTrue(module() instanceof help);
        waitFor("help.php", () -> printed().contains("showDocument: " + Data.documentBase + "help.php _blank"));
    }

    @Test
    public void typingCompletesAModuleNameAndRightAcceptsIt() throws Exception {
        onEdt(() -> { lex.lbl.setText("che"); lex.lbl.setCaretPosition(3); });
        // Completion runs on the key release: che fills out to checker with the added letters 3 to
        // 7 selected, so typing on replaces them.
        post(lex.lbl, Event.KEY_RELEASE, 0, 0, 'e', 0);
        assertEquals("checker", lex.lbl.getText());
        assertEquals(3, lex.lbl.getSelectionStart());
        assertEquals(7, lex.lbl.getSelectionEnd());
        // The right arrow accepts the completion and adds a space.
        post(lex.lbl, Event.KEY_ACTION, 0, 0, Event.RIGHT, 0);
        assertEquals("checker ", lex.lbl.getText());
        // the completion that takes key releases alone, with more letters than the first names
        onEdt(() -> { lex.lbl.setText("barco"); lex.lbl.setCaretPosition(5); lex.lbl.textEvtMacNets(); });
        assertEquals("barcode", lex.lbl.getText());
        onEdt(() -> lex.lbl.setText(""));
    }

    @Test
    public void logoClickShowsTheSiteMaze() throws Exception {
        for (Component c : lex.getComponents())
            if (c instanceof Logo) post(c, Event.MOUSE_DOWN, 5, 5, 0, 0);
        assertTrue(printed().contains("showDocument: " + Data.documentBase + "siteMaze.php?size=512"));
    }

    /**
     * Counts pure black pixels in the w × h rectangle whose top left is (x0,y0); the other test
     * classes call it too.
     */
    static int blackIn(int x0, int y0, int w, int h) {
        int n = 0;
        for (int y = y0; y < y0 + h; y++)
            for (int x = x0; x < x0 + w; x++)
                if (rgb(x, y) == BLACK) n++;
        return n;
    }
}
