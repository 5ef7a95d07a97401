/*
 * Repeatedly shrinks the lexicon image and tiles the smaller copy across a cols by rows grid,
 * producing nested copies of the picture. init reads cols, rows and steps from the parameter and
 * starts a thread. run performs steps rounds, each followed by a repaint and a half-second pause,
 * and stops early when abort is set.
 */
import java.awt.Graphics;
import java.util.StringTokenizer;

public class mise_en_abime extends Module implements Runnable {
    private volatile Thread t;
    int rows=2;
    int cols=2;
    int steps=4;

    public void init(lexicon _lex,String _param) {
        lex=_lex;
        try {
            StringTokenizer st=new StringTokenizer(_param); 
            // Case 3 falls through into case 1. Three tokens give cols, rows and steps; one token
            // gives steps only.
            switch (st.countTokens()) {
                case 3: 
                    cols=Integer.parseInt(st.nextToken());
                    rows=Integer.parseInt(st.nextToken());
                case 1: steps=Integer.parseInt(st.nextToken());
                    break;
                case 2: 
                    cols=Integer.parseInt(st.nextToken());
                    rows=Integer.parseInt(st.nextToken());
                    break;
            }
            // Any out-of-range value throws, which resets all three to their defaults.
            if (cols < 1 || cols > 256 || rows < 1 || rows > 256 || steps < 1 || steps > 10) throw new Exception();
        } catch (Exception e) {
            rows=cols=2;
            steps=4;
        }
        start();
    }

    public void stop() {
        t=null;
    }

    public void start() {
        t=new Thread(this,"mise_en_abime");
        t.start();
    }

    public void run() {
        int w=Module.WIDTH/cols,h=Module.HEIGHT/rows;
        Graphics g=lex.img.getGraphics();
        if (g != null) {
            setRenderMode(g);
            for (int i=0; i < steps; i++) {
                // Keeps every cols-th pixel column starting at 1 and packs them to the left:
                // column j moves to column k. With cols 2, columns 1, 3 and 5 land at 0, 1 and 2,
                // halving the width.
                int x=1,k=0,y=1; for (int j=x; j < Module.WIDTH; j+=cols,k++) g.copyArea(j,0,1,Module.HEIGHT, k-j,0);
                k=0;
                // Does the same for pixel rows, shrinking the height by a factor of rows.
                for (int j=y; j < Module.HEIGHT; j+=rows,k++) g.copyArea(0,j,Module.WIDTH,1, 0,k-j);
                // Copies the shrunken top-left cell, w by h, across the first band, then copies
                // that band downward.
                for (int j=1; j < cols; j++) g.copyArea(0,0,w,h, j*w,0);
                for (int j=1; j < rows; j++) g.copyArea(0,0,Module.WIDTH,h, 0,j*h);
                super.repaint();
		if (abort) break; try {
                    Thread.sleep(500);
                } catch (InterruptedException e) { }
            }
            g.dispose();
        }
    }
}
