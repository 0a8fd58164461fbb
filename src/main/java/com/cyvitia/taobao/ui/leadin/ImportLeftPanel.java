/*
 * Left navigation for the import pages, with one image button per entry in SCREEN_NAMES placed in
 * a single column. A click shows the screen with that name on the main panel, unless the name
 * matches this panel's getActionName(). getTopNavigationer leads back to ImportNavContainer.
 */
package com.cyvitia.taobao.ui.leadin;

import com.cyvitia.common.client.utils.SBTTopMainPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.component.TopNavigationContainer;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * 导入管理的左侧导航：淘宝宝贝、淘宝订单两个按钮，当前页面的按钮显示为选中。
 */
public class ImportLeftPanel extends LeftNavigationPanel {

	private static final long serialVersionUID = 20110317L;

	/** 导入管理下的画面名称 */
	public static final String[] SCREEN_NAMES = {"淘宝宝贝", "淘宝订单"};

	public ImportLeftPanel(ToolBarContainer targetContainer_) {
		super(targetContainer_);
		// The buttons are added once, during construction.
		initButtons();
	}

	private void initButtons() {
		// One row per name with 10-pixel gaps; the holder is transparent so the panel background
		// shows through.
		JPanel buttons_ = new JPanel(new GridLayout(SCREEN_NAMES.length, 1, 0, 10));
		buttons_.setOpaque(false);
		for (int i = 0; i < SCREEN_NAMES.length; i++) {
			// Copied to a final local so that each listener keeps its own screen name.
			final String name_ = SCREEN_NAMES[i];
			ImageButton button_ = new ImageButton(name_);
			button_.setName(name_);
			button_.setActionCommand(name_);
			button_.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					showScreen(name_);
				}
			});
			addToGroup(button_);
			buttons_.add(button_);
		}
		add(buttons_);
	}

	private void showScreen(String screenName_) {
		// A name equal to getActionName() is ignored.
		if (screenName_.equals(getActionName())) {
			return;
		}
		SBTTopMainPanel mainPanel_ = SBTUIManager.getTopContainer().getMainPanel();
		IndexableScreen screen_ = mainPanel_.getScreenByName(screenName_);
		// Unlike TopNavigationContainer.showScreen, an unknown name is dropped without any
		// message.
		if (screen_ != null) {
			mainPanel_.showIndexableScreen(screen_);
		}
	}

	@Override
	public TopNavigationContainer getTopNavigationer() {
		return ImportNavContainer.getTheInstance();
	}
}
