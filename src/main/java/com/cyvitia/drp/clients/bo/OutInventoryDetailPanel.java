package com.cyvitia.drp.clients.bo;

/**
 *  used to show the OrderInvOut information
 */
public class OutInventoryDetailPanel extends InventoryDetailPanel {
	private static final long serialVersionUID = 20070131L;  //序列化后的物理模型版本号，记得适当改动

	/**
	 * Adds nothing to the base panel; the separate type lets outbound orders get their own detail
	 * view.
	 */
	public OutInventoryDetailPanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
	}

}
