/*
 * Print request attributes tied to one order layout setting key. The key finds the
 * OrderLayoutSetting through its lookup, save() stores this set into that setting and persists it,
 * and the key's string form serves as this object's saving key.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTPrintRequestAttributeSet;
import com.cyvitia.common.transport.SavableObjectWithKey;

public class OrderPrintRequestAttributeSet extends SBTPrintRequestAttributeSet implements SavableObjectWithKey{
    private final OrderLayoutSetting.OrderLayoutSettingKey theOrderLayoutSettingKey;
    private static final long serialVersionUID = 1L;

    public OrderPrintRequestAttributeSet(OrderLayoutSetting.OrderLayoutSettingKey orderLayoutSettingKey_,PRINTER_TYPE printer_type_)
    {
        super(printer_type_);
        theOrderLayoutSettingKey = orderLayoutSettingKey_;
    }

    /**
     * The setting is looked up on every call rather than kept. save() needs the lookup to find a
     * setting, because a null result makes it throw NullPointerException.
     */
    public OrderLayoutSetting getLayoutSetting()
    {
        OrderLayoutSetting orderLayoutSetting = (OrderLayoutSetting)OrderLayoutSetting.DUMMY.findObject(theOrderLayoutSettingKey);
        return orderLayoutSetting;
    }

    public void save()
    {
        OrderLayoutSetting theSetting = getLayoutSetting();
        theSetting.setOrderPrintRequestAttributeSet(this);
        theSetting.save();
    }

    public String getKeyStringValue()
    {
        return theOrderLayoutSettingKey.toString();
    }
}
