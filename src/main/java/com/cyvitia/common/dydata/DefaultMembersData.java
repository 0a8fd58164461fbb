/*
 * A Vector of key-accessed members that also acts as MembersData, giving a combined key for the
 * whole list and a joined string of member keys.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.KeyAccessed;

import java.util.Vector;

public class DefaultMembersData<T extends KeyAccessed.KeyAccessedInterface> extends Vector<T> implements MembersData<T> {
	private static final long serialVersionUID = 20100916L;

	public int indexOf(T member) {
		return super.indexOf(member);
	}

	public String getKeyValue(){
		return KeyAccessed.makeKeyString(this);
	}
	
	/**
	 * Joins the members' key strings in list order, with commas only between items: keys a, b, c
	 * give "a,b,c", and an empty list gives "".
	 */
	public String getSelectedKeyStringValues() {
		StringBuffer rtn = new StringBuffer();
		for (int i = 0; i < size(); i ++){
			T theItem = get(i);
			rtn.append(theItem.getKeyStringValue());
			if (i < (size() - 1)){
				rtn.append(",");
			}
		}
		return rtn.toString();
	}
	
	public void setSelectedKeyStringValues(String keyStringValues){
		clear();
		Exception e = new Exception("这个方法该如何实现呢？-- QRS@2010-10-21");
		GF.logMesg(e);
	}
}
