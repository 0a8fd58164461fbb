/*
 * Payable detail editing panel that reuses the receivable detail panel and only swaps in a
 * purchase payable item table for the document's lines.
 */
package com.cyvitia.drp.clients.pr;

/**
 * 采购应付款对应的数据明细编辑面板
 */
public class PurchasePayableDetailPanel extends ReceivableDetailPanel {
	/**
	 * 标识本类的自定义序列版本号
	 */
	private static final long serialVersionUID = 20081223L;

	protected PurchasePayableDetailPanel(PurchasePayableContainer myParentContainer_) {
		super(myParentContainer_);
	}
	
	/**
	 * 为当前的应付款单据创建新的单据明细表
	 */
	protected PurchasePayableItemTable makeNewPayReceiveItemTable() {
		return new PurchasePayableItemTable();
	}
    
}
