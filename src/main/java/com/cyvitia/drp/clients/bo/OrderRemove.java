/*
 * Defines the warehouse-move order, an OrderFashion whose inventory user is the logged-in company
 * user and whose 移库时间 (move time) header starts at server time. Its header check rejects equal
 * source and target warehouses. Its item-table columns are built once into a static list that
 * every instance shares. Its column identifier, action type string and 2D table manager come from
 * fixed remove-specific classes and constants. New and dummy instances come from the order
 * factory, using the dummy class the application supplies.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.OrderColumnIdentifier;

public class OrderRemove extends OrderFashion  {
	
	/**
	 * Asks the factory for a new order of the application's dummy class and casts it; if the
	 * configured class does not produce an OrderRemove, the cast throws ClassCastException.
	 */
	public static OrderRemove getNewRemoveOrder(){
		return (OrderRemove)getNewOrder(dummyClass);
	}
	
	public static OrderRemove getDUMMY() {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderRemove)ofif.getDUMMY(dummyClass);
	}
	
	/**
	 * Construct an OrderRemove with the order ID <b>orderid_</b>;
	 * the inventory user is the logged-in company user.
	 * @param orderid_ the order key
	 */
	public OrderRemove(OrderKey orderid_) {
		super(orderid_);
		
		// Runs after super, so it replaces any inventory user the parent constructor may have set.
		setInventoryUserID(SBTCtapi.getLoginCompanyUserID());
	}

	/**
	 * init the default values in the order header,
	 * the move time defaults to the server's current time
	 */
	protected void initDefaultValues() {
		// The parent defaults are applied first, and the move-time default is set after them.
		super.initDefaultValues();
		SBTDate sbtDate = new SBTDate(GF.TODAY_SERVER_TIME);
		initPropertyValue("移库时间", sbtDate);
	}
	
	private static SBTVector<String> itemColumnIdentifiers = null;
	
	/**
	 * 物品清单的列标,如果列标实现为static,则创建不同order实类时共享
	 * @return the itemColumnIdentifiers
	 */
	protected SBTVector<String> makeItemColumnIdentifiers() {
		// Built on the first call and then cached statically, so every OrderRemove shares one
		// vector. The order of the calls below is the column order. A caller that changes the
		// returned vector changes it for all orders.
		if (itemColumnIdentifiers == null) {
			itemColumnIdentifiers = new SBTVector<String>();	
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameItemNO());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameProductID());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameProductNo());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameProductName());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameUnit());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameTotalQty());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameLabPrice());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameDiscount());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNamePriceSales());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameTotalAmount());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameLocation());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameWarehouse());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyDelivery());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyRealRecv());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyreceived());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyremained());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyInventory());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameItemback());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameImage());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameColor());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameSize());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameDiscountPrice());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtytotal());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getNameActualamount());
		}
		return itemColumnIdentifiers;
	}
	
	public OrderColumnIdentifier getOrderColumnIdentifier() {
		return OrderColumnIdentifier.RemoveOrderCloumnindentfierInstance;
	}
	

	public String getOrderActionTypeString() {
		// Returns the fixed ACTION_BASE text, the decimal string of 18020.
		return ACTION_BASE;
	}
	
	/**
	 * 检查移出仓库与移入仓库是否相同<br>
	 * @return <b>null<b>表示不包含异常信息、返回非<b>null<b>表示单据包含异常信息;
	 */
	@Override
	protected String checkHeaderOtherCondition() {
		String errMsg = null;
		
		String sendDistAddrName = "移出仓库";
		String sendDist = getOrderHeaderProperty(sendDistAddrName);
		
		String acceptDistAddrName = "移入仓库";
		String acceptDist = getOrderHeaderProperty(acceptDistAddrName);
		
		// If both warehouses read W1, the message 移出仓库与移入仓库不能相同! is returned; for W1 and W2 the
		// result stays null and the header passes this check.
		if(sendDist.equals(acceptDist)){
			errMsg = sendDistAddrName + "与" + acceptDistAddrName + "不能相同!";
		}
		
		return errMsg;
	}
	
	protected Object readResolve(){
		Object obj = super.readResolve();
		return obj;
	}
	
	private static final String ACTION_BASE = Integer.toString(18020);
	/**
	 * Looked up once at class initialisation from the application functions; getNewRemoveOrder and
	 * getDUMMY both depend on it.
	 */
	private static final Class<? extends OrderBean> dummyClass = JXCApplication.getTheApplicationFunctions().getOrderRemoveDummy();
	private static final long serialVersionUID = 20060805L;

	public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
		// Each call builds a new manager keyed by this order's key and the given product.
		return new FRemove2DTableManager(getKey(), product_id_);
	}

}
