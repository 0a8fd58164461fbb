/*
 * A combo box of property values, each entry a TBItemPropsSelectItem. The box also carries fixed
 * metadata: a pid, a display name, a required flag and a parent pid. Entries are added either
 * directly or from XML elements through addItemProps. The getSelected accessors return null or
 * false when the selection is not such an item.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;

import org.jdom.Element;

public class TBItemPropsComboBox extends SBTComboBox {
	private static final long serialVersionUID = 20080723L;
	private String pid;
	private String comboBoxName;
	private boolean isMust;
	private String parent_pid;

	/**
	 * Scans the entries in order and returns the first SBTSelectionItem whose key equals the
	 * argument, using equals. Entries of other types are skipped, and null is returned when
	 * nothing matches.
	 */
	@Override
	public SBTSelectionItem getSBTSelectionByKey(Object key) {
		int count = getItemCount();
		for(int i=0;i<count;i++) {
			Object o = this.getItemAt(i);
			if(o instanceof SBTSelectionItem) {
				SBTSelectionItem item = (SBTSelectionItem)o;
				if(item.getKeyValue().equals(key))
					return item;
			}
		}
		return null;
	}
	public String getPid() {
		return pid;
	}
	public String getComboBoxName() {
		return comboBoxName;
	}
	public boolean isMust() {
		return isMust;
	}
	public String getParent_pid() {
		return parent_pid;
	}

	/**
	 * Same as the four-argument constructor with isMust set to false.
	 */
	public TBItemPropsComboBox(String pid, String comboBoxName, String parent_pid) {
		this(pid, comboBoxName, false, parent_pid);
	}

	/**
	 * These values are set only here, since the class has no setters for them.
	 */
	public TBItemPropsComboBox(String pid,
			String comboBoxName, boolean isMust, String parent_pid) {
		super();
		this.pid = pid;
		this.comboBoxName = comboBoxName;
		this.isMust = isMust;
		this.parent_pid = parent_pid;
	}

	/**
	 * Returns null when nothing is selected or the selection is not a property item.
	 */
	public String getSelectedItemVid() {
		Object selectedItem = this.getSelectedItem();
		if(selectedItem instanceof TBItemPropsSelectItem) {
			TBItemPropsSelectItem item = (TBItemPropsSelectItem)selectedItem;
			return item.getVid();
		}
		return null;
	}
	
	public String getSeletedItemValue(){
		Object selectedItem = this.getSelectedItem();
		if(selectedItem instanceof TBItemPropsSelectItem) {
			TBItemPropsSelectItem item = (TBItemPropsSelectItem)selectedItem;
			return item.getValue();
		}
		return null;
	}
	/**
	 * Returns false in the same cases where the other accessors return null.
	 */
	public boolean getSeletedItemIs_parent() {
		Object selectedItem = this.getSelectedItem();
		if(selectedItem instanceof TBItemPropsSelectItem) {
			TBItemPropsSelectItem item = (TBItemPropsSelectItem)selectedItem;
			return item.getIs_parent();
		}
		return false;
	}
    /**
     * A null value is replaced by an empty string, so an entry's display text is never null.
     */
    public void addItem(String vid, String value, boolean is_parent) {
    	if (value == null)
    		value = "";
		TBItemPropsSelectItem select = new TBItemPropsSelectItem(vid,value,is_parent);

		super.addItem(select);
	}
	
	/**
	 * Reads the child texts vid, name and is_parent. A missing child gives null: vid stays null,
	 * the name becomes an empty string through addItem, and Boolean.parseBoolean(null) gives
	 * false. Only the text "true", in any case, gives true.
	 */
	public void addItemProps(Element e) {
		String vid = e.getChildText("vid");
		String name_v = e.getChildText("name");
		boolean is_parent = Boolean.parseBoolean(e.getChildText("is_parent"));
		addItem(vid, name_v, is_parent);
	}
}
