/*
 * Abstract screen that manages one discount price document: a header, a detail panel holding the
 * item table, a toolbar, and list panels for recent documents and search results. Subclasses
 * supply the container name, the detail panel and the assign window. The constructor calls
 * getContainerName at once, before subclass field initializers have run, so that method must not
 * depend on them. The detail panel, search panel, search table, assign window and type window are
 * each created on first use and then reused. Row edits mark the current document as edited, and
 * setToolBarButtonStatus sets which buttons are enabled from the document's finished flag.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.JXCInfoPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.SplitableDyDataContainer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.table.TableCellEditor;

public abstract class DiscountPriceMngContainer extends SplitableDyDataContainer<DiscountPrice> {
	private DiscountPriceAssignWindow assignDiscountWindow;
	private DiscountPriceDetailPanel theDetailPanel;
	private JXCSearchInfoPanel<DiscountPrice> theSearchResultInfoPane;
	private DiscountPriceListTable theSearchResultTable;//查询结果列表
	private DiscountPriceSelectTtypWindow selectTtypWindow;
	
	/**
	 * Prototype instance handed to both list tables to tell them the data type; it is set once in
	 * the constructor.
	 */
	private final DiscountPrice dummy;
	private static final long serialVersionUID = 20090413L;
	
	protected abstract DiscountPriceAssignWindow createCustomerPriceAssignWindow();
	  
	protected abstract DiscountPriceDetailPanel createDiscountPriceDetailPanel();
	  
	protected abstract String getContainerName();
	
	protected DiscountPriceMngContainer(DiscountPrice dummy_)
	{
		dummy = dummy_;
		init();
	}
	  
	public DiscountPrice getTypeClass() {
		return dummy;
	}

	private void init() {
		setName(getContainerName());

		SBTMainPagePane mainPage = JXCMainPagePane.getJXCMainPagePane(this);
		mainPage.setTitleLabelStr(getContainerName());
	}

	
	@Override
	public void setToolBarProperty() {
	}
	
	@Override
	public ArrayList<JComponent> getControlComponents() {
		ArrayList<JComponent> rtn = super.getControlComponents();
		return rtn;
	  }
	
	
	
	@Override
	public void putInformationToData()
	{
		super.putInformationToData();
		// The item table's step runs after the parent's transfer, so it sees the header values
		// already put into the document.
		getItemTable().populateDiscountPrice();
	}
	
	@Override
	public void processDyDataChangedEvent(DyDataValueChangedEvent e_) {
		// Discount price change events are handled here and never passed to the parent. They
		// refresh the header only when the event's document equals the shown one and the event
		// requests it.
		if (e_ instanceof DiscountPriceChangedEvent) {
			DiscountPrice theData_ = (DiscountPrice) e_.getDyData();
			if (theData_.equals(getDyData())) {
				boolean toSetHeaderData = ((DiscountPriceChangedEvent)e_).getToSetHeadData();
				if (toSetHeaderData) {
					getHeaderPanel().putDataToEditingPage(theData_);
				}
			}
		} else {
			super.processDyDataChangedEvent(e_);
		}
	}
	
	/**
	 * Commits any cell still being edited, so its value reaches the table before the data is read.
	 */
	public void stopTableEditing() {
		TableCellEditor editor = getItemTable().getCellEditor();
		if (editor != null) {
			editor.stopCellEditing();
		}
	}
	  
	@Override
	protected final DiscountPriceListTable createHistListTable() {
		// The recent list and the search list use different names, so getListTable yields two
		// separate tables for this container. For a container named X, the names are "我的"+X and
		// X+"查询结果".
		return DiscountPriceListTable.getListTable(this, "我的" + getName());
	}
	
	protected final DiscountPriceListTable createSearchResultTable() {
		return DiscountPriceListTable.getListTable(this, getName() + "查询结果");
	}
	  
	@Override
	protected final String getDyDataListName() {
		
		return getName();
		
	}
	
	@Override
	public final String getBorderTitle() {
		return getDyDataListName();
	}
	
	public void add_ttyp_in_batch(){
		DiscountPrice cp = getDyData();
		// A batch type request is ignored without any message when the document is not editable,
		// unlike addANewRow and deleteRows, which show an error.
		if(!cp.isEditable())
			return;
		if (selectTtypWindow == null) 
			selectTtypWindow = new DiscountPriceSelectTtypWindow(this);
		selectTtypWindow.setVisible(true);
	}
	
	
	@Override
	public int showNewData(boolean toEdit) {
		// When editing, the info panel is brought to the front of the left tabbed pane on this
		// container's main page.
		if (toEdit) {
			JXCInfoPanel<DiscountPrice> infoPanel = getInfoPanel();
			((JXCMainPanel)SBTUIManager.getTopContainer().getMainPanel()).getMainPagePane(this).getLeftTabbedPane().setSelectedComponent(infoPanel);
		}
		getSearchResultTable().clearSelection();
		int rtn = super.showNewData(toEdit);
		
		return rtn;
	}
	
	@Override
	public HashMap<String, Component> getListInfoPanels() {
		HashMap<String, Component> rtn = super.getListInfoPanels();
		// Adds the search panel under the key "查询"; the panel and its result table are created
		// here on the first call.
		rtn.put("查询", getSearchInfoPanel());
		return rtn;
	}
	
	
	public JXCSearchInfoPanel<DiscountPrice> getSearchInfoPanel() {
		if (theSearchResultInfoPane == null) {
			theSearchResultInfoPane = createJXCSearchInfoPanel();
		}
		return theSearchResultInfoPane;
	}
	
	
	@SuppressWarnings("unchecked")
	protected JXCSearchInfoPanel<DiscountPrice> createJXCSearchInfoPanel() {
		return new SearchDiscountPriceInfoPanel(getSearchResultTable());
	}
	
	private DiscountPriceListTable getSearchResultTable() {
		if (theSearchResultTable == null) {
			theSearchResultTable = createSearchResultTable();
			// The flag is set right after creation, so it is applied exactly once per container.
			theSearchResultTable.setIsSearchResultTable(true);
		}
		return theSearchResultTable;
	}
	  
	
	
	public void assignDiscountPrice() {
		DiscountPrice cp = getDyData();
		// A negative key value means the document has never been saved, so no window opens, and
		// the message asks for it to be approved first.
		if (cp.getKey().getValue() < 0) {
			FunctionWindow.displayWarningMesg(cp.getDataDescription() + "没有保存，不能指定客户！请先批准" + cp.getDataDescription() + "。");
			return;
		}
		if (assignDiscountWindow == null)
			assignDiscountWindow = createCustomerPriceAssignWindow();
		// The same window is reused across calls, so the current document is passed to it each
		// time before it is shown.
		assignDiscountWindow.setCustomerPrice(getDyData());
		assignDiscountWindow.setVisible(true);
	}
	
	public String getPostPrompt()
	{
		return getSavePrompt();
	}
	
	public boolean getActionPostPermission()
	{
		Integer fg_index = getFunctionGroupID();
		// Used by DiscountPricePostListener to decide whether the current user may approve.
		return SBTCtapi.getFuncPermission(fg_index, 6);
	}
	
	public void modifyDiscountPrice()
	{
		DiscountPrice cp = getDyData();
		// Reopens the current document for editing: it is reset through setOriginal and
		// setSucceedSaving, then the editors are enabled and the toolbar is refreshed.
		cp.setOriginal();
		cp.setSucceedSaving();
		setEnabled(true);
		setToolBarButtonStatus(cp);
	}
	  
	public final void addANewRow() {
		DiscountPrice cp = getDyData();
		if (!cp.isEditable() ) {
			FunctionWindow.displayErrorMesg(cp.getDataDescription() + "不在编辑状态，不能增行！");
			return;
		}
		// Above 100 rows the user must confirm. Any answer other than YES (option 0), including
		// closing the dialog, cancels the new row. At 101 rows, answering No stops here.
		if(getItemTable().getRowCount()>100){
			int no=JOptionPane.showConfirmDialog(null,"明细超过100行,可能会影响您的速度,建议您分成几张单,您是否继续往下做?","",JOptionPane.YES_NO_OPTION);
			if(no!=0)
				return;
		}
		getItemTable().addNewRowWithFocus();
		
		// The document is marked edited only after the row is added, and this flag makes the post
		// listener refuse to approve until the document is saved.
		cp.setIsEdited();
	}

	public void deleteRows() {
		if (!getDyData().isEditable()) {
			FunctionWindow.displayErrorMesg(getDyData().getDataDescription() + "不在编辑状态，不能删行！");
			return;
		}
		getItemTable().deleteRows();
		getDyData().setIsEdited();
			
	}
	
	@Override
	protected DiscountPriceDetailPanel getDetailPanel() {
		if (theDetailPanel == null)
			theDetailPanel = createDiscountPriceDetailPanel();
		return theDetailPanel;
	}
	  
	@Override
	protected int getHeadHeight() {
		return 180;
	}
	  
	@Override
	protected DiscountPriceToolBarPanel makeToolBarPanel() {
		return new DiscountPriceToolBarPanel(this);
	}

	  
	public void setToolBarButtonStatus(DiscountPrice cp) {
		boolean isFinished = cp.getIsFinished();
		DiscountPriceToolBarPanel toolBarPanel = (DiscountPriceToolBarPanel) getToolBarPanel();
		// A finished document keeps save, approve and assign enabled but disables delete, leaving
		// the item and modify buttons as they were. An unfinished document enables every button
		// listed.
		if (isFinished) {
			toolBarPanel.getBtnSave().setEnabled(true);
			toolBarPanel.getBtnDel().setEnabled(false);
			toolBarPanel.getBtnAgree().setEnabled(true);
			toolBarPanel.getBtnAssign().setEnabled(true);
			} else {
			toolBarPanel.getBtnSave().setEnabled(true);
			toolBarPanel.getBtnDel().setEnabled(true);
			toolBarPanel.getBtnAgree().setEnabled(true);
			toolBarPanel.getBtnAddNewItem().setEnabled(true);
			toolBarPanel.getBtnDelItem().setEnabled(true);
			toolBarPanel.getBatchAddType().setEnabled(true);
			toolBarPanel.getBtnModify().setEnabled(true);
			toolBarPanel.getBtnAssign().setEnabled(true);
			}
		}

	  
	public DiscountPriceItemTable getItemTable() { return getDetailPanel().getItemTable(); }
	@Override
	public int getListInfoPanelWidth()
	{
		return 380;
	}
	
	@Override
	  public void clearListTable()
	  {
	    super.clearListTable();
	    // Clearing the lists also empties the search result table and stores that empty state with
	    // saveToFile.
	    getSearchResultTable().removeAllRows();
	    getSearchResultTable().saveToFile();
	  }
}
