/*
 * Base for a table column whose cell values are computed from other columns of the same row.
 * setValues binds the column identifiers, which resolves this column's index by name, then binds
 * the data vector and writes compute(row) into every row. When a source cell is null and belongs
 * to another derived column, getValue computes it on demand and stores it back into the row.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.TableDataVector;

import java.io.Serializable;
import java.util.Vector;

/**
 * 有些列的值需要根据表中的其它列的值生成，这类列称为dervied column
 * 此类用于类类似列
 *
 */
public class DerivedColumn implements Serializable {

  /**
   * Resolved from column_name each time the identifiers are set; it is -1 when no identifiers are
   * bound.
   */
  protected int                     column_index;
  protected final String            column_name;
  protected StatTableColumnIdentifiers columnIdentifiers;
  protected TableDataVector<?>           tableDataVector;
  
  private static final long serialVersionUID = 20100630L;

  public DerivedColumn(String column_name_){
  	column_name = column_name_;
  }

  /**
   * 需要将当前类的column identifiers 和 table  data vector传入，并计算每一行该列的值
   * @param columnIdentifiers_
   * @param tableDataVector_
   */
  public void setValues(StatTableColumnIdentifiers columnIdentifiers_, TableDataVector<?> tableDataVector_) {
    // The identifiers are set first because that call fixes the column_index used when the rows
    // are written.
    setColumnIdentifiers(columnIdentifiers_);
    setTableDataVector(tableDataVector_);
    int rowCount = tableDataVector_.size();
    for (int row = 0; row < rowCount; row ++) {
      Vector rowData = (Vector)tableDataVector.get(row);
      Object value = compute(row);
      rowData.setElementAt(value, column_index);
    }

  }

  public String[] getDerivingColumnNames(){
    return null;
  }

  /**
   * The base version returns the cell already stored, so setValues with this class writes each row
   * back unchanged.
   */
  public Object compute(int row){
    Vector<?> rowData = (Vector)tableDataVector.get(row);
    Object value = rowData.get(column_index);
    return value;
  }

  public String getName() {
    return column_name;
  }

  public String toString() {
    return column_name;
  }

  public StatTableColumnIdentifiers getColumnIdentifiers() {
    return columnIdentifiers;
  }

  public void setColumnIdentifiers(StatTableColumnIdentifiers columnIdentifiers) {
    this.columnIdentifiers = columnIdentifiers;
    column_index = getColumnIndex(column_name);
  }

  public TableDataVector<?> getTableDataVector() {
    return tableDataVector;
  }

  public void setTableDataVector(TableDataVector<?> tableDataVector) {
    this.tableDataVector = tableDataVector;

  }

  protected int getColumnIndex(String column_name){
    int rtn;
    if (columnIdentifiers!=null){
      rtn = columnIdentifiers.getColumnIndex(column_name);
    }else{
      rtn = -1;
    }
    return rtn;
  }

  /**
   * Reads a cell as a float. An Amount or Float gives its float value and null gives 0. Anything
   * else is parsed from its text, so non-numeric text throws NumberFormatException.
   */
  protected float getFloatValue(Vector<?> rowData, int row, Object column, int column_index_){
    Object value = getValue(rowData, row, column, column_index_);
    float rtn;
    if ( value instanceof Amount ) {
      rtn = ((Amount)value).floatValue();
    }else if ( value instanceof Float){
      rtn = ((Float)value).floatValue();
    }else if ( value == null ) {
      rtn = 0f;
    }else{
      rtn = Float.parseFloat(value.toString());
    }
    return rtn;
  }

  protected final Object getValue(Vector rowData, int row, Object column, int column_index_){
    Object value = rowData.get(column_index_);
    // A null cell owned by another derived column is computed with this column's identifiers and
    // data and then stored, so later reads of that row skip the computation.
    if (value==null&&(column instanceof DerivedColumn)){
      DerivedColumn theColumn =(DerivedColumn) column;
      theColumn.setColumnIdentifiers(columnIdentifiers);
      theColumn.setTableDataVector(tableDataVector);
      value = theColumn.compute(row);
      rowData.setElementAt(value, column_index_);
    }
    return value;
  }

}
