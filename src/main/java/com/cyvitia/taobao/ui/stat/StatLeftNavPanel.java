/*
 * Left-hand column of buttons that switches between the statistics screens. initComponents builds
 * one button per name in StatNavagationContiner.SCREEN_NAMES, in that order. Each button uses that
 * name as its action command and is given the shared default listener from
 * ChangeScreenActionListener.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ChangeScreenActionListener;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.component.TopNavigationContainer;

import java.awt.Dimension;
import java.awt.GridLayout;

/**
 * 生意统计各画面左侧的导航：在库存、销售、进货、淘宝单据统计之间切换
 */
public class StatLeftNavPanel extends LeftNavigationPanel {

	private static final long serialVersionUID = 20110317L;

	public StatLeftNavPanel(ToolBarContainer targetContainer_) {
		super(targetContainer_);
	}

	@Override
	public TopNavigationContainer getTopNavigationer() {
		return StatNavagationContiner.getTheInstance();
	}

	@Override
	protected void initComponents() {
		// Clearing first lets initComponents run again without doubling the buttons.
		removeAll();
		setOpaque(false);
		String[] names_ = StatNavagationContiner.SCREEN_NAMES;
		// One grid row per screen with 4 pixels between rows; e.g. the four names give a
		// four-by-one grid.
		setLayout(new GridLayout(names_.length, 1, 0, 4));
		for (int i = 0; i < names_.length; i++) {
			ImageButton btn_ = new ImageButton(names_[i]);
			btn_.setActionCommand(names_[i]);
			btn_.setPreferredSize(new Dimension(120, 30));
			btn_.addActionListener(ChangeScreenActionListener.getTheInstance().getDefaultActionListener());
			add(btn_);
			addToGroup(btn_);
		}
	}
}
