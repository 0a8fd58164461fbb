/*
 * Shared base for return order containers. It adjusts the tool bar and blocks posting when a
 * retail system is running. It also finds the user record that receives an express shipment from
 * the accepting combo, and builds title lines from the header combos before appending the
 * inherited ones. getExpressReceiverUser casts the header panel to NewReturnHeadPanel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.drp.clients.bo.basmng.SpprBean;

import java.util.Vector;

public abstract class NewReturnContainer extends com.cyvitia.drp.clients.bo.OrderContainer {

	private static final long serialVersionUID = 20070118L;



	protected NewReturnContainer(com.cyvitia.drp.clients.bo.JXCMainPagePane mainPagePane){
		super(mainPagePane);
	}




	//各个容器可以修改ToolBarPanel,需要改变可见按钮的内容
	public void setToolBarProperty(){
		com.cyvitia.drp.clients.bo.OrderContainerToolPanel theToolBar_ = (com.cyvitia.drp.clients.bo.OrderContainerToolPanel)getToolBarPanel();
		theToolBar_.setOrderSearchVisible(true);
		// In a retail system the post and post-all buttons are hidden as well, matching post()
		// below.
		if( SBTCtapi.isRetailSystem() ){
			theToolBar_.setPostBtnVisible(false);
			theToolBar_.setPostAllBtnVisible(false);

		}
	}

	@Override
	public void post() {
		// Only non-retail systems reach the inherited post; retail users get an error message
		// naming the order.
		if(! SBTCtapi.isRetailSystem() ){
			super.post();
		}else{
			FunctionWindow.displayErrorMesg("您没有权限过帐"+ this.getOrderName() );
	    }
	}
	protected com.cyvitia.common.dydata.DyUsers getExpressReceiverUser(){
		NewReturnHeadPanel headerPanel = (NewReturnHeadPanel)getHeaderPanel();
		// Key of the accepting combo. A negative id, or the logged-in company's own id, gives
		// null; for example, if the user's company id is 12 and 12 is selected, no receiver is
		// returned.
		int receiver_id = GF.parseInt(headerPanel.getDistAcceptComBox().getSelectedItemKey());
		if( receiver_id < 0  || receiver_id == SBTCtapi.getLoginCompanyUserID()){
			return null;
		}
		// The headquarters company is looked up as a plain DyUsers record, the parent company as a
		// DyDist, and any other id as a supplier bean.
		if(receiver_id == TenantConstants.getInstance().getHeadQuarterCompany_id()) {
			return com.cyvitia.common.dydata.DyUsers.find(new com.cyvitia.common.dydata.DyUsersKey(receiver_id)  );
		}else if( receiver_id == SBTCtapi.getMyFatherCompanyUserID()){
			return (DyDist)DyDist.DUMMY.findObject(new com.cyvitia.common.dydata.DyUsersKey( receiver_id)  );
		}
		return( SpprBean)SpprBean.DUMMY.findObject(new com.cyvitia.common.dydata.DyUsersKey( receiver_id)  );
	}

    public Vector<String> getSmallTitleVector(){
    	OrderHeaderPanel theHeaderPanel_=  getHeaderPanel();
    	Vector<String> vec_ = new Vector<String>();
		String str_ = "－－";
		if(!theHeaderPanel_.getOrderNo().equals("")){
			vec_.add (str_ + theHeaderPanel_.getOrderNoLabelTitle() + theHeaderPanel_.getOrderNo());
		}else{
			vec_.add (str_ + theHeaderPanel_.getOrderNoLabelTitle() + "所有");
		}
		// As for the accepting combo below, a null or empty selection is shown as "所有".
		if(theHeaderPanel_.getDistComBox().getSelectedItem() != null && !theHeaderPanel_.getDistComBox().getSelectedItem().equals("")){
			vec_.add (str_ + theHeaderPanel_.getLabelDistTitle() + theHeaderPanel_.getDistComBox().getSelectedItem());
		}else{
			vec_.add (str_ + theHeaderPanel_.getLabelDistTitle() + "所有");
		}
		// The accepting combo's name serves as the title of its line.
		String distAcceptTitle = theHeaderPanel_.getDistAcceptComBox().getName();
		if( theHeaderPanel_.getDistAcceptComBox().getSelectedItem()!= null){
			if(!theHeaderPanel_.getDistAcceptComBox().getSelectedItem().toString().equals("")){
				vec_.add (str_ + distAcceptTitle + theHeaderPanel_.getDistAcceptComBox().getSelectedItem());
			}else{
				vec_.add (str_ + distAcceptTitle + "所有");
			}
		}else{
			vec_.add (str_ + distAcceptTitle + "所有");
		}

		// The inherited title lines follow the three built here, in their original order.
		Vector<String> vec_2 = super.getSmallTitleVector();

		for( int i =0 ; i < vec_2.size() ; i ++   ){
			vec_.add(vec_2.get(i) );
		}
		return vec_;
    }
    public String getName(){
    	return "退货单";
    }
    protected Integer getFunctionGroupID() {
    	// Retail systems use the retail function group, and others use the general one.
    	if( SBTCtapi.isRetailSystem() ){
            return com.cyvitia.drp.clients.constants.RtlFunctionGroup.ReturnOrderManager;
    	}else{
    		return com.cyvitia.drp.clients.constants.FunctionGroup.ReturnOrderManager;
    	}
    }


}
