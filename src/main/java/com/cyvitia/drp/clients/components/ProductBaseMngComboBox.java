/*
 * Combo box over the product base codes of one tcode_type, filled from SBTCode's fashion code map.
 * The constructor finds or creates a shared ComboboxBean under a per-key lock, copies the code map
 * into it and binds it. A server refresh reloads that code type in SBTCode and then repeats the
 * same construction. Local refresh does nothing, and an empty selection reads as key -1.
 */
package com.cyvitia.drp.clients.components;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.ComboboxBeanHashMap;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseMgr;

import sun.misc.Lock;

public class ProductBaseMngComboBox extends CacheDataCombobox {
	private final int tcode_type;
	private static final long serialVersionUID = 20100809L;

	public ProductBaseMngComboBox(int tcode_type, java.lang.String screenName){
		super(ProductBaseMgr.THEINSTANCE.getComboBoxBeanKey(tcode_type));
		
		this.tcode_type = tcode_type;
		// The add-new command is set only for a non-blank screen name under an own-company login;
		// for example, screen "prd" with type 3 gives "prd_3".
		if((!GF.isBlank(screenName)) && SBTCtapi.isSelfCompanyLogin())
			setAddNewActionCommand(screenName + '_' + tcode_type);
		
		constructDataBean();
	}
	private ComboboxBean constructDataBean() {
		ComboboxBean theRealBean_ = getComboboxBeanFromLocalCache();
		ComboBoxBeanKey key = getKey();
		
		Lock lock = LockManager.getLockPerInstanceAndCategory(key, "constructDataBean");
		// The cache is read again inside the lock, so two boxes with the same key create and cache
		// only one bean.
		if(theRealBean_ == null){
			synchronized(lock){
				theRealBean_ = getComboboxBeanFromLocalCache();
				if(theRealBean_ == null){
					theRealBean_ = new ComboboxBean(key);
					theRealBean_.addToCache();
				}
			}			
		}
		SBTCode theInstance = SBTCode.getTheInstance();
		SBTCode.CodeMap dataMap = theInstance.getFashionCodeMap(tcode_type);

		ComboboxBeanDataInterface dataCollection_ = theRealBean_.getDataCollection();
		// Clearing before putAll drops codes that are no longer in the map, and the READING
		// placeholder is removed afterwards.
		dataCollection_.clear();
		dataCollection_.putAll(dataMap);
		dataCollection_.removeKey(SBTSelectionItem.READING);
		
		setComboboxBean(theRealBean_);
		return theRealBean_;
	}
	public int getCode_type() {
		return tcode_type;
	}

	@Override
	public ComboboxBeanHashMap getDataMap(){
		SBTCode theInstance = SBTCode.getTheInstance();
		SBTCode.CodeMap fashionCodeMap = theInstance.getFashionCodeMap(tcode_type);
		return new ComboboxBeanHashMap(fashionCodeMap);
	}
	@Override
	public Object getSelectedItemKey(){
		Object key = super.getSelectedItemKey();
		// A null selection key is returned as -1.
		if(key == null)
			key = -1;
		return key;
	}

	/**
	 * 不从本地刷新数据。
	 */
	@Override
	public void refreshDataFromLocal(){
		
	}
	@Override
	protected CSTObject refreshMeFromServer(){
		SBTCode theInstance = SBTCode.getTheInstance();
		theInstance.refreshFashion(tcode_type);
		constructDataBean();
		// The data was already reloaded through SBTCode and the bean, so an empty CSTObject is
		// returned.
		return new CSTObject();
	}
}
