/*
 * Menu bar of the quick retail edition, whose inventory menu has no stock-in or stock-out orders
 * and adds a stock warning entry.
 */
package com.cyvitia.drp.clients.rtlsim;

import com.cyvitia.common.component.JXCMenuItem;
import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;
import com.cyvitia.drp.clients.rtl.RetailMenuBar;

/**
 * 零售快速版的菜单栏：快速版没有入库单与出库单，另有库存预警
 */
public class JXCRetailSimMenuBar extends RetailMenuBar {

	private static final long serialVersionUID = 20080813L;

	@Override
	protected void addInventoryMenu() {
		// The entries are added in this order: stock transfer, adjustment, stock count, history,
		// stock query, suggested replenishment, stock warning.
		JXCMenuItem item_ = makeMenuItem("移库单", DrpFuncGrpIdDef.RemoveInventoryManager);
		menuInventory.add(item_);
		item_ = makeMenuItem("调整单", DrpFuncGrpIdDef.AdjustManager);
		menuInventory.add(item_);

		item_ = makeMenuItem("盘点单", DrpFuncGrpIdDef.NumberCheckManager);
		menuInventory.add(item_);

		item_ = makeMenuItem("历史帐查询", DrpFuncGrpIdDef.HistoryManager);
		menuInventory.add(item_);

		item_ = makeMenuItem("库存查询", DrpFuncGrpIdDef.InventorySearch);
		menuInventory.add(item_);

		item_ = makeMenuItem("建议补货", DrpFuncGrpIdDef.ASKSUPPLYMANAGER);
		menuInventory.add(item_);

		item_ = makeMenuItem("库存预警", DrpFuncGrpIdDef.StockWarning);
		menuInventory.add(item_);
	}
}
