/*
 * Result table of payable statistics, using the payable stat column identifiers and showing only
 * columns whose selection buttons are on. setColumnRender uses the amount renderer for the column
 * named 收款金额 and the inherited renderer otherwise, then gives the document number column fixed
 * width limits.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.report.PurchasePayableStatObject;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.drp.clients.report.StatTable;
import com.cyvitia.drp.clients.report.StatTableColumnIdentifiers;

/**
 * 采购应付款统计结果表格
 */
public class PurchasePayableStatTable extends StatTable {
    
	/**
	 * 标识本类的自定义序列版本号
	 */
	private static final long serialVersionUID = 20121220L;
	
	public PurchasePayableStatTable(StatResultPanel resultPanel) {
		super(resultPanel);
	}

	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return	new PurchasePayableStatObject.PurchasePayableStatColumnIdentifiers();
	}
	
	protected void setTableColumnViewByUser() {
		setSelectableButtonColumnsVisibility();
	}
	
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if(columnName_.compareTo("收款金额") == 0) {
			setAmountRender(theColumn_);
		}
		else {
			super.setColumnRender(theColumn_);
		}
		// Runs after either renderer choice, so the limits of 110 to 140 with 125 preferred apply
		// whatever renderer the column received.
		if(columnName_.compareTo("单据号")==0){
			theColumn_.setMinWidth(110);
			theColumn_.setPreferredWidth(125);
			theColumn_.setMaxWidth(140);
		}
	}
	
	public String getTotalAmountTitle(){
		return "应付金额";
	}

}
