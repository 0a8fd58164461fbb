/*
 * Singleton order search panel for the retail client. constructQueryPane fills the tabbed query
 * pane with one list container per order type and records in indexMap which tab index belongs to
 * each type string.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.drp.clients.bo.AdjustListContainer;
import com.cyvitia.drp.clients.bo.AttemperListContainer;
import com.cyvitia.drp.clients.bo.CheckListContainer;
import com.cyvitia.drp.clients.bo.OrderAdjust;
import com.cyvitia.drp.clients.bo.OrderAttemper;
import com.cyvitia.drp.clients.bo.OrderCheck;
import com.cyvitia.drp.clients.bo.OrderRemove;
import com.cyvitia.drp.clients.bo.OrderSales;
import com.cyvitia.drp.clients.bo.OrderSearchPanel;
import com.cyvitia.drp.clients.bo.OrderSupply;
import com.cyvitia.drp.clients.bo.RemoveListContainer;
import com.cyvitia.drp.clients.bo.SalesReturnListContainer;
import com.cyvitia.drp.clients.bo.SupplyListContainer;

public class RtlOrderSearchPanel extends OrderSearchPanel {

	private static OrderSearchPanel orderSearch = null;

	private static final long serialVersionUID = 20080306L;

	/**
	 * 以单一实例模式获得序时簿面板
	 */
	public static OrderSearchPanel getInstance() {
		// Created on the first call only; later calls return the same panel.
		if (orderSearch == null) {
			orderSearch = new RtlOrderSearchPanel();
		}
		return orderSearch;

	}

	/**
	 * index is incremented only when a tab is added, so each indexMap value equals its tab
	 * position. With attemper enabled, 调拨单 is tab 0 and 批发退货单 is tab 1; without it, 批发退货单 is tab 0
	 * and every later tab shifts down by one.
	 */
	protected void constructQueryPane() {
		SBTTabbedPane theQueryPane_ = getQueryPane();

		int index = 0;

		//零售系统取决于企业配置
		if (SBTCtapi.isRetailDoAttemper()) {
			theQueryPane_.add(" 调拨单查询 ", AttemperListContainer.getTheInstance());

			indexMap.put(OrderAttemper.getDUMMY().getOrderTypeString(), index++);
		}

		// This entry uses a literal key rather than a dummy order's type string.
		theQueryPane_.add(" 批发退货单查询 ", SalesReturnListContainer.getTheInstance());
		indexMap.put("批发退货单", index++);

		theQueryPane_.add(" 调整单查询 ", AdjustListContainer.getTheInstance());
		indexMap.put(OrderAdjust.getDUMMY().getOrderTypeString(), index++);

		theQueryPane_.add("批发单查询", RetailSalesListContainer.getTheInstance());
		indexMap.put(OrderSales.getDUMMY().getOrderTypeString(), index++);

		theQueryPane_.add(" 补货单查询 ", SupplyListContainer.getTheInstance());
		indexMap.put(OrderSupply.getDUMMY().getOrderTypeString(), index++);

		theQueryPane_.add(" 移库单查询 ", RemoveListContainer.getTheInstance());
		indexMap.put(OrderRemove.getDUMMY().getOrderTypeString(), index++);

		theQueryPane_.add(" 盘点单查询 ", CheckListContainer.getTheInstance());
		indexMap.put(OrderCheck.getDUMMY().getOrderTypeString(), index++);
	}
}
