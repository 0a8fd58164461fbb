/*
 * A print field with the seller-remarks label whose value, for each ExpressInfo, is its
 * getRemarksSeller().
 */
package com.cyvitia.common.dydata;

public class RemarksSellerField extends ExpressPrintField {
    public static final String FIELDNAME = "卖家备注";

    public RemarksSellerField() {
        super(FIELDNAME);
    }

    @Override
    public String getValue(ExpressInfo infoData) {
        return infoData.getRemarksSeller();
    }
}
