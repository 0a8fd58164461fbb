/*
 * Wraps one nullable string as a serializable, cloneable value whose equality depends only on that
 * string, with null equal to null. A second display string for table cells is carried but is
 * transient, so it is null after deserialization.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.ValueData;

import java.io.Serializable;

public class DyDataUserNo implements Serializable,Clonable,UIComponentValue
										,ValueData
{
	private String value;
	private transient String tableCellRenderDisplay;
	private static final long serialVersionUID = 20090929L;
	public DyDataUserNo(String value_)
	{
		value=value_;
	}
	public String getValue()
	{
		return value;
	}
	public void setValue(Object value)
	{
		String str_;
		// A null argument stays null rather than becoming the text "null", and the String overload
		// then does the store.
		if(value==null)
			str_=null;
		else
			str_=String.valueOf(value);
		setValue(str_);
	}
	public boolean setValue(String value_)
	{
		// The result is true when the stored value changed, that is, when GF.isSameObject reports
		// that the old and new strings differ.
		boolean rtn=GF.isSameObject(value_, this.value);
		this.value = value_;
		return !rtn;
	}
	public boolean isValueBlank()
	{
		return GF.isBlank(value);
	}
	public String toString()
	{
		if(value==null)
			return "";
		return value;
	}
	public String getTableCellRenderDisplay() {
		return tableCellRenderDisplay;
	}
	public void setTableCellRenderDisplay(String tableCellRenderDisplay) {
		this.tableCellRenderDisplay = tableCellRenderDisplay;
	}
	/**
	 * Null-safe comparison: two nulls match, one null never matches, and otherwise String.equals
	 * decides.
	 */
	public boolean equalsString(String userno)
	{
		if(value==null && userno==null)
			return true;
		if(value==null && userno!=null)
			return false;
		if(value!=null && userno==null)
			return false;
		return value.equals(userno);
	}
	public boolean equals(Object another) {
		if(another==null)
			return false;
		if(another instanceof DyDataUserNo)
		{
			DyDataUserNo a=(DyDataUserNo)another;
			return equalsString(a.value);
		}
		return false;
	}

	/**
	 * A constant hash keeps equal objects hashing alike even after setValue changes the string
	 * they compare on.
	 */
	public int hashCode() {
		return 0;
	}
	@Override
	public DyDataUserNo clone() {
		return CSF.makeNewInstance(this, this.value);
	}
}
