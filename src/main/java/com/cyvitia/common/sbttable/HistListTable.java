/*
 * Shows rows of a DyData type in a Swing table, backed by a locally cached HistListData. It pushes
 * row keys into save and sync queues. Their progress comes back through dataProcessed, which
 * updates row indicators, the linked DyDataContainer editing page and the local file. Each table
 * registers itself under its derived name in a static registry, keyed by the current application
 * class and then the row data class, and static lookups read that registry. Cell edits mark the
 * row's DyData as edited and are copied into the matching named component of the container's
 * editing page. Validation methods check the non-blank and non-duplicate column lists supplied by
 * the row type's column identifier. The save queue is started only once, from the first doLayout,
 * on a scheduler thread.
 */
package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.CSQueueScheduler;
import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.pack.utils.scheduler.ClientTask;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DataProcessedListener;
import com.pack.utils.scheduler.SaveDataScheduler;
import com.pack.utils.scheduler.Scheduler;
import com.pack.utils.scheduler.SyncDyDataQueue;
import com.pack.utils.scheduler.TransmitingDataScheduler;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.DyDataEditingPage;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.DyDataTransmitingEvent;
import com.cyvitia.common.dydata.DyDataTransmitingListener;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.HistListData;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.TableKey;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.dydata.UIStringValue;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.ObjectWithKey;
import com.cyvitia.common.transport.ValueData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * The table's row type comes from the prototype T passed to the constructor, reached through
 * getRowDataTypeClass. As DataProcessedListener it receives queue progress, and as
 * DyDataTransmitingListener it turns transmit requests into queue entries.
 */
public class HistListTable<T extends DyData> extends LocalHistTable<T>
		implements DataProcessedListener, DyDataTransmitingListener {
	protected boolean toJumpToDetailPageUponDoubleClick;

	/**
	 * When true, updateDyDataInfo only copies miscellaneous row properties into the cached DyData
	 * instead of running the superclass's full update.
	 */
	private boolean isSearchResultTable = false;

	/**
	 * Created lazily by getEditCellRender and then reused for every column that gets it.
	 */
	private JTextTableCellRender editCellRender;

	/**
	 * Created lazily by getMoreCellRender and shared by every DATAMORE column.
	 */
	private JTextTableCellRender moreCellRender;

	/**
	 * Obtained on first use from ClientSideQueueCacheManager for the row type, and this table is
	 * added as its listener at that moment. Because it is transient, the getter fetches it again
	 * when it is null.
	 */
	private transient SaveDataScheduler<T> saveQueue = null;

	/**
	 * Fetched lazily like saveQueue, and this table is registered as a listener when it is
	 * fetched.
	 */
	private transient SyncDyDataQueue<T> syncQueue = null;

	/**
	 * One ProvinceComboBox instance backs both the province column editor and, through its
	 * CityComboBox, the city column editor.
	 */
	private ProvinceComboBox province;

	/**
	 * Guards startQueue. It is set on the calling thread right after the startup task is
	 * submitted, so repeated doLayout calls do not schedule the queue startup twice.
	 */
	private boolean isSaveQueueInitialized = false;

	/**
	 * 没有值就不能保存在数据库的列名
	 */
	private String[] nonBlankColumns;

	/**
	 * 必须是唯一的列名
	 */
	private String[] nonDuplicateColumns;

	/**
	 * 必须是唯一但允许为空的列名
	 */
	private String[] nonDuplicateButBlankColumns;

	/**
	 * 要通知的监听器
	 */
	private ArrayList<DyDataContainer<T>> listeners;

	/**
	 * 表格的容器
	 */
	private DyDataContainer<T> theTableContainer;

	/**
	 * Built on first request by getDeleteActionListener and bound to this table.
	 */
	protected AsynActionListener deleteActionListener;

	/**
	 * Built on first request by getShowMoreActionListener.
	 */
	protected AsynActionListener moreActionListener;

	/**
	 * Built on first request by getRowSaveActionListener and used by the save button of the action
	 * column.
	 */
	protected RowSaveActionListener<T> rowSaveActionListener;

	/**
	 * 详细
	 */
	public final static String DATAMORE = "详细";

	/**
	 * 编辑
	 */
	public final static String EDITDATA = "编辑";
	
	/**
	 * Column names that setEditor matches to choose the province editor and the city editor.
	 */
	public static final String STATE = "省份";
	public static final String CITY = "城市";
	public static final String ADDR = "地址";
	
	private static final long serialVersionUID = 20081224L;

	private final String tableSimpleName;

	/**
	 * Passed to the save queue's setDelayTime in startQueueNow.
	 */
	public static final int DELAY_TIME = 20;

	/**
	 * Static three-level registry: application class, then row data class, then registered table
	 * name, then the table. Levels are created on demand by getHeapByClass and emptied only by
	 * resetAllHistList.
	 */
	public static final HashMap<Class<?>, TableHeapByApplication> allHistsList =
			new HashMap<Class<?>, TableHeapByApplication>();

	/**
	 * 创建带行号的Table
	 * 
	 * @param name_
	 * @param myDyDataClass
	 * @param l
	 */
	protected HistListTable(final String name_, final T myDyDataClass, final DyDataContainer<T> l) {
		// Same as the four-argument constructor, with the row-number column turned on.
		this(name_, myDyDataClass, l, true);
	}

	/**
	 * create table
	 * 
	 * @param name_
	 * @param myDyDataClass
	 * @param l
	 * @param hasRowNumber
	 */
	protected HistListTable(final String name_, final T myDyDataClass, DyDataContainer<T> l,
			final boolean hasRowNumber) {
		// The chained constructor calls super and init, which registers the table, before the
		// container and listeners are assigned. So listeners is still null while that code runs.
		this(name_, myDyDataClass, hasRowNumber);

		// A null container is not rejected. A stack trace is printed and construction carries on
		// with a null container.
		if (l == null) {
			Exception e = new Exception();
			e.printStackTrace();
		}
		// The container is kept as the primary container that getTableContainer returns, and the
		// same object is also added as the first listener below.
		theTableContainer = l;
		// The listener list is created only here, after super construction and init have finished.
		listeners = new ArrayList<DyDataContainer<T>>();
		addListener(l);
	}

	/**
	 * create table
	 * 
	 * @param name_
	 * @param myDyDataClass
	 * @param hasRowNumber
	 */
	private HistListTable(final String name_, final T myDyDataClass, final boolean hasRowNumber) {
		// The superclass receives the name plus "@" plus the row type's simple class name, for
		// example "list@Order" for name "list" and an Order prototype. That string becomes
		// getName(), which init registers.
		super(makeHistListTableIdenName(name_, myDyDataClass.getClass()), hasRowNumber, myDyDataClass);
		tableSimpleName = name_;
		// Registers this table in the static registry under its derived name. It must run after
		// super so that getName() and getRowDataTypeClass() are set.
		init();
	}

	public String getTableSimpleName() {
		return tableSimpleName;
	}

	public void replaceRowDataWithDyData(final int rowToBeReplaced, final T theData) {
		// The view row is converted to a model row because the data vector is kept in model order,
		// which can differ from view order when the table is sorted.
		int rowModelIndex = this.convertRowIndexToModel(rowToBeReplaced);
		HistTableDataVector<T> tableDataVector = this.getDataVector();
		// If the model is not backed by a HistTableDataVector, getDataVector returns null and
		// nothing is replaced.
		if (tableDataVector != null) {
			tableDataVector.replaceRowDataWithDyData(rowModelIndex, theData);
		}
	}

	@Override
	public void expandToRows(int rows) {
		HistTableDataVector<T> dataVector = this.getDataVector();

		// With no HistTableDataVector yet, a fresh HistListData is created and attached before the
		// superclass adds rows, so the new rows land in cached list data.
		if (dataVector == null) {
			HistListData<T> histListData = makeNewHistListData();
			histListData.addToCache();// 现在就放入本地缓存，这样getDataVector才会返回该HistListData的数据
			this.setDataVector(histListData.getDataVector());
		}

		super.expandToRows(rows);
	}

	/**
	 * <p>
	 * Show a new data row, reusing an empty row if there is one, otherwise
	 * adding a new row. <br>
	 * return the index of the row <br>
	 * 
	 * @param toEdit
	 */
	public int showNewData(boolean toEdit) {
		// 尝试重新使用空置的查看行
		int targetRowViewIndex = -1;
		// Scans view rows top to bottom and reuses the first row whose key is null or marked
		// empty. For example, with rows 0 and 1 filled and row 2 empty, row 2 is reused.
		int rowCount = getRowCount();
		for (int rowViewIndex_ = 0; rowViewIndex_ < rowCount; rowViewIndex_++) {
			Key rowKey = (Key) getKeyValueByViewIndex(rowViewIndex_);
			if (rowKey == null || rowKey.isTableRowEmpty()) {
				targetRowViewIndex = rowViewIndex_;
				break;
			}
		}

		if (targetRowViewIndex < 0) {
			// No empty row was found, so addNewRow appends a row and its view index becomes the
			// result.
			targetRowViewIndex = addNewRow();
		} else {
			// The reused row gets a new DyData that is put into the cache first, so that later
			// lookups by the row's new key can find it, and then updateRow copies its info into
			// the row.
			DyData theNewData = makeNewDyData();
			theNewData.addToCache();
			updateRow(targetRowViewIndex, theNewData);
		}

		// When editing is requested, the cell cursor is moved into the chosen row so the user can
		// start typing.
		if (toEdit) {
			insertCursorToNextCell(targetRowViewIndex, -1, 1, true, true);
		}
		return targetRowViewIndex;
	}

	/**
	 * @see LocalHistTable#setEdited(boolean, int, int)
	 */
	@Override
	public void setEdited(final boolean isEdited, final int editingRow, final int editingColumn) {
		super.setEdited(isEdited, editingRow, editingColumn);
	}

	/**
	 * Replaces every non-empty row whose key matches the given data but whose info is not equal,
	 * and fires an update for each one. It returns true if at least one row was replaced. Equal
	 * rows and keys that are not found leave the table untouched and return false. Without table
	 * data or a data vector, the data goes to processData and the result is false.
	 */
	public boolean ensureRowDataConsistent(final DyData theRowData_) {
		boolean rtn = false;
		boolean toInsert = false;
		AbstractTableData tableData = this.getAbstractTableData();
		if (tableData != null) {
			@SuppressWarnings("unchecked")
			TableDataVector<DyDataInfo> tdv =
					(TableDataVector<DyDataInfo>) tableData.getDataVector();
			if (tdv == null) {
				toInsert = true;
			} else {

				DyDataInfo targetDataInfo = theRowData_.getRowDataVector();
				// The loop index is a position in the data vector, which is a model index. That is
				// why the update below is fired on the model and not through the view-index
				// helper.
				for (int i = 0; i < tdv.size(); i++) {
					DyDataInfo theRowInfo_ = tdv.get(i);
					if (theRowInfo_ != null && theRowInfo_.getKey() != null
							&& ((Key) theRowInfo_.getKey()).isTableRowEmpty() == false
							&& theRowInfo_.hasSameKey(targetDataInfo)
							&& !(theRowInfo_.equals(targetDataInfo))) {
						tdv.setElementAt(targetDataInfo, i);
						rtn = true;
						
						JTableModel theTableModel_ = (JTableModel) this.getModel();
						theTableModel_.fireTableRowsUpdated(i, i);
					}
				}
			}
		} else {
			toInsert = true;
		}

		if (toInsert) {
			// When no row vector exists, the data is handed to processData instead of being
			// compared, and rtn is forced back to false.
			processData(theRowData_);
			rtn = false;
		}
		return rtn;
	}

	/**
	 * <p>
	 * 使用theDyData_更新HistListData中已有的数据
	 * </p>
	 * 
	 * @param viewindex_
	 * @param theDyData_
	 */
	public final void updateRow(final int viewindex_, final DyData theDyData_) {
		// The DyData's row info is refreshed first so that getRowDataVector returns current
		// values. The row is then replaced at its model position and redrawn at its view position.
		int modelindex_ = this.convertRowIndexToModel(viewindex_);
		theDyData_.updateRowInfo();
		HistListData<T> theListData = getHistListData();
		DyDataInfo theInfo = theListData.get(modelindex_);
		DyDataInfo newInfo = theDyData_.getRowDataVector();
		customizeRowData(newInfo, viewindex_);// 为了渲染第一列
		// The comparison is by identity. When the list already holds this DyData's own info
		// object, the remove and insert are skipped; otherwise the remove followed by
		// insertElementAt keeps the row at the same model index.
		if (theInfo != newInfo) {
			theListData.getDataVector().remove(modelindex_);
			theListData.getDataVector().insertElementAt(newInfo, modelindex_);
		}
		fireTableRowsUpdated(viewindex_);
	}
	
	/**
	 * <p>
	 * 在HistListData中添加新的数据行，只是将theInfo_添加到HistListData中，并没有对对应的DyData做任何处理
	 * </p>
	 * 
	 * @param viewRowIndex
	 * @param theInfo_
	 */
	public final void insertRow(final int viewRowIndex, final DyDataInfo theInfo_) {
		// The info is customized for its view row and expanded to the full column count, so that
		// every column index can be read. It is then inserted at the model index that corresponds
		// to the requested view index.
		customizeRowData(theInfo_, viewRowIndex);// 为了渲染第一列
		theInfo_.expand(getAllColumnCounts());
		HistListData<T> theListData = getHistListData();
		int modelRowIndex_ = convertRowIndexToModel(viewRowIndex);
		theListData.add(modelRowIndex_, theInfo_);

		// Goes through the override below, which first attaches the HistTableDataVector if the
		// model does not have one yet.
		fireTableRowsInserted(viewRowIndex);
	}

	@Override
	public void fireTableRowsInserted(int viewRowIndex) {
		// The first inserted row can create the HistTableDataVector. The model is connected to it
		// before the superclass notifies the view, so the new row is visible.
		Vector<?> dataVector = ((JTableModel) getModel()).getDataVector();
		if (!(dataVector instanceof HistTableDataVector)) {
			// 有可能这个HistTableDataVector是第一次产生，需要先连接它
			this.setDataVector(getHistListData().getDataVector());
		}

		super.fireTableRowsInserted(viewRowIndex);
	}

	/**
	 * Rows whose key is marked table-row-empty are skipped without notice. Others go through the
	 * DyDataInfo overload.
	 */
	public final void insertRow(final int index_, final T theDyData_) {
		theDyData_.updateRowInfo();
		DyDataInfo theInfo = theDyData_.getRowDataVector();
		Key theKey = (Key) theInfo.getKey();
		if (theKey.isTableRowEmpty() == false) {
			insertRow(index_, theInfo);
		}
	}

	/*
	 * (non-Javadoc)<br> 返回用户自定义的列名.没有时返回空字符串
	 * 
	 * @return
	 */
	public final String getUserNoTitle() {
		// A null title becomes the empty string, so the compareTo call in setColumnRender gets a
		// non-null argument.
		String rtn = ((DyData) this.getRowDataTypeClass()).getUserNoTitle();
		if (rtn == null) {
			rtn = "";
		}
		return rtn;
	}

	/**
	 * True when the selected column is the DATAMORE column, or the EDITDATA column when no
	 * DATAMORE column exists. A negative index from getColumnIndex counts as absent.
	 */
	protected boolean isColumnMoreOrEdit() {
		int col = getSelectedColumn();
		int datamoreColumn = getColumnIndex(DATAMORE);
		if (datamoreColumn < 0) {
			datamoreColumn = getColumnIndex(EDITDATA);
		}
		if (datamoreColumn >= 0 && col == datamoreColumn) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cyvitia.common.sbttable.LocalHistTable#getListDataFromLocalCache
	 * (com.cyvitia.common.dydata.TableKey)
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected AbstractTableData getListDataFromLocalCache(final TableKey key) {
		// Reads the list data for this table's key from HistListData's local cache instead of
		// building new data.
		AbstractTableData rtn = HistListData.getInstanceFromLocalCache(key);
		return rtn;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cyvitia.common.sbttable.LocalHistTable#setColumnRender
	 * (com.cyvitia.common.sbttable.JTableColumn)
	 */
	@Override
	protected void setColumnRender(final JTableColumn theColumn_) {
		// The renderer is chosen by column name in this order: DATAMORE, EDITDATA, the user-number
		// title, the created or modified time columns, then the superclass default. The DATAMORE
		// and EDITDATA columns are also made neither editable nor sortable.
		String columnName_ = theColumn_.getColumnName();
		DyDataColumnIdentifier dci = ((DyData) this.getRowDataTypeClass()).getDyDataInfoColumnNames();
		String timeColumn1 = dci.getTimeCreatedDisplayString();
		String timeColumn2 = dci.getTimeModifiedDisplayString();
		if (columnName_.compareTo(DATAMORE) == 0) {
			theColumn_.setEditable(false);
			theColumn_.setSortable(false);
			JTextTableCellRender render = getMoreCellRender();
			theColumn_.setCellRenderer(render);
		} else if (columnName_.compareTo(EDITDATA) == 0) {
			theColumn_.setEditable(false);
			theColumn_.setSortable(false);
			JTextTableCellRender render = getEditCellRender();
			theColumn_.setCellRenderer(render);
		} else if (columnName_.compareTo(getUserNoTitle()) == 0) {
			DyDataUserNoCellRender render = new DyDataUserNoCellRender();
			theColumn_.setCellRenderer(render);
		} else if (timeColumn1.compareTo(columnName_) == 0 || timeColumn2.compareTo(columnName_) == 0) {
			TimeCellRender render = new TimeCellRender();
			theColumn_.setCellRenderer(render);
		} else {
			super.setColumnRender(theColumn_);
		}
	}

	/**
	 * Created on first use and cached, so every DATAMORE column shares one renderer.
	 */
	private JTextTableCellRender getMoreCellRender() {
		if (moreCellRender == null) {
			moreCellRender = new JTextTableCellRender(EDITDATA);
		}

		return moreCellRender;
	}

	/**
	 * Created on first use and cached separately from moreCellRender.
	 */
	private JTextTableCellRender getEditCellRender() {
		if (editCellRender == null) {
			editCellRender = new JTextTableCellRender(EDITDATA);
		}

		return editCellRender;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cyvitia.common.sbttable.LocalHistTable#addButtonsToActionCellRender
	 * (com.cyvitia.common.sbttable.ActionCellRender)
	 */
	@Override
	protected void addButtonsToActionCellRender(final ActionCellRender render) {
		// Adds the more, save and close buttons, in that call order. The delete button has its own
		// helper below and is not added here.
		addShowMoreButtonToActionRender(render);
		addRowSaveButtonToActionRender(render);
		addCloseButtonToActionRender(render);
	}

	@Override
	protected void addCloseButtonToActionRender(final ActionCellRender render) {
		// The close button uses the superclass's close listener. Its tooltip says the row leaves
		// only the table and the server keeps the data.
		String closeButtonTip = "仅从表格删除这一行，但服务器仍然保存该行数据。";
		String imgUrl = "/com/cyvitia/common/images/newUI/table/close.gif";
		render.addRenderButton("关闭", getSimpleName(), getCloseActionListener(), closeButtonTip, imgUrl);
	}

	protected void addRowSaveButtonToActionRender(final ActionCellRender render) {
		String saveButtonTip = "提交这行数据到服务器保存。";
		String imgUrl = "/com/cyvitia/common/images/newUI/table/save.gif";
		// Wired to the lazily created RowSaveActionListener for this table.
		render.addRenderButton("保存", getSimpleName(), getRowSaveActionListener(), saveButtonTip, imgUrl);
	}

	protected void addShowMoreButtonToActionRender(final ActionCellRender render) {
		String moreButtonTip = "显示更多内容";
		String imgUrl = "/com/cyvitia/common/images/newUI/table/more.gif";
		render.addRenderButton("更多", getSimpleName(), getShowMoreActionListener(), moreButtonTip, imgUrl);
	}

	protected void addDeleteButtonToActionRender(final ActionCellRender render) {
		String deleteButtonTip = "从服务器删除这行数据。";
		String imgUrl = "/com/cyvitia/common/images/newUI/table/delete.gif";
		// Wired to the lazily created DeleteDataInHistListTable listener.
		render.addRenderButton("删除", getSimpleName(), getDeleteActionListener(), deleteButtonTip, imgUrl);
	}

	/**
	 * <p>
	 * 返回编辑的行的数量<br>
	 * </p>
	 */
	public int getEditedRowCount() {
		// A cell that is still being edited is committed first, so its row's state is current
		// before rows are counted.
		this.stopCellEditing();
		int count = 0;

		for (int i = 0; i < getRowCount(); i++) {
			DyDataInfo theDyDataInfo = this.getItemInfo(i);
			// A row counts as edited when its row-number cell is marked.
			if (theDyDataInfo.isRowNumberCellMarked()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * <p>
	 * 返回已编辑的已有数据行的Key<br>
	 * </p>
	 */
	public ArrayList<GetDataByKeyable<?>> getEditedOldDataKey() {
		ArrayList<GetDataByKeyable<?>> rtn = new ArrayList<GetDataByKeyable<?>>();

		for (int i = 0; i < getRowCount(); i++) {
			DyDataInfo theDyDataInfo = this.getItemInfo(i);
			GetDataByKeyable<?> theKey = theDyDataInfo.getKey();
			// Only marked rows whose key value is greater than zero are returned. Rows with a zero
			// or negative key value are left out. Unlike getEditedRowCount, editing is not stopped
			// first.
			if (theDyDataInfo.isRowNumberCellMarked() && ((Key) theKey).getValue() > 0) {
				rtn.add(theKey);
			}
		}
		return rtn;

	}

	/**
	 * 为表格定功能的单元编辑器
	 * 
	 * @param theColumn_
	 */
	@Override
	protected void setEditor(final JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// The province editor uses the shared ProvinceComboBox. Its CityComboBox is removed from
		// its value-changed listeners and the combo is named after the column.
		if (columnName_.compareTo(STATE) == 0) {
			province = getProvince();
			CityComboBox city = province.getCityComboBox();
			province.removeValueChangedListener(city);
			province.setName(STATE);
			JTableCellEditor editor = new JTableCellProvinceEditor(this,province);
			theColumn_.setCellEditor(editor);
		} else if (columnName_.compareTo(CITY) == 0) {
			// The city editor reuses the CityComboBox of the same shared ProvinceComboBox, named
			// after the CITY column. getProvince creates the province combo on whichever of the
			// two columns is set up first.
			province = getProvince();
			CityComboBox city = province.getCityComboBox();
			city.setName(CITY);
			JTableCellEditor editor = new JTableCellEditor(this, city);
			theColumn_.setCellEditor(editor);
		} else {
			super.setEditor(theColumn_);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cyvitia.common.sbttable.LocalHistTable#isCellAutoSelectable
	 * (int, int)
	 */
	@Override
	protected boolean isCellAutoSelectable(final int row, final int col) {
		// The selection column is never auto-selected. If that column does not exist, the negative
		// index does not match any real column.
		int selectIndex = getColumnIndex("选择");
		if (col == selectIndex) {
			return false;
		}
		return super.isCellAutoSelectable(row, col);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cyvitia.common.sbttable.LocalHistTable#makeNewRow()
	 */
	@Override
	protected DyDataInfo makeNewRow() {
		// Builds a blank row: the info of a new DyData, expanded to the full column count, with
		// the key cell wrapped in ColortableData.
		DyData theNewData = makeNewDyData();

		DyDataInfo theInfo = theNewData.getRowDataVector();
		theInfo.expand(getAllColumnCounts());
		theInfo.setElementAt(new ColortableData(theNewData.getKey()), theInfo.getKeyIndex());

		return theInfo;
	}

	public DyData makeNewDyData() {
		// The new instance comes from createNewDyData on the row type prototype.
		return ((DyData) this.getRowDataTypeClass()).createNewDyData();
	}

	/**
	 * Return the background color
	 */
	public Color getRowColor(final int viewIndex) {
		// The color is stored on the row's info, which is looked up by model index.
		int rowindex_in_model = convertRowIndexToModel(viewIndex);
		DyDataInfo datarow = getHistListData().get(rowindex_in_model); // row info in model
		return datarow.getRowColor();
	}

	/**
	 * Joins the given name, "@", and the simple class name. For example "list" with an Order class
	 * gives "list@Order".
	 */
	private static String makeHistListTableIdenName(final String name_, final Class<?> dataType_) {
		StringBuilder histListTableName = new StringBuilder(name_).append("@")
			.append(dataType_.getSimpleName());
		return histListTableName.toString();
	}

	private static String makeHistListTableIdentifier(final String name_, final Class<?> dataType_) {
		// Applies the superclass's identifier rule to the same derived name that the constructor
		// registers, so static lookups find tables built with the same name and row type.
		String rtn = getTableIdentifier(makeHistListTableIdenName(name_, dataType_));
		return rtn;
	}

	public void resetSyncStatus(final DyData theData_) {
		DyDataInfo theDataInfo = theData_.getRowDataVector();
		// Clears the mark information on the data's own row info.
		theDataInfo.resetMarkInfo();
	}

	/**
	 * Registers this table in the heap for the current application and row class. On a duplicate
	 * name the earlier table stays registered and the clash is only logged.
	 */
	private void init() {
		String name = this.getName();
		TableHeapByTableName heapByClass_ = getHeapByClass((DyData) this.getRowDataTypeClass());
		if (!heapByClass_.containsKey(name)) {
			heapByClass_.put(name, this);
		} else {
			Exception e = new Exception("列表" + name + "已经存在于" + getClass().getName() + "，请检查错误原因！");
			GF.logMesg(e);
		}
	}

	/**
	 * Rebuilds the identifier from the row type of c and the simple name, matching what the
	 * constructor produced for that pair.
	 */
	public static HistListTable<? extends DyData> getHistListTableByName(DyData c, String name) {
		String histListTableIdentifier_ = makeHistListTableIdentifier(name, c.getClass());
		return (HistListTable<? extends DyData>) getTableByIdentifier(histListTableIdentifier_);
	}

	/**
	 * Missing levels are created on demand, so the method always returns a map. The application
	 * level is keyed by whatever GF.getCurrentApplicationClass returns at call time.
	 */
	public static <T extends DyData> TableHeapByTableName getHeapByClass(final T c) {
		Class<? extends DyData> theClass = c.getClass();
		Class<?> currentApplicationClass = GF.getCurrentApplicationClass();

		TableHeapByApplication tableHeapByApplication = allHistsList.get(currentApplicationClass);
		if (tableHeapByApplication == null) {
			tableHeapByApplication = new TableHeapByApplication();
			allHistsList.put(currentApplicationClass, tableHeapByApplication);
		}

		TableHeapByTableName heapByClass_ = tableHeapByApplication.get(theClass);
		if (heapByClass_ == null) {
			heapByClass_ = new TableHeapByTableName();
			tableHeapByApplication.put(theClass, heapByClass_);
		}
		return heapByClass_;
	}

	/**
	 * Empties the registry for every application at once.
	 */
	public static void resetAllHistList() {
		allHistsList.clear();
	}

	/**
	 * Overridable hook that returns true here.
	 */
	protected boolean insertRowInProcessDyDataChangedEvent() {
		return true;
	}

	/**
	 * The indicator is stored on the row's DyDataInfo, which is found by view index.
	 */
	protected final RowIndicator getRowIndicator(final int viewIndex_) {
		DyDataInfo theDyDataInfo = getItemInfo(viewIndex_);
		return theDyDataInfo.getRowIndicator();
	}

	public final void setRowIndicator(final int row_, final RowIndicator rowIndicator) {
		DyDataInfo theDyDataInfo = getItemInfo(row_);
		theDyDataInfo.setRowIndicator(rowIndicator);
	}

	public void fireProcessDyDataChangedEvent(final int row_) {
		// Only the row header is redrawn; table cells are not refreshed here.
		if (this.rowHeader != null) {
			this.rowHeader.fireRowChanged(row_);
		}
	}

	/**
	 * 更新行号，显示成功或失败的标志<br>
	 * <br>
	 * 
	 * @param row_
	 * @param status
	 *            行的状态标志，null表示清除标志
	 */
	protected void updateRowNumberColumnStatus(final int row_, final RowIndicator status) {
		// A null status clears the indicator. The row header is then redrawn so the row number
		// shows the new state.
		DyDataInfo theInfo = getItemInfo(row_);
		theInfo.setRowIndicator(status);

		if (this.rowHeader != null) {
			this.rowHeader.fireRowChanged(row_);
		}
	}

	protected boolean isRowNumberCellMarked(final int row) {
		DyDataInfo theRowData = getItemInfo(row);
		return theRowData.isRowNumberCellMarked();
	}

	/**
	 * Overridable hook that returns column 0 here.
	 */
	protected int getChangePromptColumn() {
		return 0;
	}

	/**
	 * Runs at most once per table instance. The flag is set before the submitted task runs, so a
	 * second call that arrives in between still returns early.
	 */
	public final void startQueue() {
		if (isSaveQueueInitialized) {
			return;
		}

		ClientTask task = new ClientTask() {
			@Override
			public void execute() {
				startQueueNow();
			}
		};
		// The startup work runs on the scheduler's executor, not on the caller's thread, which is
		// usually the Swing thread from doLayout.
		Scheduler.STP_EXECUTOR_INSTANCE.execute(task);
		isSaveQueueInitialized = true;
	}

	protected void startQueueNow() {
		// The rows still flagged as being saved are queued before start is called, so the queue
		// begins with them. getSaveQueue already registers this table, and addListener is then
		// called again.
		SaveDataScheduler<T> theSaveQueue_ = getSaveQueue();
		theSaveQueue_.setDelayTime(DELAY_TIME);
		theSaveQueue_.addListener(this);
		addItemsToQueue(theSaveQueue_, DyData.QueueStatus.WAINTING_TO_SAVE);
		theSaveQueue_.start();
	}

	/*
	 * (non-Javadoc)<br> Invoked when the value in the table has
	 * finished being edited.
	 * @see
	 * com.cyvitia.common.sbttable.LocalHistTable#processCellEditorStopEditingEvent
	 * (com.cyvitia.common.sbttable.CellValueChangedEvent)
	 */
	@Override
	public void processCellEditorStopEditingEvent(final CellValueChangedEvent event) {
		// After the superclass handles the edit, a blank new value triggers a whole-row blank
		// check. The list data is marked changed so it will be written to file again.
		super.processCellEditorStopEditingEvent(event);

		if (GF.isBlank(event.getValue())) {
			checkAndSetBlankRow(event.getRow());
		}

		getHistListData().setChangedSinceLastSaveToFile(true);
	}

	/**
	 * 判别一整行是否是空行。如果是空行，则将其设为空行状态。
	 * 
	 * @param row
	 */
	public boolean checkAndSetBlankRow(int row) {
		// Walks every column except the action column. It returns false as soon as the table's key
		// value is positive or any cell is non-blank. Otherwise it marks the row empty, which also
		// clears its indicator, redraws the row and returns true.
		int actionViewIndex = this.getColumnIndex(getActionTitle());

		for (int i = 0; i < this.getColumnCount(); i++) {
			if (this.getKey().getValue() > 0) {
				return false;
			}

			if (i != actionViewIndex) {
				Object v = this.getValueAt(row, i);

				if (GF.isBlank(v) == false) {
					return false;
				}
			}
		}

		this.setRowEmptyStatus(row, true);
		fireTableRowsUpdated(row);
		return true;
	}	

	/**
	 * 对rowViewIndex行的数据验证，确认不允许为空的列都有值。<br>
	 * 
	 * @param rowViewIndex
	 * @return
	 */
	public String validateBlank(final int rowViewIndex) {
		// Checks the info of the given view row with the same rules as the overload below.
		DyDataInfo theDataInfo = getItemInfo(rowViewIndex);
		return validateBlank(theDataInfo);
	}
	
	/*
	 * (non-Javadoc)<br> 对theDataInfo验证，确认不允许为空的列都有值。<br>
	 * 
	 * @param theDataInfo
	 * @return
	 */
	public String validateBlank(final DyDataInfo theDataInfo) {
		// Returns an error naming the first required column, in list order, that is blank, or null
		// when all are filled or no list is defined. Columns are read by model index because
		// DyDataInfo holds cells in model order.
		String err = null;
		String[] column_name_to_check4blank = nonBlankColumns();
		if (column_name_to_check4blank != null) {
			for (int i = 0; i < column_name_to_check4blank.length; i++) {
				String theColumnName = column_name_to_check4blank[i];
				
				int column_index_byModel = getColumnIndexByModel(theColumnName);
				
				Object value = theDataInfo.getElementAt(column_index_byModel);
				if (GF.isBlank(value)) {
					err = "\"" + theColumnName + "\"列不允许为空";
					return err;
				}
			}
		}
		return err;
	}	

	/*
	 * (non-Javadoc)<br> 对target_row行验证，确认不允许重复的列与其它行没有重复。<br>
	 * 
	 * @param target_row
	 * @return
	 */
	public String validateDuplicate(final int target_row) {
		// Empty or key-less target rows pass with null. For each unique column, the target value
		// is compared by string form against every other non-empty row. A later column with a
		// duplicate replaces the message from an earlier one.
		String err = null;
		String[] column_name_to_check4duplicate = noDuplicateColumns();
		if (column_name_to_check4duplicate != null) {
			DyDataInfo targetDataInfo = getItemInfo(target_row);
			Key theTargetRowKey = (Key) targetDataInfo.getKey();
			
			if (theTargetRowKey == null || theTargetRowKey.isTableRowEmpty()) {
				return null;
			}
			
			for (int i = 0; i < column_name_to_check4duplicate.length; i++) {
				String theColumnName = column_name_to_check4duplicate[i];
				
				int column_index_byModel = getColumnIndexByModel(theColumnName);
				Object value_at_targetRow = targetDataInfo.getElementAt(column_index_byModel);		
				
				for (int j = 0; j < getRowCount(); j++) {
					DyDataInfo theDataInfo = getItemInfo(j);
					Key theRowKey = (Key) theDataInfo.getKey();
					if (theRowKey == null || theRowKey.isTableRowEmpty()) {
						continue;
					}

					if (j == target_row) {
						continue;
					}
					
					Object value_at_j = theDataInfo.getElementAt(column_index_byModel);
					
					if (GF.equalsByStringValue(value_at_j, value_at_targetRow)) {
						// Row numbers in the message are one-based. For example, a duplicate
						// between view rows 2 and 0 is reported as rows 3 and 1.
						err = "\"" + theColumnName + "\"字段的第" + (j+1) + "行与第" + (target_row+1) + "行重复";
						j = getRowCount();
						break;
					}
					
				}
			}
		}
		return err;
	}	
	
	/*
	 * (non-Javadoc)<br> 对所有行验证，确认不允许重复的列没有重复。<br>
	 * 
	 * @return
	 */
	public String validateDuplicate() {
		// For each unique column, a fresh map from string value to first row index is filled while
		// the rows are scanned. A null value is itself reported as an error. For example, values
		// "A", "B", "A" in rows 0 to 2 find "A" already mapped to row 0 at row 2, and the message
		// names rows 3 and 1.
		String err = null;
		String[] column_name_to_check4duplicate = noDuplicateColumns();
		if (column_name_to_check4duplicate != null) {
			for (int i = 0; i < column_name_to_check4duplicate.length; i++) {
				String theColumnName = column_name_to_check4duplicate[i];
				
				int column_index_byModel = getColumnIndexByModel(theColumnName);
				
				HashMap<Object, Object> theDuplicateCheckMap = new HashMap<Object, Object>();
				
				for (int j = 0; j < getRowCount(); j++) {
					DyDataInfo theDataInfo = getItemInfo(j);
					Key theRowKey = (Key) theDataInfo.getKey();
					if (theRowKey == null || theRowKey.isTableRowEmpty()) {
						continue;
					}
					
					Object value_at_j = theDataInfo.getElementAt(column_index_byModel);
					if (value_at_j == null) {
						err = "\"" + theColumnName + "\"字段在第" + (j+1) + "行是空的。";
						j = getRowCount();
						break;
					}
					
					Object duplcate_row = null;
					// Columns that are listed as unique but allowed blank skip blank values, so
					// several empty cells do not clash with each other.
					if (isNonDuplicateButBlankColumns(theColumnName)) {
						duplcate_row = checkNoBlankDuplicateWithMap(theDuplicateCheckMap, value_at_j.toString(), j);
					} else {
						duplcate_row = checkDuplicateWithMap(theDuplicateCheckMap, value_at_j.toString(), j);
					}
					
					if (duplcate_row != null) {
						int duplicate_row_int = (Integer)duplcate_row;
						err = "\"" + theColumnName + "\"字段的第" + (j+1) + "行与第" + (duplicate_row_int+1) + "行重复";
						j = getRowCount();
						break;
					}
				}
			}
		}
		return err;
	}	

	/**
	 * A linear scan that returns true if the column name is in the blank-allowed unique list. A
	 * null list means no column qualifies.
	 */
	private boolean isNonDuplicateButBlankColumns(String theColumnName) {
		boolean rtn = false;
		String[] theArray = nonDuplicateButBlankColumns();
		if (theArray == null) {
			return rtn;
		}
		for (int i = 0; i < theArray.length; i++) {
			if (theColumnName.equals(theArray[i])) {
				rtn = true;
			}
		}
		return rtn;
	}	
	
	/**
	 * The first row index stored for a value is kept. Later rows with the same value get that
	 * stored index back, and rows with a new value are recorded and get null.
	 */
	private Object checkDuplicateWithMap(HashMap<Object, Object> map, Object key, Object index_of_key) {
		Object rtn =  map.get(key);
		if (rtn == null) {
			map.put(key, index_of_key);
		}
		return rtn;
	}
	
	/**
	 * Blank values are neither stored nor reported. Other values follow the same rule as
	 * checkDuplicateWithMap.
	 */
	private Object checkNoBlankDuplicateWithMap(HashMap<Object, Object> map, Object key, Object index_of_key) {
		if (GF.isBlank(key)) {
			return null;
		}
		Object rtn =  map.get(key);
		if (rtn == null) {
			map.put(key, index_of_key);
		}
		return rtn;
	}
	
	@Override
	public void setRowEmptyStatus(final int row, final boolean status) {
		super.setRowEmptyStatus(row, status);

		if (status) {
			this.updateRowNumberColumnStatus(row, null);
		}
	}

	/**
	 * Registers another listener on the save queue, creating the queue first if needed.
	 */
	public void addListenerToQueue(final DataProcessedListener dl_) {
		getSaveQueue().addListener(dl_);
	}

	/**
	 * Scans the list back to front and queues the key of every row whose indicator matches the
	 * requested type. WAINTING_TO_SAVE takes rows being saved and WAINTING_TO_POST takes rows
	 * being posted. Any other type queues nothing.
	 */
	protected void addItemsToQueue(final CSQueueScheduler<GetDataByKeyable<T>> theQueue_, final DyData.QueueStatus type_) {
		HistListData<T> theHistListData = getHistListData();
		HistTableDataVector<T> theDataVector_ = theHistListData.getDataVector();
		for (int i = theDataVector_.size() - 1; i >= 0; i--) {// 从后往前加入队列
			DyDataInfo theDyDataInfo_ = theDataVector_.get(i);
			RowIndicator theIndicator = theDyDataInfo_.getRowIndicator();

			boolean toAddToQueue;
			if (type_ == DyData.QueueStatus.WAINTING_TO_SAVE
					&& theIndicator instanceof RowIndicator.RowIndicatorBeingSaved) {
				toAddToQueue = true;
			} else if (type_ == DyData.QueueStatus.WAINTING_TO_POST
					&& theIndicator instanceof RowIndicator.RowIndicatorBeingPosted) {
				toAddToQueue = true;
			} else {
				toAddToQueue = false;
			}

			if (toAddToQueue) {
				GetDataByKeyable<T> theKey_ = (GetDataByKeyable<T>) theDyDataInfo_.getKey();
				theQueue_.add(theKey_);
			}
		}
	}

	@Override
	public final HistListData<T> makeNewHistListData() {
		if (theHistListData != null) {
			theHistListData.removeFromCache();
		}

		HistListData<T> rtn = new HistListData<T>(this.getRowDataTypeClass(), this.getKey());
		return rtn;
	}

	/**
	 * Synchronized on the table. It casts whatever list data the superclass currently holds.
	 */
	public final synchronized HistListData<T> getHistListData() {
		return (HistListData<T>) getAbstractTableData();
	}

	/**
	 * Unlike getErrorMessage, the row index is not range-checked here.
	 */
	public void setErrorMessage(final int viewRowIndex, final String err) {
		getHistListData().get(this.convertRowIndexToModel(viewRowIndex)).setErrorMessage(err);
	}

	public String getErrorMessage(final int viewRowIndex) {
		// An index outside the view returns null instead of failing.
		if (viewRowIndex < 0 || viewRowIndex >= getRowCount()) {
			return null;
		}
		return getHistListData().get(this.convertRowIndexToModel(viewRowIndex)).getErrorMessage();
	}

	@Override
	public HistTableDataVector<T> getDataVector() {
		TableDataVector<?> dv = super.getDataVector();
		if (dv instanceof HistTableDataVector) {
			@SuppressWarnings("unchecked")
			HistTableDataVector<T> rtn = (HistTableDataVector<T>) dv;
			return rtn;
		} else {
			if (dv.size() > 0) {
				Exception e = new Exception("dv is expected to be HistTableDataVector," + "but it is " + dv);
				e.printStackTrace();
			}
			return null;
		}
	}

	public void refresh() {
	}

	public T getDyDataAt(int rowViewIndex) {
		return getTableRowDataAt(rowViewIndex);
	}

	/**
	 * 完全使用本地缓存数据。没有发送下载请求
	 * 
	 * @param rowViewIndex
	 * @return
	 */
	public T getTableRowDataAtFromLocalCached(int rowViewIndex) {
		// -1 means no row, for example no selection. Only the local cache is searched. A data
		// object that is found gets the table row's info merged into it through updateDyDataInfo.
		if (rowViewIndex == -1) {
			return null;
		}

		Key theKey_ = (Key) getKeyValueByViewIndex(rowViewIndex);
		if (theKey_ == null) {
			return null;
		}

		@SuppressWarnings("unchecked")
		T rtn = (T) ((DyData) getRowDataTypeClass()).findObjectFromLocalCache(theKey_);
		if (rtn != null) {
			SBTVector<Serializable> theInfo = getRowDataVector(rowViewIndex);
			updateDyDataInfo(rtn, theInfo);
		}
		return rtn;
	}

	public void closeTable() {
		// Open edits are committed. If a transfer is running it is stopped, and the method polls
		// every 2 seconds until it ends; an interrupt or other exception is logged and ends the
		// wait.
		stopCellEditing();
		if (isTransmitting()) {
			stopTransmit();
			while (isTransmitting()) {
				try {
					Thread.sleep(2000);
				} catch (Exception e_) {
					GF.logMesg(e_);
					break;
				}
			}
		}

		// A sorted table counts as edited, so the vector is reordered to model order and written
		// to file even when no cell changed.
		if (this.getIsSorted()) {
			this.setEdited(true, -1, -1);
		}
		if (this.isEdited()) {
			this.sortDataVectorToMatchModelIndex();
			saveToFile(false);
		}
	}

	protected void doCloseListItem() {
		doCloseListItem(this.getSelectedRow());
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cyvitia.common.sbttable.BasicHistTable#doCloseListItem(
	 * int)
	 */
	@Override
	protected boolean doCloseListItem(final int rowToClose) {
		// The row's data is taken only from the local cache. If the user confirms and the
		// container is showing that same object, the container is cleared after the row closes.
		DyData theDataSelected_ = getTableRowDataAtFromLocalCached(rowToClose);
		boolean toContinue_ = validateToContinue(theDataSelected_);
		boolean rtn;

		if (toContinue_) {

			DyDataContainer<T> dataContainer_ = getTableContainer();
			boolean toShowNewData_;
			// 如果要关闭的对象正显示在容器中，关闭后需要清空容器
			if (dataContainer_.getDyData() == theDataSelected_) {
				toShowNewData_ = true;
			} else {
				toShowNewData_ = false;
			}

			rtn = super.doCloseListItem(rowToClose);

			if (toShowNewData_) {
				dataContainer_.clearDyData();
				dataContainer_.clearEditPage();
			}
		} else {
			rtn = toContinue_;
		}

		return rtn;
	}

	/**
	 * Null data always continues. While the data is being transferred, only an explicit Yes
	 * continues. With unsaved edits, only an explicit No stops, so dismissing that dialog
	 * continues.
	 */
	private boolean validateToContinue(DyData theDataSelected_) {
		boolean rtn = true;

		// 判别是否对返回的对象可以关闭
		if (isBeingTransmitting(theDataSelected_)) {
			if (JOptionPane.showConfirmDialog(this.getRootPane(), "该记录正在向服务器传递数据，确定要删除该记录吗？", "提示",
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				rtn = false;
			}
		} else if (isEdited(theDataSelected_)) {
			if (JOptionPane.showConfirmDialog(this.getRootPane(), "修改的内容尚未保存, 要放弃修改内容吗?", "提示",
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				rtn = false;
			}
		}
		return rtn;
	}

	@Override
	public boolean removeRow(int rowViewIndex_) {
		if (rowViewIndex_ >= 0 && rowViewIndex_ < getRowCount()) {
			AbstractTableData theHistListData = getAbstractTableData();
			if (theHistListData != null && theHistListData.size() > rowViewIndex_) {
				@SuppressWarnings("unchecked")
				GetDataByKeyable<T> theKey_ = (GetDataByKeyable<T>) this.getKeyValueByViewIndex(rowViewIndex_);
				removeFromQueue(theKey_);
			}

			boolean rtn = super.removeRow(rowViewIndex_);
			return rtn;
		} else {
			return false;
		}
	}

	/**
	 * Creates either queue on demand if it does not exist yet.
	 */
	protected void removeFromQueue(final GetDataByKeyable<T> theKey_) {
		getSaveQueue().remove(theKey_);
		getSyncQueue().remove(theKey_);
	}

	public void stopSaving() {
		this.getSaveQueue().stop();
		// The list data is marked changed so the next file save records the interrupted state.
		this.getAbstractTableData().setChangedSinceLastSaveToFile(true);
	}

	public final SyncDyDataQueue<T> getSyncQueue() {
		// The table is registered as a listener only when the queue is fetched, which happens once
		// while the field is non-null.
		if (syncQueue == null) {
			syncQueue = (SyncDyDataQueue<T>) ClientSideQueueCacheManager.getSyncQueue((DyData) this.getRowDataTypeClass());
			syncQueue.addListener(this);
		}
		return syncQueue;
	}

	protected final boolean isSyncEvent(final DataProcessedEvent e_) {
		// Only events whose name equals this literal count as sync events; all others are treated
		// as saving.
		if (e_.getName().compareTo("刷新") == 0) {
			return true;
		} else {
			return false;
		}
	}

	public final SaveDataScheduler<T> getSaveQueue() {
		if (saveQueue == null) {
			saveQueue = (SaveDataScheduler<T>) ClientSideQueueCacheManager.getSaveQueue((DyData) this
					.getRowDataTypeClass());
			saveQueue.addListener(this);
		}
		return saveQueue;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#doLayout()
	 */
	@Override
	public void doLayout() {
		// Layout is used as a point after construction where the save queue can start. startQueue
		// ignores every call after the first.
		super.doLayout();

		startQueue();
	}

	/**
	 * A key already in the queue is skipped and null is returned. Otherwise the cached data is
	 * refreshed from the table through updateData and written to file, and the list is marked
	 * changed, before the key is queued. A non-blank error from the queue is stored on the data
	 * and returned.
	 */
	protected final String addToQueue(final TransmitingDataScheduler<T> theQueue_, final GetDataByKeyable<T> theKey_) {
		String err_ = null;
		if (!theQueue_.contains(theKey_)) {
			T theData_ = (T) ((DyData) this.getRowDataTypeClass()).findObjectFromLocalCache((Key) theKey_);
			if (theData_ != null) {
				updateData(theData_);
				HistListData<T> theHistData = getHistListData();
				theHistData.setChangedSinceLastSaveToFile(true);
				theData_.saveToFile();
			}

			err_ = theQueue_.add(theKey_);

			if (!GF.isBlank(err_) && theData_ != null) {
				theData_.setErrorMessage(err_);
			}
			return err_;
		}
		return null;
	}

	@Override
	public boolean isBeingSaving() {
		// Only the save queue's state counts. isTransmitting and stopTransmit below also look only
		// at saving, not syncing.
		return getSaveQueue().isInProcess();
	}

	public boolean isTransmitting() {
		if (isBeingSaving()) {
			return true;
		}
		return false;
	}

	public void stopTransmit() {
		if (isBeingSaving()) {
			stopSaving();
		}
	}

	@Override
	public void dataProcessed(final DataProcessedEvent e_) {
		Object source_ = e_.getSource();
		T theData_;
		if (source_ instanceof DyData) {
			theData_ = (T) source_;
		} else if (source_ instanceof GetDataByKeyable<?>) {
			@SuppressWarnings("unchecked")
			GetDataByKeyable<T> theKey_ = (GetDataByKeyable<T>) source_;
			theData_ = theKey_.getDyData();
		} else if (source_ == null) {
			Exception e = new Exception("Warning：  source is null");
			GF.logMesg(e);
			return;
		} else {
			Exception e = new Exception("Warning： don't know how to process type " + source_.getClass().getName());
			GF.logMesg(e);
			return;
		}

		int row_index_ = getRowIndexInTableView(theData_.getKey());
		if (row_index_ < 0) {
			return;// 该数据已经不在表格中了。
		}

		int processingStage = e_.getProcessingStage();
		if (processingStage == 0) {
			actOn_PRE_PROCESSING(theData_, row_index_, e_);
		} else if (processingStage == 1) {
			// do nothing
		} else if (processingStage == 2
				|| processingStage == 3) {
			actOn_PRO_PROCESSING(theData_, row_index_, e_);
		} else {
			fireProcessDyDataChangedEvent(row_index_);
		}

		// For the last event, lastProcess saves to file. For a non-zero stage, the file is saved
		// once more after the row is redrawn.
		if (e_.getIsLastOne()) {
			lastProcess(e_, theData_);
		}
		this.fireTableRowsUpdated(row_index_);

		if (e_.getProcessingStage() != 0) {
			if (e_.getIsLastOne()) {
				this.saveToFile();
			}
		}
	}

	/**
	 * The row is refreshed through processData, the header is redrawn only on failure, and then
	 * the success or failure result is applied.
	 */
	private void actOn_PRO_PROCESSING(T theData_, int row_index_, DataProcessedEvent e_) {
		processData(theData_);
		if (!e_.getProcessStatus()) {
			fireProcessDyDataChangedEvent(row_index_);
		}

		posProcess(e_, theData_);
	}

	/**
	 * A message in the event becomes an error indicator on the row. It is cleared from the event
	 * so later handling of the same event does not apply it again. Then the containers are
	 * disabled, the data is processed and the header is redrawn.
	 */
	private void actOn_PRE_PROCESSING(T theData_, int row_index_, DataProcessedEvent e_) {
		if (!GF.isBlank(e_.getMessage())) {
			RowIndicator rowIndicator = new RowIndicator.RowIndicatorError(e_.getMessage());
			e_.setMessage(null);
			this.setRowIndicator(row_index_, rowIndicator);
		}
		preProcess(e_, theData_, row_index_);
		processData(theData_);
		this.fireProcessDyDataChangedEvent(row_index_);
	}

	/**
	 * Chooses the progress text by whether the event is a sync event.
	 */
	protected String getProgressPrompt(final DataProcessedEvent e_) {
		if (isSyncEvent(e_)) {
			return "正在同步...";
		} else {
			return "正在保存...";
		}
	}

	/*
	 * (non-Javadoc)<br> 把事件源数据的Key加入到对应的传递队列中。
	 */
	@Override
	public final boolean processTransmitingEvent(final DyDataTransmitingEvent e_) {
		// Always reports true. Any error text from addToQueue is stored on the data by addToQueue
		// and not returned here.
		boolean rtn = true;
		T theSource = (T) e_.getSource();
		GetDataByKeyable<T> theKey = (GetDataByKeyable<T>) theSource.getKey();
		addToQueue(getQueue(e_), theKey);
		return rtn;
	}

	/**
	 * @return
	 */
	protected String[] noDuplicateColumns() {
		// Read once from the row type's column identifier and cached. A null result is fetched
		// again on each call.
		if (nonDuplicateColumns == null) {
			nonDuplicateColumns = ((DyData) this.getRowDataTypeClass()).getDyDataInfoColumnNames().nonDuplicateColumns();
		}
		return nonDuplicateColumns;
	}
	
	protected String[] nonDuplicateButBlankColumns() {
		if (nonDuplicateButBlankColumns == null) {
			nonDuplicateButBlankColumns = ((DyData) this.getRowDataTypeClass()).getDyDataInfoColumnNames().nonDuplicateButBlankColumns();
		}
		return nonDuplicateButBlankColumns;
	}	

	/**
	 * @return
	 */
	protected String[] nonBlankColumns() {
		if (nonBlankColumns == null) {
			nonBlankColumns = ((DyData) this.getRowDataTypeClass()).getDyDataInfoColumnNames().nonBlankColumns();
		}
		return nonBlankColumns;
	}

	/**
	 * Saving maps to the save queue and sync maps to the sync queue. Any other type is logged and
	 * gives null.
	 */
	protected TransmitingDataScheduler<T> getQueue(final DyDataTransmitingEvent e_) {
		if (e_.getTransmittingType() == DyDataTransmitingEvent.TransmittingType.SAVING) {
			return getSaveQueue();
		} else if (e_.getTransmittingType() == DyDataTransmitingEvent.TransmittingType.SYNC) {
			return getSyncQueue();
		} else {
			Exception e = new Exception("不支持类型" + e_.getTransmittingType());
			GF.logMesg(e);
			return null;
		}
	}

	/**
	 * 业务数据开始处理之前<br>
	 * <br>
	 * 
	 * @param e_
	 * @param theData_
	 * @param row_index_
	 */
	protected void preProcess(final DataProcessedEvent e_, final T theData_, final int row_index_) {
		// Overridable hook that by default disables the containers showing this data.
		doEventBeforeSaving(theData_);
	}

	/**
	 * 业务数据处理过程结束之后，根据处理状态完成后续工作
	 * 
	 * @param e_
	 * @param theData_
	 */
	private void posProcess(final DataProcessedEvent e_, T theData_) {
		// Passes the event's success flag on to finishProcessDyData.
		boolean rtnStatus_ = e_.getProcessStatus();
		finishProcessDyData(e_, theData_, rtnStatus_);
	}

	/**
	 * 根据处理状态设置数据的保存结果
	 * 
	 * @param e_
	 * @param theData_
	 * @param rtnStatus_
	 */
	protected void finishProcessDyData(final DataProcessedEvent e_, final T theData_, boolean rtnStatus_) {
		// The after-save hook runs before the data is marked as having succeeded or failed.
		doEventAfterSaving(rtnStatus_, theData_);

		if (rtnStatus_) {
			theData_.setSucceedSaving();
		} else {
			theData_.setFailSaving();
		}
	}

	@Override
	public void modifyTable(TableDataVector<?> tdv, String promptForNoData) {
		// After the superclass replaces the table content, the same vector becomes the list data's
		// vector and is written to file.
		super.modifyTable(tdv, promptForNoData);
		this.getHistListData().setDataVector(tdv);
		this.getHistListData().saveToFile(true);
	}

	/**
	 * Clears the indicator on the cached DyData of each row with a positive key. Rows whose data
	 * is not cached are left alone, and no repaint is fired.
	 */
	public void removeDataInfoIndicatorStatus() {
		for (int row = 0; row < getRowCount(); row++) {

			DyDataInfo theRowData = getItemInfo(row);
			GetDataByKeyable<T> theKey = (GetDataByKeyable<T>) theRowData.getKey();
			if (((Key) theKey).getValue() > 0) {
				T rowDataTypeClass = this.getRowDataTypeClass();
				T theData = (T) rowDataTypeClass.findObjectFromLocalCache((Key) theKey);
				if (theData != null) {
					DyDataInfo dataInfo = theData.getRowDataVector();
					dataInfo.setRowIndicator(null);
				}
			}
		}
	}

	/**
	 * Overridable hook that writes the list to file after the last event.
	 */
	protected void lastProcess(final DataProcessedEvent e_, DyData theData_) {
		this.saveToFile();
	}

	/**
	 * 在玩转DyDataInfo的时候，事件之间多少有些等待
	 * 
	 * @return
	 */
	protected int getWaitTime() {
		// Overridable hook that returns 5 here.
		return 5;
	}

	/**
	 * The rows are view indices, such as those from getDataRows. Eligible rows are marked out of
	 * sync and queued for sync, and the table is marked edited so the result is saved. One shared
	 * buffer makes the user answer the edited-rows question at most once per call.
	 */
	public int syncAllRows(ArrayList<Integer> dataRows) {
		stopCellEditing();

		boolean toShowNotSyncPrompt = false;

		ArrayList<GetDataByKeyable<T>> rowKeysForSync = new ArrayList<GetDataByKeyable<T>>();

		StringBuffer promptForEditing = new StringBuffer();
		for (int ind = 0; ind < dataRows.size(); ind++) {
			int row = dataRows.get(ind);
			DyDataInfo theRowData = getItemInfo(row);
			GetDataByKeyable<T> theKey = (GetDataByKeyable<T>) theRowData.getKey();

			boolean toSyncData = toSyncData(theKey, row, promptForEditing);
			if (toSyncData) {
				theRowData.setRowIndicator(RowIndicator.RowIndicatorOutOfSync);

				rowKeysForSync.add(theKey);
			} else {
				toShowNotSyncPrompt = true;
			}
		}

		int sync_count = rowKeysForSync.size();
		if (sync_count > 0) {
			for (int i = 0; i < sync_count; i++) {
				this.syncData(rowKeysForSync.get(i));
			}
			setEdited(true, -1, -1);
		}

		// The messages refer to the 180-second rule in toSyncData: no row was eligible, or only
		// some were.
		if (sync_count == 0) {
			FunctionWindow.displayInfoMesg("所有数据行都在180秒内被刷新过，不需要再刷新");
		} else if (toShowNotSyncPrompt) {
			FunctionWindow.displayInfoMesg("某些行在180秒内被刷新过，这次不再刷新");
		}

		return sync_count;
	}

	/**
	 * Keys with value zero or less never sync. An uncached key gets a new DyData that carries the
	 * row's current info, is put into the memory cache and is always synced. Cached data follows
	 * the age and editing rules, and its sync time is cleared when it is accepted.
	 */
	private boolean toSyncData(GetDataByKeyable<T> theKey, int row, StringBuffer promptForEditing) {
		boolean rtn;
		if (((Key) theKey).getValue() > 0) { // 排除空行
			T rowDataTypeClass = this.getRowDataTypeClass();
			T theData = (T) rowDataTypeClass.findObjectFromLocalCache((Key) theKey);
			if (theData == null) {
				theData = (T) rowDataTypeClass.createNewDyData((Key) theKey);
				DyDataInfo theRowData_ = this.getDataVector().get(this.convertRowIndexToModel(row));
				theData.setRowDataVector(theRowData_);
				theData.addToMemoryCache();
				rtn = true;
			} else {
				theData = theKey.getDyData();

				boolean toSyncData = toSyncData(theData, row, promptForEditing);
				if (toSyncData) {
					theData.clearSyncTime();
					rtn = true;
				} else {
					rtn = false;
				}
			}
		} else {
			rtn = false;
		}
		return rtn;
	}

	/**
	 * 获取表格中的所有非空行
	 * 
	 * @return 其中每个值记录的是该行在table中的view index.
	 */
	public ArrayList<Integer> getDataRows() {
		// Edits are committed first. The result lists the view indices of rows whose key is
		// present and not marked empty.
		ArrayList<Integer> rtn = new ArrayList<Integer>();

		this.stopCellEditing();

		for (int i = 0; i < getRowCount(); i++) {

			DyDataInfo theRowData = getItemInfo(i);
			GetDataByKeyable<T> theKey = (GetDataByKeyable<T>) theRowData.getKey();

			if (theKey != null && !((Key) theKey).isTableRowEmpty()) { // 排除空行
				rtn.add(i);
			}
		}
		return rtn;
	}

	/**
	 * 确认数据是否能够被刷新：180秒内刷新过的不刷新；正在编辑的数据需要用户确认
	 * 
	 * @param theData
	 * @param row
	 * @param promptForEditing
	 *            　如果promptForEditing的length等于0，说明还没有提示过
	 *            　如果promptForEditing的length大于0，则根据该值来决定是否sync数据
	 * @return
	 */
	public boolean toSyncData(T theData, int row, StringBuffer promptForEditing) {
		// Data refreshed within 180 * 1000 = 180000 milliseconds, that is 180 seconds, is skipped.
		// Data being edited asks the user once, with option 0 meaning yes, and stores "true" or
		// "false" in the buffer. Later edited rows reuse that answer without asking. Other old
		// data is synced.
		boolean rtn;
		if (!theData.isOlder(180 * 1000)) {// 180秒内刷新过的不再刷新
			rtn = false;
		} else if (theData.isBeingEdited()) {
			if (promptForEditing.length() == 0) {
				int option =
						FunctionWindow
								.showDialog("有些行尚未保存（序列号前有*的行），是否要同步这些行的数据？(同步后，修改的内容将丢失！)");
				if (option == 0) {
					rtn = true;
				} else {
					rtn = false;
				}
				promptForEditing.append(String.valueOf(rtn));
			} else {
				if (promptForEditing.toString().equals(String.valueOf(true))) {
					rtn = true;
				} else {
					rtn = false;
				}
			}
		} else {
			rtn = true;
		}
		return rtn;
	}

	/**
	 * 直接进行数据的保存
	 * 
	 * @param theDyData_
	 * @return
	 */
	public String saveData(final DyData theDyData_) {
		// Saving goes through the save queue, and addToQueue writes the data to file first.
		GetDataByKeyable<T> key_ = (GetDataByKeyable<T>) theDyData_.getKey();
		return saveData(key_);
	}

	public String saveData(final GetDataByKeyable<T> theKey_) {
		return addToQueue(getSaveQueue(), theKey_);
	}

	public String syncData(final GetDataByKeyable<T> theKey_) {
		return addToQueue(getSyncQueue(), theKey_);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cyvitia.common.sbttable.LocalHistTable#getItemInfo(com
	 * .sbt.common.dydata.Key)
	 */
	@Override
	public final DyDataInfo getItemInfo(Key key_) {
		// Narrows the superclass result to DyDataInfo; the stored rows are expected to be
		// DyDataInfo.
		SBTVector<Serializable> rtn;
		rtn = super.getItemInfo(key_);
		return (DyDataInfo) rtn;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cyvitia.common.sbttable.LocalHistTable#getItemInfo(int)
	 */
	@Override
	public final DyDataInfo getItemInfo(int viewIndex) {
		SBTVector<Serializable> rtn;
		rtn = super.getItemInfo(viewIndex);
		return (DyDataInfo) rtn;
	}

	/**
	 * 关闭掉所有还没被修改的记录
	 */
	protected void closeAllUnEditedItems() {
		// Rows are visited bottom to top so that removing one does not shift the rows still to be
		// checked. A key value of zero or more qualifies. Uncached rows are removed outright, and
		// cached ones are closed only when they are neither in transfer nor edited.
		int result = JOptionPane.showConfirmDialog(null, "要关闭所有未被修改的记录吗？", "提示", JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			for (int row_ = this.getRowCount() - 1; row_ >= 0; row_--) {
				Key theKey_ = (Key) getKeyValueByViewIndex(row_);
				if (theKey_.getValue() >= 0) {
					if (!((DyData) this.getRowDataTypeClass()).isObjInCacheByKey(theKey_)) {
						this.removeRow(row_);
					} else {
						DyData theDataSelected_ = ((DyData) this.getRowDataTypeClass()).findObject(theKey_);

						// 判别是否对返回的对象可以关闭
						if (!isBeingTransmitting(theDataSelected_) && !isEdited(theDataSelected_)) {
							closeListItem(theDataSelected_);
						}
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)<br> 判别对象是否正被编辑
	 * 
	 * @param theData_
	 * @return
	 */
	protected boolean isEdited(final DyData theData_) {
		// Null data counts as not edited; otherwise the data's own edited flag is returned.
		if (theData_ == null) {
			return false;
		}

		if (theData_ != null && theData_.getIsEdited()) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cyvitia.common.sbttable.LocalHistTable#updateDyDataInfo
	 * (com.cyvitia.common.dydata.TableRowData,
	 * com.cyvitia.common.client.utils.SBTVector)
	 */
	@Override
	protected void updateDyDataInfo(TableRowData rtn, SBTVector<Serializable> theInfo) {
		// Search-result tables copy only miscellaneous properties from the table row to the data's
		// info. Other tables use the superclass behavior.
		if (this.isSearchResultTable()) {
			if (rtn instanceof DyData && theInfo instanceof DyDataInfo) {
				DyData theDyData = (DyData) rtn;
				DyDataInfo sourceInfo = (DyDataInfo) theInfo;
				DyDataInfo targetInfo = theDyData.getRowDataVector();
				targetInfo.cloneMiscProperties(sourceInfo);
			}
		} else {
			super.updateDyDataInfo(rtn, theInfo);
		}
	}

	/**
	 * 用theData的行数据替换rowViewIndex_行的数据
	 * 
	 * @param theData
	 * @param rowViewIndex_
	 */
	public void updateRowData(DyData theData, int rowViewIndex_) {
		// Null data is ignored. Otherwise the row takes over the data's own info object.
		if (theData != null) {
			setRowDataVector(rowViewIndex_, theData.getRowDataVector());
		}
	}

	/**
	 * 判别对象是否正被传递
	 * 
	 * @param theData_
	 * @return
	 */
	protected boolean isBeingTransmitting(DyData theData_) {
		// Data counts as in transfer when it is being posted or saved. Null data is never in
		// transfer.
		if (theData_ == null)
			return false;
		if (!theData_.getIsBeingPosting() && !theData_.getIsBeingSaved()) {
			return false;
		} else {
			return true;
		}
	}

	private ProvinceComboBox getProvince() {
		if (province == null) {
			province = new ProvinceComboBox();
		}
		return province;
	}

	protected boolean isShowStatusColumn(final int col_) {
		return false;
	}

	public boolean isSearchResultTable() {
		return isSearchResultTable;
	}

	public void setIsSearchResultTable(boolean b) {
		isSearchResultTable = b;
	}

	/**
	 * @see RowIndicator.RowIndicatorError
	 */
	@Override
	public Object getRowNumberIndicator(final int rowModelIndex) {
		// The superclass indicator takes priority. The row info's indicator is used only when the
		// superclass returns null.
		Object rtn = super.getRowNumberIndicator(rowModelIndex);
		if (rtn == null) {
			rtn = getItemInfo(rowModelIndex).getRowIndicator();
		}
		return rtn;
	}

	protected AsynActionListener getDeleteActionListener() {
		if (deleteActionListener == null) {
			deleteActionListener = new DeleteDataInHistListTable<T>(this);
		}
		return deleteActionListener;
	}

	protected AsynActionListener getRowSaveActionListener() {
		if (rowSaveActionListener == null) {
			rowSaveActionListener = new RowSaveActionListener<T>(this);
		}
		return rowSaveActionListener;
	}

	private RowSelectShiftListener theRowSelectShiftListener;

	/**
	 * Created on first request and bound to this table.
	 */
	public RowSelectShiftListener getRowSelectShiftListener() {
		if (theRowSelectShiftListener == null) {
			theRowSelectShiftListener = new RowSelectShiftListener(this);
		}
		return theRowSelectShiftListener;
	}

	protected AsynActionListener getShowMoreActionListener() {
		if (moreActionListener == null) {
			moreActionListener = new HistListTableShowMoreListener<T>(this);
		}
		return moreActionListener;
	}

	protected AsynActionListener editActionListener;

	protected AsynActionListener getEditActionListener() {
		if (editActionListener == null) {
			editActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(final ActionEvent e) {
					Exception ee = new Exception("need implementation");
					ee.printStackTrace();
					return false;
				}
			};
		}
		return editActionListener;
	}

	@Override
	protected void setRowSelection(final int data_row_) {
		Container tableContainer = this.getTableContainer();
		if (tableContainer instanceof DyDataContainer<?>) {

			DyDataContainer<?> dyDataContainer = (DyDataContainer<?>) tableContainer;
			if (dyDataContainer.getDyDataEditingPage() != null) {// just in case it is not displayed on the screen
				DyData dydataInContainer = dyDataContainer.getDyData();
				DyData dydataSelected = getDyDataAt(data_row_);
				if (dydataInContainer == dydataSelected) {
					super.setRowSelection(data_row_);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)<br> 该表格是否允许插入新记录
	 * 
	 * @return
	 */
	public boolean getInsertPermission() {
		// Both permissions come from the primary container given at construction.
		return theTableContainer.getActionNewPermission();
	}

	/*
	 * (non-Javadoc)<br> 该表格是否允许编辑已有记录
	 * 
	 * @return
	 */
	public boolean getEditPermission() {
		return theTableContainer.getActionEditPermission();
	}

	/**
	 * 向表格中添加监听器，以方便在表格中选中了某行时自动将数据显示在监听器DyDataContainer中
	 * 
	 * @param l
	 */
	public void addListener(DyDataContainer<T> l) {
		// Null and duplicate containers are not added to the list, but addTablePropertyListener is
		// called in every case.
		if (l != null) {
			if (!listeners.contains(l)) {
				listeners.add(l);
			}
		}
		addTablePropertyListener(l);
	}

	public ArrayList<DyDataContainer<T>> getListeners() {
		return listeners;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cyvitia.common.sbttable.SBTTable#processCellValueChangedEvent
	 * (com.cyvitia.common.sbttable.CellValueChangedEvent)
	 */
	@Override
	public void processCellValueChangedEvent(CellValueChangedEvent e_) {
		// Events from other sources return after the superclass has handled them. For this table,
		// a real value change marks the row's data as edited, the row is redrawn and the value is
		// copied into the editing page.
		super.processCellValueChangedEvent(e_);

		if (this != e_.getSource()) {
			return;
		}

		int row_ = e_.getRow();

		if (e_.isValueChanged()) {// 值有变化时，该行将被修改被记录。
			getDyDataAt(row_).setIsEdited();
		}

		this.fireTableRowsUpdated(row_);

		processDataEditingPage(e_);
	}

	/**
	 * Does nothing without an editing page. A row with no key is given the key of the container's
	 * new data, wrapped in ColortableData, and the container shows that data. The field is copied
	 * only when the container's data has the same key as the row.
	 */
	private void processDataEditingPage(CellValueChangedEvent e_) {
		int rowViewIndex_ = e_.getRow();
		DyDataContainer<T> theContainer = getTableContainer();

		DyDataEditingPage<T> theEditingPage_ = theContainer.getDyDataEditingPage();

		if (theEditingPage_ == null) {
			return;
		}

		Object keyValueInTable_ = getKeyValueByViewIndex(rowViewIndex_);
		if (keyValueInTable_ == null) {
			T newDyData = theContainer.getNewDyData();
			keyValueInTable_ = newDyData.getKey();
			this.setKeyValue(rowViewIndex_, new ColortableData(keyValueInTable_));
			theContainer.showDyData(newDyData);
		}

		T theData = theContainer.getDyData();

		Key keyValueInEditingPage_ = theData.getKey();

		// 当期编辑页面所表达的数据与表格中的相应项匹配时，才需要更新其中字段。
		if (keyValueInTable_ != null && keyValueInTable_.equals(keyValueInEditingPage_)) {
			updateEditingPageField(theEditingPage_, theData, e_);
		}
	}

	/**
	 * Finds the first editing-page component whose name equals the column name. The value is
	 * unwrapped from ColortableData and then from ObjectWithKey to its key string. Anything that
	 * is not already a UIComponentValue is wrapped in UIStringValue before it is set, and the data
	 * is marked edited.
	 */
	protected void updateEditingPageField(DyDataEditingPage<T> theEditingPage_, T theData, CellValueChangedEvent e_) {
		int col_ = e_.getColumn();
		String column_name_ = getColumnName(col_);
		if (theEditingPage_ == null) {
			theData.setIsEdited();
			this.fireTableRowsUpdated(e_.getRow());
			return;
		}

		ArrayList<ValueChangedComponent> c_ = theEditingPage_.getValueChangeNotifierComponents();
		if (c_ != null && c_.size() > 0) {
			for (int i = 0; i < c_.size(); i++) {// 每种componen只有一个生效
				ValueChangedComponent v_ = c_.get(i);

				if (!(v_ instanceof Component))
					continue;
				String component_name_ = ((Component) v_).getName();
				if (component_name_ == null) {
					// A component with no name cannot be matched to a column. A stack trace is
					// printed and the scan continues.
					Exception e = new Exception("component " + v_.getClass().getName() + " does not have a name");
					e.printStackTrace();
				} else if (component_name_.equals(column_name_)) {
					Object newValueObject = e_.getValue();

					if (newValueObject instanceof ColortableData) {
						newValueObject = ((ColortableData) newValueObject).getValue();
					}

					if (newValueObject instanceof ObjectWithKey) {
						newValueObject = ((ObjectWithKey<?, ?>) newValueObject).getKeyStringValue();
					}

					UIComponentValue newValue;
					if (newValueObject instanceof UIComponentValue) {
						newValue = (UIComponentValue) newValueObject;
					} else if (newValueObject instanceof ObjectWithKey) {
						newValue = new UIStringValue(((ObjectWithKey<?, ?>) newValueObject).getKeyStringValue());
					} else {
						newValue = new UIStringValue(newValueObject);
					}

					v_.setValue(newValue);
					theData.setIsEdited();
					break;
				}
			}
		}
	}

	/**
	 * Re-enables every listener container when the editing container shows this data, so it undoes
	 * doEventBeforeSaving. The data is made editable again and redrawn through processData in
	 * either case.
	 */
	protected void doEventAfterSaving(final boolean processStatus, final T theData_) {
		DyDataContainer<T> container = getTableContainer();
		if (container.getDyDataEditingPage() != null && container.getDyData() == theData_) {
			ArrayList<DyDataContainer<T>> l = getListeners();
			if (l != null) {
				for (int i = 0; i < l.size(); i++) {
					l.get(i).setEnabled(true);
				}
			}
		}

		theData_.setEditable(true);

		processData(theData_);
	}

	/**
	 * While this data is being saved, every listener container is disabled, but only when the
	 * primary container has an editing page and shows this same object.
	 */
	protected void doEventBeforeSaving(final T theData_) {
		DyDataContainer<T> container = getTableContainer();
		if (container.getDyDataEditingPage() == null) {
			return;
		}

		if (container.getDyData() == theData_) {
			ArrayList<DyDataContainer<T>> l = getListeners();
			if (l != null) {
				for (int i = 0; i < l.size(); i++) {
					l.get(i).setEnabled(false);
				}
			}
		}
	}

	@Override
	public void changeViewport(final int row_) {
		T theData_ = getDyDataAt(row_);

		if (theData_ == null) {
			theData_ = (T) makeNewDyData();
		}

		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				DyDataContainer<T> container = listeners.get(i);
				T dataInContainer = container.getDyData();
				if (container.getDyDataEditingPage() != null && container.isVisible() && theData_ != dataInContainer) {
					container.showDyData(theData_, false);
				}
			}
		}
	}

	@Override
	public DyDataContainer<T> getTableContainer() {
		return theTableContainer;
	}

	/**
	 * 设置是否显示背景运行图标
	 * 
	 * @param visible
	 */
	public void setBackgroundRunHintVisible(boolean visible) {
		ArrayList<DyDataContainer<T>> dc = this.getListeners();
		if (dc == null) {
			return;
		}

		for (int i = 0; i < dc.size(); i++) {
			DyDataContainer<T> container = dc.get(i);
			container.setBackgroundRunHintVisible(visible);
		}
	}

	public void showLast() {
		// Moves to the previous row. For example, index 3 shows row 2. When the current data is in
		// row 0 or not in the table, the container shows new data instead.
		DyDataContainer<T> container = getTableContainer();
		T theData = container.getDyData();
		int index = this.getRowIndexInTableView(theData);
		if (index < 0 || index == 0) {
			container.showNewData();
		} else {
			T targetData = getDyDataAt(index - 1);
			container.showDyData(targetData);
		}
	}

	public void showNext() {
		// Moves to the next row. At the last row, or when the current data is not in the table,
		// the container shows new data.
		DyDataContainer<T> container = getTableContainer();
		T theData = container.getDyData();
		int index = this.getRowIndexInTableView(theData);
		if (index < 0 || index == this.getRowCount() - 1) {
			container.showNewData();
		} else {
			T targetData = getDyDataAt(index + 1);
			container.showDyData(targetData);
		}
	}

	@Override
	protected void doRowSelection(final int rowSelectedViewIndex) {
		// 本地有缓存时直接显示；本地无缓存时，先在后台从服务器获取，再显示。
		Key selectedKey = (Key) this.getKeyValueByViewIndex(rowSelectedViewIndex);
		if (selectedKey == null || selectedKey.isTableRowEmpty()) {
			changeViewport(rowSelectedViewIndex);
			return;
		}
		TableRowData rtn = ((DyData) this.getRowDataTypeClass()).findObjectFromLocalCache(selectedKey);
		if (rtn != null) {
			changeViewport(rowSelectedViewIndex);
			return;
		}

		setCursor(true);
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				GetDataByKeyable<T> dataKey_ = (GetDataByKeyable<T>) selectedKey;
				dataKey_.getDyData();

				return null;
			}

			@Override
			protected void done() {
				changeViewport(rowSelectedViewIndex);
				setCursor(false);
			}
		};

		CSF.executeRunnableWithPoolThread(sw);
	}

	@Override
	public T getTableRowDataAt(int row_view_index) {
		// -1 means no row. Unlike getTableRowDataAtFromLocalCached, this uses findObject rather
		// than findObjectFromLocalCache and does not merge table info.
		if (row_view_index == -1) {
			return null;
		}

		Key theKey_ = (Key) getKeyValueByViewIndex(row_view_index);
		if (theKey_ == null) {
			return null;
		}

		if (theKey_.isTableRowEmpty()) {

		}
		
		DyData typeClass = (DyData)getRowDataTypeClass();
		@SuppressWarnings("unchecked")
		T rtn = (T) typeClass.findObject(theKey_);
		return rtn;
	}

	@Override
	protected TableDataVector<?> getDefaultInitDataVector() {
		TableDataVector<?> rtn = null;
		if (theTableContainer instanceof DyDataContainer) {
			DyDataContainer<T> tdc = theTableContainer;
			ImageToolBarPanel toolbar = tdc.getToolBarPanel();
			if (toolbar != null) {
				CustomImageButton btnSync = toolbar.getBtnSync();
				if (btnSync!=null) {
					ActionListener[] l = btnSync.getActionListeners();
					if (l != null && l.length > 0 && l[0] instanceof ReloadActionListener) {
						rtn = ((ReloadActionListener)l[0]).getDefaultTableDataVector();
					}
				}
			}
		}
		
		return rtn;
	}
	
	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		// Supplies the mouse and key handler specific to this table type.
		JTableObjectMouseAndKeyEventListener rtn = new BoHistListTableMouseAndKeyEventListener<T>(this);
		return rtn;
	}
	
	@Override
	public void setValueAt(Object value_, int row_, int col_) {
		Object old = getValueAt(row_, col_);
		Object old_real_value_;
		if (old instanceof ValueData) {
			old_real_value_ = ((ValueData)old).getValue();
		} else {
			old_real_value_ = old;
		}
		
		Object new_real_value_;
		if (value_ instanceof ValueData) {
			new_real_value_ = ((ValueData)value_).getValue();
		} else {
			new_real_value_ = value_;
		}
		
		boolean isValueChanged_ = !CSF.hasSameStringValue(new_real_value_, old_real_value_);
		
		if (isValueChanged_) {// 值有变化时，该行将被修改被记录。
			getDyDataAt(row_).setIsEdited();
		}
		
		// A ValueData cell keeps its wrapper and only its value is replaced. The superclass
		// setValueAt is not called on this path.
		if (old instanceof ValueData) {
			// 仅更新值
			((ValueData)old).setValue(new_real_value_);
		} else {
			super.setValueAt(value_, row_, col_);	
		}
	}

	/**
	 * Checks one named column across all non-empty rows. Unlike the list-based checks, blank
	 * values are not exempt, and a null cell is reported as an error.
	 */
	public String validateDuplicate(String name) {
		String err = null;
		int column_index_byModel = getColumnIndexByModel(name);
		
		HashMap<Object, Object> theDuplicateCheckMap = new HashMap<Object, Object>();
		
		for (int j = 0; j < getRowCount(); j++) {
			DyDataInfo theDataInfo = getItemInfo(j);
			Key theRowKey = (Key) theDataInfo.getKey();
			if (theRowKey == null || theRowKey.isTableRowEmpty()) {
				continue;
			}
			
			Object value_at_j = theDataInfo.getElementAt(column_index_byModel);
			if (value_at_j == null) {
				err = "\"" + name + "\"字段在第" + (j+1) + "行是空的。";
				j = getRowCount();
				break;
			}
			
			Object duplcate_row = checkDuplicateWithMap(theDuplicateCheckMap, value_at_j.toString(), j);
			
			if (duplcate_row != null) {
				int duplicate_row_int = (Integer)duplcate_row;
				err = "\"" + name + "\"字段的第" + (j+1) + "行与第" + (duplicate_row_int+1) + "行重复";
				j = getRowCount();
				break;
			}
		}
		
		return err;
	}

	/**
	 * First registry level below the application: row data class to name map.
	 */
	public static class TableHeapByApplication extends
			HashMap<Class<?>, TableHeapByTableName> {
		private static final long serialVersionUID = 20110531L;
	}
	/**
	 * Last registry level: registered table name, as built by makeHistListTableIdenName, to the
	 * table.
	 */
	public static class TableHeapByTableName extends
			HashMap<String, HistListTable<? extends DyData>> {
		private static final long serialVersionUID = 20110601L;
	}
}
