/*
 * Prints each order line's quantities as a one-row embedded table with one cell per size, under a
 * shared size title table built from every product category in the print data. prepareData builds
 * the category-to-sizes map once, sorts it and creates the title table from it. getInsertDataAt
 * places a row's quantities at its category's size positions, and getValueAt wraps them in an
 * EmbededTable; both are cached per row index. formatRowValues must run before any row is
 * formatted, because it fills the column widths that formatEmbededTable applies.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.Html.EmbededTable;
import com.cyvitia.Html.EmbededTableTd;
import com.cyvitia.Html.Td;
import com.cyvitia.Html.TextAttributes;
import com.cyvitia.Html.Tr;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.transport.Fashion2DRowData;
import com.cyvitia.drp.clients.utils.print.OrderItemField;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemFashionQtyField extends OrderItemField implements TextAttributes{
	public static final String NAME="单据数量(尺寸组)";
	private Integer[] columnWidths;
	private HashMap<Integer,EmbededTable> rowValues=new HashMap<Integer, EmbededTable>();
	/**
	 * Integer share of the field width per title column, filled in by formatRowValues.
	 */
	private int embededColumnWidth;
	private int embededColumnCount=-1;
	/**
	 * Null until prepareData runs; that null check is what makes the preparation happen only once.
	 */
	private FashionCategroySizeMap category_size;	
	private ExpandedSizeTitleTable displayed_title_table;
	private HashMap<Integer,Object[]> rowDataMap=new HashMap<Integer, Object[]>();
	public ItemFashionQtyField(OrderBean orderBean,PrintItemDataVector printDataVector_,Font font){
		this(orderBean,printDataVector_,font,NAME);
	}
	
	public ItemFashionQtyField(OrderBean orderDataVector_,PrintItemDataVector printDataVector_,Font font,String name){
		super(orderDataVector_,printDataVector_,font,name);
	}
	
	public int getColumnCount(){
		if(embededColumnCount<0){
			embededColumnCount=getSizeTitleTable().getColumnCount();
		}
		return embededColumnCount;
	} 
		
	public int getColumnHeaderHeight(){
		// Makes sure the category map and the title table exist before the title table is read.
		prepareData();
		return getSizeTitleTable().getHeight();
	}
	
	public int getFieldTitleHeight(){
		prepareData();
		return getSizeTitleTable().getRowCount()	;
	}
	
	public String getColumnHeaderString(){
		prepareData();
		return getSizeTitleTable().getSizeStringWithMaxLength();
	}
	
	public Object getFormatedColumnHeaderString(){
		prepareData();
		return getSizeTitleTable();
	}
	
	public Object getValueAt(int row_index_) {
		EmbededTable value = rowValues.get(row_index_);
		// The table is built once per row; formatFowAt later changes this same cached object in
		// place.
		if(value == null){
			Object[] row_data_=getInsertDataAt(row_index_);
			
			value=new EmbededTable(getFont());
			rowValues.put(row_index_, value);
			value.setComment("尺寸框架表格");
			value.setBorder(1);
			Tr tr = new Tr(value);
			// One column per size in the product's category, so a category with 5 sizes yields a
			// 5-cell row.
			value.setColumnCount(row_data_.length);
			for(int i = 0; i < row_data_.length; i ++){
				EmbededTableTd td=new EmbededTableTd(tr,i);
				td.setHtmlObject(row_data_[i]);
				tr.add(td);
			}
			
			value.insertRow(tr);
			ExpandedSizeTitleTable.colorTableColumns(value);
		}
		return value;
	}

	public String getFormatedFieldValue(){
		// Uses the inherited row_index, so it returns the table for whichever row the parent
		// currently points at.
		String rtn=String.valueOf(getValueAt(row_index));
		return rtn;
	}
	
	public void formatRowValues(){
		embededColumnCount=getColumnCount();
		// Example: a 300 px field over 7 title columns gives 300/7 = 42 px per column, which
		// leaves 6 px outside the columns.
		embededColumnWidth=(int)(getWidth()*1.0f/embededColumnCount);
		columnWidths=new Integer[embededColumnCount];
		for(int i=0;i<embededColumnCount;i++){
			columnWidths[i]=embededColumnWidth;
		}
		formatEmbededTable(getSizeTitleTable());
		
		
		// Called only after the widths above are set, because formatEmbededTable, which
		// formatFowAt uses, reads columnWidths.
		super.formatRowValues();
	}
	
	/**
	 * 获得一个元素的表格显示类
	 */
	public Object getTdContent(int row_index_){
		return getFormatedFieldValue();
	}
	
	protected void formatFowAt(int rowIndex_){
		EmbededTable table=(EmbededTable)getValueAt(rowIndex_);
		// Lays row 0 out against the title table's column count. If any rows were adjusted, the
		// column coloring is applied again to match the new layout.
		ArrayList<Integer> rowsAdjusted=table.adjustRows(0,1,getColumnCount());
		if(rowsAdjusted.size()>0){
			ExpandedSizeTitleTable.colorTableColumns(table);
		}
		formatEmbededTable(table);
		rowHeights.add(rowIndex_,table.getHeight());
	}
	
	private void formatEmbededTable(EmbededTable table){
		setEmbededTableColumnWidth(table,columnWidths);
		for(int rowIndex=0;rowIndex<table.getRowCount();rowIndex++){
			Tr row=table.getRowAt(rowIndex);
			int tdCounts=row.getCells().size();
			for(int i=0;i<tdCounts;i++){
				Td td=row.getCellAt(i);
				Object value=td.getHtmlObject();
				String content;
				// A null cell becomes an empty string, so it prints blank instead of the word
				// null.
				if(value==null){
					content="";
				}else{
					content=String.valueOf(value);
				}
				int column_width=td.getWidthInPx();
				// The returned string list replaces the cell content, so after formatting the
				// cells hold line lists rather than Qty values.
				ArrayList<String> formatedContentArray=SBTUIManager.formatString(getFont(), content, column_width);
				td.setHtmlObject(formatedContentArray);
			}
		}		
	}
	
	
	public Object[] getInsertDataAt(int row_index_){
		Object[] row_data_=rowDataMap.get(row_index_);
		if(row_data_==null){
			prepareData();
			OrderDataVector printDataVector_=getPrintDataVector();
			// The ID column holds a ProductKey whose dyData is the product, and the product's type
			// id picks the category size list.
			int prd_id_index_=printDataVector_.getColumnIndex("ID");
			
			
			int qty_index_=printDataVector_.getColumnIndex("已过帐数量");
			// The quantities and the size column's list are indexed alike, so position col_ in one
			// matches position col_ in the other.
			Fashion2DRowData fashion2DRow_=(Fashion2DRowData)printDataVector_.getElementAt(row_index_,qty_index_);
			
			int size_index_=printDataVector_.getColumnIndex("尺寸");
			Object element=printDataVector_.getElementAt(row_index_, size_index_);
			List size_string_array_=null;
			// If the size column does not hold a List, no quantity can be placed and every cell
			// stays blank.
			if(element instanceof List){
				size_string_array_=(List)element;
			}
			ProductKey thePrdKey_=(ProductKey)printDataVector_.getElementAt(row_index_, prd_id_index_);
			ProductBean theProduct_=(ProductBean)thePrdKey_.getDyData();
			
			int category_id_=theProduct_.getProductTypeId();
			Integer categoryKey_=new Integer(category_id_);
			FashionCategroySize fc_=category_size.get(categoryKey_);
			row_data_=new Object[fc_.size()];
			rowDataMap.put(row_index_, row_data_);
			//初始化
			for(int col_=0;col_<row_data_.length;col_++){			
				row_data_[col_]="";
			}

			// Example: sizes S,M,L with quantities 2, 0, 1 plus a total, and a category list
			// S,M,L,XL, give the cells [2, "", 1, ""]. The zero is skipped, and XL stays blank.
			for(int col_=0;col_<fashion2DRow_.size()-1;col_++){//最尾列是合计列
				Qty qty_=(Qty)fashion2DRow_.get(col_);
				if(qty_==null||qty_.isZero()){
					continue;
				}
				if(size_string_array_==null){
					continue;
				}
					Object theSizeString_=size_string_array_.get(col_);
					int col_index_=fc_.getIndex(theSizeString_);
					// A size missing from the category list shows an error naming the product and
					// the size, and that quantity is left out.
					if(col_index_<0){
						FunctionWindow.displayErrorMesg("产品"+theProduct_.getUserNo()+"尺寸("+theSizeString_+")错误!");
						continue;
					}
						
					row_data_[col_index_]=qty_;
					
			}
		}//end if

		return row_data_;
	}
	
	protected String getItemFieldValueString(Object value) {
		// Joins the cell texts of the first row, each padded by one space on both sides, so the
		// texts 2 and 1 give " 2  1 ".
		EmbededTable table=(EmbededTable)value;
		Tr tr=table.getRowAt(0);
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<tr.size();i++){
			Td td=tr.getCellAt(i);
			String txt=td.getElementText();
			sb.append(" ").append(txt).append(" ");
		}
		return sb.toString();
	}
	
	private void setEmbededTableColumnWidth(EmbededTable table,Integer[] columnWidth){
		table.setWidth(getWidth());
		table.setColumnWidth(columnWidths);		
	}
	
	private void prepareData(){
		if(category_size==null){
			constructCategorySizes();
			displayed_title_table=getSizeTitleTable();
		}		
	}
	
	/**
	 * 每个产品按照其产品类别来分类尺寸。
	 */
	private void constructCategorySizes(){
		// Creates one FashionCategroySize per distinct product type id, and every row is added to
		// the entry for its category.
		category_size=new FashionCategroySizeMap();
		OrderDataVector printDataVector_=getPrintDataVector();
		for(int i=0;i<printDataVector_.size();i++){
			int prd_id_index_=printDataVector_.getColumnIndex("ID");
			ProductKey thePrdKey_=(ProductKey)printDataVector_.getElementAt(i, prd_id_index_);
			ProductFashion theProduct_=(ProductFashion)thePrdKey_.getDyData();
			
			int category_id_=theProduct_.getProductTypeId();
			Integer categoryKey_=new Integer(category_id_);
			if(!category_size.containsKey(categoryKey_)){
				FashionCategroySize fc_=new FashionCategroySize(category_id_);
				category_size.put(categoryKey_, fc_);
			};
			FashionCategroySize fc_=category_size.get(categoryKey_);
			fc_.addItem(printDataVector_,i);
		}
		// Sorted only after all rows are added, and before the title table is built from the map.
		category_size.sort();
	}
	
	private ExpandedSizeTitleTable getSizeTitleTable(){
		if(displayed_title_table==null){
			displayed_title_table=new ExpandedSizeTitleTable(getFont(), category_size);
		}
		return displayed_title_table;
	}
}
