/*
 * Lets the user draw up to a set number of strokes with the mouse and then animates each one
 * collapsing toward its starting point. A press records the centre, each drag point goes into buf
 * and is drawn live, and the release computes per-point steps in dbuf and starts a thread. That
 * thread redraws the stroke as alternating black and white segments, both on screen and into
 * lex.img, moving every point one step per frame. Once the stroke count is used up, the next press
 * calls lex.showNext().
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class web extends Module implements Runnable{

private volatile Thread t = null;

   int ox=0,oy=0;
   /**
    * buf holds up to 500 recorded drag points as (x,y); dbuf holds each point's per-frame step
    * toward centerPt.
    */
   double[][] buf=new double[500][2],dbuf=new double[500][2];
   int[] centerPt=new int[2];
   int cur=0;
   boolean hit=false;
   /**
    * cnt counts strokes begun; when it equals strokes, the next press advances instead of planting
    * a new centre.
    */
   int cnt=0;
   int frame=0;
   int strokes=5;
   boolean planted=false;
   public static final int CURSOR=6;

   public void destroy() {
      buf=null;
      dbuf=null;
      centerPt=null;
   }

   /**
    * Takes one optional token as the stroke count, falling back to 5 when it is outside 1..20 or
    * unparsable: "12" gives 12, "30" gives 5, and two tokens leave the default.
    */
   public void init(lexicon lex,String args){
      this.lex=lex;
      try {
         StringTokenizer parms=new StringTokenizer(args);
         switch (parms.countTokens()) {
	 case 1: // number of lines
	    strokes=Integer.parseInt(parms.nextToken());
	    break;
	 default:
	 }
         if(strokes <1 || strokes>20) {
            strokes=5;
         }
      }
      catch(Exception e) {
         strokes=5;
      }
   }

   public boolean handleEvent(Event e){
      if(e.id==Event.MOUSE_DOWN) {
         // Setting frame to the limit makes any animation loop still running in run exit at its
         // next check.
         frame=7500;
         cur=0;
         if(cnt==strokes) {cnt=0;lex.showNext();}
         else {
            centerPt[0]=e.x;
            centerPt[1]=e.y;
            ox=e.x;
            oy=e.y;
            cnt++;
            planted=true;
         }
      }
      else if(e.id==Event.MOUSE_DRAG && planted) {
         buf[cur][0]=e.x;
         buf[cur][1]=e.y;
         // The index stops at 499, so drags longer than 500 points keep overwriting the last slot.
         cur=(cur < 499) ? cur+1:cur;
         try {
            Graphics sg=getGraphics();
            sg.drawLine(e.x,e.y,ox,oy);
            sg.dispose();
         }
         catch (NullPointerException ne) {}
         ox=e.x;
         oy=e.y;
      }
      else if(e.id==Event.MOUSE_UP) {
         // A release with no planted centre is handled as a press, so it plants a stroke or
         // advances.
         if(!planted) {
            e.id=Event.MOUSE_DOWN;
            return handleEvent(e);
         }    // restart
         else if(cur <=1) {   // pluck w/no drag: add a triangle
            buf[cur][0]=centerPt[0]+3.0;
            buf[cur][1]=centerPt[1]-3.0;
            cur++;
            buf[cur][0]=centerPt[0]+3.0;
            buf[cur][1]=centerPt[1]+3.0;
            cur++;
            buf[cur][0]=centerPt[0]-3.0;
            buf[cur][1]=centerPt[1]+3.0;
            cur++;
         }
         // Each step is 1/75 of the offset to the centre, so a point reaches it after 75 frames;
         // with centre (100,100), a point at (175,100) moves -1 in x per frame.
         for(int i=0;i<cur;i++){
          dbuf[i][0]=(centerPt[0]-buf[i][0])/75.0;
          dbuf[i][1]=(centerPt[1]-buf[i][1])/75.0;
         }
         start();
      }
      return false;
   }

   public void stop() {
        t=null;
   }

   public void start() {
        t=new Thread(this,"web");
        t.start();
   }


   public void run() {
      int b0,b1,i=0,n=5;
      int on=0,ff=0;
      float g_a;
      Graphics offScr=lex.img.getGraphics(),g=getGraphics();
      float a,b;

      // go for it
      if (g!=null && offScr!=null) {
          setRenderMode(g);
          setRenderMode(offScr);
          frame=0;
          while(frame<7500 && !abort){               // animate until the frame limit
             for(i=0;i<cur-1;i++){              // for each buf pt
               if(on!=0) {
                 offScr.setColor(Color.black);
                 g.setColor(Color.black);
               }
               else {
                 offScr.setColor(Color.white);
                 g.setColor(Color.white);
               }
               on=(on==0) ? 1:0;

               // a is the segment's x change and b its slope; vertical segments use b=1 and set
               // hit while their y is inside the image.
               if((a=(float)(buf[i+1][0]-buf[i][0]))!=0) {
                  b=(float)((buf[i+1][1]-buf[i][1])/a);
               }
               else {
                  b=1;
                  if(buf[i][1]>0 && buf[i][1]< HEIGHT) hit=true;
               }
               // g_a is the intercept of y = b·x + g_a, and b0, b1, n and ff come from that line
               // and are tested against the image size: segment (0,10)-(10,30) gives b=2, g_a=10
               // and b0=10, which is inside, so it is drawn.
               g_a=(float)(buf[i][1]-buf[i][0]*b);
               b0=(int)g_a;
               if(b!=1) {
                  b1=(int)(-g_a/b);
                  n=(int)((WIDTH-g_a)/b);
               }
               else {n=b1=(int)buf[i][0];}
               ff=(int)(b*HEIGHT+g_a);
               if((b1>0 && b1<WIDTH) || (b0>0 && b0<HEIGHT) || (n>0 && n<WIDTH) || ((ff>0 && ff<HEIGHT))) {
                  offScr.drawLine((int)buf[i][0],(int)buf[i][1],(int)buf[i+1][0],(int)buf[i+1][1]);
                  g.drawLine((int)buf[i][0],(int)buf[i][1],(int)buf[i+1][0],(int)buf[i+1][1]);
               }
               else hit=false;
             }
             // Points move and a new frame follows only while hit is set; otherwise the animation
             // ends.
             if(hit==true) {
                 try {Thread.currentThread().sleep(30);}
                 catch (InterruptedException e){}
                 for(i=0;i<cur;i++){         // var inc
                      buf[i][0]+=dbuf[i][0];
                      buf[i][1]+=dbuf[i][1];
                 }
             }
             else break;
             frame++;
          }
          if(g!=null) g.dispose();
          if(offScr!=null) offScr.dispose();
        }
      }
}
