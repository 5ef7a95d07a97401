/*
 * Scatters randomly sized bomb shapes in response to the mouse, drawing each one both to the
 * window and to lex.img so it survives repaints. A press or drag draws a batch and sets planted. A
 * release after that moves on through lex.showNext, while a release with no earlier press only
 * draws another batch.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Random;

// SOLAR BOMB ;)
public class bomb extends Module
{
    boolean planted = false;
    public static final int CURSOR = 9;

    public void init(lexicon lex, String args)
    {
	this.lex = lex;
    }
    
    public boolean handleEvent(Event evt)
    {
	if (evt.id == Event.MOUSE_UP) {
	    if (planted)
		lex.showNext();
	    else
		drawBombs();

	    return true;
	} else if (evt.id == Event.MOUSE_DRAG || evt.id == Event.MOUSE_DOWN) 
	   	{
	    drawBombs();
	    planted = true;
	    return true;
	}
	
	return false;
    }
    
    public void drawBombs()
    {
	Graphics imgG = lex.img.getGraphics();

	// draw it to screen and to offscreen buffer
	Graphics g = getGraphics();

	if (g == null || imgG == null) return;

	setRenderMode(g);
	setRenderMode(imgG);

	Random rand = new Random();
	// If the low four bits are above 4, the bombs are white, so 11 of the 16 values give white and
	// 5 give black.
	if((rand.nextInt()&15) >4){
		imgG.setColor(Color.white);
		g.setColor(Color.white);
	}else{ 
		imgG.setColor(Color.black);
		g.setColor(Color.black);
	}
	
	// The 0x4F mask leaves 0..15 or 64..79, so repeat is 1..16 or 65..80. repeat divides every
	// size: repeat 1 gives a 226-by-356 body, and repeat 2 gives half that.
	int repeat = (rand.nextInt()&0x4F)+1;
	// The start offsets are signed remainders, so the first bombs may begin off the top or left
	// edge. The steps between bombs are 0..255 pixels.
	for (int y = rand.nextInt() % WIDTH; y < HEIGHT; y += (rand.nextInt()&0xff)) { 
	    for( int x=rand.nextInt() % HEIGHT; x < WIDTH; x += (rand.nextInt()&0xff) ){
		// Each bomb is a body rectangle, a half-ellipse above it, another half-ellipse below it
		// and a tail polygon, all scaled by 1/repeat.
		imgG.fillRect((int)(x+(180/(double)repeat)),(int)(y+(210/(double)repeat)),(int)((226/(double)repeat)),(int)((356/(double)repeat)));
		g.fillRect((int)(x+(180/(double)repeat)),(int)(y+(210/(double)repeat)),(int)((226/(double)repeat)),(int)((356/(double)repeat)));
		imgG.fillArc(x+(180/repeat),y+(37/repeat),225/repeat,356/repeat,0,180);
		g.fillArc(x+(180/repeat),y+(37/repeat),225/repeat,356/repeat,0,180);
		imgG.fillArc(x+(180/repeat),y+(355/repeat),225/repeat,405/repeat,180,180);
		g.fillArc(x+(180/repeat),y+(355/repeat),225/repeat,405/repeat,180,180);
		Polygon p = new Polygon();
		p.addPoint(x+(206/repeat),y+(665/repeat));
		p.addPoint(x+ (155/repeat),y+(740/repeat));
		p.addPoint(x+ (155/repeat),y+(881/repeat));
		p.addPoint(x+ (262/repeat),y+(825/repeat));
		p.addPoint(x+ (281/repeat),y+(881/repeat));
		p.addPoint(x+ (309/repeat),y+(881/repeat));
		p.addPoint(x+ (328/repeat),y+(825/repeat));
		p.addPoint(x+ (431/repeat),y+(881/repeat));
		p.addPoint(x+ (431/repeat),y+(740/repeat));
		p.addPoint(x+ (375/repeat),y+(665/repeat));
		p.addPoint(x+ (206/repeat),y+(665/repeat));

		
		imgG.fillPolygon(p);
		g.fillPolygon(p);

	    }
	}

	imgG.dispose();
	g.dispose();
    }
}
