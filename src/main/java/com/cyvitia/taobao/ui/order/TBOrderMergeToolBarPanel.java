/*
 * Gives the order-merge window its toolbar. Each button is built once on first request, and its
 * listener sends the click to the shared container. The container is cast to
 * TBOrderContainerMerge, so the panel only works with that container type. The generate and delete
 * actions run the container's merge or unlink step in prepareAction before handing control to the
 * superclass. The print action merges the selected rows into one order and opens the express-bill
 * dialog on the result container. getDestOrdersQueryVector turns every relation stored under the
 * container's relation flag into a row holding its destination order.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.ExpressInfoDataHandler;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.MergeRelation;
import com.cyvitia.common.dydata.TBExpressInfoData;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.dydata.TBOrderRelation;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

public class TBOrderMergeToolBarPanel extends TBOrderMergeAndSplitToolBarPanel {
	private SBTImageButton mergeDeleteOrderBtn;
	private CustomImageButton mergeAddBtn;
	private CustomImageButton mergeSaveBtn;
	private CustomImageButton mergeDelBtn;
	private CustomImageButton mergePrintBtn;
	private static final long serialVersionUID = 20110903L;

	public TBOrderMergeToolBarPanel(TBOrderContainerSM tBOrderContainerSM_) {
		super(tBOrderContainerSM_);
	}

	@Override
	protected ArrayList<CustomImageButton> getActionButtonList() {
		// The buttons are returned in a fixed order: generate (F1), save relation (F2), delete
		// (F3), print (F10).
		ArrayList<CustomImageButton> rtn = new ArrayList<CustomImageButton>();
		rtn.add(getMergeAddListBtn());
		rtn.add(getMergeSaveListBtn());
		rtn.add(getMergeDelListBtn());
		rtn.add(getMergePrintListBtn());
		return rtn;
	}

	private CustomImageButton getMergePrintListBtn() {
		// Each button is built on the first call and returned as the same instance on later calls,
		// so its listener is attached only once.
		if (mergePrintBtn == null) {
			mergePrintBtn = new CustomImageButton("打印",
					KeyEvent.VK_F10);
			mergePrintBtn.setToolTipText("合并订单打印");
			this.setImageButtonProperties(
					mergePrintBtn,
					"/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			mergePrintBtn.addActionListener(this.getPrintExpressActionListener());
		}
		return mergePrintBtn;
	}
	
	protected CustomImageButton getMergeAddListBtn() {
		if (mergeAddBtn == null) {
			mergeAddBtn = new CustomImageButton("生成", KeyEvent.VK_F1);
			mergeAddBtn.setToolTipText("合并成一个新单据");
			this.setImageButtonProperties(
					mergeAddBtn,
					"/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			mergeAddBtn
					.addActionListener(this.getMergeAddOrderActionListener());
		}
		return mergeAddBtn;
	}

	private CustomImageButton getMergeSaveListBtn() {
		if (mergeSaveBtn == null) {
			mergeSaveBtn = new CustomImageButton("保存关联",
					KeyEvent.VK_F2);
			mergeSaveBtn.setToolTipText("保存生成的关联关系");
			this.setImageButtonProperties(mergeSaveBtn,
					"/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			mergeSaveBtn
					.addActionListener(this.getSaveRelationOrdersActionListener());
		}
		return mergeSaveBtn;
	}

	private CustomImageButton getMergeDelListBtn() {
		if (mergeDelBtn == null) {
			mergeDelBtn = new CustomImageButton("删除",
					KeyEvent.VK_F3);
			this.setImageButtonProperties(mergeDelBtn,
					"/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			mergeDelBtn
					.addActionListener(this.getMergeDeleteOrderActionListener());
		}
		return mergeDelBtn;
	}

	public SBTImageButton getMergeDeleteOrderBtn() {
		// This button is separate from the F3 toolbar button but runs the same unlink step. Each
		// call to getMergeDeleteOrderActionListener returns a new listener instance.
		if (mergeDeleteOrderBtn == null) {
			mergeDeleteOrderBtn = new SBTImageButton();
			mergeDeleteOrderBtn.setName("删除");
			mergeDeleteOrderBtn.setText("删除");
			mergeDeleteOrderBtn
					.addActionListener(this.getMergeDeleteOrderActionListener());
		}
		return mergeDeleteOrderBtn;
	}

	private AsynActionListener getMergeAddOrderActionListener() {
		return new AsynActionListener() {
			// The merge runs inside prepareAction, before the superclass decides whether any
			// background phase follows. A container that is not a TBOrderContainerMerge fails here
			// with ClassCastException.
			public boolean prepareAction(ActionEvent e) {
				((TBOrderContainerMerge) tBOrderContainerSM)
						.createMergeOrder();
				return super.prepareAction(e);
			}
		};
	}

	private AsynActionListener getMergeDeleteOrderActionListener() {
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				((TBOrderContainerMerge) tBOrderContainerSM)
						.delOrderMergeRelation();
				return super.prepareAction(e);
			}
		};
	}

	private AsynActionListener getPrintExpressActionListener() {
		return new AsynActionListener() {
			@SuppressWarnings("unchecked")
			public boolean prepareAction(ActionEvent e) {
				 TBOrderProcessTable processTable = tBOrderContainerSM.getProcessTable();
				 
				 int[] selectRows = processTable.getSelectedRows();
				 // With no rows selected, a warning is shown and false is returned before any
				 // order is touched.
				 if (selectRows.length <= 0) {
					 FunctionWindow.displayWarningMesg("请选择要打印快递单的交易记录!", null);
					 return false;
				 }
				
				 TBOrder [] selectedOrders = new TBOrder[selectRows.length];
				 // Each selected row index is mapped to its TBOrderKey and then to a TBOrder, so
				 // the array keeps the selection's length and order.
				 for (int i = 0; i < selectRows.length; ++i) {
					 int selectedRow = selectRows[i];
					 TBOrderKey key =(TBOrderKey)processTable.getKeyValue(selectedRow);
					 selectedOrders[i] = (TBOrder)TBOrder.getTBOrderDUMMY().findObject(key);
				 }
				
				 // The selected orders are merged using the container's modifying columns. Express
				 // info is attached only to the resulting order, not to the selected ones.
				 TBOrder newTBOrder = (TBOrder) TBOrder.getTBOrderDUMMY().mergeOrders(
						selectedOrders, tBOrderContainerSM.getModifyingColumns());
				 List<ExpressInfoDataHandler> expressInfoList_ = new ArrayList<ExpressInfoDataHandler>();
				 
					TBExpressInfoData.TBExpressInfoDataKey tbExpressInfoDataKey = 
						new TBExpressInfoData.TBExpressInfoDataKey(newTBOrder.getKey());
					TBExpressInfoData tbExpressInfoData = new TBExpressInfoData(tbExpressInfoDataKey);
					// The new express record, keyed by the merged order's key, is added to the
					// cache before the dialog receives it.
					tbExpressInfoData.addToCache();
					
					// 卖家快递信息取自第一张被选中的单据
					TBExpressInfoData tbExpressData = TBExpressInfoData.find(selectedOrders[0].getKey());
					tbExpressInfoData.setSellerExpressInfo(
							tbExpressData.getSellerExpressInfo());
					expressInfoList_.add(tbExpressInfoData);
				// The dialog comes from a static getter and is rebound to the result container
				// before its express list is replaced and it is shown.
				TBExpressBillPrintDialog expressLetterDialog = TBExpressBillPrintDialog.getExpressBillPrintDialog();
				expressLetterDialog.resetTBOrderContainer(((TBOrderContainerMerge)tBOrderContainerSM).getResultOrderContainer());
				expressLetterDialog.setExpressInfoList(expressInfoList_);
				expressLetterDialog.setVisible(true);
				// Returns false after opening the dialog, just as the empty-selection path does.
				return false;
			}
		};
	}

	@Override
	protected HistTableDataVector<TBOrder> getDestOrdersQueryVector() {
		// get relation flag between left and right
		int relationFlag = tBOrderContainerSM.getRelationFlag();

		// get all the relations according to relation flag
		@SuppressWarnings("unchecked")
		ArrayList <MergeRelation> rtn = (ArrayList<MergeRelation>) TBOrderRelation
				.getRelationList(relationFlag);
		HistTableDataVector<TBOrder> dv = new HistTableDataVector<TBOrder>(
				TBOrder.getTBOrderDUMMY());

		MergeRelation merge;
		String order_id;
		// Row i of the vector holds the destination order of relation i, so rows follow the
		// relation list's order. Each destination id is turned into a key and resolved through the
		// DUMMY order of that key's store nick.
		for (int i = 0; i < rtn.size(); i++) {
			merge = rtn.get(i);
			order_id = merge.getDestOrderID();
			TBOrderKey theTBOrderKey_ = com.cyvitia.common.dydata.TBOrderKey
					.makeTBOrderKeyFromTorderID(order_id);
			TBOrder tbOrder = (TBOrder) TBOrder.getTBOrderDUMMY(
					theTBOrderKey_.getTaobaoStoreNick()).findObject(
					theTBOrderKey_);
			DyDataInfo info = tbOrder.getRowDataVector();
			dv.add(i, info);
		}
		return dv;
	}

}
