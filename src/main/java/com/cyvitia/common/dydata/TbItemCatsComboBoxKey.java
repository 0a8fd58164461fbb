/*
 * Combo-box key for item categories under one parent category id. The id is stored as text and
 * parsed back when read. It appears in both toString and the file cache identifier, so keys for
 * different parents produce different strings even though they share one combo-box key value.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboboxBean;

public class TbItemCatsComboBoxKey extends ComboBoxBeanKey
{
	public TbItemCatsComboBoxKey(int parentCid_)
	{
		super(SBTCtConstants.comboboxKey.TBITEMCATSCOMBOBOX.getIntValue());
		this.parentCid = Integer.toString(parentCid_);
	}
	
	
	public int getParentCid()
	{
		return Integer.parseInt(parentCid);
	}
	

	@Override
	public String toString()
	{
		return Integer.toString(SBTCtConstants.comboboxKey.TBITEMCATSCOMBOBOX.getIntValue()) + "@" + parentCid;
	}
	
	
	@Override
	public String getFileCahceIdentifier()
	{
		return getClass().getSimpleName() + "@" + String.valueOf(parentCid) + "@" + getValue();
	}


	@Override
	public ComboboxBean getNewComboxBeanInstance()
	{
		return new TBItemCatsComboBoxBean(getParentCid());
	}
	
	
	private final String parentCid;
	
	
	private static final long serialVersionUID = 20080707L;
}
