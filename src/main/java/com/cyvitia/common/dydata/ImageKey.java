/*
 * Key for an AsynchImage, identified by its image URL. Equality and hashing go by the URL alone.
 * Each AsyncInterface call is forwarded to the image that getDyData() resolves, except
 * fireDataSyncEvent, which does nothing.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSTObject;

public class ImageKey extends DyDataKey<AsynchImage> implements AsyncInterface{
		
	private final String imageUrl;
	
	/**
	 * A null URL is stored as the empty string, and the key starts with value -1 and is marked as
	 * not an empty row.
	 */
	public ImageKey(String imageUrl_){
		super(-1L);
		if(imageUrl_ == null)
			imageUrl = "";
		else
			imageUrl = imageUrl_;
		setTableRowEmpty(false);
	}
	@SuppressWarnings("unused")
	private ImageKey(long value_){
		super(value_);
		System.err.println("不应该用构造ComboBoxByCompanyBeanKey(long value_)");
		imageUrl = null;
	}
	public String getImageUrl(){
		return imageUrl;
	}

	/**
	 * The numeric key value is ignored, so two keys for the same URL are equal.
	 */
	public boolean equals(Object o){
		if(o instanceof ImageKey){
			String anotherImageUrl = ((ImageKey)o).imageUrl;
			boolean rtn = GF.isSameObject(imageUrl, anotherImageUrl);
			return rtn;
		}else{
			return false;
		}
	}
	public int hashCode(){
		return imageUrl.hashCode();
	}

	public void addSyncListener(DyDataSyncListener l) {
		getDyData().addSyncListener(l);
	}
	public Object getCurrentValue() {
		return getDyData().getCurrentValue();
	}
	public void rmSyncListener(DyDataSyncListener l) {
		getDyData().rmSyncListener(l);
	}
	public void asynchronizeFromServer() {
		getDyData().asynchronizeFromServer();
	}
	public CSTObject readFromServer() {
		return getDyData().readFromServer();
	}
	/**
	 * The event is dropped. It is not forwarded like the other calls.
	 */
	public void fireDataSyncEvent(DyDataSyncEvent e_) {
	}
	public String getPrompt() {
		return getDyData().getPrompt();
	}
	public String getName() {
		return getDyData().getName();
	}
	private static final long serialVersionUID = 20120614L;


	/**
	 * While the value is negative, as it is right after the URL constructor stores -1, the result
	 * is BEING_PROCESSED without resolving the image.
	 */
	public AsyncInterface.AsynStatus getAsynStatus() {
		if(getValue() < 0)
			return AsyncInterface.AsynStatus.BEING_PROCESSED;
		return getDyData().getAsynStatus();
	}
	public void setAsynStatus(AsyncInterface.AsynStatus status_) {
		getDyData().setAsynStatus(status_);
	}
	/**
	 * Links AsynchImage, its DUMMY and this key class in CacheableDataManager.
	 */
	public static void registerClassTypeDummy(){
		CacheableDataManager.registerClassTypeDummy(AsynchImage.class, AsynchImage.DUMMY, ImageKey.class);
	}

}
