/*
 * Left-side navigation for the hit-statistics screens. It shows one image button per name in
 * HitStatNavigationContainer.SCREEN_NAMES, stacked in a single column, and getTopNavigationer
 * leads back to that container's shared instance.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ChangeScreenActionListener;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.component.TopNavigationContainer;

import java.awt.Dimension;
import java.awt.GridLayout;

/**
 * 流量统计各画面左侧的导航：在宝贝流量与统计设置之间切换
 */
public class HitStatLeftPanel extends LeftNavigationPanel {

	private static final long serialVersionUID = 20110317L;

	public HitStatLeftPanel(ToolBarContainer targetContainer_) {
		super(targetContainer_);
	}

	@Override
	public TopNavigationContainer getTopNavigationer() {
		return HitStatNavigationContainer.getTheInstance();
	}

	@Override
	protected void initComponents() {
		removeAll();
		setOpaque(false);
		String[] names_ = HitStatNavigationContainer.SCREEN_NAMES;
		// One row per screen name, with 4-pixel vertical gaps between rows.
		setLayout(new GridLayout(names_.length, 1, 0, 4));
		for (int i = 0; i < names_.length; i++) {
			ImageButton btn_ = new ImageButton(names_[i]);
			// The action command carries the screen name to the default listener obtained from
			// ChangeScreenActionListener.
			btn_.setActionCommand(names_[i]);
			btn_.setPreferredSize(new Dimension(120, 30));
			btn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
			add(btn_);
			addToGroup(btn_);
		}
	}
}
