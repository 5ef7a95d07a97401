/*
 * Declares one cursor-setting operation that takes an applet, a toolkit, a cursor image and an x,
 * y pair.
 */
import java.applet.Applet;
import java.awt.Image;
import java.awt.Toolkit;

abstract public class handler {
  abstract void setCursor(Applet applet, Toolkit toolkit, Image cursor, int x, int y);
}
