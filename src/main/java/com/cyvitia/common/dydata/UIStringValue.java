/*
 * Holds text for a UI component and stores null input as an empty string at construction. Text
 * counts as blank when GF.isBlank reports it or when it contains the "<必选项>" marker. Equality
 * compares the stored text with String.valueOf of the other object.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

import java.io.Serializable;

public class UIStringValue implements UIComponentValue, Serializable {

    public UIStringValue() {
        this("");
    }

    public UIStringValue(Object v) {
        if (v == null) {
            this.value = "";
        } else {
            this.value = v.toString();
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Unlike the constructor, this can store null; toString then returns "" and hashCode
        // returns 0.
        this.value = value;
    }

    @Override
    public boolean isValueBlank() {
        boolean rtn_ = GF.isBlank(value);
        // The marker makes otherwise non-empty text blank; for example "<必选项>abc" is blank.
        if (!rtn_ && value.indexOf("<必选项>") >= 0) {
            rtn_ = true;
        }
        return rtn_;
    }

    @Override
    public String toString() {
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public Clonable clone() {
        UIStringValue rtn = new UIStringValue();
        rtn.value = value;
        return rtn;
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 0;
        } else {
            return value.hashCode();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null && this.value == null) {
            return true;
        }
        if (o == null && this.value != null) {
            return false;
        }
        if (o != null && this.value == null) {
            return false;
        }
        // Any non-null object is compared by its string form, so a UIStringValue "5" equals
        // Integer 5, but Integer 5 does not equal it back.
        return this.value.equals(String.valueOf(o));
    }
    private String value;
    private static final long serialVersionUID = 20100401L;
}
