/*
 * Lays out order item columns across the printable width. format first splits the width among the
 * columns in proportion to their widest text, keeping each column's minimum and maximum. It then
 * gives the rounding leftover to the narrowest column and has every column wrap its values. Each
 * row's height is its tallest cell plus border, padding and spacing, and the column title height
 * is found the same way. Read getRowHeights and getColumnTitleHeightInPixel only after format has
 * run.
 */
package com.cyvitia.drp.clients.utils.print;

import java.util.ArrayList;

public class OrderLayoutFormater {
  private final OrderLayout orderLayout;
  private int BORDER_WIDTH = 1;
  private ArrayList<Integer> rowHeights;
  private int columnTitleHeightInPixel;

  public OrderLayoutFormater(OrderLayout orderLayout_) {
    orderLayout = orderLayout_;
  }

  /**
   * Needs at least one column, since the row count comes from columnsToPrint[0]. Widths are split
   * over the width minus two borders but adjusted to the full width, so the narrowest column also
   * absorbs those two border widths.
   */
  public void format(OrderItemField[] columnsToPrint) {
    int printableAreaWidth = orderLayout.getPrintableWidthInPixel();
    int usable_width = printableAreaWidth - BORDER_WIDTH * 2;
    //简单地计算列宽， 让它们按比例平均分配就可以了，不更多处理换行，再通过简单计算确定每一行的高度是多少
    computeColumnWidths(columnsToPrint, usable_width);
    //调整一下，把那些由于除法运算引起的误差给相加
    adjustColumnWidths(columnsToPrint, printableAreaWidth);
    //再在此列上格式化数据，以知道哪一行有多大的高度
    for (int i = 0; i < columnsToPrint.length; i++) {
      OrderItemField itemField = columnsToPrint[i];
      itemField.formatRowValues();
    }
    //这个时候已经有了数据，也就是知道了行的高度，列的宽度，每一次直接调相关函数就可以了
    ArrayList<Integer> stringHeights = columnsToPrint[0].getRowHeights();
    int rowCount = stringHeights.size();

    this.rowHeights = new ArrayList<Integer>(rowCount);
    OrderLayoutSetting theSetting=this.orderLayout.getOrderLayoutSetting();
    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
      int rowHeight_ = 0;
      for (int col = 0; col < columnsToPrint.length; col++) {
        int aRowHeight_ = columnsToPrint[col].getRowHeightAt(rowIndex);
        if (aRowHeight_ > rowHeight_)
          rowHeight_ = aRowHeight_;
      }
      // Example: a tallest cell of 36 with border 1, padding 2 and spacing 1 gives 36 + 1 + 4 + 2
      // = 43.
      rowHeight_ = rowHeight_ + theSetting.getBorder() +
          OrderLayoutSetting.getTableCellPadding() * 2 +
          OrderLayoutSetting.getTableCellSpacing() * 2;
      rowHeights.add(rowHeight_);
    }
    //再计算列的抬头的高度
    columnTitleHeightInPixel=0;
    for (int i = 0; i < columnsToPrint.length; i++) {
      OrderItemField itemField = columnsToPrint[i];
      int aHeight=itemField.getColumnHeaderHeight();
      if (aHeight>columnTitleHeightInPixel)
        columnTitleHeightInPixel = aHeight;
    }
    columnTitleHeightInPixel = columnTitleHeightInPixel + theSetting.getBorder() +
        OrderLayoutSetting.getTableCellPadding() * 2 +
        OrderLayoutSetting.getTableCellSpacing() * 2;
  }

  public int getColumnTitleHeightInPixel() {
    return this.columnTitleHeightInPixel;
  }

  public ArrayList<Integer> getRowHeights() {
    return this.rowHeights;
  }

  /**
   * Example: width 600 and widest strings 100, 200 and 300 give widths 100, 200 and 300. If the
   * first column's minimum is 150, it gets 150 and the other two share the remaining 450 in a
   * recursive call: 450 × 200/500 = 180 and 450 × 300/500 = 270. Recursion happens only when some,
   * but not all, columns were clamped, and only clamped widths are subtracted from remainingWidth.
   * It stops when no column is clamped or all of them are.
   */
  private void computeColumnWidths(OrderItemField[] columnsToPrint,
                                   int printableAreaWidth) {
    if (printableAreaWidth < 0)
      printableAreaWidth = 0;
    int total=0;
    for (int i = 0; i < columnsToPrint.length; i++) {
      OrderItemField field = columnsToPrint[i];
      int max=field.getStringMaxWidth();
      total+=max;
    }

    ArrayList<OrderItemField> columnsNeedToBeReCalculated = new ArrayList<OrderItemField> ();
    int remainingWidth = printableAreaWidth;
    for (int i = 0; i < columnsToPrint.length; i++) {
      OrderItemField field = columnsToPrint[i];
      boolean isNormalColumn = true;
      int fieldMaxStringWidth=field.getStringMaxWidth();
      // Float division; the int cast truncates, which leaves the small gap handled by
      // adjustColumnWidths.
      float percentage=(float)fieldMaxStringWidth/total;
      int fieldWidth =(int)(printableAreaWidth * percentage); //根据最大字符长度来成比例地分配宽度
      int minWidth = field.getMinColumnWidth(); //最小宽度、最大宽度是必须满足的
      int maxWidth = field.getMaxColumnWidth();
      if (fieldWidth < minWidth) {
        fieldWidth = minWidth;
        isNormalColumn = false;
        remainingWidth -= fieldWidth;
      }
      else if (fieldWidth > maxWidth) {
        fieldWidth = maxWidth;
        isNormalColumn = false;
        remainingWidth -= fieldWidth;
      }
      field.setWidth(fieldWidth);
      if (isNormalColumn)
        columnsNeedToBeReCalculated.add(field);
    }
    //递归调用以得到很好的分配
    if (columnsNeedToBeReCalculated.size() > 0 &&
        columnsNeedToBeReCalculated.size() < columnsToPrint.length) {
      OrderItemField[] array = new OrderItemField[columnsNeedToBeReCalculated.
          size()];
      for (int i = 0; i < array.length; i++) {
        array[i] = columnsNeedToBeReCalculated.get(i);
      }
      computeColumnWidths(array, remainingWidth);
    }
  }

  /**adjustColumnWidths
 * 因为整型的除法原因，仍然有一部分的误差，也就是可能会有一点点的未知的空隙
 * 直接把它附加到最小宽度的那一列，可能会调整其它的宽度稍微多一点点
 * @param columnsToPrint OrderItemField[]
 * @param totalWidth_ int
 */
private void adjustColumnWidths(OrderItemField[] columnsToPrint,
                                int totalWidth_) {
  OrderItemField theSmallestField = columnsToPrint[0];
  int sum_width = 0;
  for (int i = 0; i < columnsToPrint.length; i++) {
    int col_width_ = columnsToPrint[i].getWidth();
    sum_width += col_width_;
    if (col_width_ < theSmallestField.getWidth())
      theSmallestField = columnsToPrint[i];
  }
  int width_diff = totalWidth_ - sum_width;
  theSmallestField.setWidth(theSmallestField.getWidth() + width_diff);
}

}
