/*
 * Column model for a table's row-number column, created on demand and sized to fit both the header
 * text and the largest row number. The main table supplies the font, the row count and the default
 * header. For that reason setMainTable should be called before getRowNoColumn; otherwise the width
 * is 0 and the header is null.
 */
package com.cyvitia.common.sbttable;

import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class RowHeaderColumnModel extends SBTTableColumnModel {

	public static final String DEFAULT_ROW_NUMBER_HEADER = "序号";
	public static final String TOOL_HEADER = "设置";
	
	private JTableObject mainTable;
	private String row_number_header;
	
	private JTableColumn theRowNoColumn;
	
	private static final long serialVersionUID = 20110510L;
		
	public void setMainTable(JTableObject mainTable_) {
		this.mainTable = mainTable_;
		this.row_number_header = mainTable.getRowNumberHeader();
	}

	public void setRowNumberHeader(String row_number_header_) {
		this.row_number_header = row_number_header_;
		
		// 修改列头
		JTableColumn rowNuoCol_ = this.getRowNoColumn();
		rowNuoCol_.setHeaderValue(row_number_header_);
		this.calculateColumnWidth();
	}
	
	public JTableColumn getRowNoColumn() {
		if (theRowNoColumn==null) {
			// Model index 0, and the column is fixed: not editable, not sortable, not hidable.
			theRowNoColumn = new JTableColumn(0, this.getRowNumberHeader(), false);
			theRowNoColumn.setEditable(false);
			theRowNoColumn.setSortable(false);
			theRowNoColumn.setHidable(false);
			JTableCellRender render_ = new RowNumberRender();
			theRowNoColumn.setCellRenderer(render_);
			this.calculateColumnWidth();
		}
		return theRowNoColumn;
	}
	
	/**
	 * Width, minimum and maximum get the same value so the column cannot be resized.
	 */
	private void calculateColumnWidth() {
		int colwidth = this.getRowNoColumnWidth();
                        theRowNoColumn.setWidth(colwidth);
                        theRowNoColumn.setMaxWidth(colwidth);
			theRowNoColumn.setMinWidth(colwidth);
		
	}
	
	private int getRowNoColumnWidth() {
		if (mainTable == null) {
			return 0;
		}
		
		JLabel sample = new JLabel();
		FontMetrics fm = sample.getFontMetrics(mainTable.getFont());
		
		int rowcount = mainTable.getRowCount();
		int colwidth1 = SwingUtilities.computeStringWidth(fm,String.valueOf(rowcount));
		int colwidth2 = SwingUtilities.computeStringWidth(fm,this.getRowNumberHeader());
		int colwidth;
		if(colwidth1 > colwidth2){
			colwidth = colwidth1;
		}else{
			colwidth = colwidth2;
		}
		// The compound assignment truncates to int: a 25 px header wider than a 14 px row count
		// gives 31, and the 10 px padding makes 41.
		colwidth *= 1.25;
		colwidth += 10;
		return colwidth;
	}

    public String getRowNumberHeader() {
        return row_number_header;
    }

    @Override
    public int getColumnCount() {
        int rtn = super.getColumnCount();
        return rtn;
    }

    @Override
    public int getColumnIndexAtX(int x) {
        return super.getColumnIndexAtX(x);
    }
    
}
