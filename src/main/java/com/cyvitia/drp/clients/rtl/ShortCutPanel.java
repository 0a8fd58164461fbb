/*
 * Panel that lists each function key of the retail order page beside its purpose, in a two-column
 * grid headed by a title.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;

import java.awt.GridLayout;

import javax.swing.SwingConstants;

/**
 * 零售店页面的快捷键说明面板：列出零售单工具条上各功能键的用途
 */
public class ShortCutPanel extends SBTClientPanel {

	/** 功能键与用途，与RetailOrderContainerToolPanel中的快捷键一致 */
	private static final String[][] SHORT_CUTS = {
		{ "F1", "新零售单" },
		{ "F2", "货号" },
		{ "F3", "数量" },
		{ "F4", "增加会员" },
		{ "F5", "删行" },
		{ "F6", "删除" },
		{ "F7", "付款方式" },
		{ "F8", "打印" },
		{ "F9", "零售类型" },
		{ "F10", "会员卡号" },
		{ "F11", "导购员" },
		{ "Enter", "确认输入" }
	};

	public ShortCutPanel() {
		super();
	}

	@Override
	protected void initComponents() {
		// Clearing first keeps a repeated initComponents from adding the rows a second time.
		removeAll();
		setOpaque(false);
		// The grid has one row per shortcut plus one for the title, with 4-pixel column and
		// 2-pixel row gaps. The twelve entries give a 13 x 2 grid.
		setLayout(new GridLayout(SHORT_CUTS.length + 1, 2, 4, 2));
		SBTPrompt title_ = new SBTPrompt("快捷键");
		title_.setHorizontalAlignment(SwingConstants.RIGHT);
		add(title_);
		// This blank label fills the title row's second cell, so every key lands in the left
		// column and its purpose in the right.
		add(new SBTLabel());
		for (int i = 0; i < SHORT_CUTS.length; i++) {
			SBTLabel key_ = new SBTLabel(SHORT_CUTS[i][0]);
			key_.setHorizontalAlignment(SwingConstants.RIGHT);
			add(key_);
			add(new SBTLabel(SHORT_CUTS[i][1]));
		}
	}

	private static final long serialVersionUID = 20070126L;
}
