/*
 * Lets the user spell three letters by clicking in three columns of A to Z drawn on the lexicon
 * image, and stores the result in lex.nameStr. A name passed to init, cut to 10 characters, is
 * used instead and sets cmdLine. After that, clicks still move the highlight but leave nameStr
 * alone. Each press records its position and triggers a repaint. paint maps the position to a
 * column and letter, redraws every column, and copies the image to the screen.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;

public class name extends Module {
    int letter_x=-1;
    int letter_y=-1;
    char[] letter={' ',' ',' '};
    int clicks=0;
    boolean cmdLine=false;

    public void init(lexicon _lex,String _name) {
        lex=_lex;
        if (_name != null && !_name.equals("")) {
            if (_name.length() > 10) lex.nameStr=_name.substring(0,10);
            else lex.nameStr=_name;
            cmdLine=true;
        }
    }

    public boolean handleEvent(Event e) {
        if (e.id==Event.MOUSE_DOWN) {
            letter_x=e.x;
            letter_y=e.y;
            repaint();
	    clicks++;
            // From the fourth press on, the event also goes to the Module handler. Every event is
            // reported as handled.
            if (clicks > 3) super.handleEvent(e);
            return true;
        }
        return true;
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        int n=0;
        int pos=0;
        // Each letter gets an equal slice of the height. With a height of 260, row is 10, and a
        // press at y 35 selects D (35/10 + 65). Presses exactly on a band or column edge select
        // nothing.
        int row=HEIGHT/26;

        for (int i=0;i < 26;i++) {
            if (letter_y > pos && letter_y < pos+row) {
                // The third of the width that holds the press decides which of the three letters
                // changes.
                if (letter_x > 0 && letter_x < Module.WIDTH/3) letter[0]=(char)((letter_y/row)+65);
                else if (letter_x > Module.WIDTH/3 && letter_x < Module.WIDTH*2/3) letter[1]=(char)((letter_y/row)+65);
                else if (letter_x > Module.WIDTH*2/3 && letter_x < Module.WIDTH) letter[2]=(char)((letter_y/row)+65);
            }
            pos+=row;
        }

        Font f=new Font("Helvetica",Font.BOLD,row);
        Graphics img=lex.img.getGraphics();
        setRenderMode(img);
        img.setFont(f); 
        String[] str={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
        for (int j=0;j < 3;j++) {
            n=0;
            // Centres each column in its third of the width, over a 17-pixel black strip.
            int x=(j*(Module.WIDTH/3))+(Module.WIDTH/3)/2;
	    img.setColor(Color.black);
	    img.fillRect(x-3,0,17,Module.HEIGHT);
            for (int y=row;n < 26;n++) {
                // The selected letter is drawn black with a white outline; every other letter is
                // white with a black outline.
                boolean sel=(letter[j]==(char)(n+65));
                img.setColor(sel ? Color.white : Color.black);
                img.drawString(str[n],x-1,y);
                img.drawString(str[n],x+1,y);
                img.drawString(str[n],x,y-1);
                img.drawString(str[n],x,y+1);
                img.setColor(sel ? Color.black : Color.white);
                img.drawString(str[n],x,y);
                y+=row;
            }
        }
        img.dispose();
        g.drawImage(lex.img,0,0,lex);
	// Updated on every paint unless the name came from init. Slots never clicked stay spaces.
	if (!cmdLine) lex.nameStr=new String(letter);
    }
}
