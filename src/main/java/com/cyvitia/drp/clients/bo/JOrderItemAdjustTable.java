/*
 * Detail-line table for adjustment orders, built on JOrderItemTable. It supplies OrderAdjust's
 * dummy order and fills the price, discount and amount cells of a new item from the product's
 * "建议零售价" property. It also hides two progress-quantity columns by default and binds its
 * price-related columns to adjustment permission codes, choosing the retail or non-retail group at
 * run time.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

@SuppressWarnings("serial")
public class JOrderItemAdjustTable extends JOrderItemTable {
	private static final long serialVersionUID = 20070131L;

	public JOrderItemAdjustTable() {
		super("调整单明细表");
	}

	@Override
	protected OrderFashion getDUMMYOrder() {
		return OrderAdjust.getDUMMY();
	}

	/**
	 * All four target columns are resolved by model index before any cell is written. The discount
	 * is made non-negative with Math.abs. The sales price is the retail price times that discount,
	 * and the amount is the quantity times the sales price. For example, price 200, discount -0.8
	 * and quantity 3 give discount 0.8, sales price 160 and amount 480. The price is read from
	 * "建议零售价" but stored in the "吊牌零售价" column.
	 */
	@Override
	protected void setPrice_Discount_AmountColumns(
			ProductBean product_,
			OrderBean theOrder_,
			ItemBean theNewItemBean_,
			float total_qty_) {
		int indexStandPrice_ =
				getColumnIndexByModel("吊牌零售价");
		int indexDiscount_ = getColumnIndexByModel(getDiscountName());
		int indexSalesPrice_ =
				getColumnIndexByModel(theOrder_.getNamePriceSales());
		int meney = getColumnIndexByModel(theOrder_.getNameTotalAmount());

		float discount_ = getDiscount(product_);
		float standPrice = product_.getPropertyFloatValue("建议零售价");
		float discount = Math.abs(discount_);
		float sales = standPrice * discount;
		Amount amount_ = new Amount(total_qty_ * sales);
		theNewItemBean_.setElementAt(amount_, meney);
		theNewItemBean_.setElementAt(new AmountPositive(standPrice),
				indexStandPrice_);
		theNewItemBean_.setElementAt(new AmountPositive(discount),
				indexDiscount_);
		theNewItemBean_.setElementAt(new AmountPositive(sales),
				indexSalesPrice_);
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
		Integer field_standcost = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.StandardCost : FunctionGroup.StandardCost;
		setColumnPermissionPolicy(getLabPriceName(), field_standcost);

		Integer field_discount = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Adjust_MakeDiscount : FunctionGroup.Field_Adjust_MakeDiscount;
		setColumnPermissionPolicy(getDiscountName(), field_discount);

		Integer field_price = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Adjust_Price : FunctionGroup.Field_Adjust_Price;
		setColumnPermissionPolicy(getPriceSalesName(), field_price);

		Integer field_total= SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Adjust_SubTotal : FunctionGroup.Field_Adjust_SubTotal;
		setColumnPermissionPolicy(getTotalAmountName(), field_total);

		Integer field_inventory = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Adjust_Inventory : FunctionGroup.Field_Adjust_Inventory;
		setColumnPermissionPolicy(getInventoryName(), field_inventory);

		super.setPermissionPolicy();
		((JTableModel) getModel()).fireTableStructureChanged();
	}
}
