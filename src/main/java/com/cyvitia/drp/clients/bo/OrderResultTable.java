/*
 * Base table that lists query results for one order type T. The sample order passed in is used
 * only to fetch the column identifier, which supplies the column titles and the titles hidden by
 * default. Columns get amount or time renderers by their title. Only the 选择 (select) column is
 * editable, and inserting or editing rows is refused. The selected order is opened either through
 * changeViewport or through the mouse listener, which looks the order up in a background step and
 * shows it afterwards.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.TimeCellRender;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SimpleDateFormatTS;

import java.awt.event.MouseEvent;
import java.util.List;

public abstract class OrderResultTable<T extends OrderBean> extends JTableObject {

	private OrderListContainer listContainer;
	
	/**
	 * <b>UI</b>模型所展示的单据实体类<b>Object</b>
	 */
	private T myDyDataClass;
	
	/**
	 * 构造方法
	 * @param name
	 * @param myDyDataClass
	 * @param listContainer
	 */
	protected OrderResultTable(String name,
			T myDyDataClass,
			OrderListContainer listContainer) {
		super(name);
		this.listContainer = listContainer;
		this.myDyDataClass = myDyDataClass;
	}
	
	/**
	 * Set the format <b>renders</b> of <b>theColumn_</b>:<br>
	 * <b>金额</b> columns get the <b>amount render</b>,
	 * the <b>制单时间</b> column gets a <b>time render</b> and a minimum width,
	 * other columns the default render.
	 * @param theColumn_ the newly allocated <b>column</b>.
	 */
	protected void setColumnRender(JTableColumn theColumn_) {
		String column_name_ = theColumn_.getColumnName();

		// Any title containing 金额, such as 总金额, takes the amount renderer; this substring check
		// runs before the exact 制单时间 match.
		if (column_name_.indexOf("金额") >= 0) {
			setAmountRender(theColumn_);
		} else if (column_name_.equalsIgnoreCase("制单时间")) {
			TimeCellRender theTimeRender_ = new TimeCellRender();
			SimpleDateFormatTS simpleDateFormatTS_ =
				new SimpleDateFormatTS("yyyy-MM-dd HH:mm");
			simpleDateFormatTS_.setZeroTimeThreadHold(82800000L);//1000 * 60 * 60 * 23
			theTimeRender_.setDateFormat(simpleDateFormatTS_);
			theColumn_.setCellRenderer(theTimeRender_);
			theColumn_.setMinWidth(130);
		} else {
			super.setColumnRender(theColumn_);
		}
	}
	
	@Override
	protected void setColumnProperty(JTableColumn theColumn_) {
		super.setColumnProperty(theColumn_);
		// Runs after super, so the editable flag set here wins; the title must equal 选择 exactly,
		// case included.
		if(theColumn_.getColumnName().equals("选择")){
			theColumn_.setEditable(true);
		}else{
			theColumn_.setEditable(false);
		}
	}
	
	protected final List<String> getUserDefinedColumnTitles() {
		List<String> rtn = getTableColumnIdentifiers().getColumnTitles();
		return rtn;
	}
	
	
	public OrderColumnIdentifier getTableColumnIdentifiers(){
		return myDyDataClass.getOrderColumnIdentifier();
	}
	
	
	/**
	 * 获取所选择行对应的单据对象;
	 * @return 所选择行的单据数据对象
	 */
	public OrderFashion getOrderSelected() {
		// The selected row's key value is cast to Key and resolved through OrderFashion.findByKey,
		// so the result is an OrderFashion whatever T is.
		return OrderFashion.findByKey((Key)getKeyValueOfSelectedRow());
	}
	
	public OrderListContainer getTableContainer() {
		return listContainer;
	}
	
	protected void showOrder() {
		int row_ = getSelectedRow();
		// The last row never opens an order: with 5 rows only indices 0 to 3 pass, and -1 (no
		// selection) is rejected as well.
		if (row_ >= 0 && row_ < getRowCount() - 1) {
			OrderFashion theOrder_ = getOrderSelected(); 
			if (theOrder_ == null)
				return;	
			showOrder(theOrder_);
		}
	}
	
	protected void showOrder(OrderFashion theOrder_) {
		OrderContainer.showOrder(theOrder_);
	}
	
	public void changeViewport() {
		showOrder();
	}

	/**
	 * Hidden by default are 运输方式, 操作 and the key column, matched ignoring case, plus any title in
	 * the identifier's not-visible list, matched exactly; a null list hides nothing more.
	 */
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		boolean rtn;
		String title_ = col.getColumnName();
		if(title_.compareToIgnoreCase("运输方式") == 0){
			rtn = false;
		}else if(title_.compareToIgnoreCase("操作") == 0){
			rtn = false;		
		}else if(title_.compareToIgnoreCase(getKeyColumnName()) == 0){
			rtn = false;
		}else{
			OrderColumnIdentifier columnIdentifier = getTableColumnIdentifiers();
			List<String> notVisibleTitles = columnIdentifier.getNotVisiableColumnIdentifiers();
			if(notVisibleTitles != null && notVisibleTitles.contains(title_)){
				rtn = false;
			}else{
				rtn = true;
			}
		}
		
		return rtn;
	}

	public final boolean getInsertPermission() {
		return false;
	}
	
	/**
	 * 查询结果表不能编辑
	 * @return 始终返回<b>false</b>
	 */
	public final boolean getEditPermission() {
		// Writes a notice to standard error on every call before refusing.
		System.err.println("In OrderResultTable$getEditPermission(), 暂定查询结果表不能编辑.......");
		return false;
	}
	
	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener(){
		return new JTableObjectMouseAndKeyEventListener(this){
			private OrderFashion theOrder;
			
			public boolean prepareNonEditingAction(MouseEvent ee) {
				// Cleared at the start of each action, so a previous click's order is not shown
				// again when this click finds no valid row.
				theOrder = null;
				return true;
			}
			
			public void doActionInBackground(MouseEvent e) {
			    int row_ = OrderResultTable.this.getSelectedRow();
		        // Same row rule as showOrder, and the event must also come from an
		        // OrderResultTable before an order is looked up.
		        boolean inTable = row_ < OrderResultTable.this.getRowCount() - 1;
		        boolean actionTable = (e.getSource() instanceof OrderResultTable);
			    if (row_ >= 0 && inTable && actionTable) {
			    	theOrder = OrderResultTable.this.getOrderSelected();
			    }
			}
			
			public void doneBackgroundJob(MouseEvent e) {
			    if (theOrder != null) {
			    	OrderResultTable.this.showOrder(theOrder);
			    }
			}		
		};
	}
	
	
	private static final long serialVersionUID = 20090703L;
}
