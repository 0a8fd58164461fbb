/*
 * Header panel of the sale receivable editor. It sets the customer-side label texts, builds the
 * customer combo box from DistRetailComboBox with an add-new command, and takes the pay type map
 * from PRUtils. It also names the request used to fetch receivable items (18059, mode
 * getSaleReceivableItems) and the question put to the user when a payment leaves a surplus.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.component.DistRetailComboBox;
import com.cyvitia.common.component.SBTComboBox;

import java.util.HashMap;

public class SaleReceivableHeaderPanel extends ReceivableHeaderPanel {

	private static final long serialVersionUID = 20081223L;

	protected SaleReceivableHeaderPanel(SaleReceivableContainer myParentContainer_) {
		super(myParentContainer_);
	}
	
	@Override
	protected void initFieldLabs() {
		labCompany.setText("客 户：");
		labPayType.setText("收款类型：");
		labPayway.setText("收款方式：");
		labPayAmount.setText("收款金额：");
		labBank_account.setText("收款来源：");
		labBalanceAmount.setText("结余款(含预收款)：");
		labRemainAmount.setText("收款后余额：");
	}
	
	@Override
	protected SBTComboBox makeCompanyCombox(String name) {
		// The box is built from the name the parent passes in, and its add-new action command is
		// then set on that box.
		DistRetailComboBox rtn = DistRetailComboBox.getDistRetailComboBox(name);
		rtn.setAddNewActionCommand("分支机构");
		return rtn;
	}

	@Override
	protected HashMap<Integer, String> makePayTypeMap() {
		return PRUtils.getSaleReceivablePayType();
	}

	@Override
	protected String getSearchPayReceiveItemQueryString() {
		return "18059&mode=getSaleReceivableItems";
	}
	
	@Override
	protected String getSpareAmountPrompt() {
		return "收款有结余，结余额是否转入对应客户的结余款中？";
	}

	@Override
	public void setQtyAndAmount(){
	
	}
}
