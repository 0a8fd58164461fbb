/*
 * Saves an order edited in a ModifyTBOrderContainer in three phases. prepareAction commits any
 * open cell edit. doActionInBackground sends the order to the server and, for an original order
 * saved under a new id, records a ModifyRelation. doneBackgroundJob shows any error and reloads
 * the order into the container and the invoking list table. setTBOrder must run before the action,
 * because the saved order and its pre-save id come from it.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.dydata.ModifyRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.event.ActionEvent;

public class TBOrderModifyListener extends AsynActionListener {
	/**
	 * A null value means the last save succeeded. It is written in the background phase and read
	 * in doneBackgroundJob.
	 */
	private String errMsg;

	// table 和 cache 中所对应的单据
	private TBOrder tbOrder;

	/**
	 * 无效表示此单据为新单据.
	 */
	private int torder_id_original = -1;

	private static final long serialVersionUID = 20111101L;

	private ModifyTBOrderContainer container;

	/**
	 * 构造函数
	 * 
	 * @param container
	 *            : 修改单据的容器
	 */
	public TBOrderModifyListener(ModifyTBOrderContainer container) {
		this.container = container;
	}

	/**
	 * 设置要保存的单据并记录其原始单据号.
	 * 
	 * @param tbOrder_
	 *            : the tb order
	 * @param invokingTBOrderListTable_
	 *            : 调用此监听器的订单列表
	 */
	public void setTBOrder(TBOrder tbOrder_,
			TBOrderListTable invokingTBOrderListTable_) {
		tbOrder = tbOrder_;
		if (tbOrder != null) {
			// The id is captured before saving so it can be compared with the id the server
			// returns. The long key is narrowed to int here.
			torder_id_original = (int) tbOrder_.getKey()
					.getValue();
		} else {
			torder_id_original = -1;
		}
	}

	public boolean prepareAction(ActionEvent e) {
		// 停止编辑
		container.getItemTable().stopCellEditing();
		return true;
	}

	public void doActionInBackground(ActionEvent e) {
		// Cleared at the start so that a message from an earlier run is not shown again.
		errMsg = null;
		saveOrderAndRelation();
	}

	private void saveOrderAndRelation() {
		// The server reply has three outcomes: an error object, DTObjectNull meaning nothing
		// changed, or a saved order whose id is returned.
		DTObject dtOrder = tbOrder.sentToSBTServer(true, getSBTAsynWorker());
		if (dtOrder instanceof DTErrorObject) {
			errMsg = ((DTErrorObject) dtOrder).getMessage();
			return;
		}

		if (dtOrder instanceof DTObjectNull) {
			errMsg = "单据未修改,不需要保存";
			return;
		}

		if (tbOrder.isOriginal()) {
			// 新记录时则建立一个修改关联
			String newKey = dtOrder.getID();
			int newKeyInt = Integer.parseInt(newKey);

			if (newKeyInt > 0) {
				if (newKeyInt != torder_id_original) {
					ModifyRelation modify = ModifyRelation.getNewInstance();
					String originalId = String.valueOf(torder_id_original);
					modify.setDestOrderID(newKey);
					modify.setSourceOrderID(originalId);
					modify.saveWrapper(null);
				}
			} else {
				errMsg = "保存订单失败~!";
			}
		}

	}

	public void doneBackgroundJob(ActionEvent e) {
		// The refresh that follows runs even when an error was shown.
		if (errMsg != null) {
			FunctionWindow.displayWarningMesg(errMsg);
		}
		OrderFashion oldOrder_ = container.getOrder();

		// 先置空再重设单据,强制刷新界面
		container.setOrder(null);
		container.setOrder(oldOrder_);
		container.getInvokingTBOrderListTable().processData(oldOrder_);
	}
}
