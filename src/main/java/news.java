/*
 * Fills the lexicon image from the bottom right toward the top with small outlined boxes, grouped
 * in random runs. A low-priority thread moves x leftward by the width from lex.asciiSz for a
 * random index, and wraps 24 pixels up at the left edge. After each group it repaints that band
 * and pauses 30 ms, stopping at the top or on abort.
 */
import java.awt.Color;
import java.awt.Graphics;

public class news extends Module implements Runnable {
    private volatile Thread t=null;

    public void init(lexicon _lex,String _param) {
        lex=_lex;
        start();
    }

    public void stop() {
        t=null;
    }

    public void start() {
        t=new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    public void run() {
        int n,i,j;
        int b=24;
        int x=WIDTH-5,y=HEIGHT;
        Graphics g; 
	g=lex.img.getGraphics();
        while (y > 0 && !abort) {
            j=(int)(Math.random()*10)+1;
            while (j-- > 0 && y>0 && !abort) {
                i=(int)(Math.random()*10)+1;
                while (i-- > 0 && y>0 && !abort) {
                    n=(int)(Math.random()*lex.ascii.length);
                    // Uses whatever colour the Graphics holds. From the second box on, that colour
                    // is black.
                    g.fillRect(x, y, 16, 16);
                    g.setColor(Color.white);
                    g.fillRect(x+1, y+1, 13, 13);
                    g.setColor(Color.black);
                    x-=lex.asciiSz[n][0];
                    if (x < 0) {
                        x=WIDTH-5;
                        y-=b; 
                    }
                }
                // Leaves a 10-pixel gap between groups.
                x-=10;
                super.repaint(0,y,WIDTH,b);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) { }
            }
            // Each run of groups ends its row early and starts a new one higher up.
            x=WIDTH-5;
            y-=b;
        }
        g.dispose();
        super.repaint();
    }
}
