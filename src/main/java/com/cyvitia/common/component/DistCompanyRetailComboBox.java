package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.io.Serializable;
import java.util.Map;

/**
 * A SBT ComboBox with cached data name/value pairs
 * of the distributor company retails.
 *
 */
public class DistCompanyRetailComboBox extends CompanyCacheDataComboBox
{

	private static final long serialVersionUID = 20071115L;

	private DistCompanyRetailComboBox(ComboBoxByCompanyBeanKey theKey)
	{
		super(theKey);
	}

	/**
	 * Returns an instance for the login company user.
	 *
	 * @return The instance of <code>DistCompanyRetailComboBox</code> class
	 */
	public static DistCompanyRetailComboBox getDistCompanyRetailComboBox()
	{
		return getDistCompanyRetailComboBox(SBTCtapi.getLoginCompanyUserID());
	}


	public static DistCompanyRetailComboBox getDistCompanyRetailComboBox(int CmpUsrID){
		// The key pairs the distributor-retail combo type with the given company user, so each
		// company user gets a separate cached entry.
		ComboBoxByCompanyBeanKey theKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX, CmpUsrID);
		DistCompanyRetailComboBox rtn = new DistCompanyRetailComboBox(theKey);
		return rtn;
	}

    /**
     * Returns the data as Map
     *
     * @param companyUserId the company user id; a negative value means the login company user
     * @return Return the combobox data as a Map
     */
	@SuppressWarnings({
		"unchecked", "rawtypes", "cast"
	})
	public static Map<? extends Serializable, ? extends Serializable> getAllDistCompanyRetailsMap(int companyUserId)
	{
		// Any negative id falls back to the login company user; zero and positive ids are used as
		// given.
		if(companyUserId<0)
			companyUserId = SBTCtapi.getLoginCompanyUserID();

        ComboBoxByCompanyBeanKey beanKey_ = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX, companyUserId);
        ComboboxBean distBean = ComboboxBean.find(beanKey_);
        ComboboxBeanDataInterface rtn_ = distBean.buildDataCollection();

        // The raw cast assumes the built data collection is a Map; any other implementation fails
        // here with a ClassCastException.
        return (Map) rtn_;
	}

	/**
	 * Clears only the cache entry of the login company user; other company users keep their cached
	 * data.
	 */
	public static void removeCache()
	{
		removeCache(SBTCtapi.getLoginCompanyUserID());
	}
	public static void removeCache(int CmpUsrID)
	{
		removeCache(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX, CmpUsrID);
	}

	@Override
	protected ComboBoxBeanKey getComboboxBeanKey() {
		return SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX;
	}
}
