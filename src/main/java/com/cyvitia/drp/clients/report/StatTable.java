/*
 * An abstract statistics result table that gets its StatObject, container and stat buttons from
 * the owning StatResultPanel, and gets its column definitions from the makeTableColumnIdentifiers
 * hook that subclasses override. Callers first apply column settings and titles
 * (setTableColumnProperties), then load rows through populateStatData or modifyTable. modifyTable
 * recomputes which columns are visible from the stat object's sort, aggregate and button state,
 * the size-extension toggle, the inventory flag and the user's saved table setting. The inner
 * mouse listener reads the clicked row: a non-editing action opens the order it names, and a
 * double-click on a product column pops up that product's image.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.TableData;
import com.cyvitia.common.dydata.TableDataInterface;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.TableKey;
import com.cyvitia.common.sbttable.JCheckBoxTableCellRender;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.JTableObjectSetting;
import com.cyvitia.common.sbttable.MutilHeaderTableObject;
import com.cyvitia.common.sbttable.TableColumnName;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JToggleButton;

/**
 * The row data and the table key both belong to the StatObject, so most methods return nothing or
 * null, or throw, when no stat object is present.
 */
public abstract class StatTable extends MutilHeaderTableObject {
	/**
	 * Owning result panel; it supplies the StatObject, the container, the stat toggle buttons and
	 * the company column name, and the constructor needs it to be non-null.
	 */
	private StatResultPanel tablePanel;
	/**
	 * Built from the table name the first time findDefaultTableSetting runs, then reused on every
	 * later call.
	 */
	private TableKey tableSettingKey;
	/**
	 * Once set, findTableSetting returns this in place of the inherited lookup.
	 */
	private JTableObjectSetting tableColumnVisibleSetting;
	
	/**
	 * Cache of default hidden column names, filled by getDefaultNonVisibleColumnNames.
	 */
	private ArrayList<String> nonVisibleColumns=null;
	/**
	 * Cache filled on the first getDefaultTableColumnIdentifiers call; later calls keep this first
	 * list even though the identifiers are rebuilt each time.
	 */
	private ArrayList<String> calculatableColumns=null;
	
	private static final long serialVersionUID = 20070131L;
	
	/**
	 * The table title is the panel name plus a fixed suffix, so a null panel throws here.
	 */
	public StatTable(StatResultPanel tablePanel){
		super(tablePanel.getName()+"结果表");
		this.tablePanel=tablePanel;
	}
	public void makeTableModelTitle(StatTableColumnIdentifiers tableColumnIdentifiers){
		SBTVector<JTableColumn> titleVector = getColumnIdentifiersInTableModel();
		// Clearing first means columns from an earlier stat don't survive in the model.
		titleVector.clear();
		// Each identifier is placed at its own index i and takes its group name, which the
		// multi-header uses to group columns.
		for (int i=tableColumnIdentifiers.size()-1; i>=0; i--){
			TableColumnName aTableColumnName=tableColumnIdentifiers.get(i);
			JTableColumn acolumn=setColumnIdentifier(aTableColumnName.columnName,i);
			acolumn.setColumnGroupName(aTableColumnName.columnGroupName);
		}
	}
	public void setTableSetting(JTableObjectSetting soruceSetting){
		this.tableColumnVisibleSetting=soruceSetting;
		// The column visibility menu is rebuilt so it matches the new setting at once.
		createColumnVisibleMenu();
	}
	@Override
	public JTableObjectSetting findTableSetting() {
		if (tableColumnVisibleSetting!=null)
			return tableColumnVisibleSetting;
		return super.findTableSetting();
	}
	@Override
	public void doLayout(){
		super.doLayout();
	}
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		String columnName_=col.getColumnName();
		int status=isButtonColumnAndSelected(columnName_);
		if (status==1) return false;
		else if (status==2) return true;

		if (columnName_.equalsIgnoreCase(getInventoryColumnName())){
			// The inventory column is hidden whenever the stat object doesn't show inventory data.
			// Otherwise it is hidden only when the user setting returns -1, and a result of 1 or
			// any other value shows it.
			if (!showInventoryData()) return false;
			
			JTableObjectSetting tableSetting=findTableSetting();
			if (tableSetting!=null){
				int rtn=tableSetting.isColumnVisibleDefinedByUser(columnName_);
				if (rtn==1) return true;
				else if (rtn==-1) return false;
				else return true;
			}
			return true;
		}
			
		// Goes through the caching getter, so once filled the same list is reused.
		this.nonVisibleColumns = getDefaultNonVisibleColumnNames();
		
		if ((nonVisibleColumns!=null) && (nonVisibleColumns.contains(columnName_)) )
				return false;
		
		return true;
	}
	/**
	 * With no stat object, inventory data is treated as hidden.
	 */
	public boolean showInventoryData(){
		StatObject statobject = getStatObject();
		if (statobject==null) return false;
		return statobject.getShowInventoryData();
	}
	public final StatTableColumnIdentifiers getDefaultTableColumnIdentifiers(){
		// The hook builds a fresh identifiers object on every call, so subclasses must return the
		// same definition each time.
		StatTableColumnIdentifiers tableColumnIdentifier = makeTableColumnIdentifiers();
		if (this.calculatableColumns == null){
			this.calculatableColumns = tableColumnIdentifier.getCalculatableColumns();
		}
		return tableColumnIdentifier;
	}
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers(){
		return new StatTableColumnIdentifiers();
	}
	public final ArrayList<String> getCalculatableColumns(){
		// Building the identifiers is what fills the cache, so this call is needed before the
		// field is read.
		if (this.calculatableColumns==null)
			getDefaultTableColumnIdentifiers();
		return this.calculatableColumns;
	}
	public void setTableColumnProperties(StatObject statobject){
		// The stat object's own setting is preferred, and the table-name default is the fallback.
		// The setting is applied before the titles so the visibility menu is built from the
		// setting that will be used.
		JTableObjectSetting tableSettingForThisStat = statobject.getStatTableSetting();
		if (tableSettingForThisStat==null)
			tableSettingForThisStat=findDefaultTableSetting();
		setTableSetting(tableSettingForThisStat);
		makeTableModelTitle( statobject.tableColumnIdentifiers );
	}
	public final StatObject getStatObject(){
		StatResultPanel theResultPanel = getStatResultPanel();
		if (theResultPanel == null) return null;
		return theResultPanel.getStatObject();
	}
    public String getInventoryColumnName(){
        return getDefaultTableColumnIdentifiers().getInvQtyColumnName();
    }
    protected final ArrayList<String> getDefaultStatColumnNames(){
    	return getDefaultTableColumnIdentifiers().getDefaultStatColumnNames();
    }
	public void resetTableModel(){
		StatTableColumnIdentifiers columnIdentifiers=getDefaultTableColumnIdentifiers();
		setColumnIdentifier(columnIdentifiers.getColumnTitles());
	}
	/**
	 * Assumes a stat object is present.
	 */
	public Date getStatTime() {
		return getStatObject().getStatTime();
	}
    public final String getQtyColumnName(){
    	return getDefaultTableColumnIdentifiers().getQtyColumnName();
    }
    public final String getCompanyColumnName(){
    	return this.tablePanel.getCompanyColumnName();
    }
	public void copyTableSettingToStatObject() {
		StatObject statobject=getStatObject();
		// The copied setting is keyed by the text of the stat object's key value, so each stat
		// gets its own setting entry.
		TableKey statTableSettingKey=new TableKey(String.valueOf(statobject.getKey().getValue()));
		JTableObjectSetting copiedSetting=JTableObjectSetting.find(statTableSettingKey);
		
		JTableObjectSetting thisTableSetting=findTableSetting();
		// The current setting, whether the override or the inherited one, is copied into the
		// per-stat entry, and the key is then stored on the stat object.
		copiedSetting.copySettingFrom(thisTableSetting);
		
		statobject.setStatTableSettingKey(statTableSettingKey);
	}
	public JTableObjectSetting findDefaultTableSetting() {
		String tablename=getTableName();
		JTableObjectSetting defaultSetting;
		// With no table name there is no default setting, and callers get null.
		if (tablename==null) defaultSetting=null;
		else{
			if (tableSettingKey==null)
				tableSettingKey=new TableKey(tablename);
			defaultSetting=JTableObjectSetting.find(tableSettingKey);
		}
		return defaultSetting;
	}
	@Override
	protected String getTableLoadingPrompt() {
		return "正在处理，请稍候...";
	}
	@Override
	protected void setNoDataPrompt() {
		setNoDataPrompt("没有满足条件的记录。");
	}
	public void modifyTable(TableDataVector<?> tdv, String promptForNoData) {
		// Column visibility is recomputed before the data is loaded, and the time label is
		// refreshed after it.
		resetTableColumnView();
		super.modifyTable(tdv, promptForNoData);
		setTimeLabel();
	}
	public final void populateStatData(){
		resetRowHeader();
		StatObject theStatObj = getStatObject();
		boolean toLoadInBackground;
		// An empty stat object is loaded in the foreground, and any other one in the background.
		if (theStatObj.isEmpty()) toLoadInBackground=false;
		else toLoadInBackground=true;
		
		// A progress status other than 0 or 1 only shows the loading prompt and loads nothing.
		if ((theStatObj.getProgressStatus()!=0)
			&& (theStatObj.getProgressStatus()!=1))
			showLoadingPrompt();
		else if (theStatObj.isKeyRestored){
			// The flag is cleared first so that the saved column layout is restored only once per
			// restore.
			theStatObj.isKeyRestored=false;
			SBTVector<JTableColumn> allColumns=restoreTableColumnsByStatObject(theStatObj);
			setTitle(allColumns);
			StatTableColumnIdentifiers columnIdentifiers=getDefaultTableColumnIdentifiers();
			// Lock columns are replaced with the defaults so locks from the previous layout don't
			// carry over.
			this.clearLockColumns();
			this.addLockColumns(columnIdentifiers.lockColumns());
			populateTable(toLoadInBackground,"正在加载数据...");
		}
		else
			populateTable(toLoadInBackground,"正在初始化表格...");
	}
    protected final DefaultTableDataVector getDefaultInitDataVector(){
    	DefaultTableDataVector rtn=null;
    	StatObject theStatObject = getStatObject();
    	if (theStatObject != null){
    	    List<?> tableColumns_=theStatObject.getTableColumns();
    	    if (tableColumns_==null)
    			tableColumns_=getDefaultTableColumnIdentifiers().getColumnTitles();
    	    // The timer measures makeStatVector, and the row count and elapsed time are printed
    	    // only when a vector was built.
    	    Timer theTimer=new Timer(this);
    	    rtn=theStatObject.makeStatVector();
            ((TableData)getTableData()).setImportance(StatObject.STAT_TABLE_DATA_IMPORTANCE);
    	    if (rtn!=null)
        	    theTimer.print( "theStatObject.makeStatVector(this)构造"+rtn.size()+"条数据，花费时间:");
    	}
    	return rtn;
    }
	/**
	 * This overload sets the columns from the stat object's saved list, or from the defaults when
	 * that list is null, and doesn't recompute visibility.
	 */
	public void modifyTable(TableDataVector<?> tdv){
    	StatObject theStatObject = getStatObject();
    	if (theStatObject != null){
    	    List<?> tableColumns_=theStatObject.getTableColumns();
    	    if (tableColumns_==null)
    			tableColumns_=getDefaultTableColumnIdentifiers().getColumnTitles();
    	    setColumnIdentifier(tableColumns_);
    	}
		super.modifyTable(tdv);
		
	}
	public void addLockColumn(Object column) {
		int index_=getColumnIndexByModel(column);
		// A column that isn't in the model yet becomes a placeholder lock column at index 0. It is
		// added only if an equal column isn't already in the lock list.
		if (index_<0){
			JTableColumn aColumn=new JTableColumn(0,column,isEmbededMode());
			if (!getLockColumns().contains(aColumn))
				getLockColumns().add(aColumn);
		}
		else{
			// A column already in the model is locked through the inherited handling using its
			// model column.
			JTableColumn aColumn=getColumnFromTableModel(index_);
			super.addLockColumn(aColumn);
		}
	}
	protected void setTimeLabel(){
		StatObject theStatObject= getStatObject();
		Date statTime = theStatObject.getStatTime();
		// The stat time is shown on the container, so a missing stat object throws here.
		getStatResultPanel().getStatContainer().setStatTime(statTime);
	}
	//从statObject中恢复出tableColumns;
	private SBTVector<JTableColumn> restoreTableColumnsByStatObject(StatObject theStatObj){
    	// Each saved TableColumnName becomes a column at its list position with its saved group
    	// and visibility, so the saved list must be non-null.
    	List<TableColumnName> tcn=theStatObj.getTableColumns();
    	SBTVector<JTableColumn> rtn=new SBTVector<JTableColumn>(tcn.size());
    	for (int i=0; i< tcn.size(); i++){
    		TableColumnName theTCN = tcn.get(i);
    		JTableColumn theJTC=new JTableColumn(i, theTCN.columnName, isEmbededMode());
    		theJTC.setColumnGroupName(theTCN.columnGroupName);
    		theJTC.setVisible(theTCN.visible);
    		rtn.add(theJTC);
    	}
    	return rtn;
	}
	public String getTableWelcomePrompt(){
		String rtn;
		// An old stat with no rows gets a plain no-record message, and a new stat gets HTML usage
		// instructions.
		if (getStatObject().isOld())
			rtn="没有满足条件的记录";
		else
			rtn="<html><body><table><tr><td valign=\"top\">"+
				"操作说明："+
				"</td><td><font size=\"4\" face=\"Verdana\">①请在上面的选择项中选择相应的条件，点击‘查询’按钮执行统计；<br>"+
					"②对已有的统计结果，按不同的统计方式统计，请按重新统计。"+
					"<br>③如要保存统计结果，请在工具栏中点击‘保存’按钮。<br></font></td></tr><tr></tr><tr></tr></table></body></html>";
		return rtn;
	}
	public Container getTableContainer() {
		return tablePanel.getStatContainer();
	}
    public StatResultPanel getStatResultPanel(){
    	return tablePanel;
    }
	/**
	 * Besides returning the plain column names, this also adds the default lock columns as a side
	 * effect.
	 */
	protected final SBTVector<String> getUserDefinedColumnTitles() {
		StatTableColumnIdentifiers columnIdentifiers=getDefaultTableColumnIdentifiers();
		SBTVector<TableColumnName> titles = columnIdentifiers.getColumnTitles();
		SBTVector<String> rtn=new SBTVector<String>(titles.size());
		for (int i=0; i< titles.size(); i++){
			TableColumnName aTableColumnName=titles.get(i);
			rtn.add(aTableColumnName.columnName);
		}
		this.addLockColumns(columnIdentifiers.lockColumns());
    	return rtn;
	}
	protected void setMiscTableProperty() {
	}
	protected void initUIPropertyNormal() {
		super.initUIPropertyNormal();
		// With auto-resize off, the fixed widths set in setColumnRender take effect.
		setSaveTableInBackground(true);
		setTitle(getAllColumns());
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		setColumnDefinable(true);
	}
	protected boolean hasViewPermission(JTableColumn col) {
		String column_name=col.getColumnName();
		Integer fgid=null;
		// The cost columns and the wholesale price column each map to a function group, and
		// visibility then depends on the permission policy for that group. For example, "批发价"
		// checks FunctionGroup.WholeSalecost, while a column such as "售价" is always viewable.
		if ("标准成本".equals(column_name)||"标准成本金额".equals(column_name)){
			fgid=FunctionGroup.StandardCost;
		}
		else if ("最后成本".equals(column_name)||"最后成本金额".equals(column_name)){
			fgid=FunctionGroup.LastCost;
		}
		else if ("批发价".equals(column_name)){
			fgid=FunctionGroup.WholeSalecost;
		}
		
		boolean permission;
		if (fgid!=null)
			permission=getColumnPermissionPolicy(column_name, fgid);
		else
			permission=true;
		
		return permission;
	}
	public void setEditable(boolean b) {
		super.setEditable(b);
	}
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_=theColumn_.getColumnName();
		
		// These price and amount columns use the amount renderer. Four of them are also held
		// between 90 and 120 pixels wide, with 100 preferred.
		if (   (columnName_.compareTo("建议零售价" )==0)
	    	|| (columnName_.compareTo("建议零售金额")==0)
	        || (columnName_.compareTo("售价")==0)
	    	|| (columnName_.compareTo("实际金额")==0)	
	    	|| (columnName_.compareTo("实际平均价格")==0)	
	    	|| (columnName_.compareTo("优惠价")==0)	
	    	|| (columnName_.compareTo("优惠金额")==0)	
	    	|| (columnName_.compareTo("标准成本")==0)	
	    	|| (columnName_.compareTo("标准成本金额")==0)	
	    	|| (columnName_.compareTo("批发价")==0)
	    	|| (columnName_.compareTo("最后成本金额")==0)	
		){
			this.setAmountRender(theColumn_);
			if (	(columnName_.compareTo("标准成本金额")==0)
				|| (columnName_.compareTo("建议零售金额")==0)	
				|| (columnName_.compareTo("实际平均价格")==0)
				|| (columnName_.compareTo("最后成本金额")==0))
			{
				theColumn_.setMinWidth(  90);
				theColumn_.setPreferredWidth(100);
				theColumn_.setMaxWidth( 120);
			}
		}
		else if (columnName_.compareTo("选择")==0){
	    		// The "选择" column draws a checkbox, and the editor in setEditor matches it.
	    		JCheckBoxTableCellRender render = new JCheckBoxTableCellRender();
	    		theColumn_.setCellRenderer(render);
		}
		else super.setColumnRender(theColumn_);

	}
	public final TableDataInterface getTableData(){
    	StatObject theStatObject = getStatObject();
    	TableDataInterface rtn;
		if (theStatObject!=null){
			// The table key is switched to this stat's data key before the inherited lookup, so
			// each stat reads its own data.
			setTableKey(theStatObject.getStatTableDataKey());
			rtn= super.getTableData();
		}
		else{
			rtn=null;
		}
		return rtn;
	}
	protected boolean isColumnDisplayToExcel(JTableColumn theCol_) {
		String columnName_ = theCol_.toString();
		// The "选择" selection column is left out of Excel export.
		if (columnName_.equals("选择")) return false;
		else return super.isColumnDisplayToExcel(theCol_);
	}
	protected void setEditor(JTableColumn theColumn_) {
		String columnName_=theColumn_.getColumnName();
	    if (columnName_.compareTo("选择")==0){
	    	JCheckBox selBox = new JCheckBox();
			// The checkbox sends its actions to the table's action listener, so a toggle is
			// handled the same way as other table actions.
			selBox.addActionListener( getActionListener());
	    	JTableCellEditor editor=new JTableCellEditor(this,selBox);
	    	theColumn_.setCellEditor(editor);
	    }
	    else
	    	super.setEditor(theColumn_);
	}
	protected void setColumnProperty(JTableColumn theColumn_) {
		super.setColumnProperty(theColumn_);
		// Only the "选择" column can be edited, and every other column is made read-only.
		if (theColumn_.getColumnName().equals("选择"))
			theColumn_.setEditable(true);
		else
			theColumn_.setEditable(false);
	}
	public void setFirstColumn() {
		StatObject statObject=getStatObject();
		if (statObject==null) return;
		// Each stat button name is passed, in list order, to setFirstColumn(String). Nothing
		// happens when there is no stat object or no name list.
		List<String> columnNames=statObject.getStatButtonNames();
		if (columnNames==null) return ;
		for (int i=0; i< columnNames.size(); i++){
			String columnName=columnNames.get(i);
			setFirstColumn(columnName);
		}
	}
	public final ArrayList<String> getDefaultNonVisibleColumnNames() {
		// Built once from a fresh identifiers object and then cached for the table's lifetime.
		if (this.nonVisibleColumns==null){
			StatTableColumnIdentifiers tableColumnIdentifier = makeTableColumnIdentifiers();
			this.nonVisibleColumns = tableColumnIdentifier.getDefaultNonVisibleColumnNames();
		}
		return nonVisibleColumns;
	}
	protected final ArrayList<String> getInitialDefaultVisibleColumnNames() {
		return getDefaultTableColumnIdentifiers().getInitialDefaultVisibleColumnNames();		
	}
	protected final ArrayList<String> getDetailColumnNames() {
		return getDefaultTableColumnIdentifiers().getDetailColumnNames();
	}
	

	protected final void resetTableColumnView(){
		// Visibility flags are set first, then the menu and first columns.
		// createDefaultColumnsFromModel then rebuilds the view columns so all of these changes
		// show up.
		setTableColumnViewByUser();
		setInvQtyColumn();

		setFirstColumn();
		createDefaultColumnsFromModel();
	}
	private void setInvQtyColumn(){
		createColumnVisibleMenu();
	}
	//返回0，代表本栏位非按钮栏位；返回1，代表本栏位按钮未被选；返回2，代表本栏位按钮被选
	private int isButtonColumnAndSelected(String columnName){
		StatObject statObject=getStatObject();
		// With no stat object, no conditions map or no entry for the name, the column counts as a
		// non-button column (0).
		if (statObject==null) return 0;
		HashMap<String, Boolean> buttonConditons=statObject.getShowConditions();
		if (buttonConditons==null) return 0;
		
		Boolean isSelected=buttonConditons.get(columnName);
		if (isSelected==null) return 0;
		if (isSelected.booleanValue()) return 2;
		else return 1;
	}
	/**
	 * Only calculatable columns appear in the popup menu, in the order of all columns.
	 */
	protected ArrayList<String> getColumnNamesInPopupMenu() {
		Vector<JTableColumn> allTitles = getAllColumns();
		ArrayList<String> rtn=new ArrayList<String>(allTitles.size());
		
		ArrayList<String> calculatableColumns=getCalculatableColumns();
		

		for (int i=0; i< allTitles.size(); i++){
			JTableColumn col=allTitles.get(i);
			String columnName_=col.getColumnName();

			if (calculatableColumns.contains(columnName_))
				rtn.add(columnName_);
		}
		return rtn;
	}
	
	protected boolean isUserSelectableColumn(JTableColumn col) {
		String column_name=col.getColumnName();

		// The key column and stat button columns can never be toggled by the user.
		if (getKeyColumnName().equalsIgnoreCase(column_name))
			return false;
		if (isStatButtonName(column_name))
			return false;
		if (getInventoryColumnName().equalsIgnoreCase(column_name)){
			if (showInventoryData())
				return true;
			else
				return false;
		}

		StatTableColumnIdentifiers statTableColumnIden_=getDefaultTableColumnIdentifiers();
		ArrayList<String> calculatableColumns_ = statTableColumnIden_.getCalculatableColumns();
		// When only one calculatable column exists, the user can't hide it.
		if (calculatableColumns_.size()==1 && calculatableColumns_.contains(column_name))
				return false;
		return true;
	}
    public boolean isStatButtonName(String column_name){
    	StatResultPanel resultPanel =getStatResultPanel();
    	// A column counts as a stat button column when the panel has a toggle button with the same
    	// name.
    	JToggleButton button= resultPanel.getBtnByBtnName(column_name);
    	if (button==null) return false;
    	else return true;
    }
	protected void setTableColumnViewByUser() {
		// Button-driven visibility is applied before the size toggle, so the size rule can
		// override the quantity column.
		setSelectableButtonColumnsVisibility();

		StatResultPanel srp=getStatResultPanel();
		boolean isSizeExtend=srp.isSizeExtendSelected();
		setSizeColumnVisible(isSizeExtend);
	}
	protected void setSelectableButtonColumnsVisibility() {
		StatObject theStatObject=getStatObject();
		
		ArrayList<Integer> sortColumns_=theStatObject.getSortColumns();
		ArrayList<Integer> aggColumns_=theStatObject.getAggColumns();
		ArrayList<String> defaultNonVisibleColumnNames=this.getDefaultNonVisibleColumnNames();
		ArrayList<String> buttonNames=theStatObject.getAllSelectableButtonNames();

		int column_counts_in_model=getColumnCounts();
		for (int index_in_data_model=0; index_in_data_model<column_counts_in_model; index_in_data_model++){
			JTableColumn theColumn = getColumnFromTableModel(index_in_data_model);
			String column_name=theColumn.getColumnName();
			// Columns are matched by model index for sort and aggregate, and by name for the rest.
			// A sort or aggregate column is always shown, even if it is also a button name or a
			// default hidden column. Columns that match no rule keep their current visibility.
			if (sortColumns_.contains(index_in_data_model) || aggColumns_.contains(index_in_data_model))
				theColumn.setVisible(true);
			else if (theStatObject.isVisibleDerivedColumn(column_name))
				theColumn.setVisible(true);
			else if (buttonNames.contains(column_name)){
				theColumn.setVisible(false);
			}
			else if ((defaultNonVisibleColumnNames!=null) && (defaultNonVisibleColumnNames.contains(column_name))){
				theColumn.setVisible(false);
			}
		}
	}
	private void setSizeColumnVisible(boolean isSizeExtend){
		JTableObjectSetting tableSetting=findTableSetting();
		// The quantity column is hidden both in the user setting and in the model when the size
		// extension is on, and shown in both when it is off.
		tableSetting.setColumnVisibleByUser(getQtyColumnName(), !isSizeExtend);
		fireTableStructureChanged();
		
		setStatTableColumnVisible(getQtyColumnName(),      !isSizeExtend);
		// With the size extension on, the SIZE column is hidden as well. With it off, SIZE keeps
		// whatever visibility it had.
		if (isSizeExtend)
			setStatTableColumnVisible(StatTableColumnIdentifiers.SIZE, false);
	}
	protected boolean isProductItemShown(){
		StatObject theStatObject=getStatObject();
		ArrayList<String> statColumnNames=theStatObject.getStatButtonNames();
		// True when the stat is grouped by product number or product name.
		return statColumnNames.contains("产品货号") || statColumnNames.contains("产品名称");
	}
	
    protected final void setStatTableColumnVisible(String column_name, boolean visible){
		JTableColumn theColumn = getColumnFromTableModel(column_name);
		if (theColumn==null){
			// A missing column is logged with a warning instead of throwing, and visibility stays
			// unchanged.
			Exception e=  new Exception("警告：列名"+column_name+"不存在！");
			CSF.logMesg(e);
			return;
		}
		theColumn.setVisible(visible);
    }
	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		return new StatTableMouseAndKeyEventListener(this);
	}
	/**
	 * The three non-editing callbacks share state through fields. prepareNonEditingAction stores
	 * order_no, doActionInBackground turns it into selectedOrder, and doneBackgroundJob shows that
	 * order.
	 */
	protected class StatTableMouseAndKeyEventListener extends JTableObjectMouseAndKeyEventListener{
		private OrderFashion selectedOrder;
		private String order_no;
		public StatTableMouseAndKeyEventListener(StatTable table) {
			super(table);
		}
		public boolean prepareNonEditingAction(MouseEvent ee) {
			// The order number is read from the selected row only when a "单据号" column exists, and
			// true is returned only in that case.
			int order_no_view_index_=getColumnIndex("单据号");
			if (order_no_view_index_>=0){
				int row_=getSelectedRow();
				Object order_no_obj_=getValueAt(row_, order_no_view_index_);
				// String.valueOf turns a null cell into the text "null", and that text is then
				// used for the lookup.
				this.order_no=String.valueOf(order_no_obj_);
				return true;
			}
			return false;
		}
        public void doActionInBackground(MouseEvent e) {
        	// The order is looked up by its user-facing number in the background.
        	this.selectedOrder=(OrderFashion)OrderFashion.getORDER_BEAN_DUMMY().findObjectByUserNo(this.order_no);
        }
        public void doneBackgroundJob(MouseEvent e){
        	OrderContainer.showOrder(selectedOrder);
        }
		public boolean prepareEditingAction(MouseEvent e) {
			return false;
		}
		protected boolean doDoubleClickAction(MouseEvent e) {
			int row=getSelectedRow();
			int column=getSelectedColumn();
			int productCol=column;
			// A click outside any cell does nothing.
			if (column<0 || row <0){
				return false;
			}
			String headName=(String)getColumn(column).getHeaderValue();
			if ("产品货号".equals(headName)||"产品名称".equals(headName)){
				if ("产品名称".equals(headName)){
					int c=getColumnIndex("产品货号");
					// For example, double-clicking "产品名称" while "产品货号" is at view index 2 reads
					// the product number from column 2. If that column is missing (-1), the
					// clicked column's value is used instead.
					productCol=(c==-1?column:c);
				}
				String productNo=getStringValue(row, productCol);
				ProductBean pf=ProductJxc.findProductBeanByNo(productNo);
				Hashtable<Object, String> ht=(pf==null?null:pf.getImageUrls());
				// A product that isn't found or has no image URLs gives no popup.
				if (null==ht||ht.values().isEmpty()){
					return false;
				}
				// The first image URL is shown at 120 by 120 pixels next to the cell for 5000 ms,
				// using an address built from GF.getHost() and the stored path.
				MessagePopup.popup(getCellPoint(row, column),
									"<html><img height=120 width=120 src=\"http://"+(GF.getHost())+ht.values().iterator().next()+"\"></html>",
									5000);
			}
			// Always returns false, including after showing an image.
			return false;
		}
	}

}
