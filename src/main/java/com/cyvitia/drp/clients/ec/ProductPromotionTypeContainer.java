/*
 * Builds the product-promotion-type screen as one shared split pane, with a header for adding a
 * type above a list of existing types. getTheInstance creates the single container on first use.
 * The header, detail and toolbar panels are each created lazily by their getters, and each one
 * receives this container. The header's constructor asks the container for its toolbar, so the
 * toolbar exists before the header is wired up. initComponents lays out the two panels and then
 * clicks the toolbar's sync button so the list loads straight away.
 */
package com.cyvitia.drp.clients.ec;

import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;

import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;
import javax.swing.JSplitPane;

public class ProductPromotionTypeContainer extends SBTSplitPane implements
		ToolBarContainer {

	/**
	 * These fields are public, but only the getters create the panels, so reading a field directly
	 * can give null.
	 */
	public ProductPromotionTypeHeaderPanel theHeaderPanel;
	public ProductPromotionTypeDetailPanel theDetailPanel;
	private ProductPromotionTypeToolBarPanel theBarPanel;

	/**
	 * Created on the first call to getTheInstance and returned on every later call.
	 */
	private static ProductPromotionTypeContainer theInstance;
	private static final long serialVersionUID = 20090713L;

	public static ProductPromotionTypeContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new ProductPromotionTypeContainer();
		}
		return theInstance;
	}

	private ProductPromotionTypeContainer() {
		this.init();
	}

	private void init() {
		
	}
	
	@Override
	public final JDesktopPane getDesktopPane() {
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}

	@Override
	protected void initComponents() {
		// A zero-size divider at 60 pixels leaves a fixed 60-pixel header strip that the user
		// cannot drag.
		this.setDividerSize(0);
		this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.setDividerLocation(60);
		// In a vertical split the left component is the top pane and the right component is the
		// bottom pane.
		this.setLeftComponent(this.getHeaderPanel());
		this.setRightComponent(this.getDetailPanel());
		// doClick runs the sync button's listeners as if the user had clicked it. getToolBarPanel
		// creates the toolbar first if it does not yet exist.
		this.getToolBarPanel().getBtnSync().doClick();
	}

	public ProductPromotionTypeHeaderPanel getHeaderPanel() {
		if (theHeaderPanel == null) {
			theHeaderPanel = new ProductPromotionTypeHeaderPanel(this);
		}
		return theHeaderPanel;
	}

	public ProductPromotionTypeDetailPanel getDetailPanel() {
		if (theDetailPanel == null) {
			theDetailPanel = new ProductPromotionTypeDetailPanel(this);
		}
		return theDetailPanel;
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public void doSplitAction(int action) {

	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		if(this.theBarPanel == null){
			// The header panel's constructor also calls this method, so whichever caller comes
			// first creates the toolbar.
			this.theBarPanel = new ProductPromotionTypeToolBarPanel(this);
		}
		return this.theBarPanel;
	}

	@Override
	public void setToolBarProperty() {
		
	}

	@Override
	public void showContainer() {
		
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
		
	}

	@Override
	public String getActionName() {
		return "产品促销";
	}

}
