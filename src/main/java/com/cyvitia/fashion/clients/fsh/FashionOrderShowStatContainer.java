/*
 * Lazily created singleton statistics container for fashion orders, made with a null main page
 * pane, whose only change is to build FashionOrderShowStatResultPanel as its result panel.
 */
package com.cyvitia.fashion.clients.fsh;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderShowStatContainer;
import com.cyvitia.drp.clients.report.OrderShowStatResultPanel;

/**
 * 服装统计功能组织类
 * 
 */

public class FashionOrderShowStatContainer extends OrderShowStatContainer {
    private static final long serialVersionUID = 20070818L;

    private static FashionOrderShowStatContainer theInstance;

    public static FashionOrderShowStatContainer getTheInstance() {
        if (theInstance == null) {
            theInstance = new FashionOrderShowStatContainer(null);
        }
        return theInstance;
    }

    private FashionOrderShowStatContainer(JXCMainPagePane mainPagePane) {
        super(mainPagePane);
    }

    @Override
    protected OrderShowStatResultPanel makeNewStatResultPanel() {
        // A new panel is built on each call and bound to this container.
        return new FashionOrderShowStatResultPanel(this);
    }
}
