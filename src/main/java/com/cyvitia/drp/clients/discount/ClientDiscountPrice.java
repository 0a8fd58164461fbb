/*
 * Retail variant of a discount plan: it answers true to isClientDiscount, gives the retail names
 * for the price columns, and creates its own key and instance types for the parent's factory
 * methods. Class-level statics hold the column list, the most recently created new plan and a
 * count of created plans, separately from the wholesale class. The nested key class registers
 * DUMMY with CacheableDataManager as the template for this type.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.CacheableDataManager;

/**
 * 零售折扣方案：零售店对零售客户的折扣(18062, isClient=true)
 */
public class ClientDiscountPrice extends DiscountPrice {

	private static final long serialVersionUID = 20100830L;

	/**
	 * Prototype keyed by Long.MIN_VALUE; the management container and the key registration use it
	 * to reach the factory methods without a real plan.
	 */
	public static final ClientDiscountPrice DUMMY = new ClientDiscountPrice(new ClientDiscountPriceKey(Long.MIN_VALUE));

	/** 最近新建的方案，空白时getNewDiscountPrice()直接返回它 */
	private static DiscountPrice lastNewDiscountPrice;
	/**
	 * Incremented under the class lock each time setLastNewDiscountPrice records a plan.
	 */
	private static int totalNewDiscountPriceNumber = 0;

	private static SBTVector<String> itemColumnIdentifiers;

	public ClientDiscountPrice(final ClientDiscountPriceKey key) {
		super(key);
	}

	@Override
	public boolean isClientDiscount() {
		return true;
	}

	@Override
	public String getTaggedPriceName() {
		return "吊牌零售价";
	}

	public String getDiscountName() {
		return "零售折扣";
	}

	public String getDiscountedPriceName() {
		return "售价";
	}

	@Override
	public ClientDiscountPriceKey makeNewKey(long key_) {
		return new ClientDiscountPriceKey(key_);
	}

	@Override
	protected DiscountPrice makeNewInstance(final DiscountPriceKey<?> key) {
		return new ClientDiscountPrice((ClientDiscountPriceKey) key);
	}

	@Override
	protected SBTVector<String> getItemColumnIdentifiers() {
		// The class lock makes the list be built once even with concurrent callers; later calls
		// return the cached list, so the names fixed by the first call are kept.
		synchronized (ClientDiscountPrice.class) {
			if (itemColumnIdentifiers == null) {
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
		synchronized (ClientDiscountPrice.class) {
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

	public static class ClientDiscountPriceKey extends DiscountPriceKey<ClientDiscountPrice> {
		private static final long serialVersionUID = 20100830L;

		public ClientDiscountPriceKey(final long key_value_) {
			super(key_value_);
		}

		/**
		 * Looked up by name through reflection from DummyByKeyClassMap.get.
		 */
		public static void registerClassTypeDummy() {
			CacheableDataManager.registerClassTypeDummy(ClientDiscountPrice.class, DUMMY, ClientDiscountPriceKey.class);
		}
	}
}
