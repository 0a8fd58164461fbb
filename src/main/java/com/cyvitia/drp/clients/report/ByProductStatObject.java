/*
 * Row builder for by-product statistics. It supplies ByProductStatMethods built from the company
 * column name, and for each result it writes the receiver, company and sender names into the row
 * cells named by their column titles.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.DTStatResult;

/**
 * 按货号统计
 * 
 */
public class ByProductStatObject extends StatObject
{

    private static final long serialVersionUID = 20100213L;

    public ByProductStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
        super(tableColumnIdentifiers_);
    }

    protected StatMethods createNewStatMethods() {
        return new ByProductStatMethods(tableColumnIdentifiers.getCompanyColumnName());
    }

    protected void processCompanys(SBTVector rowVector_, DTStatResult theDTStatResult) {
        // Each name goes into the cell whose column title is given, so these titles must match the
        // table's column identifiers.
        setElementValueAt(rowVector_, theDTStatResult.getReceName(), "收货方");
        setElementValueAt(rowVector_, theDTStatResult.getCompanyName(), "经销商");
        setElementValueAt(rowVector_, theDTStatResult.getSenderName(), "发货方");
    }

    /**
     * Deserialized instances are resolved by the superclass's readResolve.
     */
    protected Object readResolve(){
        return super.readResolve();
    }
    

}
