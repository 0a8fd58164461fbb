/*
 * Builds a menu tree whose selections go to the listener passed to the base panel. initTree adds
 * the retail module's entries as direct children of the root, in display order.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.bo.JXCMenuPanel;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class JXCRetailMenuPanel extends JXCMenuPanel {

	public JXCRetailMenuPanel(TreeSelectionListener tsl) {
		super(tsl);
	}

	public void initTree() {
		DefaultMutableTreeNode theRootNode_ = getRootNode();

		addNode(theRootNode_, TARGET_NEW_SALES);
		addNode(theRootNode_, TARGET_SALES_LIST);
		addNode(theRootNode_, "历史帐查询");
		addNode(theRootNode_, "库存盘点表");
		addNode(theRootNode_, "调整单管理");
		addNode(theRootNode_, "调整单列表");
		addNode(theRootNode_, "调拨单");
		addNode(theRootNode_, "调拨单列表");
		addNode(theRootNode_, "退货单");
		addNode(theRootNode_, "退货单列表");
		
		addNode(theRootNode_, "库存查询");
		addNode(theRootNode_, "刷新数据");
	}

	/**
	 * These fields are public and not final, so a change made before initTree alters the labels of
	 * the first two nodes.
	 */
	public static String TARGET_NEW_SALES = "采购单管理";
	public static String TARGET_SALES_LIST = "采购单列表";


	private static final long serialVersionUID = 20090914l;

}
