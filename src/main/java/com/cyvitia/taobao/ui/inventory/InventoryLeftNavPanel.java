/*
 * Left-side navigation for the inventory screens. It shows one image button per name in
 * InventoryNavigationContainer.SCREEN_NAMES, stacked in one column, and getTopNavigationer returns
 * that container's shared instance.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ChangeScreenActionListener;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.component.TopNavigationContainer;

import java.awt.Dimension;
import java.awt.GridLayout;

/**
 * 库存单据各画面左侧的导航：在进货单、进货单查询、淘宝入库单、淘宝出库单之间切换
 */
public class InventoryLeftNavPanel extends LeftNavigationPanel {

	private static final long serialVersionUID = 20110317L;

	public InventoryLeftNavPanel(ToolBarContainer targetContainer_) {
		super(targetContainer_);
	}

	@Override
	public TopNavigationContainer getTopNavigationer() {
		return InventoryNavigationContainer.getTheInstance();
	}

	@Override
	protected void initComponents() {
		removeAll();
		setOpaque(false);
		String[] names_ = InventoryNavigationContainer.SCREEN_NAMES;
		// The row count follows the number of names, with 4-pixel vertical gaps between rows.
		setLayout(new GridLayout(names_.length, 1, 0, 4));
		for (int i = 0; i < names_.length; i++) {
			ImageButton btn_ = new ImageButton(names_[i]);
			btn_.setActionCommand(names_[i]);
			// Every button gets the same preferred size of 120 by 30 pixels.
			btn_.setPreferredSize(new Dimension(120, 30));
			btn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
			add(btn_);
			addToGroup(btn_);
		}
	}
}
