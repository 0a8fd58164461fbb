/*
 * Split-view toolbar that exposes a save-relation button and builds the table of split result
 * orders. getDestOrdersQueryVector reads the relation list for the container's relation flag and
 * turns each destination order ID into a TBOrder row. The generate button, once created, feeds the
 * original container's current order back into the split container's selection handling.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.SplitRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.dydata.TBOrderRelation;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class TBOrderSplitToolBarPanel extends
		TBOrderMergeAndSplitToolBarPanel {

	private CustomImageButton splitSaveBtn;
	private CustomImageButton splitAddBtn;
	
	private static final long serialVersionUID = 20110903L;
	public TBOrderSplitToolBarPanel(TBOrderContainerSM tBOrderContainerSM_) {
		super(tBOrderContainerSM_);
	}
	
	/**
	 * The returned list holds only the save button.
	 */
	protected ArrayList<CustomImageButton> getActionButtonList(){
		ArrayList<CustomImageButton> rtn = new ArrayList<CustomImageButton>();
		rtn.add(getSplitSaveListBtn());
		return rtn;
	}

	/**
	 * The button and its listener are created on the first call only, so repeated calls never
	 * attach a second listener.
	 */
	protected CustomImageButton getSplitAddListBtn() {
		if (splitAddBtn == null) {
			splitAddBtn = new CustomImageButton("生成", 112);
			setImageButtonProperties(splitAddBtn,
					"/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			splitAddBtn.addActionListener(getSplitAddOrderActionListener());
		}
		return splitAddBtn;
	}
	
	private CustomImageButton getSplitSaveListBtn() {
		if (splitSaveBtn == null) {
			splitSaveBtn = new CustomImageButton("保存关联", 113);
			setImageButtonProperties(splitSaveBtn,
					"/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			splitSaveBtn.addActionListener(getSaveRelationOrdersActionListener());
		}
		return splitSaveBtn;
	}
	
	private AsynActionListener getSplitAddOrderActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// Re-runs the container's selection handling on the order currently held by the
				// original-order container, then leaves the return value to the base
				// prepareAction.
				OrderFashion selectedOrder_ = tBOrderContainerSM.getOriginalOrderContainer().getOrder();
				tBOrderContainerSM.orderSelectedProcess(selectedOrder_);
				return super.prepareAction(e);
			}
		};
	} 

	@Override
	protected HistTableDataVector<TBOrder> getDestOrdersQueryVector() {
		int relationFlag = tBOrderContainerSM.getRelationFlag();
		// The cast assumes every relation stored for this flag is a SplitRelation.
		ArrayList<SplitRelation> rtn = (ArrayList<SplitRelation>) TBOrderRelation.getRelationList(relationFlag);
		HistTableDataVector<TBOrder> dv = new HistTableDataVector<TBOrder>(TBOrder.getTBOrderDUMMY());
		int pos = 0;
		for(int i = 0; i < rtn.size();i++){
			SplitRelation split = rtn.get(i);
			ArrayList<String> order_id_list = split.getDestList();
			for(String order_id :order_id_list){
				// The key's store nick selects which store's dummy runs findObject. For example,
				// relations with destinations {x, y} and {z} give rows x, y, z at positions 0, 1
				// and 2.
				TBOrderKey resultOrderKey = TBOrderKey.makeTBOrderKeyFromTorderID(order_id);
				TBOrder tbOrder = (TBOrder)TBOrder.getTBOrderDUMMY(resultOrderKey.getTaobaoStoreNick()).findObject(resultOrderKey);
				DyDataInfo info = tbOrder.getRowDataVector();
				// Rows are appended in relation order, then in destination order.
				dv.add(pos++, info);
			}
		}
		return dv;
	}
}
