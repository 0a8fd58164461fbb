/*
 * Builds the query-condition panel for client statistics, and writes the chosen values as
 * attributes of a JDOM Element for the search. Each getter creates its component on the first call
 * and caches it in a field, so listener registration, layout on the main and other-conditions
 * tabs, and serialisation all use the same instance. Picking a distributor points the retail-store
 * selection window at that company, and picking a province refills the city combo. In a retail
 * system, every setEnabled call pins the organisation-type combo to the login company's type and
 * locks it.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.City;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import org.jdom.Element;

/**
 * 普通客户的查询条件面板 分销,联盟统计及门店统计
 */
public class ClientStatConditionPanel extends StatConditionPanel {

	private SBTComboBox cbUserType;// 机构类别

	private CacheDataCombobox retailTypeComb;// 零售类型条件： 正常 或 淘宝
	private SBTComboBox leadmanCom;// 导购员

	private TextInputLine txtCardNo;// 卡号
	private TextInputLine txtName;// 会员名称

	// 选择卡类型的条件, search的时候使用,此为组件
	private CardTypeComboBox ctComboBox;// 会员卡类型选择

	/**
	 * Distributor combo, built lazily by getCbDist; this panel is its item listener, so its
	 * selections reach itemStateChanged.
	 */
	private SBTComboBox cbDist;

	// 加入可选零售店的窗口
	private SelectCompanyWindow scWin;

	private static final long serialVersionUID = 20070811L;

	/**
	 * 构造函数
	 * 
	 * @param statContainer_
	 */
	public ClientStatConditionPanel(StatContainer statContainer_) {
		super(statContainer_);
	}

	/**
	 * 设置需要监听的组件
	 */
	@Override
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents_) {
		// Keeps the parent's entries and appends this panel's own inputs; calling the getters here
		// also creates those components if they do not exist yet.
		super.setValueChangeNotifierComponents(editingComponents_);
		editingComponents_.add(getLeadmanCom());
		editingComponents_.add(getCbUserType());
		editingComponents_.add(getRetailTypeComb());
		editingComponents_.add(getTxtCardNo());
		editingComponents_.add(getTxtName());
		editingComponents_.add(getCtComboBox());
	}

	/**
	 * 创建零售店列表,此处不做处理,子类可重载
	 */
	protected void createRetailCompanys() {
	}
	
	/**
	 * Used as the distributor combo's name in getCbDist, so a subclass overriding it renames that
	 * combo.
	 */
	@Override
	protected String getDistributorTitle(){
		return "经销商";
	}

	@Override
	protected SBTComboBox getCbDist() {
		// Built once from the login company's distributor/retail list, with that company
		// preselected; later calls return the cached combo, so the listeners are attached only
		// once.
		if (cbDist == null) {
			cbDist = SBTCtapi.getDistOrRetailComboxByCompany(
					SBTCtapi.getLoginCompanyUserID(), true);
			Integer defaultKey = SBTCtapi.getLoginCompanyUserID();
			((CacheDataCombobox) cbDist).setDefaultSelectedItemKey(defaultKey);
			cbDist.addItemListener(this);
			cbDist.addActionListener(getDefaultActionListener());
			cbDist.setName(getDistributorTitle());
		}
		return cbDist;
	}

	@Override
	public void setEnabled(boolean b_) {
		super.setEnabled(b_);
		// 如果是零售系统，则机构类别固定为当前登录机构的类别,且不可修改
		DyUsers theLoginCmpUser = DyUsers.find(new DyUsersKey(SBTCtapi
				.getLoginCompanyUserID()));
		// This check runs whether b_ is true or false, so in a retail system the organisation-type
		// combo stays locked even after the panel is enabled.
		if (GF.encodeToStr(SBTCtapi.getSystemType()).equals("R")) {
			cbUserType = getCbUserType();
			// Selects the login company's tfx_id as the organisation type, then blocks both
			// selection and typing.
			cbUserType.setSelectedItemByKeyInit(theLoginCmpUser.getTfx_id());
			cbUserType.setEnabled(false);
			cbUserType.setEditable(false);
		}
	}

	private SBTComboBox getCbUserType() {
		// Created from SelectConfig's distributor-type list with an added "all types" entry;
		// setEnabled may later pin and lock it.
		if (cbUserType == null) {
			cbUserType = SelectConfig.getDistTypeComboBox();
			cbUserType.setName("机构类别");
			cbUserType.setSelectAll("所有类别");// 加"所有"选项
		}
		return cbUserType;
	}

	private CacheDataCombobox getRetailTypeComb() {
		// Starts on the blank item; getRetailTypeName returns the selected item's text, which
		// ClientStatContainer compares to choose the order type, so these labels matter.
		if (retailTypeComb == null) {
			retailTypeComb = new CacheDataCombobox(
					SBTCtConstants.comboboxKey.RETAILTYPECOMBOX);
			retailTypeComb.setName("零售类型");

			retailTypeComb
					.setDefaultSelectedItemKey(SBTSelectionItem.SELECT_BLANK_KEY);
		}
		return retailTypeComb;
	}

	@Override
	protected void createDistOrSppr() {
		// Delegates to the createRetailCompanys hook, which does nothing here so that subclasses
		// can build the store list.
		createRetailCompanys();
	}

	/**
	 * 从零售店列表中获得数据
	 * 
	 * @return
	 */
	public String getRetailCompanyValue() {
		// Takes the key of the selection window's current value and converts it with
		// GF.encodeToStr; addSpecificConditionsToElement then filters out the empty, all and blank
		// values.
		return GF.encodeToStr(getSelectCompanyWindow().getValue()
				.getKeyValue());
	}

	/**
	 * 获得itemback条件,在这里覆盖
	 */
	@Override
	protected void addItemBackToElement(Element destElement) {
		Component comp = this.getItemBackComBox();
		String attribute_value = null;
		if (comp instanceof SBTComboBox) {
			SBTComboBox combox = (SBTComboBox) comp;
			// The attribute uses the selected item's display text, not its key, and that display
			// object is compared by identity against the all and blank sentinels.
			SBTSelectionItem selectedItem = (SBTSelectionItem) combox
					.getSelectedItem();
			if (selectedItem != null) {
				// 取组合框Display显示字符串
				Object key = selectedItem.getDisplay();
				if (key != SBTSelectionItem.SELECT_ALL_KEY
						&& key != SBTSelectionItem.SELECT_BLANK_KEY) {
					attribute_value = key.toString();
				}
			}
		}

		// When nothing usable is selected, or the component is not an SBTComboBox, no itemback
		// attribute is written at all, rather than an empty one.
		if (!GF.isBlank(attribute_value)) {
			destElement.addAttribute("itemback", attribute_value);
		}
	}

	/**
	 * 转换成Element后,加入该子类独有的查询条件
	 */
	@Override
	protected void addSpecificConditionsToElement(Element destElement) {
		// 加入用户类型
		AddComponentValueToElement(destElement, getCbUserType(), "userType");

		// 加入搜索条件零售类型，导购员
		AddComponentValueToElement(destElement, getLeadmanCom(), "导购员");
		// Attribute names do not follow component names: retail type is written as adjustType, and
		// the member-name field is written under the contact-person label.
		AddComponentValueToElement(destElement, getRetailTypeComb(),
				"adjustType");

		// 加入搜索条件：卡号，会员名称，卡类型
		AddComponentValueToElement(destElement, getTxtCardNo(), "卡号");
		AddComponentValueToElement(destElement, getTxtName(), "联系人");
		AddComponentValueToElement(destElement, getCtComboBox(), "卡类型");

		// 取得零售店
		String companyids = getRetailCompanyValue();

		// "",null,"--- 所有 ---","--- 空白 ---"均不传
		if (GF.isBlank(companyids)
				|| companyids.equals(SBTSelectionItem.SELECT_ALL_KEY
						.toString())
				|| companyids.equals(SBTSelectionItem.SELECT_BLANK_KEY
						.toString())) {
			// Empty, all-stores or blank store choices add no retailCompany attribute, so the
			// search is not limited to a store; this is the last step, so returning early skips
			// nothing.
			return;
		} else {
			destElement.addAttribute("retailCompany", companyids);
		}
	}

	/**
	 * 导购员组合框 如果是零售系统，则列出当前登录机构的导购员
	 */
	private SBTComboBox getLeadmanCom() {
		if (leadmanCom == null) {
			// In a retail system the guide list is limited to the login company's employees;
			// otherwise -1 is passed to EmployeeCombox. Either way, an "all guides" entry is
			// added.
			if (SBTCtapi.isRetailSystem()) {
				leadmanCom = EmployeeCombox.getEmployeeCombox(SBTCtapi
						.getLoginCompanyUserID());
			} else {
				leadmanCom = EmployeeCombox.getEmployeeCombox(-1);
			}
			leadmanCom.setName("导购员");
			leadmanCom.setSelectAll("所有导购员");
		}
		return leadmanCom;
	}

	/**
	 * 卡号
	 */
	private TextInputLine getTxtCardNo() {
		if (txtCardNo == null) {
			txtCardNo = new TextInputLine();
			txtCardNo.setName("卡号");
		}
		return txtCardNo;
	}

	/**
	 * 会员名称
	 */
	private TextInputLine getTxtName() {
		if (txtName == null) {
			txtName = new TextInputLine();
			txtName.setName("会员名称");
		}
		return txtName;
	}

	/**
	 * 取卡类型选择框
	 */
	private CardTypeComboBox getCtComboBox() {
		if (ctComboBox == null) {
			ctComboBox = new CardTypeComboBox();
			ctComboBox.setName("卡类型");
			ctComboBox.setSelectAll("所有卡类型");
			ctComboBox.setAddNewActionCommand("会员卡类型");
		}
		return ctComboBox;
	}

	/**
	 * 构造查询条件面板的组件
	 */
	@Override
	protected void constructSearchComponents() {
		super.constructSearchComponents();
	}

	/**
	 * 取selectCompanies
	 * 
	 * @return
	 */
	@Override
	protected SelectCompanyWindow getSelectCompanyWindow() {
		// The window is created once for the login company, but its name is set again on every
		// call; fireDistItemChanged later points this same cached window at another company.
		if (scWin == null) {
			scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
		}
		scWin.setName("零售店");
		return scWin;
	}

	/**
	 * 设用户类型
	 */
	@Override
	public void setUserType(String userType_) {
		if (GF.isBlank(userType_))
			return;
		// Blank input is ignored, but any other text must be an integer, or new Integer throws
		// NumberFormatException.
		getCbUserType().setSelectedItemByKey(new Integer(userType_));
	}

	@Override
	protected SBTSimplePanel getOtherConditionPanel() {
		// 构造tabbedPane,放在标签为"其他查询条件"的那页里面
		GridBagLayout gridbag = new GridBagLayout();
		// Creates a new panel on each call, but fills it with the cached components. The begin
		// quantity, discount and price fields get width 2 and their end partners width 1, and each
		// group ends with an empty SBTLabel filler.
		SBTSimplePanel otherConditionPanel = new SBTSimplePanel();
		otherConditionPanel.setLayout(gridbag);

		// ============================统计条件part1s
		makeLabeledField(otherConditionPanel, getTxtBeginQty(), gridbag, 2);
		makeLabeledField(otherConditionPanel, getTxtEndQty(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		// ============================统计条件part1e

		// //============================统计条件part2s
		makeLabeledField(otherConditionPanel, getTxtBeginDiscount(), gridbag, 2);
		makeLabeledField(otherConditionPanel, getTxtEndDiscount(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		// //============================统计条件part2e

		// ============================统计条件part3s
		makeLabeledField(otherConditionPanel, getTxtBeginPrice(), gridbag, 2);
		makeLabeledField(otherConditionPanel, getTxtEndPrice(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		// ============================统计条件part3e

		// //============================统计条件part5s
		makeLabeledField(otherConditionPanel, getCbYear(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getCbSeason(), gridbag, 1);
		// 零售卡号，及名称
		makeLabeledField(otherConditionPanel, getTxtCardNo(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(otherConditionPanel, getTxtName(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getCtComboBox(), gridbag, 1);
		// 归口
		makeLabeledField(otherConditionPanel, getItemBackComBox(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);

		setTabbedPaneSize(otherConditionPanel, getQueryPaneDim());
		return otherConditionPanel;
	}

	/**
	 * 取默认的显示面板
	 * 
	 * @return
	 */
	@Override
	protected SBTSimplePanel getMainConditionPanel() {
		// 构造tabbedPane,放在标签为"查询"的那页里面
		GridBagLayout gridbag = new GridBagLayout();
		// The order of the calls below is the on-screen order: retail type and dates, then store
		// selector, guide and organisation type, then product filters, order number, brand and
		// stock quantity, with an empty label closing each row group.
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();

		gridbag = new GridBagLayout();
		searchConditionPanel.setLayout(gridbag);

		// 零售类型:正常，淘宝
		makeLabeledField(searchConditionPanel, getRetailTypeComb(), gridbag, 1);
		// ============================统计时间
		makeLabeledField(searchConditionPanel, getBeginDate(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);

		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

		// 零售店
		layoutRetailCompanys(searchConditionPanel, gridbag, 1);

		// 导购员
		makeLabeledField(searchConditionPanel, getLeadmanCom(), gridbag, 1);

		// 机构类别
		makeLabeledField(searchConditionPanel, getCbUserType(), gridbag, 1);

		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		// ============================产品(查询用)
		makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getCbProduct(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		// ============================订单号
		makeLabeledField(searchConditionPanel, getTxtTorderNo(), gridbag, 1);

		// 品牌及库存数量
		makeLabeledField(searchConditionPanel, getPrdBrandCombox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getBtnInvQty(), gridbag, 1);

		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

		setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
		return searchConditionPanel;
	}

	/**
	 * 把零售店的查询条件布局,运用不同的类别可以对其进行重载
	 * 
	 * @param searchConditionPanel
	 * @param gridbag
	 * @param gridwidth
	 */
	protected void layoutRetailCompanys(SBTSimplePanel searchConditionPanel,
			GridBagLayout gridbag, int gridwidth) {
		// Places the selection window's show line on the panel and enables the window; a subclass
		// can override this to lay out stores differently.
		makeLabeledField(searchConditionPanel,
				getSelectCompanyWindow().getShowLine(), gridbag,
				gridwidth);
		getSelectCompanyWindow().setEnabled(true);
	}

	/**
	 * 取经销商ID
	 */
	@Override
	public String getSalesID() {
		// Returns the distributor combo's selected key as a string, not a retail-store id.
		return GF.encodeToStr(getCbDist().getSelectedItemKey());
	}

	/**
	 * 零售系统查询分销,不用设置客户,
	 * 
	 * @return
	 */
	@Override
	public String getCustomerID() {
		// Always empty, so this panel never supplies a customer id.
		return "";
	}

	/**
	 * 监听分销商/批发商的item change
	 */
	@Override
	public void itemStateChanged(ItemEvent e_) {
		// 过滤deselected的事件
		if (e_.getStateChange() == ItemEvent.DESELECTED)
			return;
		// For a selected key of 5, fireDistItemChanged(5) points the store window at company 5,
		// while a key that parses below zero leaves the window unchanged. DESELECTED events are
		// already dropped above, so each change is handled once.
		if (e_.getSource() == getCbDist()) {
			int companyID = GF.parseInt(getCbDist().getSelectedItemKey());
			if (companyID < 0)
				return;
			fireDistItemChanged(companyID);
		} else if (e_.getSource() == getCbProvince()) {
			// 选择了省，则刷新地级市(城市)ComboBox,否则清空
			Object key = getCbProvince().getSelectedItemKey();
			// A blank province key or the blank sentinel empties the city combo. Any other key is
			// cast to String, the combo is loaded with that province's domestic cities, and then
			// the blank item is selected.
			if (GF.isBlank(key) || key == SBTSelectionItem.SELECT_BLANK_KEY) {
				getCbCity().removeAllItems();
			} else {
				// 取国内城市
				SelectConfig.setComboBoxValue(getCbCity(), City
						.getCHNCities((String) key));
				getCbCity().setSelectedItemByKey(SBTSelectionItem.BLANKITEM);
			}
		}
	}


	/**
	 * 经销商change::
	 * <p>
	 * 配送商改变后，选择的所有零售店框重新刷value
	 */
	protected void fireDistItemChanged(int dist_id) {
		// Protected so that subclasses can react differently when the distributor changes.
		getSelectCompanyWindow().setCompanyUserId(dist_id);
	}

	/**
	 * 取零售类型
	 * 
	 * 例如：正常 或 淘宝等
	 * 
	 * @return
	 */
	@Override
	public String getRetailTypeName() {
		// Returns the selected item's display text, not its key.
		return this.getRetailTypeComb().getSelectedItem().toString();
	}

	/**
	 * 取客户名称:经销商/批发商的名称
	 */
	@Override
	public String getCustomerName() {
		// Returns the distributor combo's selected item as text; ClientStatContainer writes "all
		// distributors" when this is empty.
		return GF.encodeToStr(getCbDist().getSelectedItem());
	}

	/**
	 * 取经销商名称：零售系统 及 零售门店选择的零售店名称
	 */
	@Override
	public String getSalesName() {
		// Returns the selection window's chosen company values as one string; ClientStatContainer
		// writes "all stores" when this is empty.
		return GF.encodeToStr(getSelectCompanyWindow().getCompanyValues());
	}

	/**
	 * 取机构类别条件：即getCbUserType().getSelectedItem().toString();
	 */
	@Override
	public String getUserType() {
		return getCbUserType().getSelectedItem().toString();
	}
}
