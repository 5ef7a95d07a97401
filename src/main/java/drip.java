/*
 * Leaves falling drops along a mouse drag and shows the next screen on release. Each Water runs
 * its own thread, which moves the drop and passes it to setAndPaintWater. update then erases that
 * drop's previous shape in the background color and draws its new one in white into lex.img.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class drip extends Module {
	Vector v;
	int vMaxSize;
	Water w;
	int startX, startY, mode = 0; // state

	public void init(lexicon lex, String s) {
		vMaxSize = 40;
		v = new Vector();
		this.lex = lex;
		String t = "";

		try {
			StringTokenizer ta = new StringTokenizer(s);
			switch (ta.countTokens()) {
				case 1:
					t = ta.nextToken();
					mode = Integer.parseInt(t);
				default:
			}
			// Only mode 1 is kept, and it selects a gray background instead of black.
			if (mode != 1)
				mode = 0;
		} catch (Exception e) {
			mode = 0;
		}
	}

	public void fillGrayOval(Graphics g, int ix0, int iy0, int iw, int ih) {
		if (iw == 0 || ih == 0)
			return;

		int y0 = iy0 + (ih >> 1); // midpoint
		int y02 = y0;
		double yScale = ((double) ih) / ((double) iw);
		double mx = ix0 + (iw >> 1); //midpoint

		// Paired rows move 2 pixels apart on each step while each row narrows from both ends. For
		// ix0 0, iw 10 and ih 20, x steps by 2 through 0, 2 and 4, which gives a row 0..10 at y
		// 10, then rows 2..8 at y 8 and 12, then rows 4..6 at y 6 and 14.
		for (double x = ix0; x < mx; x += yScale) {
			g.drawLine((int) x, y0, (int) (ix0 + iw - x + ix0), y0);
			g.drawLine((int) x, y02, (int) (ix0 + iw - x + ix0), y02);
			y02 -= 2;
			y0 += 2;
		}
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.MOUSE_UP) {
			lex.showNext();
			return true;
		}
		if (e.id == Event.MOUSE_DRAG) {
			int x = e.x;
			int y = e.y;
			// A new drop starts only once the pointer is more than 15 pixels from the last one.
			// Past 40 drops, the oldest is stopped and removed.
			if ((int) Math.sqrt((startX - x) * (startX - x) + (startY - y) * (startY - y)) > 15) {
				startX = x;
				startY = y;
				v.insertElementAt(new Water(x, y), 0);
				if (v.size() > vMaxSize) {
					((Water) v.elementAt(v.size() - 1)).stop();
					v.removeElementAt(v.size() - 1);
				}
			}
			return true;
		}
		return false;
	}

	public synchronized void setAndPaintWater(Water s) {
		w = s;
		this.repaint();
	}

	public void update(Graphics g1) {
		Graphics g = lex.img.getGraphics();
		if (g != null && w != null) {
			setRenderMode(g);
			g.setColor(mode == 1 ? Color.gray : Color.black);
			fillGrayOval(g, w.xOld, w.yOld, w.wOld, w.hOld);
			g.setColor(Color.white);
			fillGrayOval(g, w.offX, w.offY, w.width, w.height);
			w.xOld = w.offX;
			w.yOld = w.offY;
			w.wOld = w.width;
			w.hOld = w.height;
		}
		paint(g1);
	}

	public void paint(Graphics g) {
		g.drawImage(lex.img, 0, 0, lex);
	}

	class Water implements Runnable {
		public int min, max, x, y, width, height, offX, offY, xOld, yOld, wOld, hOld;
		protected boolean running;
		private volatile Thread t;

		int fallingRate;

		public Water(int x0, int y0) {
			running = true;
			x = x0;
			y = y0;
			fallingRate = 10;
			width = 10;
			height = 20;
			wOld = width;
			hOld = height;
			offX = x - (width >> 1);
			offY = y - fallingRate;
			xOld = offX;
			yOld = offY;
			min = -100;
			max = HEIGHT - height;
			start();
		}

		public void start() {
			running = true;
			if (t == null) {
				t = new Thread(this, "drip");
				t.start();
			}
			t.setPriority(Thread.MIN_PRIORITY);
		}

		public void run() {
			while (running) {
				// A drop falls fallingRate pixels every 20 ms until it reaches max. There it
				// widens to 30 and shifts right 5 pixels every 500 ms until it is stopped.
				if (offY < min || offY >= max) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
					width = 30;
					offX += 5;
				} else {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
					}
					offY += fallingRate;
				}
				setAndPaintWater(this);
				if (abort)
					break;
			}
		}

		public boolean cleanUp() {
			setAndPaintWater(this);
			return true;
		}

		public void stop() {
			cleanUp();
			running = false;
		}
	}
}
