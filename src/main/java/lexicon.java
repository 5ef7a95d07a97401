/*
 * Runs a square applet that plays a script of commands, each naming a module class that is created
 * by reflection and added as a child component. It also echoes recent commands as bitmap glyphs
 * cropped from one image strip. init builds the shared images, the glyphs and the script. showNext
 * picks the next command, taking queued input in recent ahead of the script, and show swaps in
 * that module and redraws the history. Outside the first run, show calls start, whose thread polls
 * a server for newer commands and queues them in recent; that vector is shared with the event
 * thread and is locked where both touch it.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

public class lexicon extends Applet implements Runnable 
	{
	/**
	 * Width and height in pixels of each glyph in the strip, indexed by character code minus 32
	 * (codes below 65) or minus 58 (the rest); the first column also advances the crop offset in
	 * init and the pen position when drawing.
	 */
	byte[][]asciiSz =
		{   {15,21},	{ 6,21},	{11,11},	{16,16}, 
			{16,21},	{16,21},	{16,21},	{ 6, 6}, 
			{11,21},	{11,21},	{16,16},	{16,21},
			{11,21},	{16,16},	{11,16},	{11,21},
			{11,21},	{ 6,16},	{11,21},	{11,16},
			{11,16},	{11,21},	{11,21},	{11,21},
			{11,21},	{11,21},	{ 6,21},	{11,21},
			{11,16},	{11,16},	{11,16},	{11,21},
			{21,21},	{11,21},	{11,21},	{11,21},
			{16,11},	{11,21},	{11,11},	{11,16},
			{11,21},	{11,16},	{11,21},	{11,16},
			{11,16},	{11,21},	{11,21},	{ 6,21},
			{11,21},	{11,21},	{11,16},	{16,16},
			{11,16},	{11,16},	{11,21},	{11,21},
			{11,16},	{11,16},	{16,21},	{11,16},
			{16,16},	{16,16},	{16,21},	{11,16},
			{11,16},	{11,21},	{ 6,21},	{11,21},
			{16,11} };


	/**
	 * img is the persistent canvas that modules and the history echo draw into; offScr is the
	 * buffer that paint composes it through.
	 */
	Image[] ascii; Image img,offScr;
	AutoCompTField lbl; Vector script,recent,history;
	Saver svr; Object mod; 
	/**
	 * cur indexes the next script entry; lastWid is the width of the last echoed command, so the
	 * next echo can blank it; lastTime is the newest server timestamp read, and each poll sends it
	 * back.
	 */
	int cur,lastWid=0; long lastTime=0; Frame frame;
	/**
	 * prev_complete is false while a worker thread runs, and show starts another only when it is
	 * true.
	 */
	public boolean verbose,prev_complete,firstRun,echo,runningNonDefaultScript;
	String cmdStr,argsStr,hostStr,nameStr=""; DataInputStream dis; 
	private volatile Thread t; 


	public void init()
		{
		setLayout(null); setBackground(Color.white);
		// The applet width sets both dimensions, so the canvas is always square; e.g. a width of
		// 300 gives 90000 pixels and a midpoint of 150.
		int DIM=size().width;
		Module.HEIGHT = Module.WIDTH = DIM;
		Data.HEIGHT = Data.WIDTH = DIM;
		Module.MIDWID = Module.MIDHT = Data.WIDTH>>1;
		Data.PIXELS = Data.WIDTH * Data.HEIGHT;
		img = createImage(Data.WIDTH,Data.HEIGHT);
		offScr = createImage(Data.WIDTH,Data.HEIGHT);
		Graphics g = img.getGraphics(); 
		g.setColor(Color.white); g.fillRect(0,0,Data.WIDTH,Data.HEIGHT+23); g.dispose();
		prev_complete=true; verbose=true; firstRun=true; 
		ascii = new Image[asciiSz.length]; 
		script = new Vector(); recent = new Vector(); 
		history = new Vector(); 

		Image a = null;
		try {
			// Reads the glyph strip from the class path and waits on a MediaTracker so its pixels
			// are loaded before the crops below use it as their source.
			InputStream is = getClass().getResourceAsStream("alphabet.gif");
			byte[] b;
			try { b = is.readAllBytes(); } finally { is.close(); }
			a = Toolkit.getDefaultToolkit().createImage(b);
			MediaTracker tr = new MediaTracker(this); tr.addImage(a,0); tr.waitForAll();
		} catch (Exception e) { System.out.println("init"+e); }
		
		// cut the glyph strip into one image per printable character
		ImageProducer src = a.getSource();
		// Glyphs lie side by side after a 21-pixel lead; e.g. glyph 0 is cropped from x=21 at 15
		// wide, glyph 1 from x=36 at 6 wide and glyph 2 from x=42.
		for(int xoff=21,i=0; i<asciiSz.length; i++)
			{
			CropImageFilter cf = new CropImageFilter(xoff,0,asciiSz[i][0],asciiSz[i][1]);
			ImageProducer ip = new FilteredImageSource(src,cf);
			ascii[i] = createImage(ip); xoff += asciiSz[i][0];
			prepareImage(ascii[i],this);
			}
	
		add(new Logo(this,a));

		lbl = new AutoCompTField(this); 
		lbl.setBackground(Color.darkGray);
		// The field spans the top of the applet, stopping 23 pixels short of the right edge, and
		// is 27 high when Data.lin is set, 23 otherwise.
		lbl.reshape(0,0,Data.WIDTH-23,Data.lin?27:23);
		lbl.setFont(new Font("Helvetica",Font.PLAIN,10));
		// Input stays disabled until the first-run thread has finished preloading the module
		// classes.
		add(lbl); lbl.setEditable(false); 
		lbl.setForeground(Color.black);
		lbl.setBackground(Color.white);
			
		try 
			{   String s,tmp;
		 	
			if ((s = getParameter("msie"))!=null && s.equals("1")) 
			Data.ms = true; 
			// The script parameter is a whitespace-separated list of encoded commands; each is
			// decoded and kept only if it parses.
			if ((s = getParameter("script"))!=null) 
				{
				StringTokenizer t = new StringTokenizer(s);
				while (t.hasMoreTokens())
					{ tmp =  Data.decode(t.nextToken()).trim();
					Command c = new Command(tmp); 
					if(!c.parseFailed()) script.addElement(c);
					}
				}
			// An empty result jumps to the catch, which loads the first Data.SCRIPT_END entries of
			// Data.modules as the default script; a custom script sets runningNonDefaultScript, so
			// showNext plays it before queued input.
			if (script.size()==0) throw new Exception();
			runningNonDefaultScript=true;
			} 
		catch (Exception e) 
			{
			for(int i=0; i<Data.SCRIPT_END; i++) 
				script.addElement(new Command(Data.modules[i]));
			}
		// Walks up the containers to the enclosing Frame, which show passes to Data.setCursor; the
		// frame assignment runs once, after the loop ends.
		Component c = getParent();
        while (!(c instanceof Frame))
			c = c.getParent(); frame = (Frame)c;
		}

	public void showNext()
		{	
		Command c = null;
		// Locked because the poll thread in run inserts into recent at the same time.
		synchronized(recent)
			{
			try 
				{
				if (recent.size()>0 && !runningNonDefaultScript) 
					{ 
					c = (Command)recent.elementAt(0);
					recent.removeElementAt(0);
					} 
				else c = (Command)script.elementAt(cur);
				} 
			catch (Exception e) 
				{ System.out.println("shownext"+e); }
			}
		// Reaching the last entry wraps cur to 0 and ends the custom script; e.g. with 4 entries
		// cur runs 0,1,2,3,0. cur advances even when the command came from recent.
		if (cur >= script.size()-1) { cur = 0; runningNonDefaultScript=false; } 
		else cur++;
		show(c);
		}

	public void show(Command c) 
		{   Object bak=null; 
		if (mod!=null) 
			{
			// Setting abort asks the old module to stop; it is kept in bak so it can be removed
			// from the applet below.
			bak=mod; ((Module)mod).abort=true;
			}
		cmdStr=c.getModule(); argsStr=c.getArgs(); hostStr=c.getHost();
		echo=c.echo();  
		
		try {
			// The module name doubles as a class name, which is loaded and instantiated by
			// reflection.
			mod=Class.forName(cmdStr).newInstance();
			Data.setCursor(cmdStr,this,0,frame);  
			
			// History holds at most 10 lowercased entries, dropping the oldest first; say commands
			// are stored as quoted text, others as the module and its arguments.
			if (history.size() > 9) history.removeElementAt(0);
			if (cmdStr.equals("say")) history.addElement("\""+argsStr.toLowerCase()+"\"");
			else {
			history.addElement(c.getRawMod().toLowerCase()+" "+argsStr.toLowerCase());
				}
			}
		catch (Exception e) { System.out.println("show"+e); }

		if (verbose)
			{	
			int i,x,y=0,ch,n,sp,len;
			String tmp;	final int d=30, dd=5; 
			Graphics g=img.getGraphics(); 

			// Draws the history newest first, one 30-pixel row per entry, and stops once the rows
			// pass the bottom.
			for(i=history.size()-1; i>=0 && y<Data.HEIGHT; i--)
				{
				tmp = (String)(history.elementAt(i)); x=dd;
				y+=d; 
				len = tmp.length();
				for(n=0; n<len; n++)
					{
					ch = tmp.charAt(n);
		 		// At a space, the next word is estimated at 15 pixels per character; e.g. at x=200
		 		// with a space and 5 letters ahead, 200+90 exceeds a width of 256, so a new row
		 		// starts and the space itself is skipped.
		 		if ((char)ch==' ' && n+1<len) 
						{
						// wrap before a word that would run past the edge
						if ((sp=tmp.indexOf(' ',n+1))<0) sp=len;
						if (x+15*(sp-n) > Data.WIDTH) 
							{
							x=dd; y+=d; continue;
							}
						}
					// Only codes 32..126 have glyphs; e.g. '0' (48) maps to index 16 and 'a' (97)
					// to index 39.
					if (ch < 32 || ch > 126) continue;	
					if (ch<65) ch-=32; else ch-=58;
					// Glyph 0 is drawn under every character as its backing.
					g.drawImage(ascii[0],x,y,this); 
					g.drawImage(ascii[ch],x,y,this); 

					// Advancing by one less than the glyph width overlaps neighbouring glyphs by a
					// pixel; running past the right edge pauses 30 ms and starts a new row at
					// x=30.
					if ((x+=asciiSz[ch][0]-1)>Data.WIDTH) 
						{   
						try { Thread.currentThread().sleep(30); } 
							catch (InterruptedException e) {}
						x=d; y+=d;
						}
					}
				}
			g.dispose();
			}  

		if (mod==null) return;
		// With Data.macNets the module is initialised before it is added, and the container's peer
		// is rebuilt after the old module is removed; otherwise the old module goes first and init
		// runs after add.
		if (Data.macNets)
			{   
			((Module)mod).init(this,argsStr);
			add(cmdStr,(Component)mod);
			if (bak!=null) { remove((Module)bak); removeNotify(); addNotify(); }
			}
		else
			{
			if (Data.msBadGraphics)
				{
				// The canvas is copied into a newly created image, and the old canvas becomes
				// offScr.
				offScr = img; 
				img = createImage(Data.WIDTH,Data.HEIGHT); 
				Graphics g = img.getGraphics();
				g.drawImage(offScr,0,0,this);
				g.dispose();
				}
			if (bak!=null) remove((Module)bak);
			if (mod!=null) add(cmdStr,(Component)mod);
			((Module)mod).init(this,argsStr);
			}
		// During the first run the applet's own worker is still preloading, so show starts no
		// poll; after that it starts one only when the previous one has finished.
		if (!firstRun)
			{
			if (prev_complete) start();
			}
		
		}

	/**
	 * Skips the default clear and paints straight away.
	 */
	public void update(Graphics g) { paint(g); }
	/**
	 * Composes img onto offScr and then offScr onto the screen, both scaled to the canvas with
	 * black behind transparent pixels.
	 */
	public void paint(Graphics g) {
			Graphics g2=offScr.getGraphics(); 
			g2.drawImage(img,0,0,Data.WIDTH,Data.HEIGHT,Color.black,this);
			g2.dispose();
			g.drawImage(offScr,0,0,Data.WIDTH,Data.HEIGHT,Color.black,this);
		} 

	public boolean handleEvent(Event e) {
		if (e.id == Event.KEY_PRESS) {
			// Control keys never reach the text field: ctrl-backspace shows help, and ctrl-S (code
			// 19) starts a Saver unless one is alive or Data.mac and Data.nets are both set.
			if ((e.modifiers&Event.CTRL_MASK) != 0) {
				switch(e.key) {
					case Event.BACK_SPACE:
						show(new Command("help")); break;
					case 19: // ctrl-S
						if ((svr==null||!svr.isAlive()) && (!Data.mac||!Data.nets))
							svr = new Saver(this);
						break;
					}
				return true;
				}
			if (e.target instanceof AutoCompTField) {
				if (e.key == e.ENTER) {
					String txt = lbl.getText();
					if (txt==null) return true;
					// Empty input beeps and a lone ? shows help; any other one-character input
					// falls through to parsing.
					if (txt.length()<2) {
            		if (txt.length()==0) 
							{
							try { Toolkit.getDefaultToolkit().beep(); }
							catch(Exception ex) { System.out.println("ent"+ex); }
							return true;
							}
						else if (txt.equals("?"))
							{
							show(new Command("help")); 
							return true;
							}
						}
					// Input is capped at 200 characters, and the field is cleared before parsing.
					if (txt.length()>200) txt = txt.substring(0,200);
					Command c; lbl.setText("");
               int i,len=txt.length();
               i=len; int last=len;
					boolean dispatched = false;
					// split the input from the end into commands, each starting with a module name
               for(;;)
               	{
						i = txt.lastIndexOf(' ',i);
               	if (i<0) { i=-1; dispatched=true; }
               	String s = txt.substring(i+1,last);
               	for(int d=0; d<Data.modules.length && dispatched==false; d++)
               		if (s.toLowerCase().startsWith(Data.modules[d])) 
								dispatched = true; 
               	if (dispatched)
               		{
						c=new Command(s,true);
						if (!c.parseFailed()) 
							recent.insertElementAt(c,0); 
						last = i;
               		// showNext runs only after the leftmost piece is queued, so it takes the first
               		// typed command.
               		if (i<0) {showNext(); break; }
						dispatched = false;
               		}
						// Stepping past the space makes the next lastIndexOf search strictly
						// before it.
						i = i-1;
               	}
				}
			} 
		else if (e.target instanceof keyboard) { ((keyboard)e.target).requestFocus(); }
			}
		else if (e.id == e.MOUSE_UP || e.id == e.MOUSE_ENTER) 
			{ if (Data.ERROR) System.out.println("data error!"); }
		return super.handleEvent(e);
		}
	public void stop() { t = null; if (mod!=null) {((Module)mod).abort=true; remove((Module)mod); } }
	/**
	 * prev_complete stays false until run finishes, which blocks further starts from show.
	 */
	public void start() {	prev_complete=false;
		t = new Thread(this); 
		t.setPriority(Thread.NORM_PRIORITY-4);
		t.start();
		}
	public void run() {
		try {
	// The first run only preloads: at cur 0 it shows a news module (with a custom script it then
	// moves on to the first command), then loads each script module's class, retrying once, and
	// reports progress in the text field.
	if (firstRun) {
				if (cur==0) 
					{
					if (runningNonDefaultScript)
						{
						mod = new news();
						((Module)mod).init(this,"");
						add((Component)mod); remove((Component)mod);
						showNext();
						} else
						{
						mod = new news();
						((Module)mod).init(this,"");
						add((Component)mod);
						remove((Component)mod); 
						add((Component)mod);
						}
					}
				int i,end=script.size(); String module;
				for (i=0; i < end; i++) {
					module=((Command)(script.elementAt(i))).getModule();
					try { Class.forName(module); } 
					catch(Exception e) { Class.forName(module); } // retry once

					lbl.setText(new String(
						"Loading "+i+" of "+(end)+": "+module));
						Thread.yield();
					}
				lbl.setText(""); lbl.setEditable(true);
				try { getAppletContext().showStatus("Finished loading."); } 
					catch (Exception e) { }
				try { Graphics g = getGraphics(); 
					Data.msBadGraphics = (g.getClass().toString().equals("class com.ms.awt.GraphicsX")); }
				catch (Exception e) { System.out.println("bad g"); }
				firstRun=false;
				prev_complete=true;
				return;
				}

			// Later runs ask the server for commands newer than lastTime, sending the current
			// command, its arguments, the echo flag and nameStr.
			URL u = new URL(Data.listURL(cmdStr,argsStr,echo,lastTime,nameStr));
			URLConnection conn = u.openConnection();
			conn.setUseCaches(false);
			dis = new DataInputStream(conn.getInputStream());
			String recd; 
			Command c;
			Graphics g;
			int tmp=0,x,y=30,yd=30,exec=0; 
			long t_stamp; 
			int lastExec; String host;

			// each line: <timestamp> <host> <command>
			while ((recd = dis.readLine())!=null)
				{
				if ((exec = recd.indexOf(' ')) <= 2) continue;
				if ((t_stamp=Long.parseLong(recd.substring(0,exec)))<=0) continue;
				if (t_stamp>lastTime)
					{
					lastExec=exec; exec=recd.indexOf(' ',exec+1);
					// A line with no command after the host holds nothing to queue.
					if (exec < 0) continue;
					host=recd.substring(lastExec,exec); ++exec;
					c = new Command(recd.substring(exec),host);
					// Using tmp keeps this batch in stream order, ahead of anything already
					// queued; showNext may take some of it meanwhile, so tmp is kept within recent.
					if (!c.parseFailed()) synchronized(recent) { recent.insertElementAt(c,Math.min(tmp++,recent.size())); }
					}	
				// lastTime follows each line that passed the checks above, so the next poll asks
				// only for what came after it.
				lastTime=t_stamp; 
				}

			if (dis != null) dis.close();
			// When verbose and the command is not a say, the old echo is blanked at y=30 with
			// white and glyph 0, the command is drawn there, and its width is kept in lastWid.
			if (verbose) {
				try { Thread.sleep(25); }
					catch (InterruptedException e) {}
			
				g=img.getGraphics(); int i=0,ch;
				int len;  byte[] b;
				synchronized (cmdStr) {    
					b=new byte[len=cmdStr.length()];
					// The byte-copying getBytes keeps the low byte of each char, giving the codes
					// that the glyph mapping takes.
					cmdStr.toLowerCase().getBytes(0,len,b,0);
					}
				if (b!=null && len>2)
					{
					if (b[0]!='s' || b[1]!='a' || b[2]!='y')
						{
						g.setColor(Color.white);
						g.fillRect(5,yd,lastWid,21);
						for(i=5; i<lastWid; i+=14)
							{
							g.drawImage(ascii[0],i,yd,this);
							}
						for(x=5,i=0; i<b.length; i++)
							if ((ch = b[i])<32 || ch>126) continue;
    		 				else
    							{
								if (ch<65) ch-=32; else ch-=58;
								g.drawImage(ascii[ch],x,y,this);
                        	x+=asciiSz[ch][0]-1;
								if (x>Data.WIDTH) { x=5; y+=30; }
    							}
						if (mod!=null)
                			((Component)mod).repaint(5,yd,Math.max(x,lastWid),21);
						lastWid=x;
	try { Thread.sleep(25); }
		catch (InterruptedException e) { }
						}
					}
 
					g.dispose();

					try { getAppletContext().showStatus(
							((hostStr=="")?"":hostStr+" --> ")+cmdStr); } 
           catch (Exception e) { }
				}   
			}

		catch (IOException e) {
			// An IOException sets Data.ERROR and returns before prev_complete is restored, so show
			// starts no further polls.
			System.out.println("run"+e); 
			Data.ERROR=true;
			return;
			}
		catch (Exception e) { 
			System.out.println("run2"); e.printStackTrace(); }
		finally { cmdStr=""; argsStr=""; 
			try { if (dis != null) dis.close(); } catch (IOException e) { }
			}
		// A normal finish allows new starts again and clears the error flag.
		prev_complete=true; Data.ERROR=false;
		}

	public void destroy() {
		// Empties the command vectors and flushes the pixel data of every image, each glyph
		// included.
		script.removeAllElements(); recent.removeAllElements();
		history.removeAllElements();
		if (img!=null) img.flush(); 
		if (offScr!=null) offScr.flush();
		for(int i=0; i<asciiSz.length; i++) ascii[i].flush();
		}
	}
