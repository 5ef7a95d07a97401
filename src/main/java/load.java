/*
 * Fetches a text resource through the server script load.php and types it, line by line, onto the
 * shared lexicon image. init measures a Helvetica font on that image and starts a background
 * thread. run first draws thin white bands at each line pitch. It then reads lines and passes each
 * one to drawString, repainting after every line. The pen position lives in the x and y fields, so
 * each line continues from where the previous one stopped.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLEncoder;

public class load extends Module implements Runnable {
    private volatile Thread t;
    /**
     * The pen position carries over between drawString calls. y starts at 12, the same value used
     * as the font size, so the first baseline sits one font height below the top.
     */
    int x=5;
    int y=12;
    FontMetrics fm=null;
    Font f=null;
    String url=null;

    public void init(lexicon _lex,String _url) { 
        lex=_lex; url=_url;
        Graphics g=lex.img.getGraphics();
        f=new Font("Helvetica",Font.PLAIN,y);
        g.setFont(f); 
        // These metrics are measured once here and reused by both drawString and run, so both must
        // draw with the same font f.
        fm=g.getFontMetrics();
        g.dispose();
        start();
    }

    public boolean drawString(Graphics g,String str) {
        int w; String c;
        g.setFont(f);
        for (int i=0;i < str.length();i++) {
            c=str.substring(i,i+1);
               w=fm.stringWidth(c);
               // The wrap check runs before a character is drawn, so a glyph may run past WIDTH-10
               // before the next one wraps. The line pitch is height plus leading plus 2 pixels.
               if (x > Module.WIDTH-10) {
                   x=5;
                   if (y+fm.getHeight()+fm.getLeading()+2 >= Module.HEIGHT) return false;
                   y+=fm.getHeight()+fm.getLeading()+2;
               }
               // Eight black copies around a 3x3 block, with the white copy in its centre, give
               // each glyph a one-pixel black outline.
               g.setColor(Color.black);
               g.drawString(c,x,y+1);
               g.drawString(c,x,y);
               g.drawString(c,x+1,y);
               g.drawString(c,x+2,y);
               g.drawString(c,x+2,y+1);
               g.drawString(c,x+2,y+2);
               g.drawString(c,x+1,y+2);
               g.drawString(c,x,y+2);
               g.setColor(Color.white);
               g.drawString(c,x+1,y+1);
               x+=w;
        }
        return true;
    }

    public void stop() {
        t=null;
    }

    public void start() {
        t=new Thread(this,"load");
        t.start();
    }

    public void run() {
        try {
            // The whole target URL travels as a single encoded query parameter.
            URL u=new URL(Module.documentBase+"load.php?url="+URLEncoder.encode(url));
            Graphics g=lex.img.getGraphics();
            setRenderMode(g);
            g.setColor(Color.white);
            for (int i=0;i < Module.HEIGHT;i+=fm.getHeight()+fm.getLeading()+2) {
                g.fillRect(0,i,Module.WIDTH,4);
            }
            g.setColor(Color.black);
            DataInputStream stream=new DataInputStream(new BufferedInputStream(u.openStream()));
            String str;
            // The order of these checks matters: a line is read first, then abort is tested, then
            // drawString runs. A line that does not fit is therefore partly drawn before
            // drawString returns false and ends the loop.
            while ((str=stream.readLine()) != null && !abort && drawString(g,str)) {
                super.repaint();
            }
            g.dispose();
            stream.close();
        } catch (Exception e) { System.out.println(e); }
    }
}
