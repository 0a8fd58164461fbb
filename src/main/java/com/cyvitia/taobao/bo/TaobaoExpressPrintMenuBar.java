/*
 * Menu bar with one settings menu holding two items: express slip setup and Taobao orders. The
 * parent's createMenu is not called here.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.JXCMenuItem;

public class TaobaoExpressPrintMenuBar extends TaobaoMenuBar {
	private static final long serialVersionUID = 20130107L;

	@Override
	public void createMenu(){
		JXCMenu menu = new JXCMenu("设置");
		JXCMenuItem expressPrint = this.makeMenuItem("快递单设置", -1);
		menu.add(expressPrint);			
		JXCMenuItem operateTao = this.makeMenuItem("淘宝订单", -1);
		menu.add(operateTao);
		this.add(menu);
	}
}
