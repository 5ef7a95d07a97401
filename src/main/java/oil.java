/*
 * On a background thread, loads gzip-compressed path text from documentBase and splits it on '#'
 * into one polygon per segment. It parses absolute and relative move, line, horizontal and
 * vertical commands, scaling coordinates from a 512 grid to the image size. It then fills rotated
 * copies of all the polygons about (xOff, yOff), with the angle stepping by -0.2 rad every 200 ms.
 * init reads an optional offset, which must lie inside the image, before starting the thread.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.DataInputStream;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

public class oil extends Module implements Runnable {

    private volatile Thread t;
    int xOff = MIDWID, yOff = MIDHT;

    public void init(lexicon lex, String par) {

	this.lex = lex;
	try {
	    StringTokenizer tokens = new StringTokenizer(par);
	    switch (tokens.countTokens()) {
	    case 1:
		xOff = Integer.parseInt(tokens.nextToken());
		break;
	    case 2:
		xOff = Integer.parseInt(tokens.nextToken());
		yOff = Integer.parseInt(tokens.nextToken());
		break;
	    }
	    if (xOff < 0 || xOff > WIDTH)
		xOff = MIDWID;
	    if (yOff < 0 || yOff > HEIGHT)
		yOff = MIDHT;
	} catch (Exception e) {
	    xOff = MIDWID;
	    yOff = MIDHT;
	}
	start();
    }

    public void stop() {
	t = null;
    }

    public void start() {
	t = new Thread(this, "oil");
	t.start();
    }

    // End of the first number of a coordinate pair: a comma or the sign of the next number.
    public int getMid(String d, int i) {

	// Searching for '-' from i + 2 passes over a minus sign that opens the first number. In "-3-4"
	// with i 0, the sign found is the one at 2. The result is -1 if there is neither a comma nor a
	// later sign.
	int j = d.indexOf('-', i + 2);
	int k = d.indexOf(',', i);
	if (k == -1)
	    k = j;
	else if (j > -1)
	    k = k < j ? k : j;
	return k;
    }

    public int getEnd(String d, int i) {

	// Returns the index just past a run of digits, dots and minus signs that starts at i, or the
	// string length.
	int j = i;
	char c;
	while (j < d.length() &&
	       (((c = d.charAt(j)) >= '0' && c <= '9') ||
		c == '.' || c == '-')) j++;
	return j;
    }

    public void run() {

	try {
	    URL u = new URL(documentBase + "oil.dat.gz");
	    DataInputStream ds = new DataInputStream(new GZIPInputStream(u.openStream()));
	    String line;
	    StringBuffer sb = new StringBuffer();
	    while ((line = ds.readLine()) != null && !abort)
		sb.append(line);
	    StringTokenizer tk = new StringTokenizer(sb.toString(), "#");
	    Polygon p[] = new Polygon[tk.countTokens()];
	    int i = 0;
	    double tx = 0, ty = 0;
	    String s;
	    while (tk.hasMoreTokens() && !abort) {
		s = tk.nextToken();
		int j = 0, k;
		while (j < s.length()) {
		    switch (s.charAt(j++)) {
		    // M creates the segment's polygon and falls through to L to set the absolute point, so
		    // each segment must begin with M or p[i] is still null when points are added.
		    case 'M':
			p[i] = new Polygon();
		    case 'L':
			k = getMid(s, j);
			// The second number starts after a comma, or at the sign that ended the first.
			int m = s.charAt(k) == ',' ? k + 1 : k;
			int l = getEnd(s, m);
			tx = Double.valueOf(s.substring(j, k)).doubleValue();
			ty = Double.valueOf(s.substring(m, l)).doubleValue();
			break;
		    case 'l':
			k = getMid(s, j);
			m = s.charAt(k) == ',' ? k + 1 : k;
			l = getEnd(s, m);
			tx += Double.valueOf(s.substring(j, k)).doubleValue();
			ty += Double.valueOf(s.substring(m, l)).doubleValue();
			break;
		    case 'h':
			k = getEnd(s, j);
			tx += Double.valueOf(s.substring(j, k)).doubleValue();
			break;
		    case 'H':
			k = getEnd(s, j);
			tx = Double.valueOf(s.substring(j, k)).doubleValue();
			break;
		    case 'V':
			k = getEnd(s, j);
			ty = Double.valueOf(s.substring(j, k)).doubleValue();
			break;
		    case 'v':
			k = getEnd(s, j);
			ty += Double.valueOf(s.substring(j, k)).doubleValue();
			break;
		    }
		    // The current point is added once for every character scanned. A coordinate of 256 on
		    // the 512 grid maps to the middle of the image.
		    p[i].addPoint((int) (tx / 512 * WIDTH), (int) (ty / 512 * HEIGHT));
		}
		i++;
	    }
	    ds.close();
	    Graphics g = lex.img.getGraphics();
	    setRenderMode(g);
	    float x = 0;
	    // The angle falls 0.2 rad per frame until it passes -6, so there are about 30 frames
	    // making just under one full turn.
	    while (!abort && (x = (float) (x - .2)) > -6) {
		for (i = 0; i < p.length; i++) {
		    Polygon t = new Polygon();
		    for (int j = 0; j < p[i].npoints; j++)
			t.addPoint(xOff + (int) (Math.cos(x) * p[i].xpoints[j] - Math.sin(x) * p[i].ypoints[j]),


			yOff + (int) (Math.sin(x) * p[i].xpoints[j] + Math.cos(x) * p[i].ypoints[j]));

		    // Polygons 0, 2 and 4 are filled black and all the others white.
		    g.setColor(i == 0 || i == 2 || i == 4 ? Color.black : Color.white);
		    g.fillPolygon(t);
		}
		super.repaint();
		Thread.sleep(200);
	    }
	    g.dispose();
	} catch (Exception e) {
	    System.out.println(e);
	}
    }
}
