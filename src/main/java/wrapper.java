/*
 * A low-priority thread loads an image from documentBase's wrapper.php, passing WIDTH and a random
 * number. It waits up to 20 seconds through a MediaTracker, draws the image into lex.img, clears
 * first and repaints. Until first is cleared, paint overlays Wait.hourGlass unless Data.ERROR is
 * set.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Random;

public class wrapper extends Module implements Runnable {
  private volatile Thread t;

  public void init (lexicon lex,String args){
      this.lex=lex;
      if(!Data.ERROR)this.start();
  }

  public void update(Graphics g) { paint(g); }

  public void paint(Graphics g) {
     g.drawImage(lex.img,0,0,lex);  // draw the returning image
     if(first && !Data.ERROR) Wait.hourGlass(g); // while waiting, and first time
  }

  public void stop() {
        t=null;
  }

  public void start() {
        t=new Thread(this,"wrapper");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
  }

  public void run() {
   Graphics offScr;
   Image wr=null;
   int i;
      Random r=new Random();
      // The random value gives each request a different query string.
      i=Math.abs(r.nextInt());
      try {
        wr=Toolkit.getDefaultToolkit().getImage(new URL(documentBase+"wrapper.php?size="+WIDTH+"&r="+i));
        MediaTracker mt = new MediaTracker(lex);
        mt.addImage(wr,0);
        // On timeout the image is dropped and first stays true, so the hourglass keeps showing.
        if(!mt.waitForAll(20000)) {
          if(wr!=null) {wr.flush();
          }
          wr=null;
          lex.repaint();
          return;
        }
      }catch (Exception e){}
      offScr=lex.img.getGraphics();
      if (offScr!=null){
         offScr.drawImage(wr,0,0,lex);
         offScr.dispose();
      }
      else System.out.println("null graphics");
      first=false;
      super.repaint();
  }

}
