/*
 * Builds the search-condition form for the adjustment statistics report. Combo boxes for operation
 * type, warehouse, company and, on desktop systems only, distributor are created lazily and
 * cached. The same instances are laid out in a four-row grid with inherited fields, registered for
 * value-change notification, and read back by the getters and addSpecificConditionsToElement. The
 * SBTCtapi desktop and retail checks decide which company components exist and how they behave.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingConstants;

import org.jdom.Element;

public class AdjustStatConditionPanel extends StatConditionPanel {

	/**
	 * 库位HashMap
	 */
	protected HashMap<String, String> WarehouseIDMap = null;
	/** 业务类型Combox */
	private SBTComboBox operationTypecomBox;
	/* 库位Combox */
	private SBTComboBox cbWarehouse;
	/**
	 * Created only on desktop systems and null elsewhere, so getCbCompany can return null.
	 */
	private CacheDataCombobox cbCompany; // 经销商
	private final static long serialVersionUID = 2007_0811L;
	/**
	 * 公司选择Combox
	 */
	private SBTComboBox companyIDcomBox;

	public AdjustStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}

	/**
	 * 设置值变化要通知的组件
	 */
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
		super.setValueChangeNotifierComponents(editingComponents);

		// These are added after the inherited components, and they are the same cached instances
		// used in the layout, so edits to them reach the notifier list.
		editingComponents.add(getOperateionTypeCombox());
		editingComponents.add(getCbWareHouseCombox());

		editingComponents.add(getBizCodeComboBox());

		editingComponents.add(getCompanyIDcomBox());
		// cbCompany exists only on desktop systems, so it is registered only there; otherwise null
		// would be added to the list.
		if (SBTCtapi.isDeskTopSystem())
			editingComponents.add(getCbCompany());
	}

	/**
	 * Empty override, so this step creates no components for this panel.
	 */
	protected void createDistOrSppr() {
	}

	/**
	 * 给Combox赋值 ,库位Combox
	 */
	private SBTComboBox getCbWareHouseCombox() {
		if (cbWarehouse == null) {
			cbWarehouse = new SBTComboBox(getWarehouseMap());
			cbWarehouse.setName("库位");
			// The blank item is both the initial selection and the default key, so a new or reset
			// panel starts with no warehouse chosen.
			cbWarehouse.setSelectedItem(cbWarehouse.getBlankItem());
			cbWarehouse.setDefaultSelectedItemKey(SBTSelectionItem.SELECT_BLANK_KEY);
			cbWarehouse.setSelectAll("所有仓库");
		}

		return cbWarehouse;
	}

	/**
	 * 给Combox赋值 ,业务类型Combox
	 */
	private SBTComboBox getOperateionTypeCombox() {
		if (operationTypecomBox == null) {
			operationTypecomBox = SelectConfig.getOperationTypeCombox();
			operationTypecomBox.setName("业务类型");
			operationTypecomBox.setSelectAll("所有业务类型");
		}
		return operationTypecomBox;
	}
	
	
	public String getWarehouse() {
		// Returns the selected item's display text; AdjustStatContainer compares this text with
		// "true" and "false" when it writes the Excel conditions.
		return this.getCbWareHouseCombox().getSelectedItem().toString();
	}

	public String getWarehouseId() {
		// Returns the selected key, which is "TRUE" or "FALSE" from getWarehouseMap, or the blank
		// key.
		return ((SBTSelectionItem) this.getCbWareHouseCombox().getSelectedItem()).getKeyStringValue();
	}

	/**
	 * 桌面系统下的经销商下拉列表，其他系统返回null
	 */
	private CacheDataCombobox getCbCompany() {
		// Outside desktop systems nothing is created and null is returned, so callers check
		// isDeskTopSystem or null first.
		if (SBTCtapi.isDeskTopSystem()) {
			if (cbCompany == null) {
				cbCompany = SBTCtapi.getDistCombox();
				cbCompany.setName("经销商");
				cbCompany.setAddNewActionCommand("分支机构");
				Integer loginCompany = SBTCtapi.getLoginCompanyUserID();
				// The login company is added as an item and made the default, so the distributor
				// list starts on the user's own company.
				cbCompany.addDefaultItem(loginCompany, SBTCtapi.getLoginCompanyName());
				cbCompany.setDefaultSelectedItemKey(loginCompany);
				cbCompany.setSelectAll("所有经销商");
			}
		}
		return cbCompany;
	}

	protected void constructSearchComponents() {
		super.constructSearchComponents();
	}

	/**
	 * 得到主要条件的panel
	 */
	protected SBTSimplePanel getMainConditionPanel() {
		// Each row places three labeled fields with argument 1, then an empty SBTLabel through
		// makeField with argument 0.
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
		searchConditionPanel.setLayout(gridbag);
		/* 1 */
		makeLabeledField(searchConditionPanel, getBizCodeComboBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getBeginDate(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		/* 2 */
		makeLabeledField(searchConditionPanel, getCompanyIDcomBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getCbProduct(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		/* 3 */

		makeSpecialLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1, "产品名称");

		makeLabeledField(searchConditionPanel, getTxtTorderNo(), gridbag, 1);

		makeLabeledField(searchConditionPanel, getCbWareHouseCombox(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		/* 四 */
		makeLabeledField(searchConditionPanel, getOperateionTypeCombox(), gridbag, 1);

		// On desktop systems row four also holds the distributor combo; otherwise an empty label
		// takes its place.
		if (SBTCtapi.isDeskTopSystem()) {
			SBTLabel labCompany = new SBTPrompt("经销商");
			labCompany.setHorizontalAlignment(SwingConstants.RIGHT);
			makeLabeledField(searchConditionPanel, getCbCompany(), gridbag, 0);
			makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		} else {
			makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

		}

		/* last */
		return searchConditionPanel;
	}

	private SBTComboBox getCompanyIDcomBox() {

		if (companyIDcomBox == null) {
			// Non-retail logins get the distributor combo, with the logged-in company as its
			// default and an empty select-all text.
			if (!SBTCtapi.isRetailSystem()) {// 经销商登陆和单机
				companyIDcomBox = SBTCtapi.getDistCombox();
				if (SBTCtapi.isSelfCompanyLogin()) {
					((CacheDataCombobox) companyIDcomBox).setAddNewActionCommand("分支机构");
				}
				((CacheDataCombobox) companyIDcomBox).setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
				((CacheDataCombobox) companyIDcomBox).setSelectAll("");
			} else { // 零售商登陆
				// Retail logins get a single fixed item for their own company, selected and
				// disabled with the blank item removed, so no other company can be chosen.
				companyIDcomBox = new SBTComboBox();
				companyIDcomBox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
				companyIDcomBox.setSelectedItemByKey(SBTCtapi.getLoginCompanyUserID());
				companyIDcomBox.setEditable(false);
				companyIDcomBox.setEnabled(false);
				companyIDcomBox.removeItem(companyIDcomBox.getBlankItem());

			}
			companyIDcomBox.setName("选择公司");
		}
		return companyIDcomBox;
	}

	/**
	 * 返回经销商分公司的编号。
	 * 
	 * @return 桌面系统时为选中项的Key，未选中时为空串
	 */
	public String getSalesID() {
		// For example, on desktop with an item of key 12 selected the result is "12", and with no
		// selection it is "". Other systems defer to the superclass.
		String salesID = "";
		if (SBTCtapi.isDeskTopSystem() && getCbCompany() != null) {
			Integer salesID_ = (Integer) getCbCompany().getSelectedItemKey();
			if (salesID_ != null) {
				salesID = String.valueOf(salesID_);
			}
		} else {
			salesID = super.getSalesID();
		}
		return salesID;
	}

	/**
	 * 把私有的过滤条件加到Element中去
	 */
	protected void addSpecificConditionsToElement(Element destElement) {
		/* 业务类型 */
		AddComponentValueToElement(destElement, getOperateionTypeCombox(), "adjustType");
		/* 公司编号 */
		AddComponentValueToElement(destElement, getCompanyIDcomBox(), "customerID");
	}

	public HashMap<String, String> getWarehouseMap() {
		// Built on first call; the warehouse combo takes its items from this map.
		if (WarehouseIDMap == null) {
			WarehouseIDMap = new HashMap<String, String>();
			WarehouseIDMap.put("FALSE", "次品库");
			WarehouseIDMap.put("TRUE", "正品库");
		}

		return WarehouseIDMap;
	}

	
	public String getCustomerID() {
		// Always returns an empty string; the company filter is sent as "customerID" from
		// getCompanyIDcomBox instead.
		return "";
	}

	/**
	 * 取得原因代码
	 */
	public String getBizCode() {
		// Returns the selected reason code's text; the container skips the Excel line when this is
		// "".
		return this.getBizCodeComboBox().getSelectedItem().toString();
	}

	/**
	 * 取得业务类型
	 */
	public String getOperationTypecomBox() {
		return this.getOperateionTypeCombox().getSelectedItem().toString();
	}

	public String getTorderNo() {
		// Returns the order-number text; an empty value omits the order-number line from the Excel
		// conditions.
		return this.getTxtTorderNo().getText();

	}


}
