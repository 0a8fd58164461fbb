/*
 * Search criteria panel for sale receivable orders. It labels the company, pay type and pay way
 * combo boxes. The company box is filled from the distribution/retail company combo, and the pay
 * type choices come from PRUtils' sale receivable pay types.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.component.CompanyCacheDataComboBox;
import com.cyvitia.common.component.DistCompanyRetailComboBox;

import java.util.HashMap;

public class SaleReceivableOrderListHeadPanel extends
        ReceivableOrderListHeadPanel {
	private static final long serialVersionUID = 20090113L;

    protected SaleReceivableOrderListHeadPanel(
            SaleReceivableOrderListContainer parentContainer) {
        super(parentContainer);
    }

    /**
     * The border title is delegated to getTitle, so changing getTitle changes both texts.
     */
    protected String getBorderTitle() {
        return getTitle();
    }

    protected String getCompanyComboxName() {
        return "收货方";
    }

    protected String getPayTypeComboxName() {
        return "收款类型";

    }

    protected String getPayWayComboxName() {
        return "收款方式";
    }

    protected CompanyCacheDataComboBox makeCompanyCombox() {
        return DistCompanyRetailComboBox.getDistCompanyRetailComboBox();
    }

    /**
     * Takes the same sale receivable pay type map that the statistics head panel uses, so both
     * screens offer the same choices.
     */
    protected HashMap<Integer, String> makePayTypeMap() {
        return PRUtils.getSaleReceivablePayType();
    }

    protected String getTitle() {
        return "销售应收单查询";
    }
}
