/*
 * Identifies a cached ComboboxBean by a numeric combo value and builds, loads and compares such
 * beans. Equality requires the same class and compares getFileCahceIdentifier, which subclasses
 * override to add a company, so both class and company take part in it.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DyDataKey;

public class ComboBoxBeanKey extends DyDataKey<ComboboxBean> {

	public static final ComboBoxBeanKey NULL_KEY = new ComboBoxBeanKey(
			Integer.MIN_VALUE);
	
	private static final long serialVersionUID = 20081220L;
	
	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(ComboboxBean.class,
				ComboboxBean.dummy, ComboBoxBeanKey.class);
	}
	
	public void initCache() {
		ComboboxBean bean_ = getDyDataFromLocalCache();
		if (bean_ == null) {
			// Double-checked: the cache is read again under the lock on this key, and only if
			// still empty is a bean made, forcibly synced from the server and saved to file.
			synchronized (this) {
				bean_ = getDyDataFromLocalCache();
				if (bean_ == null) {
					bean_ = makeDyDataFromLocalCache();
					bean_.synchronizeFromServerForcing();
					bean_.saveToFile();
				}
			}
		}
	}

	public ComboBoxBeanKey(long value_) {
		super(value_);
	}

	public ComboBoxBeanKey(Integer value_) {
		super(value_);
	}
	
	public ComboboxBean getNewComboxBeanInstance() {
		return new ComboboxBean(this);
	}

	public int getIntValue(){
		return (int)getValue();
	}
	
	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			if (!this.getClass().equals(o.getClass())) {
				return false;
			} else {
				ComboBoxBeanKey co = (ComboBoxBeanKey)o;
				String f1 = getFileCahceIdentifier();
				String f2 = co.getFileCahceIdentifier();
				return GF.isSameObject(f1, f2);
			}
		}
	}

	@Override
	public String getFileCahceIdentifier() {
		// For value 5 this gives "ComboBoxBeanKey@5".
		return this.getClass().getSimpleName() + "@" + String.valueOf(getValue());
	}
	
	@Override
	public String toString() {
		// Builds a bean from the local cache on each call and returns its text.
		ComboboxBean bean_ = makeDyDataFromLocalCache();
		
		return bean_.toString();
	}
	
}
