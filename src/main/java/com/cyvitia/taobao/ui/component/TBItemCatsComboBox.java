/*
 * A combo box for walking a category tree one level at a time, holding one parent category id in
 * its key. The key starts from the parent id passed to getTbItemComboBox. Each selection event can
 * do one of three things: reload the list from the server, move up a level, or go down into a
 * chosen category that has children. Both moves go through setComboboxBean followed by
 * refreshCombobox, which replaces the list contents.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.RefreshComboBoxListener;
import com.cyvitia.common.dydata.TBItem;
import com.cyvitia.common.dydata.TBItemCatsComboBoxBean;
import com.cyvitia.common.dydata.TbItemCatsComboBoxKey;

import java.awt.event.ItemEvent;

public class TBItemCatsComboBox extends CacheDataCombobox {
	private static final String ACTION_UPWARDS = "<上一级类目>";

	private static final long serialVersionUID = 20080707L;

	/**
	 * Builds the box from a key wrapping parentCid, which is the only way to construct one because
	 * the constructor is private.
	 */
	public static TBItemCatsComboBox getTbItemComboBox(int parentCid) {
		TBItemCatsComboBox rtn = new TBItemCatsComboBox(new TbItemCatsComboBoxKey(parentCid));
		return rtn;
	}

	private TBItemCatsComboBox(TbItemCatsComboBoxKey theKey) {
		super(theKey);
	}

	/**
	 * Looks up the shared bean for parentCid and returns its built data collection, without
	 * touching any combo box instance.
	 */
	public static ComboboxBeanDataInterface getChildrenCid(int parentCid) {
		TBItemCatsComboBoxBean bean = TBItemCatsComboBoxBean.findItemCatsComboBoxBean(new TbItemCatsComboBoxKey(parentCid));
		return bean.buildDataCollection();
	}
	
	/**
	 * Allows a refresh only while the box holds no items, so a populated list is not reloaded by
	 * this path.
	 */
	@Override
	protected boolean isRefreshable() {
		int count = this.getItemCount();
		return count == 0;
	}

	/**
	 * Shows the list one level above cid. The selection handler passes the current parent id, so
	 * with parent 50 whose own parent is 10, the box switches to the children of 10.
	 */
	public void upwards(int cid) {
		int parent_cid = TBItem.getParentCidByCid(cid);
		setParentCid(parent_cid);
	}
	
	/**
	 * Assumes the current key is a TbItemCatsComboBoxKey, as set by the constructor.
	 */
	public int getParentCid() {
		TbItemCatsComboBoxKey key = (TbItemCatsComboBoxKey)getKey();
		return key.getParentCid();
	}
	/**
	 * Appends the ACTION_UPWARDS entry after the inherited function items, at index
	 * getItemCount(). A parent id of 0 gets no such entry, so 0 acts as the top level.
	 */
	@Override
	protected void addFunctionItems() {
		super.addFunctionItems();
		if (this.getParentCid() != 0) {
			this.addDisplayItemAt("upwards", ACTION_UPWARDS, this.getItemCount());
		}
	}
	
	/**
	 * Does nothing when the id is already current, which avoids a rebuild. Otherwise it swaps in a
	 * bean for the new parent and redraws from memory.
	 */
	public void setParentCid(int new_parent_cid) {
		if (new_parent_cid != this.getParentCid()) {
			this.setComboboxBean(new TBItemCatsComboBoxBean(new_parent_cid));
			this.refreshCombobox(RefreshComboBoxListener.REFRESH_MODE.FromMemory);
		}
	}
	/**
	 * Swing fires a DESELECTED event before a SELECTED one, so returning early handles each change
	 * once.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.DESELECTED) return;

		Object selectedDisplay = this.getSelectedItemDisplay();
		// The fixed display text selects a full reload from the server instead of memory.
		if("刷新".equals(selectedDisplay)) {
			this.refreshCombobox(RefreshComboBoxListener.REFRESH_MODE.FromServer);
		}else if(ACTION_UPWARDS.equals(selectedDisplay)) {
			this.upwards(this.getParentCid());
		}else if(this.getSelectedItemKey() != null){
			int cid = Integer.parseInt(this.getSelectedItemKey().toString());
			// A leaf category stays selected and the list is left unchanged.
			if(TBItem.checkCidHasChildren(cid)) {//有子节点,则进入下一级
				this.setComboboxBean(new TBItemCatsComboBoxBean(cid));
				this.refreshCombobox(RefreshComboBoxListener.REFRESH_MODE.FromMemory);
			}
		}
	}

}
