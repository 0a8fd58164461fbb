/*
 * Searchable list table of all product dynamic properties, shared under one name. getListTable
 * reuses the table registered under TABLE_NAME for ProductDynaProperty.DUMMY and builds a new one
 * only when none exists. Columns are customised by name. The 是否必须项 column is hidden by default and
 * renders and edits as a check box. The 类型 column edits through the same type combo the edit panel
 * uses. Initial rows come from getAllProductDynaProps, and rows with a blank name are kept out of
 * the saving queue.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JCheckBoxTableCellRender;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.common.transport.DTProductDynaProperty;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.util.Vector;

public class ProductDynaPropListTable extends
		ShowSearchableHistListTable<ProductDynaProperty> {

	private static final long serialVersionUID = 20090424L;

    public static final String TABLE_NAME = "产 品 自 定 义 属 性";

    public static ProductDynaPropListTable getListTable(
            ProductDynaPropContainer l) {
        ProductDynaPropListTable rtn = (ProductDynaPropListTable) HistListTable
                .getHistListTableByName(ProductDynaProperty.DUMMY, TABLE_NAME);
        if (rtn == null) {
            rtn = new ProductDynaPropListTable(l);
        }
        return rtn;
    }

    protected ProductDynaPropListTable(ProductDynaPropContainer l) {
        super(TABLE_NAME, ProductDynaProperty.DUMMY, l);
        init();
    }

    private void init() {
    	setTitle(getAllColumns());// 初始化列表信息
    }

	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		// Each row's action cell gets a save button and a close button.
		addRowSaveButtonToActionRender(render);
		addCloseButtonToActionRender(render);
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn theColumn_){
		String columnName_ = theColumn_.getColumnName() ;
		// Exact name match: compareTo returns 0 only when the two strings are equal.
		if(columnName_.compareTo("是否必须项")==0){
			return false ;
		}
		return super.isColumnVisibleByDefault(theColumn_);
	}
	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName = theColumn_.getColumnName();
		if (columnName.equals("是否必须项")) {
			JCheckBoxTableCellRender render = new JCheckBoxTableCellRender();
			theColumn_.setCellRenderer(render);
		} else {
			super.setColumnRender(theColumn_);
		}
	}

	@Override
	protected void setEditor(JTableColumn theColumn_) {
		// An editor already set on the column is kept, so repeated calls do not replace it.
		if (theColumn_.getCellEditor() != null) {
			return;
		}
		String columnName = theColumn_.getColumnName();
		if (columnName.equals("是否必须项")) {
			SBTCheckBox box = new SBTCheckBox() ;
			JTableCellEditor editor = new JTableCellEditor(this, box);
			theColumn_.setCellEditor(editor);
		} else if(columnName.equals("类型")){
			// The combo editor shows the same type choices as the edit panel's type field.
			SBTComboBox box = SelectConfig.getDynaPropertyTypeComboBox();
			JTableCellEditor editor = new JTableCellComboBoxEditor(this, box);
			theColumn_.setCellEditor(editor);
        } else {
			super.setEditor(theColumn_);
		}
	}

	@Override
    protected boolean checkDataAddToSavingQueue(DyData theData_) {
		ProductDynaProperty pb = ((ProductDynaProperty)theData_) ;
		// A row whose property name is blank by GF.isBlank is refused here, before the base class
		// checks run.
		if(GF.isBlank(pb.getPropertyName())){
			return false ;
		}
		return super.checkDataAddToSavingQueue(theData_);
	}
	@Override
	protected HistTableDataVector<ProductDynaProperty> getDefaultInitDataVector() { //刷新界面上的数据
		HistTableDataVector<ProductDynaProperty> rtn = new HistTableDataVector<ProductDynaProperty>(
				ProductDynaProperty.DUMMY);

		// Reads the property list without calling refreshAllProductDynaProps first, unlike the
		// toolbar's sync action.
		Vector<DTProductDynaProperty> result = ProductDynaProperty.getAllProductDynaProps();
		setDefault_row_number(20);
		// A null result leaves the returned vector empty.
		if (result != null) {
			for (int i = 0; i < result.size(); i++) {
				DTProductDynaProperty dtProperty = result.get(i);
				// Each transport object is wrapped in a new record, and updateRowInfo is called
				// before getRowDataVector. The toolbar's sync action repeats this same conversion.
				ProductDynaProperty property = ProductDynaProperty.getNewInstance(dtProperty);
				property.updateRowInfo();
				rtn.add(property.getRowDataVector());
			}
		}


      return rtn;
    }

	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		// Empty anonymous subclass; it behaves the same as the base listener.
		return new ShowSearchableHistListTableMouseAndKeyEventListener(this) {
		};
	}
}
