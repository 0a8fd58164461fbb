/*
 * Builds the purchase payable history list: getListTable first looks up an existing table
 * registered for the payable dummy under the spaced list name, and only constructs a new one when
 * that lookup returns null.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.sbttable.HistListTable;

/**
 * 采购应付款的应付款列表
 */
public class PurchasePayableListTable extends ReceivableListTable {
	/**
	 * 标识本类的自定义序列版本号
	 */
	private static final long serialVersionUID = 20081223L;

	public static PurchasePayableListTable getListTable(PurchasePayableContainer container) {
        PurchasePayableListTable rtn;
        rtn = (PurchasePayableListTable)HistListTable.getHistListTableByName(DyPurchasePayable.getDUMMY(), "采 购 应 付 单 列 表");
        if(rtn == null){
            rtn = new PurchasePayableListTable(container);
        }
        return rtn;
    }
    
    /**
     * Private, so instances are obtained only through getListTable.
     */
    private PurchasePayableListTable(PurchasePayableContainer container) {
    	super("我的采购应付单", DyPurchasePayable.getDUMMY(), container);
    }
}
