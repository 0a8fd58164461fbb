/*
 * Manages purchase payable documents by plugging payable-specific parts into the receivable
 * container: header editing page, detail panel, toolbar, history list, screen names and new blank
 * documents. A lazily created singleton is handed out by getTheInstance, and reset clears it so
 * the next call builds a fresh container. The order header and order item table factories return
 * null, so no order information is shown.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderHeaderPanel;
import com.cyvitia.drp.clients.constants.FunctionGroup;

/**
 * 采购应付款的管理容器
 * 管理采购的应付款单据和其明细
 */
public class PurchasePayableContainer extends ReceivableContainer {
    /**
     * Created on the first getTheInstance call and cleared by reset.
     */
    private static PurchasePayableContainer theInstance;
    
	/**
	 * 标识本类的自定义序列版本号
	 */
	private static final long serialVersionUID = 20081216L;

    public static PurchasePayableContainer getTheInstance() {
    	if(theInstance == null) {
    		theInstance = new PurchasePayableContainer();
    	}
        return theInstance;
    }

    protected PurchasePayableContainer() {
    	// Passes a null main page pane; this is the form the singleton accessor uses.
    	super(null);
	}
    
    protected PurchasePayableContainer(JXCMainPagePane mainPagePane) {
    	super(mainPagePane);
    }

	/**
	 * 应付款单据信息编辑面板
	 */
	public PurchaesPayableHeaderPanel makeDyDataEditingPage() {
	    return new PurchaesPayableHeaderPanel(this);
	}
	
	/**
	 * 创建新的应付款单据列表
	 */
	protected PurchasePayableListTable createHistListTable() {
	    // May reuse a list table already registered under the payable list name instead of
	    // building a new one.
	    return PurchasePayableListTable.getListTable(this);
	}
	
	public void reset() {
    	theInstance = null;
    }
	
	/**
	 * 获取采购应付款的功能名称
	 */
	public String getActionName() {
		return "采购应付单";
	}
	
	/**
	 * 新建采购应付款的数据明细面板
	 */
	protected PurchasePayableDetailPanel makeNewDetailPanel() {
		return		new PurchasePayableDetailPanel(this);
	}
	
	/**
	 * 创建采购应付款的工具栏
	 */
	protected PurchasePayableToolBarPanel makeToolBarPanel() {
		return		new PurchasePayableToolBarPanel(this);
	}

	protected String getSearchScreenName() {
		return "采购应付单查询";
	}
	
	public String getBorderTitle() {
		return	"采购应付单";
		}
	
	protected String getDyDataListName() {
		return "采购应付单";
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.PurchasePayableManager;
	}
	
	public DyPurchasePayable getNewDyData() {
		return	DyPurchasePayable.getNewPurchasePayable();
	}
	
	/**
	 * 应付款单不显示订单信息，不创建订单头面板
	 */
	public OrderHeaderPanel makeOrderHeaderPanel() {
		return null;
	}
	
	/**
	 * 应付款单不创建订单的明细表格
	 */
	protected JOrderItemTable makeNewOrderItemTable() {
		return null;
	}
}
