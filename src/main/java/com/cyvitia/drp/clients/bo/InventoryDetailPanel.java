/*
 * Shows the container's order item table in a scroll view, framed by a centred titled border that
 * reads the container name, then the current order number, then "明 细 表" (detail table).
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.TitledBorder;

public class InventoryDetailPanel extends OrderDetailPanel {

	private SBTTitledBorder theBorder = new SBTTitledBorder();

	private static final long serialVersionUID = 20070126L;

	public InventoryDetailPanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
	}

	@Override
	protected void initComponents() {
		// removeAll makes repeated calls rebuild the panel instead of stacking tables. The scroll
		// area gets the panel height minus 55, so a 400-pixel panel gives 345.
		removeAll();
		JTableObject theTableObject_ = getOrderContainer().getItemTable();
		detailScrollPanel = theTableObject_.getTableView();
		detailScrollPanel.setBackground(new Color(255, 255, 255));

		int detail_height_ = getHeight() - 55;
		detailScrollPanel.setPreferredSize(new Dimension(getWidth(),
				detail_height_));
		theBorder.setTitleJustification(TitledBorder.CENTER);
		setTitle();
		setBorder(theBorder);
		setLayout(new BorderLayout());

		add(detailScrollPanel, BorderLayout.CENTER);
	}

	/**
	 * Without a current order, the title is only the container name plus the suffix.
	 * InventoryContainer.setOrder calls this after every order change.
	 */
	public void setTitle() {
		OrderContainer myParentContainer_ = getOrderContainer();
		String order_no_ = myParentContainer_.getName();
		OrderFashion theOrder_ = myParentContainer_.getOrder();
		if (theOrder_ != null) {
			order_no_ += " " + theOrder_.getOrderNoClean();
		}

		theBorder.setTitle(order_no_ + " 明 细 表");
	}
}
