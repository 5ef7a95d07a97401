/*
 * A thread draws a pattern into lex.img, sweeping x across the width in steps of density. For each
 * x it walks density points from the image centre toward (x,0) and mirrors every point across the
 * diagonal and through the far corner. Points within MIDHT of the centre get black lines, black
 * dots of radius/16 and white boxes of radius/8.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class x_ray extends Module implements Runnable {
  private volatile Thread t;
   int density=10,grey=0;

   /**
    * Takes density and an optional grey token; density outside 1..20 becomes 10, and any grey
    * other than 1 becomes 0.
    */
   public void init (lexicon lex,String args){
       this.lex=lex;
       try {
          StringTokenizer parms=new StringTokenizer(args);
          switch (parms.countTokens()) {
 	  case 1:
             density=Integer.parseInt(parms.nextToken());
             break;
	  case 2:
             density=Integer.parseInt(parms.nextToken());
	     grey=Integer.parseInt(parms.nextToken());
 	     break;
          default:
          }
          if(density <=0 || density>20) density=10;
          if(grey !=1) grey=0;
    }
    catch(Exception e) {
     grey=0;
     density=10;
    }
    start();
   }

   public void stop() {
        t=null;
   }

   public void start()   {
        t= new Thread(this,"x-ray");
        t.setPriority(Thread.NORM_PRIORITY -2);
        t.start();
   }

   public void run(){
      int  x,y,d,X,Y;
      Graphics g=lex.img.getGraphics();
      int Xoff,Yoff,Xrad,Yrad,rad,dot,box;

      // With grey set to 1, the render mode is left unchanged.
      if(grey==0)setRenderMode(g);
      for(d=density,x=0;x<=WIDTH && !abort;x=x+d){
        for(y=0;y<d && !abort;y++) {
          // The point is interpolated by y/d from (MIDWID,MIDHT) to (x,0); with d=10 and y=5 it
          // lies halfway.
          X=(y*x+(d-y)*(MIDWID))/d;
          Y=((d-y)*(MIDHT))/d;
          Xoff=WIDTH-X;
          Yoff=WIDTH-Y;
          Xrad=X-MIDWID;
          Yrad=Y-MIDHT;
          rad=(int)Math.sqrt(Xrad*Xrad+ Yrad*Yrad);
          dot=rad>>4;
          box=rad>>3;
          if( rad < MIDHT){
            g.setColor(Color.black);
            g.drawLine(X,Y,Xoff,Yoff);
            g.drawLine(Y,X,Yoff,Xoff);
            g.fillOval(X,Y,dot,dot);
            g.fillOval(Y,X,dot,dot);
            g.fillOval(Xoff,Yoff,dot,dot);
            g.fillOval(Yoff,Xoff,dot,dot);

            g.setColor(Color.white);
            g.drawRect(X,Y,box,box);
            g.drawRect(Y,X,box,box);
            g.drawRect(Xoff,Yoff,box,box);
            g.drawRect(Yoff,Xoff,box,box);

            Thread.currentThread().yield();         // be nice
         }
       }
       // The image is repainted after each column step, and a 30 ms pause follows.
       super.repaint();
       try {
        Thread.currentThread().sleep(30);
       }
       catch (Exception e){}
     }
     if(g!=null) g.dispose();
   }

}
