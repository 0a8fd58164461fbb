/*
 * Defines the product-category type of cached data. A static dummy instance is registered with
 * CacheableDataManager together with this class and its key class, and findCategory and
 * findDyCategory look categories up by id through it. Each instance builds server query strings
 * for listing, updating, adding and deleting a category. It also names one related combobox key
 * for its combobox manager.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.ProductCategoryColumnIdentifier;

import java.util.ArrayList;

public class DyProductCategory  extends
		DyCategory {

	public static final String DATA_DESCRIPTION = "产品类别";

	public static DyDataColumnIdentifier DyProductColumnIdentifier;

	/**
	 * Built with a null key. It serves as the receiver for the static findObject lookups and for
	 * registration.
	 */
	public static final DyProductCategory dummy = new DyProductCategory(null);

	private static final long serialVersionUID = 20100707L;

	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(
				DyProductCategory.class, dummy, DyProductCategoryKey.class);
	}

	protected DyProductCategory(DyProductCategoryKey<?> key_) {
		super(key_);
	}

	public DyProductCategory() {
	}
	@Override
	public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
		// Created on the first call and reused afterwards. The anonymous manager adds the
		// product-type combobox key to the related keys.
		if (theDyDataToComboboxBeanManager == null) {
			theDyDataToComboboxBeanManager = new DyDataToComboboxBeanManager() {

				@Override
				protected void addCloseRelatedComboboxBeanKeys(
						ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys) {
					closeRelatedComboboxBeanKeys
							.add(SBTCtConstants.comboboxKey.PRDTYPECOMBOX);

				}

			};
		}
		return theDyDataToComboboxBeanManager;
	}
	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {

		return ProductCategoryColumnIdentifier.INSTANCE;
	}
	@Override
	public DyProductCategoryKey<DyProductCategory> makeNewKey(long key_) {

		return new DyProductCategoryKey<DyProductCategory>(key_);
	}

	public static DyProductCategory findCategory(int key) {

		return findCategory(new DyProductCategoryKey(key));
				}

	public static DyProductCategory findCategory(Key key_) {

		return (DyProductCategory) dummy.findObject(key_);
	}


	@Override
	public String getCacheName() {
		return "DyProductCategory";
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	protected DyData getNewInstance(Key key) {
		// Casts the given key to DyProductCategoryKey, so any other key type throws
		// ClassCastException.
		DyProductCategory rtn = new DyProductCategory(
				(DyProductCategoryKey) key);

		return rtn;
	}

	@Override
	public DyProductCategory findDyCategory(int ttype_id) {

		return (DyProductCategory) dummy.findObject(new DyProductCategoryKey(ttype_id));
	}

	@Override
	public String getListCategoryStr() {
		// The key value is cast to int, so an id beyond int range would wrap around.
		int ttyp_id = (int) this.getKey().getValue();

		return "18035&mode=listCategory&tTyp_ID=" + ttyp_id;
	}

	@Override
	public String getUpdateCategoryStr() {

		int ttyp_id = (int) this.getKey().getValue();
		return "18035&mode=updateCategory&tTyp_ID=" + ttyp_id;
	}

	@Override
	public String getAddCategoryStr() {

		// Uses the parent's id rather than this category's own. A parent id of 0 or below leaves
		// tTyp_ID empty: parent 0 gives "...&tTyp_ID=", and parent 5 gives "...&tTyp_ID=5".
		int ttyp_id = this.getParent_ttyp_id();
		String ttyp_id_s = "";

		if (ttyp_id > 0) {
			ttyp_id_s = Integer.toString(ttyp_id);
		}

		return "18035&mode=addCategory&tTyp_ID=" + ttyp_id_s;
	}


	@Override
	public String getDeleteString() {
		int ttyp_id = (int) getKey().getValue();
		return "18035&mode=delCategory&tTyp_ID=" + ttyp_id;
	}


	@Override
	public String getSaveString() {
		return null;
	}

	@Override
	public String getDataDescription() {
		return DATA_DESCRIPTION;
	}

	@Override
	public String getLeafDataDescription() {
		return "产品";
	}
}
