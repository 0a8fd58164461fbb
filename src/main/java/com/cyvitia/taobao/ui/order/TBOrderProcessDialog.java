/*
 * Provides a 1100x800 frame that hosts one TBOrderContainerSM at a time. Each call to
 * showTBOrderContainer swaps in the container's panel, resets it, fills its process table from the
 * given vector, and loads the first row's order into the original-order container. The frame is
 * then centred on screen and shown.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

public class TBOrderProcessDialog extends SBTFrame {
	private TBOrderContainerSM tbOrderContainerSM;
	private static final long serialVersionUID = 20110819L;

	public TBOrderProcessDialog() {
		super();
		this.setSize(new Dimension(1100, 800));
	}

	public TBOrderContainerSM getTbOrderContainerSM() {
		return tbOrderContainerSM;
	}

	public void showTBOrderContainer(TBOrderContainerSM tbOrderContainer_,
			HistTableDataVector<TBOrder> dv) {
		this.tbOrderContainerSM = tbOrderContainer_;
		// Old content is removed first, so reusing the frame for another container does not stack
		// panels.
		getContentPane().removeAll();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(
				SBTUIManager.getDefaultContentShapedPanel(tbOrderContainerSM),
				BorderLayout.CENTER);

		this.setTitle(tbOrderContainer_.getName());
		// The container is reset before the table is filled, so that the default order is set last
		// and stays.
		tbOrderContainer_.reset();

		TBOrderProcessTable processedTable = tbOrderContainer_
				.getProcessTable();
		processedTable.modifyTable(dv);
		processedTable.populateTable(false);
		showDefaultOrderToOrderContainer(dv);

		Point p = SBTUIManager.getScreenCenterLocation(this);
		this.setLocation(p);
		this.setVisible(true);
	}

	private void showDefaultOrderToOrderContainer(HistTableDataVector<TBOrder> dv) {
		// Requires at least one row; the first row's key is resolved to a TBOrder, which becomes
		// the original container's order.
		DyDataInfo theDyDataInfo = dv.get(0);
		TBOrderKey orderKey = (TBOrderKey)theDyDataInfo.getKey();
		TBOrder theTBOrder = (TBOrder) TBOrder.getTBOrderDUMMY().findObject(
				orderKey);
		tbOrderContainerSM.getOriginalOrderContainer().setOrder(theTBOrder);
	}

	@Override
	protected void initComponents() {
	}
}
