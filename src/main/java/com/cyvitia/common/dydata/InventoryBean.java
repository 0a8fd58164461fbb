/*
 * Holds the inventory quantities of one InvKey in a lazily created Fashion2DData grid and reports
 * totals, validity and readiness from it. Beans are cached through CacheableDataManager:
 * getInventoryBean looks one up by product and user, and setDUMMY registers the class dummy, which
 * refresh then uses to clear the cache. Status queries go through the key, and one shared
 * InventorySyncQueue carries background reads.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.AsyncDataScheduler;
import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.InventoryColumnIdentifier;

import java.io.Serializable;

public abstract class InventoryBean extends DyData implements DyData.AsynFetchFromServer,InventoryInterface {
	/**
	 * The warehouse is set to Key(-1L), which InvKey equality ignores.
	 */
	public static InventoryBean getInventoryBean(ProductKey<?> prdKey_,DyUsersKey userKey_){
		InvKey theInvKey_=new InvKey(prdKey_,userKey_,new Key(-1L));
		InventoryBean inventoryBean_=CacheableDataManager.obtainFromLocalCache(InventoryBean.class,theInvKey_);
		return inventoryBean_;
	}
	protected InventoryBean() {
		init();
	}
	public InventoryBean(InvKey key_){
		super(key_);
		init();
	}

	/**
	 * @return Fashion2DData
	 * implement Fashion2DDataInterface's method
	 */
	public Fashion2DData getData() {
		// Double-checked creation so concurrent first calls share one grid; isInvDataNull still
		// tells whether the grid has been built.
		if (inv_data==null){
			synchronized (this){
				if (inv_data==null){
					inv_data=new Fashion2DData("库存数量");
				}
			}
		}
		return inv_data;
	}
	public boolean isInvDataNull(){
		return inv_data==null;
	}
	protected void setInvData(Fashion2DData invData_) {
		inv_data=invData_;
	}

	/**
	 * This class's getData never returns null, so the zero branch only matters for subclasses that
	 * override getData.
	 */
	public final float getTotalInv(){
		Fashion2DData data_inv_=getData();
		float rtn_;
		if (data_inv_ != null) {
			rtn_= data_inv_.getTotal();
		} else
			rtn_=0;
		return rtn_;
	}

	protected DyDataSyncEvent makeDyDataSyncEvent() {
		return new DyDataSyncEvent(getKey());
	}
	public DyDataColumnIdentifier getDyDataInfoColumnNames(){
		return InventoryColumnIdentifier.THE_INSTANCE;
	}
	/**
	 * Status lives on the key; InvKey derives it back from this bean's flags.
	 */
	public void setAsynStatus(AsyncInterface.AsynStatus status_){
		getKey().setAsynStatus(status_);
	}
	public AsyncInterface.AsynStatus getAsynStatus(){
		return getKey().getAsynStatus() ;
	}
	public InventoryBean findObject(Key theKey_) {
		return (InventoryBean) findObject(theKey_,false);
	}
	protected Object readResolve() {
		return super.readResolve();
	}

	public ProductKey<?> getTproductKey(){
		return getKey().getTproductKey();
	}
	public DyUsersKey getTuserKey() {
		return getKey().getTuserKey();
	}
	/**
	 * After the inherited listeners, the event also goes to the global manager under the bean's
	 * runtime class.
	 */
	public void fireDataSyncEvent(DyDataSyncEvent event_){
		super.fireDataSyncEvent(event_);
		DyDataSyncEventManager.Instance.fireDataSyncEvent(this.getClass(),event_);
	}
	/**
	 * Does nothing if the key already holds this user; otherwise swaps in a new key keeping the
	 * base value, product and warehouse, since the key's fields are final.
	 */
	public void setTuserKey(int user_id){
		InvKey oldInvKey=getKey();
		if (oldInvKey!=null && oldInvKey.getTuserKey().getValue()==user_id){
			return ;
		}
		InvKey newInvKey=makeInvKey(getKey().getValue(),this.getTproductKey(),new DyUsersKey(user_id),this.getWarehouseKey());
		setKey(newInvKey);
	}
	/**
	 * Subclasses can override this to supply their own InvKey type when the user changes.
	 */
	protected InvKey makeInvKey(long value_,ProductKey<?> tproduct_key_,DyUsersKey tuser_key_,Key twarehouse_key_){
		return new InvKey(value_,tproduct_key_,tuser_key_,twarehouse_key_);
	}
	public Key getWarehouseKey(){
		return getKey().getWarehouseKey();
	}

	private void init(){
	}

	public void setRowIndicator(boolean b) {
	}

	public ProductBean getProduct(){
		promptOverWrite("getProduct()");
		return null;
	}
	/**
	 * Created on first use and shared by every bean and InvKey.
	 */
	public static AsyncDataScheduler<AsyncInterface> getInventoryReadingQueue(){
		if (theInvReadSchedule==null){
			theInvReadSchedule=new InventorySyncQueue();
		}
		return theInvReadSchedule;
	}
	public static class InventorySyncQueue extends AsyncDataScheduler<AsyncInterface>{
		private static final long serialVersionUID = 20120715L;
		public InventorySyncQueue() {
			super("库存更新");
			// The die-out delay equals the default local cache time-out of 180000.
			setDieOutDelay(180000);
		}
	}
	public DyDataUserNo getUserNo() {//should not use
		return null;
	}
	public boolean isSavableToFile(){
		if (isValid()){
			return true;
		}else{
			return false;
		}
	}
	public String getCacheName(){
		return "InventoryBean";
	}
	public static void setLoalCashTimeOut(long timeOut_){
		INV_BEAN_LOCA_CACHE_TIME_OUT=timeOut_;
	}
	public long getLocalCashTimeOut(){
		return INV_BEAN_LOCA_CACHE_TIME_OUT;
	}
	protected String getDeleteString(){
		return null;
	}
	public DTObject save(SBTAsynWorker sw) {
		return null;
	}
	public String getDataDescription(){
		return "产品库存";
	}
	protected void populateValueByDyDataInfo(){
		Exception e=new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}
	public  Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		return null;
	}
	public Serializable[] convertDTObjectToInfo(DTObject dtObject){
		return null;
	}
	public InvKey getKey(){
		return (InvKey)super.getKey();
	}
	public boolean isDataReady(){
		if (isReading()){
			return false;
		}else{
			return true;
		}
	}
	public boolean isReading(){
		if (lockSyncInventoryCount>0){
			return super.isReading();
		}else{
			return super.isReading();
		}
	}
	/**
	 * A bean with an invalid key is never reported as old.
	 */
	public boolean isOld(){
		if (!isValid()){
			return false;
		}else{
			return super.isOld();
		}
	}
	public boolean isValid(){
		InvKey theInvKey=getKey();
		if (theInvKey!=null && theInvKey.isValid()){//key can be invalid
			return true;
		}
		return false;
	}
	/**
	 * Shows the formatted total only for a valid, ready bean; otherwise an empty string.
	 */
	public String toString(){
		String rtn;
		if (isValid() && isDataReady()){
			rtn=Qty.getDisplay(getTotalInv());
		}else{
			rtn="";
		}
		return rtn;
	}
	public static int lockSyncInventoryCount=0;
	public static long INV_BEAN_LOCA_CACHE_TIME_OUT=180000;
	private Fashion2DData inv_data=null;
	private static InventoryBean DUMMY;
	public static final int DELAY_TIME=5;
	private static InventorySyncQueue theInvReadSchedule=null;
	private static final long serialVersionUID=200608055L;
	/**
	 * DUMMY starts null, so setDUMMY must run before this.
	 */
	public static void refresh(){
		DUMMY.cleanAllMyCache();
	}
	public static void setDUMMY(InventoryBean dummy_){
		DUMMY=dummy_;
		CacheableDataManager.registerClassTypeDummy(
			InventoryBean.class,
			dummy_,
			InvKey.class
		);
	}
	public static InventoryBean getDUMMY(){
		return DUMMY;
	}
}
