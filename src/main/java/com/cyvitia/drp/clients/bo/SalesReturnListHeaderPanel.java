/*
 * Supplies the sales-return query header with its two party combo boxes, a title and the return
 * code the inherited panel reads. getComboxType builds both boxes up front. Each getter creates
 * its box once, keeps it in a field and returns that same instance afterwards. Each box's contents
 * depend on whether the client runs as the retail system.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTComboBox;

/**
 * 销售退货单查询界面对应的头信息面板
 */
public class SalesReturnListHeaderPanel extends ReturnListHeaderPanel {

	private SBTComboBox distCombox;
	private SBTComboBox spprCombox;

	private static final long serialVersionUID = 20090624L;

	public SalesReturnListHeaderPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	/** 初始化头中使用的页面组件 */
	@Override
	protected void getComboxType() {
		getDistCombox();
		getSpprCombox();
	}

	/**
	 * 收货方下拉框，固定为上级单位（零售系统）或登录单位，不可编辑
	 */
	@Override
	protected SBTComboBox getSpprCombox() {
		// Created only on the first call. In the retail system the receiving party is the parent
		// company, otherwise the login company. The box is disabled, so that single entry stays
		// selected.
		if (spprCombox == null) {
			spprCombox = new SBTComboBox();
			spprCombox.setName("收货方");
			spprCombox.setEnabled(false);
			if (SBTCtapi.isRetailSystem()) {
				spprCombox.InsertItemAt(SBTCtapi.getMyFatherCompanyUserID(),
						SBTCtapi.getMyFatherCompanyName());
				spprCombox
						.setSelectedItemByKey(SBTCtapi.getMyFatherCompanyUserID());
			} else {
				spprCombox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(),
						SBTCtapi.getLoginCompanyName());
				spprCombox
						.setSelectedItemByKey(SBTCtapi.getLoginCompanyUserID());
			}
		}
		return (spprCombox);
	}

	@Override
	protected SBTComboBox getDistCombox() {
		if (distCombox == null) {
			// Outside the retail system the returning party is picked from the shared distributor
			// cache box, which also offers an add-new command. In the retail system it is fixed to
			// the login company and disabled.
			if (!SBTCtapi.isRetailSystem()) {
				CacheDataCombobox cacheCombox = SBTCtapi.getDistCombox();
				cacheCombox.setAddNewActionCommand("分支机构");
				distCombox = cacheCombox;
			} else {
				distCombox = new SBTComboBox();
				distCombox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(),
						SBTCtapi.getLoginCompanyName());
				distCombox.setSelectedItemByKey(SBTCtapi
						.getLoginCompanyUserID());
				distCombox.setEnabled(false);
			}
			// Set after both branches so either kind of box carries the same name.
			distCombox.setName("退货方");
		}
		return (distCombox);
	}

	@Override
	protected String getTitle() {
		return ("销 售 退 货 单 查 询 ");
	}

	@Override
	protected String getReturnCode() {
		return "XSTH";
	}

}
