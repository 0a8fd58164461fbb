/*
 * Configures the inventory report's search conditions: a single statistics date, a warehouse
 * choice, product filters and a company selector whose form depends on the system mode that
 * SBTCtapi reports. getMainConditionPanel, getCustomerID and getCustomerName all choose between
 * the distributor combo and the company window with the same test, so the id and name read back
 * come from the control that was laid out. The selected values are read back as strings for the
 * query element and for the printable condition text.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import org.jdom.Element;

public class InvStatConditionPanel extends StatConditionPanel {
	private SBTLabel labWarehouse;

	private SBTComboBox cbWarehouse;

	private SBTComboBox cbDist;

	private SelectCompanyWindow scWin;

	private static final long serialVersionUID = 20070811L;

	public InvStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}

	/**
	 * Hiding the begin date and the time-section checkbox before the parent lays out the panel
	 * leaves the end date as the only statistics time.
	 */
	protected void layoutComponents() {
		getBeginDate().setVisible(false);
		getChbTimeSect().setVisible(false);
		super.layoutComponents();
	}

	protected String getBeginDateLabel() {
		return "统计时间";
	}

	protected String getEndDateLabel() {
		return "统计时间";
	}

	/**
	 * Adds the warehouse combo to the list, so changing it is reported like the inherited fields.
	 */
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents) {
		super.setValueChangeNotifierComponents(editingComponents);
		editingComponents.add(getCbWareHouse());
	}

	/**
	 * Built once, with the login company as the default selection; outside retail mode a
	 * select-all entry is also added.
	 */
	protected SBTComboBox getCbDist() {
		if (cbDist == null) {
			cbDist = SBTCtapi.getDistCompanyRetailCombox(SBTCtapi
					.getLoginCompanyUserID());
			cbDist.setName(getDistributorTitle());
			cbDist.addActionListener(getDefaultActionListener());
			((CacheDataCombobox) cbDist).setDefaultSelectedItemKey(SBTCtapi
					.getLoginCompanyUserID());
			if (!SBTCtapi.isRetailSystem()) {
				cbDist.setSelectAll("");
			}
		}
		// This check runs on every call rather than only at creation, so in retail mode the combo
		// is disabled whenever it is fetched.
		if (SBTCtapi.isRetailSystem()) {
			cbDist.setEnabled(false);
		}
		return cbDist;
	}

	protected void createDistOrSppr() {

	}

	public String getWarehouseId() {
		return getCbWareHouse().getSelectedItemKey().toString();
	}

	/**
	 * Built once with a blank item and the TRUE and FALSE warehouse keys, plus ONWAY when not in
	 * simple mode; the prompt label is created here too, so labWarehouse stays null until this
	 * first runs.
	 */
	public SBTComboBox getCbWareHouse() {
		if (cbWarehouse == null) {
			cbWarehouse = new SBTComboBox();
			cbWarehouse.setName("库位");
			cbWarehouse.addBlankItem();
			cbWarehouse.InsertItemAt("TRUE", "正品库");
			cbWarehouse.InsertItemAt("FALSE", "次品库");
			labWarehouse = new SBTPrompt(cbWarehouse.getName());
			labWarehouse.setHorizontalAlignment(SwingConstants.RIGHT);
			if (!SBTCtapi.isSimpleSystem()) {
				cbWarehouse.InsertItemAt("ONWAY", "在途");
			}
		}
		return cbWarehouse;
	}

	protected SelectCompanyWindow getSelectCompanyWindow() {
		int company_id;
		// Retail systems browse the parent company's units, and all other systems browse the login
		// company's units.
		if (SBTCtapi.isRetailSystem())
			company_id = SBTCtapi.getMyFatherCompanyUserID();
		else
			company_id = SBTCtapi.getLoginCompanyUserID();
		// The window is built once with the first id seen; later calls only reset its name.
		if (scWin == null)
			scWin = new SelectCompanyWindow(company_id);
		scWin.setName(getDistributorTitle());
		return scWin;
	}

	protected String getDistributorTitle() {
		return "单位名称";
	}

	protected void constructSearchComponents() {
		super.constructSearchComponents();
	}

	protected SBTSimplePanel getMainConditionPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
		searchConditionPanel.setLayout(gridbag);

		// 统计时间
		makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);

		// 仓位
		makeLabeledField(searchConditionPanel, getCbWareHouse(), gridbag, 1);

		// 产品类别
		makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);

		{
			makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		}

		// 单位名称
		if (SBTCtapi.isRetailSystem() && !SBTCtapi.isRetailStatAll())
			makeLabeledField(searchConditionPanel, getCbDist(), gridbag, 1);
		else
			makeLabeledField(searchConditionPanel, getSelectCompanyWindow()
					.getShowLine(), gridbag, 1);

		// 产品货号
		makeLabeledField(searchConditionPanel, getCbProduct(), gridbag, 1);
		// 产品名称
		makeLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1);
		{
			makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		}

		// Color and size filters are offered only outside total-system mode.
		if (!(SBTCtapi.isTotalSystem())) {
			makeLabeledField(searchConditionPanel, getCbColor(), gridbag, 1);

			makeLabeledField(searchConditionPanel, getCbSize(), gridbag, 1);
		}

		// 条码
		makeLabeledField(searchConditionPanel, getTxtBarcode(), gridbag, 1);

		{
			makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		}

		{
			setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
		}

		// The inventory-quantity checkbox is forced on and hidden, so the user cannot clear it
		// while it still sits in the panel.
		SBTCheckBox checkbox = getBtnInvQty();
		checkbox.setSelected(true);
		checkbox.setVisible(false);
		makeField(searchConditionPanel, checkbox, gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		return searchConditionPanel;
	}

	public String getCustomerID() {
		if (SBTCtapi.isRetailSystem() && !SBTCtapi.isRetailStatAll()) {
			return GF.encodeToStr(getCbDist().getSelectedItemKey());
		} else
			return GF.encodeToStr(getSelectCompanyWindow().getValue()
					.getKeyValue());
	}

	/**
	 * Each attribute is written only when GF.parseIntS returns non-null for its string, and the
	 * attribute holds the original string, not the parsed array.
	 */
	protected void addCustomerAndSalesID(Element destElement) {
		String sales_id = getSalesID();
		String customerID = getCustomerID();
		int[] custom = GF.parseIntS(customerID);
		int[] sales = GF.parseIntS(sales_id);
		if (custom != null)
			destElement.addAttribute("customerID", customerID);
		if (sales != null)
			destElement.addAttribute("salesID", sales_id);
	}

	public String getWarehouse() {
		return GF.encodeToStr(getCbWareHouse().getSelectedItemKey());
	}

	/**
	 * Uses the same condition as getCustomerID, so the name comes from the control that is shown.
	 */
	public String getCustomerName() {
		if (SBTCtapi.isRetailSystem() && !SBTCtapi.isRetailStatAll()) {
			return GF.encodeToStr(getCbDist().getSelectedItem());
		} else {
			return GF.encodeToStr(getSelectCompanyWindow().getCompanyValues());
		}
	}

	/**
	 * An end date of "X" gives the prefix followed by X; a blank end date leaves the bare prefix,
	 * which is cleared to "", and callers treat that as no date condition.
	 */
	public String getDateStringForSearch() {
		String timeSelect_ = "统计时间为：";
		if (!GF.isBlank(getEndDateForSearch())) {
			timeSelect_ += getEndDateForSearch();
		}
		if (timeSelect_.equals("统计时间为：")) {
			timeSelect_ = "";
		}
		return timeSelect_;
	}
}
