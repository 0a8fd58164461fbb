/*
 * Express print settings screen held as one lazily created instance. initComponents builds an
 * ExpressPrintToolComponents panel at the fixed picture size of 820 by 680 pixels. It wraps that
 * panel in a ShapedPanel with the system-setting corner and edge icons and a content gradient,
 * placed in the BorderLayout center. The toolbar and shortcut hooks do nothing, there is no
 * toolbar panel, and canShow always allows display.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

public class ExpressPrintSetContainer extends ToolBarClientPanel implements
		ToolBarContainer {

	private static final long serialVersionUID = 20080701L;

	protected boolean readPrintSet = false;

	private SBTSimplePanel centerPanel;

	private static ExpressPrintSetContainer theInstance;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static ExpressPrintSetContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new ExpressPrintSetContainer();
		}
		return theInstance;
	}

	/**
	 * picture width is 820 pixels
	 */
	public static final int pictureWidth = 820;
	/**
	 * picture height is 680 pixels
	 */
	public static final int pictureHeight = 680;

	/**
	 * Builds nothing; the layout is created in initComponents.
	 */
	protected ExpressPrintSetContainer() {

	}

	@Override
	protected void initComponents() {
		this.setLayout(new BorderLayout());
		centerPanel = new ExpressPrintToolComponents();

		int picw = pictureWidth;
		int pich = pictureHeight;

		// The constants are copied to locals before sizing the tool panel, which is then framed by
		// the shaped border.
		centerPanel.setPreferredSize(new Dimension(picw, pich));

		ShapedPanel mainPanel = new ShapedPanel(centerPanel,
				GF.SYSSET_TOP_IMAGE.upLeftIcon, GF.SYSSET_TOP_IMAGE.upRightIcon,
				GF.SYSSET_TOP_IMAGE.upCenterIcon,
				GF.SYSSET_TOP_IMAGE.downLeftIcon,
				GF.SYSSET_TOP_IMAGE.downRightIcon,
				GF.SYSSET_TOP_IMAGE.downCenterIcon,
				GF.SYSSET_TOP_IMAGE.centerLeftIcon,
				GF.SYSSET_TOP_IMAGE.centerRightIcon);

		mainPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
				GF.UI.COLOR_CONTENT_END);

		this.add(mainPanel, BorderLayout.CENTER);

	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		// No toolbar panel is provided for this screen.
		return null;
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
	}

	@Override
	public String getActionName() {
		return "邮寄打印设置";
	}

	@Override
	public void showContainer() {
	}

	@Override
	public void doSplitAction(int action) {
	}

	@Override
	public boolean canShow() {
		// Always reports that the screen may be shown.
		return true;
	}

}
