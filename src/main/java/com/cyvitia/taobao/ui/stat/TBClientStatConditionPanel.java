/*
 * Condition panel for Taobao sales statistics that reuses the fields of ClientStatConditionPanel
 * but lays out only some of them. getMainConditionPanel and getOtherConditionPanel each place
 * labelled fields in pairs in a GridBagLayout, with an empty label after each pair, and size both
 * tabs with getQueryPaneDim. The sales ID is the current Taobao store ID from SBTTBapi, and the
 * customer, sales and retail-type names are fixed texts.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.drp.clients.report.ClientStatConditionPanel;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.GridBagLayout;

import org.jdom.Element;

/**
 * 淘宝销售统计的条件面板：统计当前淘宝店的淘宝订单，没有零售店、导购员、机构类别等零售条件
 */
public class TBClientStatConditionPanel extends ClientStatConditionPanel {

	private static final long serialVersionUID = 20080723L;

	public TBClientStatConditionPanel(StatContainer statContainer_) {
		super(statContainer_);
	}

	@Override
	protected void constructSearchComponents() {
		// The parent creates the fields first; only after that can their names be changed to the
		// product wording.
		super.constructSearchComponents();
		getCbProduct().setName("宝贝货号:");
		getTxtProductName().setName("宝贝名称:");
	}

	/**
	 * Taobao orders carry no retail shop, guide or organisation type, so only the store (as sales
	 * ID) is sent beside the common conditions.
	 */
	@Override
	protected void addSpecificConditionsToElement(Element destElement) {
	}

	@Override
	protected SBTSimplePanel getMainConditionPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
		searchConditionPanel.setOpaque(false);
		searchConditionPanel.setLayout(gridbag);
		// Main tab pairs: begin and end date, product type with Taobao order number, then product
		// code with product name.
		makeLabeledField(searchConditionPanel, getBeginDate(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtTorderNo(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(searchConditionPanel, getCbProduct(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
		return searchConditionPanel;
	}

	@Override
	protected SBTSimplePanel getOtherConditionPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel otherConditionPanel = new SBTSimplePanel();
		otherConditionPanel.setLayout(gridbag);
		// Other tab pairs: quantity range, discount range and price range, each as begin and end.
		makeLabeledField(otherConditionPanel, getTxtBeginQty(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getTxtEndQty(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(otherConditionPanel, getTxtBeginDiscount(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getTxtEndDiscount(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		makeLabeledField(otherConditionPanel, getTxtBeginPrice(), gridbag, 1);
		makeLabeledField(otherConditionPanel, getTxtEndPrice(), gridbag, 1);
		makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
		setTabbedPaneSize(otherConditionPanel, getQueryPaneDim());
		return otherConditionPanel;
	}

	@Override
	public String getSalesID() {
		// With no store chosen this falls back to the logged-in company, as getTaobaoStoreID does.
		return Integer.toString(SBTTBapi.getTaobaoStoreID());
	}

	@Override
	public String getCustomerName() {
		return "淘宝网店";
	}

	@Override
	public String getSalesName() {
		return "淘宝网店";
	}

	@Override
	public String getRetailTypeName() {
		return "淘宝订单";
	}
}
