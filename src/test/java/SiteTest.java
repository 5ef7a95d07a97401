import java.awt.Event;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Test;
import static org.junit.Assert.*;

/** The jobs that go through the applet's web site: shared commands, saving, line and fetching. */
public class SiteTest extends Fixture {


    static String text(String url) {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes());
        } catch (java.io.IOException e) {
            // Unchecked, so it can be called inside waitFor lambdas, which cannot throw checked
            // exceptions.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The addresses that showDocument has printed on whole lines so far. */
    static java.util.List<String> documents() {
        String text = printed();
        java.util.List<String> urls = new java.util.ArrayList<>();
        // Cuts the text at its last newline, so a line still being printed is not read half done.
        for (String line : text.substring(0, text.lastIndexOf('\n') + 1).split("\n"))
            if (line.startsWith("showDocument: ")) urls.add(line.split(" ")[1]);
        return urls;
    }

    static int[] picture(String url) throws Exception {
        java.awt.image.BufferedImage p = ImageIO.read(new URL(url));
        // Returns pixels row by row, the layout snapshot uses, so the two arrays compare index by
        // index.
        return p.getRGB(0, 0, p.getWidth(), p.getHeight(), null, 0, p.getWidth());
    }

    @Test
    public void typedCommandsAreSentAndOthersCommandsAreShownNextWithTheirName() throws Exception {
        lex.verbose = true;
        // Puts invert under the name alice into the site's list, so the applet picks it up on its
        // next fetch.
        text(Data.listURL("invert", "", true, 0, "alice"));
        type("checker 3");
        waitFor("the fetch", () -> lex.prev_complete);
        // The site's list must now hold the typed command on a line of its own.
        assertTrue(text(Data.listURL(null, null, false, 0, "")).contains(" checker 3\n"));
        Module shown = module();
        mouse(Event.MOUSE_DOWN, 10, 10);
        waitForNext(shown);
        // The next module is the one sent under alice, and the status shows the name in capitals.
        assertTrue(module() instanceof invert);
        waitFor("the status line", () -> printed().contains("status:  ALICE --> invert"));
    }

    @Test
    public void saveAndCtrlSUploadThePictureAndTheSiteServesItBack() throws Exception {
        // One round saves with the save command and the other with Ctrl+S (key 19) in the field;
        // the disc sits lower the second time, so the two pictures differ.
        for (int attempt = 0; attempt < 2; attempt++) {
            halves();
            Graphics g = lex.img.getGraphics();
            g.fillOval(300, 100 + attempt * 200, 80, 80);
            g.dispose();
            int[] saved = snapshot();
            // The number of addresses already shown is the index the new one will take.
            int shown = documents().size();
            if (attempt == 0) show("save");
            else post(lex.lbl, Event.KEY_PRESS, 0, 0, 19, Event.CTRL_MASK);
            waitFor("the saved picture's address", () -> documents().size() > shown);
            String url = documents().get(shown);
            assertTrue(url, url.startsWith(Data.documentBase + "your.gif?img="));
            int[] served = picture(url);
            // Compares only whether each pixel is white, not its exact value.
            for (int i = 0; i < saved.length; i++)
                assertEquals("pixel " + i, saved[i] == WHITE, served[i] == WHITE);
        }
    }

    @Test
    public void lineSendsEachStrokeAndDrawsTheOnesBeforeIt() throws Exception {
        show("line 20 5");
        drag(100, 100, 200, 100);
        mouse(Event.MOUSE_UP, 200, 100);
        // The applet does not draw its own stroke: (125,100) on it stays white until the site
        // sends the stroke back.
        assertEquals(WHITE, rgb(125, 100));
        // hits.php lists the requests; the wait ends once the stroke's POST to line.php is logged.
        waitFor("the first stroke", () -> text(Data.documentBase + "hits.php").contains("POST /act/02/lexicon/docs/line.php"));
        drag(100, 300, 200, 300);
        mouse(Event.MOUSE_UP, 200, 300);
        // The second stroke brings the first one back from the site, and only then is it drawn.
        waitFor("the first stroke from the site", () -> rgb(125, 100) == BLACK);
        assertTrue(printed().contains("status: stroke 1 of"));
    }

    @Test
    public void picturesFromFixedAddressesAreDrawnAsFetched() throws Exception {
        // Each command is paired with the page it fetches, and the picture must equal that page
        // pixel for pixel.
        String[][] fetches = {
            {"chief 42", "chief.php?num=42&size=512"},
            {"map 40 -74", "map.php?size=512&lat=40.0&lon=-74.0"},
            {"undo", "../img/undo.512.gif"},
            {"glyphiti", "glyphiti.php?size=512"},
            {"icon", "icon.php?size=512"}};
        for (String[] fetch : fetches) {
            start();
            Module shown = show(fetch[0]);
            // first clearing is taken as the module having drawn its picture.
            waitFor(fetch[0], () -> !shown.first);
            assertArrayEquals(fetch[0], picture(Data.documentBase + fetch[1]), snapshot());
        }
    }

    @Test
    public void patternTilesTheFetchedTile() throws Exception {
        Module shown = show("pattern");
        waitFor("the tiles", () -> !shown.first);
        int[] tile = picture(Data.documentBase + "../img/pattern2.gif");
        // Every fifth column of every seventh row must match the 32 × 32 tile at x mod 32, y mod
        // 32; for example (35,14) compares with tile index 14 × 32 + 3 = 451.
        for (int y = 0; y < 512; y += 7)
            for (int x = 0; x < 512; x += 5)
                assertEquals(tile[(y % 32) * 32 + x % 32], rgb(x, y));
    }

    @Test
    public void picturesFromRandomAddressesAreDrawn() throws Exception {
        for (String command : new String[] {"chaos", "wrapper", "advent"}) {
            start();
            Module shown = show(command);
            // Random addresses give no page to compare with, so some black after first clears is
            // all that is checked.
            waitFor(command, () -> !shown.first && count(BLACK) > 0);
        }
    }

    @Test
    public void fetchedTextsAreDrawn() throws Exception {
        // A temporary file gives load a text to fetch through a file: URI.
        File file = File.createTempFile("lexicon", ".txt");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "a line that load draws\n");
        for (String command : new String[] {"headline", "hits", "source", "load " + file.toURI()}) {
            start();
            show(command);
            waitFor(command, () -> count(BLACK) > 0);
        }
    }

    @Test
    public void oilDrawsTheOutlinesOfItsData() throws Exception {
        show("oil");
        // The outer outline reaches 215 px right of the centre, while 150 px right lies inside it
        // and stays white.
        waitFor("the outer shape", () -> rgb(256 + 215, 256) == BLACK && rgb(256 + 150, 256) == WHITE);

        // a black square whose pairs split at a sign, with no comma, over a white one that clears
        // each frame
        String path = "/act/02/lexicon/docs/oil.dat.gz";
        // The handler answers with the gzip of the path data and closes the exchange; the finally
        // below removes it, so later tests get the usual page.
        site.createContext(path, ex -> {
            java.io.ByteArrayOutputStream gz = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(gz)) {
                out.write("#M-200,-200H200V200H-200#M-200,-200H200V200H-200#M100-100L100,100L-100,100L-100-100\n".getBytes());
            }
            ex.sendResponseHeaders(200, gz.size());
            ex.getResponseBody().write(gz.toByteArray());
            ex.close();
        });
        try {
            start();
            show("oil");
            waitForEnd("oil");
        } finally {
            site.removeContext(path);
        }
        for (int[] p : new int[][] {{176, 256}, {336, 256}, {256, 176}, {256, 336}})
            assertEquals(p[0] + "," + p[1], BLACK, rgb(p[0], p[1]));
    }
}
