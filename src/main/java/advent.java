/*
 * Downloads one 32-by-32 GIF icon from Data.host on a background thread and redraws it in lex.img
 * as a grid, one cell per pixel. init starts the thread only when Data.ERROR is false. paint
 * overlays the hourglass until run clears first. If the image does not load within 20 seconds, run
 * returns early and first stays set.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

// ***** ADVENT

public class advent extends Module implements Runnable {
	private volatile Thread t;

	public void init(lexicon lex, String args) {
		this.lex = lex;

		if( Data.ERROR == false )	
			start();
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void stop() {
		t = null;
	}

	public void start() {
		t = new Thread(this, "advent");
		t.setPriority(Thread.NORM_PRIORITY - 2);
		t.start();
	}

	public void run() {
		int [] data = new int[32*32];
		Image thisImage = null;
		
		// nextInt may be negative, so the remainder spans -181..181 and imageNum falls in
		// 1003..1365.
		int imageNum = (new Random()).nextInt() % 182 + 1184;

		// grab the data from the network 
		try {
			thisImage = Toolkit.getDefaultToolkit().getImage(
					new URL("http://" + Data.host +"/shows/macadvent/gif_icons/" + imageNum + ".gif"));
		} catch( MalformedURLException e ) {
		}

		MediaTracker mt = new MediaTracker(lex);
		mt.addImage(thisImage, 0);
        PixelGrabber pg = null;
		try {
			// If the grab throws, the exception is printed and data stays all zero, so every cell
			// is drawn as a white square.
			if( mt.waitForAll(20000) == false )
			{
				lex.repaint();
				return;
			}
			else
			{
				pg = new PixelGrabber(thisImage, 0,0,32,32,data,0,32);
				pg.grabPixels();
			}
		}
		catch(Exception e) {System.out.println(e);};
		first = false;
		int index=0;

		Graphics imgG = lex.img.getGraphics();
		
		if( imgG != null )
		{
			setRenderMode(imgG);
	
			// The cell size is WIDTH/32, so 32 cells span the width. The nested outlines measure
			// ymove-1, ymove-3 and ymove-7 pixels.
			int ymove = (WIDTH >> 5);
			int ysize = ymove-1;
			int size = ysize-2;
			int size2 = size-4;
	
			for (int i=0; i < HEIGHT; i += ymove) {
				if (abort) break;
	
				for (int j=0; j < WIDTH; j += ymove) {
					if (abort) break;
	
					if(data[index++] == -1){ // opaque white pixel
						imgG.drawRect(j, i, ysize, ysize);
						imgG.drawOval(j, i, ysize, ysize);
						imgG.drawRect(j+1, i+1, size, size);
						imgG.drawOval(j+1, i+1, size, size);
						imgG.drawOval(j+3, i+3, size2, size2);
					}else{
						imgG.setColor(Color.white);
						imgG.fillRect(j, i, ymove, ymove);
						imgG.setColor(Color.black);
					}
				}
				repaint(0, i, WIDTH, ymove);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
			imgG.dispose();
		}

	}

	public void paint(Graphics g) {

		g.drawImage(lex.img, 0, 0, lex);
		if (first && Data.ERROR == false) {
			Wait.hourGlass(g);
		}

	}
}
