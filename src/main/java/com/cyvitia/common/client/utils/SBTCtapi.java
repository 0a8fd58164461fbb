/*
 * Answers the desktop client's questions about the logged-in user and company, reads and saves
 * company settings, and builds dictionaries and combo boxes. Most methods start from
 * LoginInfo.TheInstance (user id, online flag, tenant constants) and then look up DyUsers records
 * by key. Company settings are attributes of the "selfcompany" element held by DyBaseData, so
 * every setting getter goes through getCompanyElementValue. Several results are cached in static
 * fields and kept until a matching reset method runs: the login user and key, the warehouse list,
 * the order status map, the integer-quantity flag, the member point ratio and the headquarters
 * name. Boot-type checks test bits of GF.BOOTTYPE.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DistComboBox;
import com.cyvitia.common.component.DistCompanyRetailComboBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SpprComboBox;
import com.cyvitia.common.dydata.DyBaseData;
import com.cyvitia.common.dydata.DyUserRoles;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.SBTDateUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jdom.Element;

import sun.misc.Lock;

/**
 * SBT Application Program Interface(SBT应用程序接口) 实现：
 * 
 * 1. 登录人及登录公司信息的查询
 * 2. 公司设置的读取与保存
 * 3. HashMap<Integer,String> 的字典类及下拉列表框的获取
 */
public class SBTCtapi {
  
  /**
   * Cached login user, filled lazily by getLoginUser and cleared by resetLoginUser.
   */
  private static PriorityUser loginUser;
  /**
   * Monitor used only by getLoginUser to serialize the first load.
   */
  private static final Lock loginUserLock = new Lock();
  
  /** 查询当前登录人的权量信息*/
  public static PriorityUser getLoginUser() {
    // Double-checked: the outer test skips locking once the user is cached, and the inner test
    // stops two threads that both waited on the lock from loading it twice.
    if (loginUser == null) {
      synchronized (loginUserLock) {
        if (loginUser == null) {
          int loginuser_id = getLoginUserID();
          DyUsersKey theKey = new DyUsersKey(loginuser_id);
          DyUsers theUser = DyUsers.find(theKey);
          // A record that is not a PriorityUser is evicted from the cache and the same key is
          // looked up a second time before giving up.
          if (!(theUser instanceof PriorityUser)) {
            theUser.removeFromCache();
            theUser = DyUsers.find(theKey);
          }
          // Still not a PriorityUser: the user is told the account may not log in and the process
          // exits with -1, so the cast below only ever sees a PriorityUser.
          if (!(theUser instanceof PriorityUser)) {
            FunctionWindow.showDialogAndWaitInEDT("该帐号没有权限登录(有可能是会员帐号)");
            System.exit(-1);
          }
          loginUser = (PriorityUser) theUser;
        }
      }
    }
    return loginUser;
  }
  /** 获取供应商的下拉列表框*/
  public static SpprComboBox getSpprCombox() {
    // Uses the login company id as the owner of the supplier list.
    return getSpprCombox(getLoginCompanyUserID());
  }

  /** * 获取供应商的下拉列表框*/
  public static SpprComboBox getSpprCombox(int company_id) {
    return SpprComboBox.getSpprComboBox(company_id);
  }
  public static Map<? extends Serializable, ? extends Serializable> getSpprMap() {
    return getSpprMap(getLoginCompanyUserID());
  }

  /** 获取供应商的HashMap字典*/
  public static Map<? extends Serializable, ? extends Serializable> getSpprMap(int company_id) {
    return SpprComboBox.getSpprMap(company_id);
  }

  /** 获取销售商及经销商信息*/
  public static CacheDataCombobox getDistCombox() {
    return DistCompanyRetailComboBox.getDistCompanyRetailComboBox();
  }

  /**
   * Built once by getWarehouseList; nothing in this class resets it.
   */
  private static Vector<WarehouseItem> warehouseList;

  /**返回正品库和次品库的列表*/
  public synchronized static Vector<WarehouseItem> getWarehouseList() {
    if (warehouseList == null) {
      // The two entries are pseudo warehouses whose ids are the int extremes as text: "2147483647"
      // for the normal stock and "-2147483648" for the defective stock.
      final int defalutWareHouseID = Integer.MAX_VALUE;
      final int inHrefWareHouseID = Integer.MIN_VALUE;
      warehouseList = new Vector<WarehouseItem>(2);
      warehouseList.add(new WarehouseItem(String.valueOf(defalutWareHouseID), WarehouseItem.NORMAL_WAREHOUSE_NAME));
      warehouseList.add(new WarehouseItem(String.valueOf(inHrefWareHouseID), WarehouseItem.BAD_WAREHOUSE_NAME));
    }
    return warehouseList;
  }

  /**仓库项*/
  public static class WarehouseItem extends SBTSelectionItem {
    public static final String NORMAL_WAREHOUSE_NAME = "正品库";

    public static final String BAD_WAREHOUSE_NAME = "次品库";
    private static final long serialVersionUID = 201305091L;

    public WarehouseItem(String id, String name) {
      super(id, name);
    }

    /**正品总是小于次品*/
    @Override
    public int compareTo(Serializable obj) {
      // The result depends only on this item's display name and never reads obj: the item named
      // NORMAL_WAREHOUSE_NAME returns -1 and any other name returns 1.
      String name_ = getDisplay();
      if (NORMAL_WAREHOUSE_NAME.equals(name_)) {
        return -1;
      } else { return 1; }
    }
  }
  /** 获取销售商及经销商信息,如果上级公司不是登录公司,则要包含上级公司*/
  public static CacheDataCombobox getDistAcceptCombox() {
    // The father company is added as a default item only when its id differs from the login
    // company, e.g. company 12 with father 3 gets an extra entry for 3, while a company that is
    // its own father gets none.
    int company_id = getLoginCompanyUserID();
    CacheDataCombobox DistAcceptCombox = DistCompanyRetailComboBox.getDistCompanyRetailComboBox(company_id);
    int fathercompanyid = SBTCtapi.getMyFatherCompanyUserID();
    if (company_id != fathercompanyid) {
      DistAcceptCombox.addDefaultItem(fathercompanyid, SBTCtapi.getMyFatherCompanyName());
    }
    return (DistAcceptCombox);
  }
  /** 获取经销商信息*/
  public static DistCompanyRetailComboBox getDistCompanyRetailCombox(int companyID) {
    return DistCompanyRetailComboBox.getDistCompanyRetailComboBox(companyID);
  }
  /** 根据条件获取经销商或销售商信息*/
  public static CacheDataCombobox getDistOrRetailComboxByCompany(int companyID, boolean isDistCompany) {
    // true selects the distributor-only box; false falls through to the distributor and retailer
    // box of the same company.
    if (isDistCompany) return DistComboBox.getDistComboBox(companyID);
    return getDistCompanyRetailCombox(companyID);
  }

  /** 获取销售定单状态*/
  public static SBTComboBox getOrderStadusCombox() {
    // The map is the shared cached instance, so each new combo box is built from the same map
    // object.
    HashMap<Integer, String> map = getOrderStatusComboxMap();
    SBTComboBox orderStadusCombox = new SBTComboBox(map);
    return orderStadusCombox;
  }
  /** 获取订货会的下拉列表框*/
  public static CacheDataCombobox getOrderShowComboBox() {
    CacheDataCombobox rtn = new CacheDataCombobox(SBTCtConstants.comboboxKey.ORDERSHOWCOMBOX);
    rtn.setSelectAll("");
    rtn.setAddNewActionCommand("订货会设置");
    return rtn;
  }
  /** 获取销售定单状态的HashMap字典 */
  private static HashMap<Integer, String> getOrderStatusComboxMap() {
    // Built on first use and reused; refreshPublicMap nulls it so the next call rebuilds it.
    // SELECT_ALL_KEY maps to an empty label as the "all" entry, followed by status codes 0 to 16.
    if (orderStatusComboxMap == null) {
      orderStatusComboxMap = new HashMap<Integer, String>();
      orderStatusComboxMap.put(SBTSelectionItem.SELECT_ALL_KEY, "");
      orderStatusComboxMap.put(0, "已付款状态");
      orderStatusComboxMap.put(1, "未付款状态");
      orderStatusComboxMap.put(2, "待发货状态");
      orderStatusComboxMap.put(3, "已结束状态");
      orderStatusComboxMap.put(4, "待批准状态");
      orderStatusComboxMap.put(5, "取消状态");
      orderStatusComboxMap.put(6, "预订状态");
      orderStatusComboxMap.put(7, "被拒绝状态");
      orderStatusComboxMap.put(8, "已核对状态");
      orderStatusComboxMap.put(9, "未核对状态");
      orderStatusComboxMap.put(10, "在途状态");
      orderStatusComboxMap.put(11, "未确认状态");
      orderStatusComboxMap.put(12, "缺货状态");
      orderStatusComboxMap.put(13, "待收货状态");
      orderStatusComboxMap.put(14, "无误入库单");
      orderStatusComboxMap.put(15, "有误入库单");
      orderStatusComboxMap.put(16, "做废状态");
    }
    return orderStatusComboxMap;
  }
  /** 退货的类型
   * 
   * @return SBTComboBox
   */
  public static SBTComboBox getReturnTypeComboxBox() {
    // Built fresh on every call, unlike the order status map; keys are the return-type codes shown
    // with their labels.
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("CGTH", "采购退货");
    map.put("XSTH", "销售退货");
    SBTComboBox combox = new SBTComboBox(map);
    return combox;
  }

  public static int getMaxOrderNumber() {
    // Offline returns -1 without touching the tenant constants.
    if (!LoginInfo.TheInstance.isOnline) return -1;
    int max_order_number = LoginInfo.TheInstance.tenantConstants.getMaxOrder_num();
    return max_order_number;
  }

  /**得到公司的WholeSalePrice设置*/
  public static String getWholeSalePriceSetting() {
    // Only an absent attribute falls back to "BY_TAGGED_RETAIL_PRICE"; any present value, even an
    // empty one, is returned unchanged.
    String value = getCompanyElementValue("WholeSalePriceSetting");
    if (value == null) {
      value = "BY_TAGGED_RETAIL_PRICE";
    }
    return value;
  }

  /**零售时统计总部库存表设置*/
  public static boolean isRetailStatAll() {
    String value = getCompanyElementValue("STAT_SET_TABLE");
    // Only "true" in any letter case yields true; an absent attribute or any other text yields
    // false.
    return "true".equalsIgnoreCase(value);
  }
  /**RETAIL_STAT_HEADQUARTERS零售统计总部设置,默认false*/
  public static boolean isRetailStatHeadQuarters() {
    String value = getCompanyElementValue("RETAIL_STAT_HEADQUARTERS");
    return "true".equalsIgnoreCase(value);
  }	
  /**修改库存方式的设置*/
  public static String getModifyInventoryMethod() {
    // Returned as stored, or null when the attribute is absent.
    String value = getCompanyElementValue("MODIFY_INVENTORY_METHOD");
    return value;
  }

  /**修改库存方式的数量设置*/
  public static String getModifyInventoryMethodNum() {
    String value = getCompanyElementValue("MODIFY_INVENTORY_METHOD_NUM");
    return value;
  }
  /**淘宝库存同步方式的设置*/
  public static String getTbInvSynMethod() {
    String value = getCompanyElementValue("TB_INVSYN_METHOD");
    return value;
  }
  /**淘宝自动下载的设置,未设置时按系统标题取默认值*/
  public static String getTbAutoDownload() {
    String value = getCompanyElementValue("TB_AUTO_DOWNLOAD");
    if (value == null) {
      // A stored setting always wins; without one, the two listed application titles default to
      // "no" and every other title to "yes".
      String system_title_ = DeskTopApplication.getCurrentInstance().getApplicationName();// 桌面系统的标准标题
      if (system_title_.equals("数宝电商ERP（鞋服行业）") || system_title_.equals("数宝电商ERP")) {// 默认不要启动
        value = "no";
      } else {// 其他系统默认启动
        value = "yes";
      }
    }
    return value;
  }
  /**库存设置,未设置时按系统标题取默认值*/
  public static String getIsAllInventory() {
    String value = getCompanyElementValue("ISALLINVENTORY");
    if (value == null) {
      // Same default rule as getTbAutoDownload, keyed on the application name.
      String system_title_ = DeskTopApplication.getCurrentInstance().getApplicationName();// 桌面系统的标准标题
      if (system_title_.equals("数宝电商ERP（鞋服行业）") || system_title_.equals("数宝电商ERP")) {// 默认不要启动
        value = "no";
      } else {// 其他系统默认启动
        value = "yes";
      }
    }
    return value;
  }
  /**库存设置,货品增加为0时标记为售完*/
  public static String getIsZeroSoldOut() {
    String value = getCompanyElementValue("ISZEROSOLDOUT");
    // Absent means "no".
    if (value == null) {
      value = "no";
    }
    return value;
  }

  /**获取公司设置的数量小数位数*/
  public static String getDecimalDigit() {
    String value = getCompanyElementValue("QTY_DECIMAL_DIGIT");
    return value;
  }

  /**淘宝库存同步方式的数量设置*/
  public static String getTbInvSynMethodNum() {
    String value = getCompanyElementValue("TB_INVSYN_METHOD_NUM");
    return value;
  }

  /**零售时是否调拨,默认true*/
  public static boolean isRetailDoAttemper() {
    String value = getCompanyElementValue("RETAIL_ATTEMPER");
    // The test is inverted: only "false" in any case turns it off, so a missing attribute or any
    // other text gives true.
    return !"false".equalsIgnoreCase(value);
  }
  /**是否允许在发货仓自选*/
  public static boolean isAllowChooseWareHouse() {
    String value = getCompanyElementValue("ALLOW_CHOOSE_WAREHOUSE");
    return "true".equalsIgnoreCase(value);
  }
  /**是否只能从直属仓库发货或调拨,否则所有经销商下面的仓库都可以*/
  public static boolean isAttemperOnlyDirect() {
    String value = getCompanyElementValue("ATTEMPER_ONLY_DIRECT");
    return "true".equalsIgnoreCase(value);
  }
  /**是否只显示直属公司,默认true*/
  public static boolean isCompaniesOnlyChildren() {
    String value = getCompanyElementValue("COMPANY_ONLY_CHILDREN");
    // Same inverted test as isRetailDoAttemper: defaults to true unless the value is "false".
    return !"false".equalsIgnoreCase(value);
  }

  public static boolean isRetailSystem() {
    // System type "R" marks the retail system.
    return "R".equals(SBTCtapi.getSystemType());
  }
  public static boolean isSimpleSystem() {
    // Matches any application type containing "sim" regardless of case, e.g. "SIMPLE".
    return SbtHttpComm.APP_TYPE.toLowerCase().contains("sim");
  }
  public static boolean hasAdminAuthority() {
    // Offline counts as admin; online, the tenant's admin user always passes, then the company and
    // role checks below apply.
    if (!LoginInfo.TheInstance.isOnline) return true;
    int loginUserID = SBTCtapi.getLoginUserID();
    if (loginUserID == LoginInfo.TheInstance.tenantConstants.getAdminUser_id()) return true;
    // Outside the headquarters company only the tenant admin user is an admin, whatever roles the
    // user holds.
    if (!SBTCtapi.isSelfCompanyLogin()) return false;
    // Loads the user record directly rather than through the getLoginUser cache.
    PriorityUser currentUser = PriorityUser.find(loginUserID);
    int adminRoleId = LoginInfo.TheInstance.tenantConstants.getAdmin_role();
    DyUserRoles allMyRoles = currentUser.getMyRoles();
    if (allMyRoles.hasRole(adminRoleId)) return true;
    return false;
  }

  public static boolean isSelfCompanyLogin() {
    if (!LoginInfo.TheInstance.isOnline) return true;
    // True when the login company is the tenant's headquarters company; offline always true.
    return getLoginCompanyUserID() == LoginInfo.TheInstance.tenantConstants.getHeadQuarterCompany_id();
  }
  public static boolean isAdminUserLogin() {
    if (!LoginInfo.TheInstance.isOnline) return true;
    return getLoginUserID() == LoginInfo.TheInstance.tenantConstants.getAdminUser_id();
  }
  public static boolean isDemotyCode() {
    return LoginInfo.TheInstance.tenant_code.equals("demoty");
  }
  public static boolean isDeskTopSystem() {
    return isBootType(4);
  }
  public static boolean isTotalSystem() {
    return isBootType(1);
  }
  public static boolean isLimitSystem() {
    return isBootType(8);
  }
  public static boolean isCobrandClient() {
    return isBootType(16);
  }
  public static boolean isTaobaoSystem() {
    return isBootType(32);
  }
  public static boolean isTaobaoBasicSystem() {
    // isSameType needs an exact match: 40 is bits 32 and 8, so a BOOTTYPE of 40 passes
    // isTaobaoBasicSystem and isTaobaoSystem but fails isTaobaoSingleSystem.
    return isSameType(40);
  }
  public static boolean isTaobaoSingleSystem() {
    return isSameType(32);
  }
  private static boolean isBootType(int boot_type) {
    // Any shared bit counts: with BOOTTYPE 40, isBootType(32) and isBootType(8) are true while
    // isBootType(4) is false.
    return (GF.BOOTTYPE & boot_type) != 0;
  }
  /**启动类型是否与指定类型完全相同*/
  private static boolean isSameType(int boot_type) {
    // XOR is zero only when every bit matches, so this is an equality test.
    return (GF.BOOTTYPE ^ boot_type) == 0;
  }
  public static boolean isDrpSystem() {
    return isTotalSystem();
  }
  /**
   * Tri-state cache: null means not yet computed, and resetQtyOnlyInStatus sets it back to null.
   */
  private static Boolean isQtyOnlyInt = null;
  /**根据是否有小数位设置,确定数量是否是整数, 只获取一次真实数值*/
  public static boolean isQtyOnlyInt() {
    if (isQtyOnlyInt == null) {
      String decimalDigit = getDecimalDigit();
      // A missing or blank digit count, or one below 1, means integer quantities; e.g. "2" gives
      // false. Non-numeric text makes Integer.parseInt throw NumberFormatException and leaves the
      // cache null.
      if (decimalDigit == null || GF.isBlank(decimalDigit) || Integer.parseInt(decimalDigit) < 1) {
        isQtyOnlyInt = true;
      } else {
        isQtyOnlyInt = false;
      }
    }
    return isQtyOnlyInt;
  }
  /**重置*/
  public static void resetQtyOnlyInStatus() {
    // The next isQtyOnlyInt call re-reads QTY_DECIMAL_DIGIT, so call this after that setting
    // changes.
    isQtyOnlyInt = null;
  }
  public static String getSystemType() {

    return LoginInfo.TheInstance.systemType;
  }

  public static int getLoginUserID() {
    // Returns -1 when no LoginInfo exists yet.
    if (LoginInfo.TheInstance == null) return -1;
    // A negative user_id means it has not been parsed yet; the "USERID" parameter is parsed once
    // and stored back into LoginInfo for later calls.
    if (LoginInfo.TheInstance.user_id < 0) {// 只获取一次
      String uid = LoginInfo.TheInstance.getParameter("USERID");
      LoginInfo.TheInstance.user_id = GF.parseInt(uid);
    }
    return LoginInfo.TheInstance.user_id;
  }
  public static String getLoginUserName() {
    // Looks the user up on every call instead of using the cached loginUser.
    DyUsers theLoginUser = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginUserID()));
    return theLoginUser.getName();
  }

  public static String getLoginUserAlias() {
    if (LoginInfo.TheInstance == null) return null;
    return LoginInfo.TheInstance.user;
  }

  /**
   * Built from the login user id on first use; resetLoginUser clears it.
   */
  private static Key loginUserKey = null;

  public static Key getLoginUserKey() {
    if (loginUserKey == null) {
      loginUserKey = new Key(getLoginUserID());
    }
    return loginUserKey;
  }

  /**
   * 获取登录人的权限值
   */
  public static int getLoginUserPermission() {
    // Parsed from the "PERMISSION" parameter on every call; nothing is cached.
    return GF.parseInt(LoginInfo.TheInstance.getParameter("PERMISSION"));
  }

  public static boolean isReturnAcceptSppr(int acceptDist_id) {
    // A receiving company counts as a supplier return only when it is none of headquarters, the
    // login company or its father; e.g. with ids 1, 5 and 3, id 7 gives true and id 3 gives false.
    if (acceptDist_id == LoginInfo.TheInstance.tenantConstants.getHeadQuarterCompany_id()
     ||acceptDist_id == SBTCtapi.getLoginCompanyUserID()
     ||acceptDist_id == SBTCtapi.getMyFatherCompanyUserID()) {
      return false;
    }
    return true;
  }
  /**
   * 获取登录公司编号,参数中没有时从登录人信息中获取
   */
  public static int getLoginCompanyUserID() {
    int loginUserCmpID = -1;
    // LoginInfo's own value wins; only a negative value while online falls back to the login
    // user's company, and offline a negative value is returned as is.
    loginUserCmpID = LoginInfo.TheInstance.getLoginCompanyUserID();
    if (loginUserCmpID < 0 && LoginInfo.TheInstance.isOnline) {
      int loginuser_id = getLoginUserID();
      PriorityUser theLoginUser = PriorityUser.find(loginuser_id);
      if (theLoginUser != null) loginUserCmpID = theLoginUser.getCompanyID();
    }
    return loginUserCmpID;
  }

  public static int getTenant_id() {
    // Returns -1 when no LoginInfo exists.
    if (LoginInfo.TheInstance == null) return -1;
    return LoginInfo.TheInstance.tenantConstants.getTenant_id();
  }

  public static String getLoginCompanyUserType() {
    DyUsers theLoginUser = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
    return theLoginUser.getUserType();
  }

  public static String getLoginCompanyName() {
    DyUsers theLoginUser = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
    if (theLoginUser == null) return null;
    return theLoginUser.getCompanyName();
  }

  /**
   * 获取特定功能权限
   */
  public static boolean getFuncPermission(Integer fg_index_, int permission_type) {
    // Offline, or before any permission object has been loaded, every function is permitted.
    if (!LoginInfo.TheInstance.isOnline) return true;
    if (UserPermissions.theInstance == null) return true;
    return UserPermissions.theInstance.getPermission(fg_index_, permission_type);
  }

  /**
   * 获取特定功能权限
   */
  public static UserFuncGrpPerms getUserFuncGrpPerms(Integer fg_index_) {
    // Offline returns full admin permissions; online it reads UserPermissions.theInstance
    // directly.
    if (!LoginInfo.TheInstance.isOnline) return UserFuncGrpPerms.ADMIN_PERM;
    return UserPermissions.theInstance.getUserFuncGrpPerms(fg_index_);
  }

  public static int getMyFatherCompanyUserID() {
    DyUsersKey user_id_ = new DyUsersKey(SBTCtapi.getLoginCompanyUserID());
    DyUsers theDyUser = DyUsers.find(user_id_);
    // -1 when the login company record cannot be found.
    if (theDyUser != null) { return theDyUser.getMyFatherCompanyID(); }
    return -1;
  }
  public static String getMyFatherCompanyName() {
    DyUsersKey user_id_ = new DyUsersKey(SBTCtapi.getMyFatherCompanyUserID());
    DyUsers theDyUser = DyUsers.find(user_id_);
    // Returns an empty string when no father company record is found.
    if (theDyUser != null) { return theDyUser.getCompanyName(); }
    return "";
  }
  /** 返回应用程序类型*/
  public static String getApplicationType() {
    return SbtHttpComm.APP_TYPE;
  }
  public static String getCompanyElementValue(String element) {
    // Every company setting is an attribute of the "selfcompany" element; null is returned when
    // the element is absent, and JDOM's getAttributeValue returns null for a missing attribute.
    Element e = DyBaseData.getElementFrmPubDom("selfcompany");
    if (e == null) return null;
    return e.getAttributeValue(element);
  }

  /**更新的内容目前是与公司相关的设置,如:{STAT_SET_TABLE=true,RETAIL_ATTEMPER=true}
   * */
  public static CSTObject saveCompanySettingValues(HashMap<String, String> settings) {
    // Local values are updated only when the reply message equals the success text, so a failed
    // save leaves them unchanged; the reply is returned for the caller to inspect either way.
    CSTObject obj = SbtHttpComm.getPostResult("18038&mode=updateCompanyDom&value=", settings);
    if ("更新成功".equals(obj.getMessage())) {// 保存成功把各设置更新在本地。
      Iterator<String> it = settings.keySet().iterator();
      while (it.hasNext()) {
        String key = it.next();
        String value = settings.get(key);
        // Copying each saved key into the local element lets the setting getters above see the new
        // values without reloading.
        updateCompanyElementValue(key, value);
      }
    }
    return obj;
  }

  /**更新本地参数*/
  public static void updateCompanyElementValue(String elementName, String elementValue) {
    // Changes only the local copy; nothing is sent to the server.
    DyBaseData.updateElementOfPubDom("selfcompany", elementName, elementValue);
  }
  /**数量的显示格式*/
  public static String QTY_FORMAT = "0";

  /**
   * Ratio cache: any value of 0 or below means "not loaded", so the next getMemberPointPer reads
   * the setting again.
   */
  private static float memberPointPer = -1;

  /**重置积分点数, 以方便修改后隐时更新*/
  public static void resetMemberPointPer(float newValue) {
    // Passing 0 or a negative value forces the next read to reload the ratio from the company
    // settings.
    memberPointPer = newValue;
  }
  /**获取系统设置中的积分换算设置，未设置或无效时为1*/
  public static float getMemberPointPer() {
    if (SBTCtapi.memberPointPer <= 0) {
      String value = getCompanyElementValue("MEMBER_POINT_PER");
      // Starts at 1 so a blank setting leaves 1; a parsed value of 0 or below is also replaced by
      // 1, e.g. "0.5" is kept and "-2" becomes 1.
      SBTCtapi.memberPointPer = 1;
      if (!GF.isBlank(value)) {
        SBTCtapi.memberPointPer = GF.parseFloat(value);
        if (SBTCtapi.memberPointPer <= 0) {
          SBTCtapi.memberPointPer = 1;
        }
      }
    }
    return SBTCtapi.memberPointPer;
  }

  /**清空公共字典缓存*/
  public static void refreshPublicMap() {
    // The next getOrderStatusComboxMap call rebuilds the map.
    orderStatusComboxMap = null;
  }

  /**重置登录人信息缓存*/
  public static void resetLoginUser() {
    // Clears the cached user, its key and the order status map; headQuarterCompanyName keeps its
    // value.
    loginUser = null;
    // Cleared so the next getLoginUserKey builds a key from the current user id.
    loginUserKey = null;
    refreshPublicMap();
  }

  /**
   * Server time minus client time in milliseconds; stays 0 until adjustClientSideTime runs.
   */
  private static long login_cs_time_diff = 0;

  /**获取当前服务器的时间*/
  public static long getCurrentServerTimeMillis() {
    return GF.TODAY_SERVER_TIME;
  }
  /**
   * 获取客户端的时间对应的服务端时间
   * 
   * @param localTime_ 指客户端的当前时间
   * @return long
   */
  public static long convertToServerTimeMillis(long localTime_) {
    // Adds the stored offset, e.g. an offset of 3000 turns local time 1000 into 4000.
    return localTime_ + login_cs_time_diff;
  }

  /**服务端时间是否已打印过*/
  private static boolean isTimePrinted = false;

  /**校正服务器与客户端的时间*/
  public static void adjustClientSideTime(long server_time, long localtime_before_sent, long localtime_after_sent) {
    // 服务端时间毫秒数 = 客户端时间毫秒数 + login_cs_time_diff
    SBTCtapi.login_cs_time_diff = server_time - localtime_before_sent;
    // Sets the shared "today" text and server time to the value just received, so
    // getCurrentServerTimeMillis returns it. The offset above uses the send time only, e.g. server
    // 10000 and send time 9500 give an offset of 500.
    GF.TODAY_STRING_VALUE = DateField.dateToString(server_time);
    GF.TODAY_SERVER_TIME = server_time;
    // Logs the server time only the first time per process.
    if (!isTimePrinted) {
      isTimePrinted = true;
      CSF.logInfo("$SBTCtapi.adjustClientSideTime()$,客户端读取的服务端的时间" + SBTDateUtils.formatTime(GF.TODAY_SERVER_TIME)
       + "(服务端时间)");
    }
  }
  /**
   * 系统升级
   */
  public static void upgrade() {
    // 0 is OK_OPTION; Cancel or closing the dialog leaves the application running.
    if (0 == JOptionPane.showConfirmDialog(null, "您确定要升级到[SBT鞋服分销管理系统2009]的版本吗？", "",
     JOptionPane.OK_CANCEL_OPTION)) {
      CSTObject obj = SbtHttpComm.getQueryResult("18038&mode=modifyTenantVersion");
      // Each of the three replies only changes the message shown; all of them then lead to the
      // same exit.
      if ("已修改成功".equals(obj.getMessage())) {
        JOptionPane.showMessageDialog(null, "您已点过升级，系统即将退出；请使用[SBT鞋服分销管理系统2009]登录。");
      } else if ("已升级成功".equals(obj.getMessage())) {
        JOptionPane.showMessageDialog(null, "您已升级过，系统即将退出；请使用[SBT鞋服分销管理系统2009]登录。");
      } else {
        JOptionPane.showMessageDialog(null, "操作成功，系统即将退出；升级将在您下次使用[SBT鞋服分销管理系统2009]登录后生效。");
      }
      // Opens a web page, then ends the process with status 0 whatever the server replied.
      GF.showWebPage("http://mall.alisoft.com/apps/shopwindow/showDetailAppAction!show.jspa?app.appId=YOUR_APP_ID&tracelog=list2detail");
      System.exit(0);
    }
  }

  /**
   * Cached by getHeadQuarterCompanyName; resetLoginUser does not clear it.
   */
  private static String headQuarterCompanyName;

  public static String getHeadQuarterCompanyName() {
    if (headQuarterCompanyName == null) {
      // The lock comes from LockManager, keyed by this class and the method's category name.
      Lock lock = LockManager.getLockPerClassAndCategory(SBTCtapi.class, "getHeadQuarterCompanyName");
      synchronized (lock) {
        if (headQuarterCompanyName == null) {
          //总公司的名字
          int headQuarterCompany_id = LoginInfo.TheInstance.tenantConstants.getHeadQuarterCompany_id();
          DyUsersKey key = new DyUsersKey(headQuarterCompany_id);
          DyUsers dyUsers = DyUsers.find(key);
          headQuarterCompanyName = dyUsers.getCompanyName();
        }
      }
    }
    return headQuarterCompanyName;
  }

  /**
   * Cache behind getOrderStatusComboxMap; null until first use and again after refreshPublicMap or
   * resetLoginUser.
   */
  private static HashMap<Integer, String> orderStatusComboxMap = null;
}
