/*
 * On the first paint it fills the shared lex.img with white, and every paint then copies lex.img
 * to the screen.
 */
import java.awt.Color;
import java.awt.Graphics;

public class whiteout extends Module{

   public void init(lexicon lex,String args){
      this.lex=lex;
    }

   public void paint(Graphics g) {
     if(first) {
      Graphics offScr=lex.img.getGraphics();
      if(offScr!=null) {
          offScr.setColor(Color.white);
          offScr.fillRect(0,0,WIDTH,HEIGHT);
          offScr.dispose();
      }
     }
     g.drawImage(lex.img,0,0,lex);
   }

}
