/*
 * Wraps one string so it can be passed where StringAccessedInterface is expected, with key,
 * display and toString all returning that string.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.StringAccessedInterface;

import java.io.Serializable;

public class StringWrapper implements StringAccessedInterface {

    private final String value; 
    private static final long serialVersionUID = 20120816L;
    public StringWrapper(String value_){
        value = value_;
    }
    public String getDisplay() {
        return value;
    }

    public int compareTo(Serializable o) {
        // Compares against the argument's text form; a null value throws NullPointerException
        // here, though hashCode returns 0.
        return value.compareTo(String.valueOf(o));
    }

    public String getKeyValue() {
        return value;
    }

    public String toString(){ return value;}

    public int hashCode() {
        if ( value == null )
            return 0;
        return value.hashCode();
    }

	public boolean equals(Object o) {
		// String.valueOf turns another wrapper into its text, so it matches a plain String with
		// the same text.
		return GF.isSameObject(value,String.valueOf(o));
	}

}
