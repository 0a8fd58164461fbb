/*
 * Singleton dialog for creating an initial inventory from an InitInventory. setInitInv stores the
 * inventory and shows the check order it creates in a TBCheckOrderContainer, whose item table
 * shows only the code, name and count columns by default. The confirm and cancel buttons share one
 * listener that tells them apart by action command. Cancel hides the dialog; confirm posts the
 * inventory in the background and then reports the result. updateTotalQtyAndAmountFields copies
 * the order's totals into the header panel.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.CheckOrderItemTable;
import com.cyvitia.drp.clients.bo.Fashion2DWindow;
import com.cyvitia.drp.clients.bo.InitInventory;
import com.cyvitia.drp.clients.bo.OrderCheck;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderHeaderPanel;
import com.cyvitia.taobao.ui.inventory.TBCheckOrderContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TBInitInvDialog extends SBTDialog {
	private TBCheckOrderContainer initInvPanel;
	
	/**
	 * The single instance, created on the first getInstance call.
	 */
	private static TBInitInvDialog theInstance;
	private SBTSimplePanel submitBtnPanel;
	private static final String SUBMIT_TO_CREATE = "确定";
	private static final String CLOSE = "取消";
	private DefaultActionLidstener defaultActionListener;
	private InitInventory initInv;
	private static final long serialVersionUID = 20110629L;
	
	public static TBInitInvDialog getInstance(){
		if(theInstance == null){
			theInstance = new TBInitInvDialog();
		}
		return theInstance;
	}
	
	

	protected void initComponents() {
		TBCheckOrderContainer initInvPanel = getInitInvPanel();
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		c.add(SBTUIManager.getDefaultContentShapedPanel(initInvPanel), BorderLayout.CENTER);
		c.add(getSubmitBtnPanel(), BorderLayout.SOUTH);
		setSize(new Dimension(800, 600));
		Point centerPoint = SBTUIManager.getScreenCenterLocation(this);
		setLocation(centerPoint);
		setTitle("创建期初库存");
	}

	/**
	 * Reads the quantity and amount totals from the order currently in the panel and writes them
	 * to its header, with the amount formatted by Amount.getDisplay.
	 */
	public void updateTotalQtyAndAmountFields(){
		TBCheckOrderContainer ckOrderContainer_ = getInitInvPanel();
		OrderFashion order_ = ckOrderContainer_.getOrder();
		float total_qty_ = order_.getTotalQty();
		float total_amount_ = order_.getTotalAmount();
		OrderHeaderPanel headerPanel_ = ckOrderContainer_.getHeaderPanel();
		headerPanel_.setTotalQty(total_qty_);
		headerPanel_.setTotalAmount(Amount.getDisplay(total_amount_));
	}
	
	public TBCheckOrderContainer getInitInvPanel() {
		if(initInvPanel == null){
			initInvPanel = new TBCheckOrderContainer(){

				private static final long serialVersionUID = 20110930L;

				public CheckOrderItemTable makeNewOrderItemTable() {
					CheckOrderItemTable newItemTable = new CheckOrderItemTable("淘宝网店版实物盘点单明细表2") {
						private static final long serialVersionUID = 20110930L;

						// Only 货号, 名称 and 盘点数量 are visible by default; every other column starts
						// hidden.
						protected boolean isColumnVisibleByDefault(JTableColumn col){
							String columnName = col.getColumnName();
							if (columnName.equals("货号")) {
								return true;
							} else if (columnName.equals("名称")) {
								return true;
							}else if (columnName.equals("盘点数量")) {
								return true;
							} else {
								return false;
							}
						}
					};
					newItemTable.setTable_view_type(Fashion2DWindow.TOTAL_VIEW);
					return newItemTable;
				}
			};
		}
		return initInvPanel;
	}
	
	private SBTSimplePanel getSubmitBtnPanel(){
		if(submitBtnPanel == null){
			submitBtnPanel = new SBTSimplePanel();
			submitBtnPanel.setOpaque(false);
			SBTImageButton submit = new SBTImageButton(SUBMIT_TO_CREATE);
			submit.addActionListener(getDefaultActionListener());
			// The shared listener compares this action command to tell submit from close.
			submit.setActionCommand(SUBMIT_TO_CREATE);
			SBTImageButton cancel = new SBTImageButton(CLOSE);
			cancel.addActionListener(getDefaultActionListener());
			cancel.setActionCommand(CLOSE);
			
			
			submitBtnPanel.add(submit);
			submitBtnPanel.add(cancel);
		}
		return submitBtnPanel;
	}
	
	
	private ActionListener getDefaultActionListener() {
		if(defaultActionListener == null){
			defaultActionListener = new DefaultActionLidstener();
		}
		return defaultActionListener;
	}
	

	/**
	 * One instance serves both buttons; rtnMsg carries the doPost result from the background step
	 * to doneBackgroundJob.
	 */
	class DefaultActionLidstener extends AsynActionListener{
		private String rtnMsg;
		public boolean prepareAction(ActionEvent e){
			String commend = e.getActionCommand();
			if(commend.compareTo(SUBMIT_TO_CREATE) == 0){
				// Only the submit command returns true. The close command hides the dialog first,
				// and any other command falls through to false.
				return true;
			}else if(commend.compareTo(CLOSE) == 0){
				TBInitInvDialog.this.setVisible(false);
			}
			return false;
		}

		public void doActionInBackground(ActionEvent e) {
			InitInventory initInv = TBInitInvDialog.this.getInitInv();
			// doPost runs on the inventory last given to setInitInv.
			rtnMsg = initInv.doPost();
		}

		public void doneBackgroundJob(ActionEvent e) {
			// The exact text 平账成功 counts as success and is replaced by a fixed message; any other
			// returned text is shown as it is.
			if("平账成功".equals(rtnMsg)){
				FunctionWindow.displayInfoMesg("期初库存设置成功!");
			}else{
				FunctionWindow.displayInfoMesg(rtnMsg);
			}
		}
		
	}

	public InitInventory getInitInv() {
		return initInv;
	}
	/**
	 * This uses the initInvPanel field directly, so getInitInvPanel, which initComponents calls,
	 * must have run first; each call replaces the order shown.
	 */
	public void setInitInv(InitInventory initInv) {
		this.initInv = initInv;
		OrderCheck order = this.initInv.createOrderCheck();
		initInvPanel.setOrder(order);
	}

}
