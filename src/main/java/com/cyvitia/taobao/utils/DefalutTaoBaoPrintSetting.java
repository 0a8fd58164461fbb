/*
 * Factory-default print layout for Taobao orders, offered as one shared instance. It names its
 * setting type and key, and builds the head and foot field grids on first use. Each inner vector
 * is one printed row of captions, with empty strings as blank cells. Both grids are built once,
 * and the same stored vectors are returned on every later call.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.drp.clients.utils.print.DefaultRetailPrintSetting;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting;
import com.cyvitia.taobao.ui.component.ComboboxBeanTaoBaoPrintsetProgram;

import java.util.Vector;

/**
 * 淘宝订单打印的出厂设置：表头为单据号、交易订单号、收货人和收货地址，表尾带买家留言和卖家备注。
 */
public class DefalutTaoBaoPrintSetting extends DefaultRetailPrintSetting {

	final static public DefalutTaoBaoPrintSetting TheInstance = new DefalutTaoBaoPrintSetting();

	@Override
	protected String getSettingType() {
		return "taobaoPrintSet";
	}

	@Override
	public OrderLayoutSetting.OrderLayoutSettingKey getKey() {
		return ComboboxBeanTaoBaoPrintsetProgram.taobao_setting_key;
	}

	@Override
	protected Vector<Vector<String>> getDefaultOrderHeadFields() {
		// Built on the first call only; every caller gets the same vectors, so changing a returned
		// row also changes what later calls see.
		if (headAnnoFieldVector == null) {
			headAnnoFieldVector = new Vector<Vector<String>>();
			Vector<String> firstRowVector = new Vector<String>();
			// Head row 1 has five cells: order number, a blank, Taobao trade number, a blank, and
			// order time.
			firstRowVector.add("单据号");
			firstRowVector.add("");
			firstRowVector.add("交易订单号");
			firstRowVector.add("");
			firstRowVector.add("单据时间");

			Vector<String> secondRowVector = new Vector<String>();
			secondRowVector.add("收货人");
			secondRowVector.add("");
			secondRowVector.add("手机");
			secondRowVector.add("");
			secondRowVector.add("");

			Vector<String> thirdRowVector = new Vector<String>();
			// The address row has a single cell.
			thirdRowVector.add("收货地址");

			headAnnoFieldVector.add(firstRowVector);
			headAnnoFieldVector.add(secondRowVector);
			headAnnoFieldVector.add(thirdRowVector);
		}
		return headAnnoFieldVector;
	}

	@Override
	protected Vector<Vector<String>> getDefaultOrderFootFields() {
		if (footAnnoFieldVector == null) {
			footAnnoFieldVector = new Vector<Vector<String>>();
			Vector<String> firstRowVector = new Vector<String>();
			// Foot row 1 has total quantity and settlement amount, each followed by a blank; rows
			// 2 and 3 hold the buyer message and the seller note.
			firstRowVector.add("数量合计");
			firstRowVector.add("");
			firstRowVector.add("结算金额");
			firstRowVector.add("");
			firstRowVector.add("");

			Vector<String> secondRowVector = new Vector<String>();
			secondRowVector.add("买家留言");

			Vector<String> thirdRowVector = new Vector<String>();
			thirdRowVector.add("卖家备注");

			footAnnoFieldVector.add(firstRowVector);
			footAnnoFieldVector.add(secondRowVector);
			footAnnoFieldVector.add(thirdRowVector);
		}
		return footAnnoFieldVector;
	}

	@Override
	public String getName() {
		return "出厂设置(淘宝)";
	}
}
