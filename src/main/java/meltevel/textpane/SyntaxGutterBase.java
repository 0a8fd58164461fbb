package meltevel.textpane;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * base of SyntaxGutter component
 *
 */
public class SyntaxGutterBase extends JComponent implements SwingConstants {

   /** current gutter */
   private SyntaxGutter moGutter;

   /**
    * creates a SyntaxGutter base
    *
    * @param poGutter current gutter
    */
   public SyntaxGutterBase(SyntaxGutter poGutter) {
      moGutter = poGutter;
   }

   /**
    * paints the gutter base
    *
    * @param poGraphics current Graphics context
    */
   public void paint(Graphics poGraphics) {
      // Fills its whole area with the gutter's divider background, reading it at paint time so
      // later color changes are picked up.
      Rectangle loRect = getBounds();
      poGraphics.setColor(moGutter.getDividerBackground());
      poGraphics.fillRect(0, 0, loRect.width, loRect.height);
   }

}
