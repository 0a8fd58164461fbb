/*
 * Shows replenishment suggestions in a fixed vertical split, with the search conditions panel on
 * top and the result table below, and turns the suggested quantities into a new supply, purchase,
 * wholesale or transfer order. A single shared instance is handed out by getInstance, and its
 * toolbar picks which order buttons to show from the login and system type. Each create method
 * first checks the customer id held by the result panel and whether the table has rows, then asks
 * the matching order container for a new order, fills its header fields and hands over to
 * createNewOrder. createNewOrder copies every row with a non-zero suggested quantity into the
 * order.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

public class AskSupplyContainer extends SBTSplitPane implements SplitableToolBarContainer {
	private static final long serialVersionUID = 20071205L;
	public static final String GEN_PURCHASEORDER = "生成采购单";
	public static final String GEN_ATTEMPERORDER = "生成调拨单";
	public static final String GEN_SALESORDER = "生成批发单";
	public static final String GEN_SUPPLYORDER = "生成补货单";
	protected AskSupplyResultPanel theBottomPanel;
	protected AskSupplyConditionPanel theTopPanel;
	private ImageToolBarPanel theToolBarPanel;
	/**
	 * Lazily created by getInstance; the constructor is protected, so subclasses can still build
	 * their own instances.
	 */
	private static AskSupplyContainer theInstance;
	public static AskSupplyContainer getInstance() {
		if(theInstance == null)
			theInstance = new AskSupplyContainer();
		return theInstance;
	}
	/**
	 * Panels are built here, while layout waits for initComponents, which fills the split with the
	 * panels already created.
	 */
	protected AskSupplyContainer() {
		init();
	}
	private void init() {
		theTopPanel = new AskSupplyConditionPanel(this);
		theBottomPanel = getNewBottomPanel();
	}
	/**
	 * Returns the existing panel if there is one; during init the field is still null, so a new
	 * panel is created. Subclasses can override this to supply a different result panel.
	 */
	protected AskSupplyResultPanel getNewBottomPanel() {
		if(theBottomPanel == null)
			theBottomPanel = new AskSupplyResultPanel();
		return theBottomPanel;
	}
	@Override
	protected void initComponents() {
		layoutComponent();
	}
	private void layoutComponent() {
		setOrientation(JSplitPane.VERTICAL_SPLIT);
		setDividerLocation(getDefaultDividerLocation());
		// A zero-width divider leaves the user nothing to drag, so the top panel keeps the height
		// from getDefaultDividerLocation.
		setDividerSize(0);
		setTopComponent(theTopPanel);
		setBottomComponent(SBTUIManager.getDefaultContentShapedPanel(theBottomPanel));
	}

	@Override
	public final JDesktopPane getDesktopPane() {
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;		
	}
	/**
	 * Returns quietly, without a message, if the user declines or no search result has set a
	 * customer id.
	 */
	public void exportToExcel() {
		AskSupplyResultTable listTable = theBottomPanel.getListTable();
		if(listTable == null)
			return;

		if(JOptionPane.showConfirmDialog(
				this,
				"确定要导出吗?",
				"提示",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		
		
		int customer_id = theBottomPanel.getCustomerID();
		if(customer_id < 0)
			return;
		// The customer's company name becomes the sheet's top title, and the search date range, if
		// any, becomes a subtitle.
		DyUsers customer = DyUsers.find(new DyUsersKey(customer_id));
		listTable.setExcelTopTitle(customer.getCompanyName() + "建议补货单");
		listTable.setExcelSmallTitle(getContainerVecForExcel());
		listTable.exportDataToExcel();
	}
	/**
	 * Builds the subtitle lines for the export: one line holding the prefix plus the date string,
	 * or an empty vector when the date string is blank.
	 */
	public Vector<String> getContainerVecForExcel() {
		Vector<String> vec_ = new Vector<String>();
		
		String str_ = "———";
		String dateString = theTopPanel.getDateStringForSearch();
		if(!GF.isBlank(dateString))
			vec_.add(str_ + dateString);
		return vec_;
	}
	/**
	 * A supply order may only be made for the logged-in company's own id. Any other customer gets
	 * a warning pointing to the transfer or wholesale options. A negative id, meaning no result
	 * has been loaded, returns with no message.
	 */
	public void createNewSupply() {
		int customer_id = theBottomPanel.getCustomerID();
		if(customer_id < 0)
			return;
		if(customer_id != SBTCtapi.getLoginCompanyUserID()) {
			FunctionWindow.displayWarningMesg("不能为该零售店生成补货单, 请生成调拨单或销售单。");
			return;
		}
		
		AskSupplyResultTable listTable = theBottomPanel.getListTable();
		if(listTable == null) {
			FunctionWindow.displayWarningMesg("列表内容为空！");
			return;
		}
		
		int row_count = listTable.getRowCount();
		if(row_count == 0) {
			FunctionWindow.displayWarningMesg("列表内容为空！");
			return;
		}
		
		// The panel switch and the new order are set up before items are inserted, so the items go
		// into a freshly set order.
		SBTUIManager.getTopContainer().actionChangePanel("补货单");
		OrderContainer orderContainer = SupplyOrderContainer.getInstance();
		OrderFashion newOrder = orderContainer.getNewOrder();
		orderContainer.setOrder(newOrder);

		createNewOrder(orderContainer);

	}
	/**
	 * In a retail system a purchase order is allowed for any customer. Otherwise only the
	 * logged-in company's own id is accepted.
	 */
	public void createNewPurchase() {
		int customer_id = theBottomPanel.getCustomerID();
		if(customer_id < 0)
			return;
		if(!SBTCtapi.isRetailSystem() 
				&& customer_id != SBTCtapi.getLoginCompanyUserID()) {
			FunctionWindow.displayWarningMesg("不能为该零售店生成采购单, 请生成调拨单或销售单。");
			return;
		}
		
		AskSupplyResultTable listTable = theBottomPanel.getListTable();
		if(listTable == null) {
			FunctionWindow.displayWarningMesg("列表内容为空！");
			return;
		}
		
		int row_count = listTable.getRowCount();
		if(row_count == 0) {
			FunctionWindow.displayWarningMesg("列表内容为空！");
			return;
		}
		
		SBTUIManager.getTopContainer().actionChangePanel("采购单");
		OrderContainer orderContainer = NewPurchaseContainer.getTheInstance();
		OrderFashion newOrder = orderContainer.getNewOrder();
		orderContainer.setOrder(newOrder);

		createNewOrder(orderContainer);
	}

	/**
	 * Callers must already have checked that the table exists and has rows. Columns are looked up
	 * by model name, so the hidden "ID" column can still be read. For example, with 4 rows only
	 * rows 0 to 2 are read, and a row whose quantity is null or zero adds nothing. Each product
	 * goes in under the default colour and size strings, with its quantity as a float.
	 */
	protected void createNewOrder(OrderContainer orderContainer) {
		AskSupplyResultTable listTable = theBottomPanel.getListTable();
		int col_product_id = listTable.getColumnIndexByModel("ID");
		int col_ask = listTable.getColumnIndexByModel("建议补货");
		// the last row is left out
		for(int row = 0; row < listTable.getRowCount() - 1; row ++) {				
			// The id arrives as an Integer and is widened to long to build the product key.
			int product_id = (Integer) listTable.getValueAtColumnModelIndex(row, col_product_id);

			JxcProductKey prd_key_ = ProductJxc.getDUMMY().makeNewKey((long) product_id);
			ProductBean product = ProductBean.findProductBeanByKey(prd_key_);
			Qty qty = (Qty) listTable.getValueAtColumnModelIndex(row, col_ask);
			if(qty == null || qty.isZero())
				continue;
			orderContainer.insertOneItem(product.getProductNo(), 
					SBTCode.getTheInstance().getDefaultColorString(), 
					SBTCode.getTheInstance().getDefaultSizeString(), 
					qty.floatValue());
		}		
	}
	/**
	 * Disabled in a retail system. The customer must differ from the logged-in company, and the
	 * new order's tcustomer_id property and header distributor are set to that customer before
	 * items are added.
	 */
	public void createNewSales() {
		if(SBTCtapi.isRetailSystem())
			return;
		int customer_id = theBottomPanel.getCustomerID();
		if(customer_id < 0)
			return;
		if(customer_id == SBTCtapi.getLoginCompanyUserID()) {
			FunctionWindow.displayWarningMesg("不能销售给自己，请生成采购单。");
			return;
		}
		AskSupplyResultTable listTable = theBottomPanel.getListTable();
		if(listTable == null) {
			FunctionWindow.displayWarningMesg("列表内容为空！");
			return;
		}
		
		int row_count = listTable.getRowCount();
		if(row_count == 0) {
			FunctionWindow.displayWarningMesg("列表内容为空！");
			return;
		}
		SBTUIManager.getTopContainer().actionChangePanel("批发单");
		OrderContainer orderContainer = NewSalesContainer.getTheInstance();
		OrderFashion newOrder = orderContainer.getNewOrder();
		newOrder.setProperty("tcustomer_id", String.valueOf(customer_id));
		orderContainer.setOrder(newOrder);
		
		OrderHeaderPanel headPanel = orderContainer.getHeaderPanel();
		headPanel.setDist(customer_id);
		
		createNewOrder(orderContainer);
	}
	/**
	 * Same checks as createNewSales, but the new order gets the customer as receiver and the
	 * logged-in company as sender. Unlike the other create methods, the panel switch happens only
	 * after the items are inserted.
	 */
	public void createNewAttemper() {
		if(SBTCtapi.isRetailSystem())
			return;
		int customer_id = theBottomPanel.getCustomerID();
		if(customer_id < 0)
			return;
		if(customer_id == SBTCtapi.getLoginCompanyUserID()) {
			FunctionWindow.displayWarningMesg("不能调拨给自己，请生成采购单。");
			return;
		}
		AskSupplyResultTable listTable = theBottomPanel.getListTable();
		if(listTable == null) {
			FunctionWindow.displayWarningMesg("列表内容为空！");
			return;
		}
		
		int row_count = listTable.getRowCount();
		if(row_count == 0) {
			FunctionWindow.displayWarningMesg("列表内容为空！");
			return;
		}
		OrderContainer orderContainer = NewAttemperContainer.getTheInstance();
		OrderFashion newOrder = orderContainer.getNewOrder();
		OrderColumnIdentifier oci = newOrder.getOrderColumnIdentifier();
		
		newOrder.setPropertyValue(oci.getReceiverNameTitle(), customer_id);
		newOrder.setPropertyValue(oci.getSenderNameTitle(), SBTCtapi.getLoginCompanyUserID());
		orderContainer.setOrder(newOrder);

		createNewOrder(orderContainer);
		SBTUIManager.getTopContainer().actionChangePanel("调拨单");
	}
	@Override
	public void doSplitAction(int action) {
		
	}

	@Override
	public final ImageToolBarPanel getToolBarPanel() {
		if(theToolBarPanel == null)
			theToolBarPanel = new AskSupplyToolBarPanel();
		return theToolBarPanel;
	}

	@Override
	public void setToolBarProperty() {
		
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
	}

	@Override
	public String getActionName() {
		return "建议补货";
	}

	@Override
	public void showContainer() {
		
	}

	@Override
	public boolean canShow() {
		// Visibility depends only on the function permission for the replenishment manager group.
		return SBTCtapi.getFuncPermission(FunctionGroup.ASKSUPPLYMANAGER, 0);
	}

	@Override
	public Component getDefaultBottomComponent() {
		return theBottomPanel;
	}

	@Override
	public int getDefaultDividerLocation() {
		// Height in pixels given to the conditions panel, fixed because the divider cannot be
		// dragged.
		return 180;
	}

	@Override
	public Component getDefaultTopComponent() {
		return theTopPanel;
	}
	private class AskSupplyToolBarPanel extends ImageToolBarPanel {
		private static final long serialVersionUID = 20110810L;

		@Override
		protected ArrayList<Object> makeButtonList() {
			ArrayList<Object> rtn = new ArrayList<Object>();
			
			if(SBTCtapi.isRetailSystem() 
					|| !SBTCtapi.isSelfCompanyLogin()) {
				CustomImageButton  makeNewSupply= new CustomImageButton(GEN_SUPPLYORDER,49);
		        setImageButtonProperties(makeNewSupply,"/com/cyvitia/common/images/newUI/buttonIcon/new.png");
		        makeNewSupply.addActionListener(getActionListenerMakeNewSupplyOrder());
		        rtn.add(makeNewSupply);
			} else {
				CustomImageButton  makeNewPurchase= new CustomImageButton(GEN_PURCHASEORDER,50);
		        setImageButtonProperties(makeNewPurchase,"/com/cyvitia/common/images/newUI/buttonIcon/new.png");
		        makeNewPurchase.addActionListener(getActionListenerMakeNewPurchaseOrder());
		        rtn.add(makeNewPurchase);
			}
			if(!SBTCtapi.isRetailSystem()) {
				CustomImageButton  makeNewPurchase= new CustomImageButton(GEN_ATTEMPERORDER,51);
		        setImageButtonProperties(makeNewPurchase,"/com/cyvitia/common/images/newUI/buttonIcon/new.png");
				makeNewPurchase.addActionListener(getActionListenerMakeNewAttemper());

				rtn.add(makeNewPurchase);
				CustomImageButton  makeNewSales= new CustomImageButton(GEN_SALESORDER,52);
		        setImageButtonProperties(makeNewSales,"/com/cyvitia/common/images/newUI/buttonIcon/new.png");
				makeNewSales.addActionListener(getActionListenerMakeNewSalesOrder());

				rtn.add(makeNewSales);
			}			
			rtn.add(this.getBtnExport());
			return rtn;
		}
		@Override
	    protected AsynActionListener getExportActionListener() {
			AsynActionListener rtn = new AsynActionListener() {
	
				@Override
				public boolean prepareAction(ActionEvent e) {
					AskSupplyContainer.this.exportToExcel();
					return false;
				}
			};
			return rtn;
		}
		private AsynActionListener getActionListenerMakeNewAttemper() {
			AsynActionListener rtn = new AsynActionListener() {
	
				@Override
				public boolean prepareAction(ActionEvent e) {
					createNewAttemper();
					return false;
				}
			};
			return rtn;
		}
		private AsynActionListener getActionListenerMakeNewPurchaseOrder() {
			AsynActionListener rtn = new AsynActionListener() {
	
				@Override
				public boolean prepareAction(ActionEvent e) {
					createNewPurchase();
					return false;
				}
			};
			return rtn;
		}
		private AsynActionListener getActionListenerMakeNewSalesOrder() {
			AsynActionListener rtn = new AsynActionListener() {
	
				@Override
				public boolean prepareAction(ActionEvent e) {
					createNewSales();
					return false;
				}
			};
			return rtn;
		}	
		private AsynActionListener getActionListenerMakeNewSupplyOrder() {
			AsynActionListener rtn = new AsynActionListener() {
	
				@Override
				public boolean prepareAction(ActionEvent e) {
					createNewSupply();
					return false;
				}
			};
			return rtn;
		}
	}
}
