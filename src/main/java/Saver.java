/*
 * Runs a thread, started from the constructor unless Data.ERROR is set, that uploads the current
 * image. It grabs the pixels of lex.img and turns each one into a byte. 0x30 is for a pixel that
 * is neither white nor 0, and 0x31 for the rest. The bytes are deflated and posted to saver.php.
 * It then reads the reply until a line ends in ".gif" and opens your.gif with that name, in a
 * window named "_new" when Data.ms is set. Status text reports each stage, and a failure ends with
 * a status line.
 */
import java.awt.Color;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**        

	saves image and fetches a URL
**/

public class Saver extends Thread {

    lexicon lex;
    
    public Saver (lexicon lex) {
	this.lex = lex;
	if (!Data.ERROR) start();
    }
    
    public void run () {
	try {lex.getAppletContext().showStatus("Preparing to save...");}
	catch (NullPointerException e) {}
	
	try {
	    
	    int[] pixels = new int[Data.PIXELS];
	    // Grabs a square of WIDTH by WIDTH with row stride WIDTH, so Data.PIXELS must be at least
	    // WIDTH*WIDTH.
	    PixelGrabber pg = new PixelGrabber(lex.img, 0, 0, Data.WIDTH, Data.WIDTH, pixels, 0, Data.WIDTH);
	    lex.img.getSource().addConsumer(pg);
	    try {
		if(!pg.grabPixels()) {
		    pg = null;
		    return;
		}
	    } catch (InterruptedException ex) {
		pg = null;
		return;
	    }
	    // Nothing is sent if the grab reports ABORT.
	    if((pg.status() & ImageObserver.ABORT)==0) {
	    
		try {lex.getAppletContext().showStatus("Sending data to server...");}
		catch (NullPointerException e) {}
	    
		// stuff data over
		URLConnection hpc =  new URL(Data.documentBase+"saver.php?size="+Data.WIDTH).openConnection();
		hpc.setDoInput(true);
		hpc.setDoOutput(true);
		hpc.setUseCaches(false);
		hpc.setRequestProperty("Content-Type", "application/x-gzip");
		DeflaterOutputStream pout = new DeflaterOutputStream(hpc.getOutputStream(), new Deflater(Deflater.BEST_SPEED));
	    
		// translate pixels to binary
		byte[] paint = new byte[Data.PIXELS];
		// Color.white.getRGB() is 0xFFFFFFFF and 0 is fully transparent black; both become 0x31.
		for(int pix=0; pix<Data.PIXELS; pix++)
		    if (pixels[pix] != Color.white.getRGB() &&
			pixels[pix] != 0)
			paint[pix] = (byte)0x30;
		    else paint[pix] = (byte)0x31;
		pout.write(paint, 0, Data.PIXELS);
		// finish writes out the rest of the compressed data before the reply is read; close comes
		// after the reply.
		pout.finish();
	    
		try {lex.getAppletContext().showStatus("Waiting for response...");}
		catch (NullPointerException e) {}
	    
		DataInputStream din = new DataInputStream(hpc.getInputStream());
		String input = null;
		// Only the first line ending in ".gif" is used; the loop breaks after opening it.
		while((input = din.readLine()) != null)
		    if (input.endsWith(".gif")) {
			try {if (!Data.ms)
			    lex.getAppletContext().showDocument(new URL(Data.documentBase+"your.gif?img="+input));
			else lex.getAppletContext().showDocument(new URL(Data.documentBase+"your.gif?img="+input),"_new");
			}
			catch (Exception e) {}
			break;
		    }
		din.close();
		pout.close();
		try {lex.getAppletContext().showStatus("Save dialog should appear soon...");}
		catch (NullPointerException e) {}}}
	catch (Exception e) {
	    try {lex.getAppletContext().showStatus("Save failed: "+e);}
	    catch (NullPointerException ex) {}}
    }
}
