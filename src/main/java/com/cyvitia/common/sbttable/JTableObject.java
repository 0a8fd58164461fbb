/*
 * Extends JTable into an abstract base for the application's tables. Each table registers itself
 * in a static map under an identifier built from the application class and its own name. Its data
 * loads lazily: doLayout or componentShown calls populateTable, which either applies data already
 * cached in TableData on the event thread or shows a loading prompt and hands the work to a
 * JTableWorker on a pool thread, finishing in modifyTable and showDataTable. View columns are
 * rebuilt from a model-side list of JTableColumn objects, dropping hidden, key and locked columns.
 * Row selection is mirrored into a Boolean column titled 选择 and into an optional row-header table.
 * The table also tracks a cursor cell for click and keyboard navigation, and writes its rendered
 * text to an Excel file through jxl.
 */
package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.BackgroundListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAnchorableVector;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.AmountTextField;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.QtyTextField;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.dydata.DyDataSyncListener;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableData;
import com.cyvitia.common.dydata.TableDataInterface;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.TableKey;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.FixedValueData;
import com.cyvitia.common.transport.NumberValueData;
import com.cyvitia.common.transport.ValueData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 核心类：扩充了JTable的功能
 */
public abstract class JTableObject extends JTable implements CellEditorListener,CellValueChangedListener,
ComponentListener,BackgroundListener.CursorListener,TableModelListener,DyDataSyncListener
{
    /**
     * Workbook and sheet for the current Excel export; createSheet opens them and
     * exportDataToExcel writes and closes them in its finally block, so one export must finish
     * before the next createSheet replaces them.
     */
    private WritableWorkbook wwb = null;
    private WritableSheet ws = null;
    /**
     * The export target file and its stream; the stream is flushed and closed only after the
     * workbook is closed.
     */
    private File  fileWrite  ;
	private FileOutputStream fos;
	/**
	 * Set by createSheet: the temp directory and the file name (top title, then the current
	 * milliseconds, then ".xls"); exportDataToExcel concatenates them to open the finished file,
	 * so that path only matches the written file when winTempDir ends with a separator.
	 */
	private String winTempDir = null;
	private String filepath = null;
	
    /**
     * Scans the static registry and returns every registered table that is an instance of
     * typeClass, subclasses included; tables never registered by checkAndSetTableName are not
     * found. The capacity of 2 is only an initial size.
     */
    public static  ArrayList<JTableObject> getAllInstaces(Class<?> typeClass) {
		ArrayList<JTableObject> rtn = new ArrayList<JTableObject>(2);
		Collection<JTableObject> c = allTables.values();
		Iterator<JTableObject>  ite  = c.iterator();
		while(ite.hasNext()) {
		    JTableObject jtableobject = ite.next();
		    if(typeClass.isInstance(jtableobject)) {
		        rtn.add(jtableobject);
		    }
		}
		return rtn;
	}

	/**
	 * Looks up a table by the identifier produced by getTableIdentifier, for example
	 * "SalesApp@orders"; returns null when no table was registered under it.
	 */
	public static JTableObject getTableByIdentifier(String identifier_) {
		return allTables.get(identifier_);
	}

	/**
	 * Returns the shared static map itself, so changes made through it alter the registry that
	 * getAllInstaces and getTableByIdentifier read.
	 */
	public static HashMap<String,JTableObject> getAllTables() {
		return allTables;
	}
	
	/**
	 * Supplies the column titles that makeDataVectorTitle reads once, while isDataTitleSet is
	 * false. Each element may be a JTableColumn (used as is), a TableColumnName (name, visibility
	 * and group copied), or any other object whose toString becomes the name; returning null
	 * yields no columns.
	 */
	protected abstract List<? extends Serializable> getUserDefinedColumnTitles();
    /**
     * Final, so no subclass can act as an ActionListener through this method; calling it only
     * prints a stack trace whose message points to AsynActionListener.
     */
    public final void actionPerformed(ActionEvent e) {
        Exception ee = new Exception("JTableObject及其子类不能做监听器，监听器统一用AsynActionListener类实现。");
        ee.printStackTrace();
    }
    
	public boolean isEmbededMode() {
		return embededMode;
	}
	
	/**
	 *  对于用户输入值，可以进行特殊的对输入值需要的校验。
	 *  但校验是针对明确的用户输入后进行的校验，不是每次setValue的时候进行校验。
	 * @param inputvalue
	 * @param editingRow
	 * @param editingColumn
	 * @return
	 */
	public String validateInputValue(String inputvalue, int editingRow, int editingColumn) {
	    return null;
	}
	
	public void processRowSelectAction(int editingRow) {
		
	}
	
	public void processRowDeSelectAction(int editingRow) {
	    
	}
	
	/**
	 *  有些表默认是显示所有列的数据，但有的表默认是不显示所有列的数据。
	 *  此处起一个作用，就是标识出哪些列默认是显示的哪些列默认是隐藏的。默认使用列自身的显示状态。
	 * @param col
	 * @return
	 */
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		return col.isVisible();
	}
    
    /**
     * Callers pass view indices; both are converted to model indices before reading the model. Row
     * conversion goes through the overridden convertRowIndexToModel, which uses the row-header
     * table's sorter when isRowSortedByRowHeaderTable is set.
     */
    @Override
    public Object getValueAt(int row, int column) {
        int rowModelIndex = convertRowIndexToModel(row);
        int colModelIndex = convertColumnIndexToModel(column);
        return getModel().getValueAt(rowModelIndex, colModelIndex);
    }
    
    protected JTableObject(String name) {
       this(name,true);
    }
    
    protected JTableObject(String name,boolean hasRowNumber) {
    	this(null, null, name,hasRowNumber);
     }
    
    /**
     * Passing null models lets JTable call the overridden createDefaultDataModel,
     * createDefaultColumnModel and createDefaultSelectionModel. Field initialisers of this class
     * run only after the JTable constructor returns, so hooks it invokes see default field values.
     */
    public JTableObject(TableModel dm, TableColumnModel cm,String name_,boolean hasRowNumber) {
    	super(dm,cm,null);
        simpleName = name_;
        showRowNumber = hasRowNumber;
        // Registration must come before initTableKey, because the table key is built from getName
        // and getName must already hold the registry identifier.
        String fullName = checkAndSetTableName(simpleName);
        setName(fullName);
        initTableKey();
    }
    
    /**
     * Made final so subclasses cannot change how the selection mode is applied; it only delegates.
     */
    @Override
    public final void setSelectionMode(int selectionMode) {
        super.setSelectionMode(selectionMode);
    }
    
    /**
     * Besides selecting the rows, mirrors the selection into the row-header table and writes true
     * into the selection column of every row in the range.
     */
    @Override
    public void addRowSelectionInterval(int index0, int index1) {
        super.addRowSelectionInterval(index0, index1);
        if(rowHeader!=null) {
            rowHeader.getRowHeaderTable().addRowSelectionInterval(index0, index1);
        }
        // Rows whose key is a Key marked empty are skipped by setSelectionColumnStatus, so blank
        // rows never get ticked.
        setSelectionColumnStatus(index0, index1, true);
    }
    
    /**
     * Undoes a row selection on the main table, on the row header and in the selection column,
     * which is set to false for the range.
     */
    @Override
    public void removeRowSelectionInterval(int index0, int index1) {
        super.removeRowSelectionInterval(index0, index1);
        if(rowHeader!=null) {
            rowHeader.removeRowSelectionInterval(index0, index1);
        }
        setSelectionColumnStatus(index0, index1, false);
    }
    
    @Override
    public final void clearSelection() {
        if(!shouldPerformClearSelection) {
            return;
        }
        super.clearSelection();
        if(rowHeader!=null) {
            rowHeader.clearSelection();
        }
        
        // The row-header table is itself a JTableObject; only the main table unticks its selection
        // column, e.g. with 5 rows the range 0..4 is set to false.
        if(!(this instanceof RowHeaderTable)) {
            int rowCount = getRowCount();
            if(rowCount>0) {
                setSelectionColumnStatus(0, rowCount-1, false);
            }
        }
    }
    
    /**
     * Replaces the selection on this table and the row header and ticks the selection column for
     * rows i..j.
     */
    @Override
    public final void setRowSelectionInterval(int i, int j) {
        super.setRowSelectionInterval(i, j);
        if(rowHeader!=null) {
            rowHeader.setRowSelectionInterval(i, j);
        }
        setSelectionColumnStatus(i, j, true);
    }
    
	/**
	 * The selection column counts as visible only when the table is editable, a 选择 column exists
	 * and its JTableColumn is flagged visible.
	 */
	public final boolean isSelectionColumnVisible() {
		if(!isEditable()) {
			return false;
		}
		int selectionColumnModelIndex_ = getSelectionColumnModelIndex();
		if(selectionColumnModelIndex_<0) {
			return false;
		}
		JTableColumn column = getColumn(selectionColumnModelIndex_);
		return column.isVisible();
	}
	
    /**
     * The model index is cached as a client property under SELECT_COLUMN_INDEX_HANDLER; the first
     * call searches for the column 选择 with getColumnIndexByModel. A result of -1 is cached as
     * well, so a 选择 column added later is not found until that property is cleared.
     */
    public final int getSelectionColumnModelIndex() {
        Integer selectionColumnModelIndex = (Integer)getClientProperty(SELECT_COLUMN_INDEX_HANDLER);
        if(selectionColumnModelIndex == null) {
            selectionColumnModelIndex = getColumnIndexByModel("选择");
            putClientProperty(SELECT_COLUMN_INDEX_HANDLER, selectionColumnModelIndex);
        }
        return selectionColumnModelIndex;
    }
    
    /**
     * Returns -1 when there is no selection column, otherwise its current view position, which
     * moves if columns are reordered.
     */
    public final int getSelectionColumnViewIndex() {
        Integer selColModelIndex_ = getSelectionColumnModelIndex();
        if(selColModelIndex_==null||selColModelIndex_<0) {
            return -1;
        }
        return convertColumnIndexToView(selColModelIndex_);
    }
    
    /**
     * Reads the selection column of every view row, unwraps ColortableData and adds the row to the
     * selection when the value is Boolean true. Rows holding false are not deselected, so call
     * clearSelection first for an exact rebuild.
     */
    public void setSelectionColumnStatus() {
        int selectionColumnIndexByModel_ = getSelectionColumnModelIndex();
        if(selectionColumnIndexByModel_>=0) {
            for(int i=0;i<getRowCount();i++) {
                Object selectedValue = getValueAtColumnModelIndex(i, selectionColumnIndexByModel_);
                if(selectedValue instanceof ColortableData) {
                    selectedValue = ((ColortableData)selectedValue).getValue();
                }
                if(selectedValue instanceof Boolean) {
                    boolean b = (Boolean)selectedValue;
                    if(b) {
                        addRowSelectionInterval(i,i);
                    }
                }
            }
        }
    }
	/**
	 * Accepts the bounds in either order, e.g. (7,3) becomes rows 3..7.
	 * shouldPerformClearSelection is saved, forced false while values are written, then restored.
	 */
	private void setSelectionColumnStatus(int rowViewIndex1,int rowViewIndex2,boolean b) {
		Integer selectionColumnModelIndex = getSelectionColumnModelIndex();
		boolean oldShouldPerformClearSelection = shouldPerformClearSelection;
		shouldPerformClearSelection = false;
		if(selectionColumnModelIndex>=0) {
			int beginIndex = rowViewIndex1;
			int endIndex = rowViewIndex2;
			if(rowViewIndex1>rowViewIndex2) {
				beginIndex = rowViewIndex2;
				endIndex = rowViewIndex1;
			}
			for(int rowViewIndex=beginIndex;rowViewIndex<=endIndex;rowViewIndex++) {
				Object keyValue = getKeyValueByViewIndex(rowViewIndex);
				// Rows without a Key are written; rows whose Key says the row is empty are left
				// unticked.
				if(!(keyValue instanceof Key) || !((Key)keyValue).isTableRowEmpty()) {
					setValueAtModelIndex(b, rowViewIndex, selectionColumnModelIndex);
				}
			}
		}
		shouldPerformClearSelection = oldShouldPerformClearSelection;
	}
    
	public String getSimpleName() {
		return simpleName;
	}
	
	/**
	 * Registers the table only when toAddToTableHeap allows it and an application class is known;
	 * otherwise the plain name is returned. A duplicate identifier is logged, and the map entry is
	 * then replaced by this table.
	 */
	protected String checkAndSetTableName(String name_) {
		String rtn;
		if(toAddToTableHeap() && GF.getCurrentApplicationClass()!=null) {
			String identifier_ = getTableIdentifier(name_);
			if(allTables.containsKey(identifier_)) {
				Exception e = new Exception("表名"+name_+"已经存在。。。。");
				GF.logMesg(e);
			}
			setName(identifier_);
			allTables.put(identifier_,this);
			rtn = identifier_;
		}else {
			rtn = name_;
		}
		return rtn;
	}
	
	/**
	 * Joins the current application class's simple name and the table name with "@", e.g. class
	 * SalesApp and name "orders" give "SalesApp@orders". Requires GF.getCurrentApplicationClass()
	 * to be non-null.
	 */
	public static String getTableIdentifier(String name_) {
		String identifier_ = GF.getCurrentApplicationClass().getSimpleName()+"@"+name_;
		return identifier_;
	}
	
    /**
     * Takes a model row index and casts that row of the data vector to SBTVector.
     */
    public SBTVector<?> getRowData(int rowModeIndex) {
        return (SBTVector<?>)getDataVector().get(rowModeIndex);
    }
    
	/**
	 * Hook checked by checkAndSetTableName; returning false keeps the table out of the static
	 * registry.
	 */
	protected boolean toAddToTableHeap() {
		return true;
	}
	
	
	/**
	 * The key is built from getName, so for a registered table it equals the registry identifier;
	 * TableData and JTableObjectSetting are looked up with it.
	 */
	protected void initTableKey() {
		setTableKey(new TableKey(getName()));
	}
	
	public void setTableKey(TableKey theTableKey) {
		tableKey = theTableKey;
	}
	
	/**
	 * Returns null unless setColumnDefinable(true) was called, so by default the user visibility
	 * settings used by isColumnVisible and the popup menu are inactive.
	 */
	public JTableObjectSetting findTableSetting() {
		if(isColumnDefinable) {
			return JTableObjectSetting.find(tableKey);
		}else {
			return null;
		}
	}
	/**
	 * Saves through TableData, in the background when asked; the no-argument form uses the
	 * saveTableInBackground field, which starts true.
	 */
	public void saveToFile(boolean saveTableInBackground) {
		doSaveContents(saveTableInBackground);
	}
	
	public final void saveToFile() {
		saveToFile(saveTableInBackground);
	}
	
	protected boolean doSaveContents() {
		return doSaveContents(false);
	}
	
	/**
	 * isBeingSaving reads true while the TableData save call runs. The method always returns true.
	 */
	private boolean doSaveContents(boolean toSaveInBackground) {
		isBeingSaving = true;
		TableDataInterface tableData =  getTableData();
		tableData.saveToFile(toSaveInBackground);	
		isBeingSaving = false;
		return true;
	}
	
	/**
	 * Returns null when no table key is set; otherwise the TableData found for the key.
	 */
	public TableDataInterface getTableData() {
		if(tableKey==null) {
			return null;
		}
		TableData tableData = TableData.findTableData(tableKey);
		return tableData;
	}
	
	/**
	 * Checks only TableData's local cache; true when cached TableData for this key already holds a
	 * data vector. populateTable uses this to skip the background worker and loading prompt.
	 */
	protected boolean isTableDataResideInMemory() {
		TableData tableData = (TableData)TableData.DUMMY.findObjectFromLocalCache(tableKey);
		if(tableData==null) {
			return false;
		}
		TableDataVector<?> rtn = tableData.getDataVector();
		if(rtn==null) {
			return false;
		}
		return true;
	}
	
	protected final void populateTableDataInEDT() {
	    TableDataVector<?> tdv = prepareTableData();
	    populateTableDataInEDT(tdv);
    }
	
	/**
	 * UI properties are initialised on the calling thread. modifyTable runs at once on the event
	 * thread; from any other thread it is queued with invokeLater, so this method returns before
	 * the data is shown.
	 */
	public void  populateTableDataInEDT(final TableDataVector<?> tdv) {
	    initUIPropertiesWrapper();
        if(SwingUtilities.isEventDispatchThread()) {
            modifyTable(tdv);
        }else {
            Runnable callRevalidate = new Runnable() {
                @Override
                public void run() {
                    modifyTable(tdv);
                }
            };
            SwingUtilities.invokeLater(callRevalidate);
        }
	}
	
	/**
	 * Hook; when it returns true, a freshly built data vector is saved to file in the background
	 * as soon as prepareTableData stores it.
	 */
	protected boolean isAlwaysCacheTableData() {
		return false;
	}
	
  /**
   * Picks the data in this order: the vector held by TableData, else getDefaultInitDataVector,
   * else the model's current vector. A vector obtained from a fallback is stored back into
   * TableData. The stage stays DOING until showDataTable marks it finished.
   */
  protected final TableDataVector<?> prepareTableData() {
        dataConstructionStage = DATA_STATUS.DATA_CONSTRUCTION_DOING;
        TableDataInterface tableData =  getTableData();
        TableDataVector<?> rtn = null;
        if (tableData!=null) {
            rtn =  tableData.getDataVector();
        }
        if (rtn==null) {
            rtn = getDefaultInitDataVector();
            if (rtn ==null) {
                JTableModel model = (JTableModel)getModel();
                rtn = model.getDataVector();
            }
            if (tableData!=null) {
                tableData.setDataVector(rtn);
                if(isAlwaysCacheTableData()) {
                    tableData.saveToFile(true);
                }
            }
        }
        return rtn;
	}
	/**
	 * 如果该表的数据不存在本地数据文件，则构造默认的初始化数据。
	 * 	该方法不一定需要重写，首先从文件获取数据，如果没有则使用当前的表的数据。
	 */
	protected TableDataVector<?>getDefaultInitDataVector() {
		return null;
	}
	
    /** 返回一行空数据的基本格式，空值null填充。*/
    protected SBTVector<Serializable> makeNewRow() {
        int initialCapacity_ = getAllColumns().size();
        TableDataVector<?> tdv_ = getDataVector();
        SBTVector<? extends Serializable> newRow_ = tdv_.makeNewRow(initialCapacity_);
        for(int i=0;i<initialCapacity_;i++) {
            newRow_.setElementAt(null, i);
        }
        return (SBTVector<Serializable>)newRow_;
    }
    
    /**
     * Flips the flag and fires a structure change. When JTable's auto-create setting is on, that
     * leads to the overridden createDefaultColumnsFromModel, which leaves the hidden column out.
     */
    public void hideColumn(String columnName) {
        setColumnVisible(columnName,false);
        fireTableStructureChanged();
    }
    
    /**
     * Only changes the column's flag, without firing any event; names matching no header value are
     * ignored.
     */
    public void setColumnVisible(String columnName,boolean visible) {
        JTableColumn theColumn = getColumnFromTableModel(columnName);
        if(theColumn!=null) {
            theColumn.setVisible(visible);
        }
    }
    
    /**
     * Applies the saved tri-state value per column: 1 shows it, -1 hides it, anything else records
     * the column's current visibility as the user's choice. Does nothing when findTableSetting
     * returns null.
     */
    public void setColumnVisibleByUserDefine(List<JTableColumn> allColumns) {
        JTableObjectSetting tableSetting = this.findTableSetting();
        if(tableSetting==null) {
            return;
        }
        for(int i=0;i<allColumns.size();i++) {
            JTableColumn column = allColumns.get(i);
            String column_name = column.getColumnName();
            int userDefinedVisible = tableSetting.isColumnVisibleDefinedByUser(column_name);
            if(userDefinedVisible==1) {
                column.setVisible(true);
            }else if(userDefinedVisible==-1) {
                column.setVisible(false);
            }else {
                tableSetting.setColumnVisibleByUser(column_name,column.isVisible());
            }
        }
    }
    
    /**
     * Created on first use and kept for the table's lifetime.
     */
    public AsyncInterfaceTableCellListener getAsyncInterfaceTableCellListener() {
        if(asyncInterfaceTableCellListener==null) {
            asyncInterfaceTableCellListener =  new  AsyncInterfaceTableCellListener(this);
        }
        return asyncInterfaceTableCellListener;
    }
    
    /**
     * Ensures the titles have been built, then returns the model's live column list; changes to
     * the returned vector change the model's columns.
     */
    public final SBTVector<JTableColumn> getAllColumns() {
        makeDataVectorTitle();
        return ((JTableModel)getModel()).getColumnIdentifiersInTableModel();
    }
    
    /**
     * Runs once until reSetDataVectorTitle clears the flag. The flag is set before building, so a
     * getAllColumns call reached during the build returns the partial list instead of starting
     * over.
     */
    public void makeDataVectorTitle() {
        if(!isDataTitleSet) {
            isDataTitleSet = true;
            List<? extends Serializable> titles_ = getUserDefinedColumnTitles();
            SBTVector<JTableColumn> columnFromModel = getColumnIdentifiersFromModel();
            // The model's column list is emptied first, so the titles from
            // getUserDefinedColumnTitles replace the old columns rather than adding to them.
            if(columnFromModel!=null) {
                columnFromModel.clear();
            }
            
            ArrayList<Serializable> col_names_;
            if(titles_!=null) {
            	col_names_ = new ArrayList<Serializable>(titles_.size());
	            for(int i = 0; i < titles_.size(); i++) {
	                col_names_.add(titles_.get(i));
	            }
            }else {
            	col_names_ = new ArrayList<Serializable>(0);
            }
            makeDataVectorTitle(col_names_);
        }
    }
    
    public void reSetDataVectorTitle() {
        isDataTitleSet = false;
    }
    
	/**
	 * Title position i becomes model index i. Each column's visibility is worked out before the
	 * view columns are rebuilt from the model.
	 */
	public void makeDataVectorTitle(List<? extends Serializable> titles_) {
        for(int i = 0; i < titles_.size(); i++) {
                Object title = titles_.get(i);
                JTableColumn acolumn = setColumnIdentifier(title, i);
                acolumn.setVisible(this.isColumnVisible(acolumn));
        
        }
        // The view columns are rebuilt only after every identifier is in place, so hidden and
        // locked columns are filtered against the complete list.
        createDefaultColumnsFromModel();
	}
	
    /**
     * Gives each column a minimum width of 60 pixels. It runs before the renderer and editor are
     * set, in the same order in makeNewColumn, setColumnProperty(Object,int) and
     * setTableColumnProperty.
     */
    protected void setColumnProperty(JTableColumn theColumn_) {
        if(theColumn_!=null) {
		    	theColumn_.setMinWidth(60);
        }
    }
    
	/**
	 * The base version prints a stack trace and returns null. getFocusTraversalPolicy dereferences
	 * the result, so subclasses that take part in focus traversal must override it.
	 */
	public Container getTableContainer() {
		Exception e_ = new Exception(getClass().getName()+"必须实现方法getTableContainer()");
		e_.printStackTrace();
		return null;
	}
	
	@Override
    public final FocusTraversalPolicy getFocusTraversalPolicy() {
        return getTableContainer().getFocusTraversalPolicy();
    }
    
    /**
     * Ends any edit, then appends a blank row at the index equal to the current view row count and
     * returns that index.
     */
    public int addNewRow() {
        stopCellEditing();
        int rowCount = getRowCount();
        setRowBlank(rowCount);
        return rowCount;
    }
    
    /**
     * 在指定位置放一行空数据。
     * @param rowModelIndex
     */
    @SuppressWarnings("unchecked")
    public void setRowBlank(int rowModelIndex) {
        SBTVector<Serializable> theNewRow = makeNewRow();
        Vector dataVector = getDataVector();
        if(dataVector instanceof SBTVector) {
            dataVector.setElementAt(theNewRow,rowModelIndex);
        }else {
            int size_ = dataVector.size();
            for(int i=size_;i<=rowModelIndex;i++) {
                dataVector.add(null);
            }
            dataVector.setElementAt(theNewRow,rowModelIndex);
        }
        // setRowEmptyStatus only flags rows whose key is a Key; a null or other key is logged.
        setRowEmptyStatus(rowModelIndex, true);
        
        // The insert event goes through this class's fireTableRowsInserted, which rebuilds the
        // whole table instead when the table then has exactly one row.
        int rowViewIndex = convertRowIndexToView(rowModelIndex);
        fireTableRowsInserted(rowViewIndex);
    }
    
    /**
     * 设置某一列的帮助文字.
     * @param columnName_
     * @param text 
     */
    public void setHeaderToolTipText(String columnName_, String text) {
        getColumnFromTableModel(columnName_).setHeaderToolTipText(text);
    }
    
    /**
     * Takes a view index; getColumn returns null when it is out of range.
     */
    public void setHeaderToolTipText(int index_, String text) {
        getColumn(index_).setHeaderToolTipText(text);
    }

	protected SBTVector<JTableColumn> getColumnIdentifiersInTableModel() {
		return ((JTableModel)getModel()).getColumnIdentifiersInTableModel();
	}


    
    
    /**
     * Excel settings read by exportDataToExcel and createSheet: the file name, the top title (also
     * the file name prefix) and the smaller lines written below it.
     */
    public void setExcelFileName(String excel_file_name_){
    	this.excel_file_name = excel_file_name_;
    }
    
    public String getExcelFileName(){
    	return excel_file_name;
    }
    
    public void setExcelTopTitle(String title_) {
		excel_top_title = title_;
	}


	protected String getExcelTopTitle() {
		return excel_top_title;
	}


	public void setExcelSmallTitle(Vector<? extends Object> vec_) {
		excel_small_title = vec_; 
	}


	public Vector<? extends Object> getExcelSmallTitle() {
		return excel_small_title;
	}


	/**
	 * Returns the screen position of the cell's top-left corner: header screen origin, plus header
	 * height, plus the heights of the rows above, plus the widths of visible columns to the left.
	 * E.g. header at (100,200), header height 20, rows 0 and 1 at 20 each, row 2 gives y =
	 * 200+20+40 = 260.
	 */
	public Point getCellPoint(int row,int column){

    	// An invalid row or column prints the exception and returns NULL_POINT, (50,50).
    	if(!isLocationValid(row, column)) {
    		Exception e = new IndexOutOfBoundsException("row:"+row+" or col:"+column+" is out of bounds.");
    		e.printStackTrace();
    		return NULL_POINT;
    	}
       	JTableHeader header = this.getTableHeader();
    	Point location ;
    	// getLocationOnScreen throws when the header is not showing; the offsets are then added to
    	// NULL_POINT instead.
    	try {
    		 location=header.getLocationOnScreen();
    		}catch(Exception e) {
    			e.printStackTrace();
    			location =NULL_POINT;
    		}
    	int x = location.x;
    	int y = location.y;
    	y = y + (int)header.getPreferredSize().getHeight();
    	
    	for(int i=0;i<row;i++){
    		y = y + this.getRowHeight(i);
    	}
    	
    	for(int i=0;i<column;i++){
    		JTableColumn col = this.getColumn(i);
    		if (col.isVisible()){
    			x = x + col.getWidth();    			
    		}
    	}
    	 Point rtnP  =  new Point(x,y);
    	 return  rtnP;
    }
    /**
     * Hook used by getImportToExcelTitles to choose which view columns get a title cell in the
     * export.
     */
    protected boolean isColumnDisplayToExcel(JTableColumn theCol_) {
        return true;
    }
    
    private Vector<JTableColumn> getImportToExcelTitles() {
        Vector<JTableColumn> vec_ = new Vector<JTableColumn>();
        for (int i=0;i<getColumnCount();i++) {
            JTableColumn theCol_ = getColumn(i);
            if(isColumnDisplayToExcel(theCol_)) {
                vec_.add(theCol_);
            }
        }
        return vec_;
    }
    
	/**
	 * Writes the view's rendered text to a new .xls file and opens it. Rows are laid out as the
	 * top title, a blank row, one row per small title, the column titles, then one row per table
	 * row.
	 */
	public void exportDataToExcel(){
		int rowCount = this.getRowCount();
		int colunmCount = this.getColumnCount();
		// With no rows, a warning is shown and no file is created, because createSheet has not run
		// yet.
		if (rowCount == 0){
			FunctionWindow.displayWarningMesg("查询结果列表为空, 不能导出!", (Container)SBTUIManager.getTopContainer());
			return;					
		}
		
		WritableCellFormat wcf ;
		int topTitleColum = 0;
		int topTitleRow =0;
		// createSheet opens the file, stream and workbook and stores them in fields that the
		// finally block writes and closes.
		WritableSheet ws = this.createSheet();
    	Vector<JTableColumn> vec_Title = this.getImportToExcelTitles();
		try{
   
			WritableFont wf = new WritableFont(WritableFont.TIMES, 18,WritableFont.BOLD, false );    		
			   wcf = new WritableCellFormat(wf);
				wcf.setAlignment(Alignment.CENTRE);
				wcf.setVerticalAlignment(VerticalAlignment.CENTRE);
				
				// The top title is placed near the middle of the title columns, e.g. 8 titles put
				// it in column 3.
				topTitleColum  = vec_Title.size()/2-1;				
				Label labelcf = new Label(topTitleColum,topTitleRow,this.getExcelTopTitle(),wcf);
				ws.addCell(labelcf);
				topTitleRow++;
				
				
				WritableFont wfsmall = new WritableFont(WritableFont.TIMES, 10,WritableFont.BOLD, false );    		
				wcf = new WritableCellFormat(wfsmall);
				wcf.setAlignment(Alignment.CENTRE);
				
				WritableCellFormat formatnew = new WritableCellFormat(wfsmall);				
				formatnew.setAlignment(Alignment.LEFT);
				formatnew.setVerticalAlignment(VerticalAlignment.CENTRE);
				// The row counter is advanced before each write, so row 1 stays blank: with two
				// small titles they land on rows 2 and 3 and the column titles on row 4.
				for(int i =0;i<this.getExcelSmallTitle().size();i++){
					
					topTitleRow++;
					Label smallLabelcf = new Label(topTitleColum,topTitleRow,this.getExcelSmallTitle().get(i).toString(),formatnew);
					ws.addCell(smallLabelcf);
				}
			
				topTitleRow++;
					//title  
				
				for(int i = 0; i < vec_Title.size(); i++){					
					String col_Title = vec_Title.get(i).getColumnName();
					// Every sheet column gets a width of 180 divided by the view column count, in
					// jxl character units, e.g. 6 columns give 30.
					int weight = 180/colunmCount;
					ws.setColumnView(i, weight);
					Label label = new Label(i,topTitleRow,col_Title,wcf);
					ws.addCell(label);
				}		
				topTitleRow++;
				
				//数据元素 
				
				WritableCellFormat format = new WritableCellFormat();			
				format.setAlignment(Alignment.CENTRE);
				format.setVerticalAlignment(VerticalAlignment.CENTRE);
				// "#.00" leaves out a leading zero in Excel, so values whose text starts with '0'
				// use "0.00" instead; 0.5 then shows as 0.50 rather than .50.
				NumberFormat nf = new NumberFormat("#.00");
				NumberFormat nfDiscount = new NumberFormat("0.00");
				  WritableCellFormat wcfN = new WritableCellFormat(nf);
				  WritableCellFormat wcfNDiscount = new WritableCellFormat(nfDiscount);			
				for(int row=0; row<this.getRowCount();row++){
					for(int column = 0;column<colunmCount;column++){
						JTableColumn tableColumn_ = this.getColumn(column);					
						Object value_ =  this.getValueAt(row, column);					
						if(tableColumn_!=null){
		                    JTableCellRender cellRender_ = (JTableCellRender)tableColumn_.getCellRenderer();
		                    // Each value goes through the column's own renderer, so the sheet
		                    // holds the same text the user sees. The renderer must be a
		                    // JTableCellRender; components other than JLabel leave the cell empty.
		                    Component comp_ = cellRender_.getTableCellRendererComponent(this, value_, false, false, row, column);
		                    if (comp_ instanceof JLabel){
		                       JLabel label_      =   (JLabel) comp_;
		                       String display_    =  label_.getText();   
		                       // Text starting with '0' never becomes an integer cell, e.g. "0.25"
		                       // skips the integer branch and is written with the 0.00 format.
		                       boolean beginWithZero = display_.indexOf('0')==0;//'0'开头
		                       WritableCell theCell;
		                       // Branches are tried in order: anything GF.isLongValue accepts
		                       // stays text, then integers, then other numbers; whatever is left
		                       // is written as a text label.
		                       if(GF.isLongValue(display_)) {
		                           theCell = new Label(column,topTitleRow,display_,format);
		                           
		                       }else if(!beginWithZero&&GF.isInteger(display_)) {
		                    	   theCell = new jxl.write.Number(column, topTitleRow, Integer.valueOf(display_), format);
		                       }	  else if (!beginWithZero&&GF.isNumerical(display_)){// 不以“0”开头，纯数字 
		                          //column：列 From zero upwards; topTitleRow：行 from zero upwards
		                        theCell = new jxl.write.Number(column, topTitleRow,
		                                Double.parseDouble(display_), wcfN);
		                        }else if (beginWithZero&&GF.isNumerical(display_)){// 以“0”开头，纯数字
		                            //column：列 From zero upwards; topTitleRow：行 from zero upwards
		                         theCell = new jxl.write.Number(column, topTitleRow,
	                                    Double.parseDouble(display_), wcfNDiscount);
	                        } else {// 不是纯数字 
		                        theCell = new Label(column,
		                                topTitleRow,display_,format);
		                        }
		                       ws.addCell(theCell);		                       
		                    }
						}
					}
					// Each table row moves one sheet row down.
					topTitleRow++;
				}
				
				
    		}catch (Exception e){	
    			// Errors while filling the sheet are logged, and the finally block still writes,
    			// closes and opens whatever was written.
    			CSF.logMesg(e);
    		}finally{			    
    			// jxl produces the file in write(), which must come before close; the stream is
    			// flushed and closed after the workbook, then GF.showFile opens the result.
    			try{	
    				wwb.write();
    				
    				fos.flush();
    				wwb.close();
    				fos.close();
    			    String fullpath_ =  winTempDir+filepath;
    			    GF.showFile(fullpath_);
    			}catch(Exception ex){	
    				CSF.logMesg(ex);
    			}
    			
    		}
	}

	/**
	 * Writes each column's toString on the given sheet row, left to right from column 0, and
	 * returns 1 as the number of rows used.
	 */
	protected int insertTableHeaderToExcel(int row,Vector<JTableColumn> vec_Title ,WritableCellFormat wcf,WritableSheet ws)throws Exception {
		for(int i = 0; i < vec_Title.size(); i++){					
			JTableColumn col_Title = vec_Title.get(i);
			
			Label label = new Label(i,row,col_Title.toString(),wcf);
			ws.addCell(label);
		}		
		return 1;
	}

  


    /**
     * 在TableModel中查找指定名称的列
     */
    public JTableColumn removeColumnFromModel(String column_name) {
    	JTableColumn rtn = null;
        SBTVector<JTableColumn> allColumns = getColumnIdentifiersFromModel();
        for(int i=0;i<allColumns.size();i++) {
            JTableColumn aColumn = allColumns.get(i);
            if(aColumn.getColumnName().equalsIgnoreCase(column_name)) {
                rtn = aColumn;
                break;
            }
        }
        return rtn;
    }
    
    
    /**
     * Reads the model's column list directly, without building titles first the way getAllColumns
     * does.
     */
    public SBTVector<JTableColumn> getColumnIdentifiersFromModel(){
    	 JTableModel model = (JTableModel)getModel();
    	 return model.getColumnIdentifiersInTableModel();
    }
    
    /**
     * 按照TableModel中的列重新建立表格的列，选择列和锁定列不加入表格。
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void createDefaultColumnsFromModel() {
    	TableModel m = getModel();
    	if (m != null) {
    		// Remove any current columns
    		TableColumnModel cm = getColumnModel();
    		// Columns are removed one at a time from index 0 until none remain, so none from the
    		// previous layout survive.
    		while (cm.getColumnCount() > 0) {
    			cm.removeColumn(cm.getColumn(0));
    		}

    		SBTVector<JTableColumn> allColumns_ = getColumnIdentifiersFromModel();
    		// The search uses GF.indexOf over the JTableColumn list with the string 选择; a result
    		// of -1 means there is no selection column.
    		int selctionColumnIndex_ = GF.indexOf(allColumns_,"选择");
    		if(selctionColumnIndex_>=0) {
    			ArrayList<JTableColumn>  lockColumns = getLockColumns();
    			JTableColumn selectionColumn =  allColumns_.get(selctionColumnIndex_);
    			if(!lockColumns.contains(selectionColumn)) {
    				lockColumns.add(0, selectionColumn);
    			}
    		}
    		
    		// With a JTableColumn argument, addColumn resolves to JTable's addColumn(TableColumn),
    		// not this class's addColumn(Object), so no new column is created here.
    		for(int i = 0; i < allColumns_.size(); i++) {
    			JTableColumn theColumn_ = allColumns_.get(i);
    			if(isColumnVisible(theColumn_)&&!getLockColumns().contains(theColumn_)){
    				addColumn(theColumn_);
    			}
    		}
    		
    		// Rows shorter than the new view column count are padded with nulls.
    		if(m instanceof JTableModel) {
    			JTableModel jm = (JTableModel)m;
    			Vector<?> dataVector = jm.getDataVector();
    			if(dataVector!=null&&dataVector.size()>0) {
    				justifyRows(0, dataVector.size());
    			}
    		}
    		setTableColumnProperty();
    	}
    }
    
    /**
     * 返回table的名字
     */
    @Override
    public String toString() {
    	return  getName();
    }
    
    /**
     * Renumbers every model column so that its model index equals its position in the list, e.g.
     * after removing column 2, the column formerly at 3 gets index 2.
     */
    public void setColumnModelIndexByVectorOrder() {
    	SBTVector<JTableColumn> allColumns_ = ((JTableModel)getModel()).getColumnIdentifiersInTableModel();
    	for(int i =0;i<allColumns_.size();i++){
    		JTableColumn aColumn =  allColumns_.get(i);
    		aColumn.setModelIndex(i);
    	}
    }
    /**
     * Covers rows from (inclusive) to to (exclusive): null rows become empty Vectors and shorter
     * rows grow with nulls up to the view column count. E.g. a 3-element row with 5 view columns
     * gains 2 nulls. Longer rows are left as they are.
     */
    @SuppressWarnings("unchecked")
	public void justifyRows(int from, int to) {
        Vector dataVector = ((JTableModel)getModel()).getDataVector();
        if(dataVector==null) {
        	return;
        }
        int colcount_ = getColumnCount();
        for (int i = from; i < to; i++) {
            if (dataVector.elementAt(i) == null) {
                dataVector.setElementAt(new Vector<Object>(), i);
            }
            if(colcount_>((Vector<?>)dataVector.elementAt(i)).size()) {
                ((Vector<Object>)dataVector.elementAt(i)).setSize(colcount_);
            }
        }
    }
    
    /**
     * Resolves the name against header values; an unknown name gives a null column, which counts
     * as not visible.
     */
    public final boolean isColumnVisible(String columnName_) {
        JTableColumn theColumn_ = getColumnFromTableModel(columnName_);
        return isColumnVisible(theColumn_);
    }
    
    /**
     * Any argument whose static type is Object lands here and is converted with String.valueOf,
     * even when it is a JTableColumn at run time.
     */
    public final boolean isColumnVisible(Object column) {
        return isColumnVisible(String.valueOf(column));
    }
    /**
     * 判断某一列的显隐状态。子类重写此方法设置初始显示的列时，特别要注意，不能过滤掉“选择列”以及需要锁定的列。
     * 这些工作已由父类完成，如果子类再修改，可能会出错。
     * @param col
     * @return
     */
    protected final boolean isColumnVisible(JTableColumn col) {
        if(col==null) {
            return false;
        }
        String columnName_ = col.getColumnName();
        //主键不可见
        if(getKeyColumnName().equalsIgnoreCase(columnName_)) {
            return false;
        }
        
        //不能查看不可见
        if(!hasViewPermission(col)) {
            return false;
        }
        
        if(!isUserSelectableColumn(col)) {
            return isColumnVisibleByDefault(col);
        }
        JTableObjectSetting tableSetting = this.findTableSetting();
        tableSetting = this.findTableSetting();
        // A saved value of 1 means shown and -1 means hidden; any other value falls through to the
        // default.
        if(tableSetting!=null) {
            int rtn = tableSetting.isColumnVisibleDefinedByUser(columnName_);
            if(rtn==1) {
                return true;
            }else if(rtn==-1) {
                return false;
            }
        }
        // An undecided column gets its default stored as the user's choice, e.g. setting 0 and
        // default true stores true, so later calls return the stored value.
        boolean rtn = this.isColumnVisibleByDefault(col);
        if(isUserSelectableColumn(col)&&tableSetting!=null) {
            tableSetting.setColumnVisibleByUser(columnName_, rtn);
        }
        return rtn;
    }
    
    /**
     * Removes the column's entry from the user settings; does nothing when the table has no
     * settings.
     */
    public void removeColumnFromTableSetting(String column_name) {
        JTableObjectSetting tableSetting = this.findTableSetting();
        if(tableSetting!=null) {
            tableSetting.removeColumn(column_name);
        }
    }
    
    /**
     * Stores the user's choice only; the view is not rebuilt here.
     */
    public void setColumnVisibleByUser(String column_name,boolean visible) {
        JTableObjectSetting tableSetting = this.findTableSetting();
        if(tableSetting!=null) {
            tableSetting.setColumnVisibleByUser(column_name,visible);
        }
    }
    
    /**
     * Builds a column that refuses duplicate names and fires a structure change; the throws clause
     * adds nothing, since the three-argument form throws no checked exception.
     */
    public JTableColumn makeNewColumn(final Object columnName_) throws Exception {
      return makeNewColumn(columnName_, false);
    }
    
    public JTableColumn makeNewColumn(final Object columnName_, final boolean permitSame) throws Exception {
    	return makeNewColumn(columnName_,permitSame, true);
	}
    
    /**
     * Appends a new model column whose model index is the current column count, e.g. 5 existing
     * columns give index 5. A duplicate name is logged but the column is still created.
     */
    public JTableColumn makeNewColumn(final Object columnName_, final boolean permitSame,boolean toFireTableChangedEvent) {
        if(!permitSame&&!GF.isBlank(columnName_)) {
            JTableColumn theColumn_ = getColumnFromTableModel(columnName_);
            if(theColumn_!=null) {
                Exception e_ = new Exception("该表不允许列的名称重复:表中已经有列名'"+columnName_+"'");
                GF.logMesg(e_);
            }
        }
	    // The embedded-mode flag is passed to the column, so its look follows the table's current
	    // mode.
	    JTableColumn rtn_ = new JTableColumn(getAllColumnCounts(),columnName_,isEmbededMode());
	    //参考createTitle()的顺序
        setColumnProperty(rtn_);
        setRender(rtn_);
    	setEditor(rtn_);
	    // getAllColumns returns the model's live list, so adding to it is what puts the column
	    // into the model.
	    getAllColumns().add(rtn_);
	    // Callers adding several columns can pass false and fire one structure change at the end.
	    if(toFireTableChangedEvent) {
	        ((JTableModel)getModel()).fireTableStructureChanged();
	    }
	    return rtn_;
    }
    
	/**
	 * Counts model columns, hidden ones included; getColumnCount counts only view columns.
	 */
	public int getAllColumnCounts() {
		Vector<JTableColumn> allColumns_ = ((JTableModel)getModel()).getColumnIdentifiersInTableModel();
		return allColumns_.size();
	}
	
	/**
	 * Lists the names of all model columns in model order.
	 */
	public ArrayList<String> getAllColumnNames() {
		Vector<JTableColumn> allColumns_ = ((JTableModel)getModel()).getColumnIdentifiersInTableModel();
		ArrayList<String> rtn = new ArrayList<String>(allColumns_.size());
		for(int i=0;i<allColumns_.size();i++) {
			rtn.add(allColumns_.get(i).getColumnName());
		}
		return rtn;
	}
	
    /**
     * JTable calls this during construction; the SBTTableColumnModel becomes the column model.
     */
    @Override
    protected TableColumnModel createDefaultColumnModel() {
        return new SBTTableColumnModel();
    }
    
    /**
     * Builds an empty JTableModel and registers this table as its listener, which routes model
     * events into the overridden tableChanged.
     */
    @Override
    public TableModel createDefaultDataModel() {
        TableModel rtn = JTableModel.getNewModel(new SBTVector<>());
        rtn.addTableModelListener(this);
        return rtn;
    }
    
    
	/**
	 * Passes the choice of sorting the data vector itself to the row sorter, creating the sorter
	 * if needed.
	 */
	public void setRowSortMode(boolean toSortDataVector){
		getSBTTableRowSorter().setToSortDataVector(toSortDataVector);
	}
	
	public boolean isRowSortable() {
        return isRowSortable;
    }
    
    /**
     * Only a real change acts: the old sorter is dropped, so getSBTTableRowSorter builds the
     * sorting or non-sorting kind to match, and that sorter is installed.
     */
    public void setRowSortable(boolean isRowSortable_) {
        if(isRowSortable_!=isRowSortable) {
            isRowSortable = isRowSortable_;
            tableRowSorter = null;
            setRowSorter(getSBTTableRowSorter());
        }
    }
    
    /**
     * Lazily creates the sorter; setRowSortable sets the field to null to force a new one.
     */
    protected final SBTTableRowSorter getSBTTableRowSorter() {
        if(tableRowSorter==null) {
            tableRowSorter = makeSBTTableRowSorter();
        }
        return tableRowSorter;
    }
    
    
    @Override
    public void setModel(TableModel model) {
        super.setModel(model);
    }
    
    /**
     * Chooses the sorting sorter or the non-sorting SBTTableRowSorterNot from isRowSortable, and
     * stores it in the field as well as returning it.
     */
    protected SBTTableRowSorter makeSBTTableRowSorter() {
        if(isRowSortable) {
            tableRowSorter = new  SBTTableRowSorter(this);
        }else {
            tableRowSorter = new  SBTTableRowSorter.SBTTableRowSorterNot(this);
        }
        return tableRowSorter;
    }
    
	/**
	 * A light gray grid with one pixel of spacing between cells.
	 */
	protected void initGridLineProperty() {
        setShowGrid(true);
        setIntercellSpacing(new Dimension(1, 1));
        setGridColor(Color.LIGHT_GRAY);
	}
	
	/**
	 * Derived once from the font in use at the first call; later setFont calls do not change it.
	 */
	public Font getBoldFont() {
	    if(boldFont==null) {
    	    Font myFont = getFont();
    	    boldFont = new Font(myFont.getName(),Font.BOLD,myFont.getSize());
	    }
	    return boldFont;
	}
	
	protected void setMiscTableProperty() {
	    
	}
	
	/**
	 * A real change clears UIPropertyAlreadySet so the next initUIProperty reapplies fonts,
	 * colours and heights. Row numbers are shown in normal mode and hidden in embedded mode.
	 */
	public void setEmbededMode(boolean embededMode_) {
		if(embededMode!=embededMode_) {
			UIPropertyAlreadySet = false;
			embededMode = embededMode_;
			if(!embededMode_) {
				showRowNumber = true;
			}else {
				showRowNumber = false;
			}
		}
	}
	
	public Font getEmbeded_font() {
		return embeded_font;
	}

	/**
	 * A font that differs from the current one clears UIPropertyAlreadySet so the next
	 * initUIProperty applies it.
	 */
	public void setEmbeded_font(Font embeded_font_) {
		if(embeded_font==null) {
			embeded_font = embeded_font_;
		}else if(!embeded_font.equals(embeded_font_)) {
			UIPropertyAlreadySet = false;
			this.embeded_font = embeded_font_;
		}
	}
	
	public Color getEmbeded_color() {
		return embeded_color;
	}

	/**
	 * Compares with equals on the current colour; a different colour marks the UI properties for
	 * reapplication.
	 */
	public void setEmbeded_color(Color embeded_color) {
		if(!this.embeded_color.equals(embeded_color)) {
			UIPropertyAlreadySet = false;
			this.embeded_color = embeded_color;
		}
	}
	
	public int getEmbeded_rowHeight() {
		return embeded_rowHeight;
	}

	/**
	 * A new height marks the UI properties for reapplication; it applies only in embedded mode.
	 */
	public void setEmbeded_rowHeight(int embeded_rowHeight) {
		if(this.embeded_rowHeight!=embeded_rowHeight) {
			UIPropertyAlreadySet = false;
			this.embeded_rowHeight = embeded_rowHeight;
		}
	}
	/**
	 * Chooses the normal or embedded setup from embededMode; both are called through
	 * initUIPropertiesWrapper, which runs them once.
	 */
	public final void initUIProperty() {
		if(embededMode) {
			initUIPropertyEmbeded();
		}else {
			initUIPropertyNormal();
		}
	}
	
	/**
	 * The steps before the UIPropertyAlreadySet check run on every call; listeners, fonts,
	 * colours, row sizes and the sorter are applied only while the flag is false.
	 */
	protected void initUIPropertyNormal() {
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setColumnSelectionAllowed(true);
        // Forcing isRowHeaderInstalled false makes the next showRowHeader install the row header
        // again.
        isRowHeaderInstalled = false;
        setRowHeaderVisible(showRowNumber);
        reSetCursorPosition();
        setMiscTableProperty();
        setNoDataPrompt();
        setName(getTableName());
        // The flag stays true until an appearance setter or setEmbededMode clears it, which keeps
        // the listeners below from being added on every call.
        if (UIPropertyAlreadySet) {
            return;
        }
        UIPropertyAlreadySet  = true;
        initGridLineProperty();
        this.setFocusTraversalPolicy(new SBTFocusTraversalPolicy());
        JTableObjectMouseAndKeyEventListener mouseAndKeylistener =getMouseAndKeyEventListener();
        addKeyListener(mouseAndKeylistener);
        addMouseMotionListener(mouseAndKeylistener);
        addMouseListener(mouseAndKeylistener);
        if(getTableHeader()!=null) {
            getTableHeader().addMouseListener(mouseAndKeylistener);
        }
        // The header's preferred size is reset to null so it is recomputed from the new font.
        setFont(DEFAULT_NORMAL_FONT);
        JTableHeader tableHeader_ = getTableHeader();
        if(tableHeader_!=null) {
            tableHeader_.setPreferredSize(null);
            tableHeader_.setFont(DEFAULT_NORMAL_FONT);
        }
        // Two row colours are stored for the renderers: white and light yellow.
        setRowColors(GF.UI.COLOR_TABLE_WHITE,GF.UI.COLOR_TABLE_LIGHTYELLOW);
        setRowProperties();
        // Installs the sorter only after the model and columns exist.
        setRowSorter(getSBTTableRowSorter());
	}
	
	/**
	 * Same structure as the normal setup, without a row header and using the embedded font, colour
	 * and row height; the header is fixed to one row's height.
	 */
	protected void initUIPropertyEmbeded() {
	    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setColumnSelectionAllowed(true);
	    setRowHeaderVisible(false);
        reSetCursorPosition();
        setMiscTableProperty();
        setNoDataPrompt();
        setName(getTableName());
        if (UIPropertyAlreadySet) {
            return;
        }
        UIPropertyAlreadySet  = true;
        initGridLineProperty();
        setFocusTraversalPolicy(new SBTFocusTraversalPolicy());
        JTableObjectMouseAndKeyEventListener mouseAndKeylistener =getMouseAndKeyEventListener();
        addKeyListener(mouseAndKeylistener);
        addMouseMotionListener(mouseAndKeylistener);
        addMouseListener(mouseAndKeylistener);
        if(getTableHeader()!=null) {
            getTableHeader().addMouseListener(mouseAndKeylistener);
        }
        // Both row colours are the embedded colour, so embedded rows share one background.
        setFont(embeded_font);
        setRowColors(embeded_color,embeded_color);
        setRowMargin(1);
        setRowHeight(embeded_rowHeight);
        JTableHeader tableHeader_ = getTableHeader();
	    tableHeader_.setPreferredSize(new Dimension(0,embeded_rowHeight));
        tableHeader_.setFont(embeded_font);
        setRowSorter(getSBTTableRowSorter());
	}
	
	/**
	 * Default row layout for normal mode: 2 pixels of margin and 20 pixels of height.
	 */
	protected void setRowProperties() {
		setRowMargin(2);
		setRowHeight(20);
	}
	
	/**
	 * true creates the JTableRowHeader once and builds its columns; the scroll pane installs it
	 * later in showRowHeader. false detaches it from the scroll pane and clears rowHeader and
	 * showRowNumber.
	 */
	public void setRowHeaderVisible(boolean rowHeaderVisible) {
	    if(rowHeaderVisible&&rowHeader==null) {
            rowHeader = new  JTableRowHeader(this,getRowNumberHeader());
            rowHeader.getRowHeaderTable().createDefaultColumnsFromModel();
	    }else if(!rowHeaderVisible){
	        if(isRowHeaderInstalled) {
	            theScrollPane.setRowHeaderView(null);
	        }
	            isRowHeaderInstalled = false;
                rowHeader = null;
                showRowNumber = false;
	    }
	    
	}
	
	/**
	 * Resets the prompt to the default text used when no data is shown.
	 */
	protected void setNoDataPrompt() {
		setNoDataPrompt("请输入您要查询的条件。");
	}
	
	public void setNoDataPrompt(String noDataPrompt) {
		this.noDataPrompt = noDataPrompt;
	}
	
	/**
	 * The current cell becomes the old cursor, and the cursor is set to (-1,-1), so
	 * isCursorPositionValid stays false until the next click or edit.
	 */
	protected void reSetCursorPosition() {
        setOldCursorPosition();
        cursorPositionRow = -1;
        cursorPositionCol = -1;
	}
	/**
	 * Created once through the overridable factory; the same object is added as key, mouse and
	 * motion listener and given to every editor made by makeEditor.
	 */
	public final JTableObjectMouseAndKeyEventListener getMouseAndKeyEventListener() {
		if(mouseAndKeyListener==null) {
			mouseAndKeyListener = makeNewMouseAndKeyEventListener();
		}
		return mouseAndKeyListener;
	}
	
	public final JTableObjectFocusListener getFocusEventListener() {
		if (focusListener==null) {
	    	focusListener = makeNewFocusEventListener();
	    }
		return focusListener;
	}
	
	/**
	 * Built once. When the source is a JCheckBox and the selected row is the last row, the check
	 * box's state is copied into the 选择 column of every row above it; e.g. with 4 rows and row 3
	 * selected, rows 0 to 2 change. It always returns false.
	 */
	public JTableObjectActionEventListener getActionListener(){
		if (actionEventListener==null) {
			actionEventListener = new JTableObjectActionEventListener(this){
	    	@Override
	    	public boolean prepareAction(ActionEvent e) {
	    	Object source = e.getSource();
	    	if(source instanceof JCheckBox) {
	    		int row = JTableObject.this.getSelectedRow();
	    		if(row == JTableObject.this.getRowCount()-1){
	    			JCheckBox checkBox = (JCheckBox)source;
	    			String selected = String.valueOf(checkBox.isSelected());
	    			int chooseCol = JTableObject.this.getColumnIndex("选择");
	    			// The value is written as the string "true" or "false" through setValueAt,
	    			// which wraps it in ColortableData.
	    			for(int i=0;i<row;i++){
	    				JTableObject.this.setValueAt(selected,i,chooseCol);
	    			}
	    		}
	    	}
	    	return false;
	    	}
	    };
		}
		return actionEventListener;
	}
	
	
	/**
	 * Factory hooks so subclasses can supply their own focus and mouse-and-key listeners.
	 */
	protected JTableObjectFocusListener makeNewFocusEventListener() {
		return new JTableObjectFocusListener(this);
	}
	
	protected JTableObjectMouseAndKeyEventListener  makeNewMouseAndKeyEventListener() {
		return new JTableObjectMouseAndKeyEventListener(this);
	}
	
	/**
	 * The table's mouse-and-key listener is added to the field, so keys typed in an editor also
	 * reach the table's key handling.
	 */
	protected JTableCellEditor makeEditor(SBTTextFieldWrapper theField_) {
    	JTableObjectMouseAndKeyEventListener mouseAndKeyEventlistener = getMouseAndKeyEventListener();
    	JTableCellEditor editor = makeTableCellEditor(theField_);
        theField_.addKeyListener(mouseAndKeyEventlistener);
        theField_.setFocusTraversalPolicy(new SBTFocusTraversalPolicy());
        return editor;

	}
	
	/**
	 * Amount fields get JTableCellAmountEditor; any other wrapper gets the plain JTableCellEditor.
	 */
	protected JTableCellEditor makeTableCellEditor(SBTTextFieldWrapper theField_) {
		JTableCellEditor editor_;    	
    	if  (theField_ instanceof  AmountTextField){
    		editor_ = new JTableCellAmountEditor(this,theField_);    		
    	}else{
    		editor_ = new JTableCellEditor(this,theField_);
    	}
    	return editor_;
	}
	
	private void setRender(JTableColumn theColumn_) {
		setColumnRender(theColumn_);
	}

	/**
	 * The 选择 column gets the shared check-box renderer and header renderer, no sorting, a maximum
	 * width of 33 and multi-interval selection. Other columns keep the renderer they already have
	 * or get the shared centred default.
	 */
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if("选择".compareTo(columnName_)==0) {
			RowSelectTableCellRender render = getRowSelectTableCellRender();
            theColumn_.setCellRenderer(render);
            theColumn_.setSortable(false);
            JTableCheckBoxHeaderRender headRender = getJTableCheckBoxHeaderRender();
            theColumn_.setHeaderRenderer(headRender);
            theColumn_.setMaxWidth(33);
            setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}else if(theColumn_!=null){
			TableCellRenderer render_ = theColumn_.getCellRenderer();
			if(render_==null) {
			    render_ = getDefaultRender();
			}
            theColumn_.setCellRenderer(render_);
		}
	}
    /**
     * Shared by every selection column of this table; created on first use.
     */
    private RowSelectTableCellRender getRowSelectTableCellRender() {
        if(selectCellRender==null) {
            selectCellRender = new RowSelectTableCellRender();
        }
        return selectCellRender;
	}
    
    private JTableCheckBoxHeaderRender getJTableCheckBoxHeaderRender() {
        if(checkBoxHeaderRender==null) {
            checkBoxHeaderRender =  new JTableCheckBoxHeaderRender(this);
        }
        return checkBoxHeaderRender;
    }
	
	/**
	 * The 选择 column gets a new check-box editor each time and is made editable. Other columns keep
	 * their editor only if it is a JTableCellEditor; anything else is replaced, because this class
	 * casts getCellEditor() to JTableCellEditor in many places.
	 */
	protected void setEditor(JTableColumn theColumn_) {
		if(theColumn_!=null) { 
		    String columnName_ = theColumn_.getColumnName();
		    if(columnName_.compareTo("选择") == 0) {
		        SBTCheckBox checkBox = new SBTCheckBox();
		        RowSelectEditor editor = new  RowSelectEditor(this, checkBox);
                theColumn_.setCellEditor(editor);
                theColumn_.setEditable(true);
		    } else{
		        TableCellEditor editor_ = theColumn_.getCellEditor();
		        if(editor_==null||!(editor_ instanceof JTableCellEditor)) {
		            editor_ = getDefaultEditor();
		        }
		        theColumn_.setCellEditor(editor_);
		    }
		}
	}

	/**
	 * One text-field editor shared by all columns without their own editor; it is also registered
	 * as JTable's default editor for SBTTextFieldWrapper values.
	 */
	protected JTableCellEditor getDefaultEditor() {
	    if(defaultEditor==null) {
	        SBTTextFieldWrapper tf = new SBTTextFieldWrapper();
	        defaultEditor = makeEditor(tf);
	        setDefaultEditor(SBTTextFieldWrapper.class, defaultEditor);
	    }
        return defaultEditor;
	}
	
	/**
	 * One centred renderer shared by columns without their own; also JTable's default renderer for
	 * String values.
	 */
	protected JTableCellRender getDefaultRender() {
	    if(defaultRender==null) {
	        defaultRender = new JTableCellRender(SwingConstants.CENTER);
	        setDefaultRenderer(String.class, defaultRender);
	    }
	    return defaultRender;
	}
	
	/**
	 * Replaces the model's column list with the given titles, placed at model indices 0, 1, 2 and
	 * so on. Renderers, editors and view columns are not set up here.
	 */
	protected void  setTitles(List<?> titles) {
		getAllColumns().clear();
		int columnCount = 0;
		for(int i=0;i< titles.size();i++) {			
			Object title = titles.get(i);
			
			setColumnIdentifier(title, columnCount++);
		}
	}
	/**
	 * Applies a full column list through createTitle: identifier, property, renderer and editor
	 * for each, then header tooltips.
	 */
	public void setTitle(final SBTVector<JTableColumn> title_) {
		createTitle(title_);
	}
	
	/**
	 * Appends each token of titles_ split by the characters in split_; StringTokenizer skips empty
	 * tokens, so "a,b,,c" with "," gives a, b and c. A null string adds nothing.
	 */
	protected void setColumnIdentifier(List<String> rtn, String titles_,String split_) {
		if(titles_ == null) {
            return;
		}
        StringTokenizer words_ = new StringTokenizer(titles_,split_);
        while(words_.countTokens()>0) {
            String item_ = words_.nextToken();
            rtn.add(item_);
        }
	}
	
	/**
	 * An empty or null list sets up no columns but still builds the tooltips.
	 */
	protected final void createTitle(SBTVector<JTableColumn> titleVec_){
		if (titleVec_ != null && titleVec_.size() > 0) {
					for(int i = 0; i < titleVec_.size(); i++) {
						setColumnProperty(titleVec_.get(i), i); 
					}
		}
		createTitleToolTip();
	}

	/**
	 * 表格帮助文件。
	 */
	private static final String TableHelpFile = "/com/cyvitia/drp/clients/help/TableHelp.xml";
	/**
	 * Read at most once per run: the flag is set before reading, so a failed read is not retried
	 * and the document stays null.
	 */
	private static Document  tableHelpDom = null;
	private static boolean hadReadHelpFile = false;

	protected static Document getTableHelpDom() {
		if(!hadReadHelpFile) {
		    hadReadHelpFile = true;
	        SAXBuilder builder = new SAXBuilder();
	        // A missing resource makes getResourceAsStream return null, the build fails inside the
	        // try, the error is printed and null is kept.
	        try {
	            tableHelpDom = builder.build(new BufferedInputStream(JTableObject.class.getResourceAsStream(TableHelpFile)));
	        }catch (Exception e) {
	            System.err.println("In JTableObject$getTableHelpDom(),读取帮助文件"+TableHelpFile+"错误！");
	        }
		}
		return tableHelpDom;
	}

	/**
	 * 延迟构造数据：在doLayout的时候才执行populateTable()。
	 */
	@Override
	public void doLayout() {
		if (dataConstructionStage == DATA_STATUS.DATA_CONSTRUCTION_NO) {
			populateTable(true);
		}
		// The row header is laid out and installed into the scroll pane before the table's own
		// layout.
		if (rowHeader!=null) {
	        rowHeader.doLayout();
			showRowHeader();
		}
		super.doLayout();
	}
	
	/**
	 * 从帮助文件中读取本表各列的说明，作为列头的提示文字。
	 */
	protected void createTitleToolTip(){
		if (hasCreatedTitleToolTip) {
			return;
		}
		Document helpDom = getTableHelpDom();
		if (helpDom != null) {
			Element root = helpDom.getRootElement();
			String tableName = this.getName();
			if (tableName != null) {
				tableName = tableName.replaceAll("[\\s]+", ""); //清除所有空格，制表符，换行，回车：\t\n\x0B\f\r
			}
			Element thisTableHelp = root.getChild(this.getName());
			if (thisTableHelp != null) {				
				Vector<JTableColumn> v = getAllColumns();
				for (int i = 0; i < v.size(); i++) {
					JTableColumn column = v.get(i);
					Element e = thisTableHelp.getChild(column.getColumnName());
					if (e != null) {
						// The text is trimmed, newlines become <br> and the result is wrapped in
						// html, e.g. "Qty\nper box" becomes "<html>Qty<br>per box</html>".
						String toolTip = "<html>"+ e.getText().trim().replaceAll("\n", "<br>") + "</html>";
						if (!GF.isBlank(toolTip)) {
							column.setHeaderToolTipText(toolTip);
						}
					}
				}
			}
		}
		hasCreatedTitleToolTip = true;
	}
	
	/**
	 * The column is flagged invisible before it leaves the view, so a later rebuild from the model
	 * keeps it out.
	 */
	@Override
	public void removeColumn(TableColumn column_) {
		((JTableColumn)column_).setVisible(false);
		super.removeColumn(column_);
	}
	
	/**
	 * Counts every model column; getColumnCount counts only the columns in the view.
	 */
	public int getColumnCounts() {
		return getColumnIdentifiersInTableModel().size();
	}

	public final String getTableName(){
		return getName();
	}
	

	/**
	 * Copies data into a new row and stores it at index row with setElementAt, replacing whatever
	 * the vector held there. Then an insert event fires and the new row becomes the only selected
	 * row. Null data returns false.
	 */
	public boolean insertRow(int row, Serializable[] data){
		if (!isAvailable(data))
			return false;
		JTableModel theTableModel_ = (JTableModel) getModel();
		@SuppressWarnings("unchecked")
		TableDataVector<SBTVector<Serializable>> dataVector = (TableDataVector<SBTVector<Serializable>>) theTableModel_.getDataVector();
		SBTVector<Serializable> newRow = new SBTVector<Serializable>(data.length);
		dataVector.setElementAt(newRow, row);
		for (int i = 0; i < data.length; i++) {
			newRow.add(data[i]);
		}
		theTableModel_.fireTableRowsInserted(row,row);
		clearSelection();
		addRowSelectionInterval(row, row);
		
		return true;
	}

	/**
	 * Uses the model row count as the index, so the row goes after the last existing row.
	 */
	public boolean insertRow(Serializable[] data) {
		int newRow = getModel().getRowCount();
		return insertRow(newRow,data);
	}
	
	
	/**
	 * Marks the table edited, fires an update for the model row and repaints the matching
	 * row-header row.
	 */
	public void fireTableRowsUpdated(int viewRowIndex) {
		setEdited(true,viewRowIndex,-1);
		int modelRowIndex = convertRowIndexToModel(viewRowIndex); 
		JTableModel theTableModel_ = (JTableModel) getModel();
		theTableModel_.fireTableRowsUpdated(modelRowIndex,modelRowIndex);
		if(rowHeader!=null) {
			rowHeader.fireRowChanged(viewRowIndex);
		}
	}
	
	/**
	 * Requires an active editor; getCellEditor() is cast to JTableCellEditor.
	 */
	public void setCellEditorValue(Object value){
		JTableCellEditor  editor = (JTableCellEditor)this.getCellEditor();
		editor.setCellEditorValue(value);
	}
	
	/**
	 * Records the cursor cell with a server-based time before editing starts; that time feeds
	 * isDoubleClicked. Mouse events with a special key held never start editing.
	 */
	@Override
	public boolean editCellAt(int i, int j, EventObject eventobject) {
		long when;
		// Mouse events carry their own time, converted to server time; other triggers use the
		// current server time.
		if(eventobject instanceof MouseEvent) {
			if(SBTUIManager.isSpecialKeyDown((MouseEvent)eventobject)) {
				return false;
			}
			long mouseActionTime_ = ((MouseEvent)eventobject).getWhen();
	        when = SBTCtapi.convertToServerTimeMillis(mouseActionTime_);
		}else {
			when = SBTCtapi.getCurrentServerTimeMillis();
		}
		setCursorPosition(i, j, when);
		boolean rtn = super.editCellAt(i, j, eventobject);
	 	Component editor_ = getEditorComponent();
	 	// An ActiveCellEditingComponent is told that editing started; removeEditor tells it that
	 	// editing stopped.
	 	if(editor_ instanceof ActiveCellEditingComponent) {
	 		((ActiveCellEditingComponent)editor_).actUponEditing();
	 	}
		return rtn;
	}
	
	
	/**
	 * Takes a view index. An index past the last view row is used directly as the model index,
	 * because the sorter does not know the new row yet.
	 */
	public void fireTableRowsInserted(int viewRowIndex) {
		int modelRowIndex ;
	    if(viewRowIndex>=getRowCount()) {
	    	//视图中还没有该行，直接使用viewRowIndex
	    	modelRowIndex = viewRowIndex;
	    }else {
			modelRowIndex = convertRowIndexToModel(viewRowIndex);
	    	if(modelRowIndex<0) {
	    		Exception e = new Exception("viewRowIndex = "+viewRowIndex+"this.getRowCount() = "+getRowCount()+"this.getDataVector().size() = "+getDataVector().size());
				e.printStackTrace();
	    	}
	    }
	    // When the table has exactly one row, the whole data vector is applied again through
	    // modifyTable, which replaces a no-data prompt with the table; otherwise a plain insert
	    // event is fired.
	    if(getRowCount()==1) {
	    	modifyTable(getDataVector());
	    }else {
	    	JTableModel theTableModel_ = (JTableModel) getModel();
	    	theTableModel_.fireTableRowsInserted(modelRowIndex,modelRowIndex);
	    }
	    setEdited(true,viewRowIndex,-1);
	   }
	  
	public TableDataVector<?> getDataVector(){
		JTableModel theTableModel_ = (JTableModel)getModel();
		return (TableDataVector<?>)theTableModel_.getDataVector();
	}
	
	/**
	 * Converts model column indices to names and updates by name; data is still indexed by model
	 * column.
	 */
	public boolean updateRowFromColumnsByModel(int viewRowIndex,Object[] data,int[] columns){
		String[] column_string_= new String[columns.length]	;
		for (int i=0;i<column_string_.length;i++){
			column_string_[i] =  ((JTableModel)getModel()).getColumnName(columns[i]);
		}
		return updateRowFromColumnsByModel(viewRowIndex,data,column_string_);
	}
	/**
	 * 该updateRow()与 TableModel提供的方法setValueAt() boolean isCellEditable(int x, int y)的区别是
	 * updateRow()仅仅不受isCellEditable() 的影响，但还是进行代码中定义的检查。
	*/
	public boolean updateRowFromColumnsByModel(int viewRowIndex,
			Object[] data, String[] columns){

		// Writes only the columns whose trimmed names appear in columns. data must be as wide as a
		// full row and indexed by model column: updating {"qty"} where qty is model column 3 reads
		// data[3]. Values go straight to the model, without ColortableData wrapping and without
		// isCellEditable checks.
		if (!isAvailable(data))
			return false;
		
		// only update the data in dataVector.
		int column_count_ = ((JTableModel) getModel()).getColumnCount();	
		for (int i=0;i<column_count_;i++){		
			String column_name_ = ((JTableModel)getModel()).getColumnName(i);
			boolean needUpdate = false;
			for (int j=0;j<columns.length;j++){
				if (column_name_.trim().equals(columns[j].trim())){
					needUpdate = true;
					break;
				}
			}
			// The column's position is looked up again by name, so it relies on
			// JTableColumn.equals matching a column against its name.
			if (needUpdate)
			  this.setValueToDataVector(data[this.getColumnIndexByModel(column_name_)],viewRowIndex,this.getColumnIndexByModel(column_name_) );				
		}			
		return true;
	}
	
	/**
	 * Only null data is rejected; every non-null array passes.
	 */
	public boolean isAvailable(Object[] data){
		if (data == null) return false;
		return true;
	}
	
	/**
	 * Converts the view row to a model row before removal, so sorting does not remove the wrong
	 * row; always returns true.
	 */
	public boolean removeRow(int row){
		int rowModelIndex = convertRowIndexToModel(row);
		JTableModel tableModel = (JTableModel)getModel();
		tableModel.removeRow(rowModelIndex);
		return true;
	}
	
	/**
	 * All view indices are converted before anything is removed, so each one refers to the view as
	 * it was before the call.
	 */
	public boolean deleteRowByViewIndexs(int[] viewIndexs_) {
		if(GF.isBlank(viewIndexs_)) {
			return false;
		}
		int[] modelIndex = new int[viewIndexs_.length];
		for(int i =0;i<viewIndexs_.length;i++) {
			modelIndex[i] = convertRowIndexToModel(viewIndexs_[i]);
		}
		return deleteRowByModelIndexs(modelIndex);
	}
	
	public boolean deleteRowByModelIndexs(int[] modelIndexs_) {
		if(GF.isBlank(modelIndexs_)) {
			return false;
		}
		// Removing from the highest model index down keeps the lower indices valid, e.g. {1,4,2}
		// is removed as 4, 2, 1.
		CSF.sortDesc(modelIndexs_);//从大到小循环删除：从后到前。
		JTableModel tableModel = (JTableModel)getModel();
		for(int j=0;j<modelIndexs_.length;j++) {
	        tableModel.removeRow(modelIndexs_[j]);
		}
		return true;
	}
	
	/**
	 * Goes from the last view row to the first so the remaining indices stay valid.
	 */
	public void  removeAllRows(){
		clearSelection();
		int rows = getRowCount();
		for (int i=rows-1;i>-1;i--){
			removeRow(i);
		}
	}	
	
	/**
	 * The clone keeps the concrete TableDataVector type; the emptied copy is installed and then
	 * padded to default_row_number blank rows.
	 */
	public void clearTable(){
		TableDataVector<?> dataVector = getDataVector();
		if(dataVector==null) {
			return;
		}
		TableDataVector<?> newDataVector_ = dataVector.clone();
		newDataVector_.clear();
		setDataVector(newDataVector_);
		expandToDefaultRows();
	}
	
	/**
	 * Sets each name as the identifier at its position and then rebuilds the view columns.
	 */
	protected void  setColumnIdentifier(List<?> columnNames){
		for (int i=0;i<columnNames.size();i++){
	    	setColumnIdentifier(columnNames.get(i), i);
		}
	    createDefaultColumnsFromModel();
	}
	
	/**
	 * Pads the model's column list with nulls up to index_, e.g. size 2 and index 4 adds nulls at
	 * 2, 3 and 4, then stores the column at index_.
	 */
	protected final JTableColumn setColumnIdentifier(Object title_,int index_) {
	     SBTVector<JTableColumn> titleVector = getColumnIdentifiersInTableModel();
	     int size_ = titleVector.size();
	     for(int i=size_;i<=index_;i++) {
	         titleVector.add(null);
	     }
	     JTableColumn theColIden_ = null;
	     // A blank title gives an unnamed column at that index.
	     if(GF.isBlank(title_)) {
	    	 theColIden_ = new JTableColumn(index_,null,isEmbededMode());
	     }else if(title_!=null&&title_ instanceof JTableColumn) {
	         theColIden_ = (JTableColumn)title_;
	     }else if(title_ instanceof TableColumnName) {
	         TableColumnName tcn = (TableColumnName)title_;
	    	 theColIden_ = new JTableColumn(index_,tcn.columnName,isEmbededMode());
	    	 theColIden_.setVisible(tcn.visible);
             theColIden_.setColumnGroupName(tcn.columnGroupName);
	     }else {
	    	 theColIden_ = new JTableColumn(index_,title_.toString(),isEmbededMode());
	     }
	     titleVector.setElementAt(theColIden_, index_);
	     return theColIden_;
	}
	
	protected final void  setColumnProperty(Object title_,int index_){
		JTableColumn theColIden_ = setColumnIdentifier(title_,index_);
		//参考makeNewColumn()的顺序
	    setColumnProperty(theColIden_);
	    setRender(theColIden_);
	    setEditor(theColIden_);
	}
	
	public void setVisible(String columnName_,boolean display_ ){
        try {
            JTableColumn theColumn_ = getColumnFromTableModel(columnName_);
            // A missing column is logged. Hiding it then does nothing; showing it creates it with
            // makeNewColumn, which fires a structure change.
            if(theColumn_ == null) {
                Exception e = new Exception("列"+columnName_+"不存在，但又要设置成display="+display_);
                e.printStackTrace();
                if(!display_) return;
                theColumn_ = makeNewColumn(columnName_);
            }
            
            // Only the flag changes; the view columns are not rebuilt here.
            if(display_ == theColumn_.isVisible()) {
                return;
            }
            theColumn_.setVisible(display_);
        }catch(Exception e_) {
            GF.logMesg(e_);
        }
	}
	
	/**
	 * Checked by isCellEditable, isSelectionColumnVisible, isFixedRowNumber and the keyboard
	 * navigation in getNextInputCell.
	 */
	private boolean isEditable = true;
	
	/**
	 * 此方法是控制着所有列是否可以编辑。
	 */
	public void setEditable(boolean editable) {
	    isEditable = editable;
	}
	
	public boolean isEditable() {
	    return isEditable;
	}
	
	public boolean isSaveTableInBackground() {
		return saveTableInBackground;
	}
	
	public void setSaveTableInBackground(boolean saveTableInBackground) {
		this.saveTableInBackground = saveTableInBackground;
	}
	
	/**
	 * Takes a view index; getColumn returns null for an index outside the view.
	 */
	public void setColumnEditable(int columnIndex_,boolean editable_) {
		JTableColumn theCol_ = getColumn(columnIndex_);
		theCol_.setEditable(editable_);
	}
	
	public void setColumnEditable(String columnName_,boolean editable_) {
		JTableColumn theCol_ = getColumnFromTableModel(columnName_);
		if(theCol_!=null) {
			theCol_.setEditable(editable_);
		}
	}
	
	
    /**
     * 该JTable的某些行不可编辑。
     * @param row
     * @param editable
     */
    public void setRowEditable(int row,boolean editable) {
        // Row numbers are kept as boxed Integers and matched against view rows in isCellEditable.
        // remove is given an Integer so List.remove(Object) runs, not removal by position.
        if(!editable&&!uneditableRows.contains(row)) {
        	uneditableRows.add(Integer.valueOf(row));
        }else if(editable&&uneditableRows.contains(row)) {
        	uneditableRows.remove(Integer.valueOf(row));
        }
    }
	
	/**
	 * Goes over every model column, hidden ones included.
	 */
	public void setAllVisibleColumnsEditable(boolean editable_) {
		for(int i=0;i<getAllColumns().size();i++){
			JTableColumn theColumn_ = getAllColumns().get(i);			
			theColumn_.setEditable(editable_);			
		}
	}
	
	/**
	 * Compares names exactly against the columns now in the view and returns the view index, or
	 * -1.
	 */
	public int getColumnIndex(String columnName_){
	    int colIndex_ = -1;
	    int column_count = getColumnCount(); 
	    for(int i=0;i<column_count; i++){
	        JTableColumn theCol_ = getColumn(i);
	        //compare whether there have a same name.
	        if(columnName_!=null&&theCol_!=null&&theCol_.getColumnName()!=null&&theCol_.getColumnName().compareTo(columnName_)==0){
	            colIndex_ =  i;
	            break;
	        }
	    }
	    return colIndex_;
	}
	
	/**
	 * Returns the model index of the first column equal to the identifier, using
	 * JTableColumn.equals, so a name or a column can be passed; -1 when none matches.
	 */
	public int getColumnIndexByModel(Object columnIdentifier){
	    int colIndex_ = -1;
        TableModel theModel_ = getModel();
        for(int i=0;i<theModel_.getColumnCount();i++) {
	        JTableColumn tableColumn_ = getAllColumns().get(i);
	        if(tableColumn_.equals(columnIdentifier)) {
	            colIndex_ = i;
	            break;
	        }
	    }
        return colIndex_;
	}

	
	public JTableColumn getColumnFromTableModel(Object column_name) {
		SBTVector<JTableColumn> allTableColumns = getAllColumns();
		for(int i =0;i<allTableColumns.size();i++) {
			JTableColumn theColumn  = allTableColumns.get(i); 
			Object column_name_at_i = theColumn.getHeaderValue();
			// Matches on the header value with equals, so the argument must equal the column's
			// header value, such as the same name string.
			if (column_name_at_i !=null && column_name_at_i.equals(column_name)) {
				return theColumn;
			}
		}
		return null;
	}
	
	public JTableColumn getColumnFromTableModel(int index_in_table_model) {
		SBTVector<JTableColumn> allTableColumns = getAllColumns();
		return allTableColumns.get(index_in_table_model);
	}
	
	/**
	 * Lists the names of view columns whose visible flag is set, in view order.
	 */
	public Vector<String> getVisibleTitle(){
		Vector<String> vec_ = new Vector<String>();
		for (int i=0;i<getColumnCount();i++) {
			JTableColumn theCol_ = getColumn(i);
			if(theCol_.isVisible()) {
				vec_.add(theCol_.getColumnName());
			}
		}
		return vec_;
	}
	
	/**
	 * Takes a view index; out-of-range indices return null instead of throwing.
	 */
	public JTableColumn getColumn(int index_) {
		TableColumnModel theModel = getColumnModel();
		if (index_<0||index_>=theModel.getColumnCount()) {
			return null;
		}
		JTableColumn theCol_	= (JTableColumn)theModel.getColumn(index_);
		return theCol_;
	}
	
	/**
	 * Copies the raw model values of every row into a fresh array, hidden columns included, as
	 * wide as the first row. Returns null when there is no vector, no rows, or the first row holds
	 * only nulls.
	 */
	public Object[][] getVisibleDataVector(){
		boolean allNull = true;
		JTableModel theTableModel = (JTableModel)getModel();
		
        TableDataVector<?> dataVector = (TableDataVector<?>)theTableModel.getDataVector();
        if(dataVector==null) {
        	return null;
        }
        int rows = dataVector.size();
        if(rows<1) {
        	return null;
        }
        // Setting i to the row length ends the scan at the first non-null value.
        for(int i=0;i<((SBTVector<?>)dataVector.get(0)).size();i++){        			
        	if(((SBTVector<?>)dataVector.get(0)).get(i)!= null){
        		allNull = false;
        		i = ((SBTVector<?>)dataVector.get(0)).size();
        	}
        }
        if (allNull){
        	return null;
        }
        
        int columns =  ((SBTVector<?>)dataVector.get(0)).size();
        Object[][] data = new Object[rows][columns];
       
        for(int i=0;i<rows;i++) {
          
            for(int k=0;k<columns;k++) {
                data[i][k]=((SBTVector<?>)dataVector.get(i)).get(k);
            }
        }      
             
        return data;  
	}
	
	public int getModelColumnCount(){
		return getModel().getColumnCount();
	}
	
	public void cancelCellEditing() {
	    JTableCellEditor editor = (JTableCellEditor)getCellEditor();
	    if(editor!=null) {
	        editor.cancelCellEditing();
	    }
	}
	
	/**
	 * Returns the editor's result, or false when nothing is being edited; then any edit in the
	 * row-header table is ended instead.
	 */
	public boolean stopCellEditing() {
        boolean rtn = false;
        JTableCellEditor editor = (JTableCellEditor)getCellEditor();
        if (editor!=null) {
            rtn = editor.stopCellEditing();
        }else {
        	stopRowHeaderTableEditing();
        }
        return rtn;
	}
	
	/**
	 * The row-header table skips this, so the two tables do not call each other back and forth.
	 */
	private void stopRowHeaderTableEditing() {
		if(this instanceof RowHeaderTable) {
			return;
		}
		RowHeaderTable rowHeaderTable_ = getRowHeaderTable();
		if(rowHeaderTable_!=null) {
			rowHeaderTable_.stopCellEditing();
		}
	}
	
	public void processCellEditorStopEditingEvent(CellValueChangedEvent event) {
	}
	
	/**
	 * Ends editing before the column moves, so the edited value is stored in its own column.
	 */
	@Override
	public void columnMoved(TableColumnModelEvent e) {
	    stopCellEditing();
		super.columnMoved(e);
	}

	/**
	 * Invalid positions are ignored without any error. The column is converted to a model index,
	 * while the row stays a view index for setValueAtModelIndex.
	 */
	@Override
	public void setValueAt(Object value_, int row_, int col_) {
		if(!isLocationValid(row_, col_)) {
			return;
		}
		int modelColumnIndex = convertColumnIndexToModel(col_);
		setValueAtModelIndex(value_, row_, modelColumnIndex);
			// When the cell being written is the one under edit in an editable SBTComboBox, its
			// text field is updated so it shows the new value.
			int editRow = getEditingRow();
			int editCol = getEditingColumn();
			//正在编辑该单元格时，可编辑的下拉框的显示要跟随新值改变。
			if(row_==editRow&&col_==editCol) {
			    Component c = getEditorComponent();
				if(c instanceof SBTComboBox) {
				    SBTComboBox box = (SBTComboBox)c;
				    if(box.isEditable()) {
					    JTextField tf = (JTextField)box.getEditor().getEditorComponent();
						tf.setText(String.valueOf(value_));
					}
				}
			}
			// A non-blank value marks the row as holding data; the value is passed as Object, so
			// the private overload is chosen.
			setRowEmptyStatus(row_, value_);
	}
	
	/**
	 * Returns -1 when the model is not a JTableModel.
	 */
	public final int getKeyColumnModelIndex() {
	    TableModel tm = getModel();
	    if(tm instanceof JTableModel) {
		    JTableModel jtm =  (JTableModel)getModel();
		    return jtm.getKeyColumnIndexInTableModel();
	    }else {
	    	return -1;
	    }
	}
	private void setRowEmptyStatus(int rowViewIndex_,Object cellValue_) {
		// Blank values change nothing. A row without a key gets a new Key built from its negated
		// model index, e.g. model row 3 gets Key(-3), and the key is marked non-empty.
		if(!GF.isBlank(cellValue_)) {
			int keyColumnIndex = getKeyColumnModelIndex();
			if(keyColumnIndex>=0) {
				Object rowKey_ = getKeyValueByViewIndex(rowViewIndex_);
				if(rowKey_==null) {
					rowKey_ = new Key(-1*convertRowIndexToModel(rowViewIndex_));
					setKeyValue(rowViewIndex_,rowKey_);
				}
				if(rowKey_ instanceof Key) {
				    ((Key)rowKey_).setTableRowEmpty(false);
				}
			}
		}
	}
	/**
	 * Two values GF.isBlank accepts count as the same; one blank and one non-blank differ;
	 * otherwise equals decides.
	 */
	private boolean isSameValue(Object value1,Object value2) {
		if(GF.isBlank(value1)&&GF.isBlank(value2)) {
			return true;
		}
		if(GF.isBlank(value1)&&!GF.isBlank(value2)) {
			return false;
		}
		if(!GF.isBlank(value1)&&GF.isBlank(value2)) {
			return false;
		}
		return value1.equals(value2);
	}

	/**
	 * 不是ValueData的值转换成ColortableData。
	 * @param value_
	 * @param colModelIndex
	 */
	protected final Object convertToDefaultValueData(Object value_,int colModelIndex) {
	    if(value_ instanceof ValueData) {
	        return ((ValueData)value_);
	    }else {
	        return new ColortableData(value_);
	    }
	}
	
	/**
	 * An existing ValueData is updated in place, and this code fires no model event. Otherwise the
	 * text goes through JTable's setValueAt, which skips this class's wrapping and empty-row
	 * marking.
	 */
	public void setValueAt(final float value_, int row_, int col_) {
		Object original_value_ = getValueAt(row_,col_);
		if(original_value_!=null&&original_value_ instanceof ValueData) {
			((ValueData)original_value_).setValue(value_);
		}else {
			super.setValueAt(String.valueOf(value_),row_,col_);
		}
	}
	
	/**
	 * Same rule as the float form: update the ValueData in place, or write the text through
	 * JTable's setValueAt.
	 */
	public void setValueAt(int value_, int row_, int col_) {
		Object original_value_ = getValueAt(row_,col_);
		if(original_value_!=null&&original_value_ instanceof ValueData) {
			((ValueData)original_value_).setValue(value_);
		}else {
			super.setValueAt(String.valueOf(value_),row_,col_);
		}

	}

    /**
     * If not editing, returns an empty String
     * @return
     */
    public String getInputString(){
    	String rtn_ = "";
    	Component theComponent_ = getComponentBeingEdited();
    	if (theComponent_!= null&&theComponent_ instanceof JTextField){
    		rtn_ = ((JTextField)theComponent_).getText();
    	}
    	return rtn_;
    }
    
    public Component getComponentBeingEdited(){
    	JTableCellEditor editor = (JTableCellEditor)getCellEditor();
    	if (editor!=null) {
    		return editor.getComponent();
    	}
    	return null;
    }
    
    /**
     * Removes the last character from the editing text field and returns it, e.g. "123" leaves
     * "12" and returns "3"; returns "" when nothing is edited or the text is empty.
     */
    public String deleteLastCharacter() {
    	String rtn_ = "";
    	JTableCellEditor editor = (JTableCellEditor)getCellEditor();
        if (editor!=null) {
        	Component theComponent_ = editor.getComponent();
        	if(theComponent_ !=null&&theComponent_ instanceof JTextField){
        		rtn_ = ((JTextField)theComponent_).getText();
        		if(rtn_.length()>0){
            		String newString_ = rtn_.substring(0, rtn_.length()-1);
            		((JTextField)theComponent_).setText(newString_);
            		rtn_ = rtn_.substring(rtn_.length()-1,rtn_.length());
            	}
        	}
        }

        return rtn_;
    }
    //把输入光标放回到原来的单元格。
    public boolean restoreInputCursor(){
    	if (!isCursorPositionValid()) {
    		return false;
    	}
    	requestFocus();
    	return putInputCursorAt(cursorPositionRow,cursorPositionCol);
    }
    
	/**
	 * Starts editing at the recorded cursor cell without moving focus.
	 */
	public boolean editDefaultCell() {
    	if (!isCursorPositionValid()) {
    		return false;
    	}		
		return editCellAt(cursorPositionRow,cursorPositionCol);
	}
        
        /**
         * Selects just the row and column of the recorded cursor cell.
         */
        public void selectDefaultCell() {
            if(!isCursorPositionValid()) {
                return;
            }
            setRowSelectionInterval(cursorPositionRow,cursorPositionRow);
            setColumnSelectionInterval(cursorPositionCol,cursorPositionCol);
        }
        
    /**
     * An editor that opened its own window when editing started (editCellAt) closes it when
     * editing ends.
     */
    @Override
    public void removeEditor() {
        // The editor component must be taken before JTable removes it, so it can be told
        // afterwards that editing stopped.
        Component editor_ = getEditorComponent();
        super.removeEditor();
        if (editor_ instanceof ActiveCellEditingComponent) {
            ((ActiveCellEditingComponent) editor_).actUponStopEditing();
        }
    }

	/**
	 * Refuses invalid cells, columns whose editor is a button such as a check box, and the cell
	 * already under edit. Otherwise it moves the selection, records the cursor and starts editing
	 * with focus.
	 */
	public boolean putInputCursorAt(int row,int col){
    	if (!isLocationValid(row, col)) {
    		return false;
    	}
    	if(isColumnEditorAbstractButton(col)) {
    	    return false;
    	}
        int editingColumn = getEditingColumn();
        int editingRow = getEditingRow();
    	if (col==editingColumn && row==editingRow) {
    		return false;
    	}
    	changeSelection(row, col, false, false);
    	if(isLocationValid(row, col)) {
    	    // With a selection column, rows are selected through that column, so only the cursor
    	    // is recorded; without one, the row and column are selected directly.
    	    if(getSelectionColumnModelIndex()>=0) {
    	    	setCursorPosition(row, col);
    	    }else {
    	    	setRowSelectionInterval(row, row);
    	    	setColumnSelectionInterval(col, col);
    	    }
    	}
    	boolean succeed_ =   editCellAtAndRequestFocus(row, col);
        return succeed_;
    }

    /**
     * 编辑单元格，成功后让编辑器获得焦点。
     */
	protected boolean editCellAtAndRequestFocus(int row,int col){
		boolean succeed_ = editCellAt(row,col);
		if(succeed_) {
		    succeed_ = requestFocusForEditor();
		}else {
		    CSF.logWarning("In JTableObject$editCellAtAndRequestFocus(), editCellAt("+row+","+col+")failed");
		}
		return succeed_;
	}
	
	/**
	 * Asks for focus inside the window only; returns false when there is no editor, no component,
	 * or focus is refused.
	 */
	protected final boolean requestFocusForEditor() {
	    JTableCellEditor editor = (JTableCellEditor)getCellEditor();
	    if(editor==null) {
	        return false;
	    }
	    Component theEditorComp_ = editor.getComponent();
	    if(theEditorComp_==null) {
	        return false;
	    }
	    boolean succeed_ = theEditorComp_.requestFocusInWindow();
        if(!succeed_) {
            CSF.logWarning("In JTableObject$requestFocusForEditor(), theEditorComp_.requestFocusInWindow() failed");
        }
        return succeed_;
	}
	
	/**
	 * Casts the view column's editor to JTableCellEditor; true when that editor is a button, such
	 * as a check box.
	 */
	private boolean isColumnEditorAbstractButton(int column) {
	    JTableColumn theColumn = getColumn(column);
	    JTableCellEditor  cellEditor = (JTableCellEditor)theColumn.getCellEditor();
	    if(cellEditor!=null&&cellEditor.isEditorAbstractButton()) {
	        return true;
	    }else {
	        return false;
	    }
	}
	
	/**
	 * Starts editing and selects all text when the editor is a JTextField; otherwise returns
	 * false.
	 */
	public boolean selectAllAt(int row, int col) {
		editCellAt(row,col);
		JTableCellEditor editor = (JTableCellEditor)getCellEditor();
        if (editor==null) {
            return false;
        }
        Component theEditorComp_ = editor.getComponent();
        if(theEditorComp_ == null) {
            return false;
        }
		if (theEditorComp_ instanceof JTextField){
			JTextField theObj_ = (JTextField) theEditorComp_;
			theObj_.selectAll();
			return true;
		}else {
			return false;
		}
	}
	public void setToFireChangesInRowHeaderTable(boolean b) {
	    toFireChangesInRowHeaderTable = b;
	}
	@Override
	public void changeSelection(int rowIndex, int columnIndex,
			boolean toggle, boolean extend) {
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		isSelectionChanged = true;
		doRowSelection(rowIndex);
		// The row header gets the same change with its own forwarding switched off, so it does not
		// send the change back to this table.
		if(toFireChangesInRowHeaderTable&&rowHeader!=null) {
			rowHeader.setToFireChangesInMainTable(false);
			rowHeader.changeSelection(rowIndex, columnIndex, toggle, extend);
			rowHeader.setToFireChangesInMainTable(true);
		}
	}
	
	protected boolean isSelectionChanged() {
		return isSelectionChanged;
		
	}
	
	// return value: 
	// true means the cursor has been moved to the next editable cell.
	// false means no next editable cell was found.
	public boolean insertCursorToNextCell(int spacing) {
		if (!isCursorPositionValid()) {
			return false;
		}
		return insertCursorToNextCell(cursorPositionRow, cursorPositionCol, spacing, true, true);
	}
	/**
	 * Returns Point(x=column, y=row) of the first editable cell at or after row_index_+lineSpacing
	 * in the same column, or null. Moving down from the last row appends rows unless the row count
	 * is fixed. E.g. cursor row 2, spacing 1, only row 4 editable gives (col,4).
	 */
	private Point  getCursorCellPositionInNextLine(int lineSpacing,int row_index_,int column_index_) {
		Point rtn = null;
		if(!isCursorPositionValid()) {
		    return rtn;
		}
	    int theInsertedLineIndex_ = row_index_+lineSpacing ;
	    // A fixed-row table cannot move down past its last row.
	    if(isFixedRowNumber() && getRowCount()-1<=row_index_&&lineSpacing>0) {
	        return rtn ;
	    }
	    if(lineSpacing>0) {
	    	while(getRowCount()-1<=row_index_) {
	    		addNewRow();
	    	}
	    }
	    // The scan always goes downward from the starting row, so moving up from row 3 tries row 2
	    // first, then rows 3 and 4.
	    while(theInsertedLineIndex_<=getRowCount()-1) {
	        if(isCellEditable(theInsertedLineIndex_,column_index_)) {
	            rtn = new Point(column_index_,theInsertedLineIndex_);
	            break;
	        }
	        theInsertedLineIndex_++;
	    }
	    return rtn;
	}
	/**
	 * Moves the edit to the next editable cell in the same column, lineSpacing rows away; false
	 * when there is none.
	 */
	public boolean insertCursorToNextLine(int lineSpacing,int row_index_,int column_index_) {
	    Point nextInputCursorCellPosition = getCursorCellPositionInNextLine(lineSpacing,row_index_,column_index_);
	    if(nextInputCursorCellPosition==null) {
	        return false;
	    }
	    putInputCursorAt(nextInputCursorCellPosition.y,nextInputCursorCellPosition.x);
	    return true;
	}
	/**
	 * Moves the edit to the next auto-selectable cell along the row, as found by
	 * getInputCursorNextCellPosition.
	 */
	public boolean insertCursorToNextCell(int row, int col, int spacing,boolean toNextLine,boolean toAddNewRow){
	    Point nextInputCursorCellPosition = getInputCursorNextCellPosition(row,col,spacing,toNextLine,toAddNewRow);
	    if(nextInputCursorCellPosition==null) {
	        return false;
	    }
	    putInputCursorAt(nextInputCursorCellPosition.y,nextInputCursorCellPosition.x);
	    return true;
	}
	/**
	 * Scans the row from col+spacing in steps of spacing while inside the column range. Moving
	 * forward, it wraps once to the next row from column 0 and appends a row at the end unless
	 * that is not allowed. E.g. 4 columns, row 2, col 3, spacing 1 checks row 3, columns 0 to 3.
	 * Moving backward never wraps.
	 */
	private Point getInputCursorNextCellPosition(int row, int col, int spacing,boolean toNextLine,boolean toAddNewRow) {
		Point rtn = null;
        int columncount_ = getColumnCount();
        for (int i = col+spacing; i < columncount_&&i>-1; i=i+spacing) {
            if (isCellAutoSelectable(row,i)) {
                rtn = new Point(i,row);
                return rtn;
            }
        }
        if (toNextLine&&spacing>0) {
            int nextrow = row+1;
            if(nextrow==getRowCount()) {
                if(!toAddNewRow||isFixedRowNumber()) {
                    return null;
                }else {
                   nextrow =  addNewRow();
                }
            }
            //从下一行的第一列开始查找
            int nextcol = -1;
            // Starting at column -1 makes the next scan begin at column 0; passing false for both
            // flags stops a second wrap.
            rtn = getInputCursorNextCellPosition(nextrow,nextcol,1,false,false);
        }
        return rtn;
	}
	
	/**
	 * Sets every non-empty row's selection value and its row selection to match. Values go into
	 * the model unwrapped, and rows whose Key says empty are skipped.
	 */
	public void selectAll(boolean selected) {
		stopCellEditing();
		int selIndex = getColumnIndexByModel("选择");
		for(int i =0;i<getRowCount();i++) {
			Object theKey = getKeyValueByViewIndex(i);
			boolean isRowEmpty;
			if((theKey instanceof Key)&&(isRowEmpty=((Key)theKey).isTableRowEmpty())) {
			    continue;
			}
			setValueToDataVector(selected, i, selIndex);
	        if(selected) {
	            addRowSelectionInterval(i,i);
	        }else {
	            removeRowSelectionInterval(i,i);
	        }
		}
	}
	
	/**
	 * Flips every row's selection value (反选) rather than setting it to false. Rows whose value is
	 * not a Boolean, such as blank rows, are left as they are.
	 */
	public void deselectAll(){
		stopCellEditing();
		// The row selection is cleared and not rebuilt after the flip; call
		// setSelectionColumnStatus() to select the rows now ticked.
		clearSelection();
		int selIndex = getColumnIndexByModel("选择");
		for (int i=0;i<getRowCount();i++){
			Object oldValue = getRealValueAtModelIndex(i, selIndex);
			if(oldValue instanceof Boolean) {
				setValueToDataVector(!((Boolean)oldValue).booleanValue(), i, selIndex);
			}
		}
	}
	
	/**
	 * Negative indices are rejected; otherwise the result equals isCellEditable.
	 */
	protected boolean isCellAutoSelectable(int row,int col) {
	    if(row<0||col<0) {
	        return false;
	    }
        if (isCellEditable(row,col)) {
            return true;
        }
        return false;
	}
	
	/**
	 * Returns true for every row; subclasses override it to disable the check box of chosen rows.
	 */
	public boolean isSelectColumnEnabled(int rowViewIndex) {
	    return true;
	}
	
    @Override
	public boolean isCellEditable(int row, int col) {
        // Selection column cells are editable only in rows whose key is a non-empty Key. This is
        // decided before isEditable and the uneditable row list are checked.
        if(isControlCell(row,col)) {
            //‘选择’列：非空行可编辑
            Object keyAtRow= getKeyValueByViewIndex(row);
            if(keyAtRow instanceof Key&&!((Key)keyAtRow).isTableRowEmpty()) {
                return true;
            }else {
                return false;
            }
        }
        // Rows listed through setRowEditable(row,false) are read-only in every other column.
        if(uneditableRows.contains(row)) {
        	return false;
        }
		if (isEditable() && isLocationValid(row, col)) {
			if (col == getSelectionColumnViewIndex()) {
				Object key = getKeyValue(row);
				if (key instanceof Key) {
					boolean isEmpty = ((Key) key).isTableRowEmpty();
					if (isEmpty) {
						return false;
					}
				}
			}
			
			// A cell holding a NotEditableCellValue is read-only; otherwise the column's editable
			// flag decides.
			Object value = getValueAt(row, col);
			if(value instanceof NotEditableCellValue) {
				return false;
			}
			JTableColumn theColumn_ = getColumn(col);
			return theColumn_.isEditable();
		} else {
			return false;
		}
	}
    
    /**
     * Takes a model column, converts it to a view column and applies isCellEditable, with the same
     * empty-row rule for the selection column.
     */
    public boolean isCellEditableByColumnModelIndex(int row,int colModelIndex) {
		if (colModelIndex == getSelectionColumnModelIndex()) {
			Object key = getKeyValue(row);
			if (key instanceof Key) {
				boolean isEmpty = ((Key) key).isTableRowEmpty();
				if (isEmpty) {
					return false;
				}
			}
		}
		int colViewIndex_ = convertColumnIndexToView(colModelIndex);
		boolean rtn = isCellEditable(row, colViewIndex_);
    	return rtn;
    }
    
	/**
	 * Checks against the view's row and column counts, so hidden columns do not count.
	 */
	public boolean isLocationValid(int row,int column){
		if (row < 0||row>=getRowCount()||column<0||column>=getColumnCount()  ) {			
			return false;
		}else{
			return true;
		}
	}
	
	public boolean isCursorPositionValid(){
		return isLocationValid( cursorPositionRow, cursorPositionCol);
	}
	
	/**
	 * Unwraps ColortableData and turns null into an empty string.
	 */
	public String getStringValue(int row,int column){
    	Object theValue = getValueAt(row,column);
    	if(theValue == null) {
    		String rtn = "";
    	}else if(theValue instanceof ColortableData) {
    		theValue = ((ColortableData)theValue).getValue();
    	}
    	String rtn;
    	if(theValue==null) {
    		rtn = "";
    	}else {
    		rtn = theValue.toString();
    	}
    	 return rtn;
    }
	
	/**
	 * Uses the selected row and getSelectedColumn, which is the cursor column when a selection
	 * column exists.
	 */
	public String getStringValue() {
		return getStringValue(getSelectedRow(),getSelectedColumn());
	}
    
    /**
     * A NumberValueData is read directly; any other value is parsed from its text with
     * GF.parseFloat.
     */
    public float getFloatValue(int row, int column) {
        Object theValue_ = getValueAt(row,column);
    	if(theValue_ instanceof NumberValueData) {
    		return ((NumberValueData)theValue_).floatValue();
    	}
    	String value_ = getStringValue(row,column);
    	float rtn_ = GF.parseFloat(value_);
    	
    	return rtn_;
    }
    
    /**
     * Takes a view row and a model column; null gives 0.
     */
    public float getFloatValueByModelIndex(int viewRowIndex,int modelColumnIndex) {
    	int modelRowIndex  = convertRowIndexToModel(viewRowIndex);
    	Object theValue_ = getValueAtModelIndex(modelRowIndex,modelColumnIndex);
    	if(theValue_ instanceof NumberValueData) {
    		return ((NumberValueData)theValue_).floatValue();
    	}
    	if(theValue_==null) {
    		return 0f;
    	}
    	String value_ = String.valueOf(theValue_);
    	float rtn_ = GF.parseFloat(value_);
    	return rtn_;
    }
    
    public float getFloatValue() {
    	return getFloatValue(getSelectedRow(),getSelectedColumn());
    }
    
    /**
     * Blank text counts as 0, and text that is not an integer, such as "12.5", is caught and also
     * gives 0.
     */
    public int getIntValueByModelIndex(int viewRowIndex,int modelColumnIndex) {
    	int modelRowIndex  = convertRowIndexToModel(viewRowIndex);
    	Object theValue_ = getValueAtModelIndex(modelRowIndex,modelColumnIndex);
    	if(theValue_ instanceof NumberValueData) {
    		return ((NumberValueData)theValue_).intValue();
    	}
    	if(theValue_==null) {
    		return 0;
    	}
    	String value_ = String.valueOf(theValue_);
    	int rtn_ = 0;
        try {
            if(value_ ==null || value_.trim().length()==0){
            	value_="0";
            }
            rtn_ = Integer.parseInt(value_);
        }catch (NumberFormatException e_){
        }
        return rtn_;
    }

    /**
     * View-index version of getIntValueByModelIndex with the same parsing rules.
     */
    public int getIntValue(int row, int column) {
    	Object theValue_ = getValueAt(row,column);
    	if(theValue_ instanceof NumberValueData) {
    		return ((NumberValueData)theValue_).intValue();
    	}
    	String value_ = getStringValue(row,column);
        int rtn_ = 0;
        try {
            if(value_ ==null || value_.trim().length()==0){
            	value_="0";
            }
            rtn_ = Integer.parseInt(value_);
        }catch (NumberFormatException e_){
        }
        return rtn_;
    }
    
    public int getIntValue() {
    	return getIntValue(getSelectedRow(),getSelectedColumn());
    }

    
    /**
     * The scroll pane is built once; titles are built first so the pane starts with the columns in
     * place.
     */
    public final JTableObjectScrollPane  getTableView() {
        if(theScrollPane==null) {
            makeDataVectorTitle();
        	theScrollPane = new JTableObjectScrollPane(this);
            theScrollPane.initProperties();
        }
        return theScrollPane;
    }
    
    /**
     * Clears the installed flag so showRowHeader installs the row header again.
     */
    public void resetRowHeader() {
        isRowHeaderInstalled = false;
        showRowHeader();
    }
    
    /**
     * Needs showRowNumber to be true; otherwise showRowHeader creates no row header and
     * getRowHeaderTable returns null.
     */
    public void setRowNumberHeader(String row_number_header_) {
        showRowHeader();
        RowHeaderTable rowHeaderTable_ = getRowHeaderTable();
        RowHeaderColumnModel columnModel_ = (RowHeaderColumnModel)rowHeaderTable_.getColumnModel();
        columnModel_.setRowNumberHeader(row_number_header_);
    }
    
	public void showRowHeader(){
		// Installs only when row numbers are wanted and not yet installed: the row header view,
		// the top-left corner and a transparent row-header viewport.
		if (showRowNumber && ! isRowHeaderInstalled) {
			setRowHeaderVisible(true);
	        theScrollPane = getTableView();
		    isRowHeaderInstalled = true;
		    theScrollPane.setRowHeaderView(rowHeader);
		    theScrollPane.setCorner("UPPER_LEFT_CORNER", getCornerPanel());
	        theScrollPane.getRowHeader().setOpaque(false);
	        
		}
	}
	
	/**
	 * Uses the row-header table's header when there is a row header; otherwise builds one button
	 * panel. Its button opens the column-visibility menu when columns are user-definable and is
	 * disabled otherwise.
	 */
	private JComponent getCornerPanel() {
	    if(rowHeader!=null) {
	        return rowHeader.getRowHeaderTable().getTableHeader();
	    }
        if(sortNoPanel==null) {
            sortNoPanel = new SBTSimplePanel();
            sortNoPanel.setLayout(new BorderLayout());
            ImageButton sortNoBtn =new ImageButton(getRowNumberHeader());
            sortNoBtn.setFocusGainedImage(TABLEHEADERIMAGE);
            sortNoPanel.add(sortNoBtn,BorderLayout.CENTER);
            sortNoPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray.brighter()));
            if(isColumnDefinable()) {
                AsynMouseEventListener mouseColumnHeaderListener = new AsynMouseEventListener(){
                    @Override
                    public boolean prepareAction(MouseEvent e) {
                        JTableObject.this.showColumnVisiblePopupMenu(e);
                        return false;
                    }
                };
                sortNoBtn.addMouseListener(mouseColumnHeaderListener);
            }else {
            	sortNoBtn.setEnabled(false);
            }
        } 
	    return sortNoPanel;
	}
	
	/**
	 * Text of the row-number header: 设置 when columns are user-definable, otherwise 序号.
	 */
	public String getRowNumberHeader() {
	    if(isColumnDefinable) {
	        return "设置";
	    }
        return "序号";
	}
    
	public int getPreferedTableWidth() {
		return getColumnModel().getTotalColumnWidth();
	}
	
	public int getPreferedTableHeight() {
		// Row count times the row height field, plus 30; e.g. 10 rows of 20 give 230. Heights set
		// for single rows are not counted.
		return getRowCount()*rowHeight+30;
	}
	
    /**
     * Width is the sum of visible columns' preferred widths plus 100; height comes from the
     * grouped header when there is one.
     */
    public void reSetHeaderSize(){
        JTableHeader header = this.getTableHeader();
        int header_height ;
        if(header instanceof GroupableTableHeader) {
        	header_height = ((GroupableTableHeader)header).getHeaderHeight();
        }else {
            header_height = (int)header.getPreferredSize().getHeight();
        }
        int new_width=0;
        for (int i=0;i<this.getColumnCount();i++){
            JTableColumn theCol_ = this.getColumn(i);
            if (theCol_.isVisible()) {
                new_width  = new_width + theCol_.getPreferredWidth();
            }
        }
        header.setPreferredSize(new Dimension(new_width+100,header_height));
    }
    
    /**
     * Writes straight to the model at the view row's model index, without ColortableData wrapping
     * or marking the row non-empty.
     */
    public void setValueToDataVector(Object value, int viewRowIndex, int modelColumnIndex){
    	getModel().setValueAt(value, convertRowIndexToModel(viewRowIndex) ,modelColumnIndex);
    }
    
	/**
	 * Finds the column by name with getColumnIndexByModel and writes the value into a detached row
	 * vector.
	 */
	protected void setValueToRowVector(SBTVector<Serializable> rowVector,String coulumnName,Object value) {
		int columnindex = getColumnIndexByModel(coulumnName);
		rowVector.setElementAt((Serializable)value, columnindex);
	}
	
	/**
	 * Installs the data with identifiers built from the current columns, then pads it to
	 * default_row_number blank rows.
	 */
	public final void setDataVector(TableDataVector dataVector_) {
		setDataVector(dataVector_,true);
		expandToDefaultRows();
	}
	
	@SuppressWarnings("unchecked")
	public final void setDataVector(TableDataVector dataVector_,boolean toCreateColumnIdentifier) {
        JTableModel theModel_ = (JTableModel)getModel();
        // true replaces the model's data and column identifiers; false replaces only the data,
        // resets the cursor and rebinds the sorter to the model.
        if(toCreateColumnIdentifier) {
            SBTVector<JTableColumn> dataVectorIdentifier_ = createColumnIdentifiers(dataVector_);
            setDataVector(dataVector_,dataVectorIdentifier_);
        }else {
            theModel_.setDataVector(dataVector_);
            reSetCursorPosition();
            getSBTTableRowSorter().setModel(theModel_);
        }
        TableDataInterface tableData =  getTableData();
        if(tableData!=null) {
        	tableData.setDataVector(dataVector_);
        }
        // Rows whose selection value is true are selected again.
        updateRowSelection();
	}
	
	/**
	 * 按照选择列中的值更新行的选中状态。
	 */
	private void updateRowSelection() {
		int slectionColumnViewIndex = getSelectionColumnViewIndex();
		if(slectionColumnViewIndex>=0) {
			for(int i =0;i<getRowCount();i++) {
				Object selected_ = getValueAt(i, slectionColumnViewIndex);
				if(selected_ instanceof ColortableData) {
					selected_ = ((ColortableData)selected_).getValue();
				}
				if(selected_!=null&&selected_ instanceof Boolean) {
					if((Boolean)selected_) {
						addRowSelectionInterval(i, i);
					}
				}
			}
		}
	}
	
	/**
	 * Sets data and identifiers together, mirrors the data into TableData, marks the table edited,
	 * resets the cursor and rebinds the sorter.
	 */
	public final void setDataVector(TableDataVector dataVector_,SBTVector<JTableColumn> dataVectorIdentifier_){
        JTableModel theModel_ = (JTableModel)getModel();
		theModel_.setDataVector(dataVector_, dataVectorIdentifier_);
        TableDataInterface tableData =  getTableData();
        if(tableData!=null) {
        	tableData.setDataVector(dataVector_);
        }
		isEdited = true;
        reSetCursorPosition();
        getSBTTableRowSorter().setModel(theModel_);
	}
	
	@SuppressWarnings("unchecked")
	private SBTVector<JTableColumn> createColumnIdentifiers(TableDataVector dataVector_) {
		SBTVector<JTableColumn> title_ = getAllColumns();
		SBTVector<JTableColumn> dataVectorIdentifier_ = new SBTVector<JTableColumn>(title_.size());
        for(int i=0;i<title_.size();i++) {
		   	Object o_ = title_.get(i);
		   	// Entries that are not JTableColumn are wrapped in one built from their index and
		   	// value.
		   	if(o_ instanceof JTableColumn) {
		   	    dataVectorIdentifier_.add((JTableColumn)o_);
		   	}else {
		   	    JTableColumn rtn_ = new JTableColumn(i,o_,isEmbededMode());
                dataVectorIdentifier_.add(rtn_);
		   	}
		}
		return dataVectorIdentifier_;
	}
	
	/**
	 * Reapplies property, renderer and editor to every view column, then recalculates a grouped
	 * header's height, which depends on those columns.
	 */
	protected final void setTableColumnProperty() {
		int colcount = getColumnCount();			 
		for(int i=0;i<colcount;i++) {
			JTableColumn rtn_ = getColumn(i);
			//参考makeNewColumn()的顺序
		    setColumnProperty(rtn_);
		    setRender(rtn_);
		    setEditor(rtn_);
		}
                
                JTableHeader tableHeader = getTableHeader();
                if(tableHeader instanceof GroupableTableHeader){
                    GroupableTableHeader gTableHeader = (GroupableTableHeader)tableHeader;
                    gTableHeader.reCalculateHeaderHeight();
                }
	}
	
	/**
	 * View row, model column; converts the row only.
	 */
	public Object getValueAtColumnModelIndex(int viewRowIndex,int modelColumnIndex) {
		return getModel().getValueAt(convertRowIndexToModel(viewRowIndex),modelColumnIndex);
	}
	
	/**
	 * Both indices are model indices, read directly from the model.
	 */
	public Object getValueAtModelIndex(int modelRowIndex,int modelColumnIndex) {
			return getModel().getValueAt(modelRowIndex,modelColumnIndex);
	}
	
	/**
	 * Same as getValueAtColumnModelIndex with ColortableData unwrapped.
	 */
	public Object getRealValueAtModelIndex(int viewRowIndex,int modelColumnIndex) {
		Object rtn = getValueAtColumnModelIndex(viewRowIndex,modelColumnIndex);
		if(rtn instanceof ColortableData) {
			rtn = ((ColortableData)rtn).getValue();
		}
		return rtn;
	}
	
	public Object getRealValueAt(int viewRowIndex,int viewColumnIndex) {
		Object rtn = getValueAt(viewRowIndex, viewColumnIndex);
		if(rtn instanceof ColortableData) {
			rtn = ((ColortableData)rtn).getValue();
		}
		return rtn;
	}
	
	/**
	 * Takes a view row and a model column. If the value is unchanged, it returns without writing
	 * or firing anything.
	 */
	public final void setValueAtModelIndex(Object value_,int viewRowIndex,int modelColumnIndex) {
		int modelRowIndex = convertRowIndexToModel(viewRowIndex) ;
		Object original_value_ = getValueAtModelIndex(modelRowIndex,modelColumnIndex);
		if(isSameValue(original_value_,value_)) {
			return;
		}
		// A ValueData replaces the cell; an existing ValueData is updated in place, and this code
		// fires no event; any other value is stored wrapped in ColortableData.
		if(value_ instanceof ValueData) {
			getModel().setValueAt(value_,modelRowIndex ,modelColumnIndex);
		}else if(original_value_!=null&&original_value_ instanceof ValueData) {
			((ValueData)original_value_).setValue(value_);
		}else {
			Object convertedValue_ = convertToDefaultValueData(value_,modelColumnIndex);
			getModel().setValueAt(convertedValue_,modelRowIndex ,modelColumnIndex);
		}
		Object theRowKey = getKeyValue(modelRowIndex);
		if(theRowKey instanceof Key) {
			// Writing the selection column does not make a row count as holding data, so ticking a
			// blank row keeps it empty.
			if(modelColumnIndex!=getSelectionColumnModelIndex()) {
				((Key)theRowKey).setTableRowEmpty(false);
			}
		}
	}

	/**
	 * Delegates the key column choice to the model, which then reports its index and the key
	 * values.
	 */
	public void setKeyColumnName(String columnName){
	    ((JTableModel) getModel()).setKeyColumnName(columnName);
	}
	
	public final int getKeyColumnIndex(){
	    return getKeyColumnModelIndex();
	}
	
	public String getKeyColumnName(){
		return ((JTableModel) getModel()).getKeyColumnName();
	}
	
	public void fireTableCellUpdated(int viewRowIndex,int modelColumnIndex){
		int modelRowIndex = convertRowIndexToModel(viewRowIndex);
		((JTableModel)getModel()).fireTableCellUpdated(modelRowIndex,modelColumnIndex);
	}
	
	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		((JTableModel)getModel()).fireTableRowsDeleted(firstRow,lastRow);
	}
	
	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		((JTableModel)getModel()).fireTableRowsUpdated(firstRow,lastRow);
	}
	
	public void fireTableStructureChanged() {
		((JTableModel)getModel()).fireTableStructureChanged();
	}
	public void fireTableDataChanged() {
		((JTableModel)getModel()).fireTableDataChanged();
	}
	/**
	 * Each call installs a new time renderer on the column.
	 */
	protected final void setTimeRender(JTableColumn theColumn_){										
		if(theColumn_!=null){
			TimeCellRender theTimeRender_ = new TimeCellRender();
			theColumn_.setCellRenderer(theTimeRender_);		
		}
	}
	
	/**
	 * Each call installs a new amount renderer on the column.
	 */
	protected final void setAmountRender(JTableColumn theColumn_){										
		if(theColumn_!=null){
			AmountCellRender theAmountRender_ = new AmountCellRender();
			theColumn_.setCellRenderer(theAmountRender_);		
		}
	}
	
	protected final void setInventoryRender(JTableColumn theColumn_){
	    if(theColumn_==null) {
	        return;
	    }
		// The inventory renderer shows a tooltip warning that the value may be out of date, and
		// its text is right-aligned.
		ASyncCellRender invCellRender_ = new ASyncCellRender(5);			
		invCellRender_.setOutOfSyncTip("该库存信息可能过时");
		theColumn_.setCellRenderer(invCellRender_);
		((JTableCellRender)theColumn_.getCellRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	/**
	 * Each amount column gets its own AmountTextField editor, which makeTableCellEditor turns into
	 * a JTableCellAmountEditor.
	 */
	protected final JTableCellEditor setAmountEditor(JTableColumn theColumn_) {
		JTableCellEditor cellEditor_ = null;
		if(theColumn_!=null){
			SBTTextFieldWrapper tf = new AmountTextField();
			cellEditor_ = makeEditor(tf);
			theColumn_.setCellEditor(cellEditor_);
		}
		return cellEditor_;
	}

	/**
	 * Each quantity column gets its own QtyTextField editor.
	 */
	protected final void setQtyEditor(JTableColumn theColumn_) {
		JTableCellEditor cellEditor_ = null;
		if(theColumn_!=null){
			SBTTextFieldWrapper tf = new QtyTextField();
			cellEditor_ = makeEditor(tf);
			theColumn_.setCellEditor(cellEditor_);
		}
	}
		
	/**
	 * Converts the view row to a model row and writes into the key column.
	 */
	public final void setKeyValue(int viewRowIndex, Object value_){
		int keyColumnIndex = getKeyColumnIndex();
		int newRowNumber = convertRowIndexToModel(viewRowIndex);
        getModel().setValueAt(value_,newRowNumber,keyColumnIndex);
	}
	
	 /**
	  * Rows stored as SBTAnchorableVector supply their row indicator first; otherwise the model's
	  * key value is used. Rows past the end give null.
	  */
	 public Object getKeyValue(int rowModelIndex){
	     Object rtn = null;
        JTableModel tableModel = (JTableModel)getModel();
        if(tableModel==null) {
            return null;
        }
        Vector<?> dataVector_ = tableModel.getDataVector();
        if(dataVector_==null||dataVector_.size()==0) {
        	return null;
        }else if(rowModelIndex>=dataVector_.size()) {
        	return null;
        }
        Object rowData = tableModel.getDataVector().get(rowModelIndex);
        if(rowData instanceof SBTAnchorableVector) {
            SBTAnchorableVector<?> anchorRow = (SBTAnchorableVector<?>)rowData;
            rtn =  anchorRow.getRowIndicator();
        }
        if(rtn==null) {
            rtn = tableModel.getKeyValue(rowModelIndex);
        }
        return rtn;
     }
	 
	/**
	 * View-index wrapper around getKeyValue.
	 */
	public final Object getKeyValueByViewIndex(int viewIndex_) {
	     int modeIndex_ = convertRowIndexToModel(viewIndex_);
		 return getKeyValue(modeIndex_);
	}
	 /**
         * 返回第一个空行的行号，没有空行返回-1。
         * @return
         */
        public int getFirstBlankRowNumber(){
        	int rtn = -1;
        	for (int i=0;i<getRowCount();i++){
        		// A row counts as blank when it has no key or its Key is flagged empty; returns
        		// the first such view row, or -1.
        		Object theKey = (Key)getKeyValueByViewIndex(i);   		
        		if (theKey==null){
        			rtn = i;
        			break;
        		}else if ((  (Key)theKey).isTableRowEmpty()){
        			rtn = i;
        			break;
        		}
        	}
        	return rtn;
        }
        /**
  	* 返回第一个空行的行号，没有空行则新增一行。
  	*/
   public int getNextBlankRow(){
       // Returns the first row isRowEmpty accepts; when none is found, a blank row is appended and
       // its index returned.
       int rtn=0;
       int rowCount = this.getRowCount();
       while(rtn<rowCount){
           if(isRowEmpty(rtn)){
               return rtn;
           }else{
               rtn++;
           }
       }
       rtn = this.addNewRow();
       return rtn;
   }
	
	public boolean isRowEmpty(int rowViewIndex) {
	    boolean rtn = false;
	    int rowModelIndex = convertRowIndexToModel(rowViewIndex);
	    Object rowVector = this.getDataVector().get(rowModelIndex);
	    // Anchored rows are never empty. Without a key column no row is empty; a null key means
	    // empty; a Key reports its own flag.
	    if(rowVector instanceof SBTAnchorableVector) {
	        return false;
	    }
        Object key =  getKeyValue(rowModelIndex);
        if(getKeyColumnIndex()<0) {
            rtn = false;
        }else if(key==null) {
            rtn = true;
        }else if(key instanceof Key) {
            rtn =  ((Key)key).isTableRowEmpty();
        }
        return rtn;
	}
	
	/**
	 *@param e
	 *@return
	 * 返回下一个可编辑单元的位置（x为列，y为行）;
	 * 否则为null , 包括非编辑状态。
	 */
	public  Point getNextInputCell(KeyEvent e, int editingRow, int editingColumn) {
        Point rtn = null;	           
		int keyCode = e.getKeyCode();
		int movingCellSpacing = 0;
		int movingLineSpacing = 0;
		// Enter, Tab and Right step one cell forward, Left one cell back, Down and Up one row; any
		// other key gives no move and null.
		switch (keyCode) {
		        case KeyEvent.VK_ENTER:
		            movingCellSpacing = 1;                
		            break;
		            
		 		case KeyEvent.VK_TAB:
			 	   	movingCellSpacing = 1;
	                break;
	                
			  	case KeyEvent.VK_RIGHT:   
			  	    movingCellSpacing = 1;
			  	    break;
			      
			   	case KeyEvent.VK_LEFT:
			   	    movingCellSpacing = -1;
			   	    break;
			       	
			   	case KeyEvent.VK_DOWN:
			   		movingLineSpacing = 1;
			        break;
			        
			   	case KeyEvent.VK_UP: 
                    movingLineSpacing = -1;
			   		break;	
		}
		// The event is consumed only when the table is editable and a move applies, even if no
		// target cell is found.
		if (movingCellSpacing!=0) {
		    if(isEditable()) {
		    	rtn = getInputCursorNextCellPosition(editingRow,editingColumn,movingCellSpacing,true,true);
		    	e.consume();
		    }else {
		        rtn= null;
		    }
		}else if (movingLineSpacing!=0) {
            if(isEditable()) {
            	rtn = getCursorCellPositionInNextLine(movingLineSpacing,editingRow,editingColumn);
            	e.consume();
            }else {
                rtn= null;
            }
		}else {
		    rtn= null;
        }
		return rtn;
	}
	
	/**
	 * With no next cell, activateNextControlAfterLastCell is called and false returned. Otherwise
	 * the stored key event is cleared and editing stopped when asked, then the cursor moves.
	 */
	public boolean moveCursorUponStopEditing(KeyEvent e, int editingRow, int editingColumn, boolean  shouldStopCellEditing) {
	    if(e==null) {
	        return false;
	    }
        Point nextEditingCell = getNextInputCell(e, editingRow, editingColumn);
        if(nextEditingCell==null) {
            activateNextControlAfterLastCell(e,editingRow,editingColumn);
            return false;
        }
        if(shouldStopCellEditing) {
            JTableCellEditor editor = (JTableCellEditor)getCellEditor();
            editor.setKeyEvent(null);
            stopCellEditing();
            
        }
        putInputCursorAt(nextEditingCell.y,nextEditingCell.x);
        return true;
	}
	
    /**
     * Hook for moving past the last cell, for example into another control; does nothing here.
     */
    protected void activateNextControlAfterLastCell(KeyEvent e, int editingRow, int editingColumn) {
    	
    }
    
	/**
	 * Flags a row's Key as empty or not; null keys and other key types are logged. A boolean
	 * argument selects this public overload.
	 */
	public void setRowEmptyStatus(int rowModelIndex,boolean status) {
        Object key = getKeyValue(rowModelIndex);
        if(key instanceof Key) {
            ((Key)key).setTableRowEmpty(status);
        }else if(key==null){
        	Exception e = new Exception("表格行的主键是空,但又要求设置非空信息！jtableobject="+getClass().getName());
        	CSF.logMesg(e);
        }else {
        	Exception e = new Exception("表格行的主键不是Key类型，但又要求设置非空信息！jtableobject="+getClass().getName());
        	CSF.logMesg(e);
        }
	}
    
    /**
     * Returns the key of the selected row, or null when nothing is selected.
     */
    public Object getKeyValueOfSelectedRow(){
		int selectedRow = getSelectedRow();
		if (selectedRow == -1) return null;
    	return getKeyValueByViewIndex(selectedRow);
    }
    
    /**
     * Creates and appends a named model column and returns it, or null after logging an error. A
     * TableColumn argument selects JTable's addColumn instead.
     */
    public JTableColumn addColumn(Object columnName_) {
        try {
        	return makeNewColumn(columnName_);
        }catch (Exception e_) {
            GF.logMesg(e_);
           return null;
        }
    }
    
    /**
     * 根据两次点击的间隔和位置判断是否为双击。
     */
    public boolean isDoubleClicked() {
        // Needs an earlier click, less than 360 ms between the last two clicks, and the same cell
        // both times; e.g. clicks at 1000 and 1250 on one cell give true.
        if(lastClickTime<=0) {
            return false;
        }
        long interval = currentClickTime-lastClickTime;
        return interval<MOUSE_CLICK_INTERVAL && cursorPositionRow==oldCursorPpositionRow && cursorPositionCol==oldCursorPpositionCol;
    }
    
	@Override
	public void requestFocus() {
		super.requestFocus();
	}

	//判断是否为连续的按键
	protected boolean isSeriesKeyPress() {
	    // Each call records the current time, so it compares with the previous call: less than
	    // 1500 ms apart counts as a series.
	    long currentClickTime = SBTCtapi.getCurrentServerTimeMillis();
		long interval =  currentClickTime-lastKeyPressTime;
		lastKeyPressTime = currentClickTime;
		return interval<KEY_PRESS_INTERVAL;
	}
   
    protected boolean isNumberKey(KeyEvent e) {
        // Accepts digit keys from both keyboard and numpad, Enter, Tab, Delete, Backspace, Num
        // Lock, '-', and arrow keys, whose key codes run contiguously from VK_LEFT to VK_DOWN.
        if (e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9) {
            return true;
        }else if (e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9) {
            return true;
        }else if (e.getKeyCode() == KeyEvent.VK_ENTER
                || e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DELETE) {
            return true;
        }else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_NUM_LOCK) {
            return true;
        }else if (e.getKeyChar() == '-') {
            return true;
        }else if (e.getKeyCode()>=KeyEvent.VK_LEFT&&e.getKeyCode()<=KeyEvent.VK_DOWN) {
            return true;
        }else {
            return false;
        }
    }
    
    public void setFirstColumn(String columnName_) {
        if(!isColumnVisible(columnName_)) {
        	return;
        }
        // Moves the named view column to position 0; hidden or unknown names leave the layout
        // unchanged.
        int  indexOrigin_ = getColumnIndex(columnName_);
        int firstColumnIndex = 0;
        if (indexOrigin_>=0){
        	moveColumn (indexOrigin_,firstColumnIndex);
        }
    }
        
    /**
     * true：初始化界面属性并标记数据构造完成；false：标记数据尚未构造。
     * @param status
     */
    public void setInitStatus(boolean status) {
    	// true also runs the one-time UI setup; false puts the stage back to NO, so the next
    	// layout or show loads the data again.
    	if(status) {
    		initUIPropertiesWrapper();
    		dataConstructionStage=DATA_STATUS.DATA_CONSTRUCTION_FINISHED;
    	}else {
    		dataConstructionStage=DATA_STATUS.DATA_CONSTRUCTION_NO;
    	}
    }

    /**
     * Scrolls the enclosing viewport so the cell, spacing included, is visible.
     */
    public void showCell(int row, int column) {
    	Rectangle rect = getCellRect(row,column,true);
		scrollRectToVisible(rect);
	}
    
    public boolean getInitStatus() {
    	if(dataConstructionStage==DATA_STATUS.DATA_CONSTRUCTION_FINISHED) {
    		return true;
    	}
    	return false;
    }
    
    public Object getLastValue() {
    	return lastValue;
    }
    
    @Override
    protected ListSelectionModel createDefaultSelectionModel() {
        return new SBTListSelectionModel();
    }
    
    /**
     * Adds a listener only once; processCellValueChangedEvent calls them in the order added.
     */
    public void addCellValueChangeListener(CellValueChangedListener l_) {
        if(!cellValueChangeListenerList.contains(l_)) {
            cellValueChangeListenerList.add(l_);
        }
    }

    /**
     * Only the selection column's cells are control cells; clicks there do not move the cursor.
     */
    public boolean isControlCell(int row,int col) {
        if(col==getSelectionColumnViewIndex()) {
            return true;
        }
        return false;
    }
    
    protected  void showColumnVisiblePopupMenu(MouseEvent e) {
        // The menu is built on first use and shown at the mouse position when columns may be
        // hidden.
        if(columnsHidable) {
        	initColumnVisibleSelection();
        	popupMenu.show((Component)e.getSource(),e.getX(),e.getY());
        }
    }
    
	public void showEmptyTableWithPrompt() {
		setNoDataPrompt();
		showEmptyTableWithPrompt(noDataPrompt,true);
	}
	public void showEmptyTableWithPrompt(String errorPrompt) {
	    showEmptyTableWithPrompt(errorPrompt,true);
	}
    public void  showEmptyTableWithPrompt(String errorPrompt,boolean toDisplayTime) {
        // Wraps the prompt in centred html; when asked, the current date and time are added below
        // it.
        StringBuffer sb = new StringBuffer("<html><div><center><br><br><p><font face=\"黑体\" size=\"5\">");
        sb.append(errorPrompt);
        sb.append("</font>");
        if(toDisplayTime) {
            sb.append("<br>");
            sb.append(new Date().toLocaleString());

        }
        sb.append("</center></div></html>");
        showLoadingPromptPane(sb.toString());
    }

    /**
     * Table with fixed titles given at construction. All its columns start visible, it is never
     * put into the registry, it has no help tooltips, and populateTable always uses the loading
     * path.
     */
    public static class SimpleTableObject extends JTableObject{
		private final List<? extends Serializable> titles;
		private static final long serialVersionUID = 20110702L;
		/**
		 * The parent constructor runs before titles is assigned, so getUserDefinedColumnTitles
		 * must not be reached during construction.
		 */
		public SimpleTableObject(String title,List<? extends Serializable> titles_,boolean hasRowNumber) {
			super(title,hasRowNumber);
			titles = titles_;
		}
		public SimpleTableObject(String title,List<? extends Serializable> titles_) {
			this(title, titles_,false);
		}
		@Override
		protected List<? extends Serializable> getUserDefinedColumnTitles() {
			return titles;
		}
		@Override
		protected boolean isColumnVisibleByDefault(JTableColumn col) {
			return true;
		}
		@Override
		protected String checkAndSetTableName(String name_) {
		    return name_;
		}
		@Override
		protected void createTitleToolTip() {
			
		}
		@Override
		protected boolean isTableDataResideInMemory() {
			return false;
		}
	}
	
	public static Font getDefaultNormalFont() {
		return DEFAULT_NORMAL_FONT;
	}
	
	/**
	 * One listener, created on first use, is shared by every check box in the column menu.
	 */
	protected AsynActionListener getColumnVisibleSelectionListener() {
	    if(columnVisibleSelectionListener==null) {
	    	columnVisibleSelectionListener = new ColumnVisibleSelectionListener(this);
	    }
	    return columnVisibleSelectionListener;
	}
	
	/**
	 * Builds the popup once; a red title label is added only when the table has a name.
	 */
	private void initColumnVisibleSelection() {
        if(popupMenu!=null) {
        		return;
        }
        popupMenu = new JPopupMenu();
        String tableName = getName();
        if (!GF.isBlank(tableName)){
            SBTLabel titleLab = new SBTLabel();
            String title = "选择需要显示的列"   ;
            titleLab.setText(title);
            titleLab.setHorizontalAlignment(SwingConstants.CENTER);
            titleLab.setForeground(Color.red);
            popupMenu.add(titleLab);
        }
		createColumnVisibleMenu();

	}
	
	/**
	 * Empties the menu and adds one check box per column, skipping columns that are not
	 * user-selectable or are locked. Columns without view permission appear unchecked and
	 * disabled.
	 */
	public final void createColumnVisibleMenu() {
		if (popupMenu==null) {
			popupMenu = new JPopupMenu();
		}else {
		    while(popupMenu.getSubElements().length>0) {
			    popupMenu.remove(0);
		    }
		}
		ArrayList<String> allTitles = getColumnNamesInPopupMenu();
		for(int i=0;i<allTitles.size();i++){
		    String columnName = allTitles.get(i);
		    JTableColumn col = getColumnFromTableModel(columnName);
		    if(!isUserSelectableColumn(col)||getLockColumns().contains(col)) {
		        continue;
		    }
		    JCheckBoxMenuItem item =new JCheckBoxMenuItem(columnName);
		    if(hasViewPermission(col)) {
                item.setSelected(isColumnVisible(col));
                item.setEnabled(col.isHidable());
            }else {
                item.setSelected(false);
                item.setEnabled(false);
            }
			item.setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
			item.addActionListener(getColumnVisibleSelectionListener());
			popupMenu.add(item);
		}

	}
	
	/**
	 * Only the key column, matched by name ignoring case, is kept out of user choice.
	 */
	protected boolean isUserSelectableColumn(JTableColumn col) {
	    if(getKeyColumnName().equalsIgnoreCase(col.getColumnName())) {
	        return false;
	    }
	    return true;
	}
	
	/**
	 * Asks SBTCtapi for permission with 1 to decide visibility. For a visible, editable column it
	 * asks with 2 to decide editability, and returns the last answer.
	 */
	protected boolean getColumnPermissionPolicy(String column_,Integer fg_) {
		boolean permission_ = SBTCtapi.getFuncPermission(fg_, 1);
		setVisible(column_,permission_);
		if (permission_) {
			JTableColumn theCol_ = getColumnFromTableModel(column_);
			if (theCol_.isEditable()) {
				permission_ = SBTCtapi.getFuncPermission(fg_, 2);
				theCol_.setEditable(permission_);
			}
		}
		return permission_;
	}
	
	/**
	 * Returns true for every column here; subclasses override it to hide columns from users
	 * without permission.
	 */
	protected boolean hasViewPermission(JTableColumn col) {
	    return true;
	}
    
   
   /**
    * Names of all model columns in model order; subclasses can change which names the menu offers.
    */
   protected ArrayList<String> getColumnNamesInPopupMenu() {
	   Vector<JTableColumn> allTitles = getAllColumns();
	   ArrayList<String> rtn = new ArrayList<String>(allTitles.size());
        for(int i=0;i<allTitles.size();i++){
            JTableColumn col = allTitles.get(i);
            rtn.add(col.getColumnName());
        }
        return rtn;
	}
   
    public ArrayList<Color> getRowColors() {
        return rowColors;
    }
    
    public void setRowColors(ArrayList<Color> ar) {
        rowColors = ar;
    }
    
    /**
     * Collects the colours in the order given into a new list that replaces the old one.
     */
    public void setRowColors(Color... colors) {
        ArrayList<Color> rowColors = new ArrayList<Color>();
        for(Color color : colors) {
            rowColors.add(color);
        }
        setRowColors(rowColors);
    }
    
    @Override
    protected final void processMouseEvent(MouseEvent e) {
       // On a press without a special key, the cursor cell is recorded. isRequestingEditorFocus is
       // set when that cell can be edited.
       if(e.getID()==MouseEvent.MOUSE_PRESSED) {
            if(SBTUIManager.isSpecialKeyDown(e)) {
            	
            }else {
                setCursorPosition(e);
                // In this Point x is the row and y the column, unlike the navigation Points above,
                // where x is the column.
                Point cellLocation = SBTUIManager.getCellLocation(e, this);
                if(cellLocation!=null&&isLocationValid(cellLocation.x, cellLocation.y)&&isCellEditable(cellLocation.x, cellLocation.y)) {
                    isRequestingEditorFocus = true;
                }
            }
       }
      super.processMouseEvent(e);
    }
    
    public final void setCursorPosition(int row, int col) {
    	setCursorPosition(row, col, SBTCtapi.getCurrentServerTimeMillis());
    }
    
    /**
     * Converts the event time to server time, then records the clicked cell with getCellLocation's
     * row-in-x order.
     */
    public final void setCursorPosition(MouseEvent e) {
       	Point cellLocation =  SBTUIManager.getCellLocation(e, this);
       	long mouseActionTime_ = e.getWhen();
        long mouseActionTimeAdjusted_ = SBTCtapi.convertToServerTimeMillis(mouseActionTime_);
        setCursorPosition(cellLocation.x, cellLocation.y, mouseActionTimeAdjusted_);
    }
    
    private void setCursorPosition(int row, int col,long mouseActionTime) {
      // Clicks in the selection column do not move the cursor.
      if(isControlCell(row, col)) {
          return;
      }
      // An event less than 10 ms after the last one is ignored and does not change the click
      // times.
      final long timeInterval = mouseActionTime-currentClickTime;
      if(timeInterval<10) {//间隔太短的连续事件忽略
	      return;
	  }
      // Shifts the click times and the cursor cell, so isDoubleClicked compares the last two
      // accepted clicks.
      lastClickTime=currentClickTime;
      currentClickTime = mouseActionTime;
      setOldCursorPosition();
      cursorPositionRow = row;
      cursorPositionCol = col;
      // Moving to another row repaints the old and new rows, so their look follows the cursor row.
      if(cursorPositionRow!=oldCursorPpositionRow)
      {
          updateRowSelectionProperty(cursorPositionRow,cursorPositionCol,oldCursorPpositionRow);
      }
    }
    
	private void setOldCursorPosition() {
	   oldCursorPpositionRow = cursorPositionRow;
	   oldCursorPpositionCol = cursorPositionCol;
	}
	/**
	 * Only acts with a selection column and when the click is not in it; valid old and new rows
	 * are repainted through fireTableRowsUpdated, which also marks the table edited.
	 */
	private void updateRowSelectionProperty(int point_at_row,int point_at_col,int old_cursor_row) {
        int selectionColumnModelIndex = getSelectionColumnModelIndex();
        int selectionColumnViewIndex = getSelectionColumnViewIndex();
       if(selectionColumnModelIndex>=0) {
             if(selectionColumnViewIndex!=point_at_col) {
                 if(old_cursor_row>=0&&old_cursor_row<getRowCount()) {
                     fireTableRowsUpdated(old_cursor_row);
                 }
                 if(point_at_row>=0) {
                     fireTableRowsUpdated(point_at_row);
                 }
             }
       }
	}
	public int getMouseClickedRow() {
		return cursorPositionRow;
	}
	
	public int getMouseClickedColumn() {
	    return cursorPositionCol;
	}

	@Override
	public int getSelectedRow() {
		int rtn_ = -1;
     	rtn_ = super.getSelectedRow();
		return rtn_;
	}

	@Override
	public int getSelectedColumn() {
		int rtn;
		// With a selection column the recorded cursor column is returned, not JTable's column
		// selection.
		if(getSelectionColumnModelIndex()>=0) {
		    rtn = cursorPositionCol;
		}else {
		    rtn = super.getSelectedColumn();
		}
        return rtn;
	}
    
    public boolean isColumnDefinable() {
        return isColumnDefinable;
    }
    
    public void setColumnDefinable(boolean isColumnDefinable) {
        this.isColumnDefinable = isColumnDefinable;
    }
    
    public boolean isColumnsHidable() {
        return columnsHidable;
    }
    
    public void setColumnsHidable(boolean hidable) {
        this.columnsHidable = hidable;
    }
    
	public int getOldCursor_position_row() {
		return oldCursorPpositionRow;
	}
	
	public int getCursor_position_row() {
		return cursorPositionRow;
	}
	
	public void setCursor_position_row(int cursor_position_row) {
        setOldCursorPosition();
		cursorPositionRow = cursor_position_row;
	}
	
	public void deHighLightRow(int rowViewIndex) {
	    // Removes the row's custom colour and repaints it when the index is still a valid view
	    // row.
	    userAssignedRowColors.remove(Integer.valueOf(rowViewIndex));
	    if(rowViewIndex>=0&&rowViewIndex<this.getRowCount()) {
	        fireTableRowsUpdated(rowViewIndex);
	    }
	}
	public void highLightRow(int rowViewIndex) {
	    highLightRow(rowViewIndex,GF.UI.COLOR_MOUSECLICKED_ROW_BCK);
        fireTableRowsUpdated(rowViewIndex);
	}
	
	public void highLightRowExclusively(int rowViewIndex) {
	    Set<Integer> keys = userAssignedRowColors.keySet();
	    // Works on a copy of the keys, because deHighLightRow changes the map during the loop.
	    Iterator<Integer> ite = new ArrayList<Integer>(keys).iterator();
	    while(ite.hasNext()) {
	        int rowViewIndex_ = ite.next();
	        deHighLightRow(rowViewIndex_);
	    }
	    highLightRow(rowViewIndex,GF.UI.COLOR_MOUSECLICKED_ROW_BCK);
        fireTableRowsUpdated(rowViewIndex);
	}
	
	/**
	 * Stores the colour only, without repainting.
	 */
	public void highLightRow(int rowViewIndex,Color c) {
	    userAssignedRowColors.put(rowViewIndex,c);
	}
	
	public Color getUserAssignedColorAt(int rowViewIndex_) {
	    return userAssignedRowColors.get(rowViewIndex_);
	}
	
	public int getCursor_position_col() {
		return cursorPositionCol;
	}

	@Override
	public void setCursor(Cursor cursor) {
    	// The cursor container is looked up until one is found and then kept. The cursor is also
    	// set on the scroll pane, which getTableView creates if it does not exist yet.
    	if(cursorContainer==null) {
    		cursorContainer = SBTUIManager.getCursorContainer(this);
    	}
    	if(cursorContainer!=null) {
    		cursorContainer.setCursor(cursor);
    	}
        getTableView().setCursor(cursor);
		super.setCursor(cursor);
	}
	
    public void setCursor(boolean isBusy) {
        if (isBusy) {
            setCursor(FunctionWindow.BUSY_CURSOR);
        } else {
            setCursor(FunctionWindow.DEFAULT_CURSOR);
        }
    }

	public void setCursor_position_col(int cursor_position_col) {
		this.cursorPositionCol = cursor_position_col;
	}

	public boolean getShowRowNumber() {
		return showRowNumber;
	}

	/**
	 * Stores the choice and creates or removes the row header to match.
	 */
	public void setShowRowNumber(boolean showRowNumber) {
		this.showRowNumber = showRowNumber;
		setRowHeaderVisible(showRowNumber);
	}

	public int getDefault_row_number() {
		return default_row_number;
	}

	/**
	 * Number of blank rows data is padded to; a negative value means no padding and, through
	 * isFixedRowNumber, no rows added by navigation.
	 */
	public void setDefault_row_number(int default_row_number) {
		this.default_row_number = default_row_number;
	}
	
	protected String getTableLoadingPrompt() {
	    return "正在读取数据";
	}
	
	/**
	 * A read-only, disabled html pane used to show prompts in place of the table.
	 */
	protected JTextComponent makeLoadingPromptPane() {
	    SBTHtmlEditorPane rtn = new SBTHtmlEditorPane();
        rtn.setEditable(false);
        rtn.setEnabled(false);
        return rtn;
	}
    
	public final void showDataTable() {
	    TableDataVector<?> tdv = getDataVector();
	    showDataTable(tdv);
	}
	
    /**
     * Puts the table into the viewport, pads and installs the data, builds tooltips, marks the
     * stage finished and restores the normal cursor. The row header is installed again as part of
     * this.
     */
    public final void showDataTable(TableDataVector<?> tdv) {
    	initUIPropertiesWrapper();
        resetRowHeader();
        getTableView().setViewportView(this);
        showRowHeader();
        expandDataVector(tdv,default_row_number);
        fireTableModelChangedInEDT(tdv);
        createTitleToolTip();
        dataConstructionStage = DATA_STATUS.DATA_CONSTRUCTION_FINISHED;
        getTableView().setViewportView(this);
        setCursor(false);
        isShowingTable = true;
    }
    
    
	public final void showLoadingPrompt(String prompt) {
		if(!GF.isBlank(prompt)) {
			// Blank prompts show nothing; others are shown in large centred html over the client
			// background image.
			showLoadingPromptPane("<html><body style=\"background:url("
					+ SBTClientPanel.backimg
					+ ") repeat\"><div><center><br><br><br><br><br><br><font face=\"宋体\" color=\"#000000\" size=\"6\">"
					+ prompt + "......</font></center></div></body></html>");
		}
	}
	
	public String getUnEditablePrompt(int row,int column) {
	    return null;
	}
	public void  showLoadingPrompt() {
		showLoadingPrompt(getTableLoadingPrompt());
	}
	
	/**
	 * Client property key under which getSelectionColumnModelIndex caches the selection column's
	 * model index.
	 */
	public static final String SELECT_COLUMN_INDEX_HANDLER = "SELECT_COLUMN_MODEL_INDEX";
	private boolean isShowingTable = true;
	protected ArrayList<TableLoadingListener> tableLoadingListener;
	public boolean isShowingTable() {
	    return isShowingTable;
	}
	private void showLoadingPromptPane(String text) {
	    isShowingTable = false;
	    // The pane is built once and made transparent; the table is out of the viewport and
	    // isShowingTable stays false until showDataTable.
	    if(loadingPromptPane==null) {
	        loadingPromptPane = makeLoadingPromptPane();
	        loadingPromptPane.setOpaque(false);
	    }
	    loadingPromptPane.setText(text);
	    SBTScrollPane theScrollPane  = getTableView();
	    theScrollPane.setViewportView(loadingPromptPane);
	    // A blank label replaces the row header so the row numbers are hidden while the prompt
	    // shows.
	    SBTLabel blankRowHeader = new SBTLabel();
	    theScrollPane.setRowHeaderView(blankRowHeader);
        theScrollPane.validate();
	}
	
	public void refreshTable() {
	    // Sets the stage back to NO and clears TableData, so the next layout or show reloads.
	    // Titles and UI properties are reapplied first, then the loading prompt is shown.
	    resetTableData();
	    setTitle(getAllColumns());
	    initUIProperty();
	    showLoadingPrompt();
	}
	public final void populateTable(boolean toRunInBackground) {
	    populateTable(toRunInBackground,getTableLoadingPrompt());
	}
	public final void populateTable(boolean toRunInBackground,String loadingPrompt) {
	    // With no view columns nothing happens, and the stage is left unchanged.
	    if(getColumnCount()==0) {
	        return;
	    }
        // Cached data is applied at once without a loading prompt.
        if(isTableDataResideInMemory()) {
            populateTableDataInEDT();
        }else {
            // Otherwise a busy cursor and the loading prompt are shown. Data is then loaded on a
            // pool thread when asked, or on the calling thread.
            setCursor(true);
            showLoadingPrompt(loadingPrompt);
            if (toRunInBackground) {
                dataConstructionStage = DATA_STATUS.DATA_CONSTRUCTION_DOING;
                // modifyTable stops this worker if it is still running when newer data arrives.
                jtableWorker = new JTableWorker(this);
                if(tableLoadingListener!=null) {
                    TableLoadingEvent e_ = new TableLoadingEvent(this);
                    e_.setStage(TableLoadingEvent.Stage.START);
                    e_.setStatus(true);
                    fireBackgroundTableLoadingEvent(e_);
                }
				CSF.executeRunnableWithPoolThread(jtableWorker);
			} else {
				populateTableDataInEDT();
			}
		}
	}
	
	/**
	 * Calls listeners in the order they were added, on the calling thread.
	 */
	public void fireBackgroundTableLoadingEvent(TableLoadingEvent e_) {
	    if(tableLoadingListener!=null) {
	        for(int i=0;i<tableLoadingListener.size();i++) {
	            TableLoadingListener l_ = tableLoadingListener.get(i);
	            l_.processTableLoadingEvent(e_);
	        }
	    }
	}
	
	public void addTableLoadingListener(TableLoadingListener l_) {
	    if(tableLoadingListener==null) {
	        tableLoadingListener = new ArrayList<TableLoadingListener>();
	    }
	    if(!tableLoadingListener.contains(l_)) {
	        tableLoadingListener.add(l_);
	    }
	}
	
    public final void initUIPropertiesWrapper() {
        // Runs the UI setup once for the table's lifetime and copies the result to an existing
        // row-header table.
        if(!hasAlreadyInit) {
            hasAlreadyInit = true;
            initUIProperty();
            if(rowHeader!=null) {
            	rowHeader.getRowHeaderTable().copyUIPropertiesFromMainTable();
            }
        }
    }

    protected void fireTableModelChangedInEDT(TableDataVector<?> tdv) {
    	// A sorted vector is first put back into view order, so the new data and the view agree
    	// before the data is set.
    	sortDataVectorToMatchModelIndex();
        setDataVector(tdv,false);
        if(rowHeader!=null) {
        	rowHeader.getRowHeaderTable().sortDataVectorToMatchModelIndex();
        }

    }

    /**
     * 显示数据；没有数据时显示提示信息。
     * @param tdv
     * @param promptForNoData
     */
    public void modifyTable(TableDataVector<?> tdv, String promptForNoData) {
    	// Newer data takes priority: a running background load is told to stop.
    	if (jtableWorker != null) {
			jtableWorker.setToStop(true);
		}
        boolean isTDVchanged = true;
        TableDataVector<?> tdv_old = getDataVector();
        if(tdv==tdv_old) {
            isTDVchanged = false;
        }
        boolean isPromptShown = false;
        if(tdv == null||tdv.size()==0) {
            // A null vector resets the welcome flag, so the next empty result shows the welcome
            // prompt again.
            if(tdv==null) {
                isWelcomePromptShown = false;
            }
            String tableHint = null;
            // The first empty result shows the welcome prompt. If there is none and
            // default_row_number is below 1, promptForNoData is shown; e.g. with 10 default rows
            // and no welcome text the table shows 10 blank rows instead. Later empty results show
            // promptForNoData.
            if( !isWelcomePromptShown) {
                isWelcomePromptShown = true;
                tableHint = getTableWelcomePrompt();
                if(GF.isBlank(tableHint)&&getDefault_row_number()<1) {
                    tableHint = promptForNoData;
                }
            }else if(!GF.isBlank(promptForNoData)) {
                tableHint = promptForNoData;
            }
            if(!GF.isBlank(tableHint)) {
                showEmptyTableWithPrompt(tableHint,false);
                isPromptShown = true;
                // 表格也换成空数据，以便之后新增的行加在空表中并重新显示表格
                if(tdv != null) {
                    // The empty vector is installed behind the prompt, so rows added later go into
                    // it.
                    setDataVector(tdv,false);
                }
            }
        }
        // Without a prompt the data, even an empty vector, is shown as a table.
        if(!isPromptShown) {
            showDataTable(tdv);
        }
        setCursor(false);
        isEdited = true;
    }
    
    /**
     * Uses the default no-data prompt.
     */
    public void modifyTable(TableDataVector<?> tdv) {
        setNoDataPrompt();
        modifyTable(tdv,noDataPrompt);
	}

    public String getTableWelcomePrompt() {
        return null;
    }
    
	protected void expandANewColumn(Object newColumn){
	    addColumn(newColumn);
    }
	
    public void trim() {
        // Turns off padding and row adding (default_row_number -1), then removes empty rows from
        // the end until a row with data is found.
        default_row_number = -1;
        while(getRowCount()>0) {
            int last_row_index_ = getRowCount()-1;
            if(!isRowEmpty(last_row_index_)) {
                break;
            }
            removeRow(last_row_index_);
        }
    }
    
	public void expandToDefaultRows() {
	    expandToRows(default_row_number);
	}

    public void expandToRows(int rows) {
        TableDataVector<?> dataVector = getDataVector();
        if(dataVector!=null) {
	        int newRow0 = dataVector.size();
	        // An empty vector means a prompt may be showing, so the table is put into the viewport
	        // first.
	        if(newRow0==0) {
	        	showDataTable();
	        }
	    	expandDataVector(dataVector, rows);
	        int newRow1 = dataVector.size()-1;
	        // Fires one insert event for the appended model rows, e.g. growing from 3 to 10 rows
	        // covers 3 to 9, then rebinds the sorter.
	        if(newRow1>=newRow0) {
	            ((JTableModel)getModel()).fireTableRowsInserted(newRow0,newRow1);
	            getSBTTableRowSorter().setModel(getModel());
	        }
        }
    }

	private void  expandDataVector(Vector dataVector,int newTotalRows) {
        if(dataVector==null) {
        	return;
        }
        int rows = dataVector.size();
        // Builds the missing rows first, then appends them last-created first; e.g. 3 missing rows
        // are added as newRows[2], [1], [0].
        int dif_rows = newTotalRows - rows;
        if (dif_rows>0){
            Vector[] newRows = new Vector[dif_rows];
            for (int i=0;i<dif_rows;i++) {
                newRows[i] = makeNewRow();
            }
            for (int i=1;i<=dif_rows;i++) {
                dataVector.add(newRows[dif_rows-i]);
            }
	    }
	}
    
    /**
     * The row count is fixed when the table is not editable or default_row_number is negative.
     */
    public boolean isFixedRowNumber() {
        if(!isEditable()) {
            return true;
        }
        if (default_row_number<0) {
            return true;
        }
        return false;
    }

	@Override
	public void processCellValueChangedEvent(CellValueChangedEvent e_) {
		for(int i=0;i<cellValueChangeListenerList.size();i++) {
			cellValueChangeListenerList.get(i).processCellValueChangedEvent(e_);
		}
	}
	
	public void setIsSorted(boolean flag_)
	{
	  isSorted = flag_;	
	}
	
	public boolean getIsSorted()
	{
	  return isSorted;	
	}	

	public void sortDataVectorToMatchModelIndex(){
		TableDataVector tv = getDataVector();	
		// Only acts when isSorted is set and there is data. Position i gets the row the view shows
		// at i, e.g. view order [2,0,1] gives rows 2, 0, 1; then the flag is cleared and a
		// structure change fired.
		if(! isSorted || tv==null||tv.size()==0) {
		    return;
		}
		
		int dataSize = tv.size();
		SBTVector temp = new SBTVector(dataSize);
		temp.expand(dataSize);
		for (int i=0;i<dataSize;i++){
			int modelIndex = convertRowIndexToModel(i);
			temp.setElementAt((Serializable)tv.get(modelIndex),i);			
		}	
		// The vector is emptied and refilled in place, so code holding a reference to it sees the
		// new order.
		tv.clear();
		for (int i=0;i<temp.size();i++){
			tv.add(temp.get(i));
		}
		
		isSorted = false;
		fireTableStructureChanged();
		return;
	
	}
	public boolean isBeingSaving() {
		return isBeingSaving;
	}
	
	protected boolean isEdited(String oldValue,String newValue,int editingRow,int editingColumn) {
        boolean rtn ;
        // Comparison ignores case; two nulls are unchanged, while null against any text counts as
        // edited. E.g. "abc" and "ABC" are unchanged.
        if(oldValue==null&&newValue==null) {
            rtn = false;
        }else if(newValue!=null&&oldValue!=null&&newValue.compareToIgnoreCase(oldValue)==0) {
            rtn = false;
        }else {
            rtn = true;
        }
        return rtn;
	}
	public boolean isEdited() {
		return isEdited;
	}
	
	/**
	 * Row and column are ignored here; only the flag is stored.
	 */
	public void setEdited(boolean isEdited,int editingRow,int  editingColumn) {
		this.isEdited = isEdited;
	}
	
	@Override
	public void setCellEditor(TableCellEditor anEditor) {
		super.setCellEditor(anEditor);
	}
	
	/**
	 * Returns the row's key only when it is a FixedValueData or a RowIndicator, otherwise null.
	 */
	public Object getRowNumberIndicator(int rowModelIndex) {
		Object valueAtKeyColumn = getKeyValue(rowModelIndex);
		if(valueAtKeyColumn instanceof FixedValueData||valueAtKeyColumn instanceof RowIndicator) {
			return valueAtKeyColumn;
		}
		return null;
	}
	
	public Object getRowNumberIndicatorByView(int rowViewIndex) {
		int model_index = convertRowIndexToModel(rowViewIndex);
		return getRowNumberIndicator(model_index);
	}
	
	protected void doRowSelection(int rowSelected) {
	    
	}
	
	public void refreshRowHeader() {
	    if (rowHeader != null) {
	        rowHeader.fireTableDataChanged();
	    }
	}
    
    @Override
    public final void setColumnSelectionInterval(int i, int j) {
        super.setColumnSelectionInterval(i, j);
    }
	
    
    /**
     * These call JTable's selection methods directly, skipping the row-header mirroring and
     * selection-column writes done by this class's overrides.
     */
    public final void setRowSelectionIntervalBySuperClass(int i, int j) {
        super.setRowSelectionInterval(i, j);
    }
    
    public final void addRowSelectionIntervalBySuperClass(int index0, int index1) {
        super.addRowSelectionInterval(index0,index1);
    }
    
    public final void  removeRowSelectionIntervalBySuperClass(int index0, int index1) {
        super.removeRowSelectionInterval(index0,index1);
    }
	
    public final void  clearSelectionBySuperClass() {
        super.clearSelection();
    }
    
    public final void addRowSelectionIntervalByRowHeader(int index0, int index1) {
        super.addRowSelectionInterval(index0,index1);
    }
	
	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentShown(ComponentEvent e) {
	    // The first time the component is shown in the NO stage, the data loads in the background,
	    // as with doLayout.
	    if (dataConstructionStage == DATA_STATUS.DATA_CONSTRUCTION_NO) {
			populateTable(true);
		}
	}
	public boolean isTableDataLarge() {
		JTableModel myTableModel = (JTableModel)getModel();
		return myTableModel.isDataLarge();
	}
	
	/**
	 * Sets the stage back to NO and clears TableData's vector, so the next load builds data
	 * afresh.
	 */
	public void resetTableData() {
		setInitStatus(false);
		TableDataInterface tableData =  getTableData();
		if(tableData!=null) {
			tableData.setDataVector(null);
		}
	}
 
	/**
	 * Installs getDefaultInitDataVector's result, padded to default_row_number.
	 */
	public void  reloadDefaultData() {
	    TableDataVector<?> defaultData = getDefaultInitDataVector();
	    setDataVector(defaultData);
	}
	/**
	 * Row heights are mirrored into the row header so its rows line up with the table's.
	 */
	@Override
	public void setRowHeight(int row, int rowHeight) {
		super.setRowHeight(row, rowHeight);	
		if(rowHeader!=null) {
			rowHeader.setRowHeight(row, rowHeight);
		}
	}
	@Override
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		if(rowHeader!=null) {
			rowHeader.setRowHeight(rowHeight);
		}
	}
	@Override
	public void tableChanged(TableModelEvent e) {
        // Decided before JTable handles the event; while the model has no columns, only JTable's
        // handling runs.
        boolean isFirstTimeLoadingData = isFirstTimeLoadingData();
        super.tableChanged(e);
        if (isFirstTimeLoadingData) {
            return;
        }
        // The current vector is stored in TableData and marked changed since the last save, then
        // the event is passed to this table's own listeners.
        TableDataInterface theTableData = getTableData();
        if(theTableData!=null) {
        	TableDataVector<?> datavector = getDataVector();
            theTableData.setDataVector(datavector);
            theTableData.setChangedSinceLastSaveToFile(true);
        }
        fireTableChanged(e);
	}
	/**
	 * Uses the private listenerList field, which hides JComponent's field of the same name, so
	 * these listeners are kept apart from the component's others.
	 */
	public void addTableModelListener(TableModelListener l) {
	    listenerList.add(TableModelListener.class, l);
	}
	public void removeTableModelListener(TableModelListener l) {
	    listenerList.remove(TableModelListener.class, l);
	}
	public void fireTableChanged(TableModelEvent e) { 
		// Guaranteed to return a non-null array
	    Object[] listeners = listenerList.getListenerList();
	    // Process the listeners last to first, notifying
	    // those that are interested in this event 
	    for (int i = listeners.length-2; i>=0; i-=2) {
	    	// The listener array holds class and listener pairs, visited from last to first.
	    	if (listeners[i]==TableModelListener.class) {
	    		((TableModelListener)listeners[i+1]).tableChanged(e);
	    	}
	    }
	}
	protected boolean isFirstTimeLoadingData() {
	    TableModel oldModel = getModel();
        boolean isFirstTimeLoadingData;
        // Loading counts as first-time while the model is null or has no columns.
        if(oldModel==null||oldModel.getColumnCount()==0) {
            isFirstTimeLoadingData = true;
        }else {
            isFirstTimeLoadingData = false;
        }
        return isFirstTimeLoadingData;
	}
	
	@Override
	protected JTableHeader createDefaultTableHeader() {
	    // The header follows the table's embedded mode as it stands when the header is created.
	    return new GroupableTableHeader(columnModel,isEmbededMode());
	}
	
	@Override
    public void componentResized(ComponentEvent e) {
        // When the table fits the viewport width, its columns are stretched to fill it; otherwise
        // auto-resize is off, so a horizontal scroll bar appears. The scroll pane must already
        // exist.
        if (this.getPreferredSize().width <= theScrollPane.getViewport().getExtentSize().width) {
        	setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }else {
        	setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        
    }
    
    public ArrayList<JTableColumn> getLockColumns() {
    	if(lockColumns==null) {
    		lockColumns = new ArrayList<JTableColumn>();
    	}
        return lockColumns;
    }
    
    /**
     * Names are wrapped in a JTableColumn with model index -1. The duplicate check uses
     * JTableColumn.equals, so a name and a real column can match.
     */
    public void addLockColumn(final Object column) {
    	JTableColumn lockedColumn;
		if(column instanceof JTableColumn) {
    		lockedColumn = (JTableColumn)column;
    	}else {
    		lockedColumn = new JTableColumn(-1,column,isEmbededMode());
    	}
        ArrayList<JTableColumn> lockedColumns = getLockColumns();
        if(lockedColumns.contains(lockedColumn)) {
            return;
        }
        lockedColumns.add(lockedColumn);
    }
    
    public void clearLockColumns(){
    	// Setting the list to null drops all locks; getLockColumns makes a new empty list on the
    	// next call.
    	lockColumns = null;
    }
    
    public void addLockColumns(Object[] column_names) {
    	if(column_names==null) {
    		return;
    	}
    	for (int i=0;i<column_names.length;i++){
    		addLockColumn(column_names[i]);
    	}
    }
    
    public boolean isRowSortedByRowHeaderTable() {
        return isRowSortedByRowHeaderTable;
    }
    
    public void setRowSortedByRowHeaderTable(boolean isRowSortedByRowHeaderTable) {
        this.isRowSortedByRowHeaderTable = isRowSortedByRowHeaderTable;
    }
    
    @Override
    public int convertRowIndexToModel(int index_) {
        // With the flag set, row conversions go through the row-header table's sorter, so a row
        // header must exist.
        if(isRowSortedByRowHeaderTable) {
            return rowHeader.getRowHeaderTable().convertRowIndexToModel(index_);
        }else {
            return super.convertRowIndexToModel(index_);
        }
    }
    
    @Override
    public int convertRowIndexToView(int index_) {
        if(isRowSortedByRowHeaderTable) {
            return rowHeader.getRowHeaderTable().convertRowIndexToView(index_);
        }else {
            return super.convertRowIndexToView(index_);
        }
    }
    
    public void removeLockColumn(Object column_name) {
    	// The column is found by identifier; if none exists, null is removed and nothing changes.
    	JTableColumn aColumn = getTableColumn(column_name);
    	getLockColumns().remove(aColumn);
    }
    
    /**
     * A missing column is logged and null returned.
     */
    public JTableColumn getTableColumn(Object column_name) {
    	int index_ = getColumnIndexByModel(column_name);
    	if(index_<0) {
    		Exception e = new Exception("列"+column_name+"不存在");
            GF.logMesg(e);
    	}
        if(index_>=0) {
            return getAllColumns().get(index_);
        }else {
            return null;
        }
    }
    
    /**
     * Adds the view columns' preferred widths plus the row-header table's total width.
     */
    public int getTotalColumnWidth() {
        int  rtn =  0;
        TableColumnModel columnModel = getColumnModel();
        for(int col = 0;col<getColumnCount();col++) {
            TableColumn column = columnModel.getColumn(col);
            rtn = rtn + column.getPreferredWidth();
        }
        if(rowHeader!=null) {
            rtn = rtn + rowHeader.getRowHeaderTable().getTotalColumnWidth();
        }
        return rtn;
    }

    public JTableWorker getJTableWorker() {
        return jtableWorker;
    }
    
    public RowHeaderTable getRowHeaderTable() {
        if(rowHeader!=null) {
            return rowHeader.getRowHeaderTable();
        }
        return null;
    }
    
    /**
     * Total height of all rows plus the header, using getTotalRowHeight.
     */
    public int getTotalHeight() {
    	return getTotalRowHeight(getRowCount());
    }
    
    /**
     * 获取前rowCount行的总行高，加上表头的高度。
     */
    public int getTotalRowHeight(int rowCount) {
    	int rtn = 0;
    	int realRow;
    	// Counts outside 0 to row count are replaced by the row count. When that gives 0, the
    	// count as given is used, so an empty table is estimated with default row heights.
    	if (rowCount >= 0 && rowCount <= getRowCount()) {
			realRow = rowCount;
		} else {
			realRow = getRowCount();
		}
    	if(realRow==0) {
    		realRow = rowCount;
    	}
    	for(int i=0;i<realRow;i++) {
    		// Each row adds 3 pixels; e.g. 2 rows of 20 with a 24-pixel header give 46 + 24 = 70.
    		rtn = rtn + getRowHeight(i) + 3;
    	}
    	JTableHeader tableHeader = getTableHeader();
        if(tableHeader!=null&&tableHeader.getPreferredSize()!=null) {
        	int headerHeight = getTableHeader().getPreferredSize().height;
        	rtn += headerHeight;
        }
           return rtn;
    }
    
	public Object getOpenerTable() {
	    return null;
	}
	public int getStarting_row_number() {
		return starting_row_number;
	}

	public void setStarting_row_number(int starting_row_number) {
		this.starting_row_number = starting_row_number;
	}

    public boolean isScrolling() {
        return isScrolling;
    }
    
    public void setScrolling(boolean isScrolling_) {
        this.isScrolling = isScrolling_;
    }
    
    /**
     * Remembers which view row shows this value so processSyncEvent can repaint it; a second call
     * for the same value replaces the row.
     */
    public void addPendingUpdateCell(AsyncInterface value_, int rowToUpdate) {
        pendingUpdatingCells.put(value_, rowToUpdate);
    }
    
    @Override
    public void processSyncEvent(DyDataSyncEvent e_) {
    	Object object_ = e_.getSource();
    	if(object_ instanceof AsyncInterface) {
            final AsyncInterface value_ = (AsyncInterface)object_;
            // Pending cells are handled on the event thread. From other threads invokeAndWait
            // blocks until that is done; failures are logged.
            if(SwingUtilities.isEventDispatchThread()) {
            	processPendingUpdatingCells(value_);
    		}else {
    			Runnable r = new Runnable() {
    				@Override
    				public void run() {
    					processPendingUpdatingCells(value_);
    				}
    			};
    			try {
					SwingUtilities.invokeAndWait(r);
				} catch (Exception e) {
					GF.logMesg(e);
					return;
				}
    		}
    	}
    }
    
    private void processPendingUpdatingCells(AsyncInterface value_) {
		Integer cellLocationRow_ = pendingUpdatingCells.get(value_);
		// A valid row is repainted and its entry removed; entries whose row is out of range stay
		// in the map.
		if (cellLocationRow_ != null && isLocationValid(cellLocationRow_, 0)) {
			pendingUpdatingCells.remove(value_);
			fireTableRowsUpdated(cellLocationRow_.intValue());
		}
	}
    
	/**
	 * 表格数据的构造阶段。
	 */
	public enum DATA_STATUS {
		/**
		 * NO starts loading on the next layout or show; DOING is set by prepareTableData and
		 * background loads; FINISHED by showDataTable and setInitStatus(true).
		 */
		DATA_CONSTRUCTION_FINISHED, DATA_CONSTRUCTION_NO, DATA_CONSTRUCTION_DOING
	};
	
	public static final Image TABLEHEADERIMAGE = new ImageIcon(
			ImageToolBarPanel.class
					.getResource("/com/cyvitia/common/images/newUI/table/header.gif"))
			.getImage();
	public static final Color COLOR_HEADER = GF.UI.COLOR_MAINSOFT_SKYBLUE;
	private static final long serialVersionUID = 20081008L;
	/**
	 * Milliseconds: clicks closer than MOUSE_CLICK_INTERVAL can form a double click, and key
	 * presses closer than KEY_PRESS_INTERVAL form a series.
	 */
	public static final int MOUSE_CLICK_INTERVAL = 360;
	public static final int KEY_PRESS_INTERVAL = 1500;
	
	/**
	 * View row indices made read-only by setRowEditable.
	 */
	private final ArrayList<Integer> uneditableRows = new ArrayList<Integer>();
	/**
	 * Private listeners for the TableModelEvents forwarded by tableChanged; it hides JComponent's
	 * listenerList inside this class.
	 */
	private EventListenerList listenerList = new EventListenerList();
	public DATA_STATUS dataConstructionStage = DATA_STATUS.DATA_CONSTRUCTION_NO;
	/**
	 * 默认的行数
	 */
	public int default_row_number = -1;

	/**
	 * Set through setIsSorted; tells sortDataVectorToMatchModelIndex to rewrite the data in view
	 * order.
	 */
	private transient boolean isSorted = false;
    public  boolean hasCreatedTitleToolTip;
	
	protected AsynActionListener columnVisibleSelectionListener;

	/**
	 * 行头表格
	 */
	protected JTableRowHeader rowHeader;
	protected boolean needFileCache = true;
	protected JTableCellEditor defaultEditor;
	protected JTableCellRender defaultRender;
	protected boolean isRequestingEditorFocus = false;

	private transient boolean hasAlreadyInit = false;
	// this is for background loading data;
	private JTableWorker jtableWorker;
	// this is a HashMap with values are the rows of the table whose contents
	// need updating after it's current worker thread is done.
	private HashMap<AsyncInterface,Integer> pendingUpdatingCells = new HashMap<AsyncInterface, Integer>();

	/**
	 * Cleared while setSelectionColumnStatus writes values, so clearSelection then does nothing.
	 */
	private transient boolean shouldPerformClearSelection = true;
	private transient boolean isEdited = false;
	/**
	 * 该表的列是否可以自由定义显示、隐藏
	 */
	private transient boolean isColumnDefinable = false;
	/**
	 * 是否已安装上 行头表格
	 */
	private transient boolean isRowHeaderInstalled = false;
	
	private JTableObjectScrollPane theScrollPane = null;

	private boolean isScrolling = false;
	private long lastKeyPressTime;
	private String simpleName;
	private JTableObjectMouseAndKeyEventListener mouseAndKeyListener;
    
	private JTableObjectFocusListener  focusListener ;
    private JTableObjectActionEventListener actionEventListener;
	/**
	 * The cursor cell in view indices; -1 after reSetCursorPosition. Before the first reset both
	 * are 0, which is a valid cell when the table has rows.
	 */
	private int cursorPositionRow;
	private int cursorPositionCol;
	
	private int oldCursorPpositionRow;
	private int oldCursorPpositionCol;
	
	/**
	 * Server-based times of the last two accepted clicks, used by isDoubleClicked; 0 before the
	 * first click.
	 */
	private long lastClickTime;
	private long currentClickTime;

	private int starting_row_number = 1;
	
    //Excel输出的标题
	private String excel_top_title = null;
	private Vector<? extends Object> excel_small_title = new Vector<Object>(); //标题下边的标题
	private String excel_file_name = null;
	
	private JTextComponent loadingPromptPane;
	
	private JPopupMenu popupMenu;
    private  boolean isSelectionChanged = true;
	private  boolean isDataTitleSet = false;   
	private  boolean toFireChangesInRowHeaderTable = true;  
    private ArrayList<Color> rowColors;
	private Object lastValue = null;
	private boolean  columnsHidable = true;
	
	private Component cursorContainer;
	private String noDataPrompt;
	private boolean embededMode = false;
	private boolean UIPropertyAlreadySet = false;
	private boolean showRowNumber;
	
	/**
	 * 用户指定的行的颜色。
	 */
	private  final HashMap<Integer,Color> userAssignedRowColors = new HashMap<Integer, Color>();
	private Font boldFont;
	private boolean isWelcomePromptShown = false;

	private SBTSimplePanel sortNoPanel;
	
	private SBTTableRowSorter tableRowSorter;
	
	private AsyncInterfaceTableCellListener asyncInterfaceTableCellListener;
	
	private boolean isBeingSaving = false;
	private JTableCheckBoxHeaderRender checkBoxHeaderRender;
	private RowSelectTableCellRender selectCellRender;
	private TableKey tableKey;
	
	private boolean isRowSortedByRowHeaderTable;
	
	private boolean isRowSortable = true;
	
	/**
	 * Columns kept out of the main view, such as the selection column; created on first use.
	 */
	private ArrayList<JTableColumn> lockColumns;
	private boolean saveTableInBackground = true;
	
	/**
	 * Fallback screen point returned by getCellPoint, also used as the origin when the header is
	 * not on screen.
	 */
	private final Point NULL_POINT = new Point(50,50);
	
	private static final int DEFAULT_EMBEDED_ROW_HEIGHT = 16;

	private static final Font DEFAULT_EMBEDED_FONT = new Font("宋体",Font.PLAIN,11);
	private static final Font DEFAULT_NORMAL_FONT = new Font("宋体",Font.PLAIN,12);
	
	/**
	 * Registry filled by checkAndSetTableName; entries stay until resetTableCache clears them.
	 */
	private static final HashMap<String, JTableObject> allTables = new HashMap<String, JTableObject>();
	
	public static void resetTableCache() {
		allTables.clear();
	}
	
	/**
	 * Fills a table with size columns titled "t0", "t1" and so on, and cells "row_column"; e.g.
	 * size 2 gives rows [0_0, 0_1] and [1_0, 1_1].
	 */
	public static SimpleTableObject createTestTable(int size,SimpleTableObject theTable) {
		DefaultTableDataVector dv = new DefaultTableDataVector();
		SBTVector<String> titles = new SBTVector<String>();
		createTestData(titles, dv, size);
		theTable.setTitles(titles);
		theTable.modifyTable(dv);
		return theTable;
	}
	
	public static void createTestData(List<String> titles,DefaultTableDataVector dv,int size) {
		for(int i=0;i<size;i++) {
			titles.add("t"+i);
		}
		for(int i=0;i<size;i++) {
			SBTVector row = new SBTVector();
			for(int j=0;j<size;j++) {
				row.add(i+"_"+j);
			}
			dv.add(row);
		}
	}
	private Font embeded_font = DEFAULT_EMBEDED_FONT;
	private Color embeded_color = Color.WHITE;
	private int embeded_rowHeight = DEFAULT_EMBEDED_ROW_HEIGHT;
	private transient ArrayList<CellValueChangedListener> cellValueChangeListenerList = new ArrayList<CellValueChangedListener>();

	/**
	 * Creates the temp directory if needed, deletes any file of the same name, creates a new one
	 * and opens a workbook on it with one sheet, "sheet", at index 0. Errors are logged and null
	 * is returned.
	 */
	private WritableSheet createSheet() {
		winTempDir = GF.getWinTempDir();
		filepath = getExcelTopTitle()+System.currentTimeMillis()+".xls";
		try {
			GF.checkDirectory(winTempDir);
			fileWrite = new File(winTempDir,filepath);
			fileWrite.delete();
			fileWrite.createNewFile();
			fos = new FileOutputStream(fileWrite);
			wwb = Workbook.createWorkbook(fos);
			ws = wwb.createSheet("sheet",0);
		}catch(Exception ex) {
			CSF.logMesg(ex);
			return null;
		}
		return ws;
	}
}
