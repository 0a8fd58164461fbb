/*
 * Hosts the series price screen as a single shared instance: a split pane whose left side is
 * collapsed and whose right side is the SeriesPriceAddNewContainer editing page. getInstance
 * builds the instance on first use and shows a fresh blank record, and reset drops it so the next
 * call builds another. Data moves between the record and the page through the page itself:
 * putDataToContainer loads the page, and putInformationToData saves from it.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * SeriesPrice.<br>
 * 系列定价<br>
 */

@SuppressWarnings("serial")
public class SeriesPriceContainer extends DyDataContainer<DySeriesPrice> {

	public static final String CLIENT_DISCOUNT_TYPE = "client";

	public static final String CUSTOMER_DISCOUNT_TYPE = "customer";

	private static final long serialVersionUID = 20071203L;

	private static SeriesPriceContainer theInstance;

	private SeriesPriceAddNewContainer rightPanel;

	public static SeriesPriceContainer getInstance() {
		if (theInstance == null) {
			theInstance = new SeriesPriceContainer();
			// The editing page comes from makeDyDataEditingPage, and the page's blank record is
			// what the new screen shows first.
			theInstance
					.showDyData(((SeriesPriceAddNewContainer) theInstance
							.getDyDataEditingPage()).getNewSeriesPrice());
		}
		return theInstance;
	}

	@Override
	protected void reset() {
		theInstance = null;
	}

	private SeriesPriceContainer() {
	}

	public void resetRightPanel(String discount_type) {
		// Rebuilds the page only when it exists and already uses the given discount type, so
		// changed discounts for that type appear on the next layout.
		if (rightPanel != null && discount_type.equals(rightPanel.getDiscountType())) {
			rightPanel.reBuild();
		}
	}

	public int getDefaultSplit() {
		return 0;
	}

	protected void initComponents() {
		// A divider at position 0 with zero size leaves only the right component visible.
		setDividerLocation(0);
		setDividerSize(0);
		setOneTouchExpandable(false);

		SeriesPriceAddNewContainer rightContainer = (SeriesPriceAddNewContainer) getDyDataEditingPage();
		rightContainer.setPreferredSize(new Dimension(this.getWidth()
				- 300, this.getHeight()));
		this.setRightComponent(rightPanel);

		this.setBorder(BorderFactory.createEmptyBorder());
	}

	public SeriesPriceAddNewContainer makeDyDataEditingPage() {
		// The page is created once and reused, so it and its discount rows persist between calls.
		if (rightPanel == null) {
			rightPanel = new SeriesPriceAddNewContainer(this);
		}
		return rightPanel;
	}

	@Override
	protected SeriesPriceListTable createHistListTable() {
		return SeriesPriceListTable.getProductPriceListTable(this);
	}

	public DySeriesPrice getNewDyData() {
		return ((SeriesPriceAddNewContainer) getDyDataEditingPage())
				.getNewSeriesPrice();
	}

	@Override
	protected SeriesPriceToolBarPanel makeToolBarPanel() {
		SeriesPriceToolBarPanel theBarPanel = new SeriesPriceToolBarPanel(this);
		theBarPanel.setDefaultImageBackground();
		return theBarPanel;
	}

	@Override
	protected void putDataToContainer() {
		rightPanel.setSeriesPrice(getDyData());
	}

	public void putInformationToData() {
		rightPanel.saveToSeriesPrice(getDyData());
	}

	public void setToolBarProperty() {
	}

	@Override
	public String getActionName() {
		return "系列定价";
	}

	@Override
	protected String getDyDataListName() {
		return "系列定价列表";
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.PriceManager;
	}
}
