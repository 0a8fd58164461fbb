/*
 * Defines the purchase order. New orders and the dummy come from the purchase dummy class
 * configured in the application functions. The constructor makes the login company the inventory
 * user, and initDefaultValues fills "收货方" and, when the user record has one, "仓库". The item table
 * columns are built once into a static vector shared by every instance. Posting is checked in
 * layers: validateSave first, then each product's posted quantity against its total. Each
 * product's 2D quantity grid comes from an FPurchase2DTableManager created for this order's key.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;

/**
 * <pre>
 * 采购单 OrderPurchase
 * </pre>
 */
public class OrderPurchase extends OrderFashion {

	/**
	 * 取得新采购单的静态方法.
	 * 
	 * @return 新采购单
	 */
	@SuppressWarnings("unchecked")
	public static OrderPurchase getNewPurchaseOrder() {
		// The cast succeeds only if dummyClass, resolved at class load, produces OrderPurchase
		// instances.
		return (OrderPurchase) getNewOrder(dummyClass);
	}

	/**
	 * <pre>
	 * 静态方法，对这个动作类(orderOrder)的所指定的dummy
	 * 取得dummy，是在prepare阶段工作的。
	 * 在prepare过程中，只能调用对dummy的操作。所以你基本上不会调用由dummy得到的实际产生的对象的东西。
	 * 注意，基本上不会使用静态函数去会去dummy。用静态函数得到的dummy可能不正确，当然，如果只是关于类本身的信息，则不会有大问题。
	 * </pre>
	 * 
	 * @return dummy
	 */
	@SuppressWarnings("unchecked")
	public static OrderPurchase getDUMMY() {
		// Looks the dummy up by the configured dummyClass through the shared order factory, so the
		// class the application functions return is what comes back.
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderPurchase) ofif.getDUMMY(dummyClass);
	}

	/**
	 * Purchase Order construction.
	 * 
	 * @param orderid_
	 *            OrderKey
	 */
	public OrderPurchase(OrderKey orderid_) {
		super(orderid_);
		// Each new instance starts with the login company ID passed to setInventoryUserID.
		init();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected SBTVector<String> makeItemColumnIdentifiers() {
		// Lazy build into a static field: the first call fills it, and every later call on any
		// instance returns the same vector. The column order here therefore fixes the item column
		// positions for all purchase orders.
		if (columnIdentifiers == null) {
			columnIdentifiers = new SBTVector<String>();
			addToItemColumnIdentifiers(columnIdentifiers, "明细编号");
			addToItemColumnIdentifiers(columnIdentifiers, "ID");
			addToItemColumnIdentifiers(columnIdentifiers, getNameProductNo());
			addToItemColumnIdentifiers(columnIdentifiers, getNameProductName());
			addToItemColumnIdentifiers(columnIdentifiers, "单位");
			addToItemColumnIdentifiers(columnIdentifiers, getNameTotalQty());
			addToItemColumnIdentifiers(columnIdentifiers, getNameLabPrice());
			addToItemColumnIdentifiers(columnIdentifiers, getNameDiscount());
			addToItemColumnIdentifiers(columnIdentifiers, getNamePriceSales());
			addToItemColumnIdentifiers(columnIdentifiers, getNameTotalAmount());
			addToItemColumnIdentifiers(columnIdentifiers, getNameLocation());
			addToItemColumnIdentifiers(columnIdentifiers, getNameWarehouse());
			addToItemColumnIdentifiers(columnIdentifiers, "本次数量");
			addToItemColumnIdentifiers(columnIdentifiers, "实收数量");
			addToItemColumnIdentifiers(columnIdentifiers, "已过帐数量");
			addToItemColumnIdentifiers(columnIdentifiers, "剩余数量");
			addToItemColumnIdentifiers(columnIdentifiers, "库存数量");
			addToItemColumnIdentifiers(columnIdentifiers, "明细备注");
			addToItemColumnIdentifiers(columnIdentifiers, "图片");

		}
		return columnIdentifiers;
	}

	@Override
	public boolean isInventoryUserIDColumn(String column_name) {
		// Only the "收货方" column counts as the inventory user column. Because the literal calls
		// equals, a null name simply returns false.
		if ("收货方".equals(column_name)) {
			return true;
		}
		return false;
	}

	@Override
	public OrderColumnIdentifier getOrderColumnIdentifier() {
		return OrderColumnIdentifier.PurchaseOrderColumnIdentifierInstance;
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	public String getOrderActionTypeString() {
		return ACTION_BASE;
	}

	private void init() {
		setInventoryUserID(SBTCtapi.getLoginCompanyUserID());
	}

	@Override
	protected void initDefaultValues() {
		super.initDefaultValues();
		// Defaults apply only when the application functions object is present. The receiver
		// defaults to the login company ID. The warehouse is set only if that user's record and
		// its warehouse selection both exist, so a missing user leaves "仓库" unset.
		if (!GF.isBlank(JXCApplication.getTheApplicationFunctions())) {
			int id = SBTCtapi.getLoginCompanyUserID();
			initPropertyValue("收货方", id);
			DyUsersKey key = new DyUsersKey(id);
			DyUsers dyUser = DyUsers.find(key);
			if (!GF.isBlank(dyUser)) {
				SBTSelectionItem wareHouseSelectionItem = dyUser
						.getWareHouseCompany();
				if (!GF.isBlank(wareHouseSelectionItem)) {
					initPropertyValue("仓库", wareHouseSelectionItem);
				}
			}
		}
	}

	@Override
	public int getInventoryUserID() {
		// The inventory user reported for this order is its customer ID.
		return getCustomerID();
	}

	@Override
	protected String checkHeaderOtherCondition() throws SBZException {
		// Dates are checked first, and the supplier/receiver company check runs only when the
		// dates pass, so at most one message comes back.
		String errMsg = checkFromToDates("订货时间", "交货时间");
		if (errMsg == null) {
			errMsg = checkFromToCompanies("供应商", "收货方");
		}
		return errMsg;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * 过帐前检查每个商品的已过帐数量，已全部过帐的商品不能再过帐。
	 */
	@Override
	public String validatePost() throws SBZException {
		// Any save error stops posting before the per-product checks.
		String errMsg_ = validateSave();
		if (errMsg_ != null) {
			return errMsg_;
		}
		// 所有行
		int[] rowsSelected_ = new int[getRowCount()];
		for (int i = 0; i < rowsSelected_.length; i++) {
			rowsSelected_[i] = i;
		}
		// 检查彩码
		for (int i = 0; i < rowsSelected_.length; i++) {
			int theRow_ = rowsSelected_[i];
			ItemBean theItemBean_ = getItemBean(theRow_);
			@SuppressWarnings("unchecked")
			ProductKey<ProductFashion> producttid_ = (ProductKey<ProductFashion>) theItemBean_
					.get(getProductIDColumnIndex());
			// Rows without a product key, or whose key value is negative, are skipped.
			if (producttid_ == null) {
				continue;
			}
			if (producttid_.getValue() < 0) {
				continue;
			}
			Fashion2DTableManager the2DManager_ = get2DTableManager(producttid_);
			Fashion2DData rev2DData_ = the2DManager_.makeAndGet("已过帐数量");
			Fashion2DData total2DData_ = the2DManager_.makeAndGet("数量");
			// Absolute totals compare magnitudes. For example, posted 10 against a total of 10
			// blocks posting. Posted 0 against a total of 0 passes, because the posted amount must
			// also exceed 0.01.
			float revNum = rev2DData_.getAbsTotal();
			float totalNum = total2DData_.getAbsTotal();
			if ((revNum >= totalNum) && (Math.abs(revNum) > 0.01f)) {
				return "订单" + getOrderNoClean() + "中,产品货号"
						+ theItemBean_.get(getProductNoColumnIndex()) + "已过帐,不能再过帐";
			}
		}
		// null means every row passed.
		return null;
	}

	@Override
	public Fashion2DTableManager getNewTableManagerInstance(
			ProductKey<?> product_id_) {
		// The grid manager is keyed by this order's key together with the product.
		return new FPurchase2DTableManager(getKey(), product_id_);
	}




private static final String ACTION_BASE = Integer.toString(18009);
	/**
	 * Resolved once at class load; both getNewPurchaseOrder and getDUMMY depend on it.
	 */
	private static final Class<? extends OrderBean> dummyClass = JXCApplication
			.getTheApplicationFunctions().getOrderPurchaseDummy();

	private static final long serialVersionUID = 20100719L;

	/**
	 * Shared cache for makeItemColumnIdentifiers; it stays null until the first build.
	 */
	private static SBTVector<String> columnIdentifiers = null;

}
