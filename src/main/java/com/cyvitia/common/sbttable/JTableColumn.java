/*
 * A table column whose name serves as identifier, header text and toString. It also carries flags
 * and labels that other table code reads: editable, visible, sortable, hidable, column group,
 * header tip and function group. equals also matches a bare column name, which lets name-based
 * lookups find the column.
 */
package com.cyvitia.common.sbttable;

import javax.swing.table.TableColumn;

/**
 * 表格的列。列的名称同时作为列的标识和列头显示的文字。
 * 除了TableColumn的属性外，还记录列是否可编辑、可见、可排序、可隐藏，
 * 以及列所属的列组、列头的帮助文字和列的功能组（权限）。
 */
public class JTableColumn extends TableColumn {
	private static final long serialVersionUID = 20070317L;

	/**
	 * All four flags default to true.
	 */
	private boolean isEditable = true;
	private boolean isVisible = true;
	private boolean isSortable = true;
	private boolean isHidable = true;
	private String columnGroupName;
	private String headerToolTipText;
	private Integer fuctionGroup_id;

	public JTableColumn(int modelIndex_, Object columnName_, boolean isEmbededMode_) {
		super(modelIndex_);
		setColumnName(columnName_);
		// Each column gets its own header renderer instance, in normal or embedded style.
		setHeaderRenderer(new JTableHeaderRender(isEmbededMode_));
	}

	public String getColumnName() {
		Object name_ = getIdentifier();
		// A null identifier reads as an empty name, never null.
		if (name_ == null) {
			return "";
		}
		return name_.toString();
	}

	public void setColumnName(Object columnName_) {
		// Identifier and header text are kept the same, so renaming a column also changes what its
		// header shows.
		setIdentifier(columnName_);
		setHeaderValue(columnName_);
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable_) {
		this.isEditable = isEditable_;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible_) {
		this.isVisible = isVisible_;
	}

	public boolean isSortable() {
		return isSortable;
	}

	public void setSortable(boolean isSortable_) {
		this.isSortable = isSortable_;
	}

	public boolean isHidable() {
		return isHidable;
	}

	public void setHidable(boolean isHidable_) {
		this.isHidable = isHidable_;
	}

	public String getColumnGroupName() {
		return columnGroupName;
	}

	public void setColumnGroupName(String columnGroupName_) {
		this.columnGroupName = columnGroupName_;
	}

	public String getHeaderToolTipText() {
		return headerToolTipText;
	}

	public void setHeaderToolTipText(String headerToolTipText_) {
		this.headerToolTipText = headerToolTipText_;
	}

	public Integer getFuctionGroup_id() {
		return fuctionGroup_id;
	}

	public void setFuctionGroup_id(Integer fuctionGroup_id_) {
		this.fuctionGroup_id = fuctionGroup_id_;
	}

	/**
	 * 与另一列比较时是同一列才相等；与列名比较时列名相同即相等（JTableObject.getColumnIndexByModel按列名找列）。
	 */
	@Override
	public boolean equals(Object obj_) {
		// Another column, or null, uses the TableColumn comparison. Anything else is compared with
		// the identifier. The match is one-way: column.equals("Qty") can be true while
		// "Qty".equals(column) is false.
		if (obj_ == null || obj_ instanceof TableColumn) {
			return super.equals(obj_);
		}
		return obj_.equals(getIdentifier());
	}

	/**
	 * 返回列名，导出Excel的列头和TableModel的列名都用它。
	 */
	@Override
	public String toString() {
		return getColumnName();
	}
}
