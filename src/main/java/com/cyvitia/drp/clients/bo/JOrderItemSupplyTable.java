/*
 * Item table for replenishment orders, reusing JOrderItemPurchaseTable. Viewing is checked only
 * for the "批发价" column, against FunctionGroup.WholeSalecost. In a retail system,
 * setPermissionPolicy binds five columns to retail function groups, makes "库存数量" read-only and
 * fires a structure change. Otherwise it sets nothing and does not call the superclass. Rows take
 * a product's standard cost as the standard price.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

public class JOrderItemSupplyTable extends JOrderItemPurchaseTable {

	private static final long serialVersionUID = 20080304L;

	public JOrderItemSupplyTable() {
		super("补货单明细表");
	}

	@Override
	protected OrderFashion getDUMMYOrder() {
		return OrderSupply.getDUMMY();
	}

	@Override
	protected boolean hasViewPermission(JTableColumn col) {

		String column_name = col.getColumnName();

		Integer fgid = null;

		if ("批发价".equals(column_name)) {
			fgid = FunctionGroup.WholeSalecost;// 以权限设置的功能点为准
		}

		boolean permission;// 是否有实际的权限

		if (fgid != null) {
			permission = getColumnPermissionPolicy(column_name, fgid);
		} else {
			permission = true;
		}

		return permission;
	}

	
	@Override
	public void setPermissionPolicy() {

		if (SBTCtapi.isRetailSystem()) {
			setColumnPermissionPolicy(getLabPriceName(),
					RtlFunctionGroup.StandardCost);
			setColumnPermissionPolicy(getDiscountName(),
					RtlFunctionGroup.Field_Supply_Discount);
			setColumnPermissionPolicy(getPriceSalesName(),
					RtlFunctionGroup.Field_Supply_Price);
			setColumnPermissionPolicy(getTotalAmountName(),
					RtlFunctionGroup.Field_Supply_SubTotal);
			setColumnPermissionPolicy(getInventoryName(),
					RtlFunctionGroup.Field_Supply_Inventory);
			// Stock quantity is made read-only before the structure change, so the rebuilt columns
			// pick up that setting.
			setColumnEditable("库存数量", false);

			((JTableModel) this.getModel()).fireTableStructureChanged();
		}
	}

	@Override
	protected float getStandPrice(ProductBean product) {
		return product.getStandCost();
	}
}
