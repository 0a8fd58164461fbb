/*
 * Lists stock warning rows with columns taken from DTStockWarning.COLUMNS, all of them visible by
 * default. It also gives two totals over the rows shown: the sum of the "数量" column and the number
 * of distinct "货号" values.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.DTStockWarning;

import java.util.Vector;

public class JStockWarningTable  extends JTableObject{

	private static final long serialVersionUID = 20121012L;
	
	public JStockWarningTable(String name){
		super(name);
		init();
	}

    @Override
    protected SBTVector<String> getUserDefinedColumnTitles() {
        // Copies the shared column list in its order, so the table's columns follow
        // DTStockWarning.
        SBTVector<String> rtn = new SBTVector<String>(DTStockWarning.COLUMNS.size());
        for (int i=0; i<DTStockWarning.COLUMNS.size();i++){
            rtn.add(DTStockWarning.COLUMNS.get(i));
        }
        return rtn;
    }

    @Override
    protected void setColumnProperty(JTableColumn theColumn_) {
        boolean visible_ = isColumnVisible(theColumn_);
        theColumn_.setVisible(visible_);
    }

    public JStockWarningTable(){
        this("库存预警");
    }

    private void init(){
        setTitle(getAllColumns());
    }

    /**
     * Adds the int values of column "数量" over all rows, and returns 0 for an empty table; example:
     * rows holding 3 and 5 give 8.
     */
    public int getInvTotal() {
        int total_ = 0;
        if (getRowCount() <= 0) { return 0;}
        int column_ = this.getColumnIndex("数量");
        int rowCount_ = getRowCount();
        for (int i=0; i<rowCount_; i++){
            total_ = total_ + this.getIntValue(i, column_);
        }
        return total_;
    }
    
    /**
     * Counts distinct product numbers with a linear contains check per row; example: A, B, A gives
     * 2.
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

    protected boolean isColumnVisibleByDefault(JTableColumn col) {
        return true;
    }
}
