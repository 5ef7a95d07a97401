/*
 * Downloads a map image from the server script map.php, sized to the module width and selected by
 * a zip code or a latitude/longitude pair, and inverts the lexicon image where the map is white.
 * init builds the query string and starts a low-priority thread, unless Data.ERROR is set. run
 * loads the image through a MediaTracker and merges it by one of three paths, chosen by Data.mac
 * and Data.nets. paint shows the lexicon image, plus an hourglass while first is still true. run
 * clears first once a merge path has run.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;
import java.util.StringTokenizer;

public class map extends Module implements Runnable {
    private volatile Thread t;
    /**
     * This is the default query, and also the fallback when the parameter fails to parse.
     */
    String query="zip=99999";

    public void init(lexicon _lex,String _param) { 
        lex=_lex;
        if (_param != null && _param.length() > 1) {
            try {
                StringTokenizer st=new StringTokenizer(_param);
                // One token is a zip code; two tokens are latitude then longitude. Any other count
                // keeps the default. Example: "45.5 -122.6" becomes lat=45.5&lon=-122.6.
                switch (st.countTokens()) {
                    case 1: 
                        String zip=st.nextToken();
                        // rejects a non-numeric zip code
                        Integer.parseInt(zip);
                        query="zip="+zip; break;
                    case 2: 
                        // Round-tripping through Double rejects non-numbers and normalises the
                        // text, so "7" becomes "7.0".
                        String lat=Double.valueOf(st.nextToken()).toString();
                        String lon=Double.valueOf(st.nextToken()).toString();
                        query="lat="+lat+"&lon="+lon; break;
                }
            } catch (Exception e) {
                query="zip=99999";
            }
        }
        if (!Data.ERROR) start();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        g.drawImage(lex.img,0,0,lex);
        if (first && !Data.ERROR) Wait.hourGlass(g);
    }

    public void stop() {
        t=null;
    }

    public void start() {
        t=new Thread(this,"map");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    public void run() {
        Image offImg=null;

        try {
            // getImage only starts an asynchronous load. The MediaTracker below is what waits for
            // the pixels.
            offImg=Toolkit.getDefaultToolkit().getImage(new URL(Module.documentBase+"map.php?size="+Module.WIDTH+"&"+query));

            MediaTracker tk=new MediaTracker(lex);
            tk.addImage(offImg,0);
	    boolean success=true;
	    try {
                // Waits at most 30 seconds. On a timeout, the partial image is flushed and run
                // returns with first still true, so paint keeps drawing the hourglass. An
                // interrupt leaves success true and falls through.
                success=tk.waitForAll(30000);
	    } catch (InterruptedException e) { }
            if (!success) {
		if (offImg != null) offImg.flush();
		offImg=null;
                lex.repaint();
                return;
            }
        } catch (Exception e) { }

        // Path one works with lines. Each horizontal run of pure white map pixels (-1, that is
        // 0xFFFFFFFF in the default ARGB model) becomes one black line drawn in XOR mode, which
        // inverts those pixels of the lexicon image.
        if (Data.mac && Data.nets) {
            int[] pixels=new int[Data.PIXELS]; 
            PixelGrabber pg=new PixelGrabber(offImg,0,0,WIDTH,HEIGHT,pixels,0,WIDTH);
            try { 
                if (!pg.grabPixels()) return;
            } catch (InterruptedException e) { 
                return;
            }
            if ((pg.status()&ImageObserver.ABORT) != 0) return;
                // last marks the start column of the current white run. pos is the flat index into
                // pixels and advances in step with x.
                int last=0,pos=0;
                Graphics g=lex.img.getGraphics();
                if (g != null) {
                    g.setXORMode(Color.white);
                    g.setColor(Color.black);
                    for (int y=0;y < Module.HEIGHT;y++) {
                        for (int x=0;x < Module.WIDTH;x++) {
                            if (pixels[pos]==-1) {
                                last=x;
                                // Extends the run while the next pixel is also white, stopping at
                                // the row end or the array end. The line then spans from the run
                                // start to its last pixel.
                                while (pos < Data.PIXELS-1 && pixels[pos+1]==-1 && x+1 < Module.WIDTH) {
                                    x++;
                                    if (pos < Data.PIXELS) pos++;
                                }
                                g.drawLine(x,y,last,y);
                            }
                            if (pos < Data.PIXELS) pos++;
                        }
                        // Repaints finished 128-row bands as it goes, e.g. rows 0 to 127 once y
                        // reaches 128.
                        if (y > 0 && (y%128)==0) super.repaint(0,y-128,Module.WIDTH,128);
                    }
                    g.dispose();
                }
        } else if (Data.mac) {
            // Path two merges in memory. Both images are grabbed as ARGB arrays, and the map
            // pixels are rewritten against the current picture before being drawn.
            int[] offPixels=new int[Data.PIXELS],xorPixels=new int[Data.PIXELS];
            PixelGrabber pga=new PixelGrabber(lex.img,0,0,WIDTH,HEIGHT,offPixels,0,WIDTH);
            PixelGrabber xpga=new PixelGrabber(offImg,0,0,WIDTH,HEIGHT,xorPixels,0,WIDTH);
            try { 
                if (!pga.grabPixels()) return;
                if (!xpga.grabPixels()) return;
            } catch (InterruptedException e) { 
                return;
            }
            if ((xpga.status()&ImageObserver.ABORT) != 0) return;
            if ((pga.status()&ImageObserver.ABORT) != 0) return;

            for (int i=0;i < Data.PIXELS;i++) {
                // Where the current picture is black (-16777216, 0xFF000000), black and white in
                // the map swap, matching XOR for those two colours. Elsewhere the map pixel is
                // kept unchanged.
                if (xorPixels[i]==-16777216 && offPixels[i] == -16777216) xorPixels[i]=-1;
                else if (xorPixels[i]==-1 && offPixels[i] == -16777216) xorPixels[i]=-16777216;
            }
            Image newimg=lex.createImage(new MemoryImageSource(Module.WIDTH,Module.HEIGHT,xorPixels,0,Module.WIDTH));

            Graphics g=lex.img.getGraphics();
            if (g != null) {
                g.setColor(Color.white);
                // The image is cleared to white and then overwritten by the rewritten map, so
                // every pixel ends up with the map array's value.
                g.fillRect(0,0,Module.WIDTH,Module.HEIGHT);
                g.drawImage(newimg,0,0,lex);
                g.dispose();
            }
            newimg.flush();
        } else {
            // The default path lets Graphics XOR mode perform the merge directly.
            Graphics g=lex.img.getGraphics();
             if (g != null) {
                g.setXORMode(Color.white);
                g.drawImage(offImg,0,0,lex);
                g.dispose();
            }
        }
        // Clearing first stops paint from drawing the hourglass.
        first=false; 
        if (offImg != null) { offImg.flush(); offImg=null; }
        repaint();
    }
}
