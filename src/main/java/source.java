/*
 * On a low-priority thread, downloads source.php from the document base and renders each line into
 * the offscreen image. Each printable character is drawn in bold 16-point Helvetica over a white
 * box sized from lex.asciiSz. Drawing stops at the end of the stream, once y reaches HEIGHT, or on
 * abort. Any failure is printed, and the module repaints either way.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;

//
// WWW URL-based source code retrieval module
//
public class source extends Module implements Runnable 
   {

   private volatile Thread t = null;	//Module thread.

   public static final int CURSOR = 8;

 public void init(lexicon lex, String param) { 
 	this.lex = lex; start();
	 }

	 public void stop ()
	 {
	 t = null;
	 }

      public void start() {

		 t = new Thread(this);
		 t.setPriority(Thread.MIN_PRIORITY);
		 t.start();
		 }


 public void run() {

  int x, y=10;

	try 
		{	
		int i;
	  	URL u = new URL(documentBase + "source.php");
       
        // Open a connection.  Set input.
		URLConnection conn = u.openConnection();
        conn.setDoInput(true);
        
	        // Open an input stream.
	
		DataInputStream dis = new DataInputStream(conn.getInputStream());
		char c;
		String line = null;

		Graphics g = lex.img.getGraphics();
		
		g.setFont(new Font("Helvetica", Font.BOLD, 16));

		while (((line = dis.readLine())!=null) && (y < HEIGHT) && !abort) 
			{
			y+=16;
			for (x=50,i=0;i<line.length();i++)
				{
				c = line.charAt(i);
				if ((c < ' ')||(c > '~')) continue;
				// Printable characters map to indices 0 to 68 of lex.asciiSz, and only a space
				// maps to 0.
				if (c<'A') c-=' '; else c-=0x3a;
				g.setColor(Color.white);
				g.fillRect(x, y, lex.asciiSz[c][0], lex.asciiSz[c][1]);
				if (c==0)
					g.drawImage(lex.ascii[c],x, y, this);

				g.setColor(Color.black);
				g.drawString(line.substring(i,i+1), x, y+16);
				x+=lex.asciiSz[c][0]-1;
				if (x > WIDTH)
					{
        				try {
       						Thread.currentThread().sleep(20);
					} catch (InterruptedException e){}
					// Wrapped rows start at x = 70, further in than the x = 50 of a new line.
					y+=16;
					x=70;
					}
				}
			}

		g.dispose();

		if (dis!=null)
			dis.close();
		}
	catch(Exception e) {
		System.out.println(e);
		}
	super.repaint();		
    }
}
