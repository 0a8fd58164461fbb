/*
 * Management screen for retail discount plans, built on the generic discount-plan container. It
 * supplies the retail pieces the parent needs: the ClientDiscountPrice dummy passed to the parent
 * constructor, a retail assign window, a header panel with fixed instructions and the function
 * group. A single shared instance is created lazily by getTheInstance and dropped again by reset,
 * so the next call builds a fresh one.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.drp.clients.constants.FunctionGroup;

/**
 * 零售折扣方案：零售店对零售客户(会员)的折扣，服务器动作18062(isClient=true)
 */
public class ClientDiscountMngContainer extends DiscountPriceMngContainer {
	private static final String CONTAINER_NAME = "零售折扣方案";

	private static ClientDiscountMngContainer theInstance = null;

	public static ClientDiscountMngContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new ClientDiscountMngContainer();
		}
		return theInstance;
	}

	private ClientDiscountMngContainer() {
		super(ClientDiscountPrice.DUMMY);
	}

	private static final long serialVersionUID = 20090314L;

	/**
	 * Clearing the static reference makes the next getTheInstance call build a new container
	 * instead of reusing this one.
	 */
	protected void reset() {
		theInstance = null;
	}

	public String getActionName() {
		return "零售折扣";
	}

	protected String getContainerName() {
		return CONTAINER_NAME;
	}

	protected DiscountPriceAssignWindow createCustomerPriceAssignWindow() {
		// true selects the retail variant, which sends isClient=true to the server.
		return new DiscountPriceAssignWindow(true);
	}

	protected DiscountPriceHeaderPanel makeDyDataEditingPage() {
		return new ClientPriceHeaderPanel(this);
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.DiscountManager;
	}

	/**
	 * New plans come from the shared retail dummy, so they carry the retail key type and the
	 * retail column names of ClientDiscountPrice.
	 */
	public DiscountPrice getNewDyData() {
		return ClientDiscountPrice.DUMMY.getNewDiscountPrice();
	}

	protected DiscountPriceDetailPanel createDiscountPriceDetailPanel() {
		return new DiscountPriceDetailPanel(this);
	}

	/**
	 * 零售折扣方案的头部：名称、备注及操作说明
	 */
	private static class ClientPriceHeaderPanel extends DiscountPriceHeaderPanel {
		private static final long serialVersionUID = 20090415L;

		ClientPriceHeaderPanel(DiscountPriceMngContainer myParentContainer_) {
			super(myParentContainer_);
			// These are assigned after super returns, so they override whatever label the parent
			// constructor set.
			labName = new SBTPrompt("名称");
			labDesc = new SBTPrompt("备注");
		}

		protected SBTHtmlEditorPane makeTheDescPane() {
			SBTHtmlEditorPane theDesc_ = new SBTHtmlEditorPane();
			theDesc_.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT);
			theDesc_.setEditable(false);
			theDesc_.setText("★ 零售折扣方案可对不同的零售店,不同的产品或类别设置不同的折扣方案,步骤如下:<br>" +
					"① 输入方案的相关信息<br>" +
					"② 在表格中输入具体折扣,每一行输入一个货号,或一个产品类别<br>" +
					"③ 点击批准使折扣方案正式生效<br>" +
					"④ 点击指定零售店按钮,选择零售店享受该折扣方案<br>" +
					"");
			return theDesc_;
		}
	}
}
