package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;

public class SearchDiscountPriceInfoPanel extends JXCSearchInfoPanel<DiscountPrice>
{
    /**
     * 主要用来初始化条件panel，子类覆盖此方法来对条件近行选择。
     * 
     * @see com.cyvitia.common.component.DyDataSearchConditionalPanel
     */
    @Override
	protected DyDataSearchConditionalPanel<DiscountPrice> createSearchConditionalPanel()
    {
        return new SearchDiscountPriceConditionalPanel(this);
    }

    public SearchDiscountPriceInfoPanel(DiscountPriceListTable listTable)
    {
        super(listTable);
    }

    private static final long serialVersionUID = 20090416L;
}
