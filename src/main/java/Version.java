/*
 * Abstract graphics hooks, implemented by Version2, that Module loads by name on 1.2 or later
 * runtimes.
 */
import java.awt.Graphics;
import java.awt.Image;

public abstract class Version {

    public abstract void aliasingOn (Graphics g);
    public abstract Image getImage (int w, int h);
    public abstract Graphics getGraphics (Image i);
}
