/*
 * The one key for the order-relation combo bean, exposed as THEINSTANCE behind a private
 * constructor. Its id comes from the TBORDER_RELATION_COMBOX constant.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.SBTSelectionItem;

public class TBOrderRelationComboboxBeanKey extends ComboBoxBeanKey {
	private static final long serialVersionUID = 20100813L;

	private TBOrderRelationComboboxBeanKey() {
		super(SBTCtConstants.comboboxKey.TBORDER_RELATION_COMBOX.getIntValue());
	}

	/**
	 * Returns the shared bean rather than a new one, so every holder of this key sees the same
	 * data.
	 */
	@Override
	public TBOrderRelationComboboxBean getNewComboxBeanInstance() {
		return TBOrderRelationComboboxBean.getTheInstance();
	}

	/**
	 * Reads through ComboboxBean.dummy and drops the READING placeholder whenever it is present.
	 * Unlike the bean's own override, this does not check isKeyRestored.
	 */
	@Override
	public ComboboxBean getDyDataFromLocalCache() {
		ComboboxBean rtn = (ComboboxBean) ComboboxBean.dummy.findObjectFromLocalCache(this);
		if (rtn != null && rtn.containsKey(SBTSelectionItem.READING)) {// remove the dummy temporarily added data
			rtn.removeKey(SBTSelectionItem.READING);
		}
		return rtn;
	}

	final public static TBOrderRelationComboboxBeanKey THEINSTANCE = new TBOrderRelationComboboxBeanKey();

}
