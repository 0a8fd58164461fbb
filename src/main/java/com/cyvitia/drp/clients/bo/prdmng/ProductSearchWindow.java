/*
 * Builds the product search dialog. initComponents creates the number and name text fields and the
 * category, year and season combo boxes. layoutComponents places them in labelled grid-bag rows
 * above the search and exit buttons. getSearchStr turns the current field values into a query
 * string, adding the category, year and season filters only when those boxes have a selected key.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import org.jdom.Document;

public class ProductSearchWindow extends SearchWindow {
	private TextInputLine productName;
	private TextInputLine productNo;
	private SBTComboBox productType;
	private SBTComboBox cbYear;
	private SBTComboBox cbSeason;
	private JLabel labYear;
	private JLabel labSeason;

	public ProductSearchWindow(Searchable container) {
		super(container);
	}

	protected void initComponents() {
		productName = new TextInputLine(10);
		productNo = new TextInputLine(10);
		productType = SelectConfig.getProductCategoryCombox();
		// Category, year and season start on an empty selection, so an untouched box adds no
		// filter to the query.
		productType.setSelectAll("");
		cbYear = SelectConfig.getYearCombox();
		cbYear.setSelectedItem("");
		cbSeason= SelectConfig.getSeasonCombox();
		cbSeason.setSelectedItem("");
		labYear = new JLabel("年份:");
		labYear.setHorizontalAlignment(JLabel.RIGHT);
		labSeason = new JLabel("季节:");
		labSeason.setHorizontalAlignment(JLabel.RIGHT);
	}

	/**
	 * Each row is a label and a field at gridwidth 1, followed by a filler label at REMAINDER that
	 * ends the row. The button panel reuses the same GridBagLayout and constraints object, so
	 * gridwidth is reset to 1 before each row.
	 */
	protected void layoutComponents() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		SBTClientPanel searchPane = new SBTClientPanel();
		searchPane.setLayout(gridbag);
		c.insets = new Insets(1, 2, 1, 2);

		c.gridwidth = 1;
		productNo.setName("产品货号:");
		makeField(searchPane, new JLabel(productNo.getName()), gridbag, c);
		makeField(searchPane, productNo, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(" "), gridbag, c);

		c.gridwidth = 1;
		makeField(searchPane, new JLabel("产品类别:"), gridbag, c);
		makeField(searchPane, productType, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeField(searchPane, new JLabel("产品名称:"), gridbag, c);
		makeField(searchPane, productName, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeField(searchPane, labYear, gridbag, c);
		makeField(searchPane, cbYear, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeField(searchPane, labSeason, gridbag, c);
		makeField(searchPane, cbSeason, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(""), gridbag, c);

		SBTClientPanel bouttomPanel = new SBTClientPanel();
		bouttomPanel.setLayout(gridbag);
		c.gridwidth = 1;
		makeField(bouttomPanel, new JLabel(""), gridbag, c);
		makeField(bouttomPanel, getSearchBtn(), gridbag, c);
		makeField(bouttomPanel, new JLabel("  "), gridbag, c);
		makeField(bouttomPanel, getExitBtn(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(bouttomPanel, new JLabel(""), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, getBoxLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, bouttomPanel, gridbag, c);

		searchPane.setPreferredSize(new Dimension(1, 2));

		add(searchPane);
	}

	public Document getConditionDom() {
		return null;
	}

	protected String getSearchStr() {
		// The product number is trimmed but the name is not. Example: name "shirt", number " A01
		// ", category key 5, and no year or season give the fixed prefix followed by
		// "&tproduct_name=shirt&tproduct_usrno=A01&tproduct_type_id=5".
		String str = "18035&mode=productSearch&tproduct_name=" + productName.getText()+ "&tproduct_usrno="+productNo.getText().trim();

		Object selectKey = productType.getSelectedItemKey();
		if (selectKey != null)
			str = str + "&tproduct_type_id=" + selectKey.toString();

		// The year and season keys are trimmed and appended only when a key is selected.
		if(cbYear.getSelectedItemKey()!=null)
			str = str + "&tproduct_year=" +cbYear.getSelectedItemKey().toString().trim();

		if(cbSeason.getSelectedItemKey()!=null)
			str = str + "&tproduct_season=" +cbSeason.getSelectedItemKey().toString().trim();

		return str;
	}

	protected void showWindow() {
		// Sets the dialog to 300 wide by 200 high.
		this.setWindowSize(300,200);
	}

	protected String getWindowTitle() {
		return "产品查询";
	}

	private static final long serialVersionUID = 20071117L;
}
