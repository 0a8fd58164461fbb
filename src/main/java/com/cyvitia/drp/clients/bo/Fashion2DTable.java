/*
 * Shows one product's quantities as a grid inside a Fashion2DWindow, with one row per color and
 * the last row and last column holding subtotals. The order's Fashion2DTableManager builds a
 * Fashion2DTableDataVector for this table's type. construct2DTable or setData installs that
 * vector, and saveTableContentsToManager writes it back after committing any open edit. Every
 * value written through setValueAt is stored as a Qty. Once init status is set, an edit to a body
 * cell recomputes the totals through resetGrandTotal, which also copies the grand total into the
 * attached row of the order item table. Subclasses decide editability in setEditable, which
 * setData calls after loading.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.QtyTextField;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.PdQty;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableCellRender;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.NotEditableCellValue;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.common.transport.ErrorMessage;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DRowData;
import com.cyvitia.common.transport.Fashion2DTableDataVector;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;

/** 时装版二维表格。
 * 注意：二维表格中的行“row”就是颜色，不是产品！
 *
 */
public abstract class Fashion2DTable	extends JTableObject
{
	/**
	 * The part of the constructor name before the first "(", or the whole name if there is none;
	 * the manager uses it to pick which data set this table shows.
	 */
	private final String type;

	/**
	 * The constructor name kept whole, including any parenthesized suffix.
	 */
	private final String paneTitle;

	/**
	 * The owning window, through which the order, product, manager, buttons and item table are
	 * reached; some getters check it for null and others dereference it directly.
	 */
	private Fashion2DWindow myParentWindow;

	static private final long serialVersionUID = 20090725L;

	/**
	 * Called at the end of setData, so a subclass sets editability only after the data is in
	 * place.
	 */
	protected abstract void setEditable();

	public Fashion2DTable(String name,
						  Fashion2DWindow myParentWindow_)
	{
		super(name);
		paneTitle = name;
		myParentWindow = myParentWindow_;
		// 类型为名字中“(”之前的部分
		int type_end_idx = name.indexOf("(");
		if(type_end_idx>=0)
		  type = name.substring(0, type_end_idx);
		else type = name;
		// Turns off row sorting for every instance, so row indices follow the color order the
		// manager produced.
		init();
	}

	@Override
	public boolean putInputCursorAt(int row, int col)
	{
		// An invalid location returns false without starting an edit.
		if ( ! isLocationValid(row, col))
			return false;
		boolean succeed_ = editCellAtAndRequestFocus(row, col);
		return succeed_;
	}

	@Override
	protected boolean toAddToTableHeap()
	{
		return false;
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col)
	{
		return col.isVisible();
	}
	
	@Override
	protected void activateNextControlAfterLastCell(KeyEvent e,
											int editingRow, int editingColumn)
	{
		// The pending edit is committed before focus leaves for the confirm button, so the value
		// typed into the last cell is kept.
		if (isEditing())
			stopCellEditing();
		clearSelection();
		myParentWindow.getConfirmButton().requestFocus();
	}

	@Override
	public Container getTableContainer()
	{
		return myParentWindow;
	}
	
	@Override
	public Object getRowNumberIndicator(int row)
	{
		TableDataVector<?> dv = getDataVector();
		// Rows are colors, so the row header shows each row's color title rather than a number;
		// getDataVector builds and installs the manager's data if none is set yet.
		Fashion2DRowData rowData = (Fashion2DRowData) dv.get(row);
		return rowData.getRowTitle();
	}

	protected final String getType()
	{
		return type;
	}

	protected String getAttachedTableColumnName()
	{
		return getType();
	}

	/** 将表格内容保存到数据类中
	 *
	 */
	public void saveTableContentsToManager()
	{
		// Uses the window's manager; if that is null, the overload returns without saving.
		saveTableContentsToManager(myParentWindow.get2DMaqnager());
	}
		
	public void saveTableContentsToManager(Fashion2DTableManager theManager_)
	{
		if (theManager_ == null)
			return;
		// Commits the cell being edited first, so the value currently in the editor is part of the
		// saved vector.
		stopCellEditing();
		Fashion2DTableDataVector tblDataVector_ = getDataVector();
		theManager_.saveFashion2DData(tblDataVector_);
	}
	
	public Fashion2DData makeAndGetFashion2DData()
	{
		// Unlike getOrder, this dereferences the window and the order without null checks.
		OrderFashion theOrder_ = getOrder();
		ProductKey<?> theProductKey_ = myParentWindow.getProductKey();
		Fashion2DTableManager f2dManager_
				= theOrder_.get2DTableManager(theProductKey_);
		Fashion2DData rtn = f2dManager_.makeAndGet(getType());
		return rtn;
	}
	
	public void setNullToZero()
	{
		TableDataVector<?> dv_ = getDataVector();
		// Any other kind of data vector is left untouched.
		if ( ! (dv_ instanceof Fashion2DTableDataVector))
			return;
		Fashion2DTableDataVector f2dData_ = (Fashion2DTableDataVector) dv_;
		for (int i=0; i<f2dData_.size(); ++i)
		{
			Fashion2DRowData row_ = f2dData_.get(i);
			for (int j=0; j<row_.size(); ++j)
			{
				Serializable value_ = row_.get(j);
				if (value_ instanceof PdQty)
				{
					PdQty pdQty_ = (PdQty) value_;
					// Only quantities that were never set become 0; cells already holding a value,
					// including an explicit zero, keep it.
					if ( ! pdQty_.isSetted())
					  pdQty_.setValue(0.0F); 
				}
			}
		}
	}

	public int getRowModelIndex(ColorString color)
	{
		// Rows are colors, so a row's model index is the product's color index.
		ProductBean thePrd = getProduct();
		return thePrd.getColorIndex(color);
	}

	public int getRowModelIndex(SizeString size)
	{
		// Returns the product's size index for the given size.
		ProductBean thePrd = getProduct();
	    return thePrd.getSizeIndex(size);
	}

	public void setData(Fashion2DTableManager theManager_)
	{
		// A missing manager or a product key value below zero clears the table. Otherwise the
		// titles are set before the data vector so that the columns match the data.
		if (theManager_ == null
			|| theManager_.getProduct().getKey().getValue() < 0)
		{
			setDataVector(null);
 		}
		else
		{
			String type = getType();
			Fashion2DTableDataVector the2DData
						= theManager_.makeAndPopulateFashion2DData(type);
			List<CodeString> columnTitles = the2DData.getColumnNames();
			setTitles(columnTitles);
			setDataVector(the2DData);
		}
		// Both steps run whether or not data was loaded; after setInitStatus, body edits start
		// recomputing totals.
		setEditable();
		setInitStatus(true);
	}

	public OrderFashion getOrder()
	{
		if (myParentWindow == null)
			return null;
		return myParentWindow.getOrder();
	}

	public ProductBean getProduct()
	{
		if (myParentWindow == null)
			return null;
		return myParentWindow.getProduct();
	}

	public ProductKey<?> getProductKey()
	{
		if (myParentWindow == null)
			return null;
		return myParentWindow.getProductKey();
	}

	public Key getOrderKey()
	{
		if (myParentWindow == null)
			return null;
		return myParentWindow.getOrderKey();
	}

	protected Fashion2DTableDataVector getFashion2DTableDataVector()
	{
		// Builds freshly populated data of this type from the order's manager for the current
		// product; there are no null checks, so the order and product must exist.
		OrderFashion theOrder_ = getOrder();
		ProductBean theProduct_ = getProduct();
		ProductKey<?> thePrdKey = theProduct_.getKey();
		Fashion2DTableManager theManager_
				  = theOrder_.get2DTableManager(thePrdKey);
		Fashion2DTableDataVector theDataVector_
				  = theManager_.makeAndPopulateFashion2DData(getType());
		return theDataVector_;
	}

	protected ErrorMessage construct2DTable()
	{
		// Does nothing without a product or an order; otherwise it installs fresh data, titles,
		// the row header and column widths.
		ProductBean theProduct_ = getProduct();
		if (theProduct_ == null)
			return null;
		OrderFashion theOrder_ = getOrder();
		ErrorMessage errMsg_  = null;
		if (theOrder_ != null)
		{
			Fashion2DTableDataVector theDataVector_ = getFashion2DTableDataVector();

			if(SBTCtapi.isDrpSystem()){
		       // In the DRP system the vector is first shrunk by resizeToSingleElement.
		       theDataVector_.resizeToSingleElement();
		 	}

			List<CodeString>
				columnTitles_ = theDataVector_.getColumnNames();
			// The last title is replaced so the totals column reads as the subtotal label whatever
			// the manager named it.
			fixLastColumn(columnTitles_);
			setTitles(columnTitles_);
			String rowName = theDataVector_.getRowNumberHeader();
			setRowNumberHeader(rowName);
		    resetRowHeader();
			modifyTable(theDataVector_);
			resetTableProperty();
		}
		return errMsg_;
	}

	private void fixLastColumn(List<CodeString> columnTitles_)
	{
		// A null or empty list is left alone; for ["S","M","L","T"] the "T" becomes
		// SUBTOTAL_STRING.
		if (columnTitles_ == null || columnTitles_.size() <= 0)
			return;
		columnTitles_.set(columnTitles_.size() - 1,
					  SizeString.SUBTOTAL_STRING);
	}

	@Override
	public void sortDataVectorToMatchModelIndex()
	{
	}

	public Fashion2DTableManager get2DManager()
	{
		return myParentWindow.get2DMaqnager();
	}

	public void resetGrandTotal()
	{
		Fashion2DTableDataVector fashion2D_data_ = getDataVector();
		// Totals are recomputed inside the vector before the grand total is read.
		fashion2D_data_.calculateTotals();
		float total_ = fashion2D_data_.getTotal();
		// The bottom-right cell lies outside the body, so setValueAtTrigger does not call back
		// into this method.
		setValueAt(total_, getRowCount()-1, getColumnCount()-1);
		castToOrderItemTable(total_, myParentWindow.getAttachedTableRow());
	}

	@Override
	public Fashion2DTableDataVector getDataVector()
	{
		TableDataVector<?> rtn_ = super.getDataVector();
		// If no 2D vector is installed (for example after setData(null)), one is built from the
		// manager and installed, so callers of this method get data.
		if (rtn_ instanceof Fashion2DTableDataVector)
			return (Fashion2DTableDataVector) rtn_;
		Fashion2DTableManager f2DManager_ = get2DManager();
		Fashion2DTableDataVector fashion2DData_
						= f2DManager_.makeAndPopulateFashion2DData(getType());
		setDataVector(fashion2DData_);
		return fashion2DData_;
	}

	/**
	 * Puts the 2D table's total into the attached row's quantity cell of the order item table.
	 * Returns early for a negative row, or for a row beyond the sorter's model count once init is
	 * done outside the total system.
	 */
	protected final void castToOrderItemTable(float theValue_,
											  int attachedTableRow)
	{
		if (attachedTableRow < 0)
			return;
		JOrderItemTable itemTable = getOrderItemTable();
		// The bounds check against the sorter's model row count applies only after init, outside
		// the total system; otherwise the row is used as given.
		if (getInitStatus() && ! SBTCtapi.isTotalSystem())
		{
			RowSorter<?> sorter = itemTable.getRowSorter();
			if (sorter != null && attachedTableRow >= sorter.getModelRowCount())
				return;
		}
		// the total goes into the row's quantity cell, which the order's lines are read from
		itemTable.setValueAtModelIndex(new Qty(theValue_), attachedTableRow,
				itemTable.getColumnIndexByModel(getOrder().getNameTotalQty()));
		itemTable.fireTableRowsUpdated(attachedTableRow);
	}

	public JOrderItemTable getOrderItemTable()
	{
		return myParentWindow.getOrderItemTable();
	}

	private void init()
	{
		setRowSortable(false);
	}


	public int getRowNumber()
	{
		JOrderItemTable theTbl_ = getParentWindow().getOrderItemTable();
		// The item table is given this order before the product's row is looked up in it.
		theTbl_.setOrder(this.getOrder());
		return theTbl_.getRowNumberByProduct(this.getProduct());
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		if (!isEditable())
		{
			int i = 0;
		}
		boolean isEditable;
		// 最后一行和最后一列是合计，不可编辑
		if (row >= getRowCount() - 1)
			isEditable = false;
		else if (col >= getColumnCount() - 1)
			isEditable = false;
		else if ("\u5e93\u5b58\u6570\u91cf".equals(getType()))
			isEditable = false;
		else
		{
			Object value = getValueAt(row, col);
			if (value instanceof NotEditableCellValue)
			  return false;
			OrderFashion theOrder_ = getOrder();
			if (theOrder_ == null)
				isEditable = false;
			else
				isEditable = theOrder_.isEditable();
		}
		return isEditable;
	}

	public Fashion2DWindow getParentWindow()
	{
		return myParentWindow;
	}

	public String getPaneTitle()
	{
		return paneTitle;
	}

	public boolean doSaveContents()
	{
		return true;
	}

	protected JTableCellRender getDefaultRender()
	{
		// Created once and cached: right-aligned, normal colors, and registered for String cells.
		if (defaultRender == null)
		{
			defaultRender = super.getDefaultRender();
			defaultRender.setHorizontalAlignment(SwingConstants.RIGHT);
			defaultRender.setEditorColor(JTableCellRender.SHOW_MODE.SHOW_NORMAL);
			setDefaultRenderer(String.class, defaultRender);
		}
		return defaultRender;
	}

	protected SBTVector<String> getUserDefinedColumnTitles()
	{
		return new SBTVector<String>();
	}

	protected JTableCellEditor getDefaultEditor()
	{
		if (defaultEditor == null)
		{
			// The editor is built on a QtyTextField with 'o' and 'k' added as escape characters
			// and registered for SBTTextFieldWrapper cells.
			QtyTextField tf = new QtyTextField();
			tf.addEscapeChar('o');
			tf.addEscapeChar('k');
			JTableCellEditor editor = makeEditor(tf);
			setDefaultEditor(SBTTextFieldWrapper.class, editor);
			return editor;
		}
		return defaultEditor;
	}

	public void resetTableProperty()
	{
		// Column order is fixed. Each column's preferred width is the viewport width divided by
		// the column count, for example 700 / 7 = 100; this repeats for each scroll-pane tab, so
		// the last one sets the widths.
		getTableHeader().setReorderingAllowed(false);
		SBTTabbedPane theTabbedPane = myParentWindow.getTabbedPane();
		int count = theTabbedPane.getTabCount();
		for(int i = 0; i < count; ++i)
		{
			Component c = theTabbedPane.getComponentAt(i);
			if(c != null && c instanceof SBTScrollPane)
			{
				JViewport viewPort = ((SBTScrollPane) c).getViewport();
				for(int j = 0; j < getColumnCount(); ++j)
				{
					JTableColumn theFirstCol_ = getColumn(j);
					if(theFirstCol_ != null)
					{
						int viewPortWidth = viewPort.getWidth();
						theFirstCol_.setPreferredWidth(viewPortWidth / getColumnCount());
					}
				}
			}
		}
	}

	public final void setValueAt(float value_, int row_, int col_)
	{
		// The cast assumes the cell holds a Qty. An existing Qty is changed in place and an update
		// is fired; a new one is stored only when the cell is empty.
		Qty theIntValue_ = (Qty)getValueAt(row_, col_);
		if (theIntValue_ == null)
		{
			theIntValue_ = new Qty(value_);
			super.setValueAt(theIntValue_, row_, col_);
		}
		else
		{
			theIntValue_.setValue(value_);
			fireTableCellUpdated(row_, col_);
		}
		setValueAtTrigger(row_, col_);
	}

	protected Qty getDefaultValue()
	{
		return new Qty(0.0F);
	}

	@Override
	public void setValueAt(Object theValue_, int row_, int col_)
	{
		Qty theIntValue_;
		// A blank value becomes getDefaultValue (a Qty of 0), so clearing a cell stores zero. A
		// Qty is stored as given; anything else is parsed from its string form.
		if(GF.isBlank(theValue_))
		{
			theIntValue_ = getDefaultValue();
		}
		else
		if (theValue_ instanceof Qty)
		{
			theIntValue_ = (Qty) theValue_;
		}
		else
		{
			theIntValue_ = new Qty(String.valueOf(theValue_));
		}
		super.setValueAt(theIntValue_, row_, col_);
		fireTableCellUpdated(row_, col_);
		setValueAtTrigger(row_, col_);
	}

	protected final void setValueAtTrigger(int row_, int col_)
	{
		// Recomputes only after init and only for body cells. Writes to the totals row or column
		// never trigger it, which stops resetGrandTotal from recursing.
		if(getInitStatus() && row_ < getRowCount()-1
					&& col_ < getColumnCount() - 1)
		{
			resetGrandTotal();
		}
	}

	public void clearContents()
	{
		// Every cell is cleared, totals included, and each becomes a Qty of 0; after init, each
		// body write recomputes the totals again.
		for (int i=0; i<getColumnCount(); ++i)
		{
			for (int j=0; j<getRowCount(); ++j)
			{
				setValueAt("", j, i);
			}
		}
	}

	public SBTImageButton getConfirmButton()
	{
		return myParentWindow.getConfirmButton();
	}

	public SBTImageButton getUpdateButton()
	{
		return myParentWindow.getUpdateButton();
	}

	public SBTImageButton getToZeroButton()
	{
		return myParentWindow.getToZeroButton();
	}

	@Override
	public boolean insertCursorToNextCell(int row, int col, int spacing, boolean toNextLine, boolean toAddNewRow)
	{
		int columncount_ = getColumnCount();
		// Steps along the row by spacing and stops at the first auto-selectable cell. Reaching a
		// non-editable cell, such as the subtotal column, jumps to the first cell of the next row
		// if that cell is editable. For example, with 5 columns, spacing 1 and col 2, column 3 is
		// tried and then column 4 sends the cursor to row+1.
		for(int i = col + spacing; (i < columncount_) && (i > -1); i += spacing)
		{
			if(isCellAutoSelectable(row, i))
			{
				putInputCursorAt(row, i);
				return true;
			}
			if(!isCellEditable(row, i))
			{
				// 本行已到不可编辑的单元格，转到下一行的第一格
				if(isCellEditable(row + 1, 0))
				{
					putInputCursorAt(row + 1, 0);
					return true;
				}
				return false;
			}
		} 
		return false;
   }


	@Override
    public boolean editDefaultCell()
	{
	  // An editable table starts the edit in the top-left body cell; otherwise a default cell is
	  // only selected.
	  if(isEditable())
	   {
		  putInputCursorAt(0, 0);
		  return true;
	   }
	  selectDefaultCell();
	  return false;
    }
    
    @Override
    public void reSetCursorPosition() 
    {
    	setCursor_position_col(0);
    	setCursor_position_row(0);
    }

	public int getRowTotal(int row_)
	{
		int columnCounts_ = getColumnCount();
		int rowTotal_ = 0;
		// Adds every column except the last, which is the subtotal. A cell read as
		// Integer.MIN_VALUE makes the whole result 0; for example 2, 3, MIN gives 0.
		for(int i = 0; i < columnCounts_ - 1; ++i)
		{
			int ivalue_ = getIntValue(row_, i);
			if( ivalue_ == Integer.MIN_VALUE) 
				return 0;
			rowTotal_ = rowTotal_ + ivalue_;
		}
		return rowTotal_;
	}

	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener()
	{
		// Each key path first offers the character to the window's processShortCutKeys and
		// consumes the event if it is handled. Unhandled keys in the editor go on to the default
		// handling, while keyTypedOnTable does nothing more with them.
		return new JTableObjectMouseAndKeyEventListener(this)
		{
			@Override
			public void keyTypedOnTable(KeyEvent e)
			{
				char keyChar_ = e.getKeyChar();
				boolean isShortCutKey_
						  = myParentWindow.processShortCutKeys(keyChar_);
				if (isShortCutKey_)
				{
					e.consume();
					return;
				}
			}
			public void keyPressedEditor(KeyEvent e)
			{
				char keyChar_ = e.getKeyChar();
				boolean isShortCutKey_
						  = myParentWindow.processShortCutKeys(keyChar_);
				if (isShortCutKey_)
				{
					e.consume();
					return;
				}
				super.keyPressedEditor(e);
			}
			public void keyTypedOnEditor(KeyEvent e)
			{
				char keyChar_ = e.getKeyChar();
				boolean isShortCutKey_
						  = myParentWindow.processShortCutKeys(keyChar_);
				if (isShortCutKey_)
				{
					e.consume();
					return;
				}
				super.keyTypedOnEditor(e);
			}
		};
	}

}
