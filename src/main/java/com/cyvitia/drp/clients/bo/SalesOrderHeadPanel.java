/*
 * Header edit panel that lays out the supplier, arrival date, transport, payment and description
 * fields, followed by the inherited display-field panel. It reads the supplier from its combo box
 * but always reports the login company as the orderer.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;

import java.awt.GridBagLayout;

/**
 * 前台交易工作空间: 批发单查询与编辑界面
 */
public class  SalesOrderHeadPanel extends NewSalesHeadPanel {
 
 
	private static final long serialVersionUID = 20070203L; 

	protected SBTPrompt labelDist = new SBTPrompt("供应商");        
 
	@Override
	protected SBTClientPanel constructEditFieldPanel() {
		SBTClientPanel editFieldsPanel = new SBTClientPanel(); 
		
		GridBagLayout gridbag_ = new GridBagLayout();  
		editFieldsPanel.setLayout(gridbag_); 

		// The last argument is 1 for input fields and 0 for filler labels and the bottom panel;
		// its meaning is set by makeLabeledField and makeField.
		makeLabeledField(editFieldsPanel, getSpprComBox(), gridbag_, 1);   
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);   
		makeLabeledField(editFieldsPanel, getInputArrivalDate(), gridbag_, 1);    
		makeLabeledField(editFieldsPanel, getTransportCombox(), gridbag_, 1);   
		makeLabeledField(editFieldsPanel, getPaymentCombox(), gridbag_, 1);    
		makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1);   

		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);   
		makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);     
		// The display-field panel is kept in the inherited bottomPanel field before it is added as
		// the last grid entry.
		bottomPanel = constructDisplayFieldPanel();   
		makeField(editFieldsPanel, bottomPanel, gridbag_, 0);   
		
		return editFieldsPanel;  
	}

	protected SalesOrderHeadPanel(OrderContainer  myParentContainer_){  
		super(myParentContainer_);   
	}    

	/**    
	 * 取供应商编号      
	 */
	@Override
	public String getSppr() {
		// Converts the selected supplier key to text through GF.encodeToStr.
		return	GF.encodeToStr(getSpprComBox().getSelectedItemKey());
	}  
	
	/**
	 *取订货商（custom）编号
	 */
	@Override
	public String getDist() { 
		// Ignores any on-screen choice: the orderer is always the login company's ID as a string.
		return String.valueOf(SBTCtapi.getLoginCompanyUserID());  
	}  
	
}
