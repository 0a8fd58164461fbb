/*
 * Builds inventory keys for products identified by IID and keeps one shared instance per IID in a
 * static map. For a real IID, makeNewKey looks up the product, its store nick and the company with
 * that name to form the product and user keys. The IID Long.MIN_VALUE instead yields the null key
 * with product key (-1, "") and user key -1. Equality and hashing depend only on the IID, and the
 * store nick is loaded lazily.
 */
package com.cyvitia.common.dydata;

import java.util.concurrent.ConcurrentHashMap;

public class BaobeiRealInvKey extends InvKey{
	// 必须在NULL_BAOBEIREALINVKEY之前初始化,makeNewKey会用到
	private static final ConcurrentHashMap<Long,BaobeiRealInvKey> iid2KeyMap = new ConcurrentHashMap<Long,BaobeiRealInvKey>();

	public static final BaobeiRealInvKey NULL_BAOBEIREALINVKEY=makeNewKey(Long.MIN_VALUE);
	
	public static BaobeiRealInvKey makeNewKey(long iid_value_){
		// A cached key is returned as is; entries are never removed from the map.
		BaobeiRealInvKey rtn_=iid2KeyMap.get(iid_value_);
		
		if (rtn_==null){
			TBProductKey tbProductKey_;
			DyUsersKey userKey_;

			if (iid_value_==Long.MIN_VALUE){
				tbProductKey_=new TBProductKey(-1,"");
				userKey_=new DyUsersKey(-1);
			}else{
				String iid_=String.valueOf(iid_value_);
				// Each lookup uses the IID as a decimal string, then the product's store nick to
				// find the company whose key becomes the user key.
				TBProduct tbProduct_=TBProduct.findTBProductByIID(iid_);
				String nick_=tbProduct_.getStoreNick();
				DyUsersCompany company_=DyUsersCompany.findByCompanyName(nick_);//这样虽慢,但更严谨
				userKey_=company_.getKey();
				tbProductKey_=new TBProductKey(iid_value_,nick_);
			}
			// No warehouse key is set for keys made here.
			rtn_=new BaobeiRealInvKey(tbProductKey_,userKey_,(Key)null);
			iid2KeyMap.put(iid_value_, rtn_);
		}
		
		return rtn_;
	}
	
	private String tbStoreNick;

	public BaobeiRealInvKey(TBProductKey tproduct_key_, DyUsersKey tuser_key_,Key twarehouse_key_) {
		// The product key's IID becomes the key value, so getValue and getIID return the same
		// number.
		super(tproduct_key_.getIID(),tproduct_key_, tuser_key_, twarehouse_key_);
	}
	
	/**
	 * BaobeiRealInvKey(long value_) 在我们的系统中绝对不能被使用.仅限于框架内部调用
	 */
	protected BaobeiRealInvKey(long value_) {
		super(value_);
		System.err.println("不应该用构造BaobeiRealInvKey(long value_)");
	}
	
	public TBProductKey getTproductKey() {
		return (TBProductKey)super.getTproductKey(); 
	}
	
	public TBProduct getProduct() {
		TBProductKey tbProductKey_= getTproductKey();
    	return tbProductKey_.getDyData();
    }
	
	@Override
	public int hashCode() {
		// Uses the decimal text of the IID, e.g. IID 123 hashes as "123".hashCode(), which stays
		// consistent with equals since both depend only on the value.
		return String.valueOf(getIID()).hashCode();
	}

	@Override
	public boolean isValid() {
		// Any negative value is invalid, not only the Long.MIN_VALUE sentinel.
		if (getValue()<0){ //DUMMY的key值为Long.MIN_VALUE
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean equals(Object o_) {
		if (this ==o_ ) return true;
		if (o_ instanceof BaobeiRealInvKey){
			// Only the value is compared; product key, user key and store nick are ignored.
			if (getValue()==((BaobeiRealInvKey)o_).getValue()){  
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	@Override
	public String toString() {
		return String.valueOf(getIID());
	}
	
	@Override
	public BaobeiRealInvKey clone() {
		TBProductKey prdKey_=getTproductKey();
		DyUsersKey tuser_key_=getTuserKey();
		Key twarehouse_key_=getTuserKey();
		// The copy is a new object that is not placed in iid2KeyMap, though it equals the
		// original.
		BaobeiRealInvKey rtn=new BaobeiRealInvKey(prdKey_,tuser_key_,twarehouse_key_);
		rtn.tbStoreNick=this.tbStoreNick;
		return rtn;
	}
	
	public long getIID() {
		return getValue();
	}
	
	public void setTBSToreNick(String nick_) {
		tbStoreNick=nick_;
	}
	
	public String getTBStoreNick() {
		// Loaded from the IID on first use and kept afterwards; calling setTBSToreNick first
		// avoids the lookup.
		if (tbStoreNick==null) {
			String iid_=String.valueOf(this.getValue());
			this.tbStoreNick=TBProduct.getTaobaoStoreNickByTaobaoIID(iid_);
		}
		return this.tbStoreNick;
	}
	
	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(BaobeiRealInventory.class,BaobeiRealInventory.DUMMY,BaobeiRealInvKey.class);
	}
	
	private static final long serialVersionUID = 201303043L;


}
