/*
 * Fills and controls the item rows of a sales order table built on JOrderItemTable. For each new
 * row, setPrice_Discount_AmountColumns looks up the wholesale price for the order's inventory user
 * and customer and the discount package picked in the order's "客户折扣" property. It multiplies that
 * price by the absolute row discount from getDiscount, then writes the amount, discount,
 * discounted price and undiscounted wholesale price into the row. In a retail system getDiscount
 * uses the parent company's default discount; otherwise it uses the login company, customer and
 * discount package. Column visibility, view permission and the 2D view type are narrowed by column
 * names, function groups and the order's "showID" header.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class JOrderItemSalesTable extends JOrderItemTable {
	private static final long serialVersionUID = 20070131L;

	public enum DISCOUNT_MODE {
		/**
		 * 按零售价确认折扣率
		 */
		BY_SUGGESTED_RETAIL_PRICE,
		/**
		 * 按批发价确认折扣率
		 */
		BY_WHOLESALE_PRICE,
	}

	public JOrderItemSalesTable() {
		super("销售单明细表");
	}

	@Override
	protected OrderFashion getDUMMYOrder() {
		return OrderSales.getDUMMY();
	}

	@Override
	public final String getLabPriceName() {
		return getWholeSalePrice();
	}

	@Override
	protected void setPrice_Discount_AmountColumns(ProductBean product_,
			OrderBean theOrder_, ItemBean theNewItemBean_, float total_qty_) {
		
		String whole_sale_price_name_ = theOrder_.getWholeSalePrice();
		
		// 取得批发价格
		int indexWholeSalePrice_ = getColumnIndexByModel(whole_sale_price_name_);
			
		int indexDiscount_ = getColumnIndexByModel(getDiscountName());
		
		String name_price_ = theOrder_.getNamePriceSales();
		
		int index_name_price_ = getColumnIndexByModel(name_price_);
		
		// Index of the total amount column, which receives quantity times discounted wholesale
		// price.
		int meney = getColumnIndexByModel(theOrder_.getNameTotalAmount());
		

		float discount_ = getDiscount(product_); // 某行折扣
		int inventoryUserID = getOrder().getInventoryUserID();
		int tcustomer_id = getOrder().getCustomerID();
		// discount_package_id也受上级选中的打折方式的影响
		int tdiscount_package_id_ = getDiscountPackageID(theOrder_);				
		
		float wholeSalesPrice = product_.getWholesalesPrice(inventoryUserID,
				tcustomer_id, tdiscount_package_id_);

		// Math.abs keeps the stored rate positive even if the discount is negative, e.g. -0.8
		// becomes 0.8.
		float discount = Math.abs(discount_);
		
		// 取得打折后的批发价
		float discountedWholeSalePrice_ = getDiscountedWholeSalePrice(product_, theOrder_);
		
		// Example: 10 pieces at a wholesale price of 100.0 and a discount of 0.8 give 10 × 80.0 =
		// 800.0. The discounted price comes from getDiscountedWholeSalePrice, which repeats the
		// price and discount lookups made above.
		Amount amount_ = new Amount(total_qty_ * discountedWholeSalePrice_);

		theNewItemBean_.setElementAt(amount_, meney);

		theNewItemBean_.setElementAt(new AmountPositive(discount), indexDiscount_);
		theNewItemBean_.setElementAt(new AmountPositive(discountedWholeSalePrice_), index_name_price_);
		// The wholesale price is stored undiscounted as a plain Float, while the other three
		// values are wrapped in AmountPositive.
		theNewItemBean_.setElementAt(Float.valueOf(wholeSalesPrice),
				indexWholeSalePrice_);

	}

	/**
	 * Returns -1 when the order has no "客户折扣" value. Otherwise the value is cast to
	 * SBTSelectionItem and its key to Integer, so any other type throws ClassCastException.
	 */
	private int getDiscountPackageID(OrderBean theOrder_) {
		Object discount_package_ = theOrder_.getPropertyValue("客户折扣");
		int tdiscount_package_id_;
		if (null == discount_package_)
			tdiscount_package_id_ = -1;
		else
			tdiscount_package_id_ = ((Integer) (((SBTSelectionItem) discount_package_)
					.getKeyValue())).intValue();
		return tdiscount_package_id_;
	}
	
	// 取得打折后的批发价
	private float getDiscountedWholeSalePrice(ProductBean product_, OrderBean theOrder_) {
		
		// Inventory user and customer come from getOrder(), but the discount package comes from
		// the passed theOrder_, the same split setPrice_Discount_AmountColumns uses.
		int inventoryUserID = getOrder().getInventoryUserID();
		
		int tcustomer_id = getOrder().getCustomerID();
		
		float discount_ = getDiscount(product_); // 某行折扣
		
		float discount = Math.abs(discount_);
		
		// discount_package_id也受上级选中的打折方式的影响
		int tdiscount_package_id_ = getDiscountPackageID(theOrder_);		
				
		float discountWholeSalePrice_ = product_.getWholesalesPrice(inventoryUserID,
				tcustomer_id, tdiscount_package_id_);
		
		// 打折后的批发价
		float discountedPrice_ = discountWholeSalePrice_ * discount;

		return discountedPrice_;
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		// Current-quantity and remaining-quantity columns start hidden; every other column follows
		// the superclass rule.
		if (columnName_.compareTo("本次数量") == 0)
			return false;
		if (columnName_.compareTo("剩余数量") == 0)
			return false;
		return super.isColumnVisibleByDefault(column);
	}

	@Override
	protected boolean hasViewPermission(JTableColumn col) {

		String column_name = col.getColumnName();

		Integer fgid = null;

		// Only the "批发价" column is checked against FunctionGroup.WholeSalecost; every other column
		// is viewable.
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
	public float getDiscount(ProductBean product_) {
		int loginCompanyUserID = SBTCtapi.getLoginCompanyUserID();
		// 零售系统按上级公司给本公司的默认折扣取折扣
		if (SBTCtapi.isRetailSystem()) {
			// Retail path: the discount descriptor is parsed from the login company's user record,
			// and the rate is looked up between the parent company and the login company.
			DyUsers theUser = DyUsers.find(new DyUsersKey(loginCompanyUserID));
			int fatherCompanyUserID = SBTCtapi.getMyFatherCompanyUserID();
			int discountDescInt = GF.parseInt(theUser.getDefaultDiscountDesc());
			float salesDiscount = product_.getSalesDiscount(fatherCompanyUserID,
					loginCompanyUserID, discountDescInt);
			return salesDiscount;
		}
		// Non-retail path: the rate depends on the login company, the order's customer and the
		// selected discount package.
		OrderFashion theOrder_ = getOrder();
		int tdiscount_package_id_ = getDiscountPackageID(theOrder_);
		int tcustomer_id = getOrder().getCustomerID();
		float salesDiscount = product_.getSalesDiscount(loginCompanyUserID,
				tcustomer_id, tdiscount_package_id_);
		return salesDiscount;
	}

	@Override
	// 对具体的权限进行控制
	public void setPermissionPolicy() {
		// The four sales columns are bound to their function groups before the superclass policy
		// runs. The structure change then makes the table rebuild its columns under the new
		// policies.
		setColumnPermissionPolicy(getDiscountName(),
				FunctionGroup.Field_Sales_MakeDiscount);
		setColumnPermissionPolicy(getPriceSalesName(),
				FunctionGroup.Field_Sales_Price);
		setColumnPermissionPolicy(getTotalAmountName(),
				FunctionGroup.Field_Sales_SubTotal);
		setColumnPermissionPolicy(getInventoryName(),
				FunctionGroup.Field_Sales_Inventory);

		super.setPermissionPolicy();
		((JTableModel) this.getModel()).fireTableStructureChanged();

	}

	@Override
	protected SalesFashion2DWindow get2DWindowInstance() {

		return SalesFashion2DWindow.getWindow();
	}

	@Override
	protected boolean firePricingChanging(Object theValue_, int rowViewIndex_,
			int column_) {
		boolean rtn = super.firePricingChanging(theValue_, rowViewIndex_,
				column_);
		return rtn;
	}

	@Override
	protected int get2DTableViewType() {
		OrderFashion theOrder = getOrder();
		if (theOrder != null) {
			// An order that is null or has a blank or non-positive showID falls through to the
			// superclass view type.
			String torder_show = theOrder.getOrderHeaderProperty("showID");
			if (!GF.isBlank(torder_show)) {
				int tshow_id = GF.parseInt(torder_show);
				if (tshow_id > 0) {// 关联了订货会时使用订货会相关视图
					// The view flags are combined by addition, so this relies on them being
					// distinct bits.
					return Fashion2DWindow.TOTAL_VIEW
							+ Fashion2DWindow.SHOW_TOTAL_VIEW
							+ Fashion2DWindow.SHOW_FINISHED_VIEW
							+ Fashion2DWindow.REMAINED_VIEW
							+ Fashion2DWindow.INVENTORY_VIEW;

				}
			}
		}

		return super.get2DTableViewType();
	}
}
