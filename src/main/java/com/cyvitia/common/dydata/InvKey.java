/*
 * Identifies one inventory record by product, user and warehouse keys and resolves to its
 * InventoryBean through getDyData, forwarding totals, data grids, listeners and saves to that
 * bean. It is also the unit of background reading: asynchronizeFromServer puts it on the shared
 * inventory queue, and get/setAsynStatus translate between AsynStatus and the bean's reading, old
 * and data-status flags.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.common.transport.TextValueReceiver;

import java.io.Serializable;

public class InvKey extends DyDataKey<InventoryBean> implements InventoryInterface,AsyncInterface,TextValueReceiver,Aggregatable<InvKey>{
	/**
	 * Passes InventoryBean.getDUMMY(), which is null until InventoryBean.setDUMMY has run.
	 */
	public static void registerClassTypeDummy(){
		CacheableDataManager.registerClassTypeDummy(
			InventoryBean.class,
			InventoryBean.getDUMMY(),
			InvKey.class
		);
	}

	protected InvKey(long value_,ProductKey<?> tproduct_key_,DyUsersKey tuser_key_,Key twarehouse_key_){
		super(value_);
		twarehouse_key=twarehouse_key_;
		tuser_key=tuser_key_;
		tproduct_key=tproduct_key_;
	}
	public InvKey(ProductKey<?> tproduct_key_,DyUsersKey tuser_key_){
		this(tproduct_key_,tuser_key_,new Key(-1L));
	}
	/**
	 * A null user becomes DyUsersKey.NULL_DYUSERS_KEY so equality, hashing and validity can read a
	 * user value; the base value stays null.
	 */
	public InvKey(ProductKey<?> product_key_,DyUsersKey tuser_key_,Key twarehouse_key_){
		super(null);
		if (tuser_key_!=null){
			tuser_key=tuser_key_;
		}else{
			tuser_key=DyUsersKey.NULL_DYUSERS_KEY;
		}
		tproduct_key=product_key_;
		twarehouse_key=twarehouse_key_;
	}
	/**
	 * Prints a warning to standard error on every use; all three component keys are null, so such
	 * a key is invalid and equal only to itself.
	 */
	protected InvKey(long value_){//should never use
		this(value_,null,null,null);
		System.err.println("不应该用构造InvKey(long value_)");
	}
	/**
	 * Equality compares only product and user values, so keys that differ only by warehouse or
	 * base value match.
	 */
	public boolean equals(Object o_){
		if (this==o_){ 
			return true;
		}else if ( o_ instanceof InvKey){
			InvKey invObj_=(InvKey)o_;
			if ((this.tproduct_key!=null && invObj_.tproduct_key!=null)){
				if (tproduct_key.getValue()==invObj_.tproduct_key.getValue()){
					if (tuser_key!=null && invObj_.tuser_key!=null){
						if (tuser_key.getValue()==invObj_.tuser_key.getValue()){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	public boolean isDataReady() {
			InventoryBean inv=getDyData();
			return inv.isDataReady();
	}
	public int hashCode(){
		if ((tproduct_key!=null && tuser_key!=null)){
			// Sums the two values truncated to int, e.g. product 12 and user 3 hash to 15; it uses
			// the same two fields as equals.
			return (int)tproduct_key.getValue()+(int)tuser_key.getValue();
		}
		return 0;
	}
	public String toString(){
		if ((tproduct_key!=null && tuser_key!=null)){
			return ""+tproduct_key.getValue()+"@"+tuser_key.getValue();
		}
		return "null_product_key@null_user_key";
	}
	public ProductBean getProduct(){
		return com.cyvitia.common.dydata.ProductBean.findProductBeanByKey(getTproductKey());
	}

	/**
	 * Valid only when product and user keys are both present with values of 0 or more.
	 */
	public boolean isValid() {
		if ((tproduct_key!=null && tuser_key!=null)){
			if ( tproduct_key.getValue()>=0 && tuser_key.getValue()>=0){
				return true;
			}
		}
		return false;
	}
	public void asynchronizeFromServer() {
		InventoryBean.getInventoryReadingQueue().add(this);
	}

	public float getTotalInv() {
		return getDyData().getTotalInv();
	}
	public DyUsersKey getTuserKey() {
		return tuser_key;
	}
	public int getTuserID() {
		if (tuser_key==null)
			return -1;
		return (int)tuser_key.getValue();
	}
	public long getTproductID() {
		if (tproduct_key==null)
			return -1;
		return tproduct_key.getValue();
	}
	public ProductKey<?> getTproductKey(){
		return tproduct_key;
	}
	public Key getWarehouseKey() {
		return twarehouse_key;
	}

	/**
	 * Reading takes precedence over staleness; a bean neither reading nor old reports
	 * FINISHED_PROCESSED.
	 */
	public AsynStatus getAsynStatus(){
		InventoryBean theBean=getDyData();
		AsynStatus asynStatus;
		if (theBean.isReading()){
			asynStatus=AsynStatus.BEING_PROCESSED;
		}else if (theBean.isOld()){
			asynStatus=AsynStatus.OLD;
		}else{
			asynStatus=AsynStatus.FINISHED_PROCESSED;
		}
		return asynStatus;
	}

	/**
	 * BEING_PROCESSED marks the bean as syncing, OLD clears its sync time, and any other status
	 * restores ORIGINAL.
	 */
	public void setAsynStatus(AsynStatus asynStatus){
		InventoryBean theBean=getDyData();
		if (asynStatus.equals(AsynStatus.BEING_PROCESSED)){
			theBean.setDataStatus(DyData.DataStatus.BEING_SYNC);
		}else if (asynStatus.equals(AsynStatus.OLD)){
			theBean.clearSyncTime();
		}else{
			theBean.setDataStatus(DyData.DataStatus.ORIGINAL);
		}
	}

	public String getPrompt(){
		ProductBean theProduct_=getProduct();
		return "正在更新产品"+theProduct_.getUserNo()+"的库存信息...";
	}
	public String getName(){
		return "库存信息";
	}
	public void addSyncListener(DyDataSyncListener dsl) {
		getDyData().addSyncListener(dsl);
	}
	public void rmSyncListener(DyDataSyncListener dsl) {
		getDyData().rmSyncListener(dsl);
	}
	/**
	 * On a null result the bean's status is reset to ORIGINAL and an empty CSTObject is returned,
	 * so callers never receive null.
	 */
	public CSTObject readFromServer() {
		InventoryBean theBean_=getDyData();
		CSTObject rtn=theBean_.synchronizeFromServerForcing();
		if( rtn==null ){
			theBean_.setDataStatus(DyData.DataStatus.ORIGINAL);
			rtn=new CSTObject();
		}
		return rtn;
	}

	public void fireDataSyncEvent(DyDataSyncEvent e_) {
// intentionally empty
	}

	/**
	 * @return Fashion2DData
	 * implement Fashion2DDataInterface's method
	 */
	public Fashion2DData getData() {
		return getDyData().getData();
	}

	public String getCurrentValue() {
		InventoryBean invBean_ = getDyData();
		return invBean_.toString();
	}

	public void setTextValue(String value) {
	}

	public String getTextValue() {
		return Qty.getDisplay(getData().getTotal());
	}

	/**
	 * Adds the other key's grid into this key's bean data, changing the cached bean instead of
	 * building a new one.
	 */
	public void aggregate(InvKey o){
		getData().add(o.getData());
	}

	/**
	 * Uses the public constructor, so the copy shares the three component keys but not the base
	 * value.
	 */
	public InvKey clone(){
		return new InvKey(tproduct_key,tuser_key,twarehouse_key);
	}

	/**
	 * InvKeys are ordered by total inventory, e.g. 5.0 against 2.5 gives 1; other types fall back
	 * to the superclass order.
	 */
	public int compareTo(Serializable o) {
		if( o instanceof InvKey ){
			InvKey anotherInvKey=(InvKey)o;
			float diff=getTotalInv()-anotherInvKey.getTotalInv();
			if(diff==0){
				return 0;
			}else if (diff>0){
				return 1;
			}else{
				return -1;
			}
		}else{
			return super.compareTo(o);
			}
		}

	 public final Fashion2DTableDataVector getFashion2DTableDataVector(){
			return getDyData().getFashion2DTableDataVector();
		}

	public void saveData(Fashion2DTableDataVector fsh2dDataVector_) {
		getDyData().saveData(fsh2dDataVector_);
	}

	private final  ProductKey<?> tproduct_key;
	private final DyUsersKey tuser_key;
	private final Key twarehouse_key;

	private static final long serialVersionUID=200612093L;
}
