/*
 * Makes one pass over lex.img, shifting each even row right and each odd row left by qnty pixels,
 * then repaints.
 */
import java.awt.Graphics;
import java.util.StringTokenizer;

public class zap extends Module implements Runnable  {
private volatile Thread t=null;
   int qnty=10;

   public void init (lexicon lex,String args) {
      this.lex=lex;
      // Empty arguments give a random shift of 2 to 11, and a single non-positive or unparsable
      // token gives 10.
      if("".equals(args)) qnty=(int)(Math.random()*10 +2);
      else {
         try {
            StringTokenizer parms=new StringTokenizer(args);
            switch (parms.countTokens()) {
	    case 1:
               qnty=Integer.parseInt(parms.nextToken());
               break;
            default:
            }
            if(qnty <=0) qnty=10;
      }
      catch(Exception e) {qnty=10;}
    }
    start();
   }

   public void stop()  {
        t=null;
   }

   public void start() {
        t= new Thread(this,"zap");
        t.start();
   }

   public void run() {
    int offset=0,finish;
    Graphics g=lex.img.getGraphics();
      setRenderMode(g);
      // Rows go in pairs, and stopping before HEIGHT-2 keeps offset+1 inside the image.
      for(offset=0,finish=HEIGHT -2;offset < finish && g!=null && !abort;offset+=2) {
            g.copyArea(0,offset,WIDTH-qnty,1,qnty,0);
            g.copyArea(qnty,offset+1,WIDTH-qnty,1,-qnty,0);
      }
      super.repaint();
      if(g!=null) g.dispose();
   }
}
