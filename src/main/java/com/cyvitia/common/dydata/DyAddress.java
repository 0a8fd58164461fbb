/*
 * A client-side address record, cached under "ADDRESSBEAN", that holds city, state, country, zip,
 * street, name and type strings. Lookups go through findObject on the static DUMMY instance.
 * getNewInstance builds a record for a key and calls synchronizeFromServer when the key is
 * positive. readFromServer queries the server by key, copies the returned DTAddress into the
 * fields with parse, and then adds the object to the cache.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTAddress;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;

public class DyAddress extends DyData{

	private static final long serialVersionUID = 20080701L;

	/**
	 * Placeholder instance that serves as the receiver for findObject lookups, both here and in
	 * DyAddressKey; its key is NULL_ADDRESS_KEY, not a real address.
	 */
	public static final transient DyAddress DUMMY = new DyAddress(DyAddressKey.NULL_ADDRESS_KEY);

	/**
	 * Casts whatever the DUMMY lookup returns, so any object found for key_ must be a DyAddress or
	 * null.
	 */
	public static DyAddress find(final Key key_){
		return (DyAddress)DyAddress.DUMMY.findObject(key_);
	}
	
	@Override
	public DyAddressKey makeNewKey(long key_){
		return new DyAddressKey(key_);
	}

		@Override
    public String getCacheName(){
    	return "ADDRESSBEAN";
    }

	//db cols
	private String city;
	
	/**
	 * parse never fills this field; only setTaddr_id changes it.
	 */
	private String taddr_id;
	
	private String taddr_name;
	
	private String street;
	
	private String state;
	
	private String country;
	
	private String zip;
	
	private String taddr_type;
	
	
	/**
	 * Used by DUMMY and getNewInstance to build an instance bound to a given key.
	 */
	protected DyAddress(final Key key_){
		super(key_);
	}

	
	public DyAddress(){
	}
	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.DyData#readResolve()
	 */
	@Override
	protected Object readResolve(){
		return super.readResolve();
	}

    @Override
	protected DyData getNewInstance(Key key_){
       	DyAddress rtn = new DyAddress(key_);
       	// Only a positive key triggers a server sync. NULL_ADDRESS_KEY (Integer.MIN_VALUE), zero
       	// and other negative keys yield an address with empty fields.
       	if (rtn.getKey().getValue() > 0){
       		rtn.synchronizeFromServer();
    	}
       	return rtn;
    }
    
    // Loads the address fields from the server and caches this object
    @Override
	protected CSTObject readFromServer(){
        // Same positive-key guard as getNewInstance: a non-positive key makes no request and
        // returns null.
        if (getKey().getValue() > 0){
	    	// The key is appended to the query through its string form. The return object is cast
	    	// to DTAddress, so a reply of another type throws ClassCastException.
	    	CSTObject obj_ = SbtHttpComm.getQueryResult("18052&mode=getAddress&key=" + getKey());
			DTAddress dta = (DTAddress)obj_.getReturnObject();
           	// The fields are copied before addToCache, so the object is already filled with server
           	// values when it enters the cache.
           	parse(dta);
           	addToCache();
			return obj_;
		}
		return null;
    }

	/**
	 * Copies every address field except taddr_id from the transport object, overwriting any
	 * earlier values.
	 */
	private void parse(final DTAddress dta){
    	setCity(dta.getCity());
		setState(dta.getState());
		setCountry(dta.getCountry());
		setZip(dta.getZip());
		setTaddr_name(dta.getTaddr_name());
		setStreet(dta.getStreet());
		setTaddr_type(dta.getTaddr_type());
	}

	public String getCity(){
		return city;
	}


	public void setCity(String city){
		this.city = city;
	}


	public String getTaddr_id(){
		return taddr_id;
	}


	public void setTaddr_id(String taddr_id){
		this.taddr_id = taddr_id;
	}

	public String getTaddr_name(){
		return taddr_name;
	}

	public void setTaddr_name(String taddr_name){
		this.taddr_name = taddr_name;
	}

	public String getStreet(){
		return street;
	}

	public void setStreet(String taddr_street){
		this.street = taddr_street;
	}

	public String getState(){
		return state;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getCountry(){
		return country;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getZip(){
		return zip;
	}

	public void setZip(String zip){
		this.zip = zip;
	}

	public String getTaddr_type(){
		return taddr_type;
	}

	public void setTaddr_type(String taddr_type){
		this.taddr_type = taddr_type;
	}


	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.DyData#getDeleteString()
	 */
	@Override
	protected String getDeleteString(){
		return null;
	}


	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.DyData#save(com.cyvitia.common.client.utils.SBTAsynWorker)
	 */
	@Override
	public DTObject save(SBTAsynWorker sw){
		return null;
	}


	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.DyData#getDataDescription()
	 */
	@Override
	public String getDataDescription(){
		return "地址";
	}


	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.DyData#populateValueByDyDataInfo()
	 */
	@Override
	protected void populateValueByDyDataInfo() {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}


	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.DyData#convertArrayToInfo(com.cyvitia.common.client.utils.SBTVector)
	 */
	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		return null;
	}


	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.DyData#convertDTObjectToInfo(com.cyvitia.common.transport.DTObject)
	 */
	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}


	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.DyData#getDyDataInfoColumnNames()
	 */
	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return null;
	}
	
}
