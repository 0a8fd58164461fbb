/*
 * Base for top-level navigation pages whose only content is a row of image buttons, one per name
 * from getNavigationScreenNames. Each button looks up the screen with its name on the
 * application's main panel and shows it, or reports an error when no screen has that name. The
 * toolbar-related interface methods are empty or return fixed values.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTTopMainPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.TopNavigationer;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * <p>淘宝版的顶部导航画面，如"导入管理"、"生意统计"：画面上每个按钮打开一个同名的子画面。</p>
 * <p>子画面的左侧导航(LeftNavigationPanel)通过getTopNavigationer()回到本画面。
 * 子类以getNavigationScreenNames()给出子画面的名称。</p>
 */
public abstract class TopNavigationContainer extends ToolBarClientPanel implements ToolBarContainer, TopNavigationer {

	private static final long serialVersionUID = 20110317L;

	protected TopNavigationContainer() {
		super();
	}

	/**
	 * @return 导航到的子画面名称，按显示顺序
	 */
	protected String[] getNavigationScreenNames() {
		// Without an override, the array is empty and initComponents creates no buttons.
		return new String[0];
	}

	@Override
	protected void initComponents() {
		// Left-aligned flow with 20-pixel gaps; buttons wrap onto new rows when the page is too
		// narrow.
		setLayout(new FlowLayout(FlowLayout.LEFT, 20, 20));
		String[] names_ = getNavigationScreenNames();
		for (int i = 0; i < names_.length; i++) {
			add(makeNavigationButton(names_[i]));
		}
	}

	/**
	 * @return 打开screenName画面的按钮
	 */
	protected SBTImageButton makeNavigationButton(final String screenName) {
		SBTImageButton button_ = new SBTImageButton(screenName);
		// Both the name and the action command carry the screen name, so listeners reading either
		// one get the same value.
		button_.setName(screenName);
		button_.setActionCommand(screenName);
		button_.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showScreen(screenName);
			}
		});
		return button_;
	}

	/**
	 * 在主面板上显示名为screenName的画面
	 */
	public void showScreen(String screenName) {
		SBTTopMainPanel mainPanel_ = SBTUIManager.getTopContainer().getMainPanel();
		// A name not registered on the main panel yields null and is reported instead of shown.
		IndexableScreen screen_ = mainPanel_.getScreenByName(screenName);
		if (screen_ == null) {
			FunctionWindow.displayErrorMesg("找不到画面：" + screenName);
			return;
		}
		mainPanel_.showIndexableScreen(screen_);
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		// This page has no toolbar, so callers receive null.
		return null;
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public void showContainer() {
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public void doSplitAction(int splitType) {
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
	}
}
