/*
 * Sets up the user list table so password columns are masked and certain columns get special
 * editors. Column setup passes each column through setColumnRender and setEditor, which match on
 * the exact column name. Columns with other names fall through to the searchable list table's
 * defaults.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTPasswordField;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTablePasswordCellRender;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.utils.SelectConfig;

/**
 * 用户列表表格：密码列使用密码渲染器和密码编辑器
 */
public abstract class DyUsersListTable <T extends DyUsers> 
		extends ShowSearchableHistListTable <T> {

	private static final long serialVersionUID = 20070131L;


	public DyUsersListTable(
		String			name_	,
		T				myDyDataClass,
		DyDataContainer	<T>l
		){
		super(name_, myDyDataClass, l, true);
	}


	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// Matches the exact names 密码 and 密码确认; compareTo returning 0 means an exact match, so a
		// name with extra spaces falls to the default renderer.
		if ((columnName_.compareTo("密码")==0) ||
			(columnName_.compareTo("密码确认")==0)) {
			// Both password columns share one renderer instance.
			JTablePasswordCellRender render = JTablePasswordCellRender.INSTANCE;			
			theColumn_.setCellRenderer(render);				
		}
		else {
			super.setColumnRender(theColumn_);
		}
	}
	
	
	@Override
	protected void setEditor(JTableColumn theColumn_) {
		String columnName = theColumn_.getColumnName();
		// The category column edits through a combo box taken from SelectConfig.
		if(columnName.equals("机构类别")){
			SBTComboBox distTypeCombox =
				SelectConfig.getDistTypeComboBox();
			JTableCellEditor backEditor =
				new JTableCellComboBoxEditor(
					this,distTypeCombox);
			theColumn_.setCellEditor(backEditor);
		}
		else if(columnName.equals("密码")){
			// Each password column builds its own SBTPasswordField, so the two columns do not
			// share an editing component.
			SBTPasswordField passwordField =
				new SBTPasswordField();
			JTableCellEditor
				passwordEditor =
				new JTableCellEditor(
					this,passwordField);
			theColumn_.setCellEditor(passwordEditor);
		}
		else if(columnName.equals("密码确认")){
			SBTPasswordField passwordField =
				new SBTPasswordField();
			JTableCellEditor
				passwordEditor =
				new JTableCellEditor(this,passwordField);
			theColumn_.setCellEditor(passwordEditor);
		}
		else {
			super.setEditor(theColumn_);
		}
	}
}
