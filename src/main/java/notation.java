/*
 * Turns mouse strokes into scribbled marks on the lexicon image. Each drag step calls drawSegment
 * between the previous and current pointer positions. drawSegment scatters random points along
 * that span and links each point to its nearest neighbour. After count releases, the next module
 * is shown. init can set the mark width and the stroke count from the parameter.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class notation extends Module {
    int ox,oy;
    int count=4;
    int lineWid=20;

    public void init(lexicon _lex,String _param) {
        lex=_lex;
        try {
            StringTokenizer st=new StringTokenizer(_param); switch (st.countTokens()) {
                case 1: 
                    lineWid=Integer.parseInt(st.nextToken());
                    break;
                case 2: 
                    lineWid=Integer.parseInt(st.nextToken());
                    count=Integer.parseInt(st.nextToken());
                    break;
            }
            // Out-of-range values fall back one at a time.
            if (count < 1 || count > 20) count=4;
            if (lineWid < 1 || lineWid > 50) lineWid=20;
        } catch (Exception e) {
            count=4;
            lineWid=20;
        }
    }

    /**
     * Draws a mark spanning from 3 pixels up-left of the first point to 3 pixels down-right of the
     * second.
     */
    public void finish(int ox,int oy,int x,int y,Color fg,Color bg) {
        drawSegment(ox-3,oy-3,x+3,y+3,fg,bg);
    }

    public boolean handleEvent(Event e) {
        if (e.id==Event.MOUSE_DOWN) {
            ox=e.x; oy=e.y;
            return true;
        } else if (e.id==Event.MOUSE_DRAG) {
            int x=e.x,y=e.y;
            drawSegment(e.x,e.y,ox,oy,Color.black,Color.white);
            ox=x; oy=y;
            return true;
        } else if (e.id==Event.MOUSE_UP) {
            // Each release uses up one stroke. ox and oy are set to the release point first, so
            // finish receives that point twice and draws a short diagonal mark around it.
            count--;
            ox=e.x; oy=e.y;
            if (count == 0) lex.showNext();
            finish(e.x,e.y,ox,oy,Color.black,Color.white);
            return true;
        }
        return false;
    }

    public void drawSegment(int ox,int oy,int x,int y,Color fg,Color bg) {
        int lx,ly,cy;
        Random rand=new Random();
        Vector points=new Vector();
        double xsq,ysq;
	xsq=(double)(x-ox)*(x-ox);
	ysq=(double)(y-oy)*(y-oy);
        // segments is the distance rounded down, capped at lineWid and at least 1. A 3-by-4 step
        // has distance 5, giving 5 segments when lineWid is 20.
        int segments=(int)Math.max(1,Math.min(lineWid,Math.sqrt(xsq+ysq)));
        int count=0;
        // Every second step along the span places a centre, starting at (x,y) and moving toward
        // (ox,oy). Each centre gets a point at every second step too, with its own random x spread
        // and a y shift shared by that centre. Java's % keeps the sign, so both fall between
        // -(segments-1) and segments-1. With 5 segments this gives 3 centres by 3 points, 9 in
        // all.
        for (int i=0;i < segments;i+=2) {
            lx=(i*ox+(segments-i)*x)/segments;
            ly=(i*oy+(segments-i)*y)/segments;
            cy=rand.nextInt()%segments;
	    for (int k=0;k < segments;k+=2) {
                points.addElement(new Point(lx+(rand.nextInt()%segments),ly+cy));
                count++;
            }
        }
        int closeCp=0;
        Point p1,cur,closest;
        int distSq,closestDistSq;
        Graphics g=lex.img.getGraphics();
        // For each point, a full scan finds the nearest other point and draws one line to it.
        // closeCp carries over from the previous point as the starting candidate.
        for (int i=0;i < count;i++) {
            p1=((Point)points.elementAt(i));
            // A carried-over candidate that is this point itself would win against every other.
            if (closeCp == i) closeCp=(i+1)%count;
            for (int j=0;j < count;j++) {
                cur=((Point)points.elementAt(j));
                closest=((Point)points.elementAt(closeCp));
                closestDistSq=(closest.x-p1.x)*(closest.x-p1.x)+(closest.y-p1.y)*(closest.y-p1.y);
                distSq=(cur.x-p1.x)*(cur.x-p1.x)+(cur.y-p1.y)*(cur.y-p1.y);
                // Comparing square roots gives the same order as comparing squared distances. i!=j
                // keeps the point from matching itself.
                if (Math.sqrt(distSq) < Math.sqrt(closestDistSq) && i!=j) closeCp=j;
            }
            closest=((Point)points.elementAt(closeCp));
            if (g != null) g.drawLine(p1.x,p1.y,closest.x,closest.y);
        }
        if (g != null) g.dispose();
        // Records the span's first endpoint in the fields, which these parameters shadow.
        this.ox=ox; this.oy=oy;
        super.repaint();
    }
}
