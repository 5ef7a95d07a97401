/*
 * A low-priority thread smears lex.img by copying one- and two-pixel rows sideways and up by one
 * pixel. Each pass walks a diagonal from the bottom-left, with the row rising as xOff grows, and
 * strip widths are random, scaled by cos(n) and xOff. There are WIDTH passes, repainted 75 ms
 * apart.
 */
import java.awt.Graphics;

public class yearn extends Module implements Runnable{

  private volatile Thread t=null;
   int xOff=0,yOff=0;
   int n=0;

   public void init(lexicon lex,String args){
      this.lex=lex;
     this.start();
   }

   public void stop() {
        t=null;
   }

   public void start() {
        t= new Thread(this,"yearn");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
   }

   public void run(){
      // split is 60% of the width, for example 240 at width 400.
      int split=(int)(0.60f*WIDTH);
      Graphics g;

      int left=0,nn=0,x=0;
      g=lex.img.getGraphics();
      if(g!=null) {
         n=0;
         while(n<WIDTH && !abort)   {
            xOff=1;
            yOff=HEIGHT-1;
            while(xOff<WIDTH-1  && !abort) {
                nn= (int)(Math.cos(n) *Math.random()*xOff);
                // The left strip of nn pixels shifts right by one pixel, the part from the split
                // onward shifts up one row, and the right strip, two rows high, shifts left by one
                // pixel.
                g.copyArea(0,yOff,nn,1,1,0);
                x=Math.max(0,split-nn);
                left=Math.max(0,WIDTH-x);
                g.copyArea(x,yOff,left,1,0,-1);
                g.copyArea(WIDTH - nn,yOff,nn,2,-1,0);
                xOff++;
                yOff--;
             }
             super.repaint();
             try {
                Thread.currentThread().sleep(75);
             }
             catch (InterruptedException e){}
             n++;
         }
         g.dispose();
     }
   }

}
