/*
 * Identifies a Taobao product by its numeric IID together with the store nick it belongs to,
 * registering that pair with TBProduct whenever a key is built with a nick or deserialized.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

public class TBProductKey extends ProductKey<TBProduct>
{
	final private String taobaoStoreNick;

	/**
	 * Leaves the nick null and logs a stack trace as a warning, but still builds the key; it does
	 * not register anything with TBProduct.
	 */
	protected TBProductKey(long iid_value_)
	{
		super(iid_value_);
		taobaoStoreNick = null;
		Exception e = new Exception("taobaoStoreNick被设置为空！构造TBProductKey(long value)是为了满足Key.doClassWiseTask()而存在，不应该用这个构造 -- ABC@2012-09-02");
		GF.logMesg(e);
	}

	public TBProductKey(long iid_value_, String taobaoStoreNick_)
	{
		super(iid_value_);
		taobaoStoreNick = taobaoStoreNick_;
		TBProduct.registerIidAndNick(String.valueOf(iid_value_), taobaoStoreNick_);
	}

	public TBProductKey(String iid_, String taobaoStoreNick_)
	{
		this(Long.parseLong(iid_), taobaoStoreNick_);
	}

	/**
	 * The registration lives in static state that serialization does not carry, so it is redone
	 * here for keys that have a nick.
	 */
	protected Object readResolve()
	{
		// 反序列化时注册 <iid,storeNick> 信息

		if (taobaoStoreNick != null)
			TBProduct.registerIidAndNick(String.valueOf(getKeyValue()), taobaoStoreNick);
		return this;

	}

	public String getTaobaoStoreNick()
	{
		return taobaoStoreNick;
	}

	public long getIID()
	{
		return getValue();
	}

	private static final long serialVersionUID = 200806301L;

	@Override
	protected TBProduct getDUMMY()
	{
		return TBProduct.getTBProductDUMMY();
	}

	@Override
	public Class<TBInvKey> getInventoryKeyClass()
	{
		return TBInvKey.class;
	}

	public static void registerClassTypeDummy()
	{
		CacheableDataManager.registerClassTypeDummy(TBProduct.class, TBProduct.getTBProductDUMMY(), TBProductKey.class);
	}

}
