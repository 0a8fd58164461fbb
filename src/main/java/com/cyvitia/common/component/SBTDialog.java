/*
 * A dialog that builds its contents lazily: the first setVisible(true) after construction or
 * refresh calls initComponents, which subclasses override to create their components. The dialog
 * registers itself as its own focus and key listener, tinting its background on focus changes and
 * moving focus on Enter or Right. The listener-adding methods remove before adding, so a listener
 * is never held twice. Two separate next-focus fields exist, and keyPressed reads only
 * theNextFocusableComponent.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class SBTDialog extends JDialog implements FocusListener,
		KeyListener {
	/*
	 * 是否已经初始化好所有的组建,如果是，此项为TRUE
	 */
	private boolean initStatus;
	private static final long serialVersionUID = 20090401L;
	private Component nextFocusComponent;
	private JComponent theNextFocusableComponent; 
	@Override
	public void setVisible(boolean b)
	{
		if (b)
		{
			// initStatus is set only when showing; hiding leaves it true, so showing again does
			// not rebuild until refresh clears it.
			if (!this.initStatus)
			{
				this.initComponents();
			}
			this.initStatus=true;
		}
		super.setVisible(b);
	}
	protected void initComponents()
	{
		// The base version only logs an exception naming the concrete class.
		Exception e=new Exception("类"+this.getClass().getName()+"必需实现方法initComponents()");
		GF.logMesg(e);
	}
	
	public SBTDialog() {
		super();
		init();
	}
	public SBTDialog(JFrame theFrame_, boolean status_) {
		super(theFrame_, status_);
		init();
	}
	@Override
	public synchronized void addFocusListener(FocusListener l)
	{
		// Removing first means repeated adds, including the self-registration in init, leave one
		// registration.
		super.removeFocusListener(l);
		super.addFocusListener(l);
	}
	@Override
	public synchronized void addKeyListener(KeyListener l)
	{
		super.removeKeyListener(l);
		super.addKeyListener(l);
	}
	private void init()
	{
		this.setBackground(GF.UI.COLOR_WHITE);
		this.addFocusListener(this);
		this.addKeyListener(this);
		this.initStatus=false;
	}
	/*
	 * 重置初始化状态，下次显示时重新调用initComponents()
	 */
	public void refresh()
	{
		this.initStatus=false;
	}
	@Override
	public void focusGained(FocusEvent e) {
		this.setBackground(GF.UI.COLOR_GAINED_FOCUS);
		
	}
	@Override
	public void focusLost(FocusEvent e) {
		this.setBackground(GF.UI.COLOR_LOST_FOCUS);
		
	}
	/**
	 * keyPressed does not read this value; it uses the JComponent set through
	 * setNextFocusableComponent.
	 */
	public void setNextFocusComponent(Component c) {
		this.nextFocusComponent = c;
	}
	public Component getNextFocusComponent() {
		return this.nextFocusComponent;
	}
    @Override
	public void keyPressed(KeyEvent e) {
    	// Enter or Right moves focus only when a next focusable component has been set; with null,
    	// the key does nothing.
    	if ((e.getKeyCode() == KeyEvent.VK_ENTER)||(e.getKeyCode()==KeyEvent.VK_RIGHT))
        {
    		Component c = this.getNextFocusableComponent();
            if (c != null)
            {
                c.requestFocus();
            }
        }
		
	}
	@Override
	public void keyReleased(KeyEvent e) {
		
	}
	@Override
	public void keyTyped(KeyEvent e) {
		
	}
	public void setNextFocusableComponent(JComponent theNextFocusableComponent_) 
	{
		this.theNextFocusableComponent=theNextFocusableComponent_;
	}
	public JComponent getNextFocusableComponent() {
		return this.theNextFocusableComponent;
	}
	
	

}
