/*
 * Wholesale discount header panel that sets the name and remark prompts and supplies a read-only
 * HTML help pane listing the four steps for setting up and assigning a wholesale discount scheme.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTPrompt;

public class CustomerPriceHeaderPanel extends DiscountPriceHeaderPanel {
	private static final long serialVersionUID = 20090415L;	
	protected CustomerPriceHeaderPanel(DiscountPriceMngContainer myParentContainer_) {
		super(myParentContainer_);	
		// Runs after the parent constructor has returned, so the prompts set here are still unset
		// while the parent's own initialisation runs.
		init();
	}	
	private void init(){
		labName = new SBTPrompt("名称");
		labDesc = new SBTPrompt("备注");
	}
	protected SBTHtmlEditorPane makeTheDescPane(){
		SBTHtmlEditorPane theDesc_ = new SBTHtmlEditorPane();
		theDesc_.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT);
		theDesc_.setEditable(false);
		theDesc_.setText("★ 批发折扣方案可对不同的客户,不同的产品或类别设置不同的折扣方案,步骤如下:<br>" +
				"① 输入方案的相关信息<br>" +
				"② 在表格中输入具体折扣,每一行输入一个货号,或一个产品类别<br>" +
				"③ 点击批准使折扣方案正式生效<br>" +
				"④ 点击指定客户按钮,选择客户享受该折扣方案<br>" +
				"");
		return theDesc_;
	}
	
}
