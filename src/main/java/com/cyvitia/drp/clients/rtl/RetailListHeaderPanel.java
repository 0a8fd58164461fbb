/*
 * Builds the query-condition header for the retail order list. setValueChangeNotifierComponents
 * creates the inputs and adds each watched one to the caller's list, so it has to run before
 * getConditionPanel, which only lays out fields that already exist. The store and retail-type
 * combo boxes are created lazily by their getters, so registration and layout both use the same
 * instance. getConditionPanel fills a GridBagLayout row by row and ends each row with a REMAINDER
 * filler label, and layoutThirdRow is the overridable hook for the third row.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.drp.clients.bo.OrderListContainer;
import com.cyvitia.drp.clients.bo.OrderListHeadPanel;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Hashtable;

public class RetailListHeaderPanel extends OrderListHeadPanel {

	private TextInputLine txtCardNo;

	private TextInputLine txtName;

	private CardTypeComboBox ctComboBox;
	
	private SBTComboBox orderStatusComboBox;
	
	private IntervalDateField timeCreatedPeriod;

	private IntervalDateField RetailTime;

	protected SBTComboBox operateComboBox, storeComboBox;
	
	private TextInputLine orderNOInputLine;
	
	private TextInputLine txtProductNo;
	
	private SBTComboBox itemBackCombox;
	
	 private TextInputLine tempOrderNOInputLine;
	  
	    private SBTComboBox retailType;
	    private static final long serialVersionUID = 20070811L;
	
	public RetailListHeaderPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	//从后台载入各种数据
	protected void prepareDataInBackground() {
		// Keeps the parent's background loading and adds a lookup of the card-type combo data by
		// its key; the returned value is not kept here.
		super.prepareDataInBackground();
		ComboboxBean.find(SBTCtConstants.comboboxKey.CARDTYPECOMBOX);
	}

	//register editing components
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents) {

		// The range component and both of its inner date fields are registered, so edits to the
		// whole range and to either end all go into the same notifier list.
		RetailTime = new IntervalDateField();
		RetailTime.setName("零售时间");
		editingComponents.add(RetailTime);
		editingComponents.add(RetailTime.getFromDateField());
		editingComponents.add(RetailTime.getToDateField());

		timeCreatedPeriod = new IntervalDateField();
		timeCreatedPeriod.setName("制单时间");
		editingComponents.add(timeCreatedPeriod);
		editingComponents.add(timeCreatedPeriod.getFromDateField());
		editingComponents.add(timeCreatedPeriod.getToDateField());

		itemBackCombox = SelectConfig.getItembackComboBox();		
		//let the first item be empty
		itemBackCombox.InsertItemAt("blank", " ");
		//define the default item choose
		itemBackCombox.setSelectedItemByKeyInit("blank");		
		
		// The operator list is fetched for the logged-in company's user ID, and setSelectAll adds
		// a choice that covers every operator.
		operateComboBox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
		operateComboBox.setName("制单人");
		operateComboBox.setSelectAll("所有制单人");
		editingComponents.add(operateComboBox);

		txtProductNo = new TextInputLine();
		txtProductNo.setName("产品货号");
		editingComponents.add(txtProductNo);

		orderNOInputLine = new TextInputLine("                ");
		orderNOInputLine.setName("单据号");
		editingComponents.add(orderNOInputLine);
		// getRetailType creates the combo on its first call, so the instance registered here is
		// the same one getConditionPanel places later.
		editingComponents.add(getRetailType() );
		
		txtCardNo = new TextInputLine(); // guest input, optional
		txtCardNo.setName("会员卡号");
		editingComponents.add(txtCardNo);

		txtName = new TextInputLine();
		txtName.setName("会员名称");
		editingComponents.add(txtName);

		ctComboBox = new CardTypeComboBox();
		ctComboBox.setSelectAll("所有卡类型");
		ctComboBox.setName("卡类型");
		ctComboBox.setAddNewActionCommand("会员卡类型");
		editingComponents.add(ctComboBox);

		editingComponents.add( getStoreComboBox() );

		orderStatusComboBox = new SBTComboBox();
		orderStatusComboBox.setName("单据状态");
		// The status table is cloned before it is handed over, so the combo box holds its own
		// shallow copy of the constant Hashtable rather than the shared one.
		orderStatusComboBox
				.setComboBoxValue((Hashtable) CSConstants.ORDERSTATUS.statusDescription
						.clone());
		editingComponents.add(orderStatusComboBox);
	}
	
	//Shop (distributor) combo box
	protected SBTComboBox getStoreComboBox(){
		// Created only once. In a retail-only system the box holds just the logged-in company,
		// selected and disabled, so the query stays fixed to that store; otherwise the distributor
		// combo from SBTCtapi is used and the user picks the store.
		if ( storeComboBox == null ){
			if ( SBTCtapi.isRetailSystem() ){
				storeComboBox = new SBTComboBox();
				storeComboBox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName() );
				storeComboBox.setSelectedItemByKey(SBTCtapi.getLoginCompanyUserID());
				storeComboBox.setEnabled(false);
			}else{
				storeComboBox = SBTCtapi.getDistCombox();	
			}
			storeComboBox.setName("店面名称");
			
		}
		return storeComboBox;
	}
	
	 private SBTComboBox getRetailType(){
	        // When logged in online the types come from a cache-backed combo keyed by
	        // RETAILTYPECOMBOX; offline it is a plain SBTComboBox with no items added here.
	        if ( retailType == null ){
	            if ( LoginInfo.TheInstance.isOnline ){
	                retailType = new CacheDataCombobox( SBTCtConstants.comboboxKey.RETAILTYPECOMBOX );
	            }else{
	                retailType = new SBTComboBox();
	            }
	            retailType.setName("零售类型");
	            //add shortcut menu
	            retailType.setAddNewActionCommand("基础代码_124");
	        }
	        return retailType;
	    }

	protected String getTitle() {
		return " 零 售 查 询 ";
	}

	protected SBTClientPanel getConditionPanel() {
		// Each row places labeled fields with gridwidth 1, then a filler label with gridwidth
		// REMAINDER closes the row, so the next call starts a new row.
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);
        GridBagLayout gridbag = new GridBagLayout ();
        GridBagConstraints c = new GridBagConstraints ();
        theRtnPanel_.setLayout ( gridbag );
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = 2;
        c.ipady = 4;
        c.weightx = 1.0;
        c.gridwidth = 1;
        // Row one holds product number, order number and retail type.
        makeLabeledField(theRtnPanel_, txtProductNo , gridbag , c );
        makeLabeledField( theRtnPanel_, orderNOInputLine, gridbag, c );
        makeLabeledField( theRtnPanel_, getRetailType(), gridbag, c );
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(" ") , gridbag, c );

        c.gridwidth = 1;
        // Row two holds card number, member name and card type; gridwidth is reset to 1 because
        // the previous filler left it at REMAINDER.
        makeLabeledField(theRtnPanel_, txtCardNo , gridbag , c );
        makeLabeledField(theRtnPanel_, txtName, gridbag, c );
        makeLabeledField(theRtnPanel_, ctComboBox, gridbag, c );				        
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField( theRtnPanel_, new SBTLabel( ), gridbag, c );	
        
        //Layout third row
        layoutThirdRow(theRtnPanel_, gridbag, c);

		c.gridwidth = 1;
		// Both date ranges span two grid rows. gridheight goes back to 1 before the status combo
		// so that it and the closing filler take a single row.
		c.gridheight=2;

        makeLabeledDateField(theRtnPanel_, RetailTime, gridbag, c);
		
		c.gridheight=2;
		makeLabeledDateField(theRtnPanel_, timeCreatedPeriod, gridbag, c);
		c.gridheight=1;
		
		makeLabeledField(theRtnPanel_, orderStatusComboBox,gridbag, c );

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( theRtnPanel_, new SBTLabel(""), gridbag, c );

		return theRtnPanel_;
	}
	
	
	//insert the store combox and operator combox on a new row on condition panel
	protected void layoutThirdRow(
		SBTClientPanel theRtnPanel_,
		GridBagLayout gridbag, 
		GridBagConstraints c ){
		
		// gridwidth is reset because the row before ended with REMAINDER; an override must
		// likewise end its row, since the caller only resets gridwidth and gridheight afterwards.
		c.gridwidth = 1;
        makeLabeledField ( theRtnPanel_, getStoreComboBox(), gridbag, c );	
        
        makeLabeledField( theRtnPanel_, operateComboBox, gridbag, c );
        
        //fill space after two combobox
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField ( theRtnPanel_, new SBTLabel(""), gridbag, c );
	}

	//can be overridden by subclasses
    protected int getCustomer_id(){
    	// Defaults to the logged-in company's user ID.
    	return SBTCtapi.getLoginCompanyUserID();
	}

	/**
	 * Left empty, so this panel registers no focus order of its own.
	 */
	protected void registerFocusComponentOrder() {
	}
}
