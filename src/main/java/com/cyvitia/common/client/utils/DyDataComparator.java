/*
 * Sorts DyData by user number value, ignoring case. Null entries come before all non-null ones,
 * the reverse of DTItemComparator's rule.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.DyData;

import java.util.Comparator;

public class DyDataComparator implements Comparator<DyData> {
    public DyDataComparator() {
    }
    public int compare(DyData data1, DyData data2) {
        if (data1 == null && data2 == null)
            return 0;
        if (data1 == null)
            return -1;
        if (data2 == null)
            return 1;
        String str1 = data1.getUserNo().getValue();
        String str2 = data2.getUserNo().getValue();
        return str1.compareToIgnoreCase(str2);
    }
}
