/*
 * Supplies the TaoBao print-layout combobox bean, extending the retail print-set bean with a
 * TaoBao layout setting under key 3 and a TaoBao default print setting. getTheInstance builds a
 * static singleton once, looking it up through ComboboxBean.find with a key made from the
 * logged-in company user, then caching it. findObject sends taobao_setting_key to that singleton
 * and every other key to the two-argument lookup. The factory layout setting is created once, has
 * its factory DOM initialized, and is cached before it is returned.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.drp.clients.components.ComboboxBeanRetailPrintsetProgram;
import com.cyvitia.drp.clients.utils.print.DefaultPrintLayoutSetting;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting;
import com.cyvitia.taobao.PrintsetTaoBaoProgramBeanKey;
import com.cyvitia.taobao.utils.DefalutTaoBaoPrintSetting;
import com.cyvitia.taobao.utils.TaoBaoOrderLayoutSetting;

public class ComboboxBeanTaoBaoPrintsetProgram extends ComboboxBeanRetailPrintsetProgram {
	public static final TaoBaoOrderLayoutSetting.TaoBaoOrderLayoutSettingKey taobao_setting_key = new TaoBaoOrderLayoutSetting.TaoBaoOrderLayoutSettingKey(3L) ;
	private static transient TaoBaoOrderLayoutSetting DEFAULT_FACTORY_SETTING ;
	
	/**
	 * The instance is resolved only while theInstance is null, so later calls return the same
	 * object without reading the login user again.
	 */
	public static ComboboxBeanTaoBaoPrintsetProgram getTheInstance() {
		if(theInstance == null) {
			int loginCompanyUserID = SBTCtapi.getLoginCompanyUserID();
			PrintsetTaoBaoProgramBeanKey beanKey = new PrintsetTaoBaoProgramBeanKey(loginCompanyUserID);
			
			theInstance = (ComboboxBeanTaoBaoPrintsetProgram)ComboboxBean.find(beanKey); 
			theInstance.addToCache();
		}
		return theInstance ;
	}
	private static transient ComboboxBeanTaoBaoPrintsetProgram theInstance ;

	private static final long serialVersionUID = 20120117L;
	
	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * The key is chosen only on the first call, while selectedKey is null; every later call
	 * returns the stored key even if the cache changes.
	 */
	public OrderLayoutSetting.OrderLayoutSettingKey getSelectedOrderLayoutSettingKey() {
		if(selectedKey == null) {
			// use the setting cached under key 103 if present, otherwise the default key
			long taobaoKeyLong = 103L ;
			OrderLayoutSetting.OrderLayoutSettingKey taobaoKey = new TaoBaoOrderLayoutSetting.TaoBaoOrderLayoutSettingKey(taobaoKeyLong) ;
			
			DyData oldUserData = TaoBaoOrderLayoutSetting.DUMMY.findObjectFromLocalCache(taobaoKey) ;
			if(oldUserData != null) {
				selectedKey = taobaoKey ;
			} else {
				selectedKey = taobao_setting_key ;
			}
		} 
		return selectedKey ;
	}

	public ComboboxBeanTaoBaoPrintsetProgram(PrintsetTaoBaoProgramBeanKey key_) {
		super(key_);
	}

	/**
	 * The result of the two-argument findObject is cast, so lookups for other keys must yield an
	 * instance of this class.
	 */
	public ComboboxBeanTaoBaoPrintsetProgram findObject(Key theKey_) {
		if(theKey_.equals(taobao_setting_key)) {
			return getTheInstance() ;
		} else {
			return (ComboboxBeanTaoBaoPrintsetProgram)this.findObject(theKey_,true) ;	
		}	 
	}


	public OrderLayoutSetting getFactorySetting() {
		return getTaoBaoOrderLayoutSetting() ;
	}

	public final DefaultPrintLayoutSetting getDefaultFactoryLayoutSetting() {
		return DefalutTaoBaoPrintSetting.TheInstance ;
	}

	/**
	 * Initialization runs before addToCache, so the cached object already has its factory DOM.
	 * Every later call returns the same static object.
	 */
	public static TaoBaoOrderLayoutSetting getTaoBaoOrderLayoutSetting() {
		if(DEFAULT_FACTORY_SETTING == null) {
			DEFAULT_FACTORY_SETTING = new TaoBaoOrderLayoutSetting(taobao_setting_key) ;
			DEFAULT_FACTORY_SETTING.initPrintSetFactoryDom() ;
			
			DEFAULT_FACTORY_SETTING.addToCache() ;
		}
		
		return DEFAULT_FACTORY_SETTING;
	}

	protected String getSyncKeyword() {
		return "getTaoBaoPrintSet";
	}
}
