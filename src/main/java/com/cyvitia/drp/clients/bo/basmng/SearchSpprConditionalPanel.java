/*
 * Builds the supplier search form. init creates named text, numeric and province/city inputs, and
 * makeConditionPanel lays them out with a GridBagLayout as three rows of three labeled fields,
 * then a row with a status checkbox, with the search button beneath. getSearchStr supplies the
 * request string for the search. The city combo is obtained from the province combo, and
 * itemStateChanged refills its list for a newly selected province.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.City;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.NumericalInputLine;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * <p>
 * query partner supplier panel
 * </p>
 * 
 */
public class SearchSpprConditionalPanel extends
		DyDataSearchConditionalPanel<SpprBean> implements ItemListener {

	private static final long serialVersionUID = 20090319L;

	private TextInputLine name;
	private TextInputLine bizNo;
	private TextInputLine saleDeputyName;
	private TextInputLine linkman;
	private NumericalInputLine tel;
	private NumericalInputLine mobile;

	private TextInputLine street;

	private ProvinceComboBox province;
	private CityComboBox city;
	
	public SearchSpprConditionalPanel(JXCSearchInfoPanel<SpprBean> jxcInfoPanel) {
		super(jxcInfoPanel);
		init();
	}
	
	/**
	 * Creates every condition input; makeConditionPanel and gainInputFocus read these fields, so
	 * they stay null until init has run after the super constructor.
	 */
	private void init() {
		name = new TextInputLine(10);
		name.setName("供应商名称");
		bizNo = new TextInputLine(10);
		bizNo.setName("业务编码");
		saleDeputyName = new TextInputLine(10);
		saleDeputyName.setName("业务代表");
		linkman = new TextInputLine(10);
		linkman.setName("联系人");
		tel = new NumericalInputLine(10);
		tel.showCalcBtn(false);
		tel.setName("固定电话");
		mobile = new NumericalInputLine(10);
		mobile.showCalcBtn(false);
		mobile.setName("移动电话");
		street = new TextInputLine(10);
		street.setName("街道");
		province = new ProvinceComboBox();
		province.setName("省份");

		// The city combo comes from the province combo instead of being built on its own, which
		// keeps the pair linked.
		city = province.getCityComboBox();
		city.setName("城市");
	}

	@Override
	protected String getSearchStr()
	{
		// Joins a fixed prefix and mode with the logged-in user's ID; for ID 42 the result is
		// 18033&mode=spprSearch&loginuser=42.
		return "18033&mode=spprSearch&loginuser=" + SBTCtapi.getLoginUserID();
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Changing the selection fires DESELECTED for the old item and SELECTED for the new one;
		// returning here means the city list is refilled only once.
		if (e.getStateChange() == ItemEvent.DESELECTED)
			return;
		// reload the city list for the selected province
		if (e.getSource() == province) {
			// The selected province key picks the city list, which replaces the city combo's items
			// before its selection is set by key.
			String key = (String) province.getSelectedItemKey();
			SelectConfig.setComboBoxValue(city, City.getCHNCities(key));
			city.setSelectedItemByKey("");
		}
	}

	@Override
	protected void gainInputFocus() {
		name.requestFocus();
	}

	@Override
	protected SBTClientPanel makeConditionPanel() {
		SBTClientPanel mainPanel = new SBTClientPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Fields stretch horizontally, and weightx 1 on every cell lets all columns share extra
		// width, with 2 pixels of internal padding.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipadx = 2;
		c.ipady = 2;
		c.weightx = 1;

		SBTClientPanel searchPane = new SBTClientPanel();
		searchPane.setOpaque(false);
		searchPane.setLayout(gridbag);

		c.insets = new Insets(3, 2, 3, 2);

		c.gridwidth = 1;
		makeLabeledField(searchPane, name, gridbag, c);
		makeLabeledField(searchPane, bizNo, gridbag, c);
		makeLabeledField(searchPane, saleDeputyName, gridbag, c);

		// A REMAINDER filler label closes each row, so every row holds three label-field pairs.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(searchPane, linkman, gridbag, c);
		makeLabeledField(searchPane, tel, gridbag, c);
		makeLabeledField(searchPane, mobile, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(searchPane, province, gridbag, c);
		makeLabeledField(searchPane, city, gridbag, c);
		makeLabeledField(searchPane, street, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(), gridbag, c);
        // A new checkbox is made on each call; the contains check keeps the same instance from
        // being added to the condition components twice.
        SBTCheckBox querySpprByStatus = new SBTCheckBox("不显示已停用的供应商");
		c.gridwidth = 1;
		makeField(searchPane, new SBTLabel(), gridbag, c);		
		makeField(searchPane, querySpprByStatus , gridbag, c);
		if (!getSearchConditionComponents().contains(querySpprByStatus)) {
			getSearchConditionComponents().add(querySpprByStatus);
		}
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(), gridbag, c);

		SBTClientPanel bottomPanel = new SBTClientPanel();
		bottomPanel.setOpaque(false);
		bottomPanel.add(getSearchBtn());
		
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(searchPane, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		return mainPanel;
	}

}
