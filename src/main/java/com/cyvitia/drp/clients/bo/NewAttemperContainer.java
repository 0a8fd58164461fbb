/*
 * Wires the transfer-order screen into OrderContainer. It supplies a new transfer order, its item
 * table, its header panel and its history list, and getTheInstance returns the instance kept by
 * getInstance. getExpressReceiverUser and getSmallTitleVector read the sender and receiver combos
 * from the header. They rely on makeOrderHeaderPanel having built a NewAttemperHeadPanel. The
 * function group switches between the retail and standard permission sets.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

import java.util.Vector;

public class NewAttemperContainer extends OrderContainer
{
	/**
	 * Title of the history list table created in createHistListTable.
	 */
	public static final String HistListTableName = "我 的 调 拨 单";
	private static final long serialVersionUID = 20070123;

	public NewAttemperContainer()
	{
		// Passes a null main page pane to the protected constructor.
		this(null);
	}

	protected NewAttemperContainer(JXCMainPagePane mainPagePane)
	{
		super(mainPagePane);
	}

	public static NewAttemperContainer getTheInstance()
	{
		return getInstance(NewAttemperContainer.class);
	}

	@Override
	public OrderAttemper getNewDyData()
	{
		return OrderAttemper.getNewAttemperOrder();
	}

	@Override
	public JOrderItemTable makeNewOrderItemTable()
	{
		return new JOrderItemAttemperTable();
	}

	@Override
	public void setToolBarProperty()
	{
	}

	@Override
	public NewAttemperHeadPanel makeOrderHeaderPanel()
	{
		NewAttemperHeadPanel theAttemperHeadPanel = new NewAttemperHeadPanel(this);

		return theAttemperHeadPanel;
	}

	@Override
	protected OrderListTable createHistListTable()
	{
		OrderListTable theRecentable = OrderListTable.getOrdersListTable(HistListTableName, OrderAttemper.getDUMMY(), this);

		return theRecentable;
	}

	protected DyUsers getExpressReceiverUser()
	{
		// This cast holds only because makeOrderHeaderPanel returns a NewAttemperHeadPanel.
		NewAttemperHeadPanel headerPanel = (NewAttemperHeadPanel) getHeaderPanel();
		int receiver_id = GF.parseInt(headerPanel.getDistAcceptComBox().getSelectedItemKey());
		// Returns null when the receiver key is negative or is the login company itself. For
		// example, a transfer back to one's own company has no express receiver. Otherwise the
		// distributor is looked up by user key.
		if (receiver_id < 0 || receiver_id == SBTCtapi.getLoginCompanyUserID())
		{
			return null;
		}
		return ((DyDist) DyDist.DUMMY.findObject(new DyUsersKey(receiver_id)));
	}
	
	public Vector<String> getSmallTitleVector() {
		// 打印表头

		OrderHeaderPanel theHeaderPanel_ = getHeaderPanel();
		Vector<String> vec_ = new Vector<String>();

		// Each title line is this prefix, the field's title, then its value. An empty order number
		// prints "所有" in its place.
		String str_ = "－－";
		if (!theHeaderPanel_.getOrderNo().equals(""))
		{
			vec_.add(str_ + theHeaderPanel_.getOrderNoLabelTitle() + theHeaderPanel_.getOrderNo());
		} else
		{	
			vec_.add(str_ + theHeaderPanel_.getOrderNoLabelTitle() + "所有");
		}

		// The sender's selected item is compared to "" directly, while the receiver's is compared
		// through toString().
		if (theHeaderPanel_.getDistComBox().getSelectedItem() != null && !theHeaderPanel_.getDistComBox().getSelectedItem().equals(""))
		{
			vec_.add(str_ + theHeaderPanel_.getLabelDistTitle() + theHeaderPanel_.getDistComBox().getSelectedItem());
		} else
		{	
			vec_.add(str_ + theHeaderPanel_.getLabelDistTitle() + "所有" );
		}
		
		String distAcceptTitle = theHeaderPanel_.getDistAcceptComBox().getName();
		if (theHeaderPanel_.getDistAcceptComBox().getSelectedItem() != null)
		{
			if (!theHeaderPanel_.getDistAcceptComBox().getSelectedItem().toString().equals(""))
			{
				vec_.add(str_ + distAcceptTitle + theHeaderPanel_.getDistAcceptComBox().getSelectedItem());
			} else
			{
				vec_.add(str_ + distAcceptTitle + "所有");
			}
		} else
		{
			vec_.add(str_ + distAcceptTitle + "所有");
		}
		
		// The superclass's title lines are appended after the order, sender and receiver lines.
		Vector<String> vec_2 = super.getSmallTitleVector();
		for (int i = 0; i < vec_2.size() ; i ++) 
		{
			vec_.add(vec_2.get(i));
		}
		return vec_;
	}

	@Override
	public String getName() {
		return "调拨单";
	}
	
	@Override
	public String getActionName()
	{
		return "调拨单";
	}

	@Override
	protected Integer getFunctionGroupID() {
		// Retail installations check the AttemperManager permission from RtlFunctionGroup, and all
		// others check it from FunctionGroup.
		if (SBTCtapi.isRetailSystem()) {
			return RtlFunctionGroup.AttemperManager;
		} else {
			return FunctionGroup.AttemperManager;
		}
	}

	public String getBorderTitle()
	{
        return " 调 拨 单";

	}
}
