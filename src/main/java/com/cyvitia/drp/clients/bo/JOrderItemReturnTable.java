/*
 * Abstract base for return-order detail tables, built on JOrderItemTable. It hides two
 * progress-quantity columns by default and binds the price-related columns to return permission
 * codes from the retail or non-retail group. fireStandPriceChanged lets callers reprice every
 * existing row after whatever getStandPrice depends on has changed.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

@SuppressWarnings("serial")
public abstract class JOrderItemReturnTable extends JOrderItemTable {
	private static final long serialVersionUID = 20070131L;

	public JOrderItemReturnTable(String Name_) {
		super(Name_);
	}

	/**
	 * Iterates over view rows and converts each one to a model index to read its product key,
	 * skipping rows whose key is blank. For each remaining row, it looks up the product and writes
	 * getStandPrice into the label price column at the view index. It then calls
	 * triggerValueChanges so the cells that depend on the price are recomputed for that row.
	 */
	public void fireStandPriceChanged() {
		int row = getRowCount();
		int indexStandPrice_ = getColumnIndex(getLabPriceName());
		for (int i = 0; i < row; i++) {
			int indexRowModel = convertRowIndexToModel(i);
			JxcProductKey productKey = (JxcProductKey) getProductIDKey(indexRowModel);
			if (!GF.isBlank(productKey)) {
				ProductBean product_ = ProductBean.findProductBeanByKey(productKey);
				float standPrice = getStandPrice(product_);
				setValueAt(standPrice, i,indexStandPrice_);
				triggerValueChanges(standPrice, i, indexStandPrice_);
			}
		}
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
	public void setPermissionPolicy() {
		Integer field_standCodt = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.StandardCost : FunctionGroup.StandardCost;
		setColumnPermissionPolicy(getLabPriceName(), field_standCodt);

		Integer field_discont = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Return_MakeDiscount : FunctionGroup.Field_Return_MakeDiscount;
		setColumnPermissionPolicy(getDiscountName(), field_discont);

		Integer field_price = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Return_Price : FunctionGroup.Field_Return_Price;
		setColumnPermissionPolicy(getPriceSalesName(), field_price);

		Integer field_total = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Return_SubTotal : FunctionGroup.Field_Return_SubTotal;
		setColumnPermissionPolicy(getTotalAmountName(), field_total);

		Integer field_inventory = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Return_Inventory : FunctionGroup.Field_Return_Inventory;
		setColumnPermissionPolicy(getInventoryName(), field_inventory);

		super.setPermissionPolicy();
		((JTableModel) getModel()).fireTableStructureChanged();
	}
}
