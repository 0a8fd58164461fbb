/*
 * Adds grouped, multi-row column headers to a JTableObject and writes them to an Excel sheet
 * through jxl. createDefaultColumnsFromModel builds groups from each column's group name, and the
 * addColumnGroup overloads build them from names, arrays or vectors. Both paths register the group
 * on the GroupableTableHeader, so the table's header must be of that type. getHeaderRows and
 * insertTableHeaderToExcel read those groups back to find the header depth and to write merged
 * title cells. They fall back to the single-row header when grouped export is off or no group
 * exists.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.TableColumn;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;


public abstract class MutilHeaderTableObject extends JTableObject {

	private static final long serialVersionUID = 20090816L;

	protected MutilHeaderTableObject(String name) {
		super(name);
	}

	protected MutilHeaderTableObject(String name, boolean hasRowNumber) {
		super(name, hasRowNumber);
	}

	/**
	 * Rebuilds the groups after the default columns are created: consecutive columns that share a
	 * non-blank group name form one group. For example, names A, A, blank, B give group A over the
	 * first two columns and group B over the fourth, and the blank column stays ungrouped. Each
	 * open group is registered when a different name, a blank name or the end of the columns
	 * closes it.
	 */
	public void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();

		SBTTableColumnModel columnModel = (SBTTableColumnModel) getColumnModel();
		int columnCount = columnModel.getColumnCount();
		String columnGroupName = null;
		ColumnGroup newColumnGroup = null;
		boolean hasColumnGroup = false;
		for (int i = 0; i < columnCount; i++) {
			JTableColumn theColumn_ = (JTableColumn) columnModel.getColumn(i);

			String newGroupName = theColumn_.getColumnGroupName();
			if (GF.isBlank(newGroupName)) {
				if (newColumnGroup != null) {
					addColumnGroup(newColumnGroup);
				}
				newColumnGroup = null;
				columnGroupName = null;
			} else {
				// A repeated name is only skipped while that group is still open, because a blank
				// column resets both the open group and columnGroupName.
				if (!GF.isBlank(newGroupName)
						&& !newGroupName.equals(columnGroupName)) {
					if (newColumnGroup != null) {
						addColumnGroup(newColumnGroup);
					}

					newColumnGroup = new ColumnGroup(newGroupName,
							isEmbededMode());
					columnGroupName = newGroupName;
					hasColumnGroup = true;
				}
			}
			// The column is added after the name check, so the column that opens a group becomes
			// that group's first member.
			if (newColumnGroup != null) {
				newColumnGroup.add(theColumn_);
			}
		}
		if (newColumnGroup != null) {
			addColumnGroup(newColumnGroup);
		}

		// When no column names a group, the header's columnGroups field is set to null.
		GroupableTableHeader theHeader = (GroupableTableHeader) getTableHeader();
		if ((!hasColumnGroup) && (theHeader != null)) {
			theHeader.columnGroups = null;
		}
	}

	/**
	 * Returns the header's row count as the greatest depth among the registered groups, or 1 when
	 * there are none; for example, groups of depth 2 and 3 give 3.
	 */
	public int getHeaderRows() {
		Vector<ColumnGroup> allCg = ((GroupableTableHeader) getTableHeader())
				.getAllColumnGroups();

		int rtn = 1;
		for (int i = 0; i < allCg.size(); i++) {
			int cur = allCg.get(i).getDepth();
			if (cur > rtn) {
				rtn = cur;
			}
		}
		return rtn;
	}

	/**
	 * A ColumnGroupNames is turned into a registered header group instead of a column; anything
	 * else goes to the superclass.
	 */
	protected void expandANewColumn(Object newColumn) {
		if (newColumn instanceof ColumnGroupNames) {
			addColumnGroup((ColumnGroupNames) newColumn);
		} else
			super.expandANewColumn(newColumn);
	}


	/**
	 * Writes the header starting at row and returns the number of sheet rows it used. Each
	 * top-level group writes its own cells. Columns of vec_Title that belong to no group are
	 * merged down all rtn rows so they line up with the grouped columns; for example, with depth 3
	 * at row 0, an ungrouped column spans rows 0 to 2.
	 */
	protected int insertTableHeaderToExcel(int row, Vector<JTableColumn> vec_Title,
			WritableCellFormat wcf, WritableSheet ws) throws Exception {
		if (!excelWithMultiHeader) {
			return super.insertTableHeaderToExcel(row, vec_Title, wcf, ws);
		}

		Vector allColumnGroups = ((GroupableTableHeader) getTableHeader()).getAllColumnGroups();
		if (allColumnGroups == null || allColumnGroups.isEmpty()) {
			return super.insertTableHeaderToExcel(row, vec_Title, wcf, ws);
		}
		
		// Grouped columns are removed from a clone, so the caller's vec_Title is left intact.
		Vector<JTableColumn> columnsNotInGroup = (Vector<JTableColumn>) vec_Title.clone();
		int rtn = 0;
		for (int i = 0; i < allColumnGroups.size(); i++) {
			ColumnGroup cg = (ColumnGroup) allColumnGroups.get(i);
			columnsNotInGroup.removeAll(cg.getAllMyChildrenColumns());
			insertColumnGroupToExcel(cg, row, wcf, ws);
			// rtn ends as the deepest group's depth, which is both the returned row count and the
			// span used for ungrouped columns.
			int depth = cg.getDepth();
			if(depth > rtn){
				rtn = depth;
			}
		}
	
		for (int i = 0; i < columnsNotInGroup.size(); i++) {
			TableColumn tc = columnsNotInGroup.get(i); 
			int col_index;
			// Sheet columns follow the view order, so moved columns are exported where the user
			// sees them.
			col_index = convertColumnIndexToView(tc.getModelIndex());
			ws.mergeCells(col_index, row, col_index, row+rtn-1);
			Label label = new Label(col_index, row,
					String.valueOf(tc), wcf);
			ws.addCell(label);
		}
		
		return rtn;
	}

	/**
	 * Writes one group recursively. The group's title is merged across the view columns from its
	 * first to its last model column on row. Its direct columns are merged from row+1 down to the
	 * group's last row, and each child group is written one row lower. For example, a depth-3
	 * group at row 0 puts its title on row 0 and its direct columns on rows 1 to 2.
	 */
	protected void insertColumnGroupToExcel(ColumnGroup cg, int row,
			WritableCellFormat wcf, WritableSheet ws) throws Exception {

		int cg_column_index = convertColumnIndexToView(cg
				.getFirstColumnModelIndex());

		ws.mergeCells(cg_column_index, row, convertColumnIndexToView(cg
				.getLastColumnModelIndex()), row);
		String name = cg.getHeaderValue().toString();
		Label label = new Label(cg_column_index, row, name, wcf);
		ws.addCell(label);

		ArrayList<TableColumn> cv = cg.getAllColumns();
		for (int i = 0; i < cv.size(); i++) {
			TableColumn tc = cv.get(i);
			int col_index = convertColumnIndexToView(tc.getModelIndex());
			ws.mergeCells(col_index, row + 1, col_index, row + cg.getDepth() - 1);
			label = new Label(col_index, row + 1, tc.toString(), wcf);
			ws.addCell(label);
		}

		ArrayList<ColumnGroup> cgv = cg.getAllColumnGroups();
		for (int i = 0; i < cgv.size(); i++) {
			ColumnGroup ccgg = cgv.get(i);
			insertColumnGroupToExcel(ccgg, row + 1, wcf, ws);
		}

	}



	/**
	 * A null group is ignored, so the createColumnGroup builders can return null on bad input
	 * without an error here.
	 */
	public void addColumnGroup(ColumnGroup cg_) {
		if (cg_ == null) {
			return;
		}

		((GroupableTableHeader) getTableHeader()).addColumnGroup(cg_);
	}

	public void removeColumnGroup(ColumnGroup cg_) {
		if (cg_ == null) {
			return;
		}

		((GroupableTableHeader) getTableHeader()).removeColumnGroup(cg_);
	}

	/**
	 * Copies the arrays into vectors and delegates; groups[i] names the sub-group that holds
	 * columns[i].
	 */
	public void addColumnGroup(String groupName, String[] groups,
			String[] columns) {
		Vector<String> groups_ = new Vector<String>();
		Vector<String> columns_ = new Vector<String>();

		for (int i = 0; i < groups.length; i++) {
			groups_.add(groups[i]);
		}
		for (int j = 0; j < columns.length; j++) {
			columns_.add(columns[j]);
		}

		addColumnGroup(groupName, groups_, columns_);
	}

	/**
	 * Two nested levels: for each index i, groups1[i] holds groups2[i], which holds the column
	 * columns[i].
	 */
	public void addColumnGroup(String groupName, String[] groups1,
			String[] groups2, String[] columns) {
		Vector<String> groups1_ = new Vector<String>();
		Vector<String> groups2_ = new Vector<String>();
		Vector<String> columns_ = new Vector<String>();

		for (int i = 0; i < groups1.length; i++) {
			groups1_.add(groups1[i]);
		}
		for (int i = 0; i < groups2.length; i++) {
			groups2_.add(groups2[i]);
		}
		for (int j = 0; j < columns.length; j++) {
			columns_.add(columns[j]);
		}

		addColumnGroup(groupName, groups1_, groups2_, columns_);
	}

	public void addColumnGroup(ColumnGroupNames cgn) {
		if (cgn == null) {
			return;
		}

		ColumnGroup cg_ = makeColumnGroup(cgn);

		addColumnGroup(cg_);
	}

	/**
	 * A column entry may be a TableColumn, which is added as is, or any other object, whose
	 * toString() is looked up with getColumn.
	 */
	private ColumnGroup makeColumnGroup(ColumnGroupNames cgn) {
		String groupName = cgn.group_name;
		ArrayList<Object> columns = cgn.columns;
		ColumnGroup cg_ = new ColumnGroup(groupName, isEmbededMode());

		for (int i = 0; i < columns.size(); i++) {
			Object columnObj = columns.get(i);
			if (columnObj instanceof TableColumn) {
				cg_.add(columnObj);
			} else {
				String columnName = columnObj.toString();
				cg_.add(getColumn(columnName));
			}
		}
		return cg_;
	}

	public void addColumnGroup(String groupName, Vector<String> groups,
			Vector<String> columns) {
		addColumnGroup(createColumnGroup(groupName, groups, columns));
	}

	public void addColumnGroup(String groupName, Vector<String> groups1, Vector<String> groups2,
			Vector<String> columns) {
		addColumnGroup(createColumnGroup(groupName, groups1, groups2, columns));
	} 

	/**
	 * Builds a two-level group in which each column gets its own child group, named by the
	 * matching entry of groups. Equal names therefore do not merge: groups [X, X] with columns [a,
	 * b] give two child groups named X. Null or unequal-length vectors return null.
	 */
	private ColumnGroup createColumnGroup(String groupName,
			Vector<String> groups, Vector<String> columns) {
		if (groups == null || columns == null) {
			return null;
		}

		if (groups.size() != columns.size()) {
			return null;
		}

		ColumnGroup cg_ = new ColumnGroup(groupName, isEmbededMode());
		for (int i = 0; i < groups.size(); i++) {
			String childGroupName_ = groups.get(i);
			String columnName = columns.get(i);
			ColumnGroup childCg_ = new ColumnGroup(
					childGroupName_, isEmbededMode());
			childCg_.add(getColumn(columnName));
			cg_.add(childCg_);
		}

		return cg_;
	}

	/**
	 * Three-level version that builds one chain per index: group, then groups1[i], then
	 * groups2[i], then columns[i]; the same null and length checks apply.
	 */
	private ColumnGroup createColumnGroup(String groupName, Vector<String> groups1, Vector<String> groups2,
			Vector<String> columns) {
		if (groups1 == null || groups2 == null || columns == null) {
			return null;
		}

		if (groups1.size() != columns.size() || groups2.size() != columns.size()) {
			return null;
		}

		ColumnGroup cg_ = new ColumnGroup(groupName, isEmbededMode());
		for (int i = 0; i < groups1.size(); i++) {
			String columnName = columns.get(i);
			String childGroupName1_ = groups1.get(i);
			String childGroupName2_ = groups2.get(i);
			
			ColumnGroup childCg2_ = new ColumnGroup(childGroupName2_, isEmbededMode());
			ColumnGroup childCg1_ = new ColumnGroup(childGroupName1_, isEmbededMode());
			childCg2_.add(getColumn(columnName));
			childCg1_.add(childCg2_);
			cg_.add(childCg1_);
		}

		return cg_;
	}

	public ColumnGroup getColumnGroup(String groupName) {
		return ((GroupableTableHeader) getTableHeader())
				.getColumnGroup(groupName);
	}

	public boolean isExcelWithMultiHeader() {
		return excelWithMultiHeader;
	}

	public void setExcelWithMultiHeader(boolean excelWithMultiHeader) {
		this.excelWithMultiHeader = excelWithMultiHeader;
	}

	/**
	 * Starts as true, so Excel export writes grouped headers unless it is turned off.
	 */
	private boolean excelWithMultiHeader = true;
}
