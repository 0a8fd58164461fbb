/*
 * Column model that exposes its internal column vector, can insert a JTableColumn at a chosen
 * position, and uses SBTListSelectionModel for column selection.
 */
package com.cyvitia.common.sbttable;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * SBTTableColumnModel is TableColumnModel.
 */ 

public class SBTTableColumnModel extends DefaultTableColumnModel {

	private static final long serialVersionUID = 20070131L;

	@SuppressWarnings("unchecked")
	public Vector<TableColumn> getTableColumns(){
		return this.tableColumns;
	}
	
	@SuppressWarnings("unchecked")
	public void addColumn(JTableColumn aColumn,int index) {
	 if (aColumn == null) {
           throw new IllegalArgumentException("Object is null");
        }

        // An index greater than the column count makes Vector.insertElementAt throw.
        tableColumns.insertElementAt(aColumn,index);
        // Listening for the column's property changes lets the model react to width changes.
        aColumn.addPropertyChangeListener(this);
        // Setting -1 marks the cached total width as stale, so it is recomputed on the next
        // request.
        totalColumnWidth = -1;

        // Post columnAdded event notification.
        fireColumnAdded(new TableColumnModelEvent(this, 0, getColumnCount() - 1));
	}

	/** 
	 * Create an instance of SBTListSelectionModel to override DefaultListSelectionModel.
	 */ 
	@Override
    protected ListSelectionModel createSelectionModel() {
        // Column selection uses SBTListSelectionModel instead of the default selection model.
        return new SBTListSelectionModel();
    }
}
