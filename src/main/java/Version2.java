/*
 * Version hooks for 1.2 or later runtimes, using Graphics2D and BufferedImage. aliasingOn sets
 * rendering hints on a Graphics that must be a Graphics2D. getImage makes one-bit black-and-white
 * images, and getGraphics draws into them.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class Version2 extends Version {

    /**
     * Turns aliasing on, that is antialiasing off, and asks for speed and nearest-neighbour
     * scaling; only dithering is enabled.
     */
    public void aliasingOn (Graphics g) {
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
    }

    public Image getImage (int w, int h) {
	// TYPE_BYTE_BINARY stores one bit per pixel, so anything drawn is reduced to black or white.
	return new BufferedImage(w,h,BufferedImage.TYPE_BYTE_BINARY);
    }
    
    public Graphics getGraphics (Image i) {
	// The cast accepts only a BufferedImage, such as one from getImage; any other Image throws
	// ClassCastException.
	return ((BufferedImage)i).createGraphics();
    }
}
