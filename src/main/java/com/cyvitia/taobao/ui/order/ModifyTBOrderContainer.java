/*
 * Holds the editing view for one order and remembers the order list table it was opened from. It
 * lazily builds two listeners, each created once and reused. The first is a TBOrderModifyListener
 * bound to this container. The second is an asynchronous listener that re-syncs the shown TBOrder
 * in three steps: prepareAction captures the order, doActionInBackground calls syncTBOrder and
 * keeps any real error text, and doneBackgroundJob reloads the order into the container, hands it
 * to the invoking table and then shows the warning.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.event.ActionEvent;

/**
 * <p>修改淘宝订单窗口中的订单容器：显示一张订单，保存由TBOrderModifyListener完成，
 * 保存后刷新发起修改的订单列表。</p>
 * <p>在订单明细中修改宝贝关联并保存后，重新从淘宝同步该订单，使明细按新的关联显示。</p>
 */
public class ModifyTBOrderContainer extends TBOrderContainer {

	private static final long serialVersionUID = 20111101L;

	/**
	 * May be null; doneBackgroundJob then skips the list refresh.
	 */
	private final TBOrderListTable invokingTBOrderListTable;
	private TBOrderModifyListener tbOrderModifyListener;
	private AsynActionListener tbPrdLinkSaveActionListener;

	public ModifyTBOrderContainer(String name_, TBOrderListTable invokingTBOrderListTable_) {
		super(name_);
		invokingTBOrderListTable = invokingTBOrderListTable_;
	}

	/**
	 * @return 发起修改的订单列表
	 */
	public TBOrderListTable getInvokingTBOrderListTable() {
		return invokingTBOrderListTable;
	}

	/**
	 * @return 保存订单的监听器，只创建一次
	 */
	public TBOrderModifyListener getTBOrderModifyListener() {
		if (tbOrderModifyListener == null) {
			tbOrderModifyListener = new TBOrderModifyListener(this);
		}
		return tbOrderModifyListener;
	}

	/**
	 * @return 宝贝关联保存后重新同步当前订单的监听器
	 */
	public AsynActionListener getTbPrdLinkSaveActionListener() {
		if (tbPrdLinkSaveActionListener == null) {
			tbPrdLinkSaveActionListener = new AsynActionListener() {
				// The three steps share these fields, and because the listener instance is reused
				// they are reset on every prepareAction.
				private TBOrder tbOrder;
				private String errMsg;

				@Override
				public boolean prepareAction(ActionEvent e) {
					OrderFashion order_ = getOrder();
					if (!(order_ instanceof TBOrder)) {
						// Only a TBOrder can be re-synced, so a null or other kind of order yields
						// false here.
						return false;
					}
					tbOrder = (TBOrder) order_;
					// Clears the error left by a previous run of the same listener.
					errMsg = null;
					return true;
				}

				@Override
				public void doActionInBackground(ActionEvent e) {
					String err_ = tbOrder.syncTBOrder();
					// 同步后服务端返回"保存成功"，不是错误
					if (!GF.isBlank(err_) && !"保存成功".equals(err_)) {
						errMsg = err_;
					}
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					// The order is cleared and then set again so the container redisplays the
					// same, now re-synced, object.
					setOrder(null);
					setOrder(tbOrder);
					if (invokingTBOrderListTable != null) {
						invokingTBOrderListTable.processData(tbOrder);
					}
					if (!GF.isBlank(errMsg)) {
						// The warning comes after the container and list are refreshed, so the
						// updated order is already on screen.
						FunctionWindow.displayWarningMesg(errMsg);
					}
				}
			};
		}
		return tbPrdLinkSaveActionListener;
	}
}
