/*
 * Asks the server for the customer ids assigned to a discount price, choosing client or other
 * customers by a flag.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;

import java.util.ArrayList;

class DiscountUtils {
    public static ArrayList<Integer> getSelectdCustomersOfDiscountPrice(long dicountPriceKey,
            boolean isClientCustomer) {
        // The query joins the code 18062 with mode, key and isClient parameters, and the reply's
        // return object is cast to a list of Integer.
        CSTObject obj = SbtHttpComm.getQueryResult("18062" + "&mode="
                + "getSelectedCustomers" + "&key=" + dicountPriceKey + "&isClient="
                + isClientCustomer);
        return (ArrayList<Integer>) obj.getReturnObject();
    }
}
