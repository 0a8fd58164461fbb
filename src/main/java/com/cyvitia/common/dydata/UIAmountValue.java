/*
 * Holds a float amount for a UI component and treats the Amount.NULL sentinel and any magnitude
 * below 0.01 as blank, which prints as an empty string. A non-blank value is formatted by a
 * replaceable Amount formatter, while the nested quantity subclass formats through Qty.getDisplay
 * instead. Equality goes through CSF.equals, against either another amount value or any Number.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.transport.CSF;

import java.io.Serializable;

public class UIAmountValue implements UIComponentValue, Serializable {

    public UIAmountValue() {
        value = Amount.NULL.floatValue();
    }

    public UIAmountValue(Amount v) {
        // A null Amount is mapped to Amount.NULL, so the stored value matches the one set by the
        // no-argument constructor.
        if (v == null) {
            v = Amount.NULL;
        }
        value = v.floatValue();
    }

    public UIAmountValue(float v) {
        value = v;
    }

    public UIAmountValue(String v) {
        // Float.parseFloat throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        value = Float.parseFloat(v);
    }

    @Override
    public boolean equals(Object o_) {
        if(o_ instanceof UIAmountValue) {
            return CSF.equals(value, ((UIAmountValue)o_).value);
        }
        if(o_ instanceof Number) {
            return CSF.equals(value, ((Number)o_).doubleValue());
        }
        return false;
    }

    @Override
    public boolean isValueBlank() {
        // Blank when the value equals the Amount.NULL float or its magnitude is below 0.01; for
        // example 0.005 is blank but 0.01 is not.
        if (value != Amount.NULL.floatValue() && !(Math.abs(value) < 0.01)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        if (isValueBlank()) {
            return "";
        }
        return formater.formatFloatingValue(value);
    }

    @Override
    public Clonable clone() {
        // Keeps the quantity subtype so the copy still displays through Qty; the formatter is not
        // carried over, so the clone uses a fresh default Amount.
        UIAmountValue rtn = this instanceof UIQtyValue ? new UIQtyValue(value) : new UIAmountValue(value);
        return rtn;
    }

    public float getValue() {
        return value;
    }

    public void setFormater(Amount formater_) {
        formater = formater_;
    }

    private Amount formater = new Amount();

    private float value;

    private static final long serialVersionUID = 20100508L;

    public static class UIQtyValue extends UIAmountValue {

        public UIQtyValue() {
            super();
        }

        public UIQtyValue(Amount v) {
            super(v);
        }

        public UIQtyValue(float v) {
            super(v);
        }

        public UIQtyValue(String v) {
            super(v);
        }

        @Override
        public String toString() {
            if (isValueBlank()) {
                return "";
            }
            return Qty.getDisplay(getValue());
        }

        private static final long serialVersionUID = 20101013L;
    }
}
