/*
 * A typed key for DyAddress that resolves itself to the cached address through DyAddress.DUMMY.
 */
package com.cyvitia.common.dydata;

public class DyAddressKey extends Key implements GetDataByKeyable<DyAddress>{
	private static final long serialVersionUID = 20080701L;

	/**
	 * Integer.MIN_VALUE is non-positive, so this placeholder key never triggers a server read in
	 * DyAddress.
	 */
	public static final DyAddressKey  NULL_ADDRESS_KEY = new DyAddressKey(Integer.MIN_VALUE);

	public DyAddressKey(Object value_){
		super(value_);
	}

	public DyAddressKey(long value_){
		super(value_);
	}

    public DyAddressKey (final int value_){
    	super(value_);
    }

	public DyAddress getDyData(){
		return (DyAddress) DyAddress.DUMMY.findObject(this);
	}

	public String getDisplay(){
		return String.valueOf(getDyData());
	}
}
