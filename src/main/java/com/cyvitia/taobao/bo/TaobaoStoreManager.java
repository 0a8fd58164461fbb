/*
 * Taobao store management panel, kept as a lazily created singleton. initComponents builds a
 * gridbag area holding the TaobaoStoreMenuBar singleton and the central and button panels of a new
 * UnBinderWindow. It wraps that area in a ShapedPanel with the system-settings corner and edge
 * images and a colour gradient, then places the result in the centre of a BorderLayout. The
 * ToolBarContainer methods keep no state: the setters and actions do nothing, the getters return
 * null, and canShow returns false.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.taobao.utils.TaobaoStoreMenuBar;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;

public class TaobaoStoreManager extends SBTClientPanel implements
		ToolBarContainer {
	private static final long serialVersionUID = 201302200001L;
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static TaobaoStoreManager instance;

	public static TaobaoStoreManager getInstance() {
		if (instance == null) {
			instance = new TaobaoStoreManager();
		}
		return instance;
	}

	@Override
	protected final void initComponents() {
		// getInitCheckComponents has already set a BorderLayout and added the returned panel at
		// CENTER. Adding it again to the same container re-adds it, and BorderLayout puts a
		// component added without a constraint at CENTER, so its place does not change.
		SBTSimplePanel invCheckPanel = getInitCheckComponents();
		add(invCheckPanel);
	}

	private SBTSimplePanel getInitCheckComponents() {
		// A new UnBinderWindow is made on each build, and only the two panels it creates are kept.
		UnBinderWindow unBinderWindow = new UnBinderWindow();
		SBTSimplePanel centralPanel_ = new SBTSimplePanel();
		GridBagConstraints c = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is shared: 2-pixel sides, a 5-pixel bottom gap, and cells
		// stretched both ways.
		c.insets = new Insets(0, 2, 5, 2);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		centralPanel_.setOpaque(false);
		centralPanel_.setLayout(gridbag);
		c.gridwidth = 1;
		// The 100-pixel vertical strut is added without constraints, so GridBagLayout lays it out
		// with default constraints at the start of the first row.
		centralPanel_.add(Box.createVerticalStrut(100));
		gridbag.setConstraints(TaobaoStoreMenuBar.getTheInstance(), c);
		centralPanel_.add(TaobaoStoreMenuBar.getTheInstance(), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Registering the menu bar again with gridwidth REMAINDER replaces the gridwidth 1 it was
		// added with, so the bar closes the first row and jPanel starts a new one.
		gridbag.setConstraints(TaobaoStoreMenuBar.getTheInstance(), c);
		// A plain JPanel uses FlowLayout, so the unbinder's central panel and button panel sit
		// side by side.
		JPanel jPanel = new JPanel();
		jPanel.add(unBinderWindow.makeCentralPanel());
		jPanel.add(unBinderWindow.makeButtonPanel());
		centralPanel_.add(jPanel, c);
		ShapedPanel shaped_mainPanel = new ShapedPanel(
				centralPanel_,
				GF.SYSSET_DOWN_IMAGE.upLeftIcon,
				GF.SYSSET_DOWN_IMAGE.upRightIcon,
				GF.SYSSET_DOWN_IMAGE.upCenterIcon,
				GF.SYSSET_DOWN_IMAGE.downLeftIcon,
				GF.SYSSET_DOWN_IMAGE.downRightIcon,
				GF.SYSSET_DOWN_IMAGE.downCenterIcon,
				GF.SYSSET_DOWN_IMAGE.centerLeftIcon,
				GF.SYSSET_DOWN_IMAGE.centerRightIcon);
		// The gradient runs between the two system-settings colours defined in GF.UI.
		shaped_mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,GF.UI.COLOR_SYSSET_DOWN_END);

		this.setLayout(new BorderLayout());
		this.add(shaped_mainPanel, BorderLayout.CENTER);
		return shaped_mainPanel;
		
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
	}

	@Override
	public String getActionName() {
		return "淘宝店管理";
	}

	/**
	 * No desktop pane, main page pane or tool bar panel is held, so these getters return null and
	 * the matching setters ignore their argument.
	 */
	@Override
	public JDesktopPane getDesktopPane() {
		return null;
	}

	@Override
	public void setMainPagePane(SBTMainPagePane mainPagePane) {
	}

	@Override
	public SBTMainPagePane getMainPagePane() {
		return null;
	}

	@Override
	public void setToolBarContainerTitle(String title) {
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {

		return null;
	}

	@Override
	public void showContainer() {
	}

	@Override
	public boolean canShow() {

		return false;
	}

	@Override
	public void doSplitAction(int action) {
	}

}
