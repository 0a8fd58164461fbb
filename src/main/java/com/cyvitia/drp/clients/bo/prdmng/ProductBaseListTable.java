/*
 * Searchable, history-backed table of ProductBaseBean rows for one base-data code type, read from
 * its ProductBasePanel container. Its rows come from all codes of that type, sorted by name, with
 * each bean's row info refreshed before its row vector is added. A name or code left blank keeps a
 * row out of the save queue. After each saved, processed or deleted row, the table refreshes the
 * static colour, size or material selector for the row's type (102, 101 or 108). lastProcess also
 * refreshes the group table's editing window for that type.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.HistListData;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBaseGroup;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.LocalHistTableChangedEvent;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.report.ColorSelecter;
import com.cyvitia.drp.clients.report.ProductCodeSelecter;
import com.cyvitia.drp.clients.report.SizeSelecter;

/**
 * 相当于ProductBaseBean的List，其行都是ProductBaseBean
 *
 * @param <T>
 */
public class ProductBaseListTable<T extends ProductBaseBean> extends ShowSearchableHistListTable<T> {
	private final static ColorSelecter COLOR_SELECTER_INSTANCE   = new ColorSelecter();
	private final static SizeSelecter  SIZE_SELECTER_INSTANCE    = new SizeSelecter();
	private final static MaterialSelecter  MATERIAL_SELECTER_INSTANCE    = new MaterialSelecter();
	
	public ProductBaseListTable(ProductBasePanel<T> productBasePanel,T typeClass) {
		// The title is the base-data name for the panel's code type followed by " 表".
		super(ProductBaseMgrContainer.getProductBaseName(productBasePanel.getTcode_type())+ " 表" ,typeClass, productBasePanel);
		init();
	}
	/**
	 * 返回本Table所在的ProductBasePanel的基础数据类型
	 * 
	 * @return
	 */
	public int getTcode_type() {
		return ((ProductBasePanel<T>)this.getTableContainer()).getTcode_type();
	}
	
	private void init() {
		//设置表格是否具有SearchResult功能,以便实现基于日期的定期刷新
		this.setIsSearchResultTable(true); 
		//将BTable视作普通的二维表格数据显示
		this.setTitle(getAllColumns());
		//暂时不允许编辑
		this.setEditable(false);
		// The default row count of 21 is set after the title and editability.
		default_row_number = 21;

	}

	//===========处理本业务实体专用的回调函数=============
	/**
	 * 与此Table对应的数据内容必须实现ICacheableData该接口，所以data的真实类型在这里得到了强制
	 * 转换
	 */
	@SuppressWarnings("unchecked")
	public final T makeNewDyData() {
		// The new bean takes its type from the row-type prototype, so new rows match this table's
		// code type.
		T typeClassObject_ =  getRowDataTypeClass();
		T rtn = (T)typeClassObject_.createNewDyData();
		rtn.initType(typeClassObject_.getType());
	    return rtn;
	}
	
	protected void lastProcess(DataProcessedEvent e_,final DyData theData_){
		// Types 101, 102 and 108 refresh the shared size, colour and material group editing
		// windows, so group editors list current members.
		if(getTcode_type()==101) {
			ProductBaseGrpListTable.SizeGroupEditingWindow.refresh();
		}
		else if(getTcode_type()==102) {
			ProductBaseGrpListTable.ColorGroupEditingWindow.refresh();
		}
		else if(getTcode_type()==108) {
			ProductBaseGrpListTable.MaterialGroupEditingWindow.refresh();
		}
	}
	/**
	 * 在table初始化的时候将会读取的数据，这些数据将会被表格设置为初始数据
	 * 但是如果List过长，本方法会导致程序被Block较长的时间
	 * 
	 * @return
	 */
	protected TableDataVector<?> getDefaultInitDataVector() {
		// Fills the history list's own data vector in place, then returns it as the initial data.
		HistListData<T> listData = getHistListData();
		HistTableDataVector<T> rtn = listData.getDataVector();
		populateHistTableDataVector(rtn);
		return rtn;
	}
	protected DyData makeObjectFromLocalCache(Key theKey) {
		ProductBaseBean rtn = 
			(ProductBaseBean) ((ProductBaseBean)super.getRowDataTypeClass()).makeObjectFromLocalCache(theKey);
		//必须对TYPE进行重新设置，因为操作员可能被要求修改TYPE进行数据显示
		rtn.setType(getTcode_type());
		return rtn;
	}

	public void populateHistTableDataVector(HistTableDataVector<?> rtn) {
		//获得所有当前类型的所有有效的的ProductBaseBeanKey
		rtn.clear();
		ProductBaseGroup vec = SBTCode.getTheInstance().getAllFashionByType(this.getTcode_type());
		if(vec!=null && vec.size() > 0) {
			//将vec按照CodeName进行排序
			vec.doSort();
			for(int i = 0; i < vec.size(); i++) {
				SBTCodeBeanKey key = vec.get(i);
				//如果没有强制转为ProductBaseBeanKey，下面的调用会引出真正的数据 
				ProductBaseBean theBaseBean = (ProductBaseBean) key.getDyData();
				// Each bean's row info is refreshed before its row vector is read, so group beans
				// are converted before their row is added.
				theBaseBean.updateRowInfo();
				rtn.add(theBaseBean.getRowDataVector());  
			}
		}		
		
	}
	/**
	 * 由子类决定表格的列标题
	 * @param theColumn_
	 */
	protected void resetColumnName(JTableColumn theColumn_) {
		// The "说明" and "备注" column titles come from overridable getters, so subclasses can rename
		// them; other columns use the parent naming.
		String column_name = theColumn_.getColumnName();
		if(column_name.equals("说明")) {
			theColumn_.setColumnName(getDescTitle());
		}
		else if(column_name.equals("备注")) {
			theColumn_.setColumnName(getMemoTitle());
		}
		else {
			super.resetColumnName(theColumn_);
		}			
	}
	protected String getDescTitle() {
		return "说明";
	}
	protected String getMemoTitle() {
		return "备注";
	}
	/**
	 * 返回当前选中行的数据主键，如果没有选中则返回空
	 * @return
	 */
	public Key  getSelectItemKey() {
		int row = this.getSelectedRow();
		if(row== -1) return null;
		// Reads the key from the row's "KEY_COLUMN_NAME" model column, so it works even when that
		// column is hidden or moved.
		return  (Key)this.getValueAtColumnModelIndex(row, this.getColumnIndexByModel("KEY_COLUMN_NAME"));
	}
	

		
	/**
	 * 设置新建的DyDataBean系列的Table的列显示和不显示的初始模式,1对快速批量输入来说比较有用
	 * @param theColumn_
	 * @return true表明这列默认显示，否则默认隐藏
	 */
	protected boolean isColumnVisibleByDefault(JTableColumn theColumn_) {//备注
		String columnName_ = theColumn_.getColumnName();
		// The memo column, matched by its possibly renamed title, is hidden by default.
		if (columnName_.compareTo(this.getMemoTitle()) == 0) return false;
		return super.isColumnVisibleByDefault(theColumn_);
	}	

	protected boolean checkDataAddToSavingQueue(DyData theData_) {
		//检查名字和编号是否都不为空
		ProductBaseBean pb = (ProductBaseBean) theData_;
		// A blank name or code keeps the row out of the save queue before any parent check runs.
		if(GF.isBlank(pb.getName()) || GF.isBlank(pb.getCode())) return false;
		return super.checkDataAddToSavingQueue(theData_);
	}
	
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		this.addRowSaveButtonToActionRender(render);
		this.addCloseButtonToActionRender(render);
	}
	protected void finishProcessDyData(DataProcessedEvent e_, T theData_, boolean rtnStatus_) {
		// The parent handling runs first, then the selector for this row's type is refreshed.
		super.finishProcessDyData(e_, theData_, rtnStatus_);
		updateGroupListTable(theData_);
	}
	
	public void firePropertyChanged(TableRowData theDataSelected_,
			LocalHistTableChangedEvent.RowChangedType changeType_) {
		super.firePropertyChanged(theDataSelected_, changeType_);
		// Only row deletions refresh the selector; other row changes reach it through
		// finishProcessDyData.
		if(changeType_==LocalHistTableChangedEvent.RowChangedType.DELETE) {
			updateGroupListTable((ProductBaseBean) theDataSelected_);
		}
	}
	//----------------------------
	private void updateGroupListTable(ProductBaseBean theProductBaseBean) {
		// Codes 102, 101 and 108 refresh the colour, size and material selectors. Any other type
		// refreshes nothing.
		int code_type = theProductBaseBean.getType();
		ProductCodeSelecter<?> codeSelecter = null;
		if(code_type == 102) {
			codeSelecter = COLOR_SELECTER_INSTANCE;
		}
		else if(code_type == 101) {
			codeSelecter = SIZE_SELECTER_INSTANCE;
		}
		else if(code_type == 108) {
			codeSelecter = MATERIAL_SELECTER_INSTANCE;
		}
		if(codeSelecter != null) {
			codeSelecter.refresh();
		}		
	}

	private final static long serialVersionUID = 20070131L;

}
