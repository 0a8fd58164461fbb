/*
 * Draws a vertical bar chart into a 600×400 RGB image, with a numbered legend to the right.
 * setData collects items and tracks the largest value and the longest name. CanvasImage fills the
 * background, draws the axes and tick marks, then draws the bars, value labels and wrapped legend
 * lines. drawCoordinate must run before drawHistorgram, because it computes the tick spacing that
 * bar heights depend on.
 */
package com.cyvitia.common.component;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 直方图
 */
public class HistogramChart extends ChartCanvas {

  private static final long serialVersionUID = 20081113L;
  private static int margin_left = 30;

  private static int margin_top = 40;

  private static int xscale_graduations = 10;
  private static int xscale_width = 2;

  private int image_w = 600;

  private int image_h = 400;

  /**
   * 600 - 224 = 376 pixels of horizontal axis, and the space to its right holds the legend.
   */
  private int histogram_w = image_w - 224;

  private int histogram_h = 320;

  private int poleWidth = 20;

  private int poleSpace = 17;

  private List<ChartCanvas.Item> itemList;

  private int maxCharsize;

  /**
   * The axis origin, which the constructor sets to (30, 360), the bottom-left corner of the plot
   * area.
   */
  private Point op = new Point();

  private String title;

  private int xscale_pergraduation;

  private String xName, yName;

  private double maxqty = 0.00;

  public HistogramChart() {
    super();
    itemList = new ArrayList<ChartCanvas.Item>();
    op.x = margin_left;
    op.y = margin_top + histogram_h;
  }

  public HistogramChart(List<Item> statData) {
    this();
    setData(statData);
  }

  /**
   * Items are appended to any already held and maxqty only grows, so repeated calls accumulate.
   * Null or empty input adds a single placeholder item of value 1, so the scale divides by 1
   * instead of 0.
   */
  public void setData(List<Item> statData) {
    if (null == statData || statData.isEmpty()) {
      maxqty = 1;
      itemList.add(new Item("暂无数据", 1, Color.BLUE));
      maxCharsize = "暂无数据".length();
      return;
    }
    Iterator<Item> it = statData.listIterator();
    while (it.hasNext()) {
      Item item = it.next();
      itemList.add(item);
      double v = item.getValue();
      if (maxqty < v) {
        maxqty = v;
      }
      if (maxCharsize < String.valueOf(item.getName()).length()) {
        maxCharsize = String.valueOf(item.getName()).length();
      }
    }

  }

  public void setAxisCaption(String xName_, String yName_) {
    xName = xName_;
    yName = yName_;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public BufferedImage CanvasImage() {
    BufferedImage bi = new BufferedImage(image_w, image_h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = bi.createGraphics();
    paint(g2);
    g2.dispose();
    return bi;
  }

  private void paint(Graphics2D g) {
    Color old = g.getColor();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, image_w, image_h);

    drawCoordinate(g);
    drawHistorgram(g);

    g.setColor(old);
  }

  private void drawCoordinate(Graphics2D g) {
    g.setColor(Color.BLACK);
    // vertical axis
    Point p1 = new Point(op.x, op.y - histogram_h);
    g.drawLine(op.x, op.y, p1.x, p1.y);
    // horizontal axis
    Point p2 = new Point(op.x + histogram_w, op.y);
    g.drawLine(op.x, op.y, p2.x, p2.y);
    if (xName != null)
      g.drawString(xName, p1.x - g.getFontMetrics().getHeight(), p1.y - 10);
    if (title != null) {
      Font old = g.getFont();
      g.setFont(old.deriveFont(Font.BOLD, old.getSize2D() + 1));
      g.drawString(title, p1.x + histogram_w / 3, p1.y - 10);
      g.setFont(old);
    }
    if (yName != null)
      g.drawString(yName, p2.x + 3, p2.y + 3);
    // 320 / 11 = 29 pixels per tick with integer division, which leaves headroom above the tenth
    // tick at 290 pixels.
    xscale_pergraduation = histogram_h / (xscale_graduations + 1);
    for (int i = 1; i <= xscale_graduations; i++) {
      int y = op.y - i * xscale_pergraduation;
      g.drawLine(margin_left, y, margin_left + xscale_width, y);
    }
  }

  private void drawHistorgram(Graphics2D g) {
    // Maps the largest value to the tenth tick. With maxqty 58, pixPerqty is 290 / 58 = 5, so a
    // value of 29 draws a bar 145 pixels tall. Values that round below one pixel are drawn 1 pixel
    // tall.
    double pixPerqty = xscale_pergraduation * xscale_graduations * 1.0f / maxqty;

    int pane = 10;
    // 600 - 376 - 30 - 20 - 19 = 155 pixels of text width for each legend line.
    int txtSpace = image_w - histogram_w - margin_left - 2 * pane - 19;
    FontMetrics fm = g.getFontMetrics();
    int charH = fm.getHeight();
    Rectangle2D.Float desRect =
        new Rectangle2D.Float(margin_left + histogram_w + 4, margin_top + 6, pane, pane);
    int[] ptx = {0, 0, 0, 0};
    int[] pty = {0, 0, 0, 0};
    pty[0] = op.y;
    pty[1] = pty[0];
    for (int i = 0; i < itemList.size(); i++) {
      Item item = itemList.get(i);
      g.setColor(item.getColor());
      double qty = item.getValue();
      int vh = (int) (pixPerqty * qty);
      if (vh < 1) {
        vh = 1;
      }
      // Bars step by 37 pixels: the first starts at x 47 and the second at 84.
      ptx[0] = margin_left + poleSpace + (poleSpace + poleWidth) * i;

      ptx[1] = ptx[0] + poleWidth;
      ptx[2] = ptx[1];
      ptx[3] = ptx[0];

      pty[2] = pty[0] - vh;
      pty[3] = pty[2];
      g.fillPolygon(ptx, pty, 4);
      g.setColor(Color.BLACK);
      g.drawPolygon(ptx, pty, 4);
      g.drawString(String.valueOf(qty), ptx[3], pty[3] - 10);
      g.drawString("(" + String.valueOf(i + 1) + ")", ptx[0] + poleWidth / 2 - 4, pty[0] + 12);

      g.setColor(item.getColor());
      g.drawString("(" + String.valueOf(i + 1) + ")", ptx[0] + poleWidth / 2 - 4, pty[0] + 12);
      g.drawString("(" + String.valueOf(i + 1) + ")", desRect.x, desRect.y + pane);

      g.setColor(Color.BLACK);
      char[] names = item.getName().toCharArray();
      // wrap the legend text to the available width
      int startIndex = 0;
      int charsWidth = 0;
      // Legend names wrap by accumulated character width. Once the width passes 155 on a character
      // after the first, the characters before it are drawn, a new line starts with that
      // character, and the legend cursor moves down one font height.
      for (int k = 0; k < names.length; k++) {
        charsWidth += fm.charWidth(names[k]);
        if (charsWidth > txtSpace && k != 0) {
          g.drawChars(names, startIndex, k - startIndex, (int) (desRect.x + 18),
              (int) (desRect.y + pane));
          startIndex = k;
          charsWidth = fm.charWidth(names[k]);
          desRect.y += charH;
        }
      }
      g.drawChars(names, startIndex, names.length - startIndex, (int) (desRect.x + 18),
          (int) (desRect.y + pane));
      desRect.y += charH;
      desRect.y = desRect.y;
    }
    // Frames the legend with a box whose height follows the final legend cursor.
    g.draw3DRect(margin_left + histogram_w, margin_top - 4, image_w - histogram_w - margin_left
        - 19, (int) (desRect.y - margin_top + 10), true);
  }
}
