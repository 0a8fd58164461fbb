/*
 * Orders DTItem objects by ascending integer ID, as parsed by GF.parseInt.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.DTItem;

import java.util.Comparator;

public class DTItemComparator implements Comparator<DTItem> {
    public DTItemComparator() {
    }
    public int compare(DTItem obj1, DTItem obj2) {
        if (obj1 == null && obj2 == null)
            return 0;
        // A null first argument returns 1, so null items sort after all non-null ones.
        if (obj1 == null && obj2 != null)
            return 1;
        if (obj2 == null && obj1 != null)
            return -1;
        int id1 = GF.parseInt(obj1.getID());
        int id2 = GF.parseInt(obj2.getID());
        return id1 - id2;
    }
}
