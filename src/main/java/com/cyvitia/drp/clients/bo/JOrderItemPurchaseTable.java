/*
 * Detail-line table for purchase orders, built on JOrderItemTable. It supplies OrderPurchase's
 * dummy order, hides two progress-quantity columns by default and uses the product's cost price as
 * the standard price. Its permission policy takes every code from FunctionGroup, with no
 * retail-system branch.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.drp.clients.constants.FunctionGroup;

@SuppressWarnings("serial")
public class JOrderItemPurchaseTable extends JOrderItemTable {
	private static final long serialVersionUID = 20070131L;

	/**
	 * Only this constructor fixes the table name and calls init. The named constructor, usable by
	 * subclasses, skips init, which has an empty body.
	 */
	public JOrderItemPurchaseTable() {
		super("采购单明细表");
		init();
	}

	public JOrderItemPurchaseTable(String name_) {
		super(name_);
	}

	private void init() {
	}

	@Override
	protected OrderFashion getDUMMYOrder() {
		return OrderPurchase.getDUMMY();
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		if (columnName_.compareTo("本次数量") == 0) {
			return false;
		} else if (columnName_.compareTo("剩余数量") == 0) {
			return false;
		}
		return super.isColumnVisibleByDefault(column);
	}

	@Override
	protected float getStandPrice(ProductBean product) {
		return product.getCostPrice();
	}

	@Override
	public void setPermissionPolicy() {	// 采购单
		setColumnPermissionPolicy(getLabPriceName(), FunctionGroup.LastCost);
		setColumnPermissionPolicy(getDiscountName(),  FunctionGroup.Field_Purchase_PurchaseDiscount);
		setColumnPermissionPolicy(getPriceSalesName(), FunctionGroup.Field_Purchase_Price);
		setColumnPermissionPolicy(getTotalAmountName(), FunctionGroup.Field_Purchase_SubTotal);
		setColumnPermissionPolicy(getInventoryName(), FunctionGroup.Field_Purchase_Inventory);

		super.setPermissionPolicy();
		((JTableModel) getModel()).fireTableStructureChanged();
	}
}
