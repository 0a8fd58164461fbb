/*
 * Singleton split pane that plugs the product price edit page, history list table and toolbar into
 * the generic DyDataContainer flow. getInstance builds it once and shows a new blank price record;
 * reset drops the static so the next call builds a fresh one. putDataToContainer and
 * putInformationToData move the current record into and out of the edit page.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Dimension;

import javax.swing.BorderFactory;

public class ProductPriceContainer extends DyDataContainer<DyProductPrice> {
	private static ProductPriceContainer theInstance;
	private ProductPriceAddNewContainer rightPanel;
	private static final long serialVersionUID = 20071126L;
	
	public static ProductPriceContainer getInstance() {
		if (theInstance == null) {			
			theInstance = new ProductPriceContainer();
			theInstance.showDyData(((ProductPriceAddNewContainer) 
						theInstance.getDyDataEditingPage()).getNewProductPrice()  );
		}
		return theInstance;
	}
	
	@Override
	protected void reset() {
		 theInstance = null;
	}
	private ProductPriceContainer() {
	}

	public int getDefaultSplit() {
		return 0;
	}

	@Override
	public void initComponents() {

		
		// A divider location and size of 0 leave only the right component, the edit page, visible.
		setDividerLocation(0);

		setDividerSize(0);

		setOneTouchExpandable(false);
		
		((ProductPriceAddNewContainer) getDyDataEditingPage()).setPreferredSize(
				new Dimension(getWidth() - 300, getHeight()));

		setRightComponent(rightPanel);
		
		 setBorder(BorderFactory.createEmptyBorder());
	}

	@Override
	public ProductPriceAddNewContainer makeDyDataEditingPage() {
		// Built once and reused, so initComponents and the data transfer methods all act on the
		// same page.
		if (rightPanel == null)
			rightPanel = new ProductPriceAddNewContainer(this);

		return rightPanel;
	}

	@Override
	protected ProductPriceListTable createHistListTable() {
		return ProductPriceListTable.getProductPriceListTable(this);
	}
	@Override
	public DyProductPrice getNewDyData() {
		return ((ProductPriceAddNewContainer) getDyDataEditingPage()).getNewProductPrice();
	}
	@Override
	protected ProductPriceToolBarPanel makeToolBarPanel() {
		ProductPriceToolBarPanel theBarPanel = new ProductPriceToolBarPanel(this);
		
		theBarPanel.setDefaultImageBackground();

		return theBarPanel;
	}

	@Override
	protected void putDataToContainer() {			
		rightPanel.setProductPrice(getDyData());
	}

	@Override
	public void putInformationToData() {		
		rightPanel.saveToProductPrice(getDyData());
	}

	@Override
	public void setToolBarProperty() {	
	}

	@Override
	public String getActionName() {
		return "产品定价";
	}
	@Override
	protected String getDyDataListName() {
		return "产品价格列表";
	}	
	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.PriceManager;
	}
}
