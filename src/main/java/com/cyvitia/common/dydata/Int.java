/*
 * Wraps an int for data rows, using Integer.MIN_VALUE as a null marker that comparison, addition,
 * deduction, aggregation and display all honour. Arithmetic returns new instances, while setValue,
 * increase and aggregate change this one.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.NumberValueData;

import java.io.Serializable;

public class Int implements Serializable, Comparable<Int>,Aggregatable<Int>,NumberValueData,Clonable{
	public Int(int value_){
		value=value_;
	} 
	public Int(String value_){
		value=Integer.parseInt(value_);
	}
	public static Int getNULLInstance(){
		return NULLInstance;
	}
	public boolean isNULL(){
		return isNull(value);
	}
	public static boolean isNull(int value_) {
		if (value_ == Integer.MIN_VALUE){
			return true;
		}else{
			return false;
		}
	} 
	/**
	 * The null marker is the smallest int, so null values sort before all others.
	 */
	public int compareTo(Int o) {
		if (value>o.value){
			return 1;
		}else if (value==o.value){
			return 0;
		}else{
			return -1;
		}
	}
	public boolean equals(Object o){
		if (o instanceof Int){
			return compareTo((Int)o)==0;
		}
		return false;
	} 
	/**
	 * A constant keeps equal values hashing alike, at the cost of every instance sharing one hash
	 * bucket.
	 */
	public int hashCode() {
		return 0;
	} 
	public void setValue(int value_){
		value=value_;
	}
	public void setValue(float value_) {
		value=(int)value_;
	}
	/**
	 * A blank input stores 0; any other text goes through Integer.parseInt, which throws on
	 * non-numeric text.
	 */
	public void setValue(Object value_){
		if (GF.isBlank(value_)){
			value=0;
		}else{
			value=Integer.parseInt(value_.toString());
		}
	}
	public Object getValue() {
		return value;
	}
	public int intValue() {
		return value;
	}
	public float floatValue() {
		return value;
	}
	public Int times(NumberValueData otherValue_){
		return new Int(value * otherValue_.intValue());
	}
	public Int add(NumberValueData otherValue_){
		if (otherValue_==null){
			return new Int(value);
		}else{
			// If either side holds the null marker, the result does too: -1 * Integer.MIN_VALUE
			// wraps back to Integer.MIN_VALUE in int arithmetic. Example: 3 plus 4 gives 7, while
			// null plus 4 gives null.
			if ((value != Integer.MIN_VALUE)
					&& (otherValue_.intValue() != Integer.MIN_VALUE))
				return new Int(value + otherValue_.intValue());
			else
				return new Int(-1 * Integer.MIN_VALUE);
		}
	}
	public Int add(Int toAdd_){
		if (toAdd_==null){
			return new Int(value);
		}else{
			if ((value != Integer.MIN_VALUE)
					&& (toAdd_.value != Integer.MIN_VALUE))
				return new Int(value + toAdd_.value);
			else
				return new Int(-1 * Integer.MIN_VALUE);
		}
	}
	public void increase(int valueToAdd){
		if (value!=Integer.MIN_VALUE){
			value+=valueToAdd;
		}
	}
	public Int deduct(Int toDeduct_){
		if (toDeduct_==null){
			return new Int(value);
		}else{
			if (value!=Integer.MIN_VALUE && toDeduct_.value!=Integer.MIN_VALUE){
				return new Int(value-toDeduct_.value);
			}else{
				// Returns the shared NULLInstance rather than a new object.
				return NULLInstance;
			}
		}
	}
	public Int clone(){
		Int rtn=new Int(value);
		return rtn;
	}
	/**
	 * Zero shows as an empty string and the null marker as "...".
	 */
	public String toString(){
		if (value==0){
			return "";
		}else if (value==Integer.MIN_VALUE){
			return "...";
		}else{
			return Integer.toString(value);
		}
	}
	/**
	 * Adds in place, leaving the value untouched when the argument is null or either side holds
	 * the null marker.
	 */
	public void aggregate(Int o){
		if (o!=null && value!=Integer.MIN_VALUE && o.value!=Integer.MIN_VALUE){
			value+=o.value;
		}
	}
	final public static Int NULLInstance=new Int(Integer.MIN_VALUE);
	private int value;
	private static final long serialVersionUID=20061217L;
}
