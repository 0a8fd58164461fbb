/*
 * Retail variant of the print-setting combo box, keyed per company by a
 * PrintsetRetailProgramBeanKey. It overrides the factory setting, sync keyword, default layout and
 * initial selection, so the inherited populate and lookup paths work on RetailOrderLayoutSetting
 * objects.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.drp.clients.rtl.RetailOrderLayoutSetting;
import com.cyvitia.drp.clients.rtl.RetailOrderLayoutSetting.RetailOrderLayoutSettingKey;
import com.cyvitia.drp.clients.utils.print.DefaultPrintLayoutSetting;
import com.cyvitia.drp.clients.utils.print.DefaultRetailPrintSetting;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting.OrderLayoutSettingKey;

public class ComboboxBeanRetailPrintsetProgram extends ComboboxBeanPrintsetProgram {
  public static final ComboboxBeanRetailPrintsetProgram DUMMY = new ComboboxBeanRetailPrintsetProgram(null);
  
  public final static RetailOrderLayoutSettingKey retail_setting_key = new RetailOrderLayoutSettingKey(     
  retail_order_layout_setting_key_long);

  private static transient RetailOrderLayoutSetting DEFAULT_RETAIL_FACTORY_SETTING;
  
  
  private static transient ComboboxBeanRetailPrintsetProgram theInstance;

  private static final long serialVersionUID = 20120117L;

  /**
   * Unlike the parent, there is no lock here. The bean is found by the retail bean key for the
   * login company user ID and then cached.
   */
  public static ComboboxBeanRetailPrintsetProgram getTheInstance() {
    if (theInstance == null) {
          int loginCompanyUserID = SBTCtapi.getLoginCompanyUserID();
          PrintsetRetailProgramBeanKey beanKey = new PrintsetRetailProgramBeanKey(loginCompanyUserID);
          theInstance = (ComboboxBeanRetailPrintsetProgram) ComboboxBean.find(beanKey);
          theInstance.addToCache();
    }
    return theInstance;
  }

  protected Object readResolve() {
    return super.readResolve();
  }

  /**
   * retail_setting_key maps to this singleton. Other keys use the two-argument findObject with
   * true.
   */
  public ComboboxBeanRetailPrintsetProgram findObject(Key theKey_) {
    if(theKey_.equals(retail_setting_key)) {
      return getTheInstance();
    }else {
      return (ComboboxBeanRetailPrintsetProgram) findObject(theKey_, true);
    }
  }

  public ComboboxBeanRetailPrintsetProgram(PrintsetProgramBeanKey key_) {
    super(key_);
  }

  /**
   * Built lazily from the retail factory DOM and added to the cache on first use.
   */
  public static RetailOrderLayoutSetting getRetailFactorySetting() {
    if(DEFAULT_RETAIL_FACTORY_SETTING == null) {
      DEFAULT_RETAIL_FACTORY_SETTING = new RetailOrderLayoutSetting(retail_setting_key);
      DEFAULT_RETAIL_FACTORY_SETTING.initPrintSetFactoryDom();
      DEFAULT_RETAIL_FACTORY_SETTING.addToCache();
    }
    return DEFAULT_RETAIL_FACTORY_SETTING;
  }
  
  /**
   * Prefers a retail setting cached locally under key 102, and otherwise uses retail_setting_key
   * (2); the parent's 101/normal default is never used here.
   */
  public OrderLayoutSetting.OrderLayoutSettingKey getSelectedOrderLayoutSettingKey() {
    if(selectedKey == null) {
          long retailKeyLong = 102;
          OrderLayoutSettingKey retailKey = new RetailOrderLayoutSettingKey(retailKeyLong);
          DyData oldUserData = RetailOrderLayoutSetting.DUMMY.findObjectFromLocalCache(retailKey);
          if(oldUserData != null) {
            selectedKey = retailKey;
          } else {
            selectedKey = retail_setting_key;
          }
    }
    return selectedKey;
  }
  
  public OrderLayoutSetting getFactorySetting() {
    return getRetailFactorySetting();
  }
  
  /**
   * Changes the mode parameter of the inherited server query to request retail print sets.
   */
  protected String getSyncKeyword() {
    return "getRetailPrintSet";
  }
  
  public DefaultPrintLayoutSetting getDefaultFactoryLayoutSetting() {
    return DefaultRetailPrintSetting.TheInstance;
  }
}
