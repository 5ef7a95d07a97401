/*
 * Draws one star-shaped burst across the whole canvas into lex.img on a background thread. init
 * turns the optional single argument into an angle step, diff. run builds a polygon that
 * alternates outer points on a canvas-sized ellipse with jittered inner points, then outlines it
 * white and XOR-fills it. The first flag limits the drawing to one run.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.StringTokenizer;

// ***** BAM BAM BAM! *****
public class bam extends Module implements Runnable
{
    private volatile Thread t = null;
    double diff = .7;

    public void init(lexicon lex, String args)
    {
	this.lex = lex;

        int repeats = 8;

		try {
	        StringTokenizer st = new StringTokenizer(args);

    	    switch (st.countTokens()) {
    		case 1:
    		    repeats = Integer.parseInt(st.nextToken());
    		    break;
    	    }
        } catch (Exception e) {
    		repeats = 8;
        }

	// Smaller steps give more spikes. For example, repeats 5 gives diff 1.3, which puts outer
	// points at angles 0, 1.3, 2.6, 3.9 and 5.2, so the burst has five spikes.
	if (repeats <= 5) {diff = 1.3;}
	else if (repeats == 6) {diff = 1.1;}
	else if (repeats == 7) {diff = .9;}
	else if (repeats == 8) {diff = .785;}
	else if (repeats == 9) {diff = .7;}
	else if (repeats == 10) {diff = .62;}
	else if (repeats == 11) {diff = .575;}
	else if (repeats == 12) {diff = .53;}
	else if (repeats == 13) {diff = .48;}
	else if (repeats == 14) {diff = .46;}
	else if (repeats == 15) {diff = .43;}
    else if (repeats >= 16) {diff = .4;}

	start();
    }

    public void start()
    {
	t = new Thread(this, "bam");
	t.setPriority(Thread.NORM_PRIORITY - 2);
	t.start();
    }

    public void stop() { t = null; }

    public void run()
    {
	if (first == false) return;
	first = false;

	Graphics gr = lex.img.getGraphics();
	if( gr != null )
	{
		setRenderMode(gr);
	
		Polygon p = new Polygon();
	
		double cx = WIDTH / 2.0;
		double cy = HEIGHT / 2.0;
	
		for (double i=0; i < Math.PI*2.0; i+=diff) {
		    p.addPoint((int) Math.round(cx+WIDTH*Math.cos(i)/2.0),
			       (int) Math.round(cy+HEIGHT*Math.sin(i)/2.0));
		    
		    double i2 = i + (diff/2.0);
		    
		    // Inner points sit halfway between the outer angles, on an ellipse 200 pixels smaller
		    // each way, shifted by up to 15 pixels of random jitter.
		    p.addPoint((int) Math.round(cx+(WIDTH-200)*Math.cos(i2)/2.0+Math.random()*15.0),
			       (int) Math.round(cy+(HEIGHT-200)*Math.sin(i2)/2.0+Math.random()*15.0));
		    
		}
	
		gr.setColor(Color.white);
		gr.drawPolygon(p);
		gr.setColor(Color.black);
	
		// In XOR mode the black fill swaps black and white under the polygon, including the white
		// outline just drawn.
		gr.setXORMode(Color.white);
		gr.fillPolygon(p);
	
		gr.dispose();
	}
	super.repaint();
    }
}
