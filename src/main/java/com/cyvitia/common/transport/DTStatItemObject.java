/*
 * Pairs a button label with a selected flag for a selectable statistics item; the label is its
 * identity, and getID returns null.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;

public class DTStatItemObject extends DTObject {
	private boolean selected;
	private String btnName;
	
	private static final long serialVersionUID = 20100205L;

	public DTStatItemObject(boolean selected, String btnName) {
		// No sync timestamp is passed to DTObject for this item.
		super(null);
		this.selected = selected;
		this.btnName = btnName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean getSelected() {
		return this.selected;
	}
	
	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}
	
	public String getBtnName() {
		return this.btnName;
	}
	
	/**
	 * 继承DTObject的方法，此类没有编号
	 */
	@Override
	public String getID() {
		return null;
	}
	
	public String toString() {
		return btnName;
	}
	
	/** 
	 * 判断两个DTStatItemObject对象是否相等
	 * @param another 比较对象
	 * @return 是否相等
	 */
	public boolean equals(Object another) {
		if(! ( another instanceof DTStatItemObject ) ) {
			return false;
		}
		// Equality depends only on the button names as judged by GF.compare returning 0; the
		// selected flag is ignored, so a selected and an unselected item with the same label are
		// equal.
		int compare = GF.compare(getBtnName(), ((DTStatItemObject)another).getBtnName());
		if(compare == 0) {
			return true;
		}
		else
			return false;
	}
	
	/** 
	 * 计算DTStatItemObject对象的哈希码
	 * <p>如果重写了equals方法，一般来说也需要同时重写hashCode方法，否则相同的两个对象，哈希码不一样
	 * @return 哈希码
	 */
	public int hashCode() {
		return 0;//相同的两个对象，总是得到相同的哈希码
	}
}
