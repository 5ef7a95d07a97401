/*
 * Lets the user draw a set number of thick strokes on the shared canvas, sending each finished
 * stroke to the server and drawing the strokes it sends back. init reads the stroke width and
 * count from the arguments. Mouse events build a form body of relative points while drawSegment
 * draws the stroke locally. Each release hands that body to a new thread, whose run posts it and
 * replays the reply, and after the last stroke control passes to the applet's showNext.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class line extends Module implements Runnable 
	{	
	/**
	 * Strokes default to 10 pixels wide and 5 per turn; ox and oy hold the last point of the
	 * current stroke.
	 */
	int lineWid=10,count=5,ox,oy; 
	StringBuffer pts=null;
	private volatile Thread t = null; String sendPts=null;
	public static final int CURSOR=8;

	public void init(lexicon l,String a) { lex = l;
		try {
			StringTokenizer st = new StringTokenizer(a);
			// One argument sets the width, two set width and count; counts outside 1..20, widths
			// outside 1..255 and parse errors fall back to the defaults.
			switch (st.countTokens()) {
				case 1: lineWid = Integer.parseInt(st.nextToken()); break;
				case 2: lineWid = Integer.parseInt(st.nextToken());
					count = Integer.parseInt(st.nextToken()); break; }
			if (count < 1 || count > 20) count=5;
			if (lineWid < 1 || lineWid > 255) lineWid=10; }
		catch(Exception e) { count=5; lineWid=10; } }

	public void stop() { t = null; }
	public void start() { t = new Thread(this,"line"); t.start(); }
	public boolean handleEvent(Event e) {
		if (e.id == e.MOUSE_DOWN) {
			// A press starts a new form body holding the width, the start point and a pts field
			// that the drags fill.
			ox = e.x; oy = e.y; pts = new StringBuffer("lineWid=");
			pts.append(Integer.toString(lineWid)).append("&x="); 
			pts.append(Integer.toString(ox)).append("&y=");
			pts.append(Integer.toString(oy)).append("&pts=");
			return true; }
		if (e.id == e.MOUSE_DRAG) {
			// A drag with no stroke begun is handled as a press.
			if (pts==null) { e.id=e.MOUSE_DOWN; return handleEvent(e); }
			int x = e.x, y = e.y;
			// Each drag appends signed offsets from the previous point, with an explicit + for
			// non-negative values; e.g. moving from (100,50) to (103,48) appends +3-2.
			if (x>=ox) pts.append("+").append(Integer.toString(x-ox)); 
			else pts.append(Integer.toString(x-ox));
			if (y>=oy) pts.append("+").append(Integer.toString(y-oy)); 
			else pts.append(Integer.toString(y-oy));
			drawSegment(lineWid,x,y,ox,oy,Color.white,Color.black,true);
			ox = x; oy = y;
			return true; } 
		if (e.id == e.MOUSE_UP) {
			// Each release uses up one stroke and posts it; when the count reaches 0, the applet
			// moves on to its next command.
			--count; ox = e.x; oy = e.y; if (pts!=null) { sendPts=pts.toString(); start(); }
			if (count == 0) lex.showNext();
			return true; } 
		return false;
		}

	// draws the segment as a quad of the given width
	public void drawSegment(int wid, int x,int y,int ox,int oy, Color fillClr, Color drawClr, boolean show) {
		// (sx, sy) is a perpendicular of length rad; e.g. width 10 from (0,0) to (10,0) gives sx 0
		// and sy 5, so the corners are (0,-5),(0,5),(10,5),(10,-5), while a vertical segment gets
		// sx 5 and sy 0.
		float rad = Math.max(wid>>1,1), dx, dy, sx, sy, len; 
		dx = x - ox; dy = y - oy;
		len = (float)(Math.sqrt( (double)(dx*dx) + dy*dy )); 
		sx = (len!=0.0f) ? rad * (y-oy) / len : rad;
		sy = (dy!=0.0f) ? -sx*dx / dy : rad;
		Polygon p = new Polygon();
		p.addPoint(Math.round(ox-sx),Math.round(oy-sy));
		p.addPoint(Math.round(ox+sx),Math.round(oy+sy));
		p.addPoint(Math.round(x+sx),Math.round(y+sy));
		p.addPoint(Math.round(x-sx),Math.round(y-sy));
		Graphics g = lex.img.getGraphics();
		if (g != null) { setRenderMode(g); g.setColor(fillClr);
									g.fillPolygon(p); g.setColor(drawClr);
									g.drawPolygon(p); g.dispose(); }
		// Local strokes repaint only their bounding box, grown by a pixel on each side; strokes
		// replayed in run pass false and rely on the final repaint.
		if (show) { Rectangle r = p.getBoundingBox();
						super.repaint(r.x-1,r.y-1,r.width+2,r.height+2); } 
		}

	public void run() {
		try {
			// Posts the stroke to line.php beside the document base and reads reply lines until
			// end of stream or NONE.
			URL u = new URL( Module.documentBase+"line.php");
			URLConnection uconn = u.openConnection();
			uconn.setDoInput(true); uconn.setDoOutput(true); uconn.setUseCaches(false);
			uconn.setAllowUserInteraction(false); uconn.setRequestProperty ("Content-Type","application/x-www-form-urlencoded"); 

			PrintStream out = new PrintStream (uconn.getOutputStream());
			out.println(sendPts); out.flush(); out.close();	

			DataInputStream dis = new DataInputStream(uconn.getInputStream());
			String recd;

			while ((recd = dis.readLine())!=null && !recd.equals("NONE")) {
				// Each reply line holds '&'-separated fields: status text, width, start x, start
				// y, then whitespace-separated x,y offset pairs, drawn as segments chained from
				// the start with black fill and a white outline.
				StringTokenizer st = new StringTokenizer(recd,"&");
				try { lex.getAppletContext().showStatus(st.nextToken()); } 
           catch (Exception e) { }
				int tmpSize, x, y, lastX, lastY;
				tmpSize = Integer.parseInt(st.nextToken());
				lastX = Integer.parseInt(st.nextToken());
				lastY = Integer.parseInt(st.nextToken());
				st = new StringTokenizer(st.nextToken());
				while (st.hasMoreTokens()) {
					x = lastX + Integer.parseInt(st.nextToken()); 
					y = lastY + Integer.parseInt(st.nextToken());
					drawSegment(tmpSize, x, y, lastX, lastY, Color.black, Color.white, false);
					lastX = x; lastY = y; }
				} 
			dis.close(); }

		catch (Exception e) { System.out.println(e); return; } 
		finally { super.repaint(); } 
		}
	}
