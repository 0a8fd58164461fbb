/*
 * Adapts the receivable order header for supplier payments. It relabels the fields in payment
 * terms, picks companies from the supplier combo, and marks the company info button as
 * supplier-side. It also supplies the payable pay-type map, the query for payable items and the
 * prompt shown when a payment leaves a spare amount.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SpprComboBox;
import com.cyvitia.drp.clients.bo.CompanyInfoButton;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.util.HashMap;

/**
 * 应付账进销存系统，付款单
 */
public class PurchaesPayableHeaderPanel extends ReceivableHeaderPanel{
	
	private static final long serialVersionUID = 20081216L;
	protected PurchaesPayableHeaderPanel(PurchasePayableContainer myParentContainer_){
		super(myParentContainer_);
	}
	
	@Override
	protected void initFieldLabs(){
		labCompany.setText("供应商：");
		labPayType.setText("付款类型：");
		labPayway.setText("付款方式");
		labPayAmount.setText("付款金额：");
		labBank_account.setText("付款来源");
		labBalanceAmount.setText("结余款(含预付款)：");
		labRemainAmount.setText("付款后余额：");
	}
	
	@Override
	protected SBTComboBox makeCompanyCombox(String name){
		// Uses the supplier combo in place of a customer one; "供应商" is the command for adding a
		// new supplier from the list.
		SpprComboBox rtn = SelectConfig.getProductSupplierCombox();
		rtn.setName(name);
		rtn.setAddNewActionCommand("供应商");
		return rtn;
	}
	
	protected HashMap<Integer,String> makePayTypeMap(){
		return 	PRUtils.getPurchasePayablePayType();
	}
	
	@Override
	protected CompanyInfoButton createCompanyInfoButton(){
		CompanyInfoButton rtn = super.createCompanyInfoButton();
		// Marks the button as supplier-side, so company details are looked up for suppliers.
		rtn.setIsSppr(true);
		return rtn;
	}
	
	@Override
	protected String getSearchPayReceiveItemQueryString(){
		// The query that fetches the payable items for this payment order.
		return "18059&mode=getPurchasePayableItems";
	}
	
	@Override
	protected String getSpareAmountPrompt(){
		return "付款有结余，结余额是否转入对应供应商的结余款中？";
	}
}
