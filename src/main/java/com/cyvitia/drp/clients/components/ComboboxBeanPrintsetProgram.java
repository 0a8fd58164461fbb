/*
 * Combo-box bean that holds the print layout settings a user can choose for orders, together with
 * which one is currently selected. A per-company singleton is looked up and cached.
 * populateServerData then fetches a DOM from the server and turns each matching child element into
 * an OrderLayoutSetting derived from the factory setting. Each such setting is added to the bean
 * data and saved to file. The factory default is always added as well, and the selection comes
 * from the server answer, a local cache check, or explicit setters. The retail subclass swaps the
 * factory setting, sync keyword and default selection by overriding getFactorySetting,
 * getSyncKeyword and getSelectedOrderLayoutSettingKey.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.ComboboxBeanVector;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.print.DefaultPrintLayoutSetting;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting.OrderLayoutSettingKey;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

public class ComboboxBeanPrintsetProgram extends ComboboxBean {
  /**
   * Prototype instance with a null key, usable for lookups without a real bean.
   */
  public static final ComboboxBeanPrintsetProgram DUMMY = new ComboboxBeanPrintsetProgram(null);
  
  public static final long normal_setting_key_Long = 1;
  public static final long retail_order_layout_setting_key_long = 2;
  public static final long taobao_order_layout_setting_key_long = 3;
  public final static OrderLayoutSettingKey normal_setting_key = new OrderLayoutSettingKey(
      normal_setting_key_Long);

  /**
   * Shared factory setting, built once by getNormalFactorySetting and reused by every instance of
   * this class.
   */
  private static transient OrderLayoutSetting DEFAULT_FACTORY_SETTING;
  
  /**
   * Lazily filled by getSelectedOrderLayoutSettingKey. It is overwritten by the server answer in
   * populateSettingMap and by setSelectedOrderLayoutSettingKey.
   */
  protected OrderLayoutSettingKey selectedKey;

  private static transient ComboboxBeanPrintsetProgram theInstance;

  private static final long serialVersionUID = 20120117L;

  /**
   * Resolves the bean keyed by the login company user ID once, under the class lock, and adds it
   * to the cache. The cast fails if ComboboxBean.find returns another bean type.
   */
  public static ComboboxBeanPrintsetProgram getTheInstance() {
    if (theInstance == null) {
      synchronized (ComboboxBeanPrintsetProgram.class) {
        if (theInstance == null) {
          int loginCompanyUserID = SBTCtapi.getLoginCompanyUserID();
          PrintsetProgramBeanKey beanKey = new PrintsetProgramBeanKey(loginCompanyUserID);
          theInstance = (ComboboxBeanPrintsetProgram) ComboboxBean.find(beanKey);
          theInstance.addToCache();
        }
      }
    }
    return theInstance;
  }

  public void fireValueChangeEvent() {
    // The currently selected key is resolved to its setting, which is passed as the new value; the
    // second argument is null.
    OrderLayoutSettingKey selectedKey = getSelectedOrderLayoutSettingKey();
    OrderLayoutSetting newValue = (OrderLayoutSetting) OrderLayoutSetting.DUMMY
        .findObject(selectedKey);
    this.fireValueChangeEvent(newValue, null);
  }
  
  protected Object readResolve() {
    return super.readResolve();
  }

  /**
   * theKey_ must be non-null. The normal setting key maps to the singleton, and any other key goes
   * to the inherited lookup.
   */
  public ComboboxBeanPrintsetProgram findObject(Key theKey_) {
    if(theKey_.equals(normal_setting_key)) {
      return getTheInstance();
    }else {
      return (ComboboxBeanPrintsetProgram) super.findObject(theKey_);
    }
  }

  public ComboboxBeanPrintsetProgram(PrintsetProgramBeanKey key_) {
    super(key_, BeanType.Vector);
  }

  /**
   * The factory setting is used only as the lookup entry point. Through getFactorySetting, the
   * retail subclass resolves against its own factory.
   */
  public final OrderLayoutSetting getSelectedOrderLayoutSetting() {
    OrderLayoutSettingKey selectedKey = getSelectedOrderLayoutSettingKey();
    OrderLayoutSetting layoutSetting = getFactorySetting();
    DyData selectedData = layoutSetting.findObject(selectedKey);
    OrderLayoutSetting selectedSetting = (OrderLayoutSetting) selectedData;
    return selectedSetting;
  }
  
  /**
   * The first call picks the setting cached locally under key 101 if there is one, and otherwise
   * falls back to normal_setting_key (1). Later calls return the stored key.
   */
  public OrderLayoutSettingKey getSelectedOrderLayoutSettingKey() {
    if(selectedKey == null) {
      synchronized (this) {
        if(selectedKey == null) {
          long normal = 101;
          OrderLayoutSettingKey settingKey = new OrderLayoutSettingKey(normal);
          DyData oldUserData = OrderLayoutSetting.DUMMY.findObjectFromLocalCache(settingKey);
          if(oldUserData != null) {
            selectedKey = settingKey;
          } else {
            selectedKey = normal_setting_key;
          }
        }
      }
    }
    return selectedKey;
  }
  
  public void setSelectedOrderLayoutSetting(final OrderLayoutSetting selectedSetting_) {
      OrderLayoutSettingKey selectedKey = (OrderLayoutSettingKey) selectedSetting_.getKey();
      setSelectedOrderLayoutSettingKey(selectedKey);
  }

  /**
   * The bean is marked as changed and saved to file immediately, so the choice is persisted on
   * every set.
   */
  public void setSelectedOrderLayoutSettingKey(final OrderLayoutSettingKey selectedSettingKey_) {
    selectedKey = selectedSettingKey_;
    setChangedSinceLastSaveToFile(true);
    saveToFile();
  }

  /**
   * Built once under the class lock from the factory print-set DOM and added to the cache before
   * it is published.
   */
  public static OrderLayoutSetting getNormalFactorySetting() {
    if(DEFAULT_FACTORY_SETTING == null) {
      synchronized (ComboboxBeanPrintsetProgram.class) {
        if(DEFAULT_FACTORY_SETTING == null) {
          OrderLayoutSettingKey key = new OrderLayoutSettingKey(normal_setting_key_Long);
          DEFAULT_FACTORY_SETTING = new OrderLayoutSetting(key);
          DEFAULT_FACTORY_SETTING.initPrintSetFactoryDom();
          DEFAULT_FACTORY_SETTING.addToCache();
        }
      }
    }
    return DEFAULT_FACTORY_SETTING;
  }

  /**
   * Every populate, key and setting creation step goes through this method, which is how the
   * retail subclass substitutes its own factory.
   */
  public OrderLayoutSetting getFactorySetting() {
    return getNormalFactorySetting();
  }
  
  public static ComboboxBeanPrintsetProgram find(int key) {
    PrintsetProgramBeanKey beanKey = new PrintsetProgramBeanKey(key);
    return find(beanKey);
  }

  /**
   * Returns null for a null key, and also when the cached bean is of another class, after logging
   * the mismatch.
   */
  public static ComboboxBeanPrintsetProgram find(PrintsetProgramBeanKey key) {
    if (key == null) {
      return null;
    }

    ComboboxBean rtn = ComboboxBean.find(key);
    if (rtn instanceof ComboboxBeanPrintsetProgram) {
      return (ComboboxBeanPrintsetProgram)rtn;
    } else {
      Exception e = new Exception("这里的rtn必需是ComboboxBeanPrintsetProgram的，但现在是" + rtn.getClass().getName() + " key:" + key.getClass().getName());
      CSF.logMesg(e);
      return null;
    }
  }

  /**
   * Example: with login user ID 7 this yields "18038&mode=getPrintSet&loginUserID=7"; subclasses
   * change only the mode through getSyncKeyword.
   */
  protected String getQueryString() {
    StringBuffer rtn = new StringBuffer();
    rtn.append(18038);
    rtn.append("&mode=");
    rtn.append(getSyncKeyword());
    rtn.append("&loginUserID=");
    rtn.append(SBTCtapi.getLoginUserID());
    return rtn.toString();
  }

  protected String getSyncKeyword() {
    return "getPrintSet";
  }
  
  /**
   * Re-fetches the settings from the server into the current data collection.
   */
  public void refresh() {
    populateServerData(getDataCollection());
  }

  /**
   * Uses a silent HTTP call and expects the first return object to be a JDOM Document. Even when
   * the answer is empty, the factory setting is added if absent, so the list always offers the
   * default. The cast relies on the Vector bean type set in the constructor.
   */
  protected final CSTObject populateServerData(ComboboxBeanDataInterface beanData_) {
    SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
    CSTObject obj = (CSTObject) theComm.getResult(getQueryString());
    Vector<Serializable> rtnObjects = obj.getAllReturnObjects();
    if (!GF.isBlank(rtnObjects)) {
      if (rtnObjects.size() > 0) {
        populateSettingMap(rtnObjects);
      }
    }
    OrderLayoutSetting defaultFactoryLayoutSetting = getFactorySetting();
    if(!((ComboboxBeanVector)beanData_).contains(defaultFactoryLayoutSetting)) {
      beanData_.put(defaultFactoryLayoutSetting, defaultFactoryLayoutSetting);
    }
    return obj;
  }
  
  /**
   * Delegates key construction to the factory setting, so the key class matches the normal or
   * retail variant.
   */
  protected final OrderLayoutSettingKey makeOrderLayoutSettingKey(long selectedKey) {
    OrderLayoutSetting factorySetting = getFactorySetting();
    OrderLayoutSettingKey newSettingKey = factorySetting.makeNewOrderLayoutSettingKey(selectedKey);
    return newSettingKey;
  }
  
  /**
   * Reads the user's server-side selection first and then builds one setting per child element of
   * the factory's type.
   */
  private void populateSettingMap(Vector<Serializable> rtnObjects) {
    Document printSetDom = (Document)rtnObjects.get(0);
    Element root = printSetDom.getRootElement();
    
    if(GF.isBlank(root)) {
      return;
    }
    
    // 取出当前登录用户在服务器上选定的设置
    Element elementKeys = root.getChild("loginUserSelectedOrderLayoutKeys");
    if(!GF.isBlank(elementKeys)) {
      // Only the first entry whose loginuserId matches the current user sets selectedKey. A
      // missing or non-numeric key attribute makes Long.parseLong throw NumberFormatException.
      List<Element> selectKeys = GF.castList(Element.class, elementKeys.getChildren());
      String strID = "loginuserId";
      String currentLoginuserId = String.valueOf(SBTCtapi.getLoginUserID());
      for (Element iter : selectKeys) {
        String serverLoginUserId = iter.getAttributeValue(strID);
        if (currentLoginuserId.equals(serverLoginUserId)) {
          String strKey = "selectOrderLayoutSettingKey";
          String strkeyText = iter.getAttributeValue(strKey);
          long longKey = Long.parseLong(strkeyText);
          selectedKey = makeOrderLayoutSettingKey(longKey);
          break;
        }
      }
    }

    CSF.castList(Element.class, root.getChildren());
    // Only child elements named after the factory setting's type are turned into settings.
    List<Element> list1 = root.getChildren(getFactorySetting().getType());
    for(Element iter : list1) {
      // a copy: an element still under the answer's root cannot be another document's root
      Document doc = new Document((Element) iter.clone());
      String keyTitle = "SETTING_KEY";
      String keyStr = iter.getAttributeValue(keyTitle);
      // Entries without a SETTING_KEY are skipped, and a blank SETTING_NAME falls back to the
      // default factory setting's name.
      if(GF.isBlank(keyStr)) {
        continue;
      }
      String nameTitle = "SETTING_NAME";
      String settingName = iter.getAttributeValue(nameTitle);
      if(GF.isBlank(settingName)) {
        settingName = getDefaultFactorySettingName();
      }
      makeLayoutSetting(keyStr, doc, settingName);
    }
  }

  public DefaultPrintLayoutSetting getDefaultFactoryLayoutSetting() {
    return DefaultPrintLayoutSetting.TheInstance;
  }
  /**
   * The name comes from the default layout instance, which the retail subclass replaces.
   */
  public String getDefaultFactorySettingName() {
    DefaultPrintLayoutSetting factorySetting = getDefaultFactoryLayoutSetting();
    String name = factorySetting.getName();
    return name;
  }
  
  
  // keyStr: 对于可选setting的key
  private void makeLayoutSetting(String keyStr, Document doc, String settingName) {
    // 找到factorySetting
    OrderLayoutSetting factorySetting = getFactorySetting();
    OrderLayoutSettingKey key = factorySetting.makeNewOrderLayoutSettingKey(Long.parseLong(keyStr));
    OrderLayoutSetting orderSetting = (OrderLayoutSetting) factorySetting.makeObjectFromMemory(key);
    orderSetting.setPrintSetDom(doc);
    orderSetting.setSettingName(settingName);
    
    ComboboxBeanDataInterface databean = getDataBean();
    if(!databean.containsValue(orderSetting)) {
      databean.put(orderSetting, orderSetting);
    }

    orderSetting.saveToFile();
  }

  /**
   * Removes the entry by its key and saves the bean to file right away.
   */
  public void removeValue(DyData theData) {
    removeKey(theData.getKey());
    setChangedSinceLastSaveToFile(true);
    saveToFile();
  }

}
