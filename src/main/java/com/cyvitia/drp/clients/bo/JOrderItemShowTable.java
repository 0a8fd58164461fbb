/*
 * Item table for order-fair orders, a variant of JOrderItemTable. Each row is priced from the
 * product's "建议零售价" property times the absolute discount from getDiscount, and its amount is
 * quantity times that sales price. The received quantity is always reported as 0 and the
 * received-column check is always false. Posting, amount and actual-price columns start hidden,
 * and the 2D window offers only the total view.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableColumn;

public class JOrderItemShowTable extends JOrderItemTable {
	private static final long serialVersionUID = 20070228L;

	public JOrderItemShowTable() {
		super("订货会单明细表");
	}

	@Override
	protected OrderFashion getDUMMYOrder() {
		return OrderShow.getDUMMY();
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		if (columnName_.compareTo("本次数量") == 0)
			return false;
		if (columnName_.compareTo("剩余数量") == 0)
			return false;
		// 已过帐数量 隐藏该列
		if (columnName_.compareTo("已过帐数量") == 0) {
			return false;
		}
		if (columnName_.compareTo("金额") == 0) {
			return false;
		}
		if (columnName_.compareTo("实际售价") == 0) {
			return false;
		}

		return super.isColumnVisibleByDefault(column);
	}

	@Override
	protected boolean isColumnReceived(int column_) {
		/**
		 * 在订货会中不应该出现该列信息
		 */
		return false;
	}

	@Override
	protected int get2DTableViewType() {

		// Unlike the sales table, this ignores the order's showID and always offers just the total
		// view.
		return Fashion2DWindow.TOTAL_VIEW;

	}

	@Override
	public float getQtyReceivevd(int row_) {
		/**
		 * 在订货会的单据中 该商品的买手实际就是要采购的，因此不应该出现该值的
		 */
		return 0;
	}

	@Override
	protected void setPrice_Discount_AmountColumns(ProductBean product_,
			OrderBean theOrder_, ItemBean theNewItemBean_, float total_qty_) {

		int indexStandPrice_ = getColumnIndexByModel("建议零售价");
		int indexDiscount_ = getColumnIndexByModel(getDiscountName());
		int indexSalesPrice_ = getColumnIndexByModel(theOrder_
				.getNamePriceSales());
		int meney = getColumnIndexByModel(theOrder_.getNameTotalAmount());

		float discount_ = getDiscount(product_);
		// The suggested retail price is read from the product property, not a customer-specific
		// lookup.
		float standPrice = product_.getPropertyFloatValue("建议零售价");
		float discount = Math.abs(discount_);
		// Example: a suggested retail price of 200.0 with a discount of -0.7 gives 0.7 × 200.0 =
		// 140.0, and 5 pieces make an amount of 700.0.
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

}
