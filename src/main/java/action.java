/*
 * Runs a background thread that does a bounded random walk over a 10-by-10 grid and paints each
 * visited cell into lex.img nine times, as a 3-by-3 pattern of copies spaced scale*8 apart. A
 * board array records which cells were marked in the current phase, and that record decides
 * whether a cell is filled black or outlined white. Every 27 steps the screen is repainted and the
 * phase flips. The loop ends once stop clears t or abort is set.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

public class action extends Module implements Runnable {
	volatile Thread t = null;

	public void init(lexicon lex, String args) {
		this.lex = lex;
		start();
	}

	public void start() {
		t = new Thread(this, "action");
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	public void stop() {
		t = null;
	}

	int px = 0;
	int py = 0;
	/**
	 * Cell size is one thirty-second of WIDTH, and px and py are multiples of it.
	 */
	int scale = (WIDTH >> 5);
	int off1 = 64;
	int off2 = off1 + (scale << 3);
	int off3 = off1 + (scale << 3 << 1);

	Color theColor = null;

	public void run() {
		int state = 1;

		int index_x = 5;
		int index_y = 5;

		theColor = Color.white;

		// A value of 2 means "reuse the last random step", and any other value is added directly.
		// Landing on x index 5 therefore always steps back by one.
		int[] action_x = { 2, 2, 2, 2, 2, -1, 2, 2, 2, 2 };
		int[] action_y = { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };

		int x1 = off1;
		int x2 = x1 + (scale << 3);
		int x3 = x1 + (scale << 3 << 1);
		int cnt = 0;
		int last_dx = 0;
		int last_dy = 0;

		Random rand = new Random();
		int roll = 0;

		int[][] board = new int[11][11];
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				board[i][j] = 0;

		Graphics gr = lex.img.getGraphics();
		setRenderMode(gr);

		while (t != null) {
			if (abort)
				break;

			// Trace from the start: x goes from 5 to 4 through action_x[5] = -1, while y adds
			// last_dy, which is 0 on the first pass.
			index_x += (action_x[index_x] == 2 ? last_dx : action_x[index_x]);
			index_y += (action_y[index_y] == 2 ? last_dy : action_y[index_y]);

			if (index_x < 0)
				index_x = 0;
			if (index_x > 9)
				index_x = 9;
			if (index_y < 0)
				index_y = 0;
			if (index_y > 9)
				index_y = 9;

			// A cell that already holds the current phase is filled black, and any other cell is
			// outlined white. The cell is then set to the opposite of state, so a second visit in
			// the same phase draws white.
			if (board[index_x][index_y] == state)
				theColor = Color.black;
			else
				theColor = Color.white;

			if (state == 1)
				board[index_x][index_y] = 0;
			else
				board[index_x][index_y] = 1;

			px = index_x * scale;
			py = index_y * scale;

			// cnt is tested before it is incremented, so this branch runs on every 27th pass, and
			// that pass keeps the previous direction.
			if (cnt++ > 25) {
				super.repaint();
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
				}
				cnt = 0;
				state = (state == 1 ? 0 : 1);
			} else {
				int prev_dx = last_dx;
				roll = rand.nextInt();
				// nextInt may be negative, so each remainder is -1, 0 or 1. Adding prev_dx makes
				// the x step depend on the previous one.
				last_dy = roll % 2;
				last_dx = (roll + prev_dx) % 2;
			}

			gr.setColor(theColor);
			if (theColor == Color.white) {
				gr.drawRect(x1 + px, x1 + py, scale, scale);
				gr.drawRect(x2 + px, x1 + py, scale, scale);
				gr.drawRect(x3 + px, x1 + py, scale, scale);
				gr.drawRect(x1 + px, x2 + py, scale, scale);
				gr.drawRect(x2 + px, x2 + py, scale, scale);
				gr.drawRect(x3 + px, x2 + py, scale, scale);
				gr.drawRect(x1 + px, x3 + py, scale, scale);
				gr.drawRect(x2 + px, x3 + py, scale, scale);
				gr.drawRect(x3 + px, x3 + py, scale, scale);
			} else {
				gr.fillRect(x1 + px, x1 + py, scale, scale);
				gr.fillRect(x2 + px, x1 + py, scale, scale);
				gr.fillRect(x3 + px, x1 + py, scale, scale);
				gr.fillRect(x1 + px, x2 + py, scale, scale);
				gr.fillRect(x2 + px, x2 + py, scale, scale);
				gr.fillRect(x3 + px, x2 + py, scale, scale);
				gr.fillRect(x1 + px, x3 + py, scale, scale);
				gr.fillRect(x2 + px, x3 + py, scale, scale);
				gr.fillRect(x3 + px, x3 + py, scale, scale);
			}
		}
		gr.dispose();
	}
}
