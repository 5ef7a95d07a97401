/*
 * Runs a keyboard game in which arrow keys move a wedge-shaped player over a fixed outline, and
 * touching a triangle piece removes it and scores. drawIt puts the outline into lex.img and the
 * pieces and player into lex.offScr, and paint copies lex.offScr to the screen. When every piece
 * is gone, a thread flashes messages, adds a piece and deals a new random set. A mouse press draws
 * the player into lex.img and calls lex.showNext().
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Random;
import java.util.StringTokenizer;

public class win extends Module implements Runnable{
  /**
   * The 24 outline vertices are scaled in init by fontSize/55 for every width except 384.
   */
  int[] xpoint={216,240,192,144,168,168,96,96,48,96,96,168,168,144,192,240,216,216,
                288,288,336,288,288,216};
  int[] ypoint={288,288,336,288,288,216,216,240,192,144,168,168,96,96,48,96,96,168,
                168,144,192,240,216,216};
  int inc,maxNum,level,score,fontSize;
  String msg;
  Random randNum;
  /**
   * Holds the player box as x, y, width and height, then the arc start angle and extent in degrees
   * as fillArc takes them.
   */
  int[] pac={100,100,50,50,40,280};
  int pucsNum=1;
  /**
   * Each row is x, y, width, height and an alive flag, where 1 means not yet eaten.
   */
  int[][] pucs;
  Color textC=Color.black;
  volatile boolean running=false;
  int count=0,sleepTime;
  Polygon[] polys=new Polygon[7];
  /**
   * drawIt clears this flag and paint sets it, so at most one redraw happens per screen paint.
   */
  boolean painted=true;
  Graphics off_g=null,g,tmpG;
  boolean end;

   /**
    * A level outside 1..20 or unparsable becomes 1, and fontSize is chosen from WIDTH.
    */
   public void init(lexicon lex, String level) {
  	this.lex=lex;
	try {
         StringTokenizer parms=new StringTokenizer(level);
         switch (parms.countTokens()) {
	 case 1:
            this.level=Integer.parseInt(parms.nextToken());
            break;
         default:
         }
         if(this.level <=0 || this.level>20) this.level=1;
   }
   catch(Exception e) {this.level=1;}
	    maxNum=20;
	    inc=17;
	    score=0;
	    if(WIDTH==256) {
	        fontSize=34;
	    } else if(WIDTH==384) {
		 fontSize=65;
	    } else if(WIDTH==512) {
		 fontSize=78;
	    } else if(WIDTH==640) {
		 fontSize=88;
	    } else if(WIDTH==768) {
		 fontSize=98;
	    } else fontSize=100;
	    if(WIDTH !=384) {
		// At width 512 the ratio is 78/55, so x 216 becomes 306 because the compound assignment
		// truncates 306.3.
		float ratio=fontSize/55f;
		for(int i=0;i< ypoint.length;i++) {
        	    xpoint[i]*=ratio;
        	    ypoint[i]*=ratio;
        	}
   	    }
	    pucsNum=this.level;
      msg="score: ";
	    end=false;
	    randNum=new Random();
	    setPucs();
	    makePolys();
	    drawIt();
	    show();
	    requestFocus();

   }

   /**
    * Places each piece at a random spot in [0, WIDTH-25] by [0, HEIGHT-25], as a 30x30 box marked
    * alive.
    */
   public void setPucs(){
    int i,k;
      pucs=new int[pucsNum][5];
      for(i=0;i< pucs.length;i++){
        k=0;
        pucs[i][k++]=Math.round((WIDTH - 25)*randNum.nextFloat());
        pucs[i][k++]=Math.round((HEIGHT -25)*randNum.nextFloat());
        pucs[i][k++]=30;
        pucs[i][k++]=30;
        pucs[i][k++]=1;
      }
   }

   /**
    * Builds seven nested triangles around the origin with half-sizes 25, 21 and so on down to 1;
    * drawIt fills the first and outlines the rest.
    */
   public void makePolys() {
    int i,num=25;
      for(i=0;i< polys.length;i++) {
        int[] xpoints=new int[]{0,num,-num};
        int[] ypoints=new int[]{-num,num,num};
        polys[i]=new Polygon(xpoints,ypoints,3);
        num-=4;
      }
   }

   public void update(Graphics g) {paint(g);}

   public void paint(Graphics g) {
    g.drawImage(lex.offScr,0,0,lex);
    painted=true;
   }

   public boolean drawIt(){
      int i,k;
      if(!painted) return false;
      painted=false;
      try {
            off_g=lex.offScr.getGraphics();
            g=lex.img.getGraphics();
          // During play the player arc goes to lex.offScr, which each call rebuilds from lex.img;
          // once end is set it goes into lex.img itself.
          if(!end) tmpG=off_g;
          else tmpG=g;
          if(off_g!=null) {
            g.setColor(Color.white);
            g.fillPolygon(xpoint,ypoint,24);
            g.setColor(Color.black);
            g.drawPolygon(xpoint,ypoint,24);
            tmpG.drawImage(lex.img,0,0,lex);
            for(i=0;i< pucs.length;i++)
               if(pucs[i][4]==1) {
                 // The translation centres the triangles on the piece's box and is undone right
                 // after.
                 off_g.translate(pucs[i][0] +pucs[i][2]/2,pucs[i][1]+pucs[i][3]/2);
                 off_g.setColor(Color.black);
                 off_g.fillPolygon(polys[0]);
                 off_g.setColor(Color.white);
                 for(k=1;k< polys.length;k++) off_g.drawPolygon(polys[k]);
                 off_g.translate(-(pucs[i][0] +pucs[i][2]/2),-(pucs[i][1]+pucs[i][3]/2));
               }
            g.setColor(Color.black);
            g.fillOval(pac[0]+pac[2]/2,pac[1]+pac[3]/2,12,12);
            g.setColor(Color.white);
            g.fillOval(pac[0]+pac[2]/2+3,pac[1]+pac[3]/2+3,6,6);
            tmpG.setColor(Color.black);
            tmpG.fillArc(pac[0],pac[1],pac[2],pac[3],pac[4],pac[5]);
            tmpG.setColor(Color.white);
            k=1;
            Color c=Color.black;
            // Seven arcs inset by 1, 5 and on up to 25 pixels, in alternating colours, give the
            // player its rings.
            for(i=0;i< 7;i++) {
               tmpG.setColor(c);
               tmpG.fillArc(pac[0]+k,pac[1]+k,pac[2]-(k*2),pac[3]-(k*2),pac[4],pac[5]);
               k+=4;
               c=(c.equals(Color.black)) ? Color.white:Color.black;
            }
            off_g.dispose();
            g.dispose();
         }
      }
      catch (Exception e) {}
      repaint();
      return true;
   }

   /**
    * Tests whether two x,y,w,h boxes overlap, with touching edges not counting: (100,100,50,50)
    * and (140,140,30,30) overlap because 150>140 and 100<170 on both axes.
    */
   public boolean isInside(int[] s,int[] p) {
      if(s[0]+s[2] >p[0] && s[0]< (p[0] +p[2]) && s[1]+s[3] >p[1] && s[1]<(p[1] +p[3]))
        return true;
      return false;
   }

   public void setPucsState() {
   int i;

      for(i=0;i< pucs.length;i++) {
         if(pucs[i][4]==1 && isInside(pac,pucs[i]) ){
            pucs[i][4]=0;
            score++;
         }
      }
      // The running flag makes sure that only one win thread starts even if further moves arrive.
      if(score==pucs.length) {
        if(running) return;
        running=true;
        new Thread(this).start();
      }
      drawIt();
   }

   public boolean handleEvent(Event e){
    if(e.id==Event.KEY_ACTION)
       switch (e.key) {
       case Event.UP:
          // The move is skipped only once the player is past the edge, so it can end up to inc-1
          // pixels outside. Each start angle with extent 280 leaves an 80-degree mouth: 130 to 410
          // covers everything but 50..130, which faces up.
          pac[1]=(pac[1]<0) ? pac[1]:(pac[1]-inc);
          pac[4]=130;
          pac[5]=280;
          setPucsState();
          break;
       case Event.DOWN:
          pac[1]=(pac[1]+pac[3]>HEIGHT)? pac[1]:(pac[1]+inc);
          pac[4]=310;
          pac[5]=280;
          setPucsState();
          break;
       case Event.LEFT:
          pac[0]=(pac[0]<0) ? pac[0]:(pac[0]-inc);
          pac[4]=220;
          pac[5]=280;
          setPucsState();
          break;
       case Event.RIGHT:
          pac[0]=(pac[0]+pac[2]>WIDTH)? pac[0]:(pac[0]+inc);
          pac[4]=40;
          pac[5]=280;
          setPucsState();
          break;
       }
     else if(e.id==e.MOUSE_DOWN) {        // start something
        end=true;
        drawIt();       /* draw onto the persistent image */
        lex.showNext();
        return true;
     }
    return false;
   }

   /**
    * Flashes "You Win!" five times 400 ms apart, then on count 5 shows the level for 2 s and adds
    * a piece, capped at maxNum. After that frame stopRun ends the loop.
    */
   public void run() {
      String message="You Win!";
      requestFocus();
      while(running){
         if(count < 5) sleepTime=400;
         else if(count==5) {
            sleepTime=2000;
           // The post-increment shows the level just completed and then raises it.
           message="Level: "+(level++);
           pucsNum++;
           if(pucsNum > maxNum) {
              pucsNum=maxNum;
              fontSize=50;
              message="get a life!";
           }
         }
         // A local context, so the event thread's drawIt never draws through one disposed here.
         Graphics off_g=lex.offScr.getGraphics();
         if(off_g!=null) {
             off_g.drawImage(lex.img,0,0,lex);
             off_g.setFont(new Font("monospaced",Font.PLAIN,fontSize));
             off_g.setColor(textC);
             off_g.drawString(message,20,150);
             // The second copy, offset by 3 pixels in the swapped colour, gives a shadow, and the
             // colour alternates every frame.
             textC=(textC.equals(Color.black)) ? Color.white:Color.black;
             off_g.setColor(textC);
             off_g.drawString(message,23,153);
             off_g.dispose();
             try {
                count++;
                repaint();
                Thread.currentThread().sleep(sleepTime);
             }
             catch (InterruptedException e){}
         }
         if(count > 5)   stopRun();
      }
   }

   /**
    * Clearing running ends run's loop; a new random set of pucsNum pieces is then dealt and drawn.
    */
   public void stopRun() {
      running=false;
      count=0;
      score=0;
      setPucs();
      drawIt();
   }

}
