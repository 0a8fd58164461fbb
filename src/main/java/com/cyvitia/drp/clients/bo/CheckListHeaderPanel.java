/*
 * Query header for the check-order list, with filters for check date, product number, order
 * number, company, warehouse and order status. setValueChangeNotifierComponents creates most
 * filter widgets and registers them as value-change sources. getConditionPanel lays out those same
 * fields, so it relies on that method having run first. The warehouse choices come from a map
 * built once from the login company's default and defect warehouse IDs, plus a blank entry.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckListHeaderPanel extends OrderListHeadPanel
{
	private static final long serialVersionUID = 20090618L;
	// 页面显示
	protected SBTPrompt labInvOringNo;
	protected SBTPrompt labInvType;
	protected SBTPrompt labInvStatus;
	protected SBTPrompt labInvBeginDate;
	protected SBTPrompt labInvEndDate;
	protected SBTPrompt labProductNo;
	protected SBTPrompt labWarehouse;
	private TextInputLine txtInvOrderNo;
	protected SBTComboBox distComboBox;
	protected SBTComboBox cbInvStatus;
	protected TextInputLine txtProductNo;
	protected SBTComboBox cbWarehouse;
	private SelectCompanyWindow scWin;
	private IntervalDateField InvBeginDate;
	protected HashMap<Integer, String> WarehouseIDMap;
	/**
	 * Key for the blank warehouse entry in WarehouseIDMap.
	 */
	private static final int BlankWareHouseID = -100;

	protected CheckListHeaderPanel(OrderListContainer listContainer)
	{
		super(listContainer);
	}

	/**
	 * The date field registers itself and both of its sub-fields, so a change to either end is
	 * reported.
	 */
	@Override
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents)
	{
		InvBeginDate = new IntervalDateField();
		InvBeginDate.setName("盘点日期");
		editingComponents.add(InvBeginDate);
		editingComponents.add(InvBeginDate.getFromDateField());
		editingComponents.add(InvBeginDate.getToDateField());

		txtProductNo = new TextInputLine();
		txtProductNo.setName("产品货号");
		editingComponents.add(txtProductNo);

		cbInvStatus = new SBTComboBox();
		cbInvStatus.setName("单据状态");
		// Status keys are passed as strings; "全部" is the select-all choice.
		cbInvStatus.InsertItemAt(Integer.toString(3), "已平账");
		cbInvStatus.InsertItemAt(Integer.toString(11), "未平账");
		cbInvStatus.setSelectAll("全部");
		editingComponents.add(cbInvStatus);
		editingComponents.add(getTxtInvOrderNo());

		distComboBox = getDistCombox();
		distComboBox.setName("单位名称");
		editingComponents.add(distComboBox);

		editingComponents.add(getSelectCompanyWindow());
		editingComponents.add(getSelectCompanyWindow());

		HashMap<Integer, String> map = getWarehouseIDMap();
		// The combo box gets a shallow copy of the map, so it does not hold the same HashMap
		// instance as the cache.
		cbWarehouse = new SBTComboBox((HashMap<Integer, String>) map.clone());
		cbWarehouse.setName("库位");
		editingComponents.add(cbWarehouse);

	}

	/**
	 * Built once and cached. Later puts overwrite earlier ones: if both IDs are 5, the map ends as
	 * {5:"正品库", -100:""}. An ID of -100 would be replaced by the blank entry.
	 */
	public HashMap<Integer, String> getWarehouseIDMap()
	{
		if (WarehouseIDMap == null)
		{
			DyUsers theCompany = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
			int defalutWareHouseID = theCompany.getDefalutWareHouseID();
			int inHrefWareHouseID = theCompany.getInHrefWareHouseID();
			WarehouseIDMap = new HashMap<Integer, String>();
			WarehouseIDMap.put(inHrefWareHouseID, "次品库");
			WarehouseIDMap.put(defalutWareHouseID, "正品库");
			WarehouseIDMap.put(BlankWareHouseID, "");
		}
		return WarehouseIDMap;
	}

	/**
	 * Builds a fixed two-entry warehouse box only when cbWarehouse is still null; once
	 * setValueChangeNotifierComponents has run, the map-based box is returned instead.
	 */
	protected SBTComboBox getWarehouseComboBox()
	{
		if (cbWarehouse == null)
		{
			cbWarehouse = new SBTComboBox();
			cbWarehouse.InsertItemAt(0, "正品库");// 待定
			cbWarehouse.InsertItemAt(1, "次品库");
			cbWarehouse.setSelectAll("所有仓库");
			System.err.println("这个类暂时有问题，" + getClass().getName() + "===long");
		}
		return cbWarehouse;
	}

	/**
	 * In a retail system the box holds only the login company, preselected and disabled. Otherwise
	 * it uses the shared company box, setting its add-new command and defaulting it to the login
	 * company.
	 */
	public SBTComboBox getDistCombox()
	{
		if (distComboBox == null)
		{
			if (SBTCtapi.isRetailSystem())
			{
				distComboBox = new SBTComboBox();
				distComboBox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
				distComboBox.setSelectedItemByDisplay(SBTCtapi.getLoginCompanyName());
				distComboBox.setEnabled(false);
			} else
			{
				distComboBox = SBTCtapi.getDistCombox();
				((CacheDataCombobox) distComboBox).setAddNewActionCommand("分支机构");
				((CacheDataCombobox) distComboBox).setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
			}
		}
		return distComboBox;
	}
	@Override
	protected String getDefaultCompanyID()
	{
		return null;
	}

	/**
	 * In the GridBag layout a REMAINDER width ends the row. The rows are a prompt, then product
	 * number, order number and company, then warehouse and status, then a blank row, then the
	 * check date, and finally trailing blank rows.
	 */
	@Override
	protected SBTClientPanel getConditionPanel()
	{
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		theRtnPanel_.setLayout(gridbag);

		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTPrompt(), gridbag, c);

		c.weighty = 1.0;
		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, txtProductNo, gridbag, c);
		makeLabeledField(theRtnPanel_, txtInvOrderNo, gridbag, c);
		// The company filter is shown through the select-company window's text line, not the
		// window itself.
		TextInputLine shopName = getLayoutOfCompany();
		makeLabeledField(theRtnPanel_, shopName, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, cbWarehouse, gridbag, c);
		makeLabeledField(theRtnPanel_, cbInvStatus, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		// empty line
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledDateField(theRtnPanel_, InvBeginDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);
		return theRtnPanel_;
	}

	@Override
	protected String getTitle()
	{
		return "盘 点 单 查 询 ";
	}

	protected TextInputLine getTxtInvOrderNo()
	{
		if (txtInvOrderNo == null)
		{
			txtInvOrderNo = new TextInputLine();
			txtInvOrderNo.setName("单据号");
		}
		return txtInvOrderNo;
	}

	/**
	 * The window is created once for the login company, and its name is reset on every call.
	 */
	protected SelectCompanyWindow getSelectCompanyWindow()
	{
		if (scWin == null)
		{
			scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
		}
		scWin.setName("单位名称");
		return scWin;
	}

	protected TextInputLine getLayoutOfCompany()
	{
		SelectCompanyWindow companyName = getSelectCompanyWindow();
		TextInputLine shopName = companyName.getShowLine();
		getSelectCompanyWindow().setName("单位名称");
		shopName.setName("单位名称");
		companyName.setEnabled(true);

		return shopName;
	}

	/**
	 * Links the product-number and order-number fields for left/right focus movement.
	 */
	@Override
	protected void registerFocusComponentOrder()
	{
		SBTCompMovingListener.connectLeftRight(txtProductNo, txtInvOrderNo);
	}

}
