/*
 * Standalone card-type search window. initComponents creates the name field and layoutComponents
 * places it above the search and exit buttons. show clears and focuses the field each time the
 * window opens. getSearchStr turns the field into a query string that starts with 18041.
 * getConditionDom returns no document, so the string is this window's only way to pass the
 * condition.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.TextInputLine;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

import org.jdom.Document;

public class SearchCardTypeWindow extends SearchWindow {
	private TextInputLine txtCardTypeName;

	private static final long serialVersionUID = 20070925L;

	public SearchCardTypeWindow(Searchable container) {
		super(container);
	}

	@Override
	protected Document getConditionDom() {
		return null;
	}

	@Override
	protected String getSearchStr() {
		// The name is trimmed before it is appended. For example, typing "  VIP " gives
		// "18041&mode=search&卡类型=VIP", and an empty field ends the string at "卡类型=".
		return "18041&mode=search&卡类型="
				+ txtCardTypeName.getText().trim();
	}

	@Override
	protected void initComponents() {
		txtCardTypeName = new TextInputLine(10);
	}

	@Override
	protected void layoutComponents() {

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;

		// 放置查询对象集合
		SBTClientPanel searchPane = new SBTClientPanel();
		searchPane.setLayout(gridbag);
		c.gridwidth = 1;
		makeField(searchPane, new JLabel("卡类型名称："), gridbag, c);
		makeField(searchPane, txtCardTypeName, gridbag, c);
		// The REMAINDER blank label ends the label-and-field row, so the next components start on
		// a new row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(" "), gridbag, c);

		// 按钮面板
		SBTClientPanel bouttomPanel = new SBTClientPanel();
		bouttomPanel.setLayout(gridbag);
		c.gridwidth = 1;
		makeField(bouttomPanel, new JLabel(""), gridbag, c);
		makeField(bouttomPanel, getSearchBtn(), gridbag, c);
		makeField(bouttomPanel, new JLabel("  "), gridbag, c);
		makeField(bouttomPanel, getExitBtn(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(bouttomPanel, new JLabel(""), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		// The box label and then the button panel are each added with REMAINDER, so each fills its
		// own full row beneath the name field.
		makeField(searchPane, getBoxLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, bouttomPanel, gridbag, c);

		searchPane.setPreferredSize(new Dimension(1, 2));
		this.add(searchPane);
	}

	@Override
	public void show() {
		// Clearing before the base show means each opening starts with an empty condition instead
		// of the last search text.
		txtCardTypeName.setText("");
		txtCardTypeName.requestFocus();
		super.show();
	}

	@Override
	protected void showWindow() {
		// Fixes the window at 300 by 160 pixels.
		this.setWindowSize(300, 160);
	}

	@Override
	protected String getWindowTitle() {
		return ("卡类型查询");
	}
}
