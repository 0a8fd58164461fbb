/*
 * Wholesale counterpart of ClientDiscountPrice: isClientDiscount is false, the tagged, discount
 * and discounted-price column names are the wholesale ones, and makeNewKey and makeNewInstance
 * produce the wholesale key and plan types. Its own statics keep the column list, the last new
 * plan and the creation count apart from the retail class, so the two kinds never share them.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.CacheableDataManager;

/**
 * 批发折扣方案：对批发客户的折扣(18062, isClient=false)
 */
public class CustomerDiscountPrice extends DiscountPrice {

	private static final long serialVersionUID = 20100830L;

	/**
	 * Prototype keyed by Long.MIN_VALUE, which the key class registers with CacheableDataManager
	 * as the template for its type.
	 */
	public static final CustomerDiscountPrice CUSTOMERDISCOUNT_DUMMY = new CustomerDiscountPrice(new CustomerDiscountPriceKey(Long.MIN_VALUE));

	/** 最近新建的方案，空白时getNewDiscountPrice()直接返回它 */
	private static DiscountPrice lastNewDiscountPrice;
	private static int totalNewDiscountPriceNumber = 0;

	private static SBTVector<String> itemColumnIdentifiers;

	public CustomerDiscountPrice(final CustomerDiscountPriceKey key) {
		super(key);
	}

	@Override
	public boolean isClientDiscount() {
		return false;
	}

	@Override
	public String getTaggedPriceName() {
		return "吊牌批发价";
	}

	public String getDiscountName() {
		return "批发折扣";
	}

	public String getDiscountedPriceName() {
		return "折后批发价";
	}

	@Override
	public CustomerDiscountPriceKey makeNewKey(long key_) {
		return new CustomerDiscountPriceKey(key_);
	}

	@Override
	protected DiscountPrice makeNewInstance(final DiscountPriceKey<?> key) {
		// The cast expects a key made by makeNewKey; any other key type throws ClassCastException.
		return new CustomerDiscountPrice((CustomerDiscountPriceKey) key);
	}

	@Override
	protected SBTVector<String> getItemColumnIdentifiers() {
		synchronized (CustomerDiscountPrice.class) {
			if (itemColumnIdentifiers == null) {
				// The order fixes each column's position: three ItemColumns entries, then the
				// tagged price, discount and discounted price names, then
				// ItemColumns.LISTEST_PRICE.
				SBTVector<String> rtn = new SBTVector<String>();
				rtn.add(ItemColumns.PR_ID);
				rtn.add(ItemColumns.PRODUCT_NO);
				rtn.add(ItemColumns.PRODUCT_TTYP);
				rtn.add(getTaggedPriceName());
				rtn.add(getDiscountName());
				rtn.add(getDiscountedPriceName());
				rtn.add(ItemColumns.LISTEST_PRICE);
				itemColumnIdentifiers = rtn;
			}
		}
		return itemColumnIdentifiers;
	}

	@Override
	protected void setLastNewDiscountPrice(final DiscountPrice newDiscountPrice) {
		synchronized (CustomerDiscountPrice.class) {
			lastNewDiscountPrice = newDiscountPrice;
			totalNewDiscountPriceNumber++;
		}
	}

	@Override
	protected DiscountPrice getLastNewDiscountPrice() {
		return lastNewDiscountPrice;
	}

	@Override
	protected int getTotalNewDiscountPriceNumber() {
		return totalNewDiscountPriceNumber;
	}

	public static class CustomerDiscountPriceKey extends DiscountPriceKey<CustomerDiscountPrice> {
		private static final long serialVersionUID = 20100830L;

		public CustomerDiscountPriceKey(final long key_value_) {
			super(key_value_);
		}

		/**
		 * Looked up by name through reflection from DummyByKeyClassMap.get.
		 */
		public static void registerClassTypeDummy() {
			CacheableDataManager.registerClassTypeDummy(CustomerDiscountPrice.class, CUSTOMERDISCOUNT_DUMMY, CustomerDiscountPriceKey.class);
		}
	}
}
