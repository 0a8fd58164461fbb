/*
 * A JMenuItem that paints itself in the same way as JXCMenu: an image stretched over the item,
 * with a shared background image on hover and a blank image otherwise. It also draws the item's
 * icon at its natural size in the top-left corner before that image. Disabled items fall back to
 * the standard painting and do not highlight on hover. setFunction_ID enables or disables the item
 * from SBTCtapi.getFuncPermission. The text goes through the overridable setDrawitem, which by
 * default draws it at a fixed x of 20.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class JXCMenuItem extends JMenuItem implements MouseListener{

	protected ImageIcon imageIcon;
	private int function_id;
	private Image focusedImage;
	private int textX;
	private int textY;
	protected boolean textPointStatus = false;
	private static Image imageBackground = new ImageIcon(JXCMenuItem.class.getResource("/com/cyvitia/common/images/newFace/menuItemBackground.gif")).getImage();

	private static final long serialVersionUID = 20080922L; 

	public JXCMenuItem(String s_) {
		super(s_);
		init();
	}

	private void init(){
		setBackground(GF.UI.COLOR_WHITE);
		this.imageIcon = new ImageIcon();
		addMouseListener(this);
		setFocusedImage(imageBackground);
		setFocusedLostImage();
		setOpaque(false);
		setContentAreaFilled(false);
		setBorderPainted(false);

	}

	public int getFunction_ID() {
		return function_id;
	}

	public void setFunction_ID(int function_id_) {
		function_id = function_id_;
		// Only positive ids consult the permission check; zero or negative ids leave the enabled
		// state as it is.
		if (function_id>0) 
			setEnabled(SBTCtapi.getFuncPermission(function_id, 0));
	}

	public void setFocusedLostImage() {
		if(!this.isFocusOwner()){
			this.setFocusedImage(SBTUIManager.BlankImage);
			this.imageIcon.setImage(SBTUIManager.BlankImage);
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

	public void paint(Graphics g) {
		// A disabled item gets ordinary look-and-feel painting, with no highlight image.
		if (!isEnabled()) {
			super.paint(g);
			return;
		}
		Image image = this.imageIcon.getImage();
		if (image!=null) {
			Dimension d = getSize();
			// The cast assumes any icon is an ImageIcon; another Icon type would throw
			// ClassCastException here.
			ImageIcon icon = (ImageIcon) getIcon();
			if (icon!=null) g.drawImage(icon.getImage(), 0, 0, 
					icon.getIconWidth(), icon.getIconHeight(),null);            
			// The highlight image is drawn after the icon, so it is stretched over the full item
			// on top of it.
			g.drawImage(image, 0, 0, d.width, d.height,this );
			String text = getText().trim();
			if (!GF.isBlank(text)) {
				int x = 0;
				int y = 0;
				if (this.textPointStatus){
					x = getTextX();
					y = getTextY();
				}else{            	
					x = d.width/2-getFont().getSize()*GF.getRealStringLength(text)/4;
					// For a 24-pixel-high item with a 12-point font, y = 12 + 6 = 18, used as the
					// text baseline.
					y = d.height/2+getFont().getSize()/2;
					if (x<0) x=2;
				}         
				setDrawitem(g,text,y); 
			}
		}

	}

	protected void setDrawitem(Graphics g, String text,int y){
		// Only the baseline is passed in; the text always starts at x = 20 unless a subclass
		// overrides this.
		g.drawString(text, 20, y); 
	}
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
		// Disabled items keep the blank image on hover.
		if(e.getSource() == this && isEnabled()){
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
		// Clearing on release keeps a clicked item from staying highlighted, unless it holds the
		// focus.
		setFocusedLostImage();
		repaint();
	}

}
