/*
 * Shows the inventory history query screen as one shared pane, with a header panel of query fields
 * on top and a read-only detail table below. The header's search posts a query built from
 * getQueryStr and passes the reply to showOrderList, which fills the detail table, and export
 * writes that table to Excel. init runs from the constructor and must create both panels before
 * initComponents places them. The split sits at a fixed location of 180 with a divider of zero
 * size.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;

//历史帐查询容器
public class InventoryHistListContainer extends JXCVPane implements SplitableToolBarContainer
{
	//构造器
	protected InventoryHistListContainer()
	{
		init();
	}

	//获得唯一实例
	public static InventoryHistListContainer getTheInstance()
	{
		// The instance is created on the first call, and each later call returns that same object,
		// so every caller shares one header panel and one detail panel.
		if (theOnlyInstance == null)
		{
			theOnlyInstance = new InventoryHistListContainer();
		}

		return theOnlyInstance;
	}

	//获得ToolBarPanel
	public ImageToolBarPanel getToolBarPanel()
	{
		return null;
	}

	//设置工具条属性
	public void setToolBarProperty()
	{}

	//获得名称
	public String getName()
	{
		return "历史帐查询";
	}

	protected void initComponents()
	{
		setTopComponent(theInventoryHistListHeadPanel);
		setBottomComponent(theInventoryHistListDetailPanel);
		setDividerLocation(getDefaultDividerLocation());
		// A divider size of zero leaves no visible divider bar, so the split stays at the location
		// set above.
		setDividerSize(0);
	}

	//获得容器
	public final JDesktopPane getDesktopPane()
	{
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}
    
	protected String getQueryStr()
    {
    	// The string is a fixed prefix plus a mode parameter and the company ID from
    	// getInvCompanyID. For a company ID of 5 this gives
    	// "18010&mode=searchHistoryList&companyID=5".
    	return "18010&mode=searchHistoryList&companyID=" + getInvCompanyID();
    }
    
    protected int getInvCompanyID()
    {
    	return SBTCtapi.getLoginCompanyUserID();
    }        
	public void showOrderList(CSTObject obj)
	{
		JTableObject table = theInventoryHistListDetailPanel.getJTableObject();
		// A reply with no return object counts as a failure: the table is replaced by an empty one
		// showing the prompt, and no warning is shown.
		if (obj.getReturnObject() == null)
		{
			//出错
			table.showEmptyTableWithPrompt("系统错误，请重新再试一遍，如再有错误，请联系客户服务");
		  	return;
		}
		
		@SuppressWarnings("unchecked")
		TableDataVector allOrders = (TableDataVector) obj.getReturnObject();
		
		table.modifyTable(allOrders);
        table.setEditable(false);
                      
		if (!GF.isBlank(obj.getWarningMesgInHtml()))
		{ //显示警告信息
			FunctionWindow.displayWarningMesg(obj.getWarningMesgInHtml());
		}
	}

	/**
	 * 界面初始化
	 */
	private void init()
	{
		theInventoryHistListHeadPanel = new InventoryHistListHeaderPanel(this);
		theInventoryHistListDetailPanel = new InventoryHistListDetailPanel();
	}

	public boolean canShow()
	{
		return SBTCtapi.getFuncPermission(FunctionGroup.HistoryManager, 0);
	}

	public void doSplitAction(int action)
	{ }

	public void executeShortcutCommand(KeyEvent e)
	{ }

	public String getActionName()
	{
		return "历史帐查询";
	}

	public void showContainer()
	{}

	public Component getDefaultBottomComponent()
	{
		return theInventoryHistListDetailPanel;
	}

	public int getDefaultDividerLocation()
	{
		return 180;
	}

	public Component getDefaultTopComponent()
	{
		return theInventoryHistListHeadPanel;
	}

	//库存标题栏
	public InventoryHistListHeaderPanel theInventoryHistListHeadPanel = null;
	//库存明细面板
	private InventoryHistListDetailPanel theInventoryHistListDetailPanel = null;

	private static final long serialVersionUID = 20070123;

	private static InventoryHistListContainer theOnlyInstance = null;	
	
	public void export()
	{
		JTableObject theViewTable = theInventoryHistListDetailPanel.getJTableObject();
		// The data vector is reordered to match the model index before exporting, so the export
		// works on that order.
		theViewTable.sortDataVectorToMatchModelIndex();
		theViewTable.exportDataToExcel();
	}
	
}
