/*
 * Defines a read-only result table whose columns all show by default and whose user-defined column
 * titles follow a fixed order. Subclasses supply the company, begin, increase, finished and
 * end-amount titles and the owning container. The end-amount title is also used by the chart
 * window as its quantity column and in the chart title.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

public abstract class PayReceiveBalanceStatResultTable extends JTableObject {
    
    private static final long serialVersionUID = 20090105L;
    
	public PayReceiveBalanceStatResultTable(String name_) {
        
		super(name_);
        init();        
    }

    private void init() {
        
        setEditable(false);
    }
    
	
    /* 缺省全部显示 */
    protected boolean isColumnVisibleByDefault(JTableColumn col) {
        return true;
    }
    
    /**
     * Titles go to indices 0 to 6 in order: company name, balance amount, begin amount, increase
     * this period, finished this period, end amount, order type. The post-increment means the
     * first call writes index 0 and the last writes index 6.
     */
    protected SBTVector<String> getUserDefinedColumnTitles() {
        SBTVector<String> rtn = new SBTVector<String>();
        int ind_ = 0;
        
        GF.setVectorElement(rtn, getCompanyNameTitle(), ind_ ++);
        GF.setVectorElement(rtn, getBalanceAmountTitle(), ind_ ++);
        GF.setVectorElement(rtn, getBeginAmountTitle(), ind_ ++);        
        GF.setVectorElement(rtn, getThisIncreaseAmountTitle(), ind_ ++);
        GF.setVectorElement(rtn, getThisFinishedAmountTitle(), ind_ ++);
        GF.setVectorElement(rtn, getEndAmountTitle(), ind_ ++);
        GF.setVectorElement(rtn, getOrderType(), ind_ ++);
        return rtn;
    }
    
    public String getBalanceAmountTitle(){
        return "结余金额";
    }

    protected abstract String getThisIncreaseAmountTitle();

    public abstract String getBeginAmountTitle();

    public abstract String getThisFinishedAmountTitle();

    public abstract String getCompanyNameTitle();

    public abstract String getEndAmountTitle();
    
    public String getOrderType() {
        return "单据类型";
    }
    
    /**
     * Lets the table reach the container it belongs to.
     */
    public abstract PayReceiveBalanceStatContainer getTableContainer();
}
