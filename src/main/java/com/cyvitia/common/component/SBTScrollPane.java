/*
 * A scroll pane that registers the basic scroll pane UI under its own key and uses SBTViewPort as
 * its viewport. It forwards background colour to the viewport and exposes the view as the user
 * component. It logs a warning when another scroll pane is set as its view.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.SBTViewPort;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicScrollPaneUI;

public class SBTScrollPane extends JScrollPane implements JXCVPane.Scrolltable, SBTUserComponentWrapper {

	private static final String uiClassID = "BasicScrollPaneUI";

	private static final long serialVersionUID = 20080211L;
	
	/*
	 * 注册UI类　放在这里可以优化注册ＵＩ时间消耗
	 */
	static{
		UIManager.put(uiClassID, BasicScrollPaneUI.class.getName());
	}
	
	/**
	 * The user component constructor.
	 *
	 * @param c the user component for the scroll
	 */
	public SBTScrollPane(JComponent c) {
		super(c);
	}

	/**
	 * The constructor.
	 */
	public SBTScrollPane() {
		init();
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void setBackground(Color c){
		// Only the viewport is coloured; the pane's own background is left unchanged.
		getViewport().setBackground(c);
	}
	
	@Override
	public JComponent getUserComponent(){
		// Returns null when no view is set; a view that is not a JComponent fails the cast.
		return (JComponent) getViewport().getView();
	}
	
	@Override
	protected SBTViewPort createViewport(){
		return new SBTViewPort();
	}
	
	@Override
	public void setViewportView(Component c){
		if(c instanceof JScrollPane){
			// The exception is built only so the log shows a stack trace of the caller; the view
			// is still set below.
			Exception e = new Exception("警告：在滚动框里套了另一个滚动框");
			GF.logMesg(e);
		}
		super.setViewportView(c);
	}

	private void init(){
	}

}
