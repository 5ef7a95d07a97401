/*
 * Stand-in for the browser's Java plug-in, which hosted lexicon on its web page. It does the
 * plug-in's part and no more: a Frame titled lexicon, the applet's parameters from name=value
 * arguments (script, msie, width), init, show and start; showStatus and showDocument print a line.
 * Run: java -cp target/lexicon.jar stubs/AppletViewer.java [name=value ...]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({"removal", "deprecation"})
public class AppletViewer extends Frame implements AppletStub, AppletContext {

    final Map<String, String> params = new HashMap<>();
    final lexicon applet = new lexicon();

    public AppletViewer(String... args) {
        super("lexicon");
        for (String a : args) {
            int eq = a.indexOf('=');
            if (eq > 0) params.put(a.substring(0, eq), a.substring(eq + 1));
        }
        int width = Integer.parseInt(params.getOrDefault("width", "512"));
        setLayout(null);
        applet.setStub(this);
        applet.setBounds(0, 0, width, width + 23);
        applet.setVisible(false);
        add(applet);
        addNotify();
        setSize(width + getInsets().left + getInsets().right, width + 23 + getInsets().top + getInsets().bottom);
        applet.setLocation(getInsets().left, getInsets().top);
        applet.init();
        applet.setVisible(true);
        setVisible(true);
        applet.start();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
    }

    public static void main(String[] args) {
        new AppletViewer(args);
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return url(Data.documentBase); }
    // Gives the document base, where AppletStub gives the directory holding the applet's code.
    public URL getCodeBase() { return url(Data.documentBase); }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    // Always null, where AppletContext finds a page's applet by name.
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
    // Both showDocument forms only print the URL, where a browser would be asked to load the page.
    public void showDocument(URL url) { System.out.println("showDocument: " + url); }
    public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " " + target); }
    public void showStatus(String s) { System.out.println("status: " + s); }
    // Streams are dropped and getStream gives null, where AppletContext keeps each under its key.
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }

    private static URL url(String s) {
        try { return new URL(s); } catch (MalformedURLException e) { throw new IllegalArgumentException(s, e); }
    }
}
