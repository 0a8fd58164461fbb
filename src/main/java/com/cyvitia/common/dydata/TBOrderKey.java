/*
 * Identifies an order together with the store nick it belongs to, so the matching TBOrder can be
 * fetched through that store's dummy instance. getDyData reads the order from stored rows, or
 * builds it from the local cache when the key's table row is empty, and then stamps the nick onto
 * the result. Static factories rebuild a key from an order ID by resolving the nick from the
 * order's sales ID. registerClassTypeDummy ties TBOrder, its dummy and this key class together in
 * CacheableDataManager.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

public class TBOrderKey extends OrderKey implements ExpressInfoDataHandler{
	/**
	 * Sentinel key: minimum int value and no store nick.
	 */
	public static final TBOrderKey TB_NULL_ORDER_KEY = new TBOrderKey(Integer.MIN_VALUE,null);
	// 店铺Nick信息
	private final String taobaoStoreNick;
	/**
	 * Holds "-1" until setTid is called; no constructor sets it.
	 */
	private String tid = "-1";
	
	/**
	 * 由TORDER_ID返回当前的数据库下对应店铺的TBOrderKey
	 */
	public static TBOrderKey makeTBOrderKeyFromTorderID(int torder_id){
		// Non-positive IDs are logged and yield null, so callers must check the result.
		if(torder_id<=0){
			Exception e = new Exception("torder_id必需大于0");
			GF.logMesg(e);
			return null;
		}
		OrderKey theOrderKey = new OrderKey(torder_id);
		OrderBean tbOrder_ = TBOrder.findByOrderID(theOrderKey);
		int tsales_id = tbOrder_.getSalesID();
		// The store nick is the display text of the user item built from the order's sales ID.
		UserSelectionItem usi_ = new UserSelectionItem(tsales_id);
		TBOrderKey rtn = new TBOrderKey(torder_id,usi_.getDisplay());
		
		return rtn;
	}
	
	public static TBOrderKey makeTBOrderKeyFromTorderID(String torder_id){
		// Non-numeric text throws NumberFormatException, and "0" or negative values return null
		// through the int overload.
		int torder_id_int_ = Integer.parseInt(torder_id);
		return makeTBOrderKeyFromTorderID(torder_id_int_);
	}
	
	
	@Override
	public TBOrderKey clone(){
		TBOrderKey rtn = (TBOrderKey)super.clone();
		return rtn;
	}
	
	public TBOrderKey(Object value_,String taobaoStoreNick_){
		super(value_);
		taobaoStoreNick = taobaoStoreNick_;
	}
	
	public TBOrderKey(long value_,String taobaoStoreNick_){
		super(value_);
		taobaoStoreNick = taobaoStoreNick_;
	}
	
	public TBOrderKey(int value_,String taobaoStoreNick_){
		super(value_);
		taobaoStoreNick = taobaoStoreNick_;
	}
	
	/**
	 * 这个构造是为了满足Key.doClassWiseTask()的要求，外部不要用它
	 */
	private TBOrderKey(long keyValue_){
		super(keyValue_);
		taobaoStoreNick = null;
		Exception e = new Exception("这个构造是为了满足Key.doClassWiseTask()的要求，外部不要用它 -- DEV@2012-09-03");
		GF.logMesg(e);
	}
	
	public String getTaobaoStoreNick(){
		return taobaoStoreNick;
	}
	
	@Override
	public ExpressInfoData getExpressInfoData(){
		TBExpressInfoData tBExpressData_ = TBExpressInfoData.find(this);
		return tBExpressData_;
	}
	

	@Override
	public TBOrder getDyData() {
		// The dummy is chosen by store nick; isTableRowEmpty decides between a stored lookup and a
		// local-cache build.
		TBOrder dummy = TBOrder.getTBOrderDUMMY(taobaoStoreNick);
		TBOrder rtn;
		if(!isTableRowEmpty()){
			rtn = (TBOrder)dummy.findObject(this);
		}else{
		    rtn = (TBOrder)dummy.makeObjectFromLocalCache(this);
		}
		rtn.setStoreNick(taobaoStoreNick);
		return rtn;
	}
	
	public String getTid(){
		return this.tid;
	}

	public void setTid(String tid_){
		this.tid = tid_;
	}
	
	private static final long serialVersionUID = 20110429L;
	
	public static void registerClassTypeDummy(){
		CacheableDataManager.registerClassTypeDummy(TBOrder.class, TBOrder.getTBOrderDUMMY(), TBOrderKey.class);
	}
}
