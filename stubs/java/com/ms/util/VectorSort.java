/*
 * Stand-in for com.ms.util.VectorSort, a utility class of an old vendor Java VM that no registry serves.
 * Sorts a Vector in place by a Comparison.
 */
package com.ms.util;

import java.util.Vector;

public class VectorSort {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void sort(Vector v, Comparison c) {
        v.sort(c::compare);
    }
}
