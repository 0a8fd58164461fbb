/*
 * Provides a generic Swing internal frame that shows search results of row type K in the
 * HistListTable given at construction, and runs searches against that table. A search stores the
 * condition map, hands it and the result table to the TaobaoAsynchInterface taken from the table,
 * then calls doSearch. refresh reruns the stored condition, and the first time pulls it from the
 * toolbar panel when that panel is a TBSearchToolBarPanel. The toolbar container, progress menu
 * bar and search action listener are created on first request and then cached, with subclasses
 * supplying the container and listener. The select helpers write straight into the "选择" column of
 * the table's data vector.
 */
package com.cyvitia.taobao.ui.component;

import com.pack.utils.scheduler.AsyncDataScheduler;
import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.JProgressMenuBar;
import com.cyvitia.common.client.utils.SBTInternalFrame;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SearchAction;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.AsynchProcessPrompt;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DyDataEditingPage;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.DyDataSearch;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.LocalHistTableChangedEvent;
import com.cyvitia.taobao.utils.TaobaoAsynchInterface;

import java.util.HashMap;

import javax.swing.JMenuBar;
import javax.swing.JProgressBar;

/**
 * Subclasses supply the four abstract hooks; K is the DyData type held in each result row.
 */
public abstract class SearchResultInternalFrame<K extends DyData> extends SBTInternalFrame implements DyDataSearch<K>, SearchAction.ProgressiveBarHolder{
	protected JMenuBar searMenuBar;
	private JProgressMenuBar progressiveMenuBar;
	private AsynActionListener searchActionListener;
	/**
	 * Last search condition map; set by setConditionDom or searchFromTaobao, or filled by refresh
	 * from the toolbar when still null.
	 */
	private HashMap<String, String> conditionDom;
	private ToolBarContainer tbToolBarDyDataContainer;
	
	/**
	 * Fixed at construction; every table operation goes through it, and several methods cast it to
	 * TBSearchableHistListTable or JTableObject, so it must really be of those types.
	 */
	private final HistListTable<?> histListTable;
	private static final long serialVersionUID = 20081002L;

	protected abstract void addDataVector2Table(SBTVector<DyDataInfo> dataVector);
	protected abstract AsynchProcessPrompt getAsynchProcessPrompt(String promptText);
	protected abstract AsynchProcessPrompt getAsynchProcessPrompt();
	protected abstract ToolBarContainer makeNewToolBarContainer();

	public SearchResultInternalFrame(HistListTable<?> histListTable_, String title) {
		// Uses true for all four frame flags: resizable, closable, maximizable and iconifiable.
		this(histListTable_, title, true, true, true, true);
	}
	
	public SearchResultInternalFrame(HistListTable<?> histListTable_, String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable){
		super(title, resizable, closable, maximizable, iconifiable);
		histListTable = histListTable_;
		// The component name is set to the same text as the title.
		setName(title);
	}
	
	public final ToolBarContainer getTBToolBarDataContainer(){
		// makeNewToolBarContainer runs on the first call and the result is reused; if it returns
		// null, it is called again on the next request.
		if (tbToolBarDyDataContainer == null){
			tbToolBarDyDataContainer = makeNewToolBarContainer();
		}
		return tbToolBarDyDataContainer;
	}
	
	@Override
	public void fireDataChanged(ValueChangedEvent e_){
		
	}
	
	@Override
	public HistListTable<?> getHistListTable() {
		return histListTable;
	}
	
	protected TaobaoAsynchInterface<K> getAsynSearch(){
		// Throws ClassCastException unless the table given at construction is a
		// TBSearchableHistListTable.
		return ((TBSearchableHistListTable)getHistListTable()).getAsynSearch();
	}
	
	public final void clearResultTable(){
		@SuppressWarnings("unchecked")
		TBSearchableHistListTable<K> theSearchListTable = (TBSearchableHistListTable<K>)getHistListTable();
		theSearchListTable.clearTable();
	}
	
	protected final AsyncDataScheduler<AsyncInterface> getAsnycDataScheduler(){
		@SuppressWarnings("unchecked")
		TBSearchableHistListTable<K> theSearchListTable = (TBSearchableHistListTable<K>)getHistListTable();
		return theSearchListTable.getAsnycDataScheduler();
	}
	
	
	public ImageToolBarPanel getToolBarPanel(){
		// The container's panel must be an ImageToolBarPanel, or the cast fails.
		return (ImageToolBarPanel) getTBToolBarDataContainer().getToolBarPanel();
	}
	
	public void refresh(){
		// The toolbar is asked only while no condition is stored, so a later refresh reuses the
		// same map. If the panel is not a TBSearchToolBarPanel, the search runs with null.
		if (conditionDom == null){
			ImageToolBarPanel tooBarPanel = getToolBarPanel();
			if (tooBarPanel instanceof TBSearchToolBarPanel){
				conditionDom = ((TBSearchToolBarPanel)getToolBarPanel()).getSearchCondionDom();
			}
		}
		showSearchResultFromTaobao(conditionDom);
	}
	public void setConditionDom(HashMap<String, String> dom){
		conditionDom = dom;
	}
	
	public void searchFromTaobao(HashMap<String, String> dom){
		this.conditionDom = dom;
		showSearchResultFromTaobao(dom);
	}
	
	protected void showSearchResultFromTaobao(HashMap<String, String> conditionDom) {
		TaobaoAsynchInterface<K> theSearch = getAsynSearch();
		// The condition and the result table are set before doSearch so the search runs with them
		// and writes into this frame's table.
		theSearch.setSearchCondition(conditionDom);
		theSearch.setResultTable(getHistListTable());
		theSearch.doSearch();
	}
	
	protected String getEmptySearchPrompt(){
		return "没有满足条件的数据返回！";
	}
	
	@Override
	public void dataProcessed(DataProcessedEvent e_) {
		Exception e = new Exception("不再用DataProcessedListener，改用SearchTaobaoListener() -- ABC@2011-03-26");
		GF.logMesg(e);
	}
	
	
	protected AsynchProcessPrompt getAsynchProcessFinishedPrompt(){
		return null;
	}
	
	public final<T extends SBTVector<?>> void addSearchResult(TableDataVector<T> dataVector_){
		@SuppressWarnings("unchecked")
		JTableObject table = (JTableObject)getHistListTable();
		// Replaces the table's data vector with the given one, then repopulates the table from it.
		table.setDataVector(dataVector_);
		table.populateTable(false);
	}
	
	public void selectAll(boolean selected){
		JTableObject table = getHistListTable();
		// Ends any edit in progress before the cell values are written directly.
		table.stopCellEditing();
		// The check column is found by its model name; each row from 0 to getRowCount()-1 gets the
		// given value, whatever it held before.
		int selIndex = table.getColumnIndexByModel("选择");
		for (int i = 0; i < table.getRowCount(); i++) {
			table.setValueToDataVector(selected, i, selIndex);
		}
	}

	/**
	 * Clears the row selection, then flips the check value of each row. A row whose value is not a
	 * Boolean, such as a blank row, is left as it is.
	 */
	public void deselectAll(){
		JTableObject table = getHistListTable();
		table.stopCellEditing();
		table.clearSelection();
		int selIndex = table.getColumnIndexByModel("选择");
		for (int i = 0; i < table.getRowCount(); i++) {
			Object oldValue = table.getRealValueAtModelIndex(i, selIndex);
			if (oldValue instanceof Boolean)
				table.setValueToDataVector(!(Boolean)oldValue, i, selIndex);
		}
	}
	
	@Override
	public final K getDyData() {
		@SuppressWarnings("unchecked")
		HistListTable<K> listTable = (HistListTable<K>)getHistListTable();
		
		// The returned data is the one at the table's currently selected row.
		int selected_row = listTable.getSelectedRow();
		K rtn = listTable.getDyDataAt(selected_row);
		
		return rtn;
	}

	@Override
	public void actionShiftBtn(String command) {
		Exception ecp = new Exception("actionShiftBtn()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
	}
	
	@Override
	public DyDataEditingPage<K> getDyDataEditingPage() {
		Exception ecp = new Exception("getDyDataEditingPage()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
		return null;
	}

	@Override
	public void putInformationToData() {
		Exception ecp = new Exception("putInformationToData()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
	}

	@Override
	public String saveData(boolean showStatus) {
		Exception ecp = new Exception("saveData()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
		return null;
	}

	@Override
	public final int showNewData() {
		@SuppressWarnings("unchecked")
		HistListTable<K> listTable = (HistListTable<K>)getHistListTable();
		return listTable.showNewData(true);
	}

	@Override
	public int showDyData(K dyData_) {
		@SuppressWarnings("unchecked")
		HistListTable<K> listTable = (HistListTable<K>)getHistListTable();
		// processData returns the row it placed the data in, and the input cursor is then moved to
		// column 0 of that row, which is also the return value.
		int rowInserted_ = listTable.processData(dyData_, true);
		listTable.putInputCursorAt(rowInserted_, 0);
		return rowInserted_;
	}

	@Override
	public void deleteCurrentData() {
		Exception ecp = new Exception("deleteCurrentData()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
	}

	@Override
	public boolean getActionNewPermission() {
		// Both the new and delete permissions are granted unconditionally.
		return true;
	}

	@Override
	public boolean getActionDelPermission() {
		return true;
	}

	@Override
	public void processValueChangedEvent(ValueChangedEvent e_) {
		Exception ecp = new Exception("processValueChangedEvent()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
	}

	@Override
	public void processCellValueChangedEvent(CellValueChangedEvent e_) {
		Exception ecp = new Exception("processCellValueChangedEvent()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
	}

	@Override
	public void setDyData(K dyData) {
		Exception ecp = new Exception("setDyData()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
	}

	@Override
	public void processLocalHistTableChangedEvent(
			LocalHistTableChangedEvent e) {
		Exception ecp = new Exception("processLocalHistTableChangedEvent()待实现-- ABC@2011-02-28");
		GF.logMesg(ecp);
	}

	@Override
	public final JProgressMenuBar getProgressiveJMenuBar(){
		// Created on first request; later calls and getProgressBar share the same instance.
		if (progressiveMenuBar == null){
			progressiveMenuBar = new JProgressMenuBar();
		}
		return progressiveMenuBar;
	}
	
	public JProgressBar getProgressBar(){
		return getProgressiveJMenuBar().getProgressBar();
	}
	
	protected CustomImageButton makeTheButton(String name){
		CustomImageButton button = new CustomImageButton(name, -1);
		// Every button made here shares the one cached listener, which is null unless a subclass
		// overrides makeSearchMenuBarActionListener.
		button.addActionListener(getSearchMenuBarActionListener());
		return button;
	}
	
	protected AsynActionListener makeSearchMenuBarActionListener(){
		return null;
	}
	
	protected final AsynActionListener getSearchMenuBarActionListener(){
		// The base hook returns null, so the field stays null and the hook is called again on each
		// request until a subclass returns a listener.
		if (searchActionListener == null){
			searchActionListener = makeSearchMenuBarActionListener();
		}
		return searchActionListener;
	}
	
    /**
     * An image button that carries a name/value pair, set either through the three-argument
     * constructor or the setters; the one-argument constructor leaves both null.
     */
    public static class QueryButton extends CustomImageButton{
    	private String valueName;
    	private String value;
		private static final long serialVersionUID = 1123423432L;

		public QueryButton(String text){
    		super(text, -1);
    	}
		
		public QueryButton(String text, String valueName_, String value_){
			super(text, -1);
			valueName = valueName_;
			value = value_;
    	}
		
		public String getValueName() {
			return valueName;
		}
		
		public void setValueName(String valueName_) {
			this.valueName = valueName_;
		}
		
		public void setValue(String value_) {
			this.value = value_;
		}

		public String getValue(){
			return value;
		}

    }
    
    /**
     * Lets a child component reach the search result frame that holds it.
     */
    public static interface JInternalFrameChildren<T extends DyData>{
    	public SearchResultInternalFrame<T> getParentInternalFrame();
    }

}
