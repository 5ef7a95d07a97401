/*
 * Tiles a GIF, fetched relative to documentBase, across the shared image on a minimum-priority
 * thread. paint shows the image with an hourglass over it until the tiling finishes and clears
 * first.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class pattern extends Module implements Runnable {

    private volatile Thread t;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	if (!Data.ERROR)
	    start();
    }

    public void update(Graphics g) {
	paint(g);
    }

    public void paint(Graphics g) {

	g.drawImage(lex.img, 0, 0, lex);
	if (first && !Data.ERROR)
	    Wait.hourGlass(g);
    }

    public void stop() {
	t = null;
    }

    public void start() {
	t = new Thread(this, "pattern");
	t.setPriority(Thread.MIN_PRIORITY);
	t.start();
    }

    public void run() {

	Image bgImg = null;
	try {
	    bgImg = Toolkit.getDefaultToolkit().getImage(new URL(documentBase + "../img/pattern2.gif"));
	    MediaTracker tracker = new MediaTracker(lex);

	    tracker.addImage(bgImg, 0);
	    // If the image hasn't loaded within 20 seconds, the lexicon repaints and run returns
	    // without tiling, so first stays set.
	    if (!tracker.waitForAll(20000)) {
		lex.repaint();
		return;
	    }
	} catch (Exception e) {
	}
	Graphics g = lex.img.getGraphics();
	if (g != null) {
	    int tileWid = bgImg.getWidth(this);
	    int tileHt = bgImg.getHeight(this);
	    int x, y;

	    // Tiles step by the image's own size, so the last tile in each row and column is clipped
	    // at the edge.
	    for (y = 0; y < HEIGHT; y += tileHt)
		for (x = 0; x < WIDTH; x += tileWid)
		    g.drawImage(bgImg, x, y, lex);

	    g.dispose();
	}
	first = false;
	repaint();
    }
}
