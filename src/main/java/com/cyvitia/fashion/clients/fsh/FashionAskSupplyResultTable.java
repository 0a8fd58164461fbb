/*
 * Result table for fashion restocking: it passes the restock group title to the base table and
 * returns the fashion column identifiers, whose statistic column names decide which groups the
 * result panel widens with size columns.
 */
package com.cyvitia.fashion.clients.fsh;

import com.cyvitia.drp.clients.bo.AskSupplyResultTable;
import com.cyvitia.drp.clients.constants.AskSupplyTableColumnIdentifiers;
import com.cyvitia.drp.clients.constants.FshAskSupplyTableColumnIdentifiers;

/**
 * <p>
 * 服装进货产品统计表实现类。
 * </p>
 *          
 */

public class FashionAskSupplyResultTable extends AskSupplyResultTable {
    /**
     * 版本标识。
     */
    private static final long serialVersionUID = 20071205L;

    protected FashionAskSupplyResultTable() {
        super("建议补货");
    }

    @Override
    public AskSupplyTableColumnIdentifiers getColumnIdentifier() {
        return FshAskSupplyTableColumnIdentifiers.FSH_INSTANCE;
    }
}
