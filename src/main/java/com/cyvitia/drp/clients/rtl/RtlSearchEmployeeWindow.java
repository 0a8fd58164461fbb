/*
 * Employee search dialog for the login company: a keyword field and five mutually exclusive radio
 * buttons choose what to match, and getSearchStr turns them into a query string. initComponents
 * creates the widgets and layoutComponents places them, so the fields must exist before layout
 * runs. The condition document is null, which leaves the query string as the only search input.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.jdom.Document;

public class RtlSearchEmployeeWindow extends SearchWindow {
	public RtlSearchEmployeeWindow(Searchable container) {
		super(container);
	}

	protected Document getConditionDom() {
		return null;
	}

	/**
	 * The query always starts with 18013, the mode and the companyID; keyWord is added only when
	 * the box is not blank, and it is trimmed after encoding. Because selectCondition never
	 * returns blank, select is always appended. For example, with a blank keyword box, 姓名 chosen
	 * and company 7, the result is 18013&mode=findEmployee&companyID=7&select=name.
	 */
	protected String getSearchStr() {
		String query = "18013" + "&mode=findEmployee&companyID=" + SBTCtapi.getLoginCompanyUserID();

		if (!GF.isBlank(txtKey.getText())) {
			query += "&keyWord=" + GF.encodeToStr(txtKey.getText()).trim();
		}

		if (!GF.isBlank(selectCondition())) {
			query += "&select=" + selectCondition().trim();
		}

		return query;
	}

	/**
	 * Checks the buttons in display order; the final else returns all, the same as the 全部选项
	 * button, for the case where none is selected.
	 */
	private String selectCondition() {
		if (radAllSelect.isSelected()) {
			return "all";
		} else if (radLogin.isSelected()) {
			return "login_User";
		} else if (radName.isSelected()) {
			return "name";
		} else if (radTel.isSelected()) {
			return "tel";
		} else if (radEmail.isSelected()) {
			return "email";
		} else {
			return "all";
		}
	}

	protected String getWindowTitle() {
		return "员工查询";
	}

	protected void initComponents() {

		this.labKey = new SBTLabel("关键字:");
		labKey.setHorizontalAlignment(SwingConstants.RIGHT);

		// 全部选项 starts selected, so a search run without touching the buttons sends select=all.
		radAllSelect = new JRadioButton("[全部选项]", true);
		radAllSelect.setBackground(GF.UI.COLOR_WINDOW_BCK);
		radLogin = new JRadioButton("[帐号]");
		radLogin.setBackground(GF.UI.COLOR_WINDOW_BCK);
		radName = new JRadioButton("[姓名]");
		radName.setBackground(GF.UI.COLOR_WINDOW_BCK);
		radTel = new JRadioButton("[电话]");
		radTel.setBackground(GF.UI.COLOR_WINDOW_BCK);
		radEmail = new JRadioButton("[邮箱]");
		radEmail.setBackground(GF.UI.COLOR_WINDOW_BCK);

		//search信息输入框
		this.txtKey = new TextInputLine(" ");

	}

	protected void layoutComponents() {
		setLayout(new BorderLayout());

		add(new SBTClientPanel(), BorderLayout.NORTH);

		//设置大小
		SBTClientPanel westPanel = new SBTClientPanel();
		// Each side panel takes one sixth of the window width, measured when layout runs, to inset
		// the central bordered area.
		westPanel.setPreferredSize(new Dimension(getWidth() / 6, getHeight()));

		SBTClientPanel eastPanel = new SBTClientPanel();
		eastPanel.setPreferredSize(new Dimension(getWidth() / 6, getHeight()));

		SBTClientPanel conPanel = new SBTClientPanel();
		conPanel.setBorder(SBTTitledBorder.getRetailTitledBorder("员 工 列 表"));

		add(westPanel, BorderLayout.WEST);
		add(eastPanel, BorderLayout.EAST);
		add(conPanel, BorderLayout.CENTER);

		//CenterPanel
		conPanel.setLayout(new BorderLayout());

		//主要的检索信息输入区
		SBTClientPanel centerPanel = new SBTClientPanel();
		conPanel.add(centerPanel, BorderLayout.CENTER);
		//按钮区
		SBTClientPanel southPanel = new SBTClientPanel();
		conPanel.add(southPanel, BorderLayout.SOUTH);

		//centerPanel
		centerPanel.removeAll();
		// The grid has four rows, but only the keyword row and the radio row are added, so the
		// lower two rows stay empty and each filled row gets a quarter of the height.
		centerPanel.setLayout(new GridLayout(4, 1));
		SBTClientPanel firstPanel = new SBTClientPanel();
		SBTClientPanel secondPanel = new SBTClientPanel();

		final int LEFT_SPACE = 3;
		final int TOP_SPACE = 3;
		// 用grid bag layout来布局
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.ipadx = 2;// padding
		gbc.ipady = 2;
		gbc.insets = new Insets(TOP_SPACE, LEFT_SPACE, 0, 0);
		firstPanel.removeAll();
		firstPanel.setLayout(gbl);
		gbc.weightx = 1.7;
		gbc.gridwidth = 2;
		makeField(firstPanel, labKey, gbl, gbc);
		gbc.weightx = 3;
		gbc.gridwidth = 2;
		makeField(firstPanel, txtKey, gbl, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		makeField(firstPanel, new SBTLabel(" "), gbl, gbc);

		// The ButtonGroup makes the five buttons exclusive, which selectCondition relies on when
		// it returns the first selected one.
		ButtonGroup radGroup = new ButtonGroup();
		radGroup.add(radAllSelect);
		radGroup.add(radLogin);
		radGroup.add(radName);
		radGroup.add(radTel);
		radGroup.add(radEmail);

		secondPanel.removeAll();
		secondPanel.setLayout(new FlowLayout());
		secondPanel.add(radAllSelect);
		secondPanel.add(radLogin);
		secondPanel.add(radName);
		secondPanel.add(radTel);
		secondPanel.add(radEmail);

		centerPanel.add(firstPanel);
		centerPanel.add(secondPanel);

		//southPanel
		southPanel.removeAll();
		southPanel.setLayout(new FlowLayout());
		southPanel.add(getSearchBtn());
		southPanel.add(getExitBtn());
	}

	protected void showWindow() {
		setWindowSize(600, 300);
	}

	private SBTLabel labKey;

	private JRadioButton radAllSelect;

	private JRadioButton radLogin;

	private JRadioButton radName;

	private JRadioButton radTel;

	private JRadioButton radEmail;

	private TextInputLine txtKey;
}
