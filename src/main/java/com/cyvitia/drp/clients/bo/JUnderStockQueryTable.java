/*
 * Lists orders that lack stock, with columns from DTUnderStockOrder.COLUMNS. It gives two totals
 * over the rows shown: the sum of "库存数量" and the number of distinct "货号" values.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.DTUnderStockOrder;

import java.util.Vector;

public class JUnderStockQueryTable  extends JTableObject{

	private static final long serialVersionUID = 20070131L;
	
	public JUnderStockQueryTable(String name){
		super(name);
		init();
	}

    @Override
    protected SBTVector<String> getUserDefinedColumnTitles() {
        // Copies the shared column list in its order, so the table's columns follow
        // DTUnderStockOrder.
        SBTVector<String> rtn = new SBTVector<String>(DTUnderStockOrder.COLUMNS.size());
        for (int i=0; i<DTUnderStockOrder.COLUMNS.size();i++){
            rtn.add(DTUnderStockOrder.COLUMNS.get(i));
        }
        return rtn;
    }

    @Override
    protected void setColumnProperty(JTableColumn theColumn_) {
        boolean visible_ = isColumnVisible(theColumn_);
        theColumn_.setVisible(visible_);
    }

    // Color and size columns are hidden in the DRP system
    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn column) {
    	String columnName_ = column.getColumnName();
    	if(SBTCtapi.isDrpSystem()){
    		if("颜色".equals(columnName_)){
    			return false;
    		}else if("尺寸".equals(columnName_)){
    			return false;
    		}
    	}
    	return true;
    }
    
    public JUnderStockQueryTable(){
        this("库存不足的订单");
    }

    private void init(){
        setTitle(getAllColumns());
    }

    /**
     * Adds the int values of "库存数量" over all rows, and returns 0 when the table is empty; example:
     * 10, 0 and 4 give 14.
     */
    public int getInvTotal() {
        int total_ = 0;
        if (getRowCount() <= 0) { return 0;}
        int column_ = this.getColumnIndex("库存数量");
        int rowCount_ = getRowCount();
        for (int i=0; i<rowCount_; i++){
            total_ = total_ + this.getIntValue(i, column_);
        }
        return total_;
    }

    /**
     * Counts distinct product numbers by checking each row against the values already seen;
     * example: X, X, Y gives 2.
     */
    public int getPrdTotal() {
        Vector<String> prds_ = new Vector<String>();
        if (getRowCount() <= 0) { return 0;}
        int column_ = this.getColumnIndex("货号");
        int rowCount_ = getRowCount();
        for (int i=0; i<rowCount_; i++){
            String value_ = this.getStringValue(i, column_);
            if (!prds_.contains(value_)){
                prds_.add(value_);
            }
        }
        return prds_.size();
    }
}
