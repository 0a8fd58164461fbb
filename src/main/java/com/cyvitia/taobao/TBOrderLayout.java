/*
 * Print layout for Taobao orders whose factory default is the Taobao print setting. When built
 * without an argument, it uses the Taobao order sample.
 */
package com.cyvitia.taobao;

import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.utils.print.DefaultPrintLayoutSetting;
import com.cyvitia.fashion.clients.utils.print.FashionOrderLayout;
import com.cyvitia.taobao.utils.DefalutTaoBaoPrintSetting;

/**
 * 淘宝订单的打印布局，出厂设置为淘宝订单的默认设置。
 */
public class TBOrderLayout extends FashionOrderLayout {

	private static final long serialVersionUID = 20120117L;

	/**
	 * 以默认店铺的淘宝订单样本构造，供打印设置使用
	 */
	public TBOrderLayout() {
		this(TBOrder.getTBOrderDUMMY());
	}

	public TBOrderLayout(OrderFashion theOrder_) {
		super(theOrder_);
	}

	@Override
	public DefaultPrintLayoutSetting getFactoryDefaultLayoutSetting() {
		// Restoring factory settings yields this shared Taobao default rather than the fashion
		// order default.
		return DefalutTaoBaoPrintSetting.TheInstance;
	}
}
