/*
 * Member query condition panel for the member search info panel. Every input component is created
 * lazily by its getter, so the layout, focus handling and getConditionDom all share one instance
 * of each. The search string holds only the fixed query code and mode, and none of the typed
 * values. getConditionDom takes the base condition document and rewrites its 店面名称 attribute to
 * combine the chosen shop with the company selected in the company window.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyMember;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import org.jdom.Attribute;
import org.jdom.Document;

/**
 * 类描述：会员信息查询条件面板
 */
public class SearchMemberConditionalPanel extends
		DyDataSearchConditionalPanel<DyMember> {

	private static final long serialVersionUID = 20090319L;

	/**
	 * Shop selector taken from the shared distributor cache box. It is configured once, in
	 * getShopName.
	 */
	private CacheDataCombobox shopName;
	private TextInputLine memberName;
	private TextInputLine cardNo;
	private CardTypeComboBox cardType;

	private TextInputLine txtMobileTel;

	private TextInputLine txtTel;
	private TextInputLine txtQQ;
	private TextInputLine txtAliWW;
	private DateField txtBirthday;
	private TextInputLine txtEmail;

	/**
	 * Company selection window. getSelectCompanyWindow creates it once and reuses it afterwards.
	 */
	private SelectCompanyWindow scWin;

	public SearchMemberConditionalPanel(
			JXCSearchInfoPanel<DyMember> jxcInfoPanel) {
		super(jxcInfoPanel);
	}

	/**
	 * Each getter below creates its component on the first call, names it, and returns the same
	 * instance on later calls.
	 */
	protected TextInputLine getTxtEmail() {
		if (txtEmail == null) {
			txtEmail = new TextInputLine();
			txtEmail.setName("电子邮件");
		}
		return txtEmail;
	}

	protected DateField getTxtBirthday() {
		if (txtBirthday == null) {
			txtBirthday = new DateField(0);
			txtBirthday.setName("生日");
		}
		return txtBirthday;
	}

	protected TextInputLine getTxtAliWW() {
		if (txtAliWW == null) {
			txtAliWW = new TextInputLine();
			txtAliWW.setName("阿里旺旺号");
		}
		return txtAliWW;
	}

	protected TextInputLine getTxtQQ() {
		if (txtQQ == null) {
			txtQQ = new TextInputLine();
			txtQQ.setName("QQ");
		}
		return txtQQ;
	}

	protected TextInputLine getTxtTel() {
		if (txtTel == null) {
			txtTel = new TextInputLine();
			txtTel.setName("固定电话");
		}
		return txtTel;
	}

	protected TextInputLine getTxtMobileTel() {
		if (txtMobileTel == null) {
			txtMobileTel = new TextInputLine();
			txtMobileTel.setName("移动电话");
		}
		return txtMobileTel;
	}

	protected SBTComboBox getCardType() {
		if (cardType == null) {
			cardType = new CardTypeComboBox();
			cardType.setName("卡类型");
			cardType.setAddNewActionCommand("会员卡类型");
			// Adds an all-categories entry, so leaving the card type unrestricted is a selectable
			// choice.
			cardType.setSelectAll("所有类别");
		}
		return (cardType);
	}

	protected TextInputLine getCardNo() {
		if (cardNo == null) {
			cardNo = new TextInputLine();
			cardNo.setName("卡号");
		}
		return (cardNo);
	}

	protected TextInputLine getMemberName() {
		if (memberName == null) {
			memberName = new TextInputLine();
			memberName.setName("姓名");
		}
		return (memberName);
	}

	protected SBTComboBox getShopName() {
		if (shopName == null) {
			shopName = SBTCtapi.getDistCombox();
			shopName.setName("店面名称");
			shopName.setAddNewActionCommand("分支机构");
			// Only admin users can type into the shop box. Other users can only choose from its
			// list.
			if (!SBTCtapi.isAdminUserLogin()) {
				shopName.setEditable(false);
			}
			// Starts on the blank entry, so no shop is preselected as a condition.
			shopName.setDefaultSelectedItemKey(SBTSelectionItem.SELECT_BLANK_KEY);
		}
		return shopName;
	}

	@Override
	protected SBTClientPanel makeConditionPanel() {
		SBTClientPanel mainPanel = new SBTClientPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.ipadx = 2;
		c.ipady = 2;
		c.weightx = 1.0;

		// 放置查询对象集合
		SBTClientPanel searchPane = new SBTClientPanel();
		searchPane.setPreferredSize(new Dimension(200, 200));
		searchPane.setOpaque(false);
		searchPane.setLayout(gridbag);
		// Each group of three labeled fields sits on one row. The REMAINDER blank label after each
		// group closes that row.
		c.insets = new Insets(3, 2, 3, 2);
		c.gridwidth = 1;
		makeLabeledField(searchPane, getShopName(), gridbag, c);
		makeLabeledField(searchPane, getMemberName(), gridbag, c);
		makeLabeledField(searchPane, getTxtBirthday(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(" "), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(searchPane, getCardNo(), gridbag, c);
		makeLabeledField(searchPane, getCardType(), gridbag, c);
		makeLabeledField(searchPane, getTxtMobileTel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(searchPane, getTxtTel(), gridbag, c);
		makeLabeledField(searchPane, getTxtQQ(), gridbag, c);
		makeLabeledField(searchPane, getTxtAliWW(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(searchPane, getTxtEmail(), gridbag, c);

		// The company selector line is shown outside the retail system, or in the retail system
		// when it collects statistics for all units. getConditionDom still creates the window when
		// the selector is hidden.
		if (!SBTCtapi.isRetailSystem() || SBTCtapi.isRetailStatAll())
			makeLabeledField(searchPane, getSelectCompanyWindow().getShowLine(),
					gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(""), gridbag, c);

		// 按钮面板
		SBTClientPanel bottomPanel = new SBTClientPanel();
		bottomPanel.setOpaque(false);
		bottomPanel.add(getSearchBtn());

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(searchPane, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		return mainPanel;
	}

	@Override
	protected String getSearchStr() {
		String searchStr = "18042&mode=search";
		return searchStr;
	}

	@Override
	protected void gainInputFocus() {
		getMemberName().requestFocus();
	}

	// 创建分销单位选择框
	protected SelectCompanyWindow getSelectCompanyWindow() {
		// The company ID is computed on every call but is used only when the window is first
		// created. Later calls keep the window built with the first ID. The retail system roots it
		// at the parent company, otherwise at the login company.
		int company_id;
		if (SBTCtapi.isRetailSystem()) {
			company_id = SBTCtapi.getMyFatherCompanyUserID();
		} else {
			company_id = SBTCtapi.getLoginCompanyUserID();
		}
		if (scWin == null)
			scWin = new SelectCompanyWindow(company_id);

		// The name is reapplied on every call, so the current getDistributorTitle value is always
		// set.
		scWin.setName(getDistributorTitle());
		return (scWin);
	}

	protected String getDistributorTitle() {
		return "单位名称";
	}

	@Override
	protected Document getConditionDom() {
		Document doc = super.getConditionDom();
		String shapName = "";
		// If the base document has a shop attribute, its value and a comma come first, then the
		// selected company ID. For example, shop 12 and company 34 give "12,34"; with no shop
		// attribute the value is just "34".
		Attribute shapNameAttribute = doc.getRootElement().getAttribute(
				"店面名称");
		if (shapNameAttribute != null) {
			shapName += shapNameAttribute.getValue();
			shapName += ",";
		}
		shapName += getSelectCompanyWindow().getSelectedCompanyID();
		// 店面名称条件合并为“原店面,所选单位ID”
		doc.getRootElement().removeAttribute("店面名称");
		doc.getRootElement().addAttribute("店面名称", shapName);
		return doc;
	}
}
