/*
 * A selection item whose key is a value id and whose display text is the value. It also carries a
 * flag for whether the value has children.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.component.SBTSelectionItem;

public class TBItemPropsSelectItem extends SBTSelectionItem {

	private static final long serialVersionUID = 20080723L;
	
	private String vid;
	private String value;
	private boolean is_parent;
	
	/**
	 * The key and display passed to super are what getVid and getValue read back.
	 */
	public TBItemPropsSelectItem(String vid, String value, boolean is_parent) {
		super(vid,value);
		this.vid = vid;
		this.value = value;
		this.is_parent = is_parent;
	}
	
	public String getVid() {
		return (String)this.getKeyValue();
	}
	public void setVid(String vid) {
		this.setKeyValue(vid);
	}
	public String getValue() {
		return this.getDisplay();
	}
	public void setValue(String value) {
		this.setDisplay(value);
	}
	public boolean getIs_parent() {
		return is_parent;
	}
	public void setIs_parent(boolean is_parent) {
		this.is_parent = is_parent;
	}
	/**
	 * The copy is built from the fields captured at construction and the current is_parent flag.
	 */
	@Override
	protected SBTSelectionItem makeNewInstance() {
		return new TBItemPropsSelectItem(this.vid,this.value,this.is_parent);
	}
}
