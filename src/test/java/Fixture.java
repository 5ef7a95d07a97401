import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import static org.junit.Assert.fail;

/**
 * Starts the site stand-in and lexicon in the browser stand-in once for all tests, and drives
 * lexicon as a visitor does: old-style events posted to its components on the event thread.
 */
public class Fixture {

    static final int WHITE = 0xFFFFFFFF, BLACK = 0xFF000000;
    static lexicon lex;
    /** The site stand-in, where a test may answer a page its own way. */
    static HttpServer site;
    /** Everything printed to stdout since the fixture started. */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Each test starts from a white picture that no module draws on, without the history. */
    @Before
    public void start() throws Exception {
        lex();
        lex.verbose = false;
        quiet();
        fill(Color.white);
    }

    static synchronized lexicon lex() throws Exception {
        if (lex == null) {
            PrintStream console = System.out;
            System.setOut(new PrintStream(new java.io.OutputStream() {
                public synchronized void write(int b) { console.write(b); synchronized (out) { out.write(b); } }
            }, true));
            site = LexiconSite.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
            // the real pointer stays off the window, so no module sees it enter
            java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            new java.awt.Robot().mouseMove(screen.width - 1, screen.height - 1);
            lex = new AppletViewer().applet;
            waitFor("the loading run", () -> lex.lbl.isEditable() && !lex.firstRun);
        }
        return lex;
    }

    static String printed() {
        synchronized (out) { return out.toString(); }
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    static void post(Component target, int id, int x, int y, int key, int modifiers) throws Exception {
        onEdt(() -> target.postEvent(new Event(target, System.currentTimeMillis(), id, x, y, key, modifiers)));
    }

    /** Types text into the field and presses Enter. */
    static void type(String text) throws Exception {
        onEdt(() -> lex.lbl.setText(text));
        post(lex.lbl, Event.KEY_PRESS, 0, 0, '\n', 0);
    }

    /**
     * Shows a command as typed and waits for its list.php round. The queue it filled is then left
     * holding a dot alone, so that whatever moves on next shows a module that draws nothing.
     */
    static Module show(String command) throws Exception {
        waitFor("the previous fetch", () -> lex.prev_complete);
        type(command);
        waitFor("the fetch of " + command, () -> lex.prev_complete);
        synchronized (lex.recent) {
            lex.recent.removeAllElements();
            lex.recent.addElement(new Command("dot"));
        }
        return module();
    }

    /**
     * Shows a module that draws nothing and gives the one before it time to see its abort, so
     * that a test starts from a picture nobody else draws on.
     */
    static void quiet() throws Exception {
        show("dot");
        Thread.sleep(300);
    }

    static Module module() {
        return (Module) lex.mod;
    }

    static void mouse(int id, int x, int y) throws Exception {
        post(module(), id, x, y, 0, 0);
    }

    static void click(int x, int y) throws Exception {
        mouse(Event.MOUSE_DOWN, x, y);
        mouse(Event.MOUSE_UP, x, y);
    }

    static BufferedImage img() {
        return (BufferedImage) lex.img;
    }

    static int rgb(int x, int y) {
        return img().getRGB(x, y);
    }

    static int count(int rgb) {
        int n = 0;
        for (int y = 0; y < 512; y++)
            for (int x = 0; x < 512; x++)
                if (img().getRGB(x, y) == rgb) n++;
        return n;
    }

    static void fill(Color c) {
        Graphics g = lex.img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 512, 512);
        g.dispose();
    }

    /** Paints the left half black, the right half white. */
    static void halves() {
        fill(Color.white);
        Graphics g = lex.img.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, 256, 512);
        g.dispose();
    }

    /** Paints a checkerboard of 4 px cells, which any shift of pixels changes. */
    static void pattern() {
        for (int y = 0; y < 512; y++)
            for (int x = 0; x < 512; x++)
                img().setRGB(x, y, ((x / 4 + y / 4) & 1) == 0 ? BLACK : WHITE);
    }

    static void drag(int x0, int y0, int x1, int y1) throws Exception {
        mouse(Event.MOUSE_DOWN, x0, y0);
        mouse(Event.MOUSE_DRAG, (x0 + x1) / 2, (y0 + y1) / 2);
        mouse(Event.MOUSE_DRAG, x1, y1);
    }

    /** Waits until the next command replaces the module on screen. */
    static void waitForNext(Module shown) throws InterruptedException {
        waitFor("the next command", () -> lex.mod != shown);
    }

    /** Waits until no thread of this name is left running. */
    static void waitForEnd(String thread) throws InterruptedException {
        waitFor(thread + " to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals(thread)));
    }

    static int[] snapshot() {
        return img().getRGB(0, 0, 512, 512, null, 0, 512);
    }

    static void waitForChange(int[] before) throws InterruptedException {
        waitFor("the image to change", () -> !java.util.Arrays.equals(before, snapshot()));
    }
}
