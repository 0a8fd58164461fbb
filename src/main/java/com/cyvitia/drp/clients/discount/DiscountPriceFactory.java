/*
 * Builds the client-side discount scheme object from transport data. The client-discount flag
 * picks either a ClientDiscountPrice or a CustomerDiscountPrice keyed by the data's key, and
 * populateDT then fills it from the same data.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.transport.DTDiscountPriceData;

/** 单据方案类工厂对象
 */
public class DiscountPriceFactory {

    public static DiscountPrice makeDiscountPrice(DTDiscountPriceData dtp) {
        DiscountPrice rtn = null;
        long discount_package_id = dtp.getKey();
        if(dtp.isClientDiscount()){
	        ClientDiscountPrice.ClientDiscountPriceKey key = new ClientDiscountPrice.ClientDiscountPriceKey(discount_package_id);
	        rtn = new ClientDiscountPrice(key);
        }
        else{
	        CustomerDiscountPrice.CustomerDiscountPriceKey key = new CustomerDiscountPrice.CustomerDiscountPriceKey(discount_package_id);
	        rtn = new CustomerDiscountPrice(key);
        }
        rtn.populateDT(dtp);
        return rtn;
    }
}
