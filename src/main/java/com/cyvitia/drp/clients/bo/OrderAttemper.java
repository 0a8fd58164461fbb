/*
 * Order bean for transfer orders. Instances come from the shared order factory, keyed by a dummy
 * class that the application supplies. A new order starts with both shipping and receiving dates
 * set to the server's current day. Before saving, header validation checks the sender/receiver
 * pair and then the date pair. After posting, an HTML notice is built from the result map.
 * Inventory permission checks use the user ID taken from the sender property.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.FashionItemData;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调拨订单bean
 */
@SuppressWarnings("serial")
public class OrderAttemper extends OrderFashion {

	public static OrderAttemper getNewAttemperOrder() {
		// The cast relies on the application-supplied dummy class producing an OrderAttemper.
		return (OrderAttemper) getNewOrder(dummyClass);
	}
	
	@SuppressWarnings("unchecked")
	public static OrderAttemper getDUMMY() {
		// The same dummy class keys the factory's placeholder instance.
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderAttemper) ofif.getDUMMY(dummyClass);
	}

	public OrderAttemper(OrderKey orderid_) {
		super(orderid_);
	}

	/** 初始化订单时，发货时间和收货时间赋初值为服务器当天日期。 */
	protected void initDefaultValues() {
		super.initDefaultValues();
		// Both properties start with the same date object.
		SBTDate sbtDate = new SBTDate(GF.TODAY_SERVER_TIME);
		initPropertyValue("发货时间", sbtDate);
		initPropertyValue("收货时间", sbtDate);
	}

	/** 发货方需要设置库存用户权限 */
	public boolean isInventoryUserIDColumn(String column_name) {
		// Only the sender column needs inventory-user permission; the receiver and all other
		// columns return false.
		if ("发货方".equals(column_name)) {
			return true;
		}
		return false;
	}

	protected SBTVector<String> makeItemColumnIdentifiers() {
		// The list is static, so it is built once on the first call and then shared by every
		// instance. Later calls return the same vector, built in the order of these calls.
		if (columnIdentifiers == null) {
			columnIdentifiers = new SBTVector<String>();
			addToItemColumnIdentifiers(columnIdentifiers, "明细编号");
			addToItemColumnIdentifiers(columnIdentifiers, "ID");
			addToItemColumnIdentifiers(columnIdentifiers,
					getNameProductNo());
			addToItemColumnIdentifiers(columnIdentifiers,
					getNameProductName());
			addToItemColumnIdentifiers(columnIdentifiers, "单位");
			addToItemColumnIdentifiers(columnIdentifiers,
					getNameTotalQty());
			addToItemColumnIdentifiers(columnIdentifiers,
					getNameLabPrice());
			addToItemColumnIdentifiers(columnIdentifiers, getNameDiscount());
			addToItemColumnIdentifiers(columnIdentifiers,
					getNamePriceSales());
			addToItemColumnIdentifiers(columnIdentifiers,
					getNameTotalAmount());
			addToItemColumnIdentifiers(columnIdentifiers, "已过帐数量");
			addToItemColumnIdentifiers(columnIdentifiers, "库存数量");
			addToItemColumnIdentifiers(columnIdentifiers, "明细备注");
			addToItemColumnIdentifiers(columnIdentifiers, "图片");
		}
		return columnIdentifiers;
	}

	public OrderColumnIdentifier getOrderColumnIdentifier() {
		return OrderColumnIdentifier.AttemperOrderColumnIdentifierInstance;
	}

	public String getOrderActionTypeString() {
		return ACTION_BASE;
	}

	protected String checkHeaderOtherCondition() throws SBZException {
		String errMsg = checkFromToCompanies("发货方", "收货方");
		// The date check runs only when the companies pass, so at most one error message is
		// returned. Null means the header is valid.
		if (errMsg == null) {
			errMsg = checkFromToDates("发货时间", "收货时间");
		}
		return errMsg;
	}

	// 生成提示信息。
	protected String getPostResultMessage(
			HashMap<String, ArrayList<FashionItemData>> resultInfos) {
		
		// A null or empty result map gives null, meaning no notice is shown.
		if (resultInfos != null && !resultInfos.isEmpty()) {
			StringBuilder sb = new StringBuilder();

			sb.append("调拨单‘");
			sb.append(getUserNo());
			sb.append("’的以下产品（颜色，尺寸）在上次盘点时间以前，库存不变：<br>");

			// Entries under "outInv" are listed under the sender heading and entries under "inInv"
			// under the receiver heading. A missing key skips that section.
			ArrayList<FashionItemData> outProductColorSize = resultInfos
					.get("outInv");

			if (outProductColorSize != null) {
				sb.append("<font color='red'>");
				sb.append("发货方");
				sb.append("：</font><br>");

				sb.append(getMessage(outProductColorSize, 3));
			}

			ArrayList<FashionItemData> inProductColorSize = resultInfos
					.get("inInv");

			if (inProductColorSize != null) {
				sb.append("<font color='red'>");
				sb.append("收货方");
				sb.append("：</font><br>");

				sb.append(getMessage(inProductColorSize, 3));
			}

			return sb.toString();
		}

		return null;
	}
	
	public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
		// Each product gets its own table manager, bound to this order's key.
		return new FAttemper2DTableManager(getKey(), product_id_);
	}

	// 调拨单，点过帐的，用发货方的权限校验。
	public int getInventoryUserID() {
		// Returns -1 when the sender is unset or its key value is null.
		int rtn = -1;
		Object theDeliverObj = getPropertyValue("发货方");
		// The sender property may hold a selection item, an Integer, or text. For example, the
		// text "12" yields 12.
		if (theDeliverObj instanceof SBTSelectionItem) {
			SBTSelectionItem theDeliver = (SBTSelectionItem) theDeliverObj;
			if (theDeliver != null) {
				Object obj = theDeliver.getKeyValue();
				if (obj != null) {
					Integer UserIDKey = (Integer) obj;
					if (UserIDKey != null) {
						rtn = UserIDKey.intValue();
					}
				}
			}
		} else if (theDeliverObj instanceof Integer) {
			rtn = ((Integer) theDeliverObj).intValue();
		} else if (theDeliverObj != null) {
			rtn = Integer.parseInt((String) theDeliverObj);
		}

		return rtn;
	}


	/**
	 * A fixed action-type code, returned as text by getOrderActionTypeString.
	 */
	private static final String ACTION_BASE = Integer
			.toString(18019);

	/**
	 * Resolved once, at class load, from the application functions.
	 */
	private static final Class<? extends OrderBean> dummyClass = JXCApplication.getTheApplicationFunctions().getOrderAttemperDummy();

	private static SBTVector<String> columnIdentifiers = null;
	
	private static final long serialVersionUID = 20120401L;
	
	/**
	 * Deserialization resolution is left to the parent class.
	 */
	protected Object readResolve() {
		return super.readResolve();
	}


}
