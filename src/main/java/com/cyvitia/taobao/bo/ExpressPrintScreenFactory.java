/*
 * Supplies one shared screen factory for the express print page, whose page table answers screen
 * requests with the single TaobaoExpressPrintNavigationPanel instance.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTScreenFactory;
import com.cyvitia.taobao.ui.component.TaobaoExpressPrintNavigationPanel;

public class ExpressPrintScreenFactory extends TaobaoScreenFactory {

    private static ExpressPrintScreenFactory instance = null;
    /**
     * Creates the factory on the first call and returns the same object afterwards.
     */
    public static TaobaoScreenFactory getExpressPrintScreenFactoryInstance() {
        if ( instance == null )
            instance = new ExpressPrintScreenFactory();
        return instance;
    }

    @Override
    protected SBTScreenFactory.GetScreentable actionEntityPage() {
        SBTScreenFactory.GetScreentable screenTable = new SBTScreenFactory.GetScreentable() {
            @Override
            protected IndexableScreen makeNewIndexableScreen(String screenName) {
                return TaobaoExpressPrintNavigationPanel.getTheInstance();
            }
        };

        return screenTable;
    }
}
