/*
 * Lists the cached stat objects for one StatContainer as a history table. All instances share a
 * static table model, column model and list data keyed by this class's name. Editing the "名称" cell
 * retitles whichever active container shows that object. changeViewport switches the main page to
 * a row's report screen and loads that object there. After every modifyTable, the container's
 * current object is selected again.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.KeyByClassName;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.TableKey;
import com.cyvitia.common.sbttable.AbstractTableData;
import com.cyvitia.common.sbttable.DefaultListData;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.common.sbttable.LocalHistTable;
import com.cyvitia.common.sbttable.SBTTableColumnModel;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;

import java.awt.Container;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;

/**
 * <p>
 * 缓存的统计对象列表
 * </p>
 */
public class StatHistTable extends LocalHistTable<StatObject>{
    
    private final StatContainer theStatContainer;
    /**
     * Each instance adds itself in its constructor; nothing in this class removes entries.
     */
    public static final ArrayList<StatHistTable> allStatHistTableInstances = new ArrayList<StatHistTable>();
	
    /**
     * One fixed key for all instances, so every history table reads the same list data.
     */
    private static final TableKey STATHISTDATAKEY = new TableKey(StatHistTable.class.getName());
    private static DefaultListData STATHISTDATA;
    private static final JTableModel THETABLEMODEL;
    private static final SBTTableColumnModel THECOLUMNMODEL = new SBTTableColumnModel();   
    private static final long serialVersionUID = 20100303L;
    
    
    static{
    	// The shared model starts with an empty title vector.
    	SBTVector<Serializable> model_titles = new SBTVector<Serializable>();
        THETABLEMODEL = new JTableModel(model_titles);
    }
    
    public StatHistTable(StatContainer theStatContainer_){
        // The container's stat type name becomes the table name, and StatObject.DUMMY serves as
        // the placeholder row data.
        super(THETABLEMODEL,THECOLUMNMODEL,theStatContainer_.getStatTypeName(),true,StatObject.DUMMY);
        this.theStatContainer = theStatContainer_;
        // Rows come only from cached stat objects; users cannot add them by hand.
        this.setCanAddNewRowManually(false);
        // The container receives row change events, which it uses to reset when its current
        // object's row is deleted or closed.
        addTablePropertyListener(this.theStatContainer);
        allStatHistTableInstances.add(this);
    }
    
    
    public void editingStopped(ChangeEvent e) {
        // Row and column are captured before super.editingStopped, because JTable clears the
        // editing row and column when it removes the editor.
        int row_edited = this.getEditingRow();
        int col_edited = this.getEditingColumn();
        super.editingStopped(e);
        // The name column is looked up by title, so renaming that column would stop retitling.
        int name_col_in_tableview = getColumnIndex("名称");
        if(row_edited >= 0 && col_edited == name_col_in_tableview){//编辑名称一列的情况下
        	KeyByClassName theKey = (KeyByClassName) getKeyValueByViewIndex(row_edited);
        	Object value = this.getValueAt(row_edited, name_col_in_tableview);
        	String name = "";
        	// A null cell value becomes an empty title.
        	if(value != null){
        		name = value.toString();
        	}
        	setCorrespondingContainerTitle(theKey,name);
        }
    }
    
    /**
     * <p> 设置对应统计对象所在面板的标题<br>
     * <p> set the containerTitle of the container which the stat object with the given key sits in<br> 
     * @param targetContainerKey
     * @param name 
     */
    private void setCorrespondingContainerTitle(Key targetContainerKey,String name) {
    	// Only the first container whose current object has a matching key is retitled.
    	for(int i=0;i<StatContainer.allActiveStatContainer.size();i++){
            StatContainer statContainer = StatContainer.allActiveStatContainer.get(i);
            if(statContainer != null){
                StatObject theStatObject = statContainer.getStatObject();
                if(theStatObject != null){
                    Key theStatObjectKey = theStatObject.getKey();
                    if(theStatObjectKey  != null && theStatObjectKey.equals(targetContainerKey)){
                        statContainer.setContainerTitle(name);
                        return ;
                    }
                }
            }
        }
    }
    
    protected AbstractTableData getListDataFromLocalCache(TableKey key) {
    	// The key argument is not used: every instance reads the shared list stored under
    	// STATHISTDATAKEY.
    	DefaultListData rtn = DefaultListData.find(STATHISTDATAKEY) ;
    	return rtn;    
    }
        
    public AbstractTableData makeNewHistListData(){
        // Created once and shared by all instances.
        if(STATHISTDATA == null){
            STATHISTDATA = new DefaultListData(STATHISTDATAKEY);
        }
        return STATHISTDATA;
    }

    /**
     * <p> mark the row of the corresponding statContainer's current stat object <br>
     */
    public void modifyTable(TableDataVector<?> tdv,String promptForNoData){        
        // The base update runs first, then the row of the container's current object is selected
        // again.
        super.modifyTable(tdv,promptForNoData);        
        StatContainer theStatContainer = (StatContainer) this.getTableContainer();
        StatObject theStatObject = theStatContainer.getStatObject();
        this.markSelectedStatObject(theStatObject);        
    }
    
    
    public Container getTableContainer(){
    	return this.theStatContainer;
    }

    public void markSelectedStatObject(StatObject theStatObject) {
        int rowFound = -1;
        // A null object or key clears the selection; otherwise the first row whose key value
        // matches is selected.
        if(theStatObject != null && theStatObject.getKey() != null){
            for(int i=0;i<this.getRowCount();i++){
                StatObject theStatObjectAtTheRow = (StatObject) this.getTableRowDataAt(i); 
                if(theStatObjectAtTheRow != null && theStatObjectAtTheRow.getKey() != null
                    && theStatObject.getKey().getValue() == theStatObjectAtTheRow.getKey().getValue()){
                    rowFound = i;
                    break;
                }
            }
        }       
        if(rowFound >= 0){
            setRowSelectionInterval(rowFound,rowFound);
        }else{
            clearSelection();
        }
    }
    
    protected boolean isColumnEditable(JTableColumn theColumn_){
        // Only the name column is editable. Type and statistic time are read-only, and any other
        // column follows the base rule.
        if(theColumn_.getColumnName().equals("名称")){
            return true;
        }else if(theColumn_.getColumnName().equals("类型")){
            return false;
        }else if(theColumn_.getColumnName().equals("统计时间")){
            return false;
        }
    	return super.isColumnEditable(theColumn_);
    }

    public void changeViewport(int rowSelected) {
        StatObject theStatObject = (StatObject) this.getTableRowDataAt(rowSelected);
        if(theStatObject != null){
            // Objects are labelled with their container's stat type name, the same string
            // getActionName returns, so it is used here to find the matching panel.
            String statType = theStatObject.getDataDescription();
            JXCMainPagePane theScreen = (JXCMainPagePane) SBTUIManager.getTopContainer().actionChangePanel(statType);
            StatContainer theStatContainer = (StatContainer) theScreen.getTargetContainer();
            // setStatObject on the target container unloads that container's previous object and
            // loads this one. A null row does nothing.
            theStatContainer.setStatObject(theStatObject);
        }
    }
}
