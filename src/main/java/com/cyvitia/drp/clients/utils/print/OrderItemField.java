/*
 * Wraps one printable column of order item data. Row values are fetched by column name from
 * PrintItemDataVector, and widths are measured with SBTUIManager. Once a width is set, the header
 * and values are wrapped into lines that give per-row heights. Measurements are cached lazily in
 * fields that start at -1, so setWidth must come before formatRowValues and getColumnHeaderHeight,
 * which cache results wrapped at the current width. Subclasses change the value, the header text
 * or the minimum width text by overriding getValueAt, getColumnHeaderString or
 * getStringForMinColWidComputation.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.transport.CSF;

import java.awt.Font;
import java.util.ArrayList;

/**
 功能：对一个xml layout中的一个Td进行封装
   给出此field的header的显示标题
 */
public class OrderItemField {
  protected final PrintItemDataVector itemPrintData;
  protected final OrderBean printOrder;
  /**
   * Width caches: a value above 0 is reused, and -1 means it has not been computed yet.
   */
  protected int maxStringLen = -1;
  protected int minColumnWidth = -1;
  protected int maxColumnWidth = -1;
  protected int headerStringWidth = -1;
  protected final String name; //列名称，正确使用情况下，就是所对应的元素的名称属性值
  protected int row_index = -1;
  /**
   * Filled together with formatedValues by formatFowAt, one entry per row.
   */
  protected final ArrayList<Integer> rowHeights; //每一行数据的显示高度，可以根据行数猜测
  private final ArrayList<ArrayList<String>> formatedValues; //格式化的数据字符串，初始化时已经根据行数知道其大小

  private Font font; //显示的字体大小，初始化时传递
  private int width_in_pixel = 0; //此列由外部设定
  /**
   * Computed once at the current width; a later setWidth does not refresh it.
   */
  private int columnTitleRowHeight = -1;
  private String width_string = "";

  public OrderItemField(OrderBean printOrder_,
                           PrintItemDataVector printDataVector_, Font font_,
                           String name_) {
    name = name_;
    font = font_;
    printOrder = printOrder_;
    itemPrintData = printDataVector_;
    int printRows = itemPrintData.getPrintRows();
    rowHeights = new ArrayList<Integer> (printRows);
    formatedValues = new ArrayList<ArrayList<String>> (itemPrintData.getPrintRows());
  }

  /**
   * Two fields are equal when they have the same class and the very same printOrder instance,
   * whatever their names. hashCode uses only the class, which keeps equal objects with equal
   * hashes.
   */
  public boolean equals(Object o) {
    if(!this.getClass().equals(o.getClass()))
      return false;
    OrderItemField anotherField = (OrderItemField)o;
    if (this.printOrder == anotherField.printOrder)
      return true;
    else
      return false;
  }

  public int hashCode() {
    return this.getClass().hashCode();
  }

  public Font getFont() {
    return font;
  }

  public void setFont(Font font_) {
    this.font = font_;
  }

  public int getRowCount(){
    return itemPrintData.getPrintRows();
  }

  public int getColumnIndex(){
    try {
      int rtn=itemPrintData.getOrderPrintDataVector().getColumnIndex(name);
      return rtn;
    }
    catch (Exception e) {
      CSF.logMesg(e);
      return -1;
    }
  }

  public int getMaxColumnWidth(){
    return Integer.MAX_VALUE;
  }

  /**
   * Example: a label that measures 40 gives 42. The result is cached after the first positive
   * value.
   */
  public int getMinColumnWidth(){
    if(minColumnWidth>0)
      return minColumnWidth;
    String minStr=getStringForMinColWidComputation();
    String displayTitle=minStr==null?"":minStr;
    minColumnWidth=SBTUIManager.getStringWidth(this.font,displayTitle)+2;
    return minColumnWidth;
  }

  public int getHeaderStringWidth(){
    if(headerStringWidth>0)
      return headerStringWidth;
    headerStringWidth=SBTUIManager.getStringWidth(this.font,getColumnHeaderString())+2;
    return headerStringWidth;
  }

  protected String getStringForMinColWidComputation(){
    return getColumnHeaderString();
  }

  /**
   * Result is the widest row value or the header width, whichever is larger. Example: rows
   * measuring 30 and 55 with a header of 42 give 55. Null values count as empty text.
   */
  public int getStringMaxWidth(){
    if(maxStringLen>0)
      return maxStringLen;
    maxStringLen=0;
    int rowCount=itemPrintData.getPrintRows();
    for(int i=0;i<rowCount;i++){
      Object value=getValueAt(i);
      String strValue=getItemFieldValueString(value);
      int strLength=SBTUIManager.getStringWidth(font,strValue);
      if(strLength >maxStringLen)
        maxStringLen=strLength;
    }
    int headerStringWidth=getHeaderStringWidth();
    if(maxStringLen <headerStringWidth)
      maxStringLen=headerStringWidth;
    return maxStringLen;
  }

  protected String getItemFieldValueString(Object value){
    String strValue;
    if(value==null)
      strValue="";
    else
      strValue=String.valueOf(value);
    return strValue;
  }

  public Object getFormatedColumnHeaderString(){
    ArrayList<String> columnTitleStringArray=getColumnTitleLineString();
    return columnTitleStringArray;
  }

  /**
   * Not cached, so each call wraps the header again at the current width.
   */
  public ArrayList<String> getColumnTitleLineString() {
  String str=getColumnHeaderString();
  ArrayList<String> columnTitleStringArray=SBTUIManager.formatString(font,str,width_in_pixel);
  return columnTitleStringArray;
}

  /**
   * Example: a header wrapped into 2 lines at a font height of 12 gives 24.
   */
  public int getColumnHeaderHeight() {
    if(columnTitleRowHeight<0){
      ArrayList<String> columnTitleStringArray=getColumnTitleLineString();
      int font_height=SBTUIManager.getFontHeight(font);
      columnTitleRowHeight=font_height*columnTitleStringArray.size();
    }
    return columnTitleRowHeight;
  }

  public String getColumnHeaderString() {
    return getName();
  }

  /**
   * width_string holds the width followed by the suffix from SBTUIManager, for use in HTML.
   */
  public void setWidth(int width_){
    this.width_in_pixel=width_;
    width_string=this.width_in_pixel+SBTUIManager.getDotSuffixForHtml();
  }

  public int getWidth(){
    return this.width_in_pixel;
  }

  public final String getWidthString()
  {
    return width_string;
  }

  public String getName() {
    return name;
  }

  public OrderDataVector getPrintDataVector(){
    try {
      return itemPrintData.getOrderPrintDataVector();
    }
    catch (Exception e) {
      CSF.logMesg(e);
    }
    return null;
  }

  public void setRow_index(int row_index_) {
    this.row_index = row_index_;
  }

  public int getRowHeightAt(int rowIndex){
    return rowHeights.get(rowIndex);
  }

  /**
   * Formats all rows on the first call and returns the wrapped lines for the given row.
   */
  public Object getTdContent(int row_index_) {
    formatRowValues();
    if(formatedValues==null || formatedValues.size()==0)
      return null;
    return formatedValues.get(row_index_);
  }

  /**
   * Uses the row set through setRow_index, and formatRowValues must already have run, otherwise
   * the list is empty and get throws.
   */
  public String getFormatedFieldValue() {
    ArrayList<String> formatedValue = formatedValues.get(row_index);
    return SBTUIManager.getHtmlFormatedString(formatedValue);
  }

  /**
   * Runs only once: any existing formatted values make it return, so rows formatted before
   * setWidth keep their old wrapping.
   */
  public void formatRowValues(){
    if(formatedValues.size()>0)
      return;
    for(int i=0;i<getRowCount();i++)
      formatFowAt(i);
  }

  /**
   * Rows are added in order 0..n-1, so rowIndex_ always equals the current list size. Example: 3
   * wrapped lines at a font height of 14 store a row height of 42.
   */
  protected void formatFowAt(int rowIndex_){
    Object value = getValueAt(rowIndex_);
    String str = "";
    if (value == null) {
      str = "";
    }
    else {
      str = String.valueOf(value);
    }
    ArrayList<String> formatedValueString=SBTUIManager.formatString(font, str, width_in_pixel);
    int font_height=SBTUIManager.getFontHeight(font);
    int rowHeight=font_height*formatedValueString.size();
    formatedValues.add(rowIndex_,formatedValueString);
    rowHeights.add(rowIndex_,rowHeight);
  }

  public ArrayList<Integer> getRowHeights(){
    return rowHeights;
  }

  /**
   * Depends on row_index and on the rows already being formatted, as getFormatedFieldValue does.
   */
  public final String toString() {
    return getFormatedFieldValue();
  }

  /**
   * Default lookup uses the column name; a null item vector gives empty text rather than null.
   */
  public Object getValueAt(int row) {
    if (itemPrintData==null) {
      return "";
    }
    String identity = getName();
    return itemPrintData.getItemValueAt(row, identity);
  }

  public int getFieldTitleHeight(){
    return 1;
  }

}
