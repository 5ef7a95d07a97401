/*
 * Animates a jittered grid of rows by cols cells over the lexicon image. init reads the grid size
 * and jitter from the parameter, allocates one corner per grid intersection, and starts a
 * high-priority thread. That thread requests a repaint every 50 ms until it is stopped or aborted.
 * Through the movePts flag, paint alternates between a pass that picks new corners and a pass that
 * redraws the same corners, both in XOR mode. A mouse press draws the current corners into the
 * image itself and moves on to the next module.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.Random;
import java.util.StringTokenizer;

public class mesh extends Module implements Runnable {
    private volatile Thread t;
    int rows=3;
    int cols=3;
    int jitter=12;
    /**
     * pt[i][j] holds the x and y of the corner at grid row i, column j. The rows+1 by cols+1 size
     * gives the far edges their own corners.
     */
    int pt[][][]; 
    Random rand;

    public void init(lexicon _lex,String _param) {
        lex=_lex;
        try {
            StringTokenizer st=new StringTokenizer(_param);
            switch (st.countTokens()) {
                case 2:
                    cols=Integer.parseInt(st.nextToken());
                    rows=Integer.parseInt(st.nextToken());
                    break;
                case 3:
                    cols=Integer.parseInt(st.nextToken());
                    rows=Integer.parseInt(st.nextToken());
                    jitter=Integer.parseInt(st.nextToken());
                    break;
            }
            // Each value is reset on its own, so a valid cols survives a bad rows.
            if (cols < 1 || cols > 255) cols=3;
            if (rows < 1 || rows > 255) rows=3;
            if (jitter < 1 || jitter > 25) jitter=12;
        } catch (Exception e) {
            // A parse failure resets all three values together.
            rows=cols=3;
            jitter=12;
        }
        pt=new int[rows+1][cols+1][2]; 
        rand=new Random();
        start();
    }

    public void stop() {
        t=null;
    }

    public void start() {
        t=new Thread(this,"mesh");
        t.setPriority(Thread.NORM_PRIORITY+4);
        t.start();
    }

    public void update(Graphics g) {
        g.drawImage(lex.img,0,0,lex);
        paint(g);
    }

    public void paint(Graphics g) {
        setRenderMode(g);
        int r;
        g.setXORMode(Color.white);
        if (movePts) {
            for (int i=0;i < rows+1;i++) {
                for (int j=0;j < cols+1;j++) {
                    // Keeps the low 16 bits of a random int. Modulo jitter gives the x offset, and
                    // the value shifted right by 8 gives the y offset, so both fall in 0 to
                    // jitter-1.
                    r=rand.nextInt()&65535;
                    // Column 0 is pushed right from the edge, while other columns are pulled left
                    // of their nominal place. Example: width 400, cols 3, jitter 12 puts column 2
                    // between 121 and 132... no: between 255 and 266.
                    if (j==0) pt[i][j][0]=(r%jitter);
                    else pt[i][j][0]=(Module.WIDTH/cols)*j-(r%jitter);
                    if (i==0) pt[i][j][1]=((r>>8)%jitter);
                    else pt[i][j][1]=(Module.HEIGHT/rows)*i-((r>>8)%jitter);
                }
            }
        }
        try {
            // abort is only checked on the redraw pass, so a pass that picked new corners always
            // draws the whole grid.
            for (int i=0;i < rows+1 && (movePts || !abort);i++) {
                for (int j=0;j < cols+1;j++) {
                    if (i!=rows) g.drawLine(pt[i][j][0],pt[i][j][1],pt[i+1][j][0],pt[i+1][j][1]);
                    if (j!=cols) g.drawLine(pt[i][j][0],pt[i][j][1],pt[i][j+1][0],pt[i][j+1][1]);
                }
                // Yields to other threads after every grid row.
                Thread.currentThread().yield();
            }
            movePts=!movePts;
        } catch(NullPointerException e) {
            System.out.println("caught npe");
        }
    }

    /**
     * Declared after paint but read by it. It starts true, so the first paint picks corners before
     * pt is drawn.
     */
    boolean movePts=true;

    public void run() {
        while (t != null && !abort) {
            repaint();
            try { 
                Thread.sleep(50);
            } catch (InterruptedException e) { }
        }
    }

    public boolean handleEvent(Event e) {
        if (e.id==Event.MOUSE_DOWN) {
            Graphics g=lex.img.getGraphics();
            if (g != null) {
                setRenderMode(g);
                g.setXORMode(Color.white);
                g.setColor(Color.black);
                for (int i=0;i < rows+1;i++) {
                    for (int j=0;j < cols+1;j++) {
                        if (i!=rows) g.drawLine(pt[i][j][0],pt[i][j][1],pt[i+1][j][0],pt[i+1][j][1]);
                        if (j!=cols) g.drawLine(pt[i][j][0],pt[i][j][1],pt[i][j+1][0],pt[i][j+1][1]);
                    }
                }
                g.dispose();
            }
            // Hands control to the next module once the grid has been drawn into the image.
            lex.showNext();
            return true;
        }
        return false;
    }
}
