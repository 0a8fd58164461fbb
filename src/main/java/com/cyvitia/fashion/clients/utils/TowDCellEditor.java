/*
 * Lets a cell of a target table be edited through a popup window that shows a two-dimensional grid
 * built from that cell's row data. TowDCellEditor is created with a Popup2DCellTable and registers
 * itself back on it, so the table can reach the popup window for sizing and titling. loadPage
 * builds the grid for a cell and records that cell's row and column, and later edits and saves use
 * that recorded cell. After each cell edit the grid recalculates its totals and writes its data
 * vector back through saveData. When editing stops as a whole, the editor saves once more before
 * the base class handling runs.
 */
package com.cyvitia.fashion.clients.utils;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.PopupCellEditor;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.CellEdingWindow;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTablePopupEditor;
import com.cyvitia.common.transport.ErrorMessage;
import com.cyvitia.common.transport.Fashion2DDataInterface;
import com.cyvitia.common.transport.Fashion2DRowData;
import com.cyvitia.common.transport.Fashion2DTableDataVector;

import java.awt.Container;
import java.io.Serializable;
import java.util.List;

import javax.swing.JComponent;

public class TowDCellEditor extends JTablePopupEditor {
	private static final long serialVersionUID = 20120511L;

	/**
	 * The popup table also serves as the popup cell editor, and setTowDCellEditor must run before
	 * loadPage, because constructTable and getTableContainer use the popup window reached through
	 * this editor.
	 */
	public TowDCellEditor(Popup2DCellTable popup2DCellEditor, CellEdingWindow cew_) {
		super(popup2DCellEditor.getTargetTable(),cew_,popup2DCellEditor);
		popup2DCellEditor.setTowDCellEditor(this);
	}

	/**
	 * Saving first commits the grid's open cell edit and writes the grid back to the row data, so
	 * the base stop handling works on the saved values.
	 */
	@Override
	protected void fireEditingStopped(){
		
		getPopupCellEditor().saveValueToData();
		super.fireEditingStopped();

	}

	
	/**
	 * Subclasses supply titles, row data, row titles and window title for a given target cell.
	 * old_editingRow and old_editingCol start at 0 and are set only by loadPage, and
	 * getEditorValue and the save paths read them.
	 */
	public static abstract class Popup2DCellTable extends JTableObject implements PopupCellEditor {
		private int old_editingRow;
		private int old_editingCol;
		private TowDCellEditor twoDCellEditor;
		private boolean isValueChanged;
		private static final long serialVersionUID = 20120511L;
		
		public Popup2DCellTable(String name_,JTableObject targetTable_){
			super(name_,true);
			targetTable = targetTable_;
		}

		protected abstract List<?> getTitles(int row, int col);
		protected abstract Fashion2DDataInterface getRowData(int row, int col);
		protected abstract ErrorMessage setRowTitle(int row, int col, Fashion2DTableDataVector dataVector);
		protected abstract String getWindowTitle();
		
		public void setTowDCellEditor(TowDCellEditor twoDCellEditor_){
			this.twoDCellEditor = twoDCellEditor_;
		}
		
	    private final JTableObject targetTable;
	    public JTableObject getTargetTable(){
	    	return targetTable;
	    }
		  	   
		 @Override
		  public Object getRowNumberIndicator(int row){
		   	TableDataVector<?> dv = getDataVector();
	    	Fashion2DRowData rowData = (Fashion2DRowData)dv.get(row);
	    	return rowData.getRowTitle();
	    }
		  
	   @Override
	   public boolean saveValueToData(){
		   boolean rtn_ = this.stopCellEditing();
		   Fashion2DDataInterface f2DData_ = this.getEditorValue();
		   TableDataVector<?> tdv_ = getDataVector();
		   if (f2DData_==null) return rtn_;
		   if (tdv_ instanceof Fashion2DTableDataVector){
			   Fashion2DTableDataVector fsh2DDataVector_ = (Fashion2DTableDataVector)tdv_;
			   f2DData_.saveData(fsh2DDataVector_);
		   }
 		   return rtn_;
	   }
	 @Override
	  public JComponent getLayoutComponent(){
		 return this.getTableView();
	  }
	  
	  @Override
	  protected boolean toAddToTableHeap(){
		  return false;
	  }
	  
	    /**
	     * Builds the grid for the given cell, then sizes the popup to its content plus 100 pixels
	     * each way. For example, columns 400 wide and rows 200 high give a 500 by 300 window. When
	     * the cell has no row data, it returns a fatal error message and leaves the window
	     * unchanged.
	     */
	    protected ErrorMessage constructTable(int editingRow_, int editingCol_){  	
	    	 Fashion2DDataInterface f2dinterface = this.getRowData(editingRow_, editingCol_);
			 com.cyvitia.common.sbttable.CellEdingWindow window = twoDCellEditor.getPopupWindow();
	    	 ErrorMessage errMsg;
	    	 if (f2dinterface!=null){
	    		 Fashion2DTableDataVector fashion2DDataVector = f2dinterface.getFashion2DTableDataVector();
		    	 fashion2DDataVector.calculateTotals();
		    	 // The error returned from setting row titles is the one handed back, so the
		    	 // non-null branch still reports any problem that setRowTitle finds.
		    	 errMsg = setRowTitle(editingRow_,editingCol_,fashion2DDataVector);
		    	 this.setTitles(getTitles(editingRow_,editingCol_));
		    	 setRowNumberHeader(fashion2DDataVector.getRowNumberHeader());
		    	 resetRowHeader();
		    	 initUIPropertiesWrapper();
		    	 this.modifyTable(fashion2DDataVector);
		    	 int total_width = getTotalColumnWidth() + 100;
		    	 int total_height = getTotalHeight() + 100;
        		 window.resize(total_width, total_height);
            	 window.setTitle(getWindowTitle());
	    	 }else{
	    		errMsg = new ErrorMessage();
	    		errMsg.message = "该宝贝没有导入成功,可能的原因是宝贝货号为空！";
	    		errMsg.isFatal = true;
	    	 }
			return errMsg;
	    }
	    
	    @Override
	    public boolean isCellEditable(int row, int col){
	    		Fashion2DTableDataVector fashion2DData = getFashion2DTableDataVector();
	    		if (fashion2DData==null) return false;
	    		if (row == fashion2DData.size()-1) return false;
	    		if (col == fashion2DData.getColumns()-1) return false;
	    		return super.isCellEditable(row,col);
	    }
	    
	    private Fashion2DTableDataVector fashion2DDataVector = null;
		private Fashion2DDataInterface oldFashion2DDataInterface = null;

		/**
		 * Caches the data vector of the current editor value and fetches it again only when that
		 * value differs by equals from the last one seen. Any case where the cache or the last
		 * value is missing, apart from both values being null, counts as a change.
		 */
		private Fashion2DTableDataVector getFashion2DTableDataVector(){
			Fashion2DDataInterface currentFashion2DDataInterface_ = this.getEditorValue();
			boolean isChanged_;
			if (currentFashion2DDataInterface_ == null && oldFashion2DDataInterface==null) {
				fashion2DDataVector = null;
				isChanged_ = false;
			} else if (fashion2DDataVector !=null && oldFashion2DDataInterface!=null) {
				if (!oldFashion2DDataInterface.equals(currentFashion2DDataInterface_))
					isChanged_ = true;
				else isChanged_=false;
			}else isChanged_ = true;
			if (isChanged_) {
				oldFashion2DDataInterface = currentFashion2DDataInterface_;
				if (currentFashion2DDataInterface_!=null) 
					fashion2DDataVector = oldFashion2DDataInterface.getFashion2DTableDataVector();
				else fashion2DDataVector = null;
			}
			return fashion2DDataVector;
		}

	    @Override
	    public Container getTableContainer() {
			return twoDCellEditor.getPopupWindow();
		}
	    
	    @Override
	    public boolean isDataReady(int editingRow,int editingColumn){
	    	return true;
	    }

		@Override
		public void cancel() {
			// do nothing
		} 
		
		@Override
		public RunnableWithMessage getSaveDataToServerRunnable(int editingRow_,int editingCol_){
			return null;
		}
		
	    @Override
	    public Fashion2DDataInterface getEditorValue(){
	    	return getRowData(old_editingRow,old_editingCol);
	    }

		@Override
		public void setEditorValue(Object value) {
			// no need here
		}

		@Override
		public boolean isValueChanged() {
			return isValueChanged;
		}

		@Override
		public Runnable getRefreshFromServerRunnable() {
			return null;
		}

		@Override
		public ErrorMessage loadPage(int editingRow_,int editingColumn_) {
			isValueChanged = false;
			ErrorMessage err_ = constructTable(editingRow_,editingColumn_);
			old_editingRow = editingRow_;
			old_editingCol = editingColumn_;
			return err_;
		}
		
		@Override
		protected List<? extends Serializable> getUserDefinedColumnTitles(){
			return new SBTVector<Serializable>();
		}
		
		@Override
		protected boolean isColumnVisibleByDefault(JTableColumn col){
			return true;
		}
		
		@Override
		public void processCellEditorStopEditingEvent(CellValueChangedEvent event){
			if (old_editingRow>=0 && old_editingCol>=0 ) {
				Fashion2DTableDataVector fsh2DDataVector_ = (Fashion2DTableDataVector)getDataVector();
				fsh2DDataVector_.calculateTotals();
				this.fireTableStructureChanged();
				Fashion2DDataInterface fasion2DDataInterface_ = this.getRowData(old_editingRow,old_editingCol);
				fasion2DDataInterface_.saveData(fsh2DDataVector_);
				this.isValueChanged=true;
			}
			super.processCellEditorStopEditingEvent(event);
		}
	}

	
}
