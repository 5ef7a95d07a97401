/*
 * On a background thread, requests an image sized to WIDTH from chaos.php next to the document
 * base and copies it into lex.img. A random r is added to the query string. init starts the thread
 * only when Data.ERROR is false, and paint shows the hourglass until run clears first.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Random;

public class chaos extends Module implements Runnable
{
	private volatile Thread t;

	public void init(lexicon lex, String args)
	{
		this.lex = lex;

		if( Data.ERROR == false )	
			start();
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		g.drawImage(lex.img, 0, 0, lex);
		if (first && Data.ERROR == false) {
			Wait.hourGlass(g);
		}

	}

	public void stop()
	{
		t = null;
	}

	public void start()
	{
		t = new Thread(this, "chaos");
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	public void run()
	{
		Image thisImage = null;
       	int r = Math.abs((new Random()).nextInt());

		try {
			thisImage = Toolkit.getDefaultToolkit().getImage(
					new URL(documentBase + "chaos.php?size=" + WIDTH + "&r=" + r));
			MediaTracker mt = new MediaTracker(lex);
			mt.addImage(thisImage, 0);
			// On a 20-second timeout the image is flushed and run returns with first still set, so
			// the hourglass stays up.
			if( mt.waitForAll(20000) == false )
			{
				if( thisImage != null )
					thisImage.flush();
				thisImage = null;
				lex.repaint();
				return;
			}
		} catch (Exception e) {
			
		}

		Graphics imgG = lex.img.getGraphics();
		if( imgG != null )
		{
			imgG.drawImage(thisImage, 0, 0, lex);
			imgG.dispose();
		}
		else
			System.out.println("null graphics");
		
		first = false;
        super.repaint();
		
	}
}
