/*
 * A card type combo box whose data map also holds an entry with an empty display, placed under the
 * String key "-1".
 */
package com.cyvitia.common.component;

@SuppressWarnings("serial")
public class CardTypeComboboxWithEmpty extends CardTypeComboBox {

    @Override
    public ComboboxBeanDataInterface getDataMap() {
        getCardRefreshType();
        ComboboxBeanDataInterface rtnMap = super.getDataMap();
        rtnMap.put("-1", "");
        return rtnMap;
    }
}
