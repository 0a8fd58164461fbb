/*
 * Builds the search condition panel for a receivable order list: a grid of company, order number,
 * series number, pay type, pay way, operator and creation date range fields. Each field is created
 * on the first call of its getter and cached, so the grid and the change-notifier list share the
 * same component instances. Subclasses supply the company combo box, the pay type map and several
 * field names. setValueChangeNotifierComponents registers the fields shown in the grid so their
 * edits get reported, and for the date range it registers both ends as well as the range itself.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CompanyCacheDataComboBox;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.bo.OrderListHeadPanel;
import com.cyvitia.drp.clients.components.ProductBaseMngComboBox;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ReceivableOrderListHeadPanel extends OrderListHeadPanel {

	private TextInputLine txtPayReceiveOrderNo;
	private TextInputLine txtSeriesNo;
	private IntervalDateField timeCreatedPeriod ;  //制单时间
	
	/**
	 * Company picker. Its show line, not the picker itself, is the field placed in the grid.
	 */
	private SelectCompanyWindow scWin;
	private SBTComboBox payTypeCombox;//收款类型
	private ProductBaseMngComboBox payWayCombox;  //收款方式

	/**
	 * Operator filter, taken from EmployeeCombox on the first call of getOperatorCombox.
	 */
	private CacheDataCombobox operatorComBox;
	/**
	 * Built only through getCompanyCombox; getConditionPanel does not place it, because the
	 * company filter in the grid is the picker's show line.
	 */
	private CompanyCacheDataComboBox companyCombox;  // 企业选择


	private static final long serialVersionUID = 20090913L;

	protected abstract CompanyCacheDataComboBox makeCompanyCombox();

	protected abstract String getCompanyComboxName();


	protected abstract String getBorderTitle();

	protected abstract HashMap<Integer, String> makePayTypeMap();

	protected abstract String getPayWayComboxName();

	protected abstract String getPayTypeComboxName();

	protected ReceivableOrderListHeadPanel(ReceivableOrderListContainer parentContainer) {
		super(parentContainer);
		init();
	}

	private void init() {
	}

	/**
	 * Narrows the list container to the sale variant, so this panel must have been built with a
	 * SaleReceivableOrderListContainer or the cast throws ClassCastException.
	 */
	public SaleReceivableOrderListContainer getParentContainer() {
		return (SaleReceivableOrderListContainer) getListContainer();
	}

	protected IntervalDateField getTimeCreatedPeriod() {
		// Created once, so the grid, the notifier list and any caller all work on the same date
		// range instance.
		if (timeCreatedPeriod == null) {
			timeCreatedPeriod = new IntervalDateField();
			timeCreatedPeriod.setName("制单时间");
		}
		return timeCreatedPeriod;
	}

	@Override
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents) {
		// The order matches the grid. The date range is registered as a whole and also through its
		// from and to fields, so each end is registered on its own.
		editingComponents.add(getSelectCompanyWindow());
		editingComponents.add(getTxtPayReceiveOrderNo());
		editingComponents.add(getTxtSeriesNo());

		editingComponents.add(getPayTypeCombox());
		editingComponents.add(getPaywayCombox());

		editingComponents.add(getOperatorCombox());
		editingComponents.add(getTimeCreatedPeriod());
		editingComponents.add(getTimeCreatedPeriod().getFromDateField());
		editingComponents.add(getTimeCreatedPeriod().getToDateField());
	}

	@Override
	protected SBTClientPanel getConditionPanel() {
		// Rows are closed by an empty label with gridwidth REMAINDER. Fields between them use
		// gridwidth 1 and weightx 1.0, so they share the row width evenly.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;

		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);
		theRtnPanel_.setLayout(gridbag);

		// A spacer spanning the rest of the row makes a blank first row above the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, getLayoutOfCompany(), gridbag, c);// 单位名称

		makeLabeledField(theRtnPanel_, getTxtPayReceiveOrderNo(), gridbag, c);
		makeLabeledField(theRtnPanel_, getTxtSeriesNo(), gridbag, c);
		
		// Closes the first field row after company, order number and series number.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);


		// A second REMAINDER spacer right after a row end forms a blank row between the two field
		// rows.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;

		makeLabeledField(theRtnPanel_, getPayTypeCombox(), gridbag, c);
		makeLabeledField(theRtnPanel_, getPaywayCombox(), gridbag, c);

		makeLabeledField(theRtnPanel_, getOperatorCombox(), gridbag, c);

		// Closes the pay type, pay way and operator row; the next spacer adds another blank row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		// The date range goes through makeLabeledDateField, not makeLabeledField, and the spacer
		// below ends its row.
		makeLabeledDateField(theRtnPanel_, getTimeCreatedPeriod(), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		return theRtnPanel_;
	}

	protected TextInputLine getTxtPayReceiveOrderNo() {
		if (txtPayReceiveOrderNo == null) {
			txtPayReceiveOrderNo = new TextInputLine(10);
			txtPayReceiveOrderNo.setName("单号");
		}
		return txtPayReceiveOrderNo;
	}

	protected TextInputLine getTxtSeriesNo() {
		if (txtSeriesNo == null) {
			txtSeriesNo = new TextInputLine(10);
			txtSeriesNo.setName("票号");
		}
		return txtSeriesNo;
	}

	/**
	 * The name comes from the subclass hook getCompanyComboxName, which is read once when the box
	 * is first built.
	 */
	public CompanyCacheDataComboBox getCompanyCombox() {
		if (companyCombox == null) {
			companyCombox = makeCompanyCombox();
			companyCombox.setName(getCompanyComboxName());
		}
		return companyCombox;
	}

	private CacheDataCombobox getOperatorCombox() {
		if (operatorComBox == null) {
			// The add-new command, name and select-all text are then set on the object this
			// factory call returns.
			operatorComBox = EmployeeCombox.getEmployeeCombox();
			operatorComBox
					.setAddNewActionCommand("员工");
			operatorComBox.setName("制单人");
			operatorComBox.setSelectAll("所有制单人");
		}
		return operatorComBox;
	}

	public ProductBaseMngComboBox getPaywayCombox() {
		if (payWayCombox == null) {
			payWayCombox = SelectConfig.getPaymentComboBox();
			payWayCombox.setName(getPayWayComboxName());
		}
		return payWayCombox;
	}

	public SBTComboBox getPayTypeCombox() {
		if (payTypeCombox == null) {
			// Items come from the subclass map of integer ids to labels. The select-all entry gets
			// empty text, so with no type chosen the box looks blank.
			payTypeCombox = new SBTComboBox(makePayTypeMap());
			payTypeCombox.setName(getPayTypeComboxName());
			payTypeCombox.setSelectAll("");//将全部改为空
		}
		return payTypeCombox;
	}

	@Override
	protected void registerFocusComponentOrder() {

	}

	protected SelectCompanyWindow getSelectCompanyWindow() {
		// The picker is bound to the logged-in company user ID, read once when the picker is first
		// created.
		if (scWin == null) {
			scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
		}
		// Runs on every call, outside the null check, so any name set elsewhere is replaced the
		// next time this getter is called.
		scWin.setName("单位名称");
		return scWin;
	}

	protected TextInputLine getLayoutOfCompany() {
		// The grid places the returned show line; the picker itself is only renamed and enabled
		// here.
		SelectCompanyWindow companyName = getSelectCompanyWindow();
		TextInputLine shopName = companyName.getShowLine();

		// This second getter call first resets the name, then this line renames the picker, so the
		// picker keeps this name until getSelectCompanyWindow is called again.
		getSelectCompanyWindow().setName("收货方");
		shopName.setName("收货方");
		companyName.setEnabled(true);
		return shopName;
	}

}
