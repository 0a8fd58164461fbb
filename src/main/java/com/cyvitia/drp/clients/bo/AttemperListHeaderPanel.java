/*
 * Builds the query-condition header for transfer-order lists. setValueChangeNotifierComponents
 * creates the date ranges and text inputs, pulls in the lazily built combo boxes and company
 * windows, and registers them for change tracking. getConditionPanel, registerFocusComponentOrder
 * and requestFocus then read those same fields, so they depend on that method having run first.
 * The receiver box carries a listener that enables, presets or locks the sender box depending on
 * the chosen company and on whether the login company type is "R".
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * 调拨单查询条件表头面板
 */
public class AttemperListHeaderPanel extends OrderListHeadPanel 
{
	private static final long serialVersionUID = 20070702L;
	
	private IntervalDateField orderDatePeriod;
	private IntervalDateField deliverTimePeriod;
	private IntervalDateField timeCreatedPeriod;
	private SBTComboBox orderStatusComboBox;
	private SBTComboBox operateComboBox;
	private TextInputLine orderNOInputLine;
	private TextInputLine tempOrderNoInputLine;
	private SBTComboBox distCombox;
	
	/**
	 * Built eagerly through the lazy getter, which also attaches the sender-updating listener;
	 * since the getter returns the box already stored in the field, this initializer never swaps
	 * out one that was created earlier.
	 */
	private SBTComboBox spprCombox=getSpprCombox();
	private SBTComboBox postGayCombox;
	
	private SelectCompanyWindow deliver;
	private SelectCompanyWindow receiver;
	
	private TextInputLine txtProductNo;
	private SBTComboBox itemBackCombox;
	private SBTComboBox applyGoodsCombox;
	private SBTComboBox accessGoodsCombox;
		
	/**
	 * Created once by getDistComboxStatusChangeListener and attached only to spprCombox.
	 */
	private AsynActionListener distComboxStatusChangeListener;
	public AttemperListHeaderPanel(OrderListContainer listContainer)
	{
		super(listContainer);
	}

	/** 定义要跟踪的控件组件数组，使得当这些控件组件中的任何一个或多个值发生变化后，同时更改表头面板的变化状态为已改变 */
	@Override
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents)
	{
		// Each date range is registered together with its from and to fields, so an edit at either
		// end marks the header as changed.
		orderDatePeriod = new IntervalDateField();
		orderDatePeriod.setName("发货时间");
		editingComponents.add(orderDatePeriod);
		editingComponents.add(orderDatePeriod.getFromDateField());
		editingComponents.add(orderDatePeriod.getToDateField());
		
		deliverTimePeriod = new IntervalDateField();
		deliverTimePeriod.setName("收货时间");
		editingComponents.add(deliverTimePeriod);
		editingComponents.add(deliverTimePeriod.getFromDateField());
		editingComponents.add(deliverTimePeriod.getToDateField());
		
		timeCreatedPeriod = new IntervalDateField();
		timeCreatedPeriod.setName("制单时间");
		editingComponents.add(timeCreatedPeriod);
		editingComponents.add(timeCreatedPeriod.getFromDateField());
		editingComponents.add(timeCreatedPeriod.getToDateField());
		
		// These two boxes are fetched here only so their defaults can be set below; neither is
		// added to editingComponents in this method.
		SBTComboBox distCombox = getDistCombox();
		SBTComboBox spprCombox = getSpprCombox();
		
		editingComponents.add(getSelectDeliver());
		editingComponents.add(getSelectReceiver());
		
		// For type "R" the sender box is preset to the login company and the receiver box defaults
		// to the parent company; for any other type both boxes default to the parent company.
		if(SBTCtapi.getLoginCompanyUserType().equals("R"))
		{
			distCombox.setSelectedItemByKeyInit(SBTCtapi.getLoginCompanyUserID());
			((CacheDataCombobox)spprCombox).addDefaultItem(SBTCtapi.getMyFatherCompanyUserID(), SBTCtapi.getMyFatherCompanyName());
		}
	    else
	    {
	    	((CacheDataCombobox)spprCombox).addDefaultItem(SBTCtapi.getMyFatherCompanyUserID(), SBTCtapi.getMyFatherCompanyName());
	    	((CacheDataCombobox)distCombox).addDefaultItem(SBTCtapi.getMyFatherCompanyUserID(), SBTCtapi.getMyFatherCompanyName());
	    }
		
		SBTComboBox operateComboBox = getOperatorCombox();
		editingComponents.add(operateComboBox);
		
		SBTComboBox itemBackCombox = getItemBackCombox();
		editingComponents.add(itemBackCombox);
		
		SBTComboBox postGayCombox = getPosterCombox();
		editingComponents.add(postGayCombox);
		
		SBTComboBox applyGoodsCombox = getApplyGoodCombox();
		editingComponents.add(applyGoodsCombox);
		SBTComboBox accessGoodsCombox = getApproverCombox();
		editingComponents.add(accessGoodsCombox);
		
		txtProductNo=new TextInputLine();
		txtProductNo.setName("产品货号");
		editingComponents.add(txtProductNo);
		
		orderNOInputLine = new TextInputLine("                "); 
		orderNOInputLine.setName("单据号");
		editingComponents.add(orderNOInputLine);
		
		SBTComboBox orderStatusComboBox = getOrderStatusCombox();
		
		editingComponents.add(orderStatusComboBox);
	}
	
	/**
	 * Each getter below builds its box on the first call, names it, turns on the empty "select
	 * all" entry and caches it, so later calls return the same instance; the status box uses
	 * enforceSelectAll instead of setSelectAll.
	 */
	protected SBTComboBox getOrderStatusCombox()
	{
		if (orderStatusComboBox == null)
		{
			orderStatusComboBox = SBTCtapi.getOrderStadusCombox();
			orderStatusComboBox.setName("单据状态");
			orderStatusComboBox.enforceSelectAll("");
		}
		return orderStatusComboBox;
	}
	protected SBTComboBox getApproverCombox()
	{
		if (accessGoodsCombox == null)
		{
			// Reviewer, poster, distributor and maker boxes are all employee lists of the login
			// company.
			accessGoodsCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
			accessGoodsCombox.setName("审核人");
			accessGoodsCombox.setSelectAll("");
		}
		return accessGoodsCombox;
	}
	protected SBTComboBox getApplyGoodCombox()
	{
		if (applyGoodsCombox == null)
		{
			applyGoodsCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
			applyGoodsCombox.setName("配货人");
			applyGoodsCombox.setSelectAll("");
		}
		return applyGoodsCombox;
	}
	protected SBTComboBox getPosterCombox()
	{
		if (postGayCombox == null)
		{
			postGayCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
			postGayCombox.setName("过账人");
			postGayCombox.setSelectAll("");
		}
		return postGayCombox;
	}
	protected SBTComboBox getItemBackCombox()
	{
		if (itemBackCombox == null)
		{
			itemBackCombox = SelectConfig.getItembackComboBox();
			itemBackCombox.setName("明细备注");
			itemBackCombox.setSelectAll("");
		}
		return itemBackCombox;
	}
	/**
	 * 收货方单位选择框。
	 */
	protected SBTComboBox getSpprCombox()
	{
		if (this.spprCombox == null)
		{
			// Of the two company boxes, only this one gets the status listener, so a change of
			// receiver drives the sender box but not the other way round.
			spprCombox = SBTCtapi.getDistCombox();
			spprCombox.setName("收货方");
			spprCombox.setSelectAll("");
			spprCombox.addActionListener(getDistComboxStatusChangeListener());
			
		}
		return this.spprCombox;
	}
	/**
	 * 发货方单位选择框。
	 */
	protected SBTComboBox getDistCombox()
	{
		if (this.distCombox == null)
		{
			distCombox = SBTCtapi.getDistCombox();
			distCombox.setName("发货方");
			distCombox.setSelectAll("");
		}
		return this.distCombox;
	}
	protected SBTComboBox getOperatorCombox()
	{
		if (operateComboBox == null)
		{
			operateComboBox = EmployeeCombox
					.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
			operateComboBox.setName("制单人");
			operateComboBox.setSelectAll("");
		}
		return operateComboBox;
	}
	/** 所有容器面板完成基本显示后，由容器调用注册本方法，通知本表头面板注册需要通知的控件组件 */
	@Override
	public void setRequiredComponents(
			ArrayList<ValueChangedComponent> requiredComponents)
	{
		
	}
	/**
	 * 焦点移到产品货号输入框上
	 */
	@Override
	public void requestFocus()
	{
		// txtProductNo is assigned only in setValueChangeNotifierComponents, so this call requires
		// that method to have run.
		txtProductNo.requestFocus();
	}
	
	/**
	 * 注册各个控件的焦点移动顺序
	 */
	@Override
	protected void registerFocusComponentOrder()
	{
		// The links form two closed chains: the first starts and ends at txtProductNo, and the
		// second enters at distCombox and spprCombox and then loops from operateComboBox back to
		// orderDatePeriod.
		SBTCompMovingListener.connectLeftRight(txtProductNo, orderNOInputLine);
		SBTCompMovingListener.connectLeftRight(orderNOInputLine, tempOrderNoInputLine);
		SBTCompMovingListener.connectLeftRight(tempOrderNoInputLine, itemBackCombox);
		
		SBTCompMovingListener.connectLeftRight(itemBackCombox, applyGoodsCombox);
		SBTCompMovingListener.connectLeftRight(applyGoodsCombox, accessGoodsCombox);
		SBTCompMovingListener.connectLeftRight(accessGoodsCombox, txtProductNo);

		SBTCompMovingListener.connectLeftRight(distCombox, spprCombox);
		SBTCompMovingListener.connectLeftRight(spprCombox, orderDatePeriod);
		SBTCompMovingListener.connectLeftRight(orderDatePeriod, timeCreatedPeriod);
		SBTCompMovingListener.connectLeftRight(timeCreatedPeriod, operateComboBox);
		SBTCompMovingListener.connectLeftRight(operateComboBox, orderDatePeriod);
	}
	
	/**
	 * 得到中间条件选择的显示panel
	 */
	@Override
	protected SBTClientPanel getConditionPanel()
	{
		// Every row is built the same way: fields are added with gridwidth 1, then a blank
		// SBTLabel with gridwidth REMAINDER closes the row; the fields placed here are created in
		// setValueChangeNotifierComponents, which must have run first.
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);
		GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        theRtnPanel_.setLayout(g);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;   
        c.gridwidth= 1;
        c.gridwidth= GridBagConstraints.REMAINDER;        
        /***第一排间隔线***/
        makeField(theRtnPanel_, new SBTLabel(), g, c);

        /***第二排***/
        c.weighty = 1.0;
        // From the second row on, weighty 1.0 lets the rows share any extra height.
        c.gridwidth= 1;

        makeLabeledField(theRtnPanel_, txtProductNo, g, c);
        makeLabeledField(theRtnPanel_, orderNOInputLine, g, c);
       
        c.gridwidth= GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(), g, c);
        
       
        /***第三排***/
        c.gridwidth= 1;
        // In a retail system the sender box is disabled before the rows are built.
        if(SBTCtapi.isRetailSystem())
        {
        	distCombox.setEnabled(false);
        }
        // The read-only show lines of the company windows are what appear in this row, not the
        // windows themselves.
        makeLabeledField(theRtnPanel_, getLayoutOfDeliver(), g, c);
        makeLabeledField(theRtnPanel_, getLayoutOfReceiver(), g, c);
        makeLabeledField(theRtnPanel_, applyGoodsCombox, g, c);
        c.gridwidth= GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(), g, c);
        
        /***第四排***/
        c.gridwidth= 1;
        makeLabeledField(theRtnPanel_, orderStatusComboBox, g, c);
        makeLabeledField(theRtnPanel_, postGayCombox, g, c);
        makeLabeledField(theRtnPanel_, operateComboBox, g, c);
        c.gridwidth= GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(), g, c);
        
        /***第五排***/
        c.gridwidth= 1;
        makeLabeledField(theRtnPanel_, accessGoodsCombox, g, c);
        makeLabeledField(theRtnPanel_, itemBackCombox, g, c);
        c.gridwidth= GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(), g, c);
       
        /***第六排***/
        c.gridwidth= 1;
        // Only the ship-date range is switched to a 2×2 grid; the other two ranges keep their own
        // layout.
        orderDatePeriod.setLayout(new GridLayout(2,2));
        makeLabeledDateField(theRtnPanel_, orderDatePeriod, g, c);
        makeLabeledDateField(theRtnPanel_,deliverTimePeriod , g, c);
       
        makeLabeledDateField(theRtnPanel_, timeCreatedPeriod, g, c);
        c.gridwidth= GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(), g, c);
		      
		return theRtnPanel_;
	}
	/**
	 * 得到面板标题
	 */
	@Override
	protected String getTitle()
	{
		
		return "调 拨 单 查 询 ";
	}
	/**
	 * 当收货方被改变时,引发发货方显示及可编辑改变
	 */
	protected AsynActionListener getDistComboxStatusChangeListener()
	{
		if (distComboxStatusChangeListener == null)
		{

			// All the work is done in prepareAction, which returns false in every branch. If the
			// receiver's displayed text equals the login company name, the sender box is enabled
			// and reset to "select all". Otherwise, a type "R" login fixes the sender to the login
			// company and disables it, and any other type gives the sender the parent company as
			// its default item.
			distComboxStatusChangeListener = new AsynActionListener()
			{
				@Override
				public boolean prepareAction(ActionEvent e)
				{
					if(spprCombox.getSelectedItemDisplay().equals(
							SBTCtapi.getLoginCompanyName()))
					{
						
							distCombox.setEnabled(true);
							distCombox.setSelectAll("");
							
					} else
					{
						if(SBTCtapi.getLoginCompanyUserType().equals("R"))
						{
							distCombox.setSelectedItemByKeyInit(SBTCtapi.getLoginCompanyUserID());
							distCombox.setEnabled(false);
						}else
						{
						((CacheDataCombobox) distCombox).addDefaultItem(SBTCtapi.getMyFatherCompanyUserID(), SBTCtapi.getMyFatherCompanyName());
						}
					}
					return false;
				}
			};
		}
		return this.distComboxStatusChangeListener;
	}
	
	@Override
	protected String getDefaultCompanyID()
	{
		// Returns the login company ID as text only for type "R"; for any other type the result is
		// an empty string.
		String companyID="";
		if(SBTCtapi.getLoginCompanyUserType().equals("R"))
		{
			companyID=String.valueOf(SBTCtapi.getLoginCompanyUserID());
		}
		return companyID;
	}
	protected SelectCompanyWindow getSelectDeliver()
	{
		if(deliver==null)
		{
			deliver=new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
		}
		// The name is reset on every call, so a later call undoes the 发货方 name that
		// getLayoutOfDeliver sets.
		deliver.setName("单位名称");
		return deliver;
	}
	protected TextInputLine getLayoutOfDeliver()
	{
		// Calling getSelectDeliver twice resets the name to 单位名称 each time; the setName that
		// follows leaves both the window and its show line named 发货方, and the window is enabled.
		SelectCompanyWindow companyName = getSelectDeliver();
		TextInputLine shopName = companyName.getShowLine();
		getSelectDeliver().setName("发货方");
		shopName.setName("发货方");
		companyName.setEnabled(true);
		
		return shopName;
	}
	protected SelectCompanyWindow getSelectReceiver()
	{
		if(receiver==null)
		{
			receiver=new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
		}
		// As with the sender, the name is reset on every call and renamed 收货方 by
		// getLayoutOfReceiver.
		receiver.setName("单位名称");
		return receiver;
	}
	protected TextInputLine getLayoutOfReceiver()
	{
		SelectCompanyWindow companyName = getSelectReceiver();
		TextInputLine shopName = companyName.getShowLine();
		getSelectReceiver().setName("收货方");
		shopName.setName("收货方");
		companyName.setEnabled(true);
		
		return shopName;
	}
}
