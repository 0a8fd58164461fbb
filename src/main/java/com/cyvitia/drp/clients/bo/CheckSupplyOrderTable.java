/*
 * Lists the supply orders found by the search in a read-only, single-select table with a hidden
 * key column and an editable 选择 tick column. Column titles come from getUserDefinedColumnTitles. A
 * mouse click on a row looks up that order by its key and shows it in the linked detail panel,
 * which setDetailPanel must supply before any click. The toolbar's delete action reads the 选择,
 * KEY_COLUMN_NAME and 状态 columns by title.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.transport.OrderColumnIdentifier;

import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

public class CheckSupplyOrderTable extends JTableObject{
	private CheckSupplyDetailPanel theDetailPanel ;
	private static final long serialVersionUID = 20080315L;
	
	public CheckSupplyOrderTable() {
		super("补货单据");
		init();
	}
	
	public CheckSupplyContainer getTableContainer(){
		return CheckSupplyContainer.getTheInstance() ;
	}
	
	private void init(){
		// Titles must be set before the key column is named and before resetTableProperty, which
		// looks up 选择 by name.
		setTitle(getAllColumns());
		setKeyColumnName("KEY_COLUMN_NAME");
		resetTableProperty();
		getTableHeader().setReorderingAllowed(false);
	}

	protected void resetTableProperty(){
		// Every visible column is locked first, then 选择 alone is reopened, so only the tick cells
		// accept edits.
		setAllVisibleColumnsEditable(false);
		setColumnEditable("选择", true);		
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		// The key column stays in the model for lookups but is hidden. It is matched
		// case-insensitively here and exactly in setColumnProperty.
		if ("KEY_COLUMN_NAME".equalsIgnoreCase(col.getColumnName()))
			return false;

		return true;
	}
	
	protected SBTVector<String> getUserDefinedColumnTitles() {
		// The order of the calls fixes the model order. With i starting at 0, the key column is
		// index 0, 选择 is index 1 and 状态 is index 10, eleven titles in all.
		SBTVector<String> rtn = new SBTVector<String>();
		int i = 0;
		GF.setVectorElement(rtn,"KEY_COLUMN_NAME", i++);
		GF.setVectorElement(rtn,"选择", i++);
		GF.setVectorElement(rtn,"单据号", i++);
		GF.setVectorElement(rtn,InfoColumns.COMPANY_CODE,i++);
		GF.setVectorElement(rtn,"单位名称", i++);
		GF.setVectorElement(rtn,"制单人", i++);
		GF.setVectorElement(rtn,"总数量", i++);
		GF.setVectorElement(rtn,"金额", i++);
		GF.setVectorElement(rtn,"订货时间", i++);	
		GF.setVectorElement(rtn,"交货时间", i++);	
		GF.setVectorElement(rtn,"状态", i++);
		return rtn;
	}
	
	public String getTableWelcomePrompt() {
		return "请在左边的补货查询中，输入条件查询补货单。";
	}
	
	protected void setColumnProperty(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if(columnName_.compareTo("KEY_COLUMN_NAME") == 0 ){
			theColumn_.setVisible(false);
		}
	}
	
	/**
	 * Adds the company-code title to the inherited column names.
	 */
	public interface InfoColumns extends OrderColumnIdentifier.InfoColumns {		
			//单位代码
		String COMPANY_CODE = "单位代码";      
	}
	
	public void setDetailPanel(CheckSupplyDetailPanel theDetailPanel_){
		theDetailPanel = theDetailPanel_;
	}
	public CheckSupplyDetailPanel getDetailPanel(){
		return theDetailPanel ;
	}
	
	/**
	 * Installs the listener below in place of the default one.
	 */
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		return new CheckSupplyOrderTableMosueAndKeyEventListener(this);
	}
	
	private class CheckSupplyOrderTableMosueAndKeyEventListener extends JTableObjectMouseAndKeyEventListener{
		public CheckSupplyOrderTableMosueAndKeyEventListener(CheckSupplyOrderTable table) {
			super(table);				
		}
		public boolean prepareNonEditingAction(MouseEvent e) {
			// -1 means no row is selected, and then nothing is loaded.
			int row_ = getSelectedRow();
			if (row_ != -1) {
				Key orderKey_ = (Key) getKeyValueOfSelectedRow();
				// Rows whose key value is negative are skipped without an order lookup.
				if(orderKey_.getValue() < 0){
					return false ;
				}
				OrderFashion theOrder_ = OrderFashion.findByKey(orderKey_);
				getDetailPanel().setOrder(theOrder_);
				getDetailPanel().setOpaque(true);
				// A new border carrying the order's user number replaces the detail panel's
				// placeholder border.
				getDetailPanel().getMainPanel().setBorder(new SBTTitledBorder("补 货 单 明 细 表,"+ "单据号："+theOrder_.getUserNo()));
			}
			return false;
		}
	}

	/** The 选择 cells say what the row selection shows: a click on a row ticks it and unticks the others. */
	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		// super runs first so that isRowSelected below already reflects the new selection. Each
		// row's 选择 cell is then rewritten; for example, clicking row 2 of 3 writes false, true,
		// false.
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		for (int i = 0; i < getRowCount(); i++) {
			setValueToDataVector(Boolean.valueOf(isRowSelected(i)), i, getColumnIndexByModel("选择"));
		}
	}
}
