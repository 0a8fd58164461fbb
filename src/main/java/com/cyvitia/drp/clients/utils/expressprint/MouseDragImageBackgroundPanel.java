/*
 * Paints one image, scaled to a stored width and height at a stored offset, beneath absolutely
 * placed children, and lets those children be dragged with the left mouse button. The panel
 * listens on any child passed to the two add methods: mousePressed records the grab point, and
 * mouseDragged moves the pressed component by the pointer's travel.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MouseDragImageBackgroundPanel extends JPanel implements
    MouseListener, MouseMotionListener {

  private static final long serialVersionUID = 1L;
  /**
   * Static, so the constructor or setImage on any instance replaces the image that every instance
   * draws.
   */
  protected static ImageIcon imageIcon = new ImageIcon();

  protected Point point;
  public int imageWith;
  public int imageHeight;
  public int imageLocationX = 0;
  public int imageLocationY = 0;

  public void setImageWith(int with_) {
    imageWith = with_;
  }

  public void setImageHeight(int height_) {
    imageHeight = height_;
  }

  public int getImageWith() {
    return imageWith;
  }

  public int getImageHeight() {
    return imageHeight;
  }

  public void setImageLocationX(int locationX) {
    imageLocationX = locationX;
  }

  public void setImageLocationY(int locationY) {
    imageLocationY = locationY;
  }

  public int getImageLocationX() {
    return imageLocationX;
  }

  public int getImageLocationY() {
    return imageLocationY;
  }

  public MouseDragImageBackgroundPanel(Image image_) {
    super();
    imageIcon.setImage(image_);
    // A null layout keeps children exactly where setLocation puts them, which dragging relies on.
    setLayout(null);
  }

  public void setImage(Image image) {
    imageIcon.setImage(image);
  }

  @Override
  protected void paintComponent(Graphics g) {
    setOpaque(true);

    super.paintComponent(g);
    // An icon with no loaded image reports a size below 1, so only the background is painted.
    if (imageIcon.getIconWidth() < 1 || imageIcon.getIconHeight() < 1) {
      return;
    }
    g.drawImage(imageIcon.getImage(), getImageLocationX(),
        getImageLocationY(), getImageWith(), getImageHeight(), null, null);
  }

  public void addJComponentMouseListener(JComponent c) {
    c.addMouseListener(this);
  }

  public void addJComponentMouseMotionListeners(JComponent c) {
    c.addMouseMotionListener(this);
  }

  // Method of MouseListener

  @Override
  public void mouseClicked(MouseEvent e) {
  }

  @Override
  public void mousePressed(MouseEvent e) {
    // Stored in the pressed component's own coordinates; mouseDragged does nothing until this has
    // been set.
    point = e.getPoint();
  }

  @Override
  public void mouseReleased(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }

  // Method of MouseMotionListener
  @Override
  public void mouseDragged(MouseEvent e) {
    if (point == null) {
      return;
    }
    // 不是鼠标左键被拖动，直接return
    if (!SwingUtilities.isLeftMouseButton(e)) {
      return;
    }
    Component c = (Component) e.getSource();
    if (c == null) {
      return;
    }

    // Adds the pointer's offset from the grab point to the component's position, e.g. grab at
    // (10,5), component at (100,50), drag event at (15,8) gives a new location of (105,53).
    int x = e.getX() + c.getX() - point.x;
    int y = e.getY() + c.getY() - point.y;

    c.setLocation(x, y);
  }

  @Override
  public void mouseMoved(MouseEvent e) {
  }

}
