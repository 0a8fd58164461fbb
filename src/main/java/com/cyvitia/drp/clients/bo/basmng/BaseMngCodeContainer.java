/*
 * A container of basic code categories, created on first request and reused after. Its tabs are
 * payment, reason, courier staff, adjustment, return, retail type, courier company and bank.
 * getInstance can also switch the selected tab by type.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.drp.clients.bo.prdmng.ProductBaseMgrContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseTabProperties;

/**
 * <p>Description:基础代码的管理容器，包括：支付方式、原因、快递人员、
 * 费用调整、退货、零售类型、快递公司、银行
 * </p>
 */

public class BaseMngCodeContainer
	extends ProductBaseMgrContainer {
	private static final long serialVersionUID = 20070827L;
    private static BaseMngCodeContainer theOnlyInstance;
    
    private BaseMngCodeContainer() {
        init();
    }

    public static BaseMngCodeContainer getInstance()
    {
        // -1 is not positive, so this overload returns the instance without changing the tab.
        return getInstance( -1);
    }
    private void init() {

    }

    public static BaseMngCodeContainer getInstance(int type_) {
        // Created on the first call; every later call reuses the same container.
        if (theOnlyInstance == null) {
            theOnlyInstance = new BaseMngCodeContainer();
        }
        // Only a positive type selects a tab; 0 or a negative value leaves the current tab as it
        // is.
        if (type_ > 0) {
            theOnlyInstance.setTabbedIndexByType(type_);
        }
        return theOnlyInstance;
    }

    @Override
    protected void createTabbedPane() {
        // These calls run in a fixed order, which sets the order in which the tabs are added.
        addTabbedPane(ProductBaseTabProperties.PAYMENT);
        addTabbedPane(ProductBaseTabProperties.REASON);
        addTabbedPane(ProductBaseTabProperties.TRANSPORTMAN);
        addTabbedPane(ProductBaseTabProperties.ADJUST);
        addTabbedPane(ProductBaseTabProperties.ITEMBACK);
        addTabbedPane(ProductBaseTabProperties.RETAILTYPE);
        addTabbedPane(ProductBaseTabProperties.TRANSPORT);
        addTabbedPane(ProductBaseTabProperties.BANK);
    }

    @Override
    protected String getBorderTitle() {
        return " 基 础 代 码 ";
    }

    public String getActionName() {
        return "基础代码";
    }
}
