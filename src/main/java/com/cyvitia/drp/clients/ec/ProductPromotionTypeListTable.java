/*
 * Lists promotion types in a single-selection table where only the type name shows by default; the
 * id, enabled and operation columns are hidden. A row can be edited only while its enabled value
 * is true. Its mouse and key listener checks for a selected cell in the operation column. When it
 * finds one, it passes that row's id and name to the members window singleton and shows the
 * window. The operation column is drawn as a button labelled "添加产品".
 */
package com.cyvitia.drp.clients.ec;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.SBTButtonTableCellRender;

import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

public class ProductPromotionTypeListTable extends JTableObject {

	public static final String TYPE_ID = "ID";
	public static final String ENABLED = "enabled";
	public static final String TYPE_NAME = "类别名称";
	public static final String OPERATION = "操作";

	private static final long serialVersionUID = 20090714L;

	public ProductPromotionTypeListTable() {
		super("产品促销类别列表");
		init();
	}

	/**
	 * A single selection keeps the members window tied to one type. Hiding columns is turned off,
	 * and the key column is the type id.
	 */
	private void init() {
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setColumnsHidable(false);
		this.setKeyColumnName(TYPE_ID);
	}

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		int ind_ = 0;
		GF.setVectorElement(rtn, TYPE_ID, ind_++);
		GF.setVectorElement(rtn, ENABLED, ind_++);
		GF.setVectorElement(rtn, TYPE_NAME, ind_++);
		GF.setVectorElement(rtn, OPERATION, ind_++);
		return rtn;
	}
	
	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		// The match uses the column's toString rather than getColumnName, unlike the other checks
		// in this class.
		String columnName = theColumn_.toString();
		if(columnName.equals(OPERATION)){
			SBTButtonTableCellRender render = new SBTButtonTableCellRender("添加产品");
			theColumn_.setCellRenderer(render);
		}else{
			super.setColumnRender(theColumn_);
		}
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// The enabled value is found by its model index, so moving columns in the view does not
		// change which value is read. That value must be a non-null Boolean for the cast and
		// unboxing to work. If a row's value is false, every cell in that row is read-only.
		int modelIndex = getColumnIndexByModel(ENABLED);
		Boolean value = (Boolean) getValueAtColumnModelIndex(row, modelIndex);
		if(!value){
			return false;
		}
		return super.isCellEditable(row, col);
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if(columnName_.compareTo(TYPE_ID)==0){
			return false;
		}else if(columnName_.compareTo(ENABLED)==0){
			return false;
		}else if(columnName_.compareTo(OPERATION)==0){
			return false;
		}else {
			return true;
		}
	}

	@Override
	public Container getTableContainer() {
		return this.getParent();
	}

	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		// Only the operation column does anything, and this method returns false in every case.
		return new JTableObjectMouseAndKeyEventListener(this){
			private int rowSelected;
			
			@Override
			public boolean prepareEditingAction(MouseEvent e) {
				// rowSelected is -1 when no row is selected, and then nothing happens.
				rowSelected = getSelectedRow();
				if(rowSelected>=0){
					int column = getSelectedColumn();
					if(column == getColumnIndex(OPERATION)){
						// The key value is cast to Integer, so the id column must hold Integer
						// values. The name comes from the view row and the view column index.
						Integer type_id = (Integer)getKeyValueByViewIndex(rowSelected);
						String type_name = (String)getValueAt(rowSelected, getColumnIndex(TYPE_NAME));
						// The window is a singleton, so opening it for another type replaces the
						// id and the title set before.
						ProductPromotionTypeMembersWindow.getTheInstance().setProductPromotionTypeID(type_id);
						ProductPromotionTypeMembersWindow.getTheInstance().setTitle("促销类别：" + type_name);
						ProductPromotionTypeMembersWindow.getTheInstance().setVisible(true);
					}
				}
				return false;
			}
			
		};
	}
}
