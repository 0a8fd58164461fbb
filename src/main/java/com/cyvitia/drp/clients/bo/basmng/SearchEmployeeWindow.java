/*
 * Employee search window made of a keyword field and five radio buttons that choose which column
 * the keyword applies to. getSearchStr builds the request from the trimmed keyword, the column
 * code from getSelectItemValue and the login user ID. getConditionDom returns null, so this window
 * supplies no condition document.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

import org.jdom.Document;

/**
 * 员工查询窗口
 */
public class SearchEmployeeWindow extends SearchWindow {

	private static final long serialVersionUID = 20071010L;
	
	//UI相关
	private SBTLabel keywordLabel;
	/**
	 * The keyword field is 20 columns wide.
	 */
	private TextInputLine keyword;
	private SBTRadioButton selectAll;
	private SBTRadioButton account;
	private SBTRadioButton name;
	private SBTRadioButton tel;
	private SBTRadioButton email;

	public SearchEmployeeWindow(Searchable container) {
		super(container);
	}

	protected void initComponents() {

		keywordLabel=new SBTLabel("   关键字：");
		keywordLabel.setHorizontalAlignment(SBTLabel.RIGHT);

		keyword=new TextInputLine(20);

		selectAll=new SBTRadioButton<String>("[全部选项]");
		account=new SBTRadioButton<String>("[帐号]");
		name=new SBTRadioButton<String>("[姓名]");
		tel=new SBTRadioButton<String>("[电话]");
		email=new SBTRadioButton<String>("[邮箱]");

		// The ButtonGroup keeps the five buttons mutually exclusive, and it lives on through the
		// buttons after this method returns.
		ButtonGroup group=new ButtonGroup();
		group.add(selectAll);
		group.add(account);
		group.add(name);
		group.add(tel);
		group.add(email);

		// Selecting "all" by default means a button is checked from the start.
		selectAll.setSelected(true);

	}

	protected void layoutComponents() {

		SBTClientPanel mainPanel=new SBTClientPanel();
		SBTTitledBorder mainBorder=new SBTTitledBorder("员工列表");
		mainPanel.setBorder(mainBorder);

		GridBagLayout gridbag=new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();

		mainPanel.setLayout(gridbag);
		// layout

		c.gridwidth=1;
		makeField(mainPanel,keywordLabel,gridbag,c);

		c.gridwidth=4;
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(mainPanel,keyword,gridbag,c);

		c.gridwidth=1;
		// All five buttons share one row, and the last one takes the REMAINDER width to close it.
		makeField(mainPanel,selectAll,gridbag,c);
		makeField(mainPanel,account,gridbag,c);
		makeField(mainPanel,name,gridbag,c);
		makeField(mainPanel,tel,gridbag,c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(mainPanel,email,gridbag,c);



		//按钮
		SBTClientPanel bouttomPanel=new SBTClientPanel();
		bouttomPanel.setLayout(gridbag);

		c.gridwidth=1;
		makeField(bouttomPanel,new JLabel(""),gridbag,c);
		makeField(bouttomPanel,getSearchBtn(),gridbag,c);

		makeField(bouttomPanel,new JLabel("  "),gridbag,c);
		makeField(bouttomPanel,getExitBtn(),gridbag,c);

		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(bouttomPanel,new JLabel(""),gridbag,c);
		//信息
		c.gridwidth=GridBagConstraints.REMAINDER;
		// The message label and then the button panel each take a full row under the radio
		// buttons.
		makeField(mainPanel,getBoxLabel(),gridbag,c);

		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(mainPanel,bouttomPanel,gridbag,c);

		mainPanel.setPreferredSize(new Dimension(1,2));
		add(mainPanel);
	}

	/**
	 * The buttons are checked in order and the first selected one decides the code; for example,
	 * with the name button selected the result is "name". If none of the first four is selected,
	 * "email" is returned.
	 */
	public String getSelectItemValue() {
		if (selectAll.isSelected()) {
			return "ALL";
		} else if (account.isSelected()) {
			return "tuser_alias";
		} else if (name.isSelected()) {
			return "name";
		} else if (tel.isSelected()) {
			return "phone";
		} else {
			return "email";
		}
	}

	protected String getSearchStr() {
		// For a keyword of " abc " with the phone button selected, this gives
		// "18032&mode=employeeSearch&hotarea=abc&QT=phone&loginuser=" followed by the user ID. The
		// keyword is trimmed but otherwise inserted as typed.
		return "18032&mode=employeeSearch&hotarea=" + keyword.getText().trim() + "&QT=" + getSelectItemValue()+"&loginuser="+ SBTCtapi.getLoginUserID();
	}

	public Document getConditionDom() {
		return null; 
	}

	protected void showWindow() {
		// The window is sized 400 by 200.
		setWindowSize(400, 200);
	}

	protected String getWindowTitle() {
		return "员工查询";
	}

}
