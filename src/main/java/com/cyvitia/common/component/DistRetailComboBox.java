package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.util.HashMap;

/**
 * A SBT ComboBox with cached data name/value pairs
 * of the distributors or retails.
 *
 */
public class DistRetailComboBox extends CompanyCacheDataComboBox
{

	private static final long serialVersionUID = 20071115L;
	private static DistRetailComboBox DUMMY = null;
	private static ComboBoxBeanKey DistRetailComboBoxBeanKey = null;

	/**
	 * Returns the shared instance named "DUMMY".
	 *
	 * @return The instance of <code>DistRetailComboBox</code> class
	 */
	public static DistRetailComboBox getDUMMY()
	{
		// Lazily created and not synchronized, so concurrent first calls can each build an
		// instance.
		if (DUMMY == null)
		{
			DUMMY = getDistRetailComboBox("DUMMY");
		}
		return DUMMY;
	}

	public static ComboBoxBeanKey getDistRetailComboBoxBeanKey()
	{
		// The key is built once, from the company user logged in at the first call, and then
		// reused by every instance and by removeCache.
		if (DistRetailComboBoxBeanKey == null)
		{
			int CmpUsrID = SBTCtapi.getLoginCompanyUserID();
			DistRetailComboBoxBeanKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DISTORRETAILCOMBOX, CmpUsrID);
		}
		return DistRetailComboBoxBeanKey;
	}

	public static ComboboxBean getDistRetailComboboxBean()
	{
		ComboboxBean distBean = ComboboxBean.find(getDistRetailComboBoxBeanKey());
		return distBean;
	}

	/**
	 * Returns a new instance with the given name.
	 *
	 * @return The instance of <code>DistRetailComboBox</code> class
	 */
	public static DistRetailComboBox getDistRetailComboBox(final java.lang.String name)
	{
		DistRetailComboBox rtn = new DistRetailComboBox(getDistRetailComboBoxBeanKey());
		rtn.setName(name);
		return rtn;
	}

	/**
	 * Returns the data as Map
	 *
	 * @return Return the combobox data as a Map
	 */
	public static HashMap<?, ?> getAllDistRetailsMap()
	{
		ComboboxBean distBean = getDistRetailComboboxBean();
		// The cast assumes the built data collection is a HashMap; any other type fails with a
		// ClassCastException.
		return (HashMap<?, ?>) distBean.buildDataCollection();
	}

	public static void removeCache()
	{
		removeCache(getDistRetailComboBoxBeanKey());
	}

	private DistRetailComboBox(ComboBoxBeanKey theKey)
	{
		super(theKey);
	}

	@Override
	protected ComboBoxBeanKey getComboboxBeanKey() {
		return getDistRetailComboBoxBeanKey();
	}
}
