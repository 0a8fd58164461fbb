/*
 * Stand-in for com.ms.util.VectorSort, a utility class of an old vendor Java VM that no registry serves.
 * Sorts a Vector in place by a Comparison: the elements it holds when called are sorted and put back in
 * their places. A comparison may add to the Vector meanwhile (a role list sorted by name adds a role
 * it looks up), as that VM's Vector, with no modification check, allowed; what it added stays after them.
 */
package com.ms.util;

import java.util.Arrays;
import java.util.Vector;

public class VectorSort {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void sort(Vector v, Comparison c) {
        Object[] sorted = v.toArray();
        Arrays.sort(sorted, c::compare);
        for (int i = 0; i < sorted.length; i++) {
            v.set(i, sorted[i]);
        }
    }
}
