/*
 * Draws a button as link text. paint replaces normal button painting with a background fill,
 * centered text that turns red on rollover, and an underline two pixels below the baseline. The
 * button is made non-opaque at construction, so the fill normally takes the color of the nearest
 * opaque ancestor.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * 名称：超链接按钮
 */

public class HyperTextLinkedButton extends JButton {

  private static final long serialVersionUID = 20120803L;

  public HyperTextLinkedButton() {
    super();
    init();
  }

  public HyperTextLinkedButton(String text_) {
    super(text_);
    init();
  }

  private void init() {
    BorderFactory.createMatteBorder(0, 0, 1, 0, GF.UI.COLOR_UNDERLINE);
    setOpaque(false);
  }

  @Override
  public void paint(Graphics g) {
    // The fill is based on the clip bounds; the text position is based on the component size.
    Rectangle clipRect = g.getClipBounds();
    if (!isOpaque()) {
      // use the background of the nearest opaque ancestor
      Container parentOpaque_ = getParent();
      // Walks up to the first opaque container, stopping if a parent reports itself as its own
      // parent. If none is found, the graphics color is left as it was.
      while ((parentOpaque_ != null) && !parentOpaque_.isOpaque()) {
        Container parentOpaque2_ = parentOpaque_.getParent();
        if (parentOpaque_ == parentOpaque2_) {
          break;
        }
        parentOpaque_ = parentOpaque2_;
      }
      if (parentOpaque_ != null) {
        Color c = parentOpaque_.getBackground();
        g.setColor(c);
      }
    } else {
      g.setColor(getBackground());
    }
    g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
    if (getModel().isRollover()) {
      g.setColor(Color.red);
    } else {
      g.setColor(Color.black);
    }
    Font textFont = getFont();
    FontMetrics fm = getFontMetrics(textFont);
    g.setFont(textFont);
    Dimension dim = getSize();
    String text = getText();
    int strWidth = fm.stringWidth(text);
    // Centers the text horizontally and puts the baseline at half of height plus font height. For
    // example, a 100×20 button with 40-pixel text and a 16-pixel font height gives x 30, baseline
    // 18 and an underline at y 20.
    int strX = (dim.width - strWidth) / 2;
    int strY = (dim.height + fm.getHeight()) / 2;
    g.drawString(text, strX, strY);
    g.drawLine(strX, strY + 2, strX + strWidth, strY + 2);
  }
}
