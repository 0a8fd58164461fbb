/*
 * Builds the head form of a purchase-return order on top of NewReturnHeadPanel. It lays out a
 * supplier combo with an info button, two dates, a defect-return checkbox, the return-party label
 * and a description, then ties the return party to the logged-in company. constructEditFieldPanel
 * and setRequiredComponents both go through the same getters (getSpprComBox, getInputOrderDate and
 * so on), so the components the user fills are the ones listed as required. The reason code and
 * the accepting company are fixed for each login.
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

import java.awt.GridBagLayout;
import java.util.ArrayList;

public class PurchaseReturnHeadpanel extends NewReturnHeadPanel{
	private static final long serialVersionUID = 20090623L;
	@Override
	protected String getDistItemName() {
		return "退货方";
	}
	protected PurchaseReturnHeadpanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
	}
	@Override
	protected SBTClientPanel constructEditFieldPanel() {
		// Every component goes into one GridBagLayout in sequence, so the order of the calls below
		// fixes where each field lands. Blank SBTLabel cells only fill grid slots.
		SBTClientPanel editFieldsPanel = new SBTClientPanel() ;
		GridBagLayout gridbag_ = new GridBagLayout();
		editFieldsPanel.setLayout(gridbag_);

		SBTComboBox distAcceptComBox = getSpprComBox() ;
		distAcceptComBox.setName("收货方");
		CompanyInfoButton distAcceptInfoBtn = new CompanyInfoButton( distAcceptComBox );
		distAcceptInfoBtn.setIsSppr(true);	//就是要显示供应商信息
		SBTSimplePanel combinPanel = makeCombinPanel( distAcceptComBox ,distAcceptInfoBtn);
		makeCombinLabeledField(editFieldsPanel , combinPanel , gridbag_, 1, true) ;			//添加第一栏，第一列
		
		DateField inputOrderDate = getInputOrderDate() ;
		// The order date and the arrival date share a class but get different date types, 1 here
		// and 2 below.
		inputOrderDate.setDateType(1);
		inputOrderDate.setName("发货时间");
		makeLabeledField(editFieldsPanel , getInputOrderDate() , gridbag_, 1) ;
		
		makeField(editFieldsPanel , new SBTPrompt("次品退货") , gridbag_, 1) ;
		
		makeField(editFieldsPanel , getCheckToReturnBox() , gridbag_, 1) ;
		
		makeField(editFieldsPanel , new SBTLabel() , gridbag_, 0) ;		//虚拟
		makeLabeledField(editFieldsPanel , getDistItemLabel() , gridbag_, 1) ;
		
		DateField inputArrivalDate = getInputArrivalDate();
		inputArrivalDate.setDateType(2);
		inputArrivalDate.setName("收货时间");
		makeLabeledField(editFieldsPanel , inputArrivalDate , gridbag_, 1) ;
		makeLabeledField(editFieldsPanel , getInputDesc() , gridbag_, 1) ;
		
		makeField(editFieldsPanel , new SBTLabel() , gridbag_, 1) ;
		makeField(editFieldsPanel , new SBTLabel() , gridbag_, 0) ;		//虚拟
		makeField(editFieldsPanel , new SBTLabel() , gridbag_, 0) ;		//虚拟
		bottomPanel = constructDisplayFieldPanel() ;	//这是个虚的
		makeField(editFieldsPanel , bottomPanel , gridbag_, 0) ;
		// Called once every field is created and placed, so the return party follows the logged-in
		// company before the panel is returned.
		processDistChanged();
		return editFieldsPanel ;
	}
	
	@Override
	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents) {
		requiredComponents.add(getInputOrderDate());			//发货时间
		requiredComponents.add(getInputArrivalDate());		//收货时间
		requiredComponents.add(getSpprComBox());				//收货方
		requiredComponents.add(getDistItemLabel()) ;	//退货方
	}
	
	private void processDistChanged() {
		// For user type "R" the login id is passed as a String. For any other type it is parsed
		// with GF.parseInt, so the numeric overload of processDistributorChanged is chosen.
		if ( SBTCtapi.getLoginCompanyUserType().equals("R") ) {
			processDistributorChanged( SBTCtapi.getLoginCompanyUserID() ) ;
		}else
			processDistributorChanged( GF.parseInt(SBTCtapi.getLoginCompanyUserID()) ) ;
	}
	@Override
	protected Object getAcceptCompany_id() {
		return GF.parseInt(SBTCtapi.getLoginCompanyUserID() );
	}
	@Override
	protected String getReasonCode() {
		return "CGTH";
	}

	
}
