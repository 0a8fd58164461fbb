/*
 * Size group record: a group bean of type 112, matching SIZEGRP in ProductBaseTabProperties, that
 * also holds the product categories the group covers. One property key holds those categories in
 * either of two forms: raw text read from the transport memo, or a sorted DefaultMembersData of
 * category items. convertStringToMembersData replaces the raw form with the list form, and it runs
 * when row info is updated and before the categories are read. For transport, populateOtherInfo
 * stores the memo under the property, and setOtherInfo writes the list's key value back into the
 * memo.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.ms.util.VectorSort;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSelectionItemComparator;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DefaultMembersData;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.ProductBaseColumnIdentifier;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.io.Serializable;
import java.util.List;

public class ProductBaseSizeGroupBean extends ProductBaseGroupBean {
	/**
	 * Placeholder instance with key Integer.MIN_VALUE; registerClassTypeDummy hands it to
	 * CacheableDataManager together with this class and its key class.
	 */
	public static ProductBaseSizeGroupBean DUMMY = new ProductBaseSizeGroupBean(
			new ProductBaseSizeGroupBeanKey(Integer.MIN_VALUE));

	private static final long serialVersionUID = 20100925L;

	public static class ProductBaseSizeGroupBeanKey extends
			ProductBaseGroupBeanKey {
		private static final long serialVersionUID = 20100922L;

		public static void registerClassTypeDummy(){
			CacheableDataManager.registerClassTypeDummy(ProductBaseSizeGroupBean.class,
					DUMMY,ProductBaseSizeGroupBeanKey.class);			
		}

		/**
		 * @param value_
		 */
		public ProductBaseSizeGroupBeanKey(long value_) {
			super(value_);
		}

		/**
		 * @param value_
		 */
		public ProductBaseSizeGroupBeanKey(Object value_) {
			super(value_);
		}

		/**
		 * @param value_
		 */
		public ProductBaseSizeGroupBeanKey(int value_) {
			super(value_);
		}
	}

	/**
	 * @param key
	 */
	public ProductBaseSizeGroupBean(ProductBaseSizeGroupBeanKey key) {
		super(key);
		this.initType(112);
	}

	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return ProductBaseColumnIdentifier.ProductSizeGroupColumnIdentifier.TheInstance;
	}

	public void updateRowInfo() {
		super.updateRowInfo();
		// Converts after the superclass refresh, so the category property is in list form once row
		// info is updated.
		convertStringToMembersData();
	}

	protected void setSelectedProductTypes(Serializable typeKeyValues) {
		setPropertyValue("产品类别", typeKeyValues);
	}

	protected DefaultMembersData<SBTSelectionItem> getProductSelectedTypes() {
		convertStringToMembersData();

		@SuppressWarnings("unchecked")
		DefaultMembersData<SBTSelectionItem> rtn = (DefaultMembersData<SBTSelectionItem>) getPropertyValue("产品类别");

		return rtn;
	}

	protected void populateOtherInfo(DTProductBase dt) {
		super.populateOtherInfo(dt);
		String memo = dt.getMemo();
		// The literal text "null" in the memo is treated the same as a missing memo.
		if (memo == null || memo.toString().compareTo("null") == 0) {
			memo = null;
		}
		this.setSelectedProductTypes(memo);
	}
	
	protected void setOtherInfo(DTProductBase productBase) {
		super.setOtherInfo(productBase);
		DefaultMembersData<SBTSelectionItem> typeSelected = getProductSelectedTypes();
		// The selection's key value is stored in the memo, where populateOtherInfo reads it back.
		String typeSelectionKeyString = typeSelected.getKeyValue();
		productBase.setMemo(typeSelectionKeyString);
	}

	protected Object readResolve(){
		return super.readResolve();
	}

	@SuppressWarnings("unchecked")
	private void convertStringToMembersData() {
		Serializable rtn = getPropertyValue("产品类别");
		// A value already in list form is left as is, so repeated calls do nothing after the first
		// conversion.
		if (!(rtn instanceof DefaultMembersData)) {
			String keyValues;
			if (rtn == null) {
				keyValues = null;
			} else {
				keyValues = String.valueOf(rtn);
			}
			DefaultMembersData<KeyAccessed.KeyAccessedInterface> typeSelection = new DefaultMembersData<KeyAccessed.KeyAccessedInterface>();
			// The raw text is split on commas into integer keys; for example "3,7" gives 3 and 7,
			// and each is looked up in the product category map.
			List<Integer> list = GF.getIntegerListByStr(keyValues, ",");

			SelectionItemMap<Integer> category_lookup_map = SelectConfig
					.getProductCategoryMap();
			for (int i = 0; i < list.size(); i++) {
				Integer key = list.get(i);
				KeyAccessed.KeyAccessedInterface cate_item = category_lookup_map.get(key);
				typeSelection.add(cate_item);
			}

			SBTSelectionItemComparator comparator = new SBTSelectionItemComparator(
					2);
			// The items are sorted before being stored, so their order does not depend on the
			// order of keys in the text.
			VectorSort.sort(typeSelection, comparator);

			setPropertyValue("产品类别",
					typeSelection);
		}
	}

}
