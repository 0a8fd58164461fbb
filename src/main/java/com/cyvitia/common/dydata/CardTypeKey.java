/*
 * Key for DyCardType records, built from a long, int or arbitrary value and displayed as the
 * string form of the record it resolves to.
 */
package com.cyvitia.common.dydata;

public class CardTypeKey extends DyDataKey<DyCardType> {

	public CardTypeKey(long value_) {
		super(value_);
	}
	
	public CardTypeKey(Object value_ ) {
		super(value_);
	}
	
	public CardTypeKey(int value_) {
		super(value_);
	}
	
	@Override
	public String getDisplay() {		
		return String.valueOf(getDyData());
	}
	
	@Override
	public String toString(){
		return super.toString();
	}
	
	/**
	 * Invoked reflectively by CacheableDataManager when its key-class registry misses; binds
	 * DyCardType and its dummy to this key class.
	 */
	public static void registerClassTypeDummy() { 
		CacheableDataManager.registerClassTypeDummy(DyCardType.class, DyCardType.dummy, CardTypeKey.class);		
	}	
	
	private static final long serialVersionUID = 20070924L;

}
