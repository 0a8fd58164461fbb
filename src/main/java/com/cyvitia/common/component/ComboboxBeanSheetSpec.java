/*
 * Loads every sheet spec from the server into the local DySheetSpec cache and lists them in the
 * combobox data, then adds two built-in specs, A3 and A4, under cache keys 3 and 4.
 * populateServerData drives it: it sends the query from getQueryString, turns each returned entry
 * into a cached DySheetSpec through makeDySheetSpec, and only then adds the defaults, which are
 * built once and kept in static fields.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DySheetSpec;
import com.cyvitia.common.dydata.DySheetSpecKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTSheetSpec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 在服务器端得到全部SheetSpec的Bean并在本地建立 <code>DySheetSpec</code>的缓存，
 * 此外再增加两个默认的纸张规格：A3与A4（与 <code>comboboxKey.SHEET_SPEC_COMBOX</code>对应。
 */
public class ComboboxBeanSheetSpec extends ComboboxBean{
	/**
	 * comboboxBean 的 A3 规格的键值
	 */
	public static final long A3_SHEETSPEC_KEY_LONG = 3;
	/**
	 * comboboxBean 的  A4 规格的键值
	 */
	public static final long A4_SHEETSPEC_KEY_LONG = 4;
	/**
	 * 默认A3对象在界面上的名称
	 */
	public static final String DEFAULE_A3_NAME = "A3";
	/**
	 * 默认A4对象在界面上的名称
	 */
	public static final String DEFAULT_A4_NAME = "A4";
	/**
	 * Null until the first getDefaultA3DySheetSpec call, which builds, caches and stores the spec
	 * here; the A4 field works the same way through its own getter.
	 */
	public static DySheetSpec DEFAULT_A3_SHEETSPEC;
	public static DySheetSpec DEFAULT_A4_SHEETSPEC;
	
	private static final long serialVersionUID = 20111214L;
	public static final ComboboxBeanSheetSpec dummy = new ComboboxBeanSheetSpec(ComboBoxBySheetSpecBeanKey.NULL_KEY);
	/**
	 * Returns null for a null key; otherwise looks the bean up through ComboboxBean.find and, when
	 * it is of another class, logs an exception naming both classes and returns null rather than
	 * throwing.
	 */
	public static ComboboxBeanSheetSpec find(ComboBoxBySheetSpecBeanKey key){
		if (key == null)
			return null;
		ComboboxBean rtn = ComboboxBean.find(key);
		if (rtn instanceof ComboboxBeanSheetSpec){
			return (ComboboxBeanSheetSpec)rtn;
		}else{
			Exception e = new Exception("这里的rtn必需是ComboboxBeanSheetSpec的，但现在是" + rtn.getClass().getName() + " key:" + key.getClass().getName());
			GF.logMesg(e);	
			return null;
		}		
	}		
	
	public ComboboxBeanSheetSpec(ComboBoxBySheetSpecBeanKey key_,BeanType beantype){
		super(key_,beantype);
	}	
	
	public ComboboxBeanSheetSpec(ComboBoxBySheetSpecBeanKey key_){
		// Defaults the data storage to BeanType.Vector.
		this(key_,BeanType.Vector);
	}
	@Override
	public ComboBoxBySheetSpecBeanKey getKey(){
		return (ComboBoxBySheetSpecBeanKey)super.getKey();
	}	
	@Override
	protected String getQueryString(){
        // Produces 18006&TYPE=<sync keyword>&loginUserID=<login user id>; the leading int is
        // appended as its decimal text.
        StringBuffer rtn = new StringBuffer();
        rtn.append(18006);
        rtn.append("&TYPE=");
        rtn.append(getSyncKeyword());
        rtn.append("&loginUserID=");
        rtn.append(SBTCtapi.getLoginUserID());
        return rtn.toString();       
	}
	protected String getSyncKeyword(){	
		return String.valueOf(SBTCtConstants.comboboxKey.SHEET_SPEC_COMBOX.getValue());
	}
	/**
	 * 服务器端得到全部SheetSpec的Bean并在本地建立 <code>DySheetSpec</code>的缓存.
	 */
	@Override
	protected final CSTObject populateServerData(ComboboxBeanDataInterface beanData_){
        // A blank return object only skips the cache step: the A3 and A4 defaults are still added
        // to beanData_ and the server result is returned either way. Each spec is passed as the
        // key with a null value, leaving the data collection to decide how it becomes an item.
        SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
        CSTObject obj = (CSTObject)theComm.getResult(getQueryString());
        Object rtnObjects = obj.getReturnObject();
        if (!GF.isBlank(rtnObjects)){
        	populateSheetSpecMap(rtnObjects);
        }
        DySheetSpec A3 = getDefaultA3DySheetSpec();
        DySheetSpec A4 = getDefaultA4DySheetSpec();
        beanData_.put(A3,null);
        beanData_.put(A4,null);
        return obj;
	}
	/**
	 * Built only on the first call, with key 3, name A3, a timestamp from the current server time
	 * and width 297 by height 420, then added to the cache; later calls return that same object.
	 */
	public static DySheetSpec getDefaultA3DySheetSpec(){
		if (DEFAULT_A3_SHEETSPEC == null) {
			DySheetSpecKey key = new DySheetSpecKey(A3_SHEETSPEC_KEY_LONG);
			DEFAULT_A3_SHEETSPEC = new DySheetSpec(key);
			DTSheetSpec dtSheetSpec = new DTSheetSpec(new DTObject.DefaultSyncTimeStamper(SBTCtapi.getCurrentServerTimeMillis()),DEFAULE_A3_NAME);
			dtSheetSpec.setWidth("297");
			dtSheetSpec.setHeight("420");
			DEFAULT_A3_SHEETSPEC.initSheetSpec(dtSheetSpec);
			DEFAULT_A3_SHEETSPEC.addToCache();
		}
		return DEFAULT_A3_SHEETSPEC;
	}
	/**
	 * Same lazy pattern as the A3 spec, with key 4 and width 210 by height 297.
	 */
	public static DySheetSpec getDefaultA4DySheetSpec(){
		if (DEFAULT_A4_SHEETSPEC == null) {
			DySheetSpecKey key = new DySheetSpecKey(A4_SHEETSPEC_KEY_LONG);
			DEFAULT_A4_SHEETSPEC = new DySheetSpec(key);
			DTSheetSpec dtSheetSpec = new DTSheetSpec(new DTObject.DefaultSyncTimeStamper(SBTCtapi.getCurrentServerTimeMillis()),DEFAULT_A4_NAME);
			dtSheetSpec.setWidth("210");
			dtSheetSpec.setHeight("297");
			DEFAULT_A4_SHEETSPEC.initSheetSpec(dtSheetSpec);
			DEFAULT_A4_SHEETSPEC.addToCache();
		}
		return DEFAULT_A4_SHEETSPEC;
	}	
	private void populateSheetSpecMap(Object rtnObjects){
		@SuppressWarnings("unchecked")
		HashMap<String, DTSheetSpec> returnHashMap = (HashMap) rtnObjects;
		Iterator<Map.Entry<String, DTSheetSpec>> iter = returnHashMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, DTSheetSpec> entry = iter.next();
			String keyString = entry.getKey();
			DTSheetSpec sheetSpec = entry.getValue();
			makeDySheetSpec(keyString, sheetSpec);
		}
	}
	private void makeDySheetSpec(String keyStr, DTSheetSpec sheetSpec_){		
		// The key string must parse as a long, else NumberFormatException is thrown; for example
		// "12" gives DySheetSpecKey(12).
		DySheetSpecKey key = new DySheetSpecKey(Long.parseLong(keyStr));
		DySheetSpec sheetSpec = (DySheetSpec)DySheetSpec.DUMMY
		.findObjectFromLocalCache(key);
		// Reinitialising a spec already in the cache keeps existing references to it in step with
		// the server data; only a newly made spec is added to the cache.
		boolean isNew = (sheetSpec == null);
		if (isNew) {
			sheetSpec = new DySheetSpec(key);
		}
		sheetSpec.initSheetSpec(sheetSpec_);
		if (isNew) {
			sheetSpec.addToCache();
		}
		// Items go into getDataBean(), while the defaults in populateServerData go into its
		// beanData_ argument.
		ComboboxBeanDataInterface databean = getDataBean();
		databean.put(sheetSpec,null);
		return;		
	}
	@Override
	public Object readResolve() {
		return super.readResolve();
	}
}
