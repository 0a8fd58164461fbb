/*
 * Turns PayRecevieStatResult rows into rows of the payment-receipt detail report. Each row gets
 * the order key, order number, customer, ticket number, amount, payment type, payment method,
 * maker and order type under the titles defined here. Only the received amount is aggregated, and
 * no result row is reported as blank.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.transport.DTStatResult;
import com.cyvitia.common.transport.PayRecevieStatResult;

import java.util.ArrayList;

/**
 * 收款明细统计导航表模型的一个统计单元
 * 
 */
public class PayReceiveStatObject extends StatObject {

	static private final long serialVersionUID = 20121221L;

	/**
	 * Column titles shared by populateNewRow and addAggColumns.
	 */
	public static final String TPAYRECEIVE_AMOUNT = "收款金额";

	public static final String INPUT_TIME = "录入时间";
	public static final String PAYTYPE = "收款类型";
	public static final String ORDERTYPE = "单据类型";
	public static final String PAYWARY = "收款方式";
	public static final String ORDERNO = "单据号";
	public static final String CUSTOMER = "客户";
	public static final String TICKETS = "票号";
	public static final String ORDER_MAKER = "制单人";

	protected PayReceiveStatObject(
			StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}

	@Override
	protected boolean isRowBlank(DTStatResult theDTStatResult) {
		// Returning false means no result row is reported as blank, whatever its values.
		return false;
	}

	@Override
	protected Object readResolve() {
		Object object = super.readResolve();
		return object;
	}

	@Override
	protected void addAggColumns(ArrayList<Integer> aggColumns_) {
		// Does not call super, so the received amount is the only aggregate column.
		addColumnIndexToAggregateColumns(aggColumns_, TPAYRECEIVE_AMOUNT);
	}

	@Override
	protected void populateNewRow(DTStatResult theDTStatResult, SBTVector rowVector_) {
		// The cast requires PayRecevieStatResult; any other result type throws ClassCastException.
		PayRecevieStatResult model = (PayRecevieStatResult) theDTStatResult;
		// The order id is wrapped in an OrderKey under the literal title 单据编号, which is not among
		// the constants above. The user-visible number goes under ORDERNO.
		setElementValueAt(rowVector_,
				new OrderKey(model.getTorderID()), "单据编号");
		setElementValueAt(rowVector_,
				model.getTorderNo(), ORDERNO);
		setElementValueAt(rowVector_,
				model.getCompanyName(), CUSTOMER);// 客户
		setElementValueAt(rowVector_,
				model.getTpayreceive_series_no(), TICKETS);// 票号
		setElementValueAt(rowVector_,
				model.getTpayreceive_amount(), TPAYRECEIVE_AMOUNT);// 收款金额
		setElementValueAt(rowVector_, model.getTpay_type(), PAYTYPE);
		setElementValueAt(rowVector_, model.getTpayway(), PAYWARY);// 收款方式
		setElementValueAt(rowVector_, model.getOperator(), ORDER_MAKER);// 制单人
		setElementValueAt(rowVector_,
				model.getTpayreceive_order_type(), ORDERTYPE);// 单据类型

	}
}
