package meltevel.textpane;

import java.awt.Color;
import java.awt.Font;

/**
 * Style attributes for SyntaxHighlighter support.
 *
 */
public class SyntaxStyle {

   /** foreground color */
   private Color moForeground;

   /** background color */
   private Color moBackground;

   /** font style */
   private int miFontStyle;

   /**
    * creates a SyntaxStyle with default values
    */
   public SyntaxStyle() {
      // Defaults to black, plain font style, and a fully transparent white background.
      this(Color.BLACK);
   }

   /**
    * creates a SyntaxStyle with the supplied foreground color
    *
    * @param poForeground foreground color
    */
   public SyntaxStyle(Color poForeground) {
      this(poForeground, Font.PLAIN);
   }

   /**
    * creates a SyntaxStyle with the supplied foreground color and font style
    *
    * @param poForeground foreground color
    * @param piFontStyle font style
    */
   public SyntaxStyle(Color poForeground, int piFontStyle) {
      // Alpha 0 makes the default background invisible, so only the foreground and font style
      // change the look of styled text.
      this(poForeground, new Color(255, 255, 255, 0), piFontStyle);
   }

   /**
    * creates a SyntaxStyle with the supplied foreground color, background color, and font settings
    *
    * @param poForeground foreground color
    * @param poBackground background color
    * @param piFontStyle font style
    */
   public SyntaxStyle(Color poForeground, Color poBackground, int piFontStyle) {
      // Values are stored as given; null colors are not replaced here.
      moForeground = poForeground;
      moBackground = poBackground;
      miFontStyle = piFontStyle;
   }

   /**
    * sets the foreground color
    *
    * @param poForeground the foreground color to set
    */
   public void setForeground(Color poForeground) {
      moForeground = poForeground;
   }

   /**
    * gets the foreground color
    *
    * @return foreground color
    */
   public Color getForeground() {
      return moForeground;
   }

   /**
    * sets the background color
    *
    * @param poBackground the background color to set
    */
   public void setBackground(Color poBackground) {
      moBackground = poBackground;
   }

   /**
    * gets the background color
    *
    * @return background color
    */
   public Color getBackground() {
      return moBackground;
   }

   /**
    * sets the font style
    *
    * @param piFontStyle the font style to set
    */
   public void setFontStyle(int piFontStyle) {
      miFontStyle = piFontStyle;
   }

   /**
    * gets the font style
    *
    * @return font style
    */
   public int getFontStyle() {
      return miFontStyle;
   }

}
