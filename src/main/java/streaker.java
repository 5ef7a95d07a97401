/*
 * Smears the offscreen image on a background thread with repeated one-pixel copyArea shifts, using
 * one of four patterns chosen by mode. Each loop step checks stop, abort and the graphics context,
 * with no pause between steps. It repaints once at the end.
 */
import java.awt.Graphics;
import java.util.Random;
import java.util.StringTokenizer;

public class streaker extends Module implements Runnable 
   {

   private volatile Thread t;
   int mode=3;

 public void init(lexicon lex, String param) { 
 this.lex = lex; 

		// An empty param picks a random mode: the remainder by 4 lies in -3..3, so abs gives 0..3.
		if ("".equals(param))
		  mode = Math.abs(new Random().nextInt() % 4);
			else
			try {		
				StringTokenizer st=new StringTokenizer(param);
			switch (st.countTokens())
				{
				case 1:
				 mode = Integer.parseInt(st.nextToken());		
					break;	
				}
			// mode falls to 3 when it is outside 0 to 2, cannot be parsed, param is null, or the
			// token count is not 1.
			if ((mode< 0) || (mode> 2))
					mode = 3;
				} catch (Exception e)
					{ mode = 3; }

	 start();
 }

	 public void stop ()
	 {
	 t = null;
	 }

      public void start () {
 			t = new Thread(this, "streaker");
			t.start();
	}

public void run()
{

	Graphics g = lex.img.getGraphics();

		int diagX = 0,cornerX=0;
		int diagY = 0,cornerY=0;
	switch (mode)
		{
		case 0:
			// Mode 0 first copies the top-left quarter onto the bottom-right one. It then drags a
			// row and a column down-right along the diagonal.
			g.copyArea(0,0, MIDWID, MIDHT, MIDWID, MIDHT);

			while ((t!=null) && (diagX<MIDWID) && (g!=null) && !abort)
				{

				g.copyArea(diagX, diagY, 1, HEIGHT - diagY, 1, 1);
				g.copyArea(diagX, diagY, WIDTH - diagX, 1, 1, 1);
				diagX++;
				diagY++;

				} 	break;
		case 1:
		diagX = MIDWID;
		diagY = MIDHT;
		while ((t!=null) && (diagX>0) && (g!=null) && !abort)
		{
			g.copyArea(diagX, diagY, MIDWID - diagX, 1, -1, -1);
			g.copyArea(diagX, diagY, 1, MIDHT-diagY, -1, -1);

			diagX--;
			diagY--;
		}	break;
		case 2:
		// Modes 2 and 3 shift a shrinking block up-left: mode 2 works from the bottom-right corner
		// toward the centre, mode 3 from the top-left corner.
		cornerX = WIDTH;
		cornerY = HEIGHT;

		while((t!=null) && (cornerX > MIDWID) && (g!=null) && !abort)
		     {
		     g.copyArea(cornerX, cornerY, cornerX - MIDWID, cornerY - MIDHT, -1, -1);
		    cornerX--;
	 	    cornerY--;
		     } 	break;
		case 3:
		cornerX = 0; cornerY = 0;
		while((t!=null) && (cornerX < MIDWID) && (g!=null) && !abort)
		    {
		     g.copyArea(cornerX, cornerY, MIDWID - cornerX, MIDHT - cornerY, -1, -1);
		    cornerX++;
	 	    cornerY++;
		    } 	break;
		}

		super.repaint();

	if (g!=null)
		g.dispose();
	}
}
