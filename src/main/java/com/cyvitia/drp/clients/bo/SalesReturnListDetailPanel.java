/*
 * Result panel for wholesale-return searches: it supplies a JSalesReturnOrderListTable bound to
 * the owning list container and the title used for Excel export.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 批发退货单查询与编辑界面
 * 查询结果面板类
 *
 */
public class SalesReturnListDetailPanel extends ReturnListDetailPanel {
	private static final long serialVersionUID = 20100608L;

	/**
	 * 批发退货单构造方法
	 */
	public SalesReturnListDetailPanel(OrderListContainer listContainer) {
		super(listContainer);
	}
	
	@Override
	protected JReturnOrderListTable initTableObject() {
		return new JSalesReturnOrderListTable(getOrderListContainer());
	}
	
	@Override
	protected String getExcelTopTitle() {
		return "批发退货单查询结果列表";
	}
}
