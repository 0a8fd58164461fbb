/*
 * Key type for client price records. getDyData resolves the key back to its record through
 * DyClientPrice.dummy.findObject. getDisplay prints that record with String.valueOf, so a key with
 * no record displays as "null".
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

public class ClientPriceKey extends Key implements GetDataByKeyable<DyClientPrice> {
    private static final long serialVersionUID = 20071126L;

    public ClientPriceKey(long value_) {
        super(value_);
    }

    public ClientPriceKey(Object value_) {
        super(value_);
    }

    public ClientPriceKey(int value_) {
        super(value_);
    }

    @Override
    public DyClientPrice getDyData() {
        return (DyClientPrice) DyClientPrice.dummy.findObject(this);
    }

    @Override
    public String getDisplay() {
        return String.valueOf(getDyData());
    }

}
