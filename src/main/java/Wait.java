/*
 * Draws an hourglass from 22 row masks, one bit per cell across 13 columns, with bit 0 as the
 * leftmost column. Each cell with a clear bit is outlined in white and then filled black. Cells
 * with a set bit are left untouched.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Wait {

    public static void hourGlass (Graphics g) {
	
	// At width 512 a cell is 512>>5 = 16 pixels, and the top left is (150, 80).
	int cellSize = Data.WIDTH>>5;
	int startX = (int)(Data.WIDTH/3.4);
	int startY = (int)(Data.HEIGHT/6.4);

	int[] glass = new int[]{0x0000, 0x07FC, 0x0000, 0x17FD, 0x17FD, 0x16AD, 0x175D, 0x13B9,
				0x19F3, 0x1CA7, 0x1E4F, 0x1E4F, 0x1CE7, 0x19B3, 0x13F9, 0x17BD,
				0x175D, 0x16AD, 0x1555, 0x0000, 0x07FC, 0x0000};

	// draw all the white first
	g.setColor(Color.white);
	// Two outlines one pixel apart, with the fill covering their inner part, leave a one-pixel
	// white edge on each side of a black cell unless a neighbouring fill covers it.
	for (int y=0;y<glass.length;y++)
	    for (int x=0;x<13;x++)
		if ((glass[y] & 1<<x) == 0){		
		    g.drawRect(startX-1+x*cellSize, startY-1+y*cellSize, cellSize, cellSize);
		    g.drawRect(startX+x*cellSize, startY+y*cellSize, cellSize, cellSize);}
	
	g.setColor(Color.black);
	for (int y=0;y<glass.length;y++) {
	    int my = startY+y*cellSize;
	    int mx = startX;
	    for (int x=0;x<13;x++) {
		if ((glass[y] & 1<<x) == 0)
		    g.fillRect(mx, my, cellSize, cellSize);
		mx+=cellSize;}}
    }
}
