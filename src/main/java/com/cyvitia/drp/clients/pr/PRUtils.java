/*
 * Lazily builds two shared lookup maps from a pay-type code to its display label: for purchases 1
 * is the payable amount and 2 the prepayment, and for sales 1 is the receivable amount and 2 the
 * pre-received amount. Each getter fills its map on the first call and returns that same mutable
 * instance afterwards.
 */
package com.cyvitia.drp.clients.pr;

import java.util.HashMap;

public class PRUtils {
    
    private static HashMap<Integer,String> purchasePayablePayType;    
    private static HashMap<Integer,String> saleReceivablePayType;
    
    public static HashMap<Integer, String> getPurchasePayablePayType() {
        if (purchasePayablePayType == null) {
            purchasePayablePayType = new HashMap<Integer, String>();
            purchasePayablePayType.put(1, "应付款");
            purchasePayablePayType.put(2, "预付款");
        }
        return purchasePayablePayType;
    }
    
    public static HashMap<Integer, String> getSaleReceivablePayType() {
        if (saleReceivablePayType == null) {
            saleReceivablePayType = new HashMap<Integer, String>();
            saleReceivablePayType.put(1, "应收款");
            saleReceivablePayType.put(2, "预收款");
        }
        return saleReceivablePayType;
    }   
}
