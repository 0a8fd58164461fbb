/*
 * Acts as a popup cell editor that lets a table cell hold a product code set (sizes, colours or
 * materials) picked through a group management panel. A table is attached with setTable, and
 * actUponEditing then calls showWindow, which loads the current group, the input data and the
 * editing row's data into the centre panel along with a code-changed listener. When the panel
 * reports codes, the listener rebuilds selectedProductCodeSet, stops the table's editing and hides
 * the window. setSelectedValue instead writes a clone of the chosen set into the editing cell when
 * it differs from the cell's value. selectedProductCodeSet is the state these paths share and is
 * what getValue returns; three nested subclasses fix the constructor constants and the concrete
 * set class.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.Code.CodeChangedEvent;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTGroupCompMngPanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.ProductBaseGroup;
import com.cyvitia.common.dydata.ProductCodeSet;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductMaterialSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.ActiveCellEditingComponent;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.List;

public class GroupCompCellEditingWindow<T extends CodeString> extends
		SBTGroupCompMngWindow<T> implements ActiveCellEditingComponent {

	/**
	 * Most methods dereference this table without a null check, so setTable must be called before
	 * editing starts; only the window-closing handler tolerates null.
	 */
	private JTableObject jtableobject;

	private static final long serialVersionUID = 20100423L;
	public GroupCompCellEditingWindow(SBTComboBox prdTypeCombox, int group_type,
			TextInputLine input_,int type) {
		super(prdTypeCombox, group_type, input_, type);
	}

	/**
	 * When the table reports no editing row (a negative index), this falls back to the selected
	 * row; the result stays negative if no row is selected either.
	 */
	private int getEditingRowIndex() {
		int editingRow_ = jtableobject.getEditingRow();
		if (editingRow_ < 0)
			editingRow_ = jtableobject.getSelectedRow();
		return editingRow_;
	}
	
	/**
	 * The column is looked up by this window's own name, so that name must match the edited
	 * column; callers treat a negative result as no column.
	 */
	private int getEditingColumnIndex(){
		int editingColumn_ = jtableobject.getColumnIndex(getName());
		return editingColumn_;
		
	}
	/**
	 * Holds the working value of the cell: it is loaded from the cell in setSelectedValue, rebuilt
	 * in place by the code-changed listener and returned by getValue.
	 */
	private ProductCodeSet<T> selectedProductCodeSet;

	/**
	 * After the superclass records the value, this compares the cell's current set with
	 * getProductCodeSet(). Only when they differ does it put null or a clone into the cell and
	 * mark the row's DyData as edited. When they are equal, selectedProductCodeSet is left
	 * pointing at the cell's own object.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void setSelectedValue(String value) {
		super.setSelectedValue(value);

		int editingRow = getEditingRowIndex();
		int editingCol = getEditingColumnIndex();
		if (editingCol >= 0 && editingRow >= 0) {
			ProductCodeSet<T> newProductCodeSet = getProductCodeSet();
			Object oldValue = jtableobject.getValueAt(editingRow,
					editingCol);
			// A cell may wrap its set in a ColortableData, whose getValue is unwrapped before the
			// cast.
			if (oldValue instanceof ColortableData)
				oldValue = ((ColortableData) oldValue).getValue();

			// This is an unchecked cast: the cell must hold a ProductCodeSet or null, otherwise it
			// throws ClassCastException.
			selectedProductCodeSet = (ProductCodeSet<T>) oldValue;

			if (!ProductCodeSet.areSame(selectedProductCodeSet,
					newProductCodeSet)) {
				if (newProductCodeSet == null)
					selectedProductCodeSet = null;
				else
					selectedProductCodeSet = newProductCodeSet.clone();
				jtableobject.setValueAt(selectedProductCodeSet,
						editingRow, editingCol);
				if (jtableobject instanceof HistListTable) {

					int editingRowIndex_ = getEditingRowIndex();
					DyData dydata_ = ((HistListTable) jtableobject).getTableRowDataAt(editingRowIndex_);
					dydata_.setIsEdited();					
				}

			}
			// Editing is stopped whether or not the value changed, so choosing a value always ends
			// the edit of a valid cell.
			jtableobject.stopCellEditing();
		}
	}

	/**
	 * Remembers the input line and, for a HistListTable, fetches the editing row's DyData; for any
	 * other table, data stays null. It then hands the current group for data_type_, the input
	 * data, the row data and the listener to the centre panel.
	 */
	public void fireSelectData(int data_type_, TextInputLine input_) {
		this.input = input_;
		DyData data = null;
		HistListTable<?> histListTable;
		if (jtableobject instanceof HistListTable) {
			histListTable = (HistListTable<?>) jtableobject;

			int editingRow = getEditingRowIndex();
			if (histListTable != null)
		    	data = histListTable
			    .getDyDataAt(editingRow);
		} else {
			histListTable = null;
		}

		// A non-null code list replaces the contents of selectedProductCodeSet, which is created
		// with the list's size if it is absent, and then sorts it; a null list only empties an
		// existing set. Because the set is changed in place, when it is the object stored in the
		// cell, the cell's value changes as well.
		CodeChangedEvent.CodeChangedEventListener codeChangedEventListener_ = new CodeChangedEvent.CodeChangedEventListener() {

			public void processCodeChangedEvent(CodeChangedEvent e) {
				List<Long> codes_ = e.codes;
				if (codes_ != null) {
					if (selectedProductCodeSet == null)
						selectedProductCodeSet = makeNewProductCodeSet(e.codes.size());
					selectedProductCodeSet.clear();
					selectedProductCodeSet.addAll(codes_);
					selectedProductCodeSet.sort();
				} else {
					if (selectedProductCodeSet != null)
						selectedProductCodeSet.clear();
				}
				if (histListTable != null) {
					histListTable.stopCellEditing();
				}

				// The window is hidden in both cases, but editing is stopped only for a
				// HistListTable.
				GroupCompCellEditingWindow.this.setVisible(false);
			}
		};
		ProductBaseGroup leftData_ = getCurrentGrp ( data_type_ ) ;

		SBTGroupCompMngPanel grpMngPanel_ = getCenterPanel();
		grpMngPanel_.fireData(leftData_,
				getInputData(), data, codeChangedEventListener_);
	}

	/**
	 * Reloads the panel on every show, so it reflects the current row rather than a previous one.
	 */
	public void showWindow() {
		fireSelectData(group_type, input);
		this.setVisible(true);
	}
	    @Override
		public SBTFrame getPopupWindow() {
			return this;
		}

		/**
		 * Maps the incoming cell value to a key string. A blank value or a SELECT_BLANK_KEY item
		 * gives "", another item gives its key cast to String (a non-String key throws), and a
		 * ProductCodeSet gives its getKeyValue. Any other type returns without calling
		 * initSelectedValue.
		 */
		@SuppressWarnings("unchecked")
		public void setValue(Object value) {
			String initValue;
			if (GF.isBlank(value)) {
				initValue = "";
			} else if (value instanceof SBTSelectionItem) {
				SBTSelectionItem inputSelectionItem = (SBTSelectionItem) value;
			    Object keyvalue = inputSelectionItem.getKeyValue();
				if (keyvalue.equals(SBTSelectionItem.SELECT_BLANK_KEY)) {
					initValue = "";
				}else {
					initValue = (String) keyvalue;
				}
				
			} else if(value instanceof ProductCodeSet){
				initValue = ((ProductCodeSet)value).getKeyValue();
			}else{
				initValue = value.toString();
				return;
			}
			initSelectedValue(initValue);
		}

		public ProductCodeSet<T> getValue() {
			return selectedProductCodeSet;
		}

		public void actUponEditing() {
			showWindow();
		}

		public void actUponStopEditing() {
			setVisible(false);
		}

		public JTableObject getJTableObject() {
			return jtableobject;
		}

		public void setTable(JTableObject jtableobject) {
			this.jtableobject = jtableobject;
		}
		
		/**
		 * Closing the window cancels the table's cell editing, so the edit is discarded rather
		 * than committed.
		 */
		protected SBTFrame.SBTWindowAdapter getWindowAdapter() {
			return new SBTFrame.SBTWindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					if (jtableobject != null)
						jtableobject.cancelCellEditing();
					super.windowClosed(e);
				}
			};
		}
		
		
		

		/**
		 * Creates the listener once and caches it in defaultActionListener. The editing row is
		 * read before super.prepareAction runs, and afterwards a DyData-changed event is fired for
		 * that row on a HistListTable.
		 */
		protected AsynActionListener getDefaultActionListener() {
			if (defaultActionListener == null){
				defaultActionListener = new GroupCompMngWindowListener() {
					public boolean prepareAction(ActionEvent event_) {
						int editingRow_ = getEditingRowIndex();
						boolean rtn = super.prepareAction(event_);
						if (editingRow_ >= 0 && jtableobject instanceof HistListTable)
							((HistListTable<?>) jtableobject).fireProcessDyDataChangedEvent(editingRow_);
						return rtn;
					}
				};
			}

			return defaultActionListener;
		}

	/**
	 * Passes its fixed constants to the constructor and creates ProductSizeSet instances when the
	 * listener needs a new set.
	 */
	public static class SizeMngWindow extends
			GroupCompCellEditingWindow<SizeString> {
		private static final long serialVersionUID = 20100424L;
		public SizeMngWindow(SBTComboBox prdTypeCombox, TextInputLine input_) {
			super(prdTypeCombox, 112, input_, 101);
		}

		@Override
		protected ProductSizeSet makeNewProductCodeSet(int initSize) {
			return new ProductSizeSet(initSize);
		}
		public ProductSizeSet getProductCodeSet() {
			return (ProductSizeSet) super.getProductCodeSet();
		}

	};

	/**
	 * Passes its fixed constants to the constructor and creates ProductColorSet instances when the
	 * listener needs a new set.
	 */
	public static class ColorMngWindow extends
			GroupCompCellEditingWindow<ColorString> {
		private static final long serialVersionUID = 20100424L;

		public ColorMngWindow(SBTComboBox prdTypeCombox, TextInputLine input_) {
			super(prdTypeCombox, 113, input_, 102);
		}

		@Override
		protected ProductColorSet makeNewProductCodeSet(int initSize) {
			return new ProductColorSet(initSize);
		}
		public ProductColorSet getProductCodeSet() {
			return (ProductColorSet) super.getProductCodeSet();
		}
	};

	/**
	 * Passes its fixed constants to the constructor and creates ProductMaterialSet instances when
	 * the listener needs a new set.
	 */
	public static class MaterialMngWindow extends
			GroupCompCellEditingWindow<CodeString> {
		private static final long serialVersionUID = 20100424L;

		public MaterialMngWindow(SBTComboBox prdTypeCombox,
				TextInputLine input_) {
			super(prdTypeCombox, 122, input_, 108);
		}

		@Override
		protected ProductCodeSet<CodeString> makeNewProductCodeSet(int initSize) {
			return new ProductMaterialSet(initSize);
		}
		/**
		 * Never returns null: an empty ProductMaterialSet(1) is substituted, so setSelectedValue
		 * never writes null into a material cell.
		 */
		@Override
		public ProductMaterialSet getProductCodeSet() {
			ProductMaterialSet material = (ProductMaterialSet) super.getProductCodeSet();
			if (material==null) material =new ProductMaterialSet(1);
			return material;
		}


	};
}
