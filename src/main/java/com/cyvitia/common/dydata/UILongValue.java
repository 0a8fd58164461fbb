/*
 * Immutable long value for UI components that is also a Number, so it can be converted and
 * compared numerically. Zero and Long.MIN_VALUE both count as blank. Equality accepts a Long
 * directly and treats null as equal only when blank. Any other object is compared by parsing its
 * toString as a long.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.transport.LongValueInterface;

import java.io.Serializable;

public class UILongValue extends Number implements UIComponentValue, Serializable,LongValueInterface {

    @Override
    public int intValue() {
        // The narrowing cast keeps only the low 32 bits; for example 4294967297 becomes 1.
        return (int) value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public long getValue() {
        return value;
    }

    public UILongValue() {
        value = 0;
    }

    public UILongValue(long v) {
        value = v;
    }

    @Override
    public boolean isValueBlank() {
        if (value == 0) {
            return true;
        }
        if (value == Long.MIN_VALUE) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public int hashCode() {
        // Uses the same truncation as intValue, so values that differ only above the low 32 bits
        // share a hash.
        return (int)value;
    }

    @Override
    public boolean equals(Object v) {
        if (v == null) {
            if (isValueBlank()) {
                return true;
            }
            return false;
        } else if (v instanceof Long) {
            if (this.value == ((Long) v).longValue()) {
                return true;
            }
            return false;
        } else {
            // Other types are compared by their text, so an Integer 42 or a UIStringValue "42"
            // equals a UILongValue of 42; unparsable text such as "4.2" gives false.
            String sv = v.toString();
            try {
                long lv = Long.parseLong(sv);
                if (lv != this.value) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public Clonable clone() {
        UILongValue rtn = new UILongValue(value);
        return rtn;
    }

    private final long value;

    private static final long serialVersionUID = 20100729L;
}
