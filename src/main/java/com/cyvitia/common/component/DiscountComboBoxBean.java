/*
 * A combo box bean keyed by distributor id and stored in the cache named DISCOUNT_COMBOBOX_CACHE.
 * find builds a key and asks the shared DUMMY bean to look it up. The key class registers the
 * class, DUMMY and key type with CacheableDataManager. Every bean constructed is also appended to
 * allInstances.
 */
package com.cyvitia.common.component;

import com.pack.utils.cache.CacheManager;
import com.pack.utils.cache.CacheableDataCache;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.CacheableDataManager;

public class DiscountComboBoxBean extends ComboboxByCompanyBean {
	
	public static class DiscountComboBeanKey extends ComboBoxByCompanyBeanKey {

		public static void registerClassTypeDummy() {
			// Calling this creates DUMMY if needed, because getDUMMY() is evaluated for the
			// argument.
			CacheableDataManager.registerClassTypeDummy(DiscountComboBoxBean.class, DiscountComboBoxBean.getDUMMY(), DiscountComboBeanKey.class);
		}
		
		public DiscountComboBeanKey(long dist_id) {
			// Each key pairs the DISCOUNTCOMBOX type with one distributor id.
			super(SBTCtConstants.comboboxKey.DISCOUNTCOMBOX, dist_id);
		}

		@Override
		public DiscountComboBoxBean getNewComboxBeanInstance() {
			return new DiscountComboBoxBean(this);
		}

		private static final long serialVersionUID = 20101029L;

	}

	
	public static DiscountComboBoxBean find(int distId) {
		DiscountComboBeanKey theKey = new DiscountComboBeanKey(distId);
		// The lookup goes through DUMMY, so the first find also creates DUMMY; the result is cast
		// to this class.
		return (DiscountComboBoxBean)getDUMMY().findObject(theKey);
	}
	
	public static void purgeCache() {
		// Destroys the whole cache for this bean type, not one distributor's entry.
		CacheableDataCache myCache = CacheManager.TheInstance.get(getDiscountComboBoxBeanCache());
		myCache.destroy();
	}

	
	/**
	 * Grows by one on each construction, DUMMY included; nothing here removes entries.
	 */
	public static final SBTVector<DiscountComboBoxBean> allInstances  = new SBTVector<DiscountComboBoxBean>(); 
	public static DiscountComboBoxBean DUMMY;
	public static final String DISCOUNT_COMBOBOX_CACHE = "DISCOUNTCOMBOBOXBEAN";
	
	public DiscountComboBoxBean(DiscountComboBeanKey theKey) {
		super(theKey);
		allInstances.add(this);
	}
	
	public DiscountComboBoxBean() {
		this(DUMMY_KEY);
	}
	
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
	
	
	@Override
	public String getCacheName() {
		return getDiscountComboBoxBeanCache();
	}

	private static String getDiscountComboBoxBeanCache() {
		return DISCOUNT_COMBOBOX_CACHE;
	}

	private static final DiscountComboBoxBean getDUMMY() {
		// Created on first use through the no-argument constructor, which uses DUMMY_KEY.
		if(DUMMY == null ) {
			DUMMY = new DiscountComboBoxBean();
		}
				
		return DUMMY;
	}

	/**
	 * The dummy carries distributor id -1.
	 */
	private static final DiscountComboBeanKey DUMMY_KEY = new DiscountComboBeanKey(-1L);
	private static final long serialVersionUID = 20101028L;
	
}
