/*
 * A JMenu that paints itself by hand: paint stretches the current image over the whole menu and
 * then draws the trimmed text, roughly centred unless textPointStatus is set, in which case textX
 * and textY are used. The menu registers itself as its own mouse listener. On mouse entry it
 * switches to a shared background image, and on exit it goes back to an empty image unless it owns
 * the focus.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

public class JXCMenu extends JMenu implements MouseListener{

	private static final long serialVersionUID = 20080922L;                

	private boolean textPointStatus = false;
	private ImageIcon imageIcon;
	private int textX;
	private int textY;
	/**
	 * Shared by every menu as the image shown when it is not highlighted.
	 */
	private static Image nullImage = Toolkit.getDefaultToolkit().getImage(""); //空图
	private Image focusedImage;

	private static Image imageBackground = new ImageIcon(JXCMenu.class.getResource("/com/cyvitia/common/images/newFace/menuItemBackground.gif")).getImage();

	public JXCMenu(String s) {
		super(s);
		init();
	}

	private void init(){

		setFont(GF.UI.SBT_CLIENT_FONT_14);
		this.imageIcon = new ImageIcon();
		setOpaque(false);
		setContentAreaFilled(false);
		setBorderPainted(false);
		// The highlight image is set and then immediately replaced by the empty one unless the
		// menu already has focus, so a new menu starts unhighlighted.
		setFocusedImage(imageBackground);
		setFocusedLostImage();
		this.addMouseListener(this);

	}

	public void setFocusedLostImage() {
		if(!this.isFocusOwner()){
			this.setFocusedImage(nullImage);
			this.imageIcon.setImage(nullImage);
		}
	}

	public void setFocusedImage(Image image) {
		this.focusedImage = image;
		this.imageIcon.setImage(this.focusedImage);
	}

	public Image getFocusedImage() {
		return this.focusedImage;
	}


	public int getTextX() {
		return textX;
	}

	public void setTextX(int textX) {
		this.textX = textX;
	}

	public int getTextY() {
		return textY;
	}

	public void setTextY(int textY) {
		this.textY = textY;
	}

	/**
	 * The superclass paint is never called, so no border, children or look-and-feel rendering are
	 * drawn, only the image and the text.
	 */
	public void paint(Graphics g) {
		Image image = this.imageIcon.getImage();
		if (image!=null) {
			Dimension d = getSize();
			g.drawImage(image, 0, 0, d.width, d.height,this );
			String text = getText().trim();
			if (!GF.isBlank(text)) {
				int x = 0;
				int y = 0;
				if (this.textPointStatus){
					x = getTextX();
					y = getTextY();
				}else{
					// Approximate centring from the font size: with width 100, a 14-point font and
					// a length of 8, x = 50 - 14*8/4 = 22; y lands half a font size below the
					// middle, and a negative x is clamped to 2.
					x = d.width/2-getFont().getSize()*GF.getRealStringLength(text)/4;
					y = d.height/2+getFont().getSize()/2;
					if (x<0) x=2;
				}

				g.drawString(text, x, y);
			}
		}

	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		// Reacts only to events from this menu itself.
		if(e.getSource() == this){
			this.setFocusedImage(imageBackground);
			repaint();
		}
	}

	public void mouseExited(MouseEvent e) {
		if(e.getSource() == this){
			setFocusedLostImage();
			repaint();
		}
	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {


	}
}
