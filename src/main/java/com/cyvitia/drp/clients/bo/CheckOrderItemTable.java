/*
 * Item table for check orders, combining the total and inventory view types with a dummy check
 * order and the check 2D window. The detail-number, ID and picture columns are hidden by default.
 * When a product line is filled in, the standard price, discount, sales price, amount and
 * wholesale price cells are set. When a row's quantity changes, the row amount is recalculated and
 * the order totals are pushed into the header panel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableColumn;

public class CheckOrderItemTable extends JOrderItemTable {
	private static final long serialVersionUID = 20060805L;

	public CheckOrderItemTable() {
		this("实物盘点单明细表 ");
		setTable_view_type(Fashion2DWindow.TOTAL_VIEW + Fashion2DWindow.INVENTORY_VIEW);
	}

	public CheckOrderItemTable(String name_) {
		super(name_);
		setTable_view_type(Fashion2DWindow.TOTAL_VIEW + Fashion2DWindow.INVENTORY_VIEW);
	}

	@Override
	protected OrderFashion getDUMMYOrder() {
		return OrderCheck.getDUMMY();
	}

	/**
	 * Columns are matched by exact name; any column not listed here is visible.
	 */
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		if (columnName_.compareTo("明细编号") == 0) {
			return false;
		}
		if (columnName_.compareTo("ID") == 0) {
			return false;
		}
		if (columnName_.compareTo("图片") == 0) {
			return false;
		}
		return true;
	}

	/**
	 * The sales price is the product's standard price times the absolute discount, and the amount
	 * is the quantity times that price. For example, a standard price of 100, a discount of -0.8
	 * and a quantity of 5 give a sales price of 80 and an amount of 400. Each value is written
	 * into the cell at its model column index.
	 */
	protected void setPrice_Discount_AmountColumns(ProductBean product_,
			OrderBean theOrder_, ItemBean theNewItemBean_, float total_qty_) {
		// update the discount, sales price
		int indexWholeSalePrice_ = getColumnIndexByModel("批发价");
		int indexStandPrice_ = getColumnIndexByModel(getLabPriceName()); 
		int indexDiscount_ = getColumnIndexByModel(getDiscountName()); 
		int indexSalesPrice_ = getColumnIndexByModel(theOrder_.getNamePriceSales()); 
		int meney = getColumnIndexByModel(theOrder_.getNameTotalAmount());
		float discount_ = getDiscount(product_);
		float standPrice = product_.getPropertyFloatValue(getLabPriceName());
		float discount = Math.abs(discount_);//取绝对值
		float sales = standPrice * discount;
		Amount amount_ = new Amount(total_qty_ * sales);
		theNewItemBean_.setElementAt(amount_, meney);
		theNewItemBean_.setElementAt(new AmountPositive(standPrice), indexStandPrice_);
		theNewItemBean_.setElementAt(new AmountPositive(discount), indexDiscount_);
		theNewItemBean_.setElementAt(new AmountPositive(sales), indexSalesPrice_); // 销售价
		theNewItemBean_.setElementAt(product_.getWholesalesPrice(), indexWholeSalePrice_);// 批发价
	}

	protected CheckFashion2DWindow get2DWindowInstance() {
		return CheckFashion2DWindow.getWindow();
	}

	/**
	 * The row amount is recalculated before the order totals are read. Total quantity then goes to
	 * the header as is, and total amount is formatted through Amount.getDisplay.
	 */
	public void processQtyTotalChanged(int rowSelect_) {
		calculateTotalAmount(rowSelect_);
		float total_amount_;
		OrderHeaderPanel theHeaderPanel_ = getOrderHeaderPanel();
		theHeaderPanel_.setTotalQty(getOrder().getTotalQty());
		total_amount_ = getOrder().getTotalAmount();
		theHeaderPanel_.setTotalAmount(Amount.getDisplay(total_amount_));
	}
}
