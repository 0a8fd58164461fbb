/*
 * Read-only result table of receivable orders. It turns off editing and column hiding and shows a
 * prompt while no data is loaded. It maps the selected view row back to its order through the
 * row's OrderKey, and by default it shows only the columns whose titles match a fixed set of nine.
 * Fixed titles are defined here; subclasses name the company, total amount, pay type and pay way
 * columns.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.OrderResultTable;

public abstract class ReceivableOrderListResultTable extends	OrderResultTable<OrderReceivable> {

	private static final long serialVersionUID = 20090826L;

	protected ReceivableOrderListResultTable(String name_, OrderReceivable myDydataClass, ReceivableOrderListContainer l) {
		super(name_, myDydataClass, l);
		init();
	}

	private void init() {
		//不可编辑
		setEditable(false);
		setColumnsHidable(false);
		setNoDataPrompt("请在上面条件面板中输入条件，点击查询获取查询结果。");
	}

	@Override
	public ReceivableOrderListContainer getTableContainer() {
		return (ReceivableOrderListContainer) super.getTableContainer();
	}

	public OrderReceivable getSelectedOrder() {
		// Returns null when no row is selected (index -1). The view index is converted to a model
		// index first, because sorting can reorder rows, and the key is read from the model row.
		int selectedRow_ = this.getSelectedRow();
		if (selectedRow_ < 0) {
			return null;
		}
		int rowModelIndex_ = this.convertRowIndexToModel(selectedRow_);
		OrderKey theKey = (OrderKey)getKeyValue(rowModelIndex_);
		return (OrderReceivable)theKey.getDyData();
	}

	@Override
	public boolean isColumnVisibleByDefault(JTableColumn theColumn_) {
		// Compares the column's toString with each title, where compareTo returning 0 means the
		// strings are equal. For example, a column titled 状态 is shown, while any title outside the
		// nine, such as the key column from getPayReceiveOrderIDTitle unless it happens to match
		// one, is hidden by default.
		String columnName_ = theColumn_.toString();
		
		if (columnName_.compareTo(getPayReceiveOrderNoTitle())==0){
			return true;
		}
		
		if (columnName_.compareTo(getCompanyNameTitle())==0){
			return true;
		}
		
		if (columnName_.compareTo(getSeriesNoTitle())==0){
			return true;
		}
		
		if (columnName_.compareTo(getInputTimeTitle())==0){
			return true;
		}
		
		if (columnName_.compareTo(getTotalAmountTitle())==0){
			return true;
		}
		
		if (columnName_.compareTo(getPaytypeTitle())==0){
			return true;
		}
		
		if (columnName_.compareTo(getPaywayTitle())==0){
			return true;
		}
		
		if (columnName_.compareTo(getOperatorTitle())==0){
			return true;
	}
		
		if (columnName_.compareTo(getStatusTitle())==0){
			return true;
	}
		return false;
}

	
	public String getStatusTitle(){
		return "状态";
	}

	public String getPayReceiveOrderIDTitle() {
		// Follows the base table's key column name instead of a fixed text.
		return getKeyColumnName();
	}

	public String getSeriesNoTitle(){
		return "票号";
	}
	
	public String getOperatorTitle(){
		return "制单人";
	}
	
	public final String getPayReceiveOrderNoTitle(){
		return "单号";
	}
	public final String getInputTimeTitle(){
		return "录入时间";
	}
	
	public abstract String getPaywayTitle();
	
	public abstract String getPaytypeTitle();
	
	public abstract String getCompanyNameTitle();
	
	public abstract String getTotalAmountTitle();
	
}
