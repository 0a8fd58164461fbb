/*
 * Adjusts the default statistics buttons for an order summary. The no-show list is the parent's,
 * returned unchanged. The show list starts from the parent's, gains a "业务员" item through
 * addListBtn, and has the "显示库存" and "类别" items passed to removeListBtn.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

/**
 * 汇总统计
 * 
 */
public class OrderShowCollectStatMethods extends StatMethods {
	private static final long serialVersionUID = 2010062L;

	public OrderShowCollectStatMethods(String distTitle_) {
		super(distTitle_);
	}


	@Override
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName() {
		ArrayList<DTStatItemObject> dtsNoShowList = super
				.getDefaultNoShowBtnName();
		
		return dtsNoShowList;
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();
		//分别设成可见
		DTStatItemObject dtsBtnOperator = new DTStatItemObject(
        		false, "业务员");
        addListBtn(dtsShowList, dtsBtnOperator);
        
        DTStatItemObject dtsBtnInvQty = new DTStatItemObject(
        		false, "显示库存");
        
        DTStatItemObject dtsBtnProdType = new DTStatItemObject(
        		false, "类别");
        // These two items are built only to be passed to removeListBtn; nothing here adds them.
        removeListBtn(dtsShowList, dtsBtnInvQty);
        removeListBtn(dtsShowList, dtsBtnProdType);
        
		return dtsShowList;
	}

}
