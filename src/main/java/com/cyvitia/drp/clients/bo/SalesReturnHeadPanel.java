/*
 * Wholesale-return header panel. The returning party comes from a combo box that excludes the
 * login company, the receiver from its own required combo box, and the send and receive dates from
 * return-specific date fields. constructEditFieldPanel builds the grid and then runs
 * processDistChanged, so the returning party is applied once the fields exist. The lazy getters
 * feed both the layout and setRequiredComponents, so each field is one instance throughout.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.components.WholeSalesReturnReceiveOrderTimeDateField;
import com.cyvitia.drp.clients.components.WholeSalesReturnSendOrderTimeDateField;

import java.awt.GridBagLayout;
import java.util.ArrayList;

/**
 * 前台业务工作空间: 批发退货单查询与编辑界面
 */
public class SalesReturnHeadPanel extends NewReturnHeadPanel {
	
	private SBTComboBox distCombox;		//退货方
	private SBTComboBox receiverCombox;	//收货方

	private static final long serialVersionUID = 20090623L; 

	protected SalesReturnHeadPanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
	}
	@Override
	public SBTComboBox getDistComBox(){
		// Built once from the superclass combo: renamed, with the login company removed so it
		// cannot be chosen as returning party. The action listener is attached only on this first
		// creation, so repeated calls add no extra listeners.
		if(distCombox == null){
			distCombox = super.getDistComBox();
			distCombox.setName("退货方");
			//退货方中去掉本公司
			distCombox.removeItemByKey(SBTCtapi.getLoginCompanyUserID());
			distCombox.addActionListener(getTheActionListener());
		}
		return distCombox;
	}

	public SBTComboBox getReceiverComBox(){
		if(receiverCombox == null){
			// Built once and marked required; it shares the panel's action listener with the
			// returning-party combo.
			receiverCombox = SBTCtapi.getDistAcceptCombox();
			receiverCombox.setName("收货方");
			receiverCombox.addActionListener(getTheActionListener());
			receiverCombox.setRequired(true);
		}
		return receiverCombox;
	}

	@Override
	protected SBTClientPanel constructEditFieldPanel() {
		SBTClientPanel editFieldsPanel = new SBTClientPanel(); 
		GridBagLayout gridbag_ = new GridBagLayout();  
		editFieldsPanel.setLayout(gridbag_);
		// getDistComBox returns the same cached combo for the info button and the combined panel.
		CompanyInfoButton distInfoBtn = new CompanyInfoButton(getDistComBox());
		SBTSimplePanel distcombinPanel  = this.makeCombinPanel(getDistComBox(), distInfoBtn); //退货方
		makeCombinLabeledField(editFieldsPanel, distcombinPanel, gridbag_, 1, true); 
		makeLabeledField(editFieldsPanel, getInputOrderDate(), gridbag_, 1);
		makeField(editFieldsPanel, new SBTPrompt("次品退货"), gridbag_, 1);
		makeField(editFieldsPanel, getCheckToReturnBox(), gridbag_, 1);
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0); 
		makeLabeledField(editFieldsPanel, getDistItemLabel(), gridbag_, 1);     
		makeLabeledField(editFieldsPanel, getInputArrivalDate(), gridbag_, 1);  
		makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1);   
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0); 
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0); 
		bottomPanel = constructDisplayFieldPanel();   
		makeField(editFieldsPanel, bottomPanel, gridbag_, 0); 
		// Runs after the grid is built, so processDistributorChanged sees the combo box as it
		// stands now.
		this.processDistChanged( );
		return editFieldsPanel;  
	}

	@Override
	public DateField getInputOrderDate() {
		// Created once, using a date field subclass specific to wholesale-return send time.
		if(inputOrderDate == null){
			inputOrderDate = new WholeSalesReturnSendOrderTimeDateField(0);
			inputOrderDate.setName("发货时间");
		}
		return inputOrderDate; 
	}

	@Override
	public DateField getInputArrivalDate() {
		if(inputArrivalDate == null){     
			inputArrivalDate = new WholeSalesReturnReceiveOrderTimeDateField(0);
			inputArrivalDate.setName("收货时间"); 
		}
		return inputArrivalDate;    
	} 
	private void processDistChanged( ){
		// For user type "R" the login company ID is passed; for any other type, the combo's
		// selected key parsed with GF.parseInt. getLoginCompanyUserType() must not return null,
		// since equals is called on it.
		if (SBTCtapi.getLoginCompanyUserType().equals("R")){
			processDistributorChanged(SBTCtapi.getLoginCompanyUserID());
		}else{        
			processDistributorChanged(GF.parseInt(getDistComBox().getSelectedItemKey()));
		} 
	}

	@Override
	public void setRequiredComponents(
			ArrayList<ValueChangedComponent> requiredComponents) {
		// All four entries come from the lazy getters, so the same instances as in the layout are
		// registered as required.
		requiredComponents.add(getDistComBox());   
		requiredComponents.add(getInputOrderDate());//发货时间
		requiredComponents.add(getInputArrivalDate());//收货时间
		requiredComponents.add(getDistItemLabel());
	}
	

	@Override
	protected Object getAcceptCompany_id() {
		// The accepting company is the login company's parent, parsed to an integer.
		return GF.parseInt(SBTCtapi.getMyFatherCompanyUserID());
	}

	@Override
	protected String getReasonCode() {
		// Fixed reason code handed to the superclass for this document type.
		return "XSTH";
	}

	@Override
	protected String getDistItemName() {
		return "收货方";
	}
	
}
