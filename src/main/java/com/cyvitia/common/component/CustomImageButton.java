/*
 * Button that paints a scaled background image behind its text, swaps that image when the mouse
 * enters or leaves, and can append a function-key label such as "(F5)" to its text. The image
 * shown is whatever imageIcon currently holds. focusGainedImage defaults to the bundled background
 * and focusLostedImage to SBTUIManager.BlankImage. The mouse listener the button registers on
 * itself calls focusGained or focusLost to switch between them, and paint draws the current image
 * before the normal button painting.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.transport.CSF;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.ImageIcon;

public class CustomImageButton extends SBTButton implements MouseListener
{
	private Image image = new ImageIcon(this.getClass().getResource(
			"/com/cyvitia/common/images/newFace/buttonBackground.jpg")).getImage();	
	private ImageIcon imageIcon;	
	
	private int textX;
	private int textY;
	private int shortCutKey;
	private boolean textPointStatus = false;
	private final static Font Default_Menu_Font=new Font("Dialog", Font.PLAIN, 12);
	static{
		Default_Menu_Font.deriveFont(Font.ITALIC);
	}
	private static final long serialVersionUID =20090110L;

	private Image focusGainedImage;
	private Image focusLostedImage;
	private boolean focusChangeable=true;
	public CustomImageButton()
	{
		// The no-arg constructor skips shortcut handling, so shortCutKey stays 0, which
		// getShortCutKey maps to no label.
		this.init();
	}
	
	public CustomImageButton(String text,int shortCutKey_)
	{
		super(text);
		// init must run first because it creates imageIcon, which every image setter writes into.
		this.init();
		shortCutKey=shortCutKey_;
		showShortCutKey(text, shortCutKey_);
	}

	public int getShortCutKey() {
		return shortCutKey;
	}

	public void setShortCutKey(int shortCutKey_) {
		shortCutKey = shortCutKey_;
		String text=this.getText();
		// The label is recomputed from the current text, e.g. "Save" with VK_F5 becomes
		// "Save(F5)", and calling again with VK_F5 leaves "Save(F5)" because the suffix is already
		// found.
		this.showShortCutKey(text, shortCutKey_);
	}

	private void showShortCutKey(String text, int shortCutKey_) {
		// Key codes outside F1 to F19 give null here, so the text is set back unchanged.
		String shortCutKeyText=CustomImageButton.getShortCutKey(shortCutKey_);
		if(shortCutKeyText!=null){
			shortCutKeyText="("+shortCutKeyText+")";
			//在字符串中不存储时，手动进行追加
			if(text.indexOf(shortCutKeyText)<0){
				text+=shortCutKeyText;
			}
		}
		this.setText(text);
	}

	private void init(){
		// The icon has to exist before the two setters below, which store their images into it.
		imageIcon=new ImageIcon();
		this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.setFocusGainedImage(image);
		// A new button is not the focus owner, so the blank image set here replaces the background
		// just set and stays visible until the mouse enters.
		this.setFocusLostedImage(SBTUIManager.BlankImage);
		this.setOpaque(false);
		this.setContentAreaFilled(false);
		// With no opaque fill, content area or border, the image drawn in paint is the only
		// background.
		this.setBorderPainted(false);

		// Mouse enter and exit events drive the image swapping through focusGained and focusLost.
		this.addMouseListener(this);
	}

	public void setImageIcon(ImageIcon imageIcon_)
	{
		imageIcon=imageIcon_;
	}
	public ImageIcon getImageIcon()
	{
		return imageIcon;
	}
	public void setFocusGainedImage(String filename)
	{
		URL location=this.getClass().getResource(filename);
		this.setFocusGainedImage(location);
	}
	public void setFocusGainedImage(URL location)
	{
		Image image=CSF.createImage(location);
		this.setFocusGainedImage(image);
	}
	public void setFocusGainedImage(Image image)
	{
		focusGainedImage=image;
		// Unlike the lost-image setter, this replaces the displayed image at once, whether or not
		// the mouse is over the button, and does not call updateUI.
		imageIcon.setImage(focusGainedImage);
	}
	public void setFocusLostedImage(String filename)
	{
		URL location=this.getClass().getResource(filename);
		this.setFocusLostedImage(location);
	}	
	public void setFocusLostedImage(URL location)
	{
		Image image=CSF.createImage(location);
		this.setFocusLostedImage(image);
	}
	public void setFocusLostedImage(Image image)
	{
		focusLostedImage=image;
		// The new image is shown only when the button does not own keyboard focus; otherwise it
		// waits for the next focusLost call.
		if(!this.isFocusOwner()){
			imageIcon.setImage(focusLostedImage);
			this.updateUI();
		}
	}
	public void focusGained()
	{
		// A null image leaves whatever is currently displayed.
		if(focusGainedImage!=null){
			imageIcon.setImage(focusGainedImage);
			this.updateUI();
		}
	}
	public void focusLost()
	{
		if(focusLostedImage!=null){
			imageIcon.setImage(focusLostedImage);
			this.updateUI();
		}
	}
	
	public boolean isFocusChangeable()
	{
		return focusChangeable;
	}
	public void setFocusChangeable(boolean could)
	{
		focusChangeable=could;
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

	public boolean isTextPointStatus() {
		return textPointStatus;
	}

	public void setTextPointStatus(boolean textPointStatus) {
		this.textPointStatus = textPointStatus;
	}

	public void paint(Graphics g)
	{
		Image image = imageIcon.getImage();
		if(image != null)
		{
			Dimension d = this.getSize();
			
			// The multiplication runs before the integer division: height 55 gives vGap 3 and an
			// image 47 pixels tall starting at y 3, while height 30 gives vGap 1 and a 26-pixel
			// image.
			int vGap = d.height * 3/55;
			g.drawImage(image, 0, vGap, d.width, d.height - (2*vGap +2), this);
		}
		
		// The image is drawn first so the text and any border paint on top of it.
		super.paint(g);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		// A disabled button does not highlight on entry, but the exit handler below restores the
		// lost image in every case.
		if(e.getSource()==this&& this.isEnabled()){
			focusGained();
		}
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		if(e.getSource()==this){
			focusLost();
		}
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	/**
	 * Only VK_F1 through VK_F19 are mapped; any other code, including 0, returns null.
	 */
	public static final String getShortCutKey(int shortCutKeyCode) {
		String rtn = null;
		if (shortCutKeyCode == KeyEvent.VK_F1) {
			rtn = "F1";
		} else if (shortCutKeyCode == KeyEvent.VK_F2) {
			rtn = "F2";
		} else if (shortCutKeyCode == KeyEvent.VK_F3) {
			rtn = "F3";
		} else if (shortCutKeyCode == KeyEvent.VK_F4) {
			rtn = "F4";
		} else if (shortCutKeyCode == KeyEvent.VK_F5) {
			rtn = "F5";
		} else if (shortCutKeyCode == KeyEvent.VK_F6) {
			rtn = "F6";
		} else if (shortCutKeyCode == KeyEvent.VK_F7) {
			rtn = "F7";
		} else if (shortCutKeyCode == KeyEvent.VK_F8) {
			rtn = "F8";
		} else if (shortCutKeyCode == KeyEvent.VK_F9) {
			rtn = "F9";
		} else if (shortCutKeyCode == KeyEvent.VK_F10) {
			rtn = "F10";
		} else if (shortCutKeyCode == KeyEvent.VK_F11) {
			rtn = "F11";
		} else if (shortCutKeyCode == KeyEvent.VK_F12) {
			rtn = "F12";
		} else if (shortCutKeyCode == KeyEvent.VK_F13) {
			rtn = "F13";
		} else if (shortCutKeyCode == KeyEvent.VK_F14) {
			rtn = "F14";
		} else if (shortCutKeyCode == KeyEvent.VK_F15) {
			rtn = "F15";
		} else if (shortCutKeyCode == KeyEvent.VK_F16) {
			rtn = "F16";
		} else if (shortCutKeyCode == KeyEvent.VK_F17) {
			rtn = "F17";
		} else if (shortCutKeyCode == KeyEvent.VK_F18) {
			rtn = "F18";
		} else if (shortCutKeyCode == KeyEvent.VK_F19) {
			rtn = "F19";
		} 
		return rtn;
	}
}
