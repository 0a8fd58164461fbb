/*
 * Detail-line table for transfer orders, built on JOrderItemTable. It supplies OrderAttemper's
 * dummy order and prices new items from "建议零售价" with the same discount rule as the other order
 * tables. It uses the product's ask price as the standard price and binds its columns to transfer
 * permission codes. Every cell's uneditable prompt first checks that the order's sender is chosen,
 * so until it is, the prompt is always the fixed sender message.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTSelectionItem;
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
public class JOrderItemAttemperTable extends JOrderItemTable {
	private static final long serialVersionUID = 20070131L;

	public JOrderItemAttemperTable() {
		super("调拨单明细表");
	}

	@Override
	protected OrderFashion getDUMMYOrder() {
		return OrderAttemper.getDUMMY();
	}

	@Override
	protected void setPrice_Discount_AmountColumns(ProductBean product_,
			OrderBean theOrder_, ItemBean theNewItemBean_, float total_qty_) {
		int indexStandPrice_ = getColumnIndexByModel("吊牌零售价");
		int indexDiscount_ = getColumnIndexByModel(getDiscountName());
		int indexSalesPrice_ = getColumnIndexByModel(theOrder_
				.getNamePriceSales());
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
		theNewItemBean_
				.setElementAt(new AmountPositive(sales), indexSalesPrice_);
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
		Integer field_standCost = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.StandardCost : FunctionGroup.StandardCost;
		setColumnPermissionPolicy(getLabPriceName(), field_standCost);

		Integer field_discount = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Attemper_MakeDiscount : FunctionGroup.Field_Attemper_MakeDiscount;
		setColumnPermissionPolicy(getDiscountName(),  field_discount);

		Integer field_price = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Attemper_Price : FunctionGroup.Field_Attemper_Price;
		setColumnPermissionPolicy(getPriceSalesName(), field_price);

		Integer field_total = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Attemper_SubTotal : FunctionGroup.Field_Attemper_SubTotal;
		setColumnPermissionPolicy(getTotalAmountName(), field_total);

		Integer field_inventory = SBTCtapi.isRetailSystem() ? RtlFunctionGroup.Field_Attemper_Inventory : FunctionGroup.Field_Attemper_Inventory;
		setColumnPermissionPolicy(getInventoryName(), field_inventory);

		super.setPermissionPolicy();
		((JTableModel) getModel()).fireTableStructureChanged();
	}

	@Override
	public boolean isEditable() {
		boolean rtn = super.isEditable();
		return rtn;
	}

	/**
	 * Reads the property named by the order's getSenderPropertyName and casts it to
	 * SBTSelectionItem. A null value or a blank selection counts as not set.
	 */
	private boolean isDeliverSet() {
		OrderFashion theOrderAttemper = getOrder();
		String senderPropertyName = theOrderAttemper.getSenderPropertyName();
		SBTSelectionItem fromCompany = (SBTSelectionItem) GF.getPropertyValue(theOrderAttemper, senderPropertyName);
		if (fromCompany == null || fromCompany.isValueBlank()) { return false; }
		return true;
	}

	@Override
	public String getUnEditablePrompt(int row, int column) {
		String rtn;
		if (!isDeliverSet()) {
			rtn = "请先选择发货方！";
		} else {
			rtn = super.getUnEditablePrompt(row, column);
		}

		return rtn;
	}

	@Override
	protected float getStandPrice(ProductBean product) {
		return product.getAskPrice();
	}
}
