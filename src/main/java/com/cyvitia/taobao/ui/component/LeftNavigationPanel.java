/*
 * Base panel for left-side navigation bound to a ToolBarContainer, whose action name decides which
 * image button is shown focused. Subclasses supply the top navigation container and register their
 * buttons through addToGroup.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ComponentGroup;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.common.component.LeftNavigationer;

public abstract class LeftNavigationPanel extends SBTClientPanel implements LeftNavigationer {
	private ToolBarContainer targetContainer ;
	private ComponentGroup group = new ComponentGroup() ;

	private static final long serialVersionUID = 20110317L;
	
	protected LeftNavigationPanel(ToolBarContainer targetContainer_) {
		super() ;
		this.targetContainer = targetContainer_ ;
	}
	
	public abstract TopNavigationContainer getTopNavigationer() ;

	public ToolBarContainer getTargetContainer() {
		return targetContainer;
	}
	public String getActionName() {
		return this.targetContainer.getActionName() ;
	}

	/**
	 * The button whose action command equals the container's action name gets focusGained. Every
	 * other button gets focusLost and is made unable to change focus. getActionName must not
	 * return null, since equals is called on it.
	 */
	protected void addToGroup(ImageButton c) {
		this.group.add(c) ;
		if(this.getActionName().equals(c.getActionCommand())) {
			c.focusGained() ;
		} else {
			c.focusLost() ;
			c.setFocusChangeable(false) ;
		}
	}
}
