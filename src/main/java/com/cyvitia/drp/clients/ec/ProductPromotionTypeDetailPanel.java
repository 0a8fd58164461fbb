/*
 * Lays out the lower half of the promotion-type screen: a titled border that fills the panel and
 * holds the list of promotion types. The list table is created lazily by getListTable. The panel
 * also keeps the container it was built for.
 */
package com.cyvitia.drp.clients.ec;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTTitledBorder;

import java.awt.BorderLayout;

public class ProductPromotionTypeDetailPanel extends SBTClientPanel {

	private static final long serialVersionUID = 20090713L;

	/**
	 * A back-reference to the owning container, set once in the constructor.
	 */
	private ProductPromotionTypeContainer theProductPromotionTypeContainer;
	private ProductPromotionTypeListTable listTable;

	public ProductPromotionTypeDetailPanel(ProductPromotionTypeContainer productPromotionTypeContainer) {
		theProductPromotionTypeContainer = productPromotionTypeContainer;
	}

	public ProductPromotionTypeContainer getProductPromotionTypeContainer() {
		return theProductPromotionTypeContainer;
	}

	@Override
	protected void initComponents() {
		this.setLayout(new BorderLayout());
		SBTClientPanel theCenterPanel = new SBTClientPanel();
		theCenterPanel.setBorder(new SBTTitledBorder("产品促销类别列表"));
		theCenterPanel.setLayout(new BorderLayout());
		// The table's view component is added, not the table itself, and it takes the center so it
		// fills the titled panel.
		theCenterPanel.add(this.getListTable().getTableView(),
				BorderLayout.CENTER);
		this.add(theCenterPanel, BorderLayout.CENTER);

	}
	
	public ProductPromotionTypeListTable getListTable(){
		// Created on first request and reused afterwards, so the layout and any caller share one
		// table.
		if(listTable == null){
			listTable = new ProductPromotionTypeListTable();
		}
		return listTable;
	}

}
