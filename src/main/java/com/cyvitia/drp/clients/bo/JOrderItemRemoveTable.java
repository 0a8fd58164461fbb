/*
 * Detail-line table for stock-move orders, built on JOrderItemTable. It supplies OrderRemove's
 * dummy order and prices new items from "建议零售价". It hides the sales-price, discount and progress
 * columns, and recomputes each row's amount from the label price column instead of a sales price.
 * After every row recalculation, the header total is refreshed from the order's total-amount
 * column.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableColumn;

@SuppressWarnings("serial")
public class JOrderItemRemoveTable extends JOrderItemTable {
	private static final long serialVersionUID = 20070131L;

	public JOrderItemRemoveTable() {
		super("移库单明细表");
	}

	@Override
	protected OrderFashion getDUMMYOrder() {
		return OrderRemove.getDUMMY();
	}

	@Override
	protected void setPrice_Discount_AmountColumns(ProductBean product_,
			OrderBean theOrder_, ItemBean theNewItemBean_, float total_qty_) {
		int indexStandPrice_ = getColumnIndexByModel("吊牌零售价");
		int indexDiscount_ = getColumnIndexByModel(getDiscountName());
		int indexSalesPrice_ = getColumnIndexByModel(theOrder_.getNamePriceSales());
		int meney = getColumnIndexByModel(theOrder_.getNameTotalAmount());
		
		float discount_ = getDiscount(product_);
		float standPrice = product_.getPropertyFloatValue("建议零售价");		
		float discount = Math.abs(discount_);				
		float sales = standPrice * discount;				
		Amount amount_ = new Amount(total_qty_ * sales);				
		theNewItemBean_.setElementAt(amount_, meney);
		theNewItemBean_.setElementAt(new AmountPositive(standPrice), indexStandPrice_); 
		theNewItemBean_.setElementAt(new AmountPositive(discount), indexDiscount_);
		theNewItemBean_.setElementAt(new AmountPositive(sales), indexSalesPrice_);
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		if (columnName_.compareTo("实际售价") == 0) {
			return false;
		}
		else if (columnName_.compareTo(getDiscountName()) == 0) {
			return false;
		}
		else if (columnName_.compareTo("本次数量") == 0) {
			return false;
		}
		else if (columnName_.compareTo("剩余数量") == 0) {
			return false;
		}
		return super.isColumnVisibleByDefault(column);
	}

	/**
	 * Passes the sum of TOTAL_VIEW, RECEIVED_VIEW and INVENTORY_VIEW to the two-dimensional window
	 * as its view type.
	 */
	protected void setViewType(Fashion2DWindow twoDTableWin_) {
        twoDTableWin_.setViewType(Fashion2DWindow.TOTAL_VIEW + Fashion2DWindow.RECEIVED_VIEW + Fashion2DWindow.INVENTORY_VIEW);
    }

	@Override
	protected void calculateTotalAmount(int rowSelected_) {
		int total_amount_column_index_ = 0;
		try {
			int price_sales_column_index_ = getColumnIndex(getLabPriceName());
			float price_sales_ = getFloatValue(rowSelected_,
					price_sales_column_index_);
			if (Float.isNaN(price_sales_)) {
				return;
			}
			float qty_total_ = getQtyTotal(rowSelected_);
			Amount total_amount_ = new Amount(qty_total_ * price_sales_);
			total_amount_column_index_ = getColumnIndex("折后金额");
			super.setValueAt(total_amount_, rowSelected_,
					total_amount_column_index_);
		} catch (NumberFormatException e) {
		}
		OrderHeaderPanel theHeaderPanel_ = getOrderHeaderPanel();
		theHeaderPanel_.setTotalAmount(calculateTotal());
	}

	/**
	 * Finds the order's total-amount column through the order's own item-column mapping, then sums
	 * that column formatted with the pattern "0.00".
	 */
	private String calculateTotal() {
        OrderFashion order_ = getOrder();
        int column_ = order_.getItemColumnIndex(order_.getNameTotalAmount());
        return calculateColumnTotalAt(column_, "0.00");
	}
}
