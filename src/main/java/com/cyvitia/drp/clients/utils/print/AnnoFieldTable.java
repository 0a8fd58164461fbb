/*
 * Editable grid in which each cell is a combo box listing the names of every optional annotation
 * field from the layout settings. Column titles are a key column followed by cols numbered
 * columns. setTableProperties loads rows blank rows, each holding a Key with a null value in the
 * key column. getSelectedItems reads every cell back and converts its value through the order
 * layout into a rows × cols grid of fields.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.Container;
import java.io.Serializable;
import java.util.Vector;

public class AnnoFieldTable
    extends JTableObject
{
	private JTableCellComboBoxEditor cellEditor;

	private final static String keyColumnName = "keyColumnName";

	private AnnoFieldPanel annoFieldPanel;

	private PrintSetingPanel printSetingPanel;

	private int rows;

	private int cols;

	private static final long serialVersionUID = 20071016L;

	private OrderLayout orderlayout;

	public AnnoFieldTable(String tablename, int rows_, int cols_, AnnoFieldPanel annoFieldPanel, PrintSetingPanel printSetingPanel_, OrderLayout layout)
	{
		super(tablename, true);
		rows = rows_;
		cols = cols_;
		orderlayout = layout;
		this.annoFieldPanel = annoFieldPanel;
		this.printSetingPanel = printSetingPanel_;
		setEditable(true);
		setRowSortable(false);
		setDefault_row_number(5);
	}

	public Container getTableContainer()
	{
		return annoFieldPanel;
	}

	public int getRows()
	{
		return rows;
	}

	public int getCols()
	{
		return cols;
	}

	protected SBTVector<String> getUserDefinedColumnTitles()
	{
		SBTVector<String> rtn = new SBTVector<String>();
		// Building the titles also registers the key column's name as a side effect.
		setKeyColumnName(AnnoFieldTable.keyColumnName);
		rtn.add(AnnoFieldTable.keyColumnName);

		// With cols = 5 this produces six titles: the key column and five numbered columns.
		for (int col_ = 1; col_ <= cols; col_++)
		{
			rtn.add("第" + col_ + "列");
		}
		return rtn;
	}

	/**
	 * 用户自定义默认隐藏的列用此方法定义
	 * 
	 * @param col
	 * @return boolean
	 */
	protected boolean isColumnVisibleByDefault(JTableColumn col)
	{
		return true;
	}

	public void setSelectedValue(int row, int col, Object o)
	{
		setValueAt(o, row, col);
	}

	protected void setEditor(JTableColumn theColumn_)
	{
		// A single combo-box editor is built on the first call and shared by every column. It
		// keeps the field list it read at that time.
		if (cellEditor == null)
		{
			cellEditor = new JTableCellComboBoxEditor(this, getAnnoFieldComboBox());
		}
		theColumn_.setCellEditor(cellEditor);

	}

	public void setTableProperties()
	{
		DefaultTableDataVector tableVector = new DefaultTableDataVector(rows);
		for (int row_ = 0; row_ < rows; row_++)
		{
			// Only the key cell of each row is filled; the other cells start empty until the user
			// picks a field.
			SBTVector<Serializable> rowVector = new SBTVector<Serializable>(cols);
			rowVector.setElementAt(new Key(null), getKeyColumnIndex());
			tableVector.add(rowVector);
		}
		setDataVector(tableVector);

	}

	public Vector<Vector<AnnoField>> getSelectedItems()
	{

		Vector<Vector<AnnoField>> rtn_ = new Vector<Vector<AnnoField>>();

		// The result always has rows inner vectors of cols entries each. Each cell value,
		// including an empty one, goes through getAnnoField, and whatever that returns is added.
		for (int row_ = 0; row_ < rows; row_++)
		{
			Vector<AnnoField> row_data_ = new Vector<AnnoField>();
			rtn_.add(row_data_);
			for (int col_ = 0; col_ < cols; col_++)
			{
				Object value_ = getValueAt(row_, col_);
				
				row_data_.add(orderlayout.getAnnoField(value_));
			}
		}
		
		
		
		return rtn_;
	}

	private SBTComboBox getAnnoFieldComboBox()
	{

		// Items keep the order of the layout's optional field list.
		Vector<AnnoField> allFields = orderlayout.getOrderLayoutSetting().getAllOptionalFields();

		SBTComboBox rtn_ = new SBTComboBox();
		for (int i = 0; i < allFields.size(); i++)
		{
			AnnoField field = allFields.get(i);

			rtn_.addStringItem(field.getName());
		}

		// Items are plain strings, and the box is editable with nothing selected at first.
		rtn_.setItemSelectionItemType(false);
		rtn_.getModel().setDataModelSBTSelectionItemType(false);

		rtn_.setSelectedIndex(-1);
		rtn_.setEnabled(true);
		rtn_.setEditable(true);

		return rtn_;
	}

}
