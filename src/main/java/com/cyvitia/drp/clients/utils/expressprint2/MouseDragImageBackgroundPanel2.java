/*
 * A panel that paints an image at its top-left corner, stretched to the configured width and
 * height. It also listens to mouse events that move other components. Register it on a child
 * component with both add methods. A press stores the grab point in that component's coordinates.
 * A left-button drag then moves the component so the grab point stays under the cursor. All
 * registered components share one stored point.
 */
package com.cyvitia.drp.clients.utils.expressprint2;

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

public class MouseDragImageBackgroundPanel2 extends JPanel
    implements MouseListener, MouseMotionListener
{

	private int imageWith;

	private int imageHeight;

	private ImageIcon imageIcon;

	private Point point;

	private static final long serialVersionUID = 1;

	public MouseDragImageBackgroundPanel2()
	{
		super();
		// A null layout keeps the positions that dragging sets with setLocation.
		setLayout(null);
		imageIcon = new ImageIcon();
	}

	public void setImageWith(int with_)
	{
		imageWith = with_;
	}

	public void setImageHeight(int height_)
	{
		imageHeight = height_;
	}

	public int getImageWith()
	{
		return imageWith;
	}

	public int getImageHeight()
	{
		return imageHeight;
	}

	public void setImageIcon(ImageIcon imageIcon_)
	{
		imageIcon = imageIcon_;
	}

	public void setImage(Image image)
	{
		imageIcon.setImage(image);
	}

	protected void paintComponent(Graphics g)
	{
		setOpaque(true);
		super.paintComponent(g);
		// The image is drawn at imageWith × imageHeight, not at the panel's or the image's own
		// size.
		g.drawImage(imageIcon.getImage(), 0, 0, getImageWith(), getImageHeight(), null, null);
	}

	public void addJComponentMouseListener(JComponent c)
	{
		c.addMouseListener(this);
	}

	public void addJComponentMouseMotionListeners(JComponent c)
	{
		c.addMouseMotionListener(this);
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (point != null)
		{
		    if (SwingUtilities.isLeftMouseButton(e))
	        {
				Component c = (Component) e.getSource();
				if (c == null)
				{
					return;
				}
				// Converts the event to parent coordinates and subtracts the grab offset. Example:
				// a component at (50,40) grabbed at (5,5) and dragged to (15,8) moves to (60,43).
				int x = e.getX() + c.getX() - point.x;
				int y = e.getY() + c.getY() - point.y;
				c.setLocation(x, y);
	        }
		}
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// Records the grab point for later drags; a drag that comes before any press is ignored
		// because point is still null.
		point = e.getPoint();
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

}
