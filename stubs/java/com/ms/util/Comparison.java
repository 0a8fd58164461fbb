/*
 * Stand-in for com.ms.util.Comparison, a utility interface of an old vendor Java VM that no registry serves.
 * compare(x, y) answers negative, zero or positive, as a Comparator does.
 */
package com.ms.util;

public interface Comparison {
    int compare(Object x, Object y);
}
