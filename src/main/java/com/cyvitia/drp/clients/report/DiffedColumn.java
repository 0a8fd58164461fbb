/*
 * Derived column whose cell is the minuend column's value minus the subtrahend column's value,
 * each read as a float and returned as an Amount.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.Amount;

import java.util.Vector;

/**
 * This class marks that the value of a column is Minuend - subtrahend
 *
 */
public class DiffedColumn extends DerivedColumn {



  private int minuend_column_index;
  private int subtrahend_column_index;
  private final DerivedColumn minuend_column;
  private final DerivedColumn subtrahend_column;

  private static final long serialVersionUID = 20100630L;


  public DiffedColumn(String column_name_, DerivedColumn minuend_column_, DerivedColumn subtrahend_column_) {
    super(column_name_);
    subtrahend_column = subtrahend_column_;
    minuend_column = minuend_column_;
  }

  public String[] getDerivingColumnNames(){
    String[] rtn = new String[2];
    rtn[0] = minuend_column.getName();
    rtn[1] = subtrahend_column.getName();
    return rtn;
  }
  public Amount compute(int row){
    // Source cells go through getFloatValue, so a null derived source is computed first and any
    // other null counts as 0. For example, minuend 10.5 and subtrahend 3 give Amount(7.5).
    Vector<?> rowData = (Vector)tableDataVector.get(row);
    float subtrahend = getFloatValue(rowData,row,subtrahend_column,subtrahend_column_index);
    float minuend = getFloatValue(rowData, row, minuend_column, minuend_column_index);
    Amount rtn = new Amount(minuend - subtrahend);
    return rtn;
  }

  public void setColumnIdentifiers(StatTableColumnIdentifiers columnIdentifiers) {
    super.setColumnIdentifiers(columnIdentifiers);
    // Both source indexes are resolved by column name each time the identifiers change, after the
    // base call has set this column's own index.
    minuend_column_index = getColumnIndex(minuend_column.toString());
    subtrahend_column_index = getColumnIndex(subtrahend_column.toString());
  }

  public Object getSubtrahend_column() {
    return subtrahend_column;
  }

  public Object getMinuend_column() {
    return minuend_column;
  }



}
