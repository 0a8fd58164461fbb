/*
 * Builds the toolbar of the supply-order check screen and wires each button to an
 * AsynActionListener. In each listener, fields set in prepareAction are read later by
 * doActionInBackground and doneBackgroundJob, so one listener instance carries state between its
 * steps. Search, delete and the two order-generation buttons post to the server with a mode
 * parameter and the logged-in company ID. Search and delete reach the bottom panel's
 * CheckSupplyOrderTable through the parent CheckSupplyContainer, which also fills the new sales
 * and attemper orders.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;

import org.jdom.Document;

public class CheckSupplyToolBarPanel extends ImageToolBarPanel {
	private CheckSupplyContainer parentContainer; 
	public static final String CHANGE_CONDITION_PANEL = "面板转换";
	public static final String SELECTALL = "全部选中";
	public static final String CANCELALL = "全部取消";	
	public static final String SHOW_TOTAL_INFO = "显示合计信息";
	public static final String GEN_ATTEMPER = "生成调拨单";
	public static final String GEN_SALES = "生成销售单";
	private CustomImageButton btnChange,btnShowTotol,btnAttemper,btnSales ;
	private static final long serialVersionUID = 20080315L;
		
	public CheckSupplyToolBarPanel(CheckSupplyContainer parentContainer){
		super();
		this.parentContainer = parentContainer;
		init();
	}
	
	private void init() {
		// 55 pixels high; the width is whatever the panel has at construction time.
		setPreferredSize(new Dimension(getWidth() , 55));
		// A one-pixel grey line along the bottom edge only.
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153,153,153)));
		btnChange = new CustomImageButton(CHANGE_CONDITION_PANEL,115);
		btnShowTotol = new CustomImageButton(SHOW_TOTAL_INFO,-1);
		btnAttemper = new CustomImageButton(GEN_ATTEMPER,-1);
		btnSales = new CustomImageButton(GEN_SALES,-1);
	}
	
	/**
	 * List order is toolbar order. Dimension entries become gaps: the separator size after delete,
	 * and a 1 by 40 gap after the total button.
	 */
	protected ArrayList<Object> makeButtonList() {
		Dimension seperatorDim = getSeparator();
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(getBtnDel());
		rtn.add(seperatorDim);		
		// Icons are set and listeners attached as each button is added to the list.
		setImageButtonProperties(btnShowTotol,"/com/cyvitia/common/images/newUI/buttonIcon/retail.png");
		btnShowTotol.addActionListener(getShowTotalActionListener());
		rtn.add(btnShowTotol);
		rtn.add(new Dimension(1,40));
		setImageButtonProperties(btnAttemper,"/com/cyvitia/common/images/newUI/buttonIcon/new.png");
		btnAttemper.addActionListener(getMakeAttemperOrderActionListener());
		rtn.add(btnAttemper);
		setImageButtonProperties(btnSales,"/com/cyvitia/common/images/newUI/buttonIcon/edit.png");
		btnSales.addActionListener(getMakeSalesOrderActionListener());
		rtn.add(btnSales);
		rtn.add(getBtnExport());
		return rtn;
	}
    
    public void setConditionBtnText(String text){
    	btnChange.setText(text);
    }
    
    public boolean getSearchBtnEnable(){
    	return getBtnSearch().isEnabled();
    }

    public void setSearchBtnEnable(boolean state_){
    	getBtnSearch().setEnabled(state_);
    }  	  

    public void removeAllActionListener(ActionListener al_) {
	}

    public void addAllActionListener(ActionListener al_) {
    }  

	public void setDefaultProperties() {
		
	}	
	/**
	 * 生成销售单.
	 */
	private AsynActionListener getMakeSalesOrderActionListener(){
		AsynActionListener rtn = new AsynActionListener(){
			// A fresh sales order is created on every click.
			OrderSales newSales; 
			Vector<Key> orderVec_ = null;
			public boolean prepareAction(ActionEvent e) {
				newSales = OrderSales.getNewSalesOrder();
				orderVec_ = parentContainer.doSales(newSales);
				// A null key vector from doSales makes prepareAction return false, so the new
				// sales order is neither saved nor finished.
				if (orderVec_ ==null){
					return false;
				}
				return true;
			}
			public void doActionInBackground(ActionEvent e) {
				// The finish request follows only when the order reports that it was saved.
				newSales.saveWrapper(null);
				if (newSales.getIsSaved() && orderVec_ != null){
					// Posts the collected order keys with mode=finishSupply under the logged-in
					// company ID.
					String actionStr = "18046"+
					"&mode=finishSupply&companyID=" + SBTCtapi.getLoginCompanyUserID() ;
					SbtHttpComm.getPostResult(actionStr,orderVec_);
				}
			}
		};		
		return rtn;
	}
	
	/**
	 * 生成调拨单.
	 */
	private AsynActionListener getMakeAttemperOrderActionListener(){
		AsynActionListener rtn = new AsynActionListener(){
			private OrderAttemper newAttemper; 
			private Vector<Key> orderVec_;
			public boolean prepareAction(ActionEvent e) {
				// A fresh attemper order is created on every click. Unlike the sales action, a null
				// vector does not cancel; it only skips the finish call.
				newAttemper = OrderAttemper.getNewAttemperOrder();
				// doAttemper fills the new attemper order and returns the keys of the orders to
				// finish afterwards.
				orderVec_ = parentContainer.doAttemper(newAttemper);
				return true;
			}
			public void doActionInBackground(ActionEvent e) {
				newAttemper.saveWrapper(null);
				// Sends the same finish request as the sales action, only after a successful save
				// and when keys were returned.
				if (newAttemper.getIsSaved() && orderVec_ != null){
					String actionStr = "18046"+
					"&mode=finishSupply&companyID=" + SBTCtapi.getLoginCompanyUserID();
					SbtHttpComm.getPostResult(actionStr,orderVec_);	
				}
			}
		};		
		return rtn;
	} 
	/**
	 * 显示合计信息.
	 */
	private AsynActionListener getShowTotalActionListener() {
		AsynActionListener rtn = new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				// All the work happens here, and returning false means no background step follows.
				CheckSupplyToolBarPanel.this.parentContainer.showTotalInfo();
				return false;
			}
		};
		return rtn;
	}

	/**
	 * 执行删除操作.
	 */
	protected AsynActionListener getDeleteActionListener() {
		AsynActionListener rtn = new AsynActionListener() {
			private CheckSupplyOrderTable theOrderTable; // 保存需要操作的表(补货单)
			private CSTObject objReturnedFromServer; // 保存返回来的消息
			private Vector<Object> orderIDVec;

			public boolean prepareAction(ActionEvent e) {
				// The table is fetched on every click, so it is read as it is at that moment.
				theOrderTable = CheckSupplyToolBarPanel.this.parentContainer
						.getBottomPanel().getCheckSupplyOrderTable();
				// Columns are located by their titles rather than by fixed positions.
				int selIndex = theOrderTable
						.getColumnIndexByModel("选择");
				int orderIDIndex = theOrderTable
						.getColumnIndexByModel("KEY_COLUMN_NAME");
				int statusIndex = theOrderTable
						.getColumnIndexByModel("状态");
				orderIDVec = new Vector<Object>();// 要删除的订单.
				for (int i = 0; i < theOrderTable.getRowCount(); i++) {
					// A tick cell counts only when its text form is exactly "true"; any other
					// value is passed over.
					if (GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(i,selIndex)).equals("true")) {
						String status = GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(i,statusIndex));
						// A single ticked row with status 已结束 aborts the whole delete after a
						// warning naming its 单据号, even if other ticked rows could be removed.
						if ("已结束".equals(status)){     
							int orderNoIndex = theOrderTable//单据号
								.getColumnIndexByModel("单据号");
					        String orderNo = GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(i,orderNoIndex));
							FunctionWindow.displayWarningMesg("单据"+orderNo+" 已结束, 不能删除!");
							return false;
						}
						else{	
							Object orderID = theOrderTable.getValueAtColumnModelIndex(i,orderIDIndex);
							orderIDVec.add(orderID);
						}
					}
				}
				// When nothing is ticked, the user is warned and the delete stops.
				if (orderIDVec.size() < 1) {
					FunctionWindow.displayWarningMesg("没选中单据，请重新选择！");
					return false;
				}

				// Only a Yes answer lets the delete go ahead.
				if (javax.swing.JOptionPane.showConfirmDialog(
						CheckSupplyToolBarPanel.this.parentContainer, "确定要删除已选单据吗?",
						"提示", javax.swing.JOptionPane.YES_NO_OPTION) == javax.swing.JOptionPane.YES_OPTION) {
					return true;
				} else {
					return false;
				}
			}

			public void doActionInBackground(ActionEvent e) {
				String actionStr = "18046"
					+ "&mode=deleteCheckSupply"
					+ "&companyID=" + SBTCtapi.getLoginCompanyUserID();
				// Sends the collected key values with mode=deleteCheckSupply and keeps the reply
				// for doneBackgroundJob.
				objReturnedFromServer = SbtHttpComm.getPostResult(actionStr, orderIDVec);
			}
			public void doneBackgroundJob(ActionEvent e) {
				// A null reply shows nothing. Only the exact message 删除成功 removes the rows through
				// the parent container; any other message is shown to the user as it is.
				if (objReturnedFromServer != null) {
					if ("删除成功".equals(objReturnedFromServer.getMessage())) {
						FunctionWindow.displayInfoMesg("删除成功！");
						CheckSupplyToolBarPanel.this.parentContainer.removeRows(orderIDVec);
					}
					else {
						FunctionWindow.displayInfoMesg(objReturnedFromServer.getMessage());
					}
				}
			}
		};
		return rtn;
	}

	/**
	 * 输出Excel对应的详细操作.
	 */
	protected AsynActionListener getExportActionListener() {
		AsynActionListener rtn = new AsynActionListener() {
			private CheckSupplyOrderTable theOrderTable;
			public boolean prepareAction(ActionEvent e) {
				theOrderTable = CheckSupplyToolBarPanel.this.parentContainer.getBottomPanel().getCheckSupplyOrderTable();
				// The Excel title is set before the export runs in the background.
				theOrderTable.setExcelTopTitle("补货查询");
				return true;
			}
			public void doActionInBackground(ActionEvent e) {
				theOrderTable.exportDataToExcel();
			}
		};
		return rtn;
	}

	/**
	 * 正常情况：点击查询按钮后，从Server端取得补货单.
	 */
	protected AsynActionListener getSearchActionListener() {
		AsynActionListener rtn = new AsynActionListener() {

			private CheckSupplyConditionPanel theConditionPanel;
			private CheckSupplyResultPanel theBottomPanel;
			private Document conditionDom;
			private CSTObject objReturnedFromServer;
			
			public boolean prepareAction(ActionEvent e) {
				theBottomPanel = parentContainer.getBottomPanel();
				theConditionPanel = parentContainer.getConditionPanel();
				// Rows are cleared before the condition is read, so a null condition leaves the
				// table empty and cancels the search.
				theBottomPanel.getCheckSupplyOrderTable().removeAllRows();
				conditionDom = theConditionPanel.getSearchCondition();
				if (conditionDom == null) {
					return false;
				}
				return true;
			}

			public void doActionInBackground(ActionEvent e) {
				String actionStr = "18046" +
					 "&mode=checkOrderSearch" + 
					"&companyID=" + SBTCtapi.getLoginCompanyUserID();
				// Posts the condition document with mode=checkOrderSearch, and doneBackgroundJob
				// reads the reply.
				objReturnedFromServer = SbtHttpComm.getPostResult(actionStr ,conditionDom);
			}

			public void doneBackgroundJob(ActionEvent e) {
				boolean noData = false;
				TableDataVector<?> rtn_ = null ; 
				// A null reply and an empty result vector both end with the same warning and leave
				// the table empty.
				if (objReturnedFromServer == null) {
					noData = true;
				} 
				else{
					rtn_ = (TableDataVector<?>) objReturnedFromServer.getReturnObject();				
					if (rtn_.size() < 1){
						noData = true;
					}
				}
				if (noData) {
					FunctionWindow.displayWarningMesg("没有找到符合条件的数据!");
					return;
				} 
				String status_;
				// The status chosen in the condition panel prefixes the border title. A status "X"
				// gives "[X] 补 货 单 据 表", while no selection or a blank status gives the plain
				// title.
				SBTSelectionItem statusItem = (SBTSelectionItem) theConditionPanel.getCbInvStatus().getSelectedItem();
				if (statusItem == null)
					status_ = "";
				else
					status_ = statusItem.toString();
				String border_title;
				if (GF.isBlank(status_)) {
					border_title = "补 货 单 据 表";
				} 
				else {
					border_title = "[" + status_ + "] 补 货 单 据 表";
				}
				theBottomPanel.setBorderTitle(border_title);
				// The panel switch comes before modifyTable fills the table with the returned
				// rows.
				CheckSupplyToolBarPanel.this.parentContainer.changePanel();
				theBottomPanel.getCheckSupplyOrderTable().modifyTable(rtn_);
			}
		};
		return rtn;
	}
}
