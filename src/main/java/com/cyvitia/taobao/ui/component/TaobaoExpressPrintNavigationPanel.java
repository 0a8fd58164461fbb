/*
 * Home page for the express-print edition, kept as one lazily created instance.
 * layoutBaseMenuPanel places the page title, a fixed vertical gap and a transparent wrapper
 * holding the express-print panel into the menu panel. The express-print panel is built once, on
 * first request. It lays out a title button and three image buttons on a background image. Each
 * button sends its command to the main panel's menu bar listener.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.component.SBTImagePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.taobao.bo.TaobaoJXCMainPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 数宝快递单打印版的首页：只有淘宝订单的导入和快递单、单据打印的设置。
 */
public class TaobaoExpressPrintNavigationPanel extends TaobaoMainNavigationPanel {

	private static final long serialVersionUID = 20130501L;

	private static TaobaoExpressPrintNavigationPanel instance;

	private SBTSimplePanel expressPrintPanel;

	protected TaobaoExpressPrintNavigationPanel() {
		super();
	}

	public static TaobaoExpressPrintNavigationPanel getTheInstance() {
		// The first call creates the panel, and every later call returns that same object.
		if (instance == null) {
			instance = new TaobaoExpressPrintNavigationPanel();
		}
		return instance;
	}

	@Override
	protected void layoutBaseMenuPanel(SBTSimplePanel menuPanel) {
		// Not opaque, so the menu panel's own background shows around the express-print panel.
		JPanel f = new JPanel();
		f.setOpaque(false);
		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		// REMAINDER gives the title a whole row to itself.
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(menuPanel, getMainTitlePanel(getClass()), g_, c_);

		// A fixed 100-pixel gap separates the title from the button panel.
		menuPanel.add(Box.createVerticalStrut(100));

		f.add(getExpressPrintPanel());

		Box box = Box.createVerticalBox();
		box.add(f);

		menuPanel.add(box);
		// Trailing glue takes up any horizontal space left after the box.
		menuPanel.add(Box.createHorizontalGlue());
	}

	/**
	 * 淘宝订单、快递单设置和单据打印设置三个按钮
	 */
	private SBTSimplePanel getExpressPrintPanel() {
		// Built once; later calls return the same panel with its buttons and listeners already
		// attached.
		if (expressPrintPanel == null) {
			ImageIcon smallImageBG = new ImageIcon(JXCMainNavigationPanel.smallBGUrl);
			expressPrintPanel = new SBTImagePanel(smallImageBG);
			expressPrintPanel.setPreferredSize(new Dimension(160, 300));
			GridBagLayout g_ = new GridBagLayout();
			GridBagConstraints c_ = new GridBagConstraints();
			expressPrintPanel.setLayout(g_);
			c_.weightx = 1.0;
			c_.weighty = 1.0;
			c_.fill = GridBagConstraints.VERTICAL;
			c_.gridheight = 1;
			// The negative top inset pulls the title button 35 pixels upward.
			c_.insets = new Insets(-35, 0, 20, 0);
			c_.gridwidth = GridBagConstraints.REMAINDER;
			makeField(expressPrintPanel, makeTitleBtn("快递单打印", "/com/cyvitia/common/images/newUI/firstpage/1.png"), g_, c_);

			String[] commands_ = {"淘宝订单", "快递单设置", "单据打印设置"};
			// Parallel to commands_: the loop reads icons_[i] for each command index, so both
			// arrays must keep the same length and order.
			String[] icons_ = {"/com/cyvitia/common/images/newUI/firstpage/balanceIcon.png",
					"/com/cyvitia/common/images/newUI/firstpage/productIcon.png",
					"/com/cyvitia/common/images/newUI/firstpage/balanceIcon.png"};
			for (int i = 0; i < commands_.length; i++) {
				c_.gridwidth = 1;
				// The first button is pulled up 35 pixels and each later one 40, so the rows sit
				// tighter than their natural height. The right inset of -8 widens each button's
				// area by 8 pixels.
				c_.insets = new Insets(i == 0 ? -35 : -40, 10, 0, -8);
				makeField(expressPrintPanel, makeActionButton(icons_[i], commands_[i]), g_, c_);
				c_.gridwidth = GridBagConstraints.REMAINDER;
				// An empty label with REMAINDER closes the row, so the next button starts on a new
				// row.
				makeField(expressPrintPanel, new SBTLabel(), g_, c_);
			}
			// The last empty label spans the remaining rows and closes the grid below the buttons.
			c_.gridheight = GridBagConstraints.REMAINDER;
			makeField(expressPrintPanel, new SBTLabel(), g_, c_);
		}
		return expressPrintPanel;
	}

	/**
	 * 按钮的名称作为命令交给主面板的菜单监听器
	 */
	private JButton makeActionButton(String iconUrl_, String titleCommand_) {
		SBTButton btn_ = makeImageBtn(titleCommand_, iconUrl_);
		btn_.addActionListener(TaobaoJXCMainPanel.INSTANCE.getMenuBarActionListener());
		return btn_;
	}
}
