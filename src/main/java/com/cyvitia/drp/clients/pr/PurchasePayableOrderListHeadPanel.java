/*
 * Search condition panel for purchase payables: it relabels the company, pay type and pay way
 * fields for suppliers and payment, fills the supplier combo from the product supplier list and
 * the pay type map from PRUtils. The supplier field is laid out as the show line of a supplier
 * selection window that is created once and then reused.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CompanyCacheDataComboBox;
import com.cyvitia.common.component.SpprComboBox;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.util.HashMap;

/**
 * 采购应付单列表查询信息面板
 */
public class PurchasePayableOrderListHeadPanel extends 
		ReceivableOrderListHeadPanel {

	/**
	 * 标识本类的自定义序列版本号
	 */
	private static final long serialVersionUID = 20090113L;

	/**
	 * 供应商选择窗口
	 */
	private SelectCompanyWindow selectCompanyWin;

	protected PurchasePayableOrderListHeadPanel(PurchasePayableOrderListContainer parentContainer) {
		super(parentContainer);
	}
	
	protected String getBorderTitle() {
		return getTitle();
	}

	@Override
	protected String getCompanyComboxName() {
		return "供应商";
	}

	@Override
	protected String getPayTypeComboxName() {
		return "付款类型";
	}
	
	@Override
	protected String getPayWayComboxName() {
		return "付款方式";
	}

	/**
	 * 创建供应商下拉框控件，获取供应商列表
	 */
	protected CompanyCacheDataComboBox makeCompanyCombox() {
		SpprComboBox rtn = SelectConfig.getProductSupplierCombox();
		return	rtn;
	}

	/**
	 * 采购模块应付款的付款类型
	 */
	protected HashMap<Integer, String> makePayTypeMap() {
		return PRUtils.getPurchasePayablePayType();
	}

	@Override
	protected String getTitle() {
		return "采购应付单查询";
	}

	/**
	 * 获取供应商查询和选择窗口
	 */
	@Override
	protected SelectCompanyWindow getSelectCompanyWindow() {
		// Lazy creation means every call, including the two in getLayoutOfCompany, works on the
		// same window.
		if (selectCompanyWin == null) {
			selectCompanyWin = createNewSelectCompanyWindow();
		}
		return selectCompanyWin;
	}

	protected SelectCompanyWindow createNewSelectCompanyWindow() {
		// Built for the logged-in company user's ID.
		return new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), true);
	}
	
	/**
	 * 供应商查询面板使用SelectCompanyWindow 
	 */
	protected TextInputLine getLayoutOfCompany(){
		TextInputLine supName = getSelectCompanyWindow().getShowLine();
		// Names both the window and its show line with the supplier caption.
		getSelectCompanyWindow().setName("供应商");
		supName.setName("供应商");
		return supName;
	}
}
