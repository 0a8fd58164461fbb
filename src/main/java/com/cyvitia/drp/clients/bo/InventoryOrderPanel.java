/*
 * Abstract table section for inventory order screens, where each subclass supplies the order table
 * through getInventoryOrderTable. initComponents places that table's scroll view in a titled,
 * bordered panel, with a row of select-all and cancel-all buttons above it. Both buttons go back
 * to the owning InventoryContainer and call selectAllOrder with true or false. refresh rebuilds
 * the scroll pane's viewport around the same table. The header hooks for required and uneditable
 * components are left empty.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JViewport;

public abstract class InventoryOrderPanel extends OrderHeaderPanel
{
	public static final String SELECTALL="全部选中";
	public static final String CANCELALL="全部取消";
	
	//抽象方法,获取库存单据表
	public abstract InventoryOrderTable getInventoryOrderTable();

	public InventoryOrderPanel(InventoryContainer invContainer_)
	{
		super(invContainer_);
	}
	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents)
	{
		//nothing
	}
	protected String getTableTitle()
	{
		return " 库 存 单 据 表 ";
	}

	/**
	 * The documents found stay selectable whatever the order shown below them: OrderInvIn is never
	 * editable, and the header's after-layout step makes the panel as editable as its order.
	 */
	@Override
	public void afterLayout()
	{
		super.afterLayout();
		setEditable(true);
	}

	protected void constructHeaderUneditableComponents(ArrayList<ValueChangedComponent> uneditableComponents)
	{
	//nothing	
	}

	/**
	  * 产生表格面板
	  */
	@Override
	protected void initComponents()
	{
		InventoryOrderTable theInventOrderTable_ = getInventoryOrderTable();
		SBTTitledBorder theBorder_ = new SBTTitledBorder(getTableTitle());
		theBorder_.setTitleJustification(2);
		setLayout(new BorderLayout());
		SBTClientPanel theCneterPanel = new SBTClientPanel();
		theCneterPanel.setLayout(new BorderLayout());
		theCneterPanel.setOpaque(false);
		theCneterPanel.add(theInventOrderTable_.getTableView(), BorderLayout.CENTER);
		theCneterPanel.setBorder(theBorder_);
		SBTClientPanel theCenterCommandsPanel = new SBTClientPanel(); //表格中间栏
		theCenterCommandsPanel.setOpaque(false);
		// Zero rows with six columns lets the grid add rows as needed. The two buttons take the
		// first two of six equal-width cells, so each gets one sixth of the row width.
		theCenterCommandsPanel.setLayout(new GridLayout(0, 6));
		
		SBTButton selAll = new SBTButton();
		selAll.setName(SELECTALL);
		selAll.setText(SELECTALL);

		SBTButton dselAll = new SBTButton();
		dselAll.setName(CANCELALL);
		dselAll.setText(CANCELALL);
		
		selAll.setIcon(new ImageIcon(getClass().getResource("/com/cyvitia/common/images/createstock.jpg")));
		dselAll.setIcon(new ImageIcon(getClass().getResource("/com/cyvitia/common/images/world.gif")));
		
		selAll.addActionListener(getSelectAllActionListener());
		dselAll.addActionListener(getCalcelAllActionListener());
		theCenterCommandsPanel.add(selAll);
		theCenterCommandsPanel.add(dselAll);

		theCneterPanel.add(theCenterCommandsPanel, BorderLayout.NORTH);// 中间命令面板
		SBTLabel lab_ = new SBTLabel("");
		// An empty label 7 pixels high acts as a spacer above the bordered table panel.
		lab_.setPreferredSize(new Dimension(getWidth(),7));

		add(lab_, BorderLayout.NORTH);
		add(theCneterPanel);
		getContainerListeners();

	}

	public void refresh()
	{
		InventoryOrderTable theInventOrderTable_ = getInventoryOrderTable();
		SBTScrollPane theComp = theInventOrderTable_.getTableView();
		// A new viewport replaces the old one and the same table is set as its view, so the scroll
		// pane shows the table again without creating a new table.
		theComp.setViewport(new JViewport());
		theComp.getViewport().setView(theInventOrderTable_);
	}

	/**
	 * 全选
	 * @return 动作
	 */
	private AsynActionListener getSelectAllActionListener()
	{
		return new AsynActionListener()
		{
			// The container is cast to InventoryContainer, the type this panel's constructor
			// requires. The listener returns false and defines no background step.
			public boolean prepareAction(ActionEvent e)
			{
				((InventoryContainer)InventoryOrderPanel.this.getOrderContainer()).selectAllOrder(true);
				return false;
			}
		};
	}
	
	/**
	 * 取消全选
	 * @return 动作
	 */
	private AsynActionListener getCalcelAllActionListener()
	{
		return new AsynActionListener()
		{
			public boolean prepareAction(ActionEvent e)
			{
				((InventoryContainer)InventoryOrderPanel.this.getOrderContainer()).selectAllOrder(false);
				return false;
			}
		};
	}
	
	
	private static final long serialVersionUID = 20070202;
}
