/*
 * Condition form for searching PriorityUser records inside a search info panel. It offers a
 * keyword field plus five mutually exclusive radio buttons that pick the column to search. init
 * creates and names the controls, makeConditionPanel lays them out in two indented rows above the
 * search button, and getSearchStr passes the trimmed keyword and the column code to
 * PriorityUser.getSearchString.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.PriorityUser;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;

public class SearchPriorityUserConditionalPanel extends
DyDataSearchConditionalPanel<PriorityUser>
{
	private static final long serialVersionUID = 20090319L;

	private TextInputLine keyword;
	private SBTRadioButton selectAll;
	private SBTRadioButton account;
	private SBTRadioButton name;
	private SBTRadioButton tel;
	private SBTRadioButton email;
	
	public SearchPriorityUserConditionalPanel(JXCSearchInfoPanel<PriorityUser> jxcInfoPanel)
	{
		super(jxcInfoPanel);
		// The controls are null until init runs after the superclass constructor.
		init();
	}
	
	private void init()
	{
		//UI相关
		keyword=new TextInputLine(20);
		keyword.setName("关键字");

		selectAll=new SBTRadioButton<String>();
		selectAll.setName("全部选项");
		
		account=new SBTRadioButton<String>();
		// The name given to this button differs from the employee window's, but getSelectItemValue
		// still maps it to "tuser_alias".
		account.setName("聊天工具");
		
		name=new SBTRadioButton<String>();
		name.setName("姓名");
		
		tel=new SBTRadioButton<String>();
		tel.setName("固定电话");
		
		email=new SBTRadioButton<String>();
		email.setName("电子邮件");

		// The local ButtonGroup makes the five buttons exclusive, and "all" is selected by
		// default, so one is checked from the start.
		ButtonGroup group=new ButtonGroup();
		group.add(selectAll);
		group.add(account);
		group.add(name);
		group.add(tel);
		group.add(email);

		selectAll.setSelected(true);
	}
	
	/**
	 * The buttons are checked in order and the first selected one decides the code; for example,
	 * the tel button gives "phone". If none of the first four is selected, "email" is returned.
	 */
	public String getSelectItemValue()
	{
		if (selectAll.isSelected())
		{
			return "ALL";
		} else if (account.isSelected())
		{
			return "tuser_alias";
		} else if (name.isSelected())
		{
			return "name";
		} else if (tel.isSelected())
		{
			return "phone";
		} else
		{
			return "email";
		}
	}
	
	protected String getSearchStr()
	{
		// The keyword is trimmed before the call, so "  lee " is searched as "lee".
		return PriorityUser.getSearchString(keyword.getText().trim(), getSelectItemValue());
	}
	
	@Override
	protected void gainInputFocus()
	{
		keyword.requestFocus();
	}
	
	@Override
	protected SBTClientPanel makeConditionPanel()
	{
		SBTClientPanel mainPanel = new SBTClientPanel();
		SBTClientPanel searchPane = new SBTClientPanel();
		searchPane.setOpaque(false);
		GridBagLayout gridbag=new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();
		
		searchPane.setLayout(gridbag);
		c.ipadx=2;
		c.ipady=2;
		c.weightx=1;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets=new Insets(3,2,3,2);

		c.gridwidth=1;
		// Two empty labels indent the row. The keyword field spans three cells, and a trailing
		// label takes the REMAINDER width to end the row.
		makeField(searchPane, new SBTLabel(),gridbag,c);
		makeField(searchPane, new SBTLabel(),gridbag,c);
		c.gridwidth=3;
		makeLabeledField(searchPane, keyword,gridbag,c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(),gridbag,c);

		c.gridwidth=1;
		// The second row repeats the two-cell indent, then places five labeled radio buttons one
		// cell wide each before its closing filler.
		makeField(searchPane, new SBTLabel(),gridbag,c);
		makeField(searchPane, new SBTLabel(),gridbag,c);

		makeLabeledField(searchPane, selectAll,gridbag,c);
		makeLabeledField(searchPane, account,gridbag,c);
		makeLabeledField(searchPane, name,gridbag,c);
		makeLabeledField(searchPane, tel,gridbag,c);
		makeLabeledField(searchPane, email,gridbag,c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(),gridbag,c);

		SBTClientPanel bottomPanel = new SBTClientPanel();
		bottomPanel.setOpaque(false);
		// The bottom strip holds only the superclass's search button and sits below the grid.
		bottomPanel.add(getSearchBtn());

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(searchPane,BorderLayout.CENTER);
		mainPanel.add(bottomPanel,BorderLayout.SOUTH);
		return mainPanel;
	}
}
