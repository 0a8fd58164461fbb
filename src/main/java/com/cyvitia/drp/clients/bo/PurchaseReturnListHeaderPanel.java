/*
 * Search header for purchase returns. The return-party combo is locked to the logged-in company.
 * The receiving-party combo lists suppliers, or only the parent company in a retail system. Both
 * combos are created on first use and cached in fields, so later calls return the same instances.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SpprComboBox;

public class PurchaseReturnListHeaderPanel extends ReturnListHeaderPanel{
	private static final long serialVersionUID = 20090624L;
	public PurchaseReturnListHeaderPanel(OrderListContainer listContainer) {
		super(listContainer);
	}
	private SBTComboBox distCombox ;
	private SBTComboBox spprCombox ;
	@Override
	protected void getComboxType() {
		// Forces both combos to be created now. The returned values are not needed here.
		getDistCombox() ;
		getSpprCombox() ;
	}

	@Override
	protected SBTComboBox getDistCombox() {
		if (distCombox == null) {
			distCombox = new SBTComboBox();
			distCombox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
			distCombox.setName("退货方");
			distCombox.setSelectedItemByKey(SBTCtapi.getLoginCompanyUserID());
			distCombox.setEnabled(false);
		}
		return distCombox;
	}
	@Override
	protected SBTComboBox getSpprCombox() {
		if( spprCombox == null ){
			// Outside a retail system, the shared supplier combo gets an add-new command and a
			// select-all entry. In a retail system, a plain combo holds just the parent company.
			if( !SBTCtapi.isRetailSystem() ){
				SpprComboBox spprCombox_ = SBTCtapi.getSpprCombox() ;
				spprCombox_.setAddNewActionCommand("供应商") ;
				spprCombox_.setSelectAll("选择全部") ;
				spprCombox    = spprCombox_ ;
			}else{
				spprCombox = new SBTComboBox() ;
				spprCombox.InsertItemAt(SBTCtapi.getMyFatherCompanyUserID(),SBTCtapi.getMyFatherCompanyName()) ;
			}
			spprCombox.setName("收货方");
		}
		return spprCombox;
	}
	@Override
	protected String getTitle() {
		return "采 购 退 货 单 查 询 ";
	}
	@Override
	protected String getReturnCode() {
		return "CGTH";
	}
}
