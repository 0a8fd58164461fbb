/*
 * Wraps an IndexableScreen in a JInternalFrame, cached once per screen name, and hides the title
 * bar while the frame is maximised. The constructor keeps the original UI and builds a second
 * BasicInternalFrameUI, and setMaximum swaps between the two. updateUI reapplies the bare UI while
 * the bar is hidden, so a look-and-feel update does not bring the bar back.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.IndexableScreen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyVetoException;
import java.util.HashMap;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * 引用框类
 *
 */
public class JXCInternalFrame extends JInternalFrame {

	private static final long serialVersionUID = 20090114L;

	private IndexableScreen theScreen;

	public JXCInternalFrame(IndexableScreen theScreen,boolean resizable, boolean closable, boolean iconifiable) {
		// The fourth argument is fixed to true, so every frame starts maximizable whatever the
		// caller passes.
		super(theScreen.getScreenName(), resizable, closable, true, iconifiable);
		this.theScreen = theScreen;
		init();
		
		addPropertyChangeListener(JXCInternalFrameZoomBox.getInstance());
		addInternalFrameListener(JXCInternalFrameZoomBox.getInstance());
		northPanel = ((javax.swing.plaf.basic.BasicInternalFrameUI)getUI()).getNorthPane();
		orgUi=(BasicInternalFrameUI)getUI();
		newUi=new BasicInternalFrameUI(this);
	}
	
	private void init() {
		this.setLayout(new BorderLayout());
		this.add((Component)theScreen, BorderLayout.CENTER);
	}

	/**
	 * @return the theScreen
	 */
	public IndexableScreen getScreen() {
		return theScreen;
	}
	
    public synchronized static JXCInternalFrame getInternalFrame(IndexableScreen screen) {
        String screenName = screen.getScreenName();
        // Frames are cached by screen name, so a later screen with the same name gets the first
        // frame, and the flags below are applied only when the frame is created.
        JXCInternalFrame frame  = internalFrameMap.get(screenName);
        if(frame == null){
            frame = new JXCInternalFrame(screen,true, true,  true);
            // The navigation panel's frame cannot be resized, maximised, closed or iconified.
            if(screen instanceof JXCMainNavigationPanel){
				frame.setResizable(false);
			    frame.setMaximizable(false);
			    frame.setClosable(false);
			    frame.setIconifiable(false);
            }
            DefaultDesktopManager desktopManager= new DefaultDesktopManager();
			desktopManager.activateFrame(frame);
			internalFrameMap.put(screenName,frame);
        }
        return frame;
    }
	
    
    
	
	public void showNorthPanel() {
		this.setUI(orgUi);
		this.putClientProperty("JInternalFrame.isPalette", Boolean.FALSE);
		isHidden=false;
	}
	public void hideNorthPanel()
	{		
		this.setUI(newUi);
		((BasicInternalFrameUI) getUI()).setNorthPane(null);
		this.putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
		isHidden=true;
	}
	
	@Override
	public void setMaximum(boolean b)throws java.beans.PropertyVetoException
	{
		if(b){
			hideNorthPanel();
		}
		else{
			showNorthPanel();
		}
		super.setMaximum(b);
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		if(isHidden)
		{
			hideNorthPanel();
		}
	}
	
	BasicInternalFrameUI orgUi=null;
	BasicInternalFrameUI newUi=null;
	JComponent northPanel=null;
	private boolean isHidden=false;
	
    private static HashMap<String,JXCInternalFrame> internalFrameMap = 
        new HashMap<String,JXCInternalFrame>();
}
