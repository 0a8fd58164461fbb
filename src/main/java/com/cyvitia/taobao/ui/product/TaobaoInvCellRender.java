/*
 * Makes right-aligned renderers for inventory columns that show a loading tip while each value is
 * read in the background. Instances come only from makeInstance, which sets the alignment and the
 * tip, and each renderer keeps the table it was made for.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.sbttable.ASyncCellRender;
import com.cyvitia.common.sbttable.JTableObject;

import javax.swing.SwingConstants;

/**
 * 宝贝列表中淘宝库存、实际库存列的显示：库存在后台读取，读取期间显示提示。
 */
public class TaobaoInvCellRender extends ASyncCellRender {

	private static final long serialVersionUID = 20120512L;

	private final JTableObject table;

	/**
	 * @param table_ 宝贝列表，每个库存列使用自己的实例
	 */
	public static TaobaoInvCellRender makeInstance(JTableObject table_) {
		TaobaoInvCellRender rtn = new TaobaoInvCellRender(table_);
		rtn.setHorizontalAlignment(SwingConstants.RIGHT);
		rtn.setOutOfSyncTip("正在读取库存...");
		return rtn;
	}

	private TaobaoInvCellRender(JTableObject table_) {
		super(5);
		table = table_;
	}

	public JTableObject getTable() {
		return table;
	}
}
