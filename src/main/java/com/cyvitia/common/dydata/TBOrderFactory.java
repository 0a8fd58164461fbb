/*
 * Singleton order factory that adds two order types, codes 33 and 34, to the inherited fashion
 * order types. It also supplies a dedicated blank key for type 33.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.drp.clients.bo.OrderFashionFactory;

public class TBOrderFactory extends OrderFashionFactory {

    public static final TBOrderFactory Instance = new TBOrderFactory();

    private TBOrderFactory() {
        super();
    }

    @Override
    public void initProperties() {
        // The parent mappings are registered first, then the two extra type codes are added.
        super.initProperties();
        pair(TBOrder.class, 33, "淘宝订单");
        pair(TBOrderRetail.class, 34, "手工单");
    }

    @Override
    protected OrderKey makeBlankKey(int type_) {
        if (type_ == 33) {
            // Type 34 and all other types fall back to the parent's blank key.
            return TBOrderKey.TB_NULL_ORDER_KEY;
        } else {
            return super.makeBlankKey(type_);
        }
    }
}
