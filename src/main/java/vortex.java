import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.Random;

//------------------------------------------------------------------------------
//  This is the vortex routine, a variation on the henon attractor.
//------------------------------------------------------------------------------
public class vortex extends Module {
    // prior image dimensions
    private static double startLeft   = -1.8446744073709551;
    /**
     * Seeds map into this window through all four bounds; plotted points map back through
     * startRight and startTop only.
     */
    private static double startRight  = 2.0;
    private static double startTop    = 2.0;
    private static double startBottom = -1.8446744073709551;

    // coordinates of attractor
    private double henon_x = 1.0;
    private double henon_y = 1.0;
    /**
     * Rotation angle, fixed by the first drawVortex call.
     */
    private double henon_a = 1.0;

    // user clicked
    private boolean clicked = false;

    Random rand = new Random();

    // starting x and y
    int ox = 0, oy = 0;

    // white or black pixels
    boolean white = false;

    // cursor desired
    public static final int CURSOR = 13;

    /**
     * Called from lexicon.update() once it's loaded all the modules.
     *
     * @param lex the parent class.
     * @param params option string.
     */
    public void init(lexicon lex, String params) {
        this.lex = lex;    // prerequisite!

        // do we want bw set to white? pass it a "1" for it to suck all the life out of you
        if (params != null && params.equals("1")) white = true;
    }

    /**
     * Captures mouse events and toggles the second attractor state.
     *
     * @param e event
     * @return true if the event was consumed
     */
    public boolean handleEvent(Event e) {
        // record the starting x and y until the user clicks
if (!clicked) { ox = e.x; oy = e.y; }

        // drawVortex sets clicked on its first call. So whichever event reaches it first, a move
        // or a press, freezes ox, oy and henon_a, and the next press calls showNext().
        if (e.id == Event.MOUSE_DOWN) {
            if (clicked) lex.showNext();
            else drawVortex(e.x, e.y);

            clicked = true;
            // Mouse events are consumed; any other event returns false.
            return true;
        } else if (e.id == Event.MOUSE_UP ||
       e.id == Event.MOUSE_DRAG ||
       e.id == Event.MOUSE_MOVE) {
            drawVortex(e.x, e.y);
            return true;
        }

        return false;
    }

    /**
     * Draws that pretty picture based on following the coordinates of the
mouse.
     *
     * @param x mouse coordinates
     * @param y mouse coordinates
     */
    public void drawVortex(int x, int y) {
        // random numbers used
        int rx,ry;

        // get graphics context
Graphics img = lex.img.getGraphics();
// getGraphics() is null while the component is not displayed, and then nothing is drawn.
Graphics scn = getGraphics();

        // check to make sure that the image and applet are valid
if (scn == null || img == null) return;

        // grab the recorded starting point
double x1 = ox;
        double y1 = oy;

        // pick the pixel colour
        if (white) {
            img.setColor(Color.white);
            scn.setColor(Color.white);
        } else {
            img.setColor(Color.black);
            scn.setColor(Color.black);
        }

        // only draw while the starting point is on the image
        if (x1 < 0 || x1 > WIDTH || y1 < 0 || y1 > HEIGHT) {
            // Both contexts are disposed before this early return.
            img.dispose();
            scn.dispose();
            return;
        }

        if (!clicked) {
            // init the starting point
x1 += ox;
            // x1 is now 2 * ox. So ox = 128 gives x1 = 256 and henon_a = |(startLeft + startRight)
            // / 2|, about 0.078.
            henon_a = Math.abs(startLeft + (startRight - startLeft) * (x1 / 512.0));
            clicked = true;
        } else {

            // Each later call seeds 10 random points and follows each for 100 steps, so it plots
            // at most 1000 pixels.
            for (int i = 0; i < 10; i++) {
                // nextInt() % WIDTH can be negative, so seeds fall in -(WIDTH-1) to WIDTH-1 and
                // cover both sides of the origin.
                rx = (rand.nextInt() % WIDTH);
                ry = (rand.nextInt() % HEIGHT);

                double xx = rx;
                double yy = ry;

                // set starting points
henon_x = startLeft + (startRight - startLeft) * (xx / 512.0);
                // Seeds are scaled by 512, not by WIDTH or HEIGHT.
                henon_y = startBottom + (startTop - startBottom) * (yy / 512.0);

                if (clicked)
for (int j = 100; j > 0; j--) {
                        // begin fucking with our coordinates
xx = henon_x * Math.cos(henon_a) - (henon_y - henon_x *
henon_x) * Math.sin(henon_a);
                        // Each step rotates (x, y - x²) by henon_a. This line still needs the old
                        // henon_x, so the new x waits in xx until after it.
                        henon_y = henon_x * Math.sin(henon_a) + (henon_y -
henon_x * henon_x) * Math.cos(henon_a);
                        henon_x = xx;

                        // Points at or left of -startRight, or at or below -startTop, are skipped.
                        if (henon_x + startRight > 0 && henon_y + startTop > 0) {
                            // transform back to 0,0 to maxx,maxy coords
rx = (int) ((512 * (henon_x + startRight)) / (startRight + startTop));
                            // With the default right and top of 2, this maps -2..2 onto 0..512; x
                            // = 0 lands on pixel 256.
                            ry = (int) ((512 * (henon_y + startTop)) / (startRight +
startTop));

                            // A zero-length line plots one pixel. It goes into lex.img to keep it
                            // and onto the screen to show it at once.
                            img.drawLine(rx, ry, rx, ry);
scn.drawLine(rx, ry, rx, ry);
                        }
                    }
            }
        }

        img.dispose();
scn.dispose();

    }
}
