/*
 * Defines the purchase return order, whose new instances and dummy come from the return dummy
 * class configured in the application functions. Its header check runs three tests in order and
 * stops at the first failure. First it checks the sender and receiver companies, then "发货时间"
 * against "收货时间". Last comes a rule that, outside the retail system, a headquarters login may only
 * return to the supplier when the sender is headquarters.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;

/**
 * <pre>
 * 采购退货单 OrderPurchaseReturn
 * </pre>
 */
public class OrderPurchaseReturn extends OrderReturn {

	/**
	 * 取得新退货单的静态方法.
	 * 
	 * @return 新退货单
	 */
	@SuppressWarnings("unchecked")
	public static OrderPurchaseReturn getNewReturnOrder() {
		return (OrderPurchaseReturn) getNewOrder(dummyClass);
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
	public static OrderPurchaseReturn getDUMMY() {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderPurchaseReturn) ofif.getDUMMY(dummyClass);
	}

	/**
	 * OrderPurchaseReturn construction.
	 * 
	 * @param orderid_
	 *            OrderKey
	 */
	public OrderPurchaseReturn(OrderKey orderid_) {
		super(orderid_);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * 采购退货单的特殊检查的实现。
	 */
	@Override
	protected String checkHeaderOtherCondition() throws SBZException {
		String senderCompanyTitle = getSenderPropertyName();
		String receiverCompanyTitle = getReceiverPropertyName();
		// The sender selection is read up front but used only by the headquarters rule.
		SBTSelectionItem send_dist_ = ((SBTSelectionItem) GF.getPropertyValue(
				this, senderCompanyTitle));
		String errMsg = checkFromToCompanies(senderCompanyTitle,
				receiverCompanyTitle);
		if (errMsg == null) {
			errMsg = checkFromToDates("发货时间", "收货时间");
			if (errMsg == null) {
				int self_company_id = TenantConstants.getInstance()
						.getHeadQuarterCompany_id();
				// Example: in a non-retail system, with the login company equal to the
				// headquarters ID and a sender key that differs, the error is set. In a retail
				// system, or under another login company, the rule is skipped.
				if (!SBTCtapi.isRetailSystem()
						&& (SBTCtapi.getLoginCompanyUserID() == self_company_id)
						&& (!send_dist_.getKeyValue().equals(self_company_id))) {
					errMsg = "退货方为总部才能退货给供应商！";
				}
			}
		}
		return errMsg;
	}

	@Override
	public String getOrderActionTypeString() {
		return ACTION_PURCHASERETURN;
	}

	@Override
	public OrderColumnIdentifier getOrderColumnIdentifier() {
		return OrderColumnIdentifier.PurchaseReturnOrderColumnIdentifierInstance;
	}



	
	private static final String ACTION_PURCHASERETURN = Integer.toString(18023);

	/**
	 * Resolved once at class load and used by both getNewReturnOrder and getDUMMY.
	 */
	private static final Class<? extends OrderBean> dummyClass = JXCApplication
			.getTheApplicationFunctions().getOrderPurchaseReturnDummy();
	private static final long serialVersionUID = 20100609L;
}
