/*
 * Cacheable DyData for one order that holds a seller ExpressInfo and a buyer ExpressInfo, keyed by
 * an ExpressInfoDataKey that wraps the order's OrderKey. It counts as blank until both infos are
 * set through their setters. getBuyerExpressInfo is the only path that fetches anything: when the
 * buyer info is missing it forces a server sync under the sync lock and then saves to file. The
 * DyData row and persistence hooks here return null or do nothing, so the state lives only in the
 * two ExpressInfo fields.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;

import sun.misc.Lock;

public class ExpressInfoData extends DyData implements DyData.AsynFetchFromServer ,ExpressInfoDataHandler{

	/**
	 * This is a public static, so every instance shares it. This class never reads or writes it.
	 */
	public static ExpressInfo settingExpressInfo;
	protected ExpressInfo sellerExpressInfo;
	protected ExpressInfo buyerExpressInfo;
	
	public static class ExpressInfoDataKey<T extends ExpressInfoData> extends DyDataKey<T>{
		
		/**
		 * Links ExpressInfoData, the static dummy instance and this key class in
		 * CacheableDataManager.
		 */
		public static void registerClassTypeDummy(){
			CacheableDataManager.registerClassTypeDummy(ExpressInfoData.class, dummy, ExpressInfoDataKey.class);
		}
		
		/**
		 * The key's numeric value is taken from the order key, so this data and its order share
		 * one key value.
		 */
		public ExpressInfoDataKey(OrderKey orderKey_){
			super(orderKey_.getValue());
			orderKey = orderKey_;
		}
		
		/**
		 * Keys built this way have a null orderKey. getOrder() dereferences it, so it needs a key
		 * built from an OrderKey.
		 */
		protected ExpressInfoDataKey(long keyValue_){
			super(keyValue_);
			orderKey = null;
			Exception e = new Exception("这个构造是为了满足Key.doClassWiseTask()的要求，外部不要用它 -- DEV@2012-09-03");
			GF.logMesg(e);
		}
		
		public OrderKey getOrderKey(){
			return orderKey;
		}
		
		private final OrderKey orderKey;
		
		private static final long serialVersionUID = 20120614L;
	}
	
	public ExpressInfoData(ExpressInfoDataKey<?> key) {
		super(key);
	}
	/**
	 * isInit and getIsBlank are exact opposites: both are decided only by whether both infos are
	 * non-null.
	 */
	public boolean isInit(){
		if(sellerExpressInfo!=null
				&&buyerExpressInfo!=null){
			return true;
		}
		return false;
	}
	public boolean getIsBlank() {
		boolean rtn;
		if(sellerExpressInfo!=null
				&&buyerExpressInfo!=null){
			rtn = false;
		}else{
			rtn = true;
		}
		return rtn;
	}

	protected Object readResolve() {
		return super.readResolve();
	}

	public boolean isOld() {
		return false;
	}

	public void setSellerExpressInfo(ExpressInfo taobaoStoreExpressInfo){
		this.sellerExpressInfo = taobaoStoreExpressInfo;
	}
	public void setBuyerExpressInfo(ExpressInfo buyerExpressInfo){
		this.buyerExpressInfo =buyerExpressInfo;
	}
	public synchronized ExpressInfo getSellerExpressInfo(){
		
		return sellerExpressInfo;

	}
	/**
	 * This checks only the buyer info, so the data can be ready while isInit() still returns
	 * false.
	 */
	public boolean isDataReady(){
		if(buyerExpressInfo == null)
			return false;
		return true;
	}
	
	/**
	 * Holds both this object's monitor and the shared sync lock. The save happens after the forced
	 * sync so that the file holds whatever the sync filled in.
	 */
	public synchronized ExpressInfo getBuyerExpressInfo(){
		final Lock sync_lock_ = getSyncLock();
		synchronized(sync_lock_){
			if(buyerExpressInfo == null){
				synchronizeFromServerForcing();
				this.saveToFile();
			}
			return buyerExpressInfo;
		}
	}



	
	protected synchronized CSTObject readFromServer(){
		
		Exception e = new Exception("尚未实现readFromServer() -- DEV@2012-10-23");
		GF.logMesg(e);

		return null;
		
	}

	public DyDataUserNo getUserNo() {
		return null;
	}
	
	public ExpressInfoDataKey<?> getKey(){
		return (ExpressInfoDataKey<?>)super.getKey();
	}
	
	/**
	 * Resolves the order through the key's OrderKey. This needs a key built from an OrderKey.
	 */
	public OrderBean getOrder(){
		OrderKey tbOrderKey_ = getKey().getOrderKey();
		return tbOrderKey_.getDyData();
	}
	
	public String getDataDescription(){
		return "快递单买家和卖家信息";
	}
	public final String getCacheName(){
		return "ExpressData";
	} 
	/**
	 * The dummy is keyed by OrderKey.NULL_ORDER_KEY and exists only so that registerClassTypeDummy
	 * has an instance to register.
	 */
	private static final ExpressInfoData dummy = new ExpressInfoData(new ExpressInfoDataKey<>(OrderKey.NULL_ORDER_KEY));

	private static final long serialVersionUID = 20120614L;
	/**
	 * These conversion, delete and save hooks return null, and populateValueByDyDataInfo is empty.
	 * No row data is mapped into or out of this class.
	 */
	@Override
	public final Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}
	@Override
	public final Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		return null;
	}
	/**
	 * Created lazily on first use and then shared by all instances. It declares no columns of its
	 * own.
	 */
	private static DyDataColumnIdentifier dyDataColumnIdentifier;
	@Override
	public final DyDataColumnIdentifier getDyDataInfoColumnNames() {
		if(dyDataColumnIdentifier == null){
			dyDataColumnIdentifier = new DyDataColumnIdentifier() {
				private static final long serialVersionUID = 201305311L;
			};
		}
		return dyDataColumnIdentifier;
	}
	@Override
	protected final String getDeleteString() {
		return null;
	}
	@Override
	protected final void populateValueByDyDataInfo() {
		
	}
	@Override
	public final DTObject save(SBTAsynWorker sw) {
		return null;
	}
	/**
	 * Returns itself, so an ExpressInfoData can be passed wherever an ExpressInfoDataHandler is
	 * expected.
	 */
	@Override
	public ExpressInfoData getExpressInfoData() {
		return this;
	}

}
