/*
 * Shows the line items of an inventory check in a table whose header can't be reordered and whose
 * name is a fixed prefix plus the given container name. setContentToTable clears the rows and
 * rebuilds them from the itemInfo children of an XML document. Each row's ItemBean comes from the
 * attached order and is filled by column indexes looked up by name. deleteRows removes rows and
 * renumbers the rest. Both paths dereference theOrder, so an order must be set, by the
 * two-argument constructor or setOrder, before either runs.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class CheckProfitAndLossTable extends JTableObject {

	private static final long serialVersionUID = 20070131L;

	public static final String ITEM_ID = "明细编号";
	public static final String PRODUCT_ID = "编号";
	public static final String PRODUCT_NO = "货号";
	public static final String PRODUCT_NAME = "名称";
	public static final String COLOR = "颜色";
	public static final String SIZE = "尺寸";
	public static final String QTY = "实物数量";
	public static final String Inv_QTY = "库存数量";
	public static final String CHECK_IN = "盘盈";
	public static final String CHECK_OUT = "盘亏";
	
	/**
	 * 保存订单对象
	 */
	private OrderCheck theOrder;
	public CheckProfitAndLossTable(String checkInventoryContainerName) {
		// Leaves the order null, so setOrder must be called before rows are loaded or deleted.
		this(null,checkInventoryContainerName);
	}

	public CheckProfitAndLossTable(OrderCheck theOrder_,String checkInventoryContainerName) {
		super("盘点损益表@"+checkInventoryContainerName);
		this.theOrder = theOrder_;
		init();
	}
	
	private void init() {
		this.setTitle(getAllColumns());
		this.getTableHeader().setReorderingAllowed(false);
	}
	
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		int ind_ = 0;
		GF.setVectorElement(rtn, ITEM_ID, ind_++);
		GF.setVectorElement(rtn, PRODUCT_ID, ind_++);
		GF.setVectorElement(rtn, PRODUCT_NO, ind_++);
		GF.setVectorElement(rtn, PRODUCT_NAME, ind_++);
		GF.setVectorElement(rtn, COLOR, ind_++);
		GF.setVectorElement(rtn, SIZE, ind_++);
		GF.setVectorElement(rtn, QTY, ind_++);
		GF.setVectorElement(rtn, Inv_QTY, ind_++);
		GF.setVectorElement(rtn, CHECK_IN, ind_++);
		GF.setVectorElement(rtn, CHECK_OUT, ind_++);
		return rtn;
	}
	/**
	 * Hides the two identifier columns by exact name match; every other column starts visible.
	 */
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		String columnName_ = col.getColumnName();
		if(columnName_.compareTo(ITEM_ID)==0) return false;
		if(columnName_.compareTo(PRODUCT_ID)==0) return false;
		return true;
	}
	
	public void setOrder(OrderCheck theOrder_) {
		this.theOrder = theOrder_;
	}
	
	public OrderCheck getOrder() {
		return theOrder;
	}

	public boolean setContentToTable(Document dom) {
		removeAllRows();
		Element root = dom.getRootElement();
		Element newRoot = root.getCopy("root");
		List l =  newRoot.getChildren("itemInfo");
		setContentToTableByNone2DTable(l);
		// Returns true only when at least one itemInfo element was loaded; an empty document
		// leaves an empty table and returns false.
		return l.size()>0;
	}
	
	public void deleteRows() {
		int []rows = getSelectedRows();
		if (rows.length > 0) {
			// Walks the selected indexes from last to first so that a removal doesn't shift
			// indexes still to be removed; -1 and indexes past the model's row count are skipped.
			for (int i = rows.length - 1; i > -1; i--) {
				if (rows[i] == -1) continue;
				if (rows[i] >= getModel().getRowCount()) continue;
				removeRow(rows[i]);
			}
		}else{
			// With nothing selected, the last row goes only while more than one row remains, so
			// this branch never empties the table.
			if (getRowCount() > 1)
				removeRow(getRowCount() - 1);
		}

		// If removing the selection emptied the table, the order is asked for the item bean at row
		// 0 with the full column count, and that row is refreshed.
		if (getRowCount() < 1) {
			getOrder().getItemBean(
					0, getAllColumns().size());
			fireTableRowsUpdated(0);
		}
		int allRows = getRowCount();
		// Rewrites column 0 as 1, 2, 3 and so on, so numbering stays contiguous after deletions.
		for(int i=0;i<allRows;i++){
			setValueAt(String.valueOf(i+1),i,0);
		}
	}
	private void setContentToTableByNone2DTable(List<Element> l) {
		// Requires the held order to be an OrderFashion; the total-quantity and total-amount
		// column names come from it.
		OrderFashion theOrder_ = (OrderFashion)getOrder();
		int item_id_ = getColumnIndexByModel(ITEM_ID);
		int productID_ = getColumnIndexByModel(PRODUCT_ID);
		int productNo_ = getColumnIndexByModel("货号");
		int productName_ = getColumnIndexByModel("名称");
		int totalQty_ = getColumnIndexByModel(theOrder_.getNameTotalQty());
		int askPrice_ = getColumnIndexByModel("建议零售价");
		int discount_ = getColumnIndexByModel("折扣");
		int bidPrice_ = getColumnIndexByModel("实际售价");
		int money_ = getColumnIndexByModel(theOrder_.getNameTotalAmount());
		int color_ = getColumnIndexByModel(COLOR);
		int size_ = getColumnIndexByModel(SIZE);

		for (int i = 0; i < l.size(); i++) {
			Element e = l.get(i); 
			String itemID = e.getAttributeValue("itemID");
			String tproduct_id = e.getAttributeValue("tproduct_id");
			String titem_ask = e.getAttributeValue("titem_ask");
			String titem_bid = e.getAttributeValue("titem_bid");
			String titem_qty = e.getAttributeValue("titem_qty");   
			
			String productNo = e.getAttributeValue("productNo");  
			String productName = e.getAttributeValue("productName");  
			String color = e.getAttributeValue(COLOR);  
			String size = e.getAttributeValue(SIZE);  

			 
			// The row count taken before the bean is requested is the new row's index, so each
			// element is appended after existing rows.
			int row_ = getRowCount();
			ItemBean theNewItemBean_ = theOrder_.getItemBean(row_, getAllColumns().size());
			
			theNewItemBean_.setElementAt(itemID, item_id_);
			// Long.parseLong throws NumberFormatException when tproduct_id is missing or not an
			// integer, which stops the remaining elements from loading.
			JxcProductKey prd_key_ = ProductJxc.getDUMMY() .makeNewKey(Long.parseLong(tproduct_id));
			theNewItemBean_.setElementAt(prd_key_, productID_);
			theNewItemBean_.setElementAt(productNo, productNo_);
			theNewItemBean_.setElementAt(productName, productName_);
			theNewItemBean_.setElementAt(titem_ask, askPrice_);	
			// The int cast truncates toward zero: 12.7 becomes "12" and -3.5 becomes "-3".
			theNewItemBean_.setElementAt(String.valueOf((int)GF.parseFloat(titem_qty)), totalQty_);
			// Discount is bid over ask: bid 80 and ask 100 give "0.8"; a zero ask yields Infinity
			// or NaN rather than an exception.
			theNewItemBean_.setElementAt(String.valueOf(GF.parseFloat(titem_bid) / GF.parseFloat(titem_ask)), discount_);
			theNewItemBean_.setElementAt(titem_bid, bidPrice_);
			// The absolute quantity keeps the amount positive for gains and losses alike: bid 80
			// and quantity -3 give "240.0".
			theNewItemBean_.setElementAt(String.valueOf(GF.parseFloat(titem_bid)*Math.abs(GF.parseFloat(titem_qty))), money_);
			theNewItemBean_.setElementAt(color, color_);
			theNewItemBean_.setElementAt(size, size_);
			fireTableRowsUpdated(row_);
		}
		
	} 
	public void clearTable() {
		removeAllRows();
	}
}
