package meltevel.textpane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * SyntaxGutter is a gutter component for the SyntaxTextPane.  It displays the line number for each line.  And may be notified of 
 * mouse events.
 *
 */
public class SyntaxGutter extends JComponent implements SwingConstants {

   /** the current SyntaxTextPane */
   private SyntaxTextPane moTextPane;

   /** width of the entire gutter */
   private int miGutterWidth;

   /** width of area where markers will be placed */
   private int miMarkerAreaWidth;

   /** width of divider separating line numbers from text pane */
   private int miDividerWidth;

   /** flag to show scope of bracket pair */
   private boolean mbShowBracketScope;

   /** flag to show current line */
   private boolean mbShowCurrentLine;

   /** flag to show selected lines */
   private boolean mbShowSelection;

   /** flag to highlight line numbers every line interval */
   private boolean mbShowLineInterval;

   /** foreground color for divider separating line numbers from text pane */
   private Color moDividerForeground;

   /** background color for divider separating line numbers from text pane */
   private Color moDividerBackground;

   /** foreground color for current line */
   private Color moCurrentLineForeground;

   /** background color for current line */
   private Color moCurrentLineBackground;

   /** foreground color for selected lines */
   private Color moSelectionForeground;

   /** background color for currently selected lines */
   private Color moSelectionBackground;

   /** interval number for highlighted lines */
   private int miInterval;

   /** alignment for line numbers */
   private int miAlignment;

   /** foreground color for line number at even intervals */
   private Color moLineIntervalForeground;

   /** background color for line number at even intervals */
   private Color moLineIntervalBackground;

   /** foreground color for bracket scope */
   private Color moBracketScopeForeground;

   /** background color for bracket scope */
   private Color moBracketScopeBackground;

   /** metrics of the gutter text font */
   private FontMetrics moFontMetrics;

   /** width of the longest line number with the gutter text font */
   private int miLineNumberWidth;

   /** line interval font */
   private Font moLineIntervalFont;

   /** metrics of the line interval font */
   private FontMetrics moLineIntervalFontMetrics;

   /** baseline of the line interval font */
   private int miLineIntervalBaseline;

   /** width of the longest line number with the line interval font */
   private int miLineIntervalLineNumberWidth;

   /**
    * creates a SyntaxGutter
    *
    * @param poTextPane the current SyntaxTextPane
    */
   public SyntaxGutter(SyntaxTextPane poTextPane) {
      // The gutter keeps no model of its own; every paint reads lines, caret and brackets straight
      // from the text pane, so the pane must be set before any listener or setter runs.
      super();
      moTextPane = poTextPane;
      miMarkerAreaWidth = 8;
      miAlignment = RIGHT;
      // One handler serves all four listener kinds so the gutter repaints when the caret moves,
      // the mouse drags a selection, or the pane is resized.
      Handler loHandler = new Handler();
      moTextPane.addComponentListener(loHandler);
      moTextPane.addCaretListener(loHandler);
      moTextPane.addMouseListener(loHandler);
      moTextPane.addMouseMotionListener(loHandler);
      // Every 5th line number (5, 10, 15, ...) is drawn with the interval font and colors; a value
      // of 1 or less turns the highlight off in paint.
      setLineInterval(5);
      setDividerWidth(3);
      setForeground(new Color(128, 128, 128));
      // Alpha 0 makes the default row background fully transparent, so ordinary rows show whatever
      // lies behind the gutter.
      setBackground(new Color(128, 128, 128, 0));
      setBracketScopeForeground(new Color(128, 128, 128));
      setCurrentLineForeground(Color.red);
      setCurrentLineBackground(new Color(255, 0, 0, 64));
      setLineIntervalForeground(Color.black);
      setLineIntervalBackground(new Color(128, 128, 128, 0));
      setDividerBackground(new Color(64, 64, 64, 64));
      setDividerBackground(new Color(64, 64, 64, 64));
      setSelectionForeground(new Color(255, 255, 0, 255));
      setSelectionBackground(new Color(144, 144, 255, 128));
      // setFont and setLineIntervalFont both measure "8888", so the gutter reserves room for four
      // digits; longer numbers are drawn but are not covered by the preferred width.
      setFont(new Font("sansserif", Font.PLAIN, 12));
      setLineIntervalFont(new Font("sansserif", Font.BOLD, 12));
      setShowBracketScope(true);
      setShowCurrentLine(true);
      setShowLineInterval(true);
      setShowSelection(true);
   }

   /**
    * controls whether scope of bracket pair is displayed
    *
    * @param pbFlag boolean flag
    */
   public void setShowBracketScope(boolean pbFlag) {
      mbShowBracketScope = pbFlag;
      repaint();
   }

   /**
    * gets whether scope of bracket pair is displayed
    *
    * @return boolean flag
    */
   public boolean isShowBracketScope() {
      return mbShowBracketScope;
   }

   /**
    * controls the foreground color for scope of bracket pair
    *
    * @param poScopeColor Color value
    */
   public void setBracketScopeForeground(Color poScopeColor) {
      moBracketScopeForeground = poScopeColor;
      repaint();
   }

   /**
    * gets the foreground color for scope of bracket pair
    *
    * @return Color value
    */
   public Color getBracketScopeForeground() {
      return moBracketScopeForeground;
   }

   /**
    * controls the background color for scope of bracket pair
    *
    * @param poScopeColor Color value
    */
   public void setBracketScopeBackground(Color poScopeColor) {
      moBracketScopeBackground = poScopeColor;
      repaint();
   }

   /**
    * gets the background color for scope of bracket pair
    *
    * @return Color value
    */
   public Color getBracketScopeBackground() {
      return moBracketScopeBackground;
   }

   /**
    * controls whether current line is displayed with foreground and background colors
    *
    * @param pbFlag boolean flag
    */
   public void setShowCurrentLine(boolean pbFlag) {
      mbShowCurrentLine = pbFlag;
      repaint();
   }

   /**
    * gets whether current line is displayed with foreground and background colors
    *
    * @return boolean flag
    */
   public boolean isShowCurrentLine() {
      return mbShowCurrentLine;
   }

   /**
    * controls the foreground color for current line
    *
    * @param poCurrentLineColor Color value
    */
   public void setCurrentLineForeground(Color poCurrentLineColor) {
      moCurrentLineForeground = poCurrentLineColor;
      repaint();
   }

   /**
    * gets the foreground color for current line
    *
    * @return Color value
    */
   public Color getCurrentLineForeground() {
      return moCurrentLineForeground;
   }

   /**
    * controls the background color for current line
    *
    * @param poCurrentLineColor Color value
    */
   public void setCurrentLineBackground(Color poCurrentLineColor) {
      moCurrentLineBackground = poCurrentLineColor;
      repaint();
   }

   /**
    * gets the background color for current line
    *
    * @return Color value
    */
   public Color getCurrentLineBackground() {
      return moCurrentLineBackground;
   }

   /**
    * controls whether selected lines are displayed with foreground and background colors
    *
    * @param pbFlag boolean flag
    */
   public void setShowSelection(boolean pbFlag) {
      // Unlike most setters here this one does not repaint, so the change shows only after the
      // next caret or mouse event.
      mbShowSelection = pbFlag;
   }

   /**
    * gets whether selected lines are displayed with foreground and background colors
    *
    * @return boolean flag
    */
   public boolean isShowSelection() {
      return mbShowSelection;
   }

   /**
    * controls the foreground color for selected lines
    *
    * @param poForegroundColor Color value
    */
   public void setSelectionForeground(Color poForegroundColor) {
      moSelectionForeground = poForegroundColor;
   }

   /**
    * gets the foreground color for selected lines
    *
    * @return Color value
    */
   public Color getSelectionForeground() {
      return moSelectionForeground;
   }

   /**
    * controls the background color for selected lines
    *
    * @param poBackgroundColor Color value
    */
   public void setSelectionBackground(Color poBackgroundColor) {
      moSelectionBackground = poBackgroundColor;
   }

   /**
    * gets the background color for selected lines
    *
    * @return Color value
    */
   public Color getSelectionBackground() {
      return moSelectionBackground;
   }

   /**
    * controls the line interval for highlighted lines
    *
    * @param piInterval line interval for highlighted lines
    */
   public void setLineInterval(int piInterval) {
      // No repaint and no check: the value is used as a modulus in paint only when it is above 1,
      // so zero or negative values simply disable the highlight.
      miInterval = piInterval;
   }

   /**
    * gets the line interval for highlighted lines
    *
    * @return line interval for highlighted lines
    */
   public int getLineInterval() {
      return miInterval;
   }

   /**
    * controls whether interval lines are displayed with foreground and background colors
    *
    * @param pbShowLineInterval boolean flag
    */
   public void setShowLineInterval(boolean pbShowLineInterval) {
      mbShowLineInterval = pbShowLineInterval;
      repaint();
   }

   /**
    * gets whether interval lines are displayed with foreground and background colors
    *
    * @return boolean flag
    */
   public boolean isShowLineInterval() {
      return mbShowLineInterval;
   }

   /**
    * controls the foreground color for interval lines
    *
    * @param poLineIntervalForeground Color value
    */
   public void setLineIntervalForeground(Color poLineIntervalForeground) {
      moLineIntervalForeground = poLineIntervalForeground;
      repaint();
   }

   /**
    * gets the foreground color for interval lines
    *
    * @return Color value
    */
   public Color getLineIntervalForeground() {
      return moLineIntervalForeground;
   }

   /**
    * controls the background color for interval lines
    *
    * @param poLineIntervalBackground Color value
    */
   public void setLineIntervalBackground(Color poLineIntervalBackground) {
      moLineIntervalBackground = poLineIntervalBackground;
      repaint();
   }

   /**
    * gets the background color for interval lines
    *
    * @return Color value
    */
   public Color getLineIntervalBackground() {
      return moLineIntervalBackground;
   }

   /**
    * controls the alignment of line number text
    *
    * @param piAlignment alignment constant
    */
   public void setLineNumberAlignment(int piAlignment) {
      miAlignment = piAlignment;
      repaint();
   }

   /**
    * gets the alignment of line number text
    *
    * @return alignment constant
    */
   public int getLineNumberAlignment() {
      return miAlignment;
   }

   /**
    * controls the width of the divider for the line numbers
    *
    * @param piWidth width in pixels
    */
   public void setDividerWidth(int piWidth) {
      miDividerWidth = piWidth;
      // Revalidate rather than repaint because the divider width is part of the preferred width.
      revalidate();
   }

   /**
    * get the width of the divider for the line numbers
    *
    * @return width in pixels
    */
   public int getDividerWidth() {
      return miDividerWidth;
   }

   /**
    * sets the divider foreground color
    *
    * @param poColor Color value to use as divider foreground color
    */
   public void setDividerForeground(Color poColor) {
      moDividerForeground = poColor;
      repaint();
   }

   /**
    * gets the divider foreground color
    *
    * @return the Color used as the divider foreground color
    */
   public Color getDividerForeground() {
      return moDividerForeground;
   }

   /**
    * sets the divider background color
    *
    * @param poColor Color value to use as divider background color
    */
   public void setDividerBackground(Color poColor) {
      moDividerBackground = poColor;
      repaint();
   }

   /**
    * gets the divider background color
    *
    * @return the Color used as the divider background color
    */
   public Color getDividerBackground() {
      return moDividerBackground;
   }

   /**
    * gets the minimum size of the gutter
    *
    * @return Dimension value
    */
   public Dimension getMinimumSize() {
      // Minimum equals preferred so a layout cannot squeeze the line numbers narrower than four
      // digits.
      return getPreferredSize();
   }

   /**
    * gets the preferred size of the gutter
    *
    * @return Dimension value
    */
   public Dimension getPreferredSize() {
      // This also caches the full width in miGutterWidth, which paint uses for row and divider
      // widths; it stays 0 until the layout has asked for the preferred size once. Example: 8
      // marker pixels + 28 for "8888" + 3 divider = 39.
      miGutterWidth = miMarkerAreaWidth + Math.max(miLineNumberWidth, miLineIntervalLineNumberWidth) + miDividerWidth;
      // The height follows the text pane so the gutter scrolls alongside it row for row.
      return new Dimension(miGutterWidth, moTextPane.getSize().height);
   }

   /**
    * controls the font used to display gutter text
    *
    * @param poFont Font value
    */
   public void setFont(Font poFont) {
      super.setFont(poFont);
      // The metrics are kept because paint measures each number with them and centers text from
      // their ascent and descent.
      moFontMetrics = getFontMetrics(poFont);
      miLineNumberWidth = moFontMetrics.stringWidth("8888");
      revalidate();
   }

   /**
    * controls the font used to display line intervals
    *
    * @param poFont Font value
    */
   public void setLineIntervalFont(Font poFont) {
      moLineIntervalFont = poFont;
      moLineIntervalFontMetrics = getFontMetrics(poFont);
      // Stored ascent is not read by paint, which recomputes the baseline from ascent and descent
      // per row.
      miLineIntervalBaseline = moLineIntervalFontMetrics.getAscent();
      miLineIntervalLineNumberWidth = moLineIntervalFontMetrics.stringWidth("8888");
      revalidate();
   }

   /**
    * paints the gutter
    *
    * @param poGraphics Graphics context
    */
   public void paint(Graphics poGraphics) {
      Graphics2D loGraphics2D = (Graphics2D)poGraphics;
      // Text antialiasing follows the pane's setting so numbers render like the text beside them.
      if (moTextPane.isAntiAlias()) {
         loGraphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      }
      Rectangle loClip = loGraphics2D.getClipBounds();
      // Nothing is drawn while the document loads, since line counts and offsets can be in flux
      // then.
      if (moTextPane.getSyntaxDocument().isLoading()) {
         return;
      }
      int liStartSelectionLineIndex = -1;
      int liEndSelectionLineIndex = -1;
      int liLineHeight = moTextPane.getLineHeight();
      // last line index touched by the clip area
      int liFinalLine = (loClip.y + loClip.height - 1) / liLineHeight;
      // Rounds the clip top down to a row boundary, e.g. clip y 37 with 16-pixel rows gives offset
      // 32 and first line 2; liLineY below holds the same value.
      int liInitialLineOffset = (loClip.y / liLineHeight) * liLineHeight;
      int liInitialLine = liInitialLineOffset / liLineHeight;
      int liLineCount = moTextPane.getLineCount();
      int liDot = moTextPane.getCaret().getDot();
      int liMark = moTextPane.getCaret().getMark();
      int liLineY = loClip.y - (loClip.y % liLineHeight);
      int liCurrentLineIndex = moTextPane.getCaretLineIndex();
      // A selection exists only when dot and mark differ; with one, the current-line highlight is
      // suppressed so it does not mask the selection.
      boolean lbShowSelection = liDot != liMark;
      if (lbShowSelection && mbShowSelection) {
         int liDotLineOffset = moTextPane.getLineIndexForOffset(liDot);
         int liMarkLineOffset = moTextPane.getLineIndexForOffset(liMark);
         liStartSelectionLineIndex = Math.min(liDotLineOffset, liMarkLineOffset);
         liEndSelectionLineIndex = Math.max(liDotLineOffset, liMarkLineOffset);
         // If the selection ends exactly at the start of a line, that line has no selected
         // characters, so it is left out of the highlighted range.
         if (Math.max(liDot, liMark) == moTextPane.getStartOffsetForLineIndex(liEndSelectionLineIndex)) {
            liEndSelectionLineIndex--;
         }
      }
      Color loDefaultForeground = getForeground();
      Color loDefaultBackground = getBackground();
      Color loForeground = loDefaultForeground;
      Color loBackground = loDefaultBackground;
      // Rows are painted for the whole clip even past the last document line, so backgrounds fill
      // to the bottom; only the number is skipped there.
      for (int liLineIndex = liInitialLine; liLineIndex <= liFinalLine; liLineIndex++) {
         Rectangle loRect;
         loRect = new Rectangle(loClip.x, liLineY, miGutterWidth - miDividerWidth, liLineHeight);
         // Line numbers are 1-based, so the index is shifted by one before the modulus: with
         // interval 5 the rows showing 5 and 10 are highlighted.
         boolean loDoHighlight = mbShowLineInterval && miInterval > 1 && (liLineIndex + 1) % miInterval == 0;
         // Priority is current line, then selection, then interval, then default; only one color
         // pair applies per row.
         if (mbShowCurrentLine && !lbShowSelection && liLineIndex == liCurrentLineIndex) {
            loForeground = moCurrentLineForeground;
            loBackground = moCurrentLineBackground;
         }
         else if (mbShowSelection && lbShowSelection && liLineIndex >= liStartSelectionLineIndex & liLineIndex <= liEndSelectionLineIndex) {
            loForeground = moSelectionForeground;
            loBackground = moSelectionBackground;
         }
         else if (loDoHighlight) {
            loForeground = moLineIntervalForeground;
            loBackground = moLineIntervalBackground;
         }
         else {
            loForeground = loDefaultForeground;
            loBackground = loDefaultBackground;
         }
         loGraphics2D.setColor(loBackground);
         loGraphics2D.fillRect(loRect.x, loRect.y, loRect.width, loRect.height);
         if (mbShowBracketScope) {
            // A bracket line below 0 means no bracket pair is active, and a pair on one line draws
            // nothing.
            int liStartBracketLine = moTextPane.getBracketLineIndex();
            int liEndBracketLine = moTextPane.getOtherBracketLineIndex();
            if (liStartBracketLine >= 0) {
               loGraphics2D.setColor(moBracketScopeForeground);
               if (liStartBracketLine != liEndBracketLine) {
                  if (liLineIndex == liStartBracketLine) {
                     // The start line draws a short tick from mid-row and a bar down to the row
                     // bottom, joining the bars on the following lines into one bracket shape.
                     loGraphics2D.fillRect(3, liLineY + liLineHeight / 2, 4, 2);
                     loGraphics2D.fillRect(3, liLineY + liLineHeight / 2 + 2, 2, liLineHeight - liLineHeight / 2);
                  }
                  else if (liLineIndex == liEndBracketLine) {
                     loGraphics2D.fillRect(3, liLineY, 2, liLineHeight / 2);
                     loGraphics2D.fillRect(3, (liLineY + liLineHeight / 2), 4, 2);
                  }
                  else if ((liLineIndex > liStartBracketLine & liLineIndex < liEndBracketLine)) {
                     loGraphics2D.fillRect(3, liLineY, 2, liLineHeight);
                  }
               }
            }
         }
         // Both fonts share the widest four-digit width so numbers align in one column whichever
         // font a row uses.
         int liXOffset = 0;
         String lsLineNumber = Integer.toString(liLineIndex + 1);
         int liMaxLineNumberWidth = Math.max(miLineNumberWidth, miLineIntervalLineNumberWidth);
         // Centers the text vertically: baseline = (row height + ascent - descent) / 2, e.g. (16 +
         // 12 - 3) / 2 = 12.
         int liTextBaseline = (int)((liLineHeight + moFontMetrics.getAscent() - moFontMetrics.getDescent()) / 2.0);
         int liLineNumberWidth = moFontMetrics.stringWidth(lsLineNumber);
         loGraphics2D.setFont(getFont());
         if (loDoHighlight) {
            loGraphics2D.setFont(moLineIntervalFont);
            liLineNumberWidth = moLineIntervalFontMetrics.stringWidth(lsLineNumber);
            liTextBaseline = (int)((liLineHeight + moLineIntervalFontMetrics.getAscent() - moLineIntervalFontMetrics.getDescent()) / 2.0);
         }
         switch (miAlignment) {
            case RIGHT:
               liXOffset = liMaxLineNumberWidth - liLineNumberWidth;
               break;
            case CENTER:
               liXOffset = (liMaxLineNumberWidth - liLineNumberWidth) / 2;
               break;
            case LEFT:
               liXOffset = 0;
               break;
         }
         // Rows beyond the document get background and bracket marks but no number.
         if (liLineIndex < liLineCount) {
            loGraphics2D.setColor(loForeground);
            loGraphics2D.drawString(lsLineNumber, miMarkerAreaWidth + liXOffset, liLineY + liTextBaseline);
         }
         liLineY += liLineHeight;
      }
      // The divider is painted once over the whole clip height after the rows, and only when the
      // clip reaches into the divider strip.
      if (moDividerBackground != null && loClip.width > miGutterWidth - miDividerWidth) {
         loGraphics2D.setColor(moDividerBackground);
         loGraphics2D.fillRect(miGutterWidth - miDividerWidth, loClip.y, miDividerWidth, loClip.height);
      }
   }

   /**
    * handler for SyntaxTextPane events
    *
    */
   private class Handler extends ComponentAdapter implements CaretListener, MouseListener, MouseMotionListener {

      /**
       * A pane resize changes the gutter height, so the layout is redone.
       */
      public void componentResized(ComponentEvent poEvent) {
         revalidate();
      }

      public void caretUpdate(CaretEvent poEvent) {
         repaint();
      }

      public void mouseClicked(MouseEvent poEvent) {
      }

      public void mouseEntered(MouseEvent poEvent) {
      }

      public void mouseExited(MouseEvent poEvent) {
      }

      /**
       * Press, release and drag repaint so the selection highlight follows the mouse while
       * selecting.
       */
      public void mousePressed(MouseEvent poEvent) {
         repaint();
      }

      public void mouseReleased(MouseEvent poEvent) {
         repaint();
      }

      public void mouseDragged(MouseEvent poEvent) {
         repaint();
      }

      public void mouseMoved(MouseEvent poEvent) {
      }

   }

}
