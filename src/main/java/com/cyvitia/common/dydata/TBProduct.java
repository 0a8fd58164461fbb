/*
 * Keeps one cached, file-saved record per Taobao item, keyed by item id and store nick, and moves
 * it between the local cache, the product server reached over HTTP and the Taobao item API.
 * Lookups resolve a missing store nick through a file-backed id-to-nick map, then reuse or create
 * the cached instance. readFromServer and saveProductBeanToServer both feed the server reply into
 * parse, which loads the properties, the linked code and product beans, the SKU map and the row
 * indicator, then writes the record to file. Every setPropertyValue except on 数宝货号 raises the
 * Taobao-changed flag, so save writes Taobao as well as the server only after such an edit, and a
 * successful Taobao call clears the flag. Color and size sets are built lazily from the SKU map
 * under per-instance locks and dropped whenever a new SKU map is stored.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.LockManager;
import com.pack.utils.scheduler.SaveDataScheduler;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.IntegerKeyedValue;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DTProductInterface;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.constants.CodedPairSkuAndCodeStringMap;
import com.cyvitia.constants.DTTBProductSave;
import com.cyvitia.constants.DTTBproductReturned;
import com.cyvitia.constants.TBOrderParsingUtil;
import com.cyvitia.constants.TBProductColumnIdentifiers;
import com.cyvitia.constants.TBProductParsingUtil;
import com.cyvitia.constants.TBSkuCodeString;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.constants.TaobaoSkuUpdateParamUtil;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.ProductToComboboxBeanManager;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseBean;
import com.cyvitia.drp.clients.discount.ClientDiscountPrice;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;
import com.cyvitia.taobao.utils.TbClientComm;

import java.awt.Color;
import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;

import sun.misc.Lock;

/**
 * Item fields live in named properties of the inherited bean; the typed getters and setters here
 * only read or write those names, many of them supplying a default when the stored value is
 * missing.
 */
public class TBProduct
    extends ProductBean implements TBObject, DyDataSyncListener {

  /**
   * Shared instance with a Long.MIN_VALUE key and store nick DEFAULT; the static lookups call its
   * cache methods (findObject, findObjectFromLocalCache, findObjectFromMemory) and read its column
   * identifiers, so it stands for the class rather than for a real item.
   */
  public static TBProduct DUMMY = new TBProduct(new TBProductKey(
      Long.MIN_VALUE, "DEFAULT"));

  public static TBProduct getTBProductDUMMY() {
    return TBProduct.DUMMY;
  }

  /**
   * Tries the id map first. On a miss it loads the whole item from the server, caches it and
   * records the id and nick pair, so the next call for the same id needs no request. A non-numeric
   * id makes Long.parseLong inside constructFromSBTServer throw.
   */
  public static String getTaobaoStoreNickByTaobaoIID(String iid_) {
    String nick_ = IID2NickMapCacheData.Instance.getNick(iid_);
    if (nick_ == null) {
      TBProduct tbProduct_ = TBProduct.constructFromSBTServer(iid_);
      tbProduct_.addToCache();
      nick_ = tbProduct_.getStoreNick();
      TBProduct.registerIidAndNick(iid_, nick_);
    }
    return nick_;
  }

  /**
   * Pairs with a null id or nick are skipped; the backing ConcurrentHashMap would reject a null
   * key or value with a NullPointerException.
   */
  public static void registerIidAndNick(String iid_, String nick_) {
    if (iid_ != null && nick_ != null) {
      IID2NickMapCacheData.Instance.put(iid_, nick_);
    }
  }

  /**
   * Posts a query that starts with 18050 and asks for mode findTBProductByIID, then takes only the
   * first returned object, whose nick completes the key. The id must parse as a long. parse fills
   * the new instance and writes it to file, but the instance is not added to the cache here;
   * getTaobaoStoreNickByTaobaoIID does that itself.
   */
  public static TBProduct constructFromSBTServer(String iid_) {
    StringBuilder queryString_ = new StringBuilder();
    queryString_.append(18050).
        append("&mode=findTBProductByIID").append("&iid=").append(iid_);
    CSTObject obj_ = SbtHttpComm.getPostResult(queryString_.toString(), null);
    DTTBproductReturned tbProductRtn_ = (DTTBproductReturned) obj_.
        getAllReturnObjects().get(0);
    String nick_ = tbProductRtn_.nick;
    TBProductKey tbProductKey_ = new TBProductKey(Long.parseLong(iid_), nick_);
    TBProduct rtn = new TBProduct(tbProductKey_);
    rtn.parse(tbProductRtn_);
    return rtn;
  }

  /**
   * When GF.isBlank accepts the product number, the superclass is always passed true, whatever the
   * caller asked for; only rows that have a number take the given value.
   */
  public void setRowIndicator(boolean b) {
    String product_no = getProductNo();
    if (GF.isBlank(product_no)) {
      super.setRowIndicator(true);
    }
    else {
      super.setRowIndicator(b);
    }
  }

  @Override
  /** 不需要初试化 */
  protected void initDefaultValues() {}
  public TBProduct() {
    this( (TBProductKey) null);
  }
  /**
   * A null key, as from the no-argument constructor, leaves the store nick unset; otherwise the
   * nick is copied from the key into the 店面名称 property, which getStoreNick reads.
   */
  public TBProduct(TBProductKey key_) {
    super(key_);
    if (key_ != null) {
      String nick_ = key_.getTaobaoStoreNick();
      setStoreNick(nick_);
    }
  }

  /**
   * Gives the same value as getTitle, since both read the 宝贝标题 property.
   */
  public String getProductName() {
    String productName = (String) this.getPropertyValue("宝贝标题");
    return productName;
  }

  private String submitAPIMethod;
  /**
   * Becomes true after any processNormalRsp and is also set by initDescFromDoc from whether the
   * description matches HIT_STAT_PATTERN; validateHitStat returns true at once while it is set.
   */
  private boolean hitStatSet = false;
  private boolean existInTaobao = true;
  /**
   * When true, populateUpdateParameters adds the price and per-SKU price parameters to a Taobao
   * update; it is cleared after a successful Taobao save and after a successful refreshFromTaobao.
   */
  private boolean isPriceChanged = false;
  /**
   * Transient, so both sets are rebuilt after deserialization, and volatile so the double-checked
   * null tests in getColors and getSizes see a fully built set. setTaobaoSkuMap nulls both to
   * force a rebuild from the new SKU map.
   */
  private transient volatile TaobaoSkuUtil.TbProductColorSet colors;
  private transient volatile TaobaoSkuUtil.TbProductSizeSet sizes;
  /**
   * Decides in save whether Taobao is written as well as the server. setPropertyValue raises it
   * for every property but 数宝货号; a successful saveToTaobao and processNormalRsp clear it.
   */
  private boolean taobaoPropertyChanged = false;
  private boolean hasFullInfo = false;
  private TBProductParsingUtil.TaobaoProductNo taobaoProductNo;
  private String oldTitle;
  /**
   * Put on the row by parseSKUValuesFromQueue when the SKU read yields a DTObjectNull with a false
   * status; the row number is hidden while it shows.
   */
  private static final RowIndicator.RowIndicatorBeingEdited NotSavedIndicator;
  private static final long serialVersionUID = 2012061319L;

  static {
    NotSavedIndicator = new RowIndicator.RowIndicatorBeingEdited("* X");
    NotSavedIndicator.setTip("该宝贝没有导入成功，可能的原因是宝贝货号为空。");
    NotSavedIndicator.setShowRowNumber(false);
  }

  /**
   * Builds a warning indicator typed 关联错误 with the given display text, tip and color, and sets it
   * on the row.
   */
  public void setDuplicateMappingWarning(String display, String wareMessage,
                                         Color color) {
    RowIndicator warningIndicator_ = new RowIndicator.RowIndicatorWarn(
        display, wareMessage, false);
    warningIndicator_.setType("关联错误");
    warningIndicator_.setColor(color);
    setRowIndicator(warningIndicator_);
  }

  protected Object readResolve() {
    return super.readResolve();
  }

  /**
   * The new key keeps this product's store nick, so a fresh id stays within the same store.
   */
  public TBProductKey makeNewKey(long key_) {
    return new TBProductKey(key_, getStoreNick());
  }

  public static TBProduct findTBProduct(TBProductKey key_) {
    return (TBProduct) getTBProductDUMMY().findObject(key_);
  }

  public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
    return ProductToComboboxBeanManager.getTheInstance();
  }

  private static TBProductColumnIdentifiers dyDataColumnIdentifier;

  /**
   * Lazily points the static field at TBProductColumnIdentifiers.INSTANCE, so every instance,
   * DUMMY included, returns that same identifier set.
   */
  public DyDataColumnIdentifier getDyDataInfoColumnNames() {
    if (dyDataColumnIdentifier == null) {
      dyDataColumnIdentifier = TBProductColumnIdentifiers.INSTANCE;
    }
    return dyDataColumnIdentifier;
  }

  public boolean getIsPriceChanged() {
    return isPriceChanged;
  }

  public void setIsPriceChanged(boolean isPriceChanged_) {
    this.isPriceChanged = isPriceChanged_;
  }

  /**
   * Stores the num_iid property back through setIID, that is through initPropertyValue, so this
   * step does not raise the Taobao-changed flag.
   */
  protected void populateValueByDyDataInfo() {
    this.setIID(getPropertyStringValue("num_iid"));
  }

  /**
   * Adds to the cached color set, in place, each code struct from the 2D data that it does not yet
   * contain, and sorts only when something was added. Every struct must be a
   * TaobaoSkuUtil.TbFshCodeStruct or the cast throws ClassCastException. Example: colors {A, B}
   * merged with {B, C} give {A, B, C} after one add and one sort.
   */
  public ProductColorSet mergeColors(Fashion2DData fsh2Ddata_) {
    ProductColorSet rtn_ = getColors();
    Set<Fashion2DData.FshCodeStruct> fshCodeStructs_ = fsh2Ddata_.getFshCodeStructs();
    Iterator<Fashion2DData.FshCodeStruct> ite_ = fshCodeStructs_.iterator();
    boolean isChanged_ = false;
    while (ite_.hasNext()) {
      TaobaoSkuUtil.TbFshCodeStruct codeStruct_ = (TaobaoSkuUtil.TbFshCodeStruct) ite_.next();

      boolean contained_ = rtn_.containsFshCodeStruct(codeStruct_);
      if (!contained_) {
        isChanged_ = true;
        rtn_.addFshCodeStruct(codeStruct_);
      }
    }
    if (isChanged_) {
      rtn_.sort();
    }
    return rtn_;
  }

  /**
   * Same merge as mergeColors, applied to the cached size set returned by getSizes.
   */
  public ProductSizeSet mergeSizes(Fashion2DData fsh2Ddata_) {
    ProductSizeSet rtn_ = getSizes();
    Set<Fashion2DData.FshCodeStruct> fshCodeStructs_ = fsh2Ddata_.getFshCodeStructs();
    Iterator<Fashion2DData.FshCodeStruct> ite_ = fshCodeStructs_.iterator();
    boolean isChanged_ = false;
    while (ite_.hasNext()) {
      TaobaoSkuUtil.TbFshCodeStruct codeStruct_ = (TaobaoSkuUtil.TbFshCodeStruct) ite_.next();
      boolean contained_ = rtn_.containsFshCodeStruct(codeStruct_);
      if (!contained_) {
        rtn_.addFshCodeStruct(codeStruct_);
        isChanged_ = true;
      }
    }
    if (isChanged_) {
      rtn_.sort();
    }
    return rtn_;
  }

  /**
   * Returns null for a null or empty row rather than an empty array; otherwise copies the elements
   * in order, so a three-element row gives a three-element array.
   */
  public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
    if (row == null || row.size() == 0) {
      return null;
    }
    Serializable[] rtn = new Serializable[row.size()];
    for (int i = 0; i < row.size(); i++) {
      rtn[i] = row.get(i);
    }
    return rtn;
  }

  /** 在superclass方法后处理获得的info */
  public void updateInfo(DyDataInfo theInfo, Object[] columns) {
    super.updateInfo(theInfo, columns);
    // The key column may hold the key itself or a ColortableData wrapping it, so it is unwrapped
    // before the Key cast. The row is then marked as not empty and its 选择 cell reset to an
    // unchecked false value.
    Object theKey_ = theInfo.getElementAt(getKeyColumnIndex());
    if (theKey_ instanceof ColortableData) {
      theKey_ = ( (ColortableData) theKey_).getValue();
    }
    ( (Key) theKey_).setTableRowEmpty(false);
    theInfo.setElementAt(new ColortableData(Boolean.valueOf(false)),
                         getPropertyIndex("选择"));
  }


  /**
   * Prints a stack trace on every call and returns null, so callers get no row from a DTObject
   * here.
   */
  public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
    Exception e = new Exception("不知道如何定义本方法");
    e.printStackTrace();
    return null;
  }

  /**
   * 86400000 ms is 24 hours (24 × 60 × 60 × 1000), returned as the local cache timeout.
   */
  private static long local_cache_time_out_length = 86400000L;
  protected long getLocalCashTimeOut() {
    return local_cache_time_out_length;
  }

  /**
   * Every write through this method except to 数宝货号 marks the product changed on Taobao, which in
   * turn marks it edited. The loaders in this class store values with initPropertyValue instead.
   */
  public void setPropertyValue(String property_name, Serializable property_value){
    super.setPropertyValue(property_name, property_value);
    if (!property_name.equals("数宝货号")) {
      setTaobaoPropertyChanged(true);
    }
  }

  /**
   * Only a true value calls setIsEdited; passing false clears this flag but does not touch the
   * edited state.
   */
  public void setTaobaoPropertyChanged(boolean taobaoPropertyChanged) {
    this.taobaoPropertyChanged = taobaoPropertyChanged;
    if (taobaoPropertyChanged) {
      setIsEdited();
    }
  }

  public boolean isTaobaoPropertyChanged() {
    return taobaoPropertyChanged;
  }

  protected String getDeleteString() {
    return null;
  }

  public String getCacheName() {
    return "TBProduct";
  }

  /**
   * Names the secondary cache by the TBPROD_CACHE_IID constant.
   */
  protected String getSecondaryCacheName() {
    return TBProduct.TBPROD_CACHE_IID;
  }

  /**
   * Stored with initPropertyValue, so setting the time does not raise the Taobao-changed flag. The
   * value is sent as modified by fetchFromSBTserver and as the modified time in
   * saveProductBeanToServer.
   */
  public void setBaobeiModifiedTime(long modified_time_) {
    initPropertyValue("宝贝修改时间", modified_time_);
  }

  public long getBaobeiModifiedTime() {
    return getPropertyLongValue("宝贝修改时间");
  }

  /** 从服务器读取宝贝数据并解析 */
  protected CSTObject readFromServer(){
    // The saving indicator is set before the request and cleared only when the reply says 保存成功 and
    // the indicator is still the saving one; if parse put the fenxiao marker on the row meanwhile,
    // that marker is kept.
    setRowIndicator(RowIndicator.RowIndicatorBeingSaved);
    CSTObject obj_ = fetchFromSBTserver();
    String mesg = obj_.getMessage();
    byte status = obj_.getStatus();
    // Status 0 is the only case that parses the reply. The message is checked separately, so an
    // error message can come with data already applied.
    if (status == 0) {
      DTTBproductReturned tbProductRtn = (DTTBproductReturned)
                                         obj_.getAllReturnObjects().get(0);
      parse(tbProductRtn);
    }
    // Messages are matched by substring: 重复关联 gives a green duplicate warning, 没有任何关联 an orange
    // warning carrying the message, and anything else becomes the error message, typed 关联错误 when
    // it mentions 宝贝关联表修改关联.
    if (!"保存成功".equals(mesg)) {
      if (mesg.indexOf("重复关联") >= 0) {
        setDuplicateMappingWarning("重复！", "重复关联", Color.GREEN.darker());
      }
      else if (mesg.indexOf("没有任何关联") >= 0) {
        setDuplicateMappingWarning("警告！", mesg, Color.ORANGE.darker());
        getRowIndicator().setType("关联错误");
      }
      else {
        setErrorMessage(mesg);
        if (mesg.indexOf("宝贝关联表修改关联") >= 0) {
          getRowIndicator().setType("关联错误");
        }
      }
    }
    else {
      if (RowIndicator.RowIndicatorBeingSaved.equals(getRowIndicator())) {
        setRowIndicator(null);
      }
    }
    // The inventory keys are refreshed whatever the outcome, using whatever SKU map the parse may
    // have just stored.
    initInventory();
    return obj_;
  }

  /**
   * Sends id, nick and the last known item modified time to mode syncBaobei, then clears the
   * thread-local LAST_SYNC_TIME_KEY, as saveProductBeanToServer also does.
   */
  protected CSTObject fetchFromSBTserver() {
    String iid_ = getIID();
    HashMap<String, Serializable> parameters_ = new HashMap<String, Serializable>(3);
    parameters_.put("iid", iid_);
    parameters_.put("nick", getStoreNick());
    parameters_.put("modified", getBaobeiModifiedTime());

    CSTObject obj_ = SbtHttpComm.getPostResult(
        "18050" + "&mode=" + "syncBaobei", parameters_);
    ClientContextWrapper.setThreadLocalProperty("LAST_SYNC_TIME_KEY", "");
    return obj_;
  }

  /**
   * Only a negative sync time asks for a server read; zero or any positive time does not.
   */
  public boolean needReadFromServer() {
    if (this.getSyncTime() < 0) {
      return true;
    }
    return false;
  }

  /** 保存到服务器，淘宝属性有改动时同时保存到淘宝 */
  public DTObject save(SBTAsynWorker sw) {
    // A new comm object bound to this product's store nick is made for each save.
    TbClientComm theComm_ = new TbClientComm(getStoreNick());
    DTObject rtn = save(theComm_);
    return rtn;
  }

  /** 删除淘宝商品 */
  public CSTObject delete(SBTAsynWorker sw) {
    // The Taobao delete runs first and the server delete runs whatever its result;
    // resetDeletedStatus then sets the returned status from the Taobao outcome alone.
    boolean tbRtn = deleteFromTaobao();
    CSTObject rtn = super.delete(sw);
    rtn = resetDeletedStatus(tbRtn, rtn);
    return rtn;
  }

  /** 按淘宝删除结果设置返回状态 */
  public CSTObject resetDeletedStatus(boolean tbRtn, CSTObject rtn) {
    // A null server result is replaced by an empty CSTObject so a status can still be reported.
    // The status becomes 0 when Taobao deleted the item and 1 otherwise, overwriting whatever
    // status the server set.
    if (rtn == null) {
      rtn = new CSTObject();
    }
    if (tbRtn) {
      rtn.setStatus((byte) 0);
    }
    else {
      rtn.setStatus((byte) 1);
    }
    return rtn;
  }

  /** 尝试删除淘宝商品. */
  private boolean deleteFromTaobao() {
    TbClientComm theComm_ = new TbClientComm(getStoreNick());
    TreeMap<String, String> apiParametersMap = new TreeMap<String, String>();
    // Errors are not shown as popups, so a failed delete only shows in the returned status.
    theComm_.setPopup4Error(HttpComm.MESSAGE_TYPE.ONMESSAGE_NO_POPUP);
    apiParametersMap = new TreeMap<String, String>();
    apiParametersMap.put("method", "taobao.item.delete");
    apiParametersMap.put("num_iid", getIID());
    // Presetting the parameter map makes saveToTaobao send exactly this delete call instead of
    // building an add or update; saveToTaobao returns null on success, hence the null test.
    theComm_.setApiParametersMap(apiParametersMap);
    return saveToTaobao(theComm_) == null;
  }

  /**
   * Products without the Taobao-changed flag skip Taobao and are only saved to the server.
   */
  private DTObject save(TbClientComm theComm_) {
    DTObject dto;
    if (isTaobaoPropertyChanged()) {
      dto = saveToBoth(theComm_);
    }
    else {
      dto = saveProductBeanToServer();
    }
    return dto;
  }

  /**
   * Taobao is written only after the server save returns a non-null, non-error object. A Taobao
   * failure then turns the result into a DTErrorObject carrying the Taobao error text, although
   * the server save has already been made.
   */
  private DTObject saveToBoth(TbClientComm theComm_) {
    DTObject dto = saveProductBeanToServer();
    if (dto != null && ! (dto instanceof DTErrorObject)) {
      this.setRowIndicator(RowIndicator.RowIndicatorBeingSaved);
      String rtn = saveToTaobao(theComm_);
      if (rtn != null) {
        dto = new DTErrorObject(rtn);
        setErrorMessage(rtn);
      }
    }

    return dto;
  }

  /**
   * Shows the product number, the value held by the user-number object.
   */
  public String toString() {
    return this.getUserNo().getValue();
  }

  /** 返回某个属性在DyDataInfo中的index */
  public static int getIndexInDyDataInfo(String property_name) {
    DyDataColumnIdentifier columnIdentifier = getTBProductDUMMY().
        getDyDataInfoColumnNames();
    int rtn = columnIdentifier.getColumnIndex(property_name);
    return rtn;
  }

  /** 保存Prodct Bean 的基本信息到服务器 */
  public DTObject saveProductBeanToServer() {

    String taobaoStoreNick_ = this.getStoreNick();
    String iid_ = this.getIID();
    DTTBProductSave toSave = new DTTBProductSave(this,
        taobaoStoreNick_, iid_);
    // getPrice creates and stores a zero Amount when none exists, so a product with no price is
    // saved at 0.
    float price_ask_ = this.getPrice().floatValue();
    toSave.setPrice(price_ask_);
    String outer_id = this.getTBSaleCodeValue();
    toSave.setOuterID(outer_id);
    // When 商品状态 holds no selection item the status sent is onsale.
    String approve_status = getApproveStatusKeyValue();
    toSave.setApproveStatus(approve_status);
    boolean has_discount = this.isHas_discount();
    toSave.setHasDiscount(has_discount);
    boolean has_showcase = this.isHas_showcase();
    toSave.setHasShowcase(has_showcase);
    // A product without an image key sends an empty URL rather than null.
    ImageKey imgKey_ = (ImageKey) this.getPropertyValue("宝贝图片");
    String img_url_;
    if (imgKey_ != null) {
      img_url_ = imgKey_.getImageUrl();
    }
    else {
      img_url_ = "";
    }
    toSave.setImgUrl(img_url_);
    int cid = getCid().getKeyValue().intValue();
    toSave.setCid(cid);
    toSave.setBaobei_modified_time(this.getBaobeiModifiedTime());
    String baobei_name_ = this.getTitle();
    toSave.setBaobeiName(baobei_name_);
    // getSkuMap may itself read the SKUs from Taobao when the 销售属性 property is empty.
    TaobaoSkuMap tbskumap = this.getSkuMap();
    toSave.setColorSizeSkuStruct(tbskumap.getColorSizeSkuStruct());
    // The key goes into the query string and the save object is posted as the body. Only the exact
    // message 保存成功 counts as success; the reply is then parsed into this product and the sent
    // object is returned.
    CSTObject obj_ = SbtHttpComm.getPostResult("18050" +
        "&mode=" + "saveProduct" + "&key=" + this.getKey(), toSave);
    ClientContextWrapper.setThreadLocalProperty("LAST_SYNC_TIME_KEY", "");
    String mesg = obj_.getMessage();
    DTObject rtn;
    if ("保存成功".equals(mesg)) {
      DTTBproductReturned tbProductRtn = (DTTBproductReturned)
                                         obj_.getAllReturnObjects().get(0);
      parse(tbProductRtn);
      rtn = toSave;
    }
    else {
      rtn = new DTErrorObject(mesg);
      setErrorMessage(mesg);
    }
    return rtn;
  }

  /**
   * Applies a server reply in fixed order: head properties, changed code beans, product beans, SKU
   * map, link cache eviction, fenxiao marker, then marks the product populated and saves it to
   * file. Values are stored through initPropertyValue or setters built on it, so parsing does not
   * raise the Taobao-changed flag. headInfo and modifiedCodes are skipped when null, but
   * dtproducts must be non-null.
   */
  private void parse(DTTBproductReturned tbProductRtn_) {
    if (tbProductRtn_.headInfo != null) {
      Set<String> keySet_ = tbProductRtn_.headInfo.keySet();
      Iterator<String> ite_ = keySet_.iterator();
      while (ite_.hasNext()) {
        String property_name_ = ite_.next();
        Serializable property_value_ = tbProductRtn_.headInfo.get(property_name_);
        // The image arrives as a URL and is stored as an ImageKey through setPic_path; a null
        // image value leaves the previous image in place. 商品状态 is wrapped as a selection item so
        // its display text follows the key.
        if ("宝贝图片".equals(property_name_)) {
          if (property_value_ != null) {
            String img_url_ = String.valueOf(property_value_);
            this.setPic_path(img_url_);
          }
        }
        else if ("商品状态".equals(property_name_)) {
          SBTSelectionItem approvalValue_ = convertApproveStatus(property_value_);
          this.initPropertyValue(property_name_, approvalValue_);
        }
        else {
          this.initPropertyValue(property_name_, property_value_ );
        }
      }
    }

    // Each changed code bean is looked up by its id, updated from the reply and written to file.
    if (tbProductRtn_.modifiedCodes != null) {
      for (int i = 0; i < tbProductRtn_.modifiedCodes.size(); i++) {
        DTProductBase aDTProductBase_ = tbProductRtn_.modifiedCodes.
            get(i);
        long tcode_id_ = aDTProductBase_.getKeyValue();
        SBTCodeBeanKey codeBeanKey_ = new SBTCodeBeanKey(tcode_id_);
        ProductBaseBean codeBean_ =
            (ProductBaseBean) codeBeanKey_.getDyData();
        codeBean_.parse(aDTProductBase_);
        codeBean_.saveToFile();
      }
    }

    // Each product bean from the reply is stored as not edited, cached, written to file and
    // reported to the combobox manager as successfully saved.
    List<DTProduct> dtProductList_ = tbProductRtn_.dtproducts;
    ProductJxc dummy_ = ProductJxc.getDUMMY();
    for (int i = 0; i < dtProductList_.size(); i++) {
      DTProduct dtProduct_ = dtProductList_.get(i);
      ProductJxc productbean_ = dummy_.
          getInstanceByDTProduct(dtProduct_);
      productbean_.setIsEdited(false);
      productbean_.addToCache();
      productbean_.saveToFile();
      ProductToComboboxBeanManager.getTheInstance().
          fireSuccessfullySavedEvent(productbean_);
    }

    // Replaces the SKU map and drops the cached colors and sizes; the cached link record for this
    // product is then removed from the local cache.
    setTaobaoSkuMap(tbProductRtn_);
    DyTbProductLinkKey prdLinkKey_ = this.getTBProductLinkKey();
    DyData dyTbProductLink_ = DyTbProductLink.DUMMY.
        findObjectFromLocalCache(prdLinkKey_);
    if (dyTbProductLink_ != null) {
      dyTbProductLink_.removeFromCache();
    }

    // 分销商品
    Object fenxiao_disp_ = this.getPropertyValue("分销商品");
    // When CSF.isBlank rejects the 分销商品 value, the row gets a ":" indicator typed fenxiao;
    // otherwise only an indicator of that type is removed, so warnings and errors stay in place.
    if (!CSF.isBlank(fenxiao_disp_)) {
      RowIndicator rowIndicator_ = new RowIndicator( ":");
      rowIndicator_.setTip("此宝贝是分销商品");
      rowIndicator_.setType("fenxiao");
      setRowIndicator(rowIndicator_);
    }
    else {
      RowIndicator rowIndicator_ = getRowIndicator();
      if (rowIndicator_ != null && "fenxiao".equals(rowIndicator_.getType())) {
        setRowIndicator(null);
      }
    }

    this.setIsPopulated(true);
    this.saveToFile();
  }

  /**
   * Tests the same 分销商品 property that parse uses for the fenxiao row marker.
   */
  public boolean isFenxiao() {
    Object fenxiao_disp_ = this.getPropertyValue("分销商品");
    if (!CSF.isBlank(fenxiao_disp_)) {
      return true;
    }
    return false;
  }

  /**
   * A reply without a SKU map keeps the current map and the cached color and size sets.
   */
  protected void setTaobaoSkuMap(DTTBproductReturned tbProductRtn_) {
    if (tbProductRtn_.taobaoSkuMap != null) {
      initPropertyValue("销售属性", tbProductRtn_.taobaoSkuMap);
      colors = null;
      sizes = null;
    }
  }

  public String getSubmitAPIMethod() {
    return submitAPIMethod;
  }

  /**
   * Picks the Taobao call. With a blank iid and no preset parameters it adds a new item. With
   * parameters already set on the comm object it sends those as given, for example a delete.
   * Otherwise it updates the item. It returns null on success and an error text otherwise. Any
   * Throwable is logged and returned as its message, or as its text when it has no message, so
   * this method never throws.
   */
  private String saveToTaobao(TbClientComm theComm_) {
    try {
      String rtn = null;
      boolean updateType = false;
      TreeMap<String, String> props = new TreeMap<String,String>();
      String iid = getIID();
      // An id accepted by GF.isBlank with no preset map means a new item: taobao.item.add with the
      // full add parameters. updateType true makes processNormalRsp read the created time instead
      // of modified.
      if (GF.isBlank(iid) && theComm_.getApiParametersMap() == null) {
        props.put("method", "taobao.item.add");
        this.getItemAddParameters(theComm_.getNick(), props);
        updateType = true;
      }
      else if (theComm_.getApiParametersMap() != null) {
        props = (TreeMap<String, String>) theComm_.getApiParametersMap();
        // The preset map is cleared so a later save through the same comm object builds its own
        // parameters.
        theComm_.setApiParametersMap(null);
      }
      else {
        props.put("method", "taobao.item.update");
        props.put("num_iid", iid);
        rtn = this.populateUpdateParameters(props);
        updateType = false;
      }

      // The final map is validated for this store; a failed check reports API不合法 without
      // contacting Taobao.
      if (!this.checkTaobaoAPI(props)) {
        rtn = "API不合法";
      }

      // Any error text from the steps above ends the call before Taobao is contacted.
      if (rtn != null) {
        return rtn;
      }

      // When update fails, the comm object's error text is returned, or 淘宝更新失败 when GF.isBlank
      // accepts that text. On success the Taobao inventory is pushed and both the price flag and
      // the Taobao-changed flag are cleared.
      if (!update(theComm_, props, updateType)) {
        rtn = theComm_.getErrMsg();
        if (GF.isBlank(rtn)) {
          rtn = "淘宝更新失败";
        }
      }
      else {
        TBProductInvUpdater tbInvUpdater_ = new TBProductInvUpdater(this, null);
        tbInvUpdater_.updateTaobaoInventory();
        setIsPriceChanged(false);
        setTaobaoPropertyChanged(false);
      }
      return rtn;
    }
    catch (Throwable e) {
      GF.logMesg(e);
      return e.getMessage() != null ? e.getMessage() : e.toString();
    }
  }

  /**
   * Delegates the parameter check to the CheckTaobaoAPI instance for this product's store nick.
   */
  private boolean checkTaobaoAPI(TreeMap<String,String>props_) {
    CheckTaobaoAPI checkTaobaoAPI = CheckTaobaoAPI.getInstance(getStoreNick());
    boolean rtn = checkTaobaoAPI.validate(props_);
    return rtn;
  }

  /**
   * The file named by the image URL is posted with the parameters, or none when there is no image
   * URL. A null document is the only failure; any reply document counts as success once
   * processNormalRsp has applied it, and a message that GF.isBlank rejects is passed to the comm
   * object's background message handling.
   */
  private boolean update(TbClientComm theComm_,
                         Map<String,String> props,
                         boolean updateType) {
    File file = this.getImageFile();
    Document doc = null;
    doc = theComm_.getPostResultByHttpClient(props, file);
    if (doc == null) {
      return false;
    }

    Element root = doc.getRootElement();
    String message = processNormalRsp(updateType, root);
    if (!GF.isBlank(message)) {
      theComm_.processBackgroundMessage(message);
    }
    return true;
  }

  /**
   * After the superclass check passes, virtual items are refused with a message that is also
   * written into the row's data.
   */
  public final String isSavable() {
    String errMsg_ = super.isSavable();
    if (errMsg_ == null && getIsVirtual()) {
      errMsg_ = "该宝贝只允许虚拟大额交易平台进行相关操作,请于淘宝网后台操作!";
      DyDataInfo dataInfo = this.getRowDataVector();
      dataInfo.setErrorMessage(errMsg_);
    }
    return errMsg_;
  }

  /** 处理一般请求
   * @param updateType boolean
   * @param root Element
   * @return String
   */
  public String processNormalRsp(boolean updateType, Element root) {
    String name = root.getName();
    String message = "";
    // Reads the first item element of the reply and takes its num_iid, which gives a newly added
    // item its id.
    List<Element> le = GF.castList(Element.class, root.getChildren("item"));
    Element e = le.get(0);
    String iid = e.getChildText("num_iid");
    this.setIID(iid);
    String modified;
    // Adds take the created time and record the current title as the old title. Updates take the
    // modified time and act on the reply root name: delisting stores instock, listing stores
    // onsale, recommend add and delete switch the showcase flag, each returning a message, and a
    // plain item update records the old title.
    if (updateType) {
      modified = e.getChildText("created");
      setOldTitle(getTitle());
    }
    else {
      modified = e.getChildText("modified");
      if ("item_update_delisting_response".equals(name)) {
        setApprove_status(new SBTSelectionItem("instock", "架下").getKeyValue());
        message = "下架成功！";
      }
      else if ("item_update_listing_response".equals(name)) {
        setApprove_status(new SBTSelectionItem("onsale", "架上").getKeyValue());
        message = "上架成功！";
      }
      else if ("item_recommend_add_response".equals(name)) {
        setHas_showcase(true);
        message = "橱窗推荐成功！";
      }
      else if ("item_recommend_delete_response".equals(name)) {
        setHas_showcase(false);
        message = "取消橱窗推荐成功！";
      }
      else if ("item_update_response".equals(name)) {
        setOldTitle(getTitle());
      }
    }
    // A time accepted by GF.isBlank leaves the modified time alone; a time that fails to parse
    // stores null.
    if (!GF.isBlank(modified)) {
      setTimeModified(simpleDateFormatParse(modified));
    }
    // Any processed reply counts as the hit stat being set and clears the Taobao-changed flag.
    hitStatSet = true;
    setTaobaoPropertyChanged(false);
    return message;
  }

  /**
   * Expects yyyy-MM-dd HH:mm:ss; on ParseException the trace is printed and null returned. A new
   * formatter is made per call because SimpleDateFormat is not safe to share between threads.
   */
  private Date simpleDateFormatParse(String source) {
    Date rtn = null;
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      rtn = format.parse(source);
    }
    catch (ParseException e) {
      e.printStackTrace();
    }
    return rtn;
  }

  /**
   * Builds the File from URL.getFile, which keeps the path and any query but drops protocol and
   * host; a malformed URL prints its trace and yields null.
   */
  private File getImageFile() {
    String pic_path = this.getPic_path();
    File file = null;
    if (!GF.isBlank(pic_path)) {
      URL url = null;
      try {
        url = new URL(pic_path);
      }
      catch (MalformedURLException e2) {
        e2.printStackTrace();
      }
      if (url != null) {
        file = new File(url.getFile());
      }
    }
    return file;
  }

  /**
   * Falls back to fixed when there is no trade type or the item has no string key.
   */
  private String getTradeType() {
    SBTSelectionItem tradeType = this.getType();
    String theType_ = null;
    if (tradeType == null) {
      theType_ = "fixed";
    }
    else if (tradeType != null) {
      theType_ = tradeType.getKeyStringValue();
    }
    if (theType_ == null) {
      theType_ = "fixed";
    }
    return theType_;
  }

  /**
   * Only auction adds an increment and only bulk adds bulk_base_num; with no type it uses fixed,
   * which adds neither. Example: bulk with a 团购基数 accepted by GF.isBlank sends -1.
   */
  private void putTypeToProps(TreeMap<String, String> props) {
    SBTSelectionItem typeItem = this.getType();
    if (GF.isBlank(typeItem)) {
      String type = "fixed";
      String typeName = TBOrderParsingUtil.torderTypeMapping(type);
      typeItem = new SBTSelectionItem(type, typeName);
    }
    String increment, bulk_base;
    if ("auction".equals(typeItem.getKeyValue())) {
      increment = Amount.getDisplay(this.getIncrement());
      props.put("increment", increment);
    }
    else if ("bulk".equals(typeItem.getKeyValue())) {
      bulk_base = Integer.toString(this.getBulk_base_num());
      props.put("bulk_base_num", bulk_base);
    }
  }

  /**
   * When GF.isBlank accepts the description, a default text is sent instead, so an add always
   * carries a desc.
   */
  private void putDescToProps(TreeMap<String, String> props) {
    String theDesc_ = this.getDesc();
    if (GF.isBlank(theDesc_)) {
      theDesc_ = "该宝贝为数宝软件默认添加宝贝,请在宝贝描述处添加详细内容~!";
    }
    props.put("desc", theDesc_);
  }

  /**
   * Uses the current time when GF.isBlank accepts the stored list time.
   */
  private Date getTheListTime() {
    Date theListTime_ = this.getList_time();
    if (GF.isBlank(theListTime_)) {
      theListTime_ = Calendar.getInstance().getTime();
    }
    return theListTime_;
  }

  /**
   * These fallbacks give new for stuff status, 北京 for state and city and buyer for freight payer,
   * each used when GF.isBlank accepts the stored value. The add path always sends them; the update
   * path only when the raw getter is non-null.
   */
  private String getTheStatus() {
    String theStatus_ = getStuff_status();
    if (GF.isBlank(theStatus_)) {
      theStatus_ = "new";
    }
    return theStatus_;
  }

  private String getTheState() {
    String theState_ = this.getLocation_state();
    if (GF.isBlank(theState_)) {
      theState_ = "北京";
    }
    return theState_;
  }

  private String getTheCity() {
    String theCity_ = this.getLocation_city();
    if (GF.isBlank(theCity_)) {
      theCity_ = "北京";
    }
    return theCity_;
  }

  private String getTheFreightPayer() {
    String theFreight_payer_ = this.getFreight_payer();
    if (GF.isBlank(theFreight_payer_)) {
      theFreight_payer_ = "buyer";
    }
    return theFreight_payer_;
  }

  /**
   * A category whose name GF.isBlank accepts counts as changed; otherwise the category's own check
   * decides, given its last sync time formatted as yyyy-MM-dd HH:mm:ss.
   */
  protected boolean checkTbCategoryChanged(int cid_) {
    TBCategory tbCategory = TBCategory.findCategory(
        new TBCategoryKey(cid_));
    if (GF.isBlank(tbCategory.getName())) {
      return true;
    }
    else {
      long synTime = tbCategory.getSyncTime();
      boolean rtn = tbCategory.checkAddQualityChange(GF.convertDateLongToString(
          synTime, "yyyy-MM-dd HH:mm:ss"));
      return rtn;
    }
  }

  /**
   * Fills every field an add needs, with defaults for missing ones. num is the total held by the
   * Taobao inventory object, cid is String.valueOf of the IntegerKeyedValue itself, and a null
   * nick is sent as an empty string.
   */
  private void getItemAddParameters(String taobaoStoreNick, TreeMap<String, String> props) {
    props.put("type", this.getTradeType());
    props.put("title", this.getTitle());
    props.put("cid", String.valueOf(this.getCid()));
    String prop = this.getProps();
    props.put("props", prop);
    this.putDescToProps(props);
    props.put("num", String.valueOf(this.getTaobaoInventoryKey().getDyData().getTotalInv()));
    props.put("valid_thru", Integer.toString(getValid_thru()));
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    props.put("list_time", format.format(getTheListTime()));
    props.put("stuff_status", this.getTheStatus());
    props.put("location.state", this.getTheState());
    props.put("location.city", this.getTheCity());
    props.put("price", Amount.getDisplay(this.getPrice().floatValue()));
    this.putTypeToProps(props);
    props.put("post_fee", Amount.getDisplay(getPost_fee()));
    props.put("express_fee", Amount.getDisplay(getExpress_fee()));
    props.put("ems_fee", Amount.getDisplay(getEms_fee()));
    props.put("has_discount", String.valueOf(this.isHas_discount()));
    props.put("freight_payer", this.getTheFreightPayer());
    props.put("approve_status", this.getApproveStatusKeyValue());
    props.put("auto_repost", Boolean.toString(this.isAuto_repost()));
    props.put("has_invoice", Boolean.toString(this.isHas_invoice()));
    props.put("has_warranty", Boolean.toString(this.isHas_warranty()));
    props.put("has_showcase", Boolean.toString(this.isHas_showcase()));
    if (taobaoStoreNick == null) {
      taobaoStoreNick = "";
    }
    props.put("nick", taobaoStoreNick);
  }

  /**
   * The caller has already put the method and id. Location, stuff status and freight payer are
   * added only when their raw getters return non-null, and the price parameters only when the
   * price flag is set, so an unchanged price is not sent.
   */
  private String populateUpdateParameters(Map<String, String> props) {
    props.put("title", this.getTitle());
    props.put("valid_thru", Integer.toString(getValid_thru()));
    props.put("list_time", "2008-07-24 00:00:00");
    if (null != this.getStuff_status()) {
      props.put("stuff_status", this.getTheStatus());
    }
    if (null != this.getLocation_state()) {
      props.put("location.state", this.getTheState());
    }
    if (null != this.getLocation_city()) {
      props.put("location.city", this.getTheCity());
    }
    if (this.getType() != null && "auction".equals( (this.getType()).getKeyValue()
        )) {
      props.put("increment", Amount.getDisplay(this.getIncrement()));
    }
    else if (this.getType() != null &&
             "bulk".equals( (this.getType()).getKeyValue())) {
      props.put("bulk_base_num", Integer.toString(this.getBulk_base_num()));
    }

    props.put("post_fee", Amount.getDisplay(getPost_fee()));

    props.put("express_fee", Amount.getDisplay(getExpress_fee()));

    props.put("ems_fee", Amount.getDisplay(getEms_fee()));

    props.put("has_discount", Boolean.toString(this.isHas_discount()));

    if (null != this.getFreight_payer()) {
      props.put("freight_payer", this.getTheFreightPayer());
    }
    // The status may be held as a selection item or a plain value; a selection item contributes
    // its string key, anything else its toString.
    String approve_status;
    Object o7 = this.getApprove_status();
    if (o7 instanceof SBTSelectionItem) {
      approve_status = ( (SBTSelectionItem)o7). getKeyStringValue();
    }
    else {
      approve_status = o7.toString();
    }
    if (null !=  approve_status) {
      props.put("approve_status",  approve_status);
    }
    props.put("auto_repost", Boolean.toString(this.isAuto_repost()));
    props.put("has_invoice", Boolean.toString(this.isHas_invoice()));
    props.put("has_warranty", Boolean.toString(this.isHas_warranty()));
    props.put("has_showcase", Boolean.toString(this.isHas_showcase()));
    // outer_id is sent only when GF.isBlank rejects the seller code.
    String tbSaleCode = this.getTBSaleCodeValue();
    if (!GF.isBlank(tbSaleCode)) {
      props.put("outer_id", tbSaleCode);
    }
    if (this.getIsPriceChanged()) {
      float price_ = this.getPrice().floatValue();
      TreeMap<String, String> price_update_parameters_ =
          this.getUpdateTaobaoPrice(price_);
      props.putAll(price_update_parameters_);
    }

    return null;
  }

  /**
   * Returns null when there is no category or its id is not positive, so callers must handle a
   * missing category.
   */
  public TBCategory getTBCategory() {
    IntegerKeyedValue category_value_ = this.getCid();
    int cid_;
    if (category_value_ != null) {
      cid_ = category_value_.getKeyValue().intValue();
    }
    else {
      cid_ = -1;
    }
    TBCategory rtn;
    if (cid_ > 0) {
      rtn = TBCategory.findCategory(cid_);
    }
    else {
      rtn = null;
    }
    return rtn;
  }

  /**
   * Null when the product has no usable category.
   */
  public TBCategory.ItemPropsValueMap findItemPropsValueMapByName(String name) {
    TBCategory category_ = this.getTBCategory();
    TBCategory.ItemPropsValueMap rtn;
    if (category_ != null) {
      rtn = category_.findItemPropsValueMapByName(name);
    }
    else {
      rtn = null;
    }
    return rtn;
  }

  /**
   * Looks up the item property named 尺寸 in the product's category.
   */
  public TBCategory.ItemPropsValueMap getSizeMap() {
    TBCategory.ItemPropsValueMap rtn = this.findItemPropsValueMapByName("尺寸");
    return rtn;
  }

  /**
   * NotSavedIndicator goes on the row only when the read returns a DTObjectNull whose status is
   * false; the row color is reset whenever the read does not throw.
   */
  public DTObject parseSKUValuesFromQueue() throws Exception {
    DTObject rtn = readSKUValuesFromTaobao();
    if (rtn instanceof DTObjectNull && !((DTObjectNull)rtn).getStatus()) {
      setRowIndicator(NotSavedIndicator);
    }
    setRowColorNormal();
    return rtn;
  }

  /**
   * Reads the item's SKU fields from Taobao for this tenant, storing the results on the product
   * rather than returning them. A null reply, or an item element accepted by GF.isBlank, leaves
   * the product untouched. A Taobao error text is written into the description through setDesc,
   * which also marks the product changed for Taobao; otherwise the parsed SKU map replaces 销售属性
   * and the inventory keys are rebuilt.
   */
  public DTObject readSKUValuesFromTaobao() throws Exception {
    String iid_ = this.getIID();
    String nick_ = this.getStoreNick();
    TbClientComm tbclientComm_ = new TbClientComm(nick_);
    TBProductFunc.TbReturnedBaobeiInfoStruct info_ = TBProductFunc.
        readFromTaobaoByItemWrapper(SBTCtapi.getTenant_id(), nick_, iid_,
                                    tbclientComm_,
                                    TBProductFunc.getTBProductSkuFields());
    if (info_ == null || GF.isBlank(info_.itemElement)){
      return null;
    }
    if (!CSF.isBlank(info_.errMsg)) {
      this.setDesc(info_.errMsg);
      return null;
    }
    else {
      TaobaoSkuMap skusMap_ = new TaobaoSkuMap(SBTCtapi.getTenant_id(), iid_, info_.itemElement);
      String err_ = skusMap_.parse();
      // SKU parse errors are shown only outside the DRP system, and the map is stored even when
      // parsing reported an error.
      if (!GF.isBlank(err_) && !SBTCtapi.isDrpSystem()) {
        setErrorMessage(err_);
      }
      initPropertyValue("销售属性", skusMap_);
      initInventory();
      return null;
    }
  }

  /**
   * Sets the real inventory key when the store is known, then points 淘宝库存 at a key for this id and
   * nick, first filling that inventory from the SKU map when one is present.
   */
  private void initInventory() {
    initRealInventory(getIID());
    TBInvKey tbInvKey = new TBInvKey(getIID(), getStoreNick());
    TaobaoSkuMap tbSkuMap_ = (TaobaoSkuMap) getPropertyValue("销售属性");
    if (tbSkuMap_ != null) {
      TaobaoInventory tbInventory_ = (TaobaoInventory) tbInvKey.getDyData();
      tbInventory_.parseInvFromSku(tbSkuMap_);
    }
    initPropertyValue("淘宝库存", tbInvKey);
  }

  public TBProductKey getKey() {
    return (TBProductKey)super.getKey();
  }

  /**
   * Unlike initInventory, this reuses a cached inventory or creates and caches a new one, and
   * parses the SKU map only when that inventory is not yet data-ready. Without a SKU map it logs
   * an exception and sets nothing.
   */
  public void initTaobaoInventory() {
    Object sku_ = this.getPropertyValue("销售属性");
    if (sku_ instanceof TaobaoSkuMap) {
      TaobaoSkuMap skusMap_ = (TaobaoSkuMap) sku_;
      TBInvKey tbInvKey = new TBInvKey(getIID(), getStoreNick());
      initPropertyValue("淘宝库存", tbInvKey);
      boolean isInvInCache_ = TaobaoInventory.DUMMY.
          isObjInCacheByKey(tbInvKey);
      TaobaoInventory tbInventory;
      if (isInvInCache_) {
        tbInventory =  (TaobaoInventory) TaobaoInventory.DUMMY.
            findObjectFromLocalCache(tbInvKey);
      }
      else {
        tbInventory = new TaobaoInventory(this);
        tbInventory.addToCache();
      }
      if (!tbInventory.isDataReady()) {
        tbInventory.parseInvFromSku(skusMap_);
      }
    }
    else {
      Exception e = new Exception("宝贝" + this.getIID() +
                                  "没有SKU，无法初始化淘宝库存.");
      GF.logMesg(e);
    }
  }

  /**
   * Double-checked on this instance, so only one thread at a time runs the Taobao read while the
   * map is missing. Any exception from the read is logged and the method returns whatever the
   * property then holds, possibly null.
   */
  public TaobaoSkuMap getSkuMap() {
    TaobaoSkuMap rtn_ = (TaobaoSkuMap) getPropertyValue("销售属性");
    if (rtn_ == null) {
      try {
        synchronized (this) {
          rtn_ = (TaobaoSkuMap) getPropertyValue("销售属性");
          if (rtn_ == null) {
            readSKUValuesFromTaobao();
            rtn_ = (TaobaoSkuMap) getPropertyValue("销售属性");
          }
        }
      }
      catch (Exception e){
        GF.logMesg(e);
      }
    }
    return rtn_;
  }

  /**
   * After the superclass bookkeeping the sync status text is set to 保存成功.
   */
  public void setSucceedSaving() {
    super.setSucceedSaving();
    setSyncStatus("保存成功");
  }

  public final static String IS_READING_MESSAGE = "<正在从淘宝网读描述 >";
  public final static String MAPPING_ERROR = "关联错误";
  public final static String TBPROD_CACHE_IID = "TBPROD_CACHE_IID";
  public final static String ONTO_SHALF_SUCCESS = "上架成功！";
  public final static String OFF_SHALF_SUCCESS = "下架成功！";

  /**
   * Matches a "<" followed by one character from the bracket set (the class holds those letters
   * and parentheses, not the words IMG or img), then a run without "<" containing
   * TBCrmMainServlet, up to the next ">". getDescDisplay strips matches and initDescFromDoc uses
   * the pattern to find the tag that getHitStatImgUrl builds.
   */
  public final static String HIT_STAT_REGEX =
      "<[(IMG)(img)][^<]*TBCrmMainServlet[^>]*>";
  public final static Pattern HIT_STAT_PATTERN = Pattern.compile(HIT_STAT_REGEX);

  /**
   * Resolves the store nick from the id first, which may call the server, then finds or creates
   * the product under that key.
   */
  public static TBProduct findTBProductByIID(String iid_) {
    String tbStoreNick_ = getTaobaoStoreNickByTaobaoIID(iid_);
    return findTBProductByIID(iid_, tbStoreNick_);
  }
  public static TBProduct findTBProductByIID(String iid_, String taobaoStoreNick_) {
    TBProductKey theKey_ = new TBProductKey(Long.parseLong(iid_), taobaoStoreNick_);
    TBProduct rtn = findTBProductByTBProductKey(theKey_);
    return rtn;
  }

  /**
   * Checks the local cache without locking. On a miss, a lock per key and lookup name serializes
   * creation, and memory is checked again under it so two threads do not create two products for
   * one key. A created product holds only id and nick until read. The default product number is
   * applied after every local-cache miss, also for a product found in memory.
   */
  public static TBProduct findTBProductByTBProductKey(TBProductKey theKey_) {
    TBProduct dummy_ = getTBProductDUMMY();
    TBProduct rtn = (TBProduct) dummy_.findObjectFromLocalCache(theKey_);
    if (rtn == null) {
      Lock lock_ = LockManager.getLockPerInstanceAndCategory(theKey_, "findTBProductByIID");
      synchronized(lock_) {
        rtn = (TBProduct) dummy_.findObjectFromMemory(theKey_);
        if (rtn == null) {
          rtn = new TBProduct(theKey_);
          String iid_ = String.valueOf(theKey_.getIID());
          String taobaoStoreNick_ = theKey_.getTaobaoStoreNick();
          rtn.setIID(iid_);
          rtn.setStoreNick(taobaoStoreNick_);
          rtn.addToCache();
        }
      }
      rtn.setDefaultProductNo();
    }
    return rtn;
  }

  /**
   * Returns whether the product number changed: true when a new user-number object is installed,
   * otherwise the negation of GF.isSameObject on the old and default values.
   */
  private boolean setDefaultProductNo() {
    String default_usr_no = TBProductUserNo.getDefaultProductNo(this);
    DyDataUserNo ursno = getUserNo();
    boolean rtn;
    TBProductUserNo prd_usrno;
    if (! (ursno instanceof TBProductUserNo)) {
      prd_usrno = new TBProductUserNo(getIID(), default_usr_no);
      initProduct_no(prd_usrno);
      rtn = true;
    }
    else {
      prd_usrno = (TBProductUserNo) ursno;
      String old_prd_no = prd_usrno.getValue();
      prd_usrno.setValue(default_usr_no);
      rtn = ! GF.isSameObject(old_prd_no, default_usr_no);
    }
    return rtn;
  }

  /**
   * Looks only in the local cache and never creates a product, returning null on a miss; the key
   * is built from the id string, whereas findTBProductByIID parses it to a long first.
   */
  public static TBProduct findTBProductByIIDFromLocalCache(String iid_, String taobaoStoreNick_) {
    TBProductKey theKey_ = new TBProductKey(iid_, taobaoStoreNick_);
    TBProduct rtn = (TBProduct) TBProduct.getTBProductDUMMY().findObjectFromLocalCache(theKey_);
    return rtn;
  }

  protected TBProductUserNo makeNewDyDataUserNo(String usrno) {
    TBProductUserNo rtn = new TBProductUserNo(this.getIID(), usrno);
    return rtn;
  }

  /**
   * When GF.isBlank accepts num_iid and the key's id is positive, the key's id is used and stored
   * through setPropertyValue, which raises the Taobao-changed flag. The DUMMY key's Long.MIN_VALUE
   * is never copied.
   */
  public String getIID() {
    String rtn_ = this.getPropertyStringValue("num_iid");
    if (GF.isBlank(rtn_)) {
      long iid_value_ = this.getKey().getIID();
      if (iid_value_ > 0) {
        rtn_ = String.valueOf(iid_value_);
        this.setPropertyValue("num_iid", rtn_);
      }
    }
    return rtn_;
  }

  /**
   * Uses initPropertyValue, so setting the id does not mark the product changed for Taobao.
   */
  public void setIID(String iid) {
    initPropertyValue("num_iid", iid);
  }

  public String getIsSelected() {
    return this.getPropertyStringValue("选择");
  }

  public void setIsSelected(String isSelected) {
    setPropertyValue("选择", isSelected);
  }

  public void initProduct_no(Serializable productno_) {
    initPropertyValue(this.getUserNoTitle(), productno_);
  }

  public String getProductNo() {
    return getUserNo().getValue();
  }

  /**
   * Reuses a link key already stored; otherwise builds one from a plain Key's value, from
   * Key.getNextKey() when GF.isBlank accepts the value, or from the value parsed as a long, so
   * "42" gives 42. It is stored so later calls return the same key.
   */
  public DyTbProductLinkKey getTBProductLinkKey() {
    Object key_obj_ = this.getPropertyValue("KEY_COLUMN_NAME");
    if (key_obj_ instanceof DyTbProductLinkKey) {
      return (DyTbProductLinkKey) key_obj_;
    }
    long keyvalue_;

    if (key_obj_ instanceof Key) {
      keyvalue_ = ( (Key) key_obj_).getValue();
    }
    else if (GF.isBlank(key_obj_)) {
      keyvalue_ = Key.getNextKey();
    }
    else {
      keyvalue_ = Long.parseLong(String.valueOf(key_obj_));
    }
    DyTbProductLinkKey rtn_ = new DyTbProductLinkKey(keyvalue_);
    this.initPropertyValue("KEY_COLUMN_NAME", rtn_);
    return rtn_;
  }

  /**
   * Built once from the SKU map's color entries under a per-instance lock and cached until
   * setTaobaoSkuMap clears it. Each entry's id and name are mapped to a TbColorString code id; the
   * property name comes from the row alias when there is one.
   */
  public TaobaoSkuUtil.TbProductColorSet getColors() {
    if (this.colors == null) {
      Lock lock_ = LockManager.getLockPerInstanceAndCategory(this, "getColors");
      synchronized(lock_) {
        if (this.colors == null) {
          TaobaoSkuMap sku_map_ = getSkuMap();
          CodedPairSkuAndCodeStringMap colorSkus_ =
              sku_map_.getColorSku();
          TaobaoSkuUtil.TbProductColorSet colors = new TaobaoSkuUtil.TbProductColorSet(colorSkus_.size());
          SbtAlias rowPropAlias_ =
              sku_map_.getRow_property_alias();
          if (rowPropAlias_ != null) {
            colors.setProperty_name(rowPropAlias_.getIdentifier());
          }
          List<TBSkuCodeString> colorList_ = colorSkus_.toList();
          for (int i = 0; i < colorList_.size(); i++) {
            TBSkuCodeString sku_code_string_ = colorList_.get(i);
            // sku_id must be a numeric string. A non-numeric id throws NumberFormatException here
            // while the lock is held, and colors stays null.
            long sku_id_ = Long.parseLong(sku_code_string_.sku_id);
            TaobaoSkuUtil.TbColorString tbColorString_ = TaobaoSkuUtil.TbColorString.
                findTbColorString(sku_id_, sku_code_string_.name);
            colors.add(tbColorString_.getCodeid());
          }
          // An empty color list still yields one placeholder entry, Long.MIN_VALUE, with an empty
          // property name, so callers always get at least one color; real entries are sorted with
          // TbColorComparator.
          if (colors.size() == 0) {
            colors.add( new Long(Long.MIN_VALUE));
            colors.setProperty_name("");
          }
          else {
            Collections.sort(colors, new TaobaoSkuUtil.TbColorComparator());
          }
          colors.trimToSize();
          this.colors = colors;
        }
      }
    }
    return colors;
  }

  /**
   * Mirrors getColors for sizes, using the column alias and TbSizeComparator, with Long.MIN_VALUE
   * + 1 as the placeholder. A non-numeric sku_id throws here too and leaves sizes null.
   */
  public TaobaoSkuUtil.TbProductSizeSet getSizes() {
    if (this.sizes == null) {
      Lock lock_ = LockManager.getLockPerInstanceAndCategory(this, "getSizes");
      synchronized(lock_) {
        if (this.sizes == null) {
          TaobaoSkuMap sku_map_ = getSkuMap();
          CodedPairSkuAndCodeStringMap sizeSkus_ =
              sku_map_.getSizeSku();
          TaobaoSkuUtil.TbProductSizeSet sizes = new TaobaoSkuUtil.TbProductSizeSet(sizeSkus_.size());
          SbtAlias colPropAlias_ =
              sku_map_.getColumn_property_alias();
          if (colPropAlias_ != null) {
            sizes.setProperty_name(colPropAlias_.getIdentifier());
          }
          List<TBSkuCodeString> sizeList_ = sizeSkus_.toList();
          for (int i = 0; i < sizeList_.size(); i++) {
            TBSkuCodeString sku_code_string_ = sizeList_.get(i);
            long sku_id_ = Long.parseLong(sku_code_string_.sku_id);
            TaobaoSkuUtil.TbSizeString tbSizeString_ = TaobaoSkuUtil.TbSizeString.
                findTbSizeString(sku_id_, sku_code_string_.name);
            sizes.add(tbSizeString_.getCodeid());
          }
          if (sizes.size() == 0) {
            sizes.add( new Long(Long.MIN_VALUE + 1));
            sizes.setProperty_name("");
          }
          else {
            Collections.sort(sizes, new TaobaoSkuUtil.TbSizeComparator());
          }
          sizes.trimToSize();
          this.sizes = sizes;
        }
      }
    }
    return sizes;
  }

  /**
   * Reads the URL from the async image that the 宝贝图片 key resolves to, and returns an empty string
   * when there is no image.
   */
  public String getPic_path() {
    String rtn;
    AsynchImage asynchImage = getAsychImage();
    if (asynchImage != null) {
      rtn = asynchImage.getImageUrl();
    }
    else {
      rtn = "";
    }
    return rtn;
  }

  /**
   * A path accepted by GF.isBlank clears the image; any other value becomes a new ImageKey. Both
   * cases go through initPropertyValue.
   */
  public void setPic_path(String pic_path) {
    ImageKey theImage;
    if (!GF.isBlank(pic_path)) {
      theImage = new ImageKey(pic_path);
    }
    else {
      theImage = null;
    }
    this.initImage(theImage);
  }

  public void initImage(ImageKey imgKey) {
    initPropertyValue("宝贝图片", imgKey);
  }

  public String getTitle() {
    return getPropertyStringValue("宝贝标题");
  }

  public void setTitle(String title) {
    setPropertyValue("宝贝标题", title);
  }

  public IntegerKeyedValue getCid() {
    IntegerKeyedValue rtn = (IntegerKeyedValue) getPropertyValue("宝贝类目");
    return rtn;
  }

  public void setCid(IntegerKeyedValue cid) {
    setPropertyValue("宝贝类目", cid);
  }

  public Date getDelist_time() {
    return getPropertySBTDateValue("下架时间");
  }

  public void setDelist_time(SBTDate delist_time) {
    setPropertyValue("下架时间", delist_time);
  }

  /**
   * A stored 0 counts as unset: 0.0 gives 6.0, while 8.5 stays 8.5.
   */
  public float getPost_fee() {
    float post_fee = this.getPropertyFloatValue("平邮费用");
    if (post_fee == 0.0F) {
      post_fee = 6.0F;
    }
    return post_fee;
  }

  public void setPost_fee(float post_fee) {
    setPropertyValue("平邮费用", post_fee);
  }

  /**
   * Lazily creates a zero Amount. Since that goes through setPropertyValue, the first call on a
   * product without a price marks it changed for Taobao.
   */
  public Amount getPrice() {
    Amount rtn = getPropertyAmountValue("价格");
    if (rtn == null) {
      rtn = new Amount(0.0F);
      this.setPropertyValue("价格", rtn);
    }
    return rtn;
  }

  /**
   * Changes the stored Amount in place rather than replacing the property. setPropertyValue is not
   * called, so the Taobao-changed flag is not set by this; a different price sets the price flag,
   * so the update sends it.
   */
  public void setPrice(float price) {
    Amount oldPrice = getPrice();
    if (oldPrice != null) {
    setIsPriceChanged(getIsPriceChanged() || oldPrice.floatValue() != price);
    oldPrice.setValue(price);
    }
  }

  public Date getList_time() {
    return getPropertySBTDateValue("上架时间");
  }

  public void setList_time(SBTDate list_time) {
    setPropertyValue("上架时间", list_time);
  }

  /**
   * Same zero-means-unset rule as getPost_fee, defaulting to 10.0.
   */
  public float getExpress_fee() {
    float express_fee = getPropertyFloatValue("快递费用");
    if (express_fee == 0.0F) {
      express_fee = 10.0F;
    }
    return express_fee;
  }

  public void setExpress_fee(float express_fee) {
    setPropertyValue("快递费用", express_fee);
  }

  /**
   * Same zero-means-unset rule, defaulting to 20.0.
   */
  public float getEms_fee() {
    float ems_fee = getPropertyFloatValue("EMS费用");
    if (ems_fee == 0.0F) {
      ems_fee = 20.0F;
    }
    return ems_fee;
  }

  public void setEms_fee(float ems_fee) {
    setPropertyValue("EMS费用", ems_fee);
  }

  public String getStoreNick() {
    String rtn = getPropertyStringValue("店面名称");
    return rtn;
  }

  public void setStoreNick(String nick) {
    this.initPropertyValue("店面名称", nick);
  }

  public SBTSelectionItem getType() {
    return (SBTSelectionItem) getPropertyValue("交易类型");
  }

  public void setType(SBTSelectionItem type) {
    setPropertyValue("交易类型", type);
  }

  /**
   * Never returns null: a missing 类目属性 reads as an empty string, and setProps stores null as an
   * empty string.
   */
  public String getProps() {
    String props = getPropertyStringValue("类目属性");
    if (props == null) {
      props = "";
    }
    return props;
  }

  public void setProps(String props) {
    if (props == null) {
      props = "";
    }
    setPropertyValue("类目属性", props);
  }

  private String getDesc() {
    return getPropertyStringValue("商品描述");
  }

  /**
   * For display, removes every HIT_STAT_REGEX match from the description; the stored value keeps
   * the tag.
   */
  public String getDescDisplay() {
    String desc = getPropertyStringValue("商品描述");
    if (desc != null) {
      desc = desc.replaceAll(HIT_STAT_REGEX, "");
    }
    else {
      desc = "";
    }
    return desc;
  }

  public void setDesc(String desc) {
    setPropertyValue("商品描述", desc);
  }

  /**
   * Builds the IMG tag that HIT_STAT_REGEX later matches, embedding the tenant id and item id
   * after the PRODUCTCLICK action.
   */
  public static String getHitStatImgUrl(String iid) {
    StringBuilder sb = new StringBuilder();
    sb.append("<IMG src=\"http://www.stats-host.example/TBCrmMainServlet?SBTService=action=").
        append("PRODUCTCLICK").
        append("SBT_ANDtenantID=");
    sb.append(TenantConstants.getInstance().getTenant_id()).append("SBT_ANDiid=").append(
        iid).
        append("\" border=0>");
    return sb.toString();
  }

  /**
   * Returns the selection item's key as a String, or an empty string when GF.isBlank accepts the
   * item; a key of another type makes the cast throw.
   */
  public String getStuff_status() {
    String rtn = "";
    Object propertyValue = getPropertyValue("宝贝类型");
    SBTSelectionItem object_ = (SBTSelectionItem)  propertyValue;
    if (!GF.isBlank(object_)) {
      rtn = (String) object_.getKeyValue();
    }
    return rtn;
  }

  public void setStuff_status(SBTSelectionItem stuff_status) {
    setPropertyValue("宝贝类型", stuff_status);
  }

  public String getLocation_state() {
    return getPropertyStringValue("省");
  }

  public void setLocation_state(String location_state) {
    setPropertyValue("省", location_state);
  }

  public String getLocation_city() {
    return getPropertyStringValue("市");
  }

  public void setLocation_city(String location_city) {
    setPropertyValue("市", location_city);
  }

  public String getFreight_payer() {
    String rtn = "";
    SBTSelectionItem object_ = (SBTSelectionItem)getPropertyValue("运费承担方");
    if (!GF.isBlank(object_)) {
      rtn = (String) object_.getKeyValue();
    }
    return rtn;
  }

  public void setFreight_payer(SBTSelectionItem freight_payer) {
    setPropertyValue("运费承担方", freight_payer);
  }

  /**
   * A value that is not a SBTSelectionItem, null included, reads as onsale.
   */
  public String getApproveStatusKeyValue() {
    Object approveStatus_ = getPropertyValue("商品状态");
    String rtn;
    if (approveStatus_ instanceof SBTSelectionItem) {
      rtn = ((SBTSelectionItem)approveStatus_).getKeyStringValue();
    }
    else {
      rtn = "onsale";
    }
    return rtn;
  }

  public Object getApprove_status() {
    Object approveStatus_ = getPropertyValue("商品状态");
    return approveStatus_;
  }

  /**
   * Wraps the raw key in a selection item with its display text and stores it through
   * setPropertyValue, so changing the status marks the product for Taobao.
   */
  public void setApprove_status(Serializable approveStatusKeyValue_) {
    SBTSelectionItem approveStatusValue_ = convertApproveStatus(
        approveStatusKeyValue_);
    setPropertyValue("商品状态", approveStatusValue_);
  }

  /**
   * Only the exact key onsale displays as 架上; every other key, such as instock, displays as 架下.
   * The key must not be null.
   */
  private SBTSelectionItem convertApproveStatus(Serializable approveStatusKeyValue_) {
    SBTSelectionItem approveStatusValue_;
    String approve_display;
    if (approveStatusKeyValue_.equals("onsale")) {
      approve_display = "架上";
    }
    else {
      approve_display = "架下";
    }
    approveStatusValue_ = new SBTSelectionItem(approveStatusKeyValue_,
                                                     approve_display);
    return approveStatusValue_;
  }

  /**
   * Parses the property's text with Boolean.parseBoolean, so only a case-insensitive true counts;
   * any other text gives false.
   */
  public boolean isHas_discount() {
    boolean rtn = false;
    Object obj = getPropertyValue("会员折扣");
    if (!GF.isBlank(obj)) {
      rtn = Boolean.parseBoolean(obj.toString());
    }
    return rtn;
  }

  public void setHas_discount(boolean has_discount) {
    setPropertyValue("会员折扣", has_discount);
  }

  /**
   * Invoice, warranty and auto repost are selection items whose string key is turned into a
   * boolean by procBooleanValue.
   */
  public boolean isHas_invoice() {
    SBTSelectionItem obj_ = (SBTSelectionItem) getPropertyValue("发票");
    return procBooleanValue(obj_);
  }

  public void setHas_invoice(SBTSelectionItem has_invoice) {
    setPropertyValue("发票", has_invoice);
  }

  public boolean isHas_warranty() {
    SBTSelectionItem obj_ = (SBTSelectionItem) getPropertyValue("保修");
    return procBooleanValue(obj_);
  }

  public void setHas_warranty(SBTSelectionItem has_warranty) {
    setPropertyValue("保修", has_warranty);
  }

  /**
   * Works like isHas_discount on the boolean value read from 橱窗推荐.
   */
  public boolean isHas_showcase() {
    boolean rtn = false;
    Object obj =  getPropertyBooleanValue("橱窗推荐");
    if (!GF.isBlank(obj)) {
      rtn = Boolean.parseBoolean(obj.toString());
    }
    return rtn;
  }

  public void setHas_showcase(boolean has_showcase) {
    setPropertyValue("橱窗推荐", has_showcase);
  }

  public boolean isAuto_repost() {
    SBTSelectionItem obj = (SBTSelectionItem) getPropertyValue("自动重发");
    return procBooleanValue(obj);
  }

  public void setAuto_repost(SBTSelectionItem auto_repost) {
    setPropertyValue("自动重发", auto_repost);
  }

  public float getIncrement() {
    return this.getPropertyFloatValue("加价幅度");
  }

  public void setIncrement(float increment) {
    setPropertyValue("加价幅度", increment);
  }

  /**
   * Returns -1 when GF.isBlank accepts the value; otherwise parses its text, so "20" gives 20 and
   * non-numeric text throws NumberFormatException.
   */
  public int getBulk_base_num() {
    Object bulk_num = this.getPropertyValue("团购基数");
    int rtn;
    if (GF.isBlank(bulk_num)) {
      rtn = -1;
    }
    else {
      rtn = Integer.parseInt(bulk_num.toString());
    }
    return rtn;
  }

  public void setBulk_base_num(int bulk_base_num) {
    setPropertyValue("团购基数", bulk_base_num);
  }

  /**
   * Defaults to 7 when GF.isBlank accepts the item; otherwise the key must be an Integer, as
   * initValidThruFromDoc stores it.
   */
  public int getValid_thru() {
    SBTSelectionItem item = (SBTSelectionItem) this.getPropertyValue("有效期");
    int value;
    if (GF.isBlank(item)) {
      value = 7;
    }
    else {
      value = ( (Integer) item.getKeyValue()).intValue();
    }
    return value;
  }

  public void setValid_thru(SBTSelectionItem valid_thru) {
    setPropertyValue("有效期", valid_thru);
  }

  public int getSeller_cids() {
    return getPropertyIntegerValue("卖家店铺内商品类目列表");
  }

  public void setSeller_cids(int seller_cids) {
    setPropertyValue("卖家店铺内商品类目列表", seller_cids);
  }

  /**
   * Text accepted by GF.isBlank means not virtual; otherwise Boolean.parseBoolean decides.
   */
  public boolean getIsVirtual() {
    String isVirtualStr = getPropertyStringValue("是否是虚拟商品");
    return GF.isBlank(isVirtualStr) ? false : Boolean.parseBoolean(isVirtualStr);
  }

  public void setTaobaoInventory(TBInvKey tbInvKey_){
    initPropertyValue("淘宝库存", tbInvKey_);
  }

  /**
   * Lazily creates and stores the inventory key from id and nick; the result stays null only while
   * getIID returns null.
   */
  public TBInvKey getTaobaoInventoryKey() {
    TBInvKey tbInvKey_ = (TBInvKey) this.getPropertyValue("淘宝库存");
    if (tbInvKey_ == null) {
      String iid_ = this.getIID();
      if (iid_ != null) {
        tbInvKey_ = new TBInvKey(iid_, getStoreNick());
        setTaobaoInventory(tbInvKey_);
      }
    }
    return tbInvKey_;
  }

  public boolean isHitStatSet() {
    return hitStatSet;
  }

  /**
   * Needs an id. Sends only the current description in a taobao.item.update and, on success,
   * restores the Taobao-changed flag to its value before the call, because both setDesc, through
   * setPropertyValue, and processNormalRsp change it. processNormalRsp also sets hitStatSet, so
   * later calls return at once.
   */
  public boolean validateHitStat(TbClientComm theComm_) {
    if (GF.isBlank(getIID())) {
      return false;
    }
    if (isHitStatSet()) {
      return true;
    }
    boolean oldTaobaoPropertyChanged = taobaoPropertyChanged;
    setDesc( getPropertyStringValue("商品描述"));
    StringBuilder sb = new StringBuilder("&");
    sb.append("method").append("=").append("taobao.item.update");
    sb.append("&").append("num_iid").append("=").append(this.getIID());
    HashMap<String, String> queryStr = GF.getPropsFromQueryString(sb.toString());
    TreeMap<String, String> props = new TreeMap<String, String>(queryStr);
    props.put("desc", this.getDesc());

    boolean rtn = update(theComm_, props, false);
    if (rtn) {
      taobaoPropertyChanged = oldTaobaoPropertyChanged;
    }
    return rtn;
  }

  /**
   * Returns a CSTObject stamped with the server time when the read succeeds, and null after
   * logging when it throws.
   */
  public CSTObject refreshFromTaobao(boolean must) {
    try {
      String iid = this.getIID();
      CSTObject cst = null;
      boolean sucesses = this.readFromTaoBaoByIID(iid, false);
      if (sucesses) {
        cst = new CSTObject();
        cst.setTimeStamp(SBTCtapi.getCurrentServerTimeMillis());
        updateSyncTiemApproximate();
        setIsPriceChanged(false);
      }
      return cst;
    } catch(Exception e){
      GF.logMesg(e);
      return null;
    }
  }

  /**
   * Loads from the server; when the SKU map is still missing, getSkuMap first tries a direct
   * Taobao read and, if that leaves it empty, an SKU parse is queued on the new-thread queue. The
   * product is then cached, and true is returned whenever nothing throws.
   */
  public boolean readFromTaoBaoByIID(String iid_, boolean fastMode)
      throws Exception {
    this.setIID(iid_);
    readFromServer();
    if (getSkuMap() == null) {
      parseSKUValuesWrapper(true);
    }
    addToCache();
    boolean rtn = true;
    return rtn;
  }

  /**
   * false uses the same-thread queue and true the new-thread queue; only the key is queued.
   */
  private void parseSKUValuesWrapper(boolean fastMode) throws Exception {
    if (!fastMode) {
      TBProductParseSKUQueue.TheSameThreadInstance.add(getKey());
    }
    else {
      TBProductParseSKUQueue.TheNewThreadInstance.add(getKey());
    }
  }

  /**
   * num_iid or 自动生成 switch to the default number and set the static TBProductUserNo.AUTO_GEN_FLAG,
   * which is shared by all products; any other name copies that property's text, or an empty
   * string when missing, into the product number. Returns whether the number changed, as the
   * called setter reports it.
   */
  public final boolean resetProductNoByPredefinedSetting(String prd_no_generator,
      boolean isEditMode) {
    boolean rtn;
    if (prd_no_generator.equals("num_iid") || prd_no_generator.equals("自动生成")) {
      TBProductUserNo.AUTO_GEN_FLAG = true;
      rtn = this.setDefaultProductNo();
    }
    else {
      String value = this.getPropertyStringValue(prd_no_generator);
      if (value == null) {
        value = "";
      }
      rtn = this.setProductNo(value);
    }
    return rtn;
  }

  /**
   * The cached image is evicted along with the product.
   */
  public void removeFromMemoryCache() {
    AsynchImage asynchImage = this.getAsychImage();
    if (asynchImage != null) {
      asynchImage.removeFromMemoryCache();
    }
    super.removeFromMemoryCache();
  }

  public boolean isSavableToFile() {
    return true;
  }

  /**
   * Installs a new user-number object for this id when none of the right type exists, then returns
   * what its setValue reports.
   */
  public boolean setProductNo(String product_no_) {
    Object prd_no = this.getUserNo();
    TBProductUserNo tbPrdUsrNo;
    if (prd_no instanceof TBProductUserNo) {
      tbPrdUsrNo = (TBProductUserNo) prd_no;
    }
    else {
      tbPrdUsrNo = new TBProductUserNo(getIID());
      initProduct_no(tbPrdUsrNo);
    }
    boolean rtn = tbPrdUsrNo.setValue(product_no_);
    return rtn;
  }

  /**
   * Returns an empty string for a missing value, as getTBSaleCodeValue does, so callers need no
   * null check.
   */
  public String getTBPrdNoValue() {
    String rtn = this.getPropertyStringValue("淘宝货号");
    if (rtn == null) {
      rtn = "";
    }
    return rtn;
  }

  public void setTBPrdNoValue(String tbPrdNoValue) {
    this.setPropertyValue("淘宝货号", tbPrdNoValue);
  }

  public String getTBSaleCodeValue() {
    String rtn = this.getPropertyStringValue("商家编码");
    if (rtn == null) {
      rtn = "";
    }
    return rtn;
  }

  public void setTBSaleCodeValue(String tbSaleCodeValue) {
    this.setPropertyValue("商家编码", tbSaleCodeValue);
  }

  public TBProductParsingUtil.TaobaoProductNo getTaobaoProductNo() {
    return taobaoProductNo;
  }

  public String getSyncErrorMessage() {
    String rtn_ = super.getSyncErrorMessage();
    if (GF.isBlank(rtn_)) {

    }
    return rtn_;
  }

  /**
   * Sets the title and the old title together from the reply, so getOldTitle matches the loaded
   * title.
   */
  public String initTBProdctTitle(Element serverE) {
    String title = serverE.getChildText("title");
    this.initPropertyValue("宝贝标题", title);
    setOldTitle(title);
    return title;
  }

  /**
   * Groups key:value entries separated by ";" by the text before the first ":", keeping each whole
   * entry. Example: "a:1;a:2;b:3" gives a → [a:1, a:2] and b → [b:3]. Entries without ":" are
   * logged and skipped, and a null input gives an empty map.
   */
  public static HashMap<String,ArrayList<String>> selectedValueSplitToMap(String selectValue) {
    HashMap<String,ArrayList<String>> rtn = new HashMap<String,ArrayList<String>>();
    if (selectValue != null) {
      String [] valueArray = selectValue.split(";");
      for (String value : valueArray) {
        if (!GF.isBlank(value)) {
          int index_ = value.indexOf(":");
          if (index_ < 0) {
            Exception e = new Exception("\"" + value + "\"" + "中没有包含分隔符:");
            GF.logMesg(e);
          }
          else {
            String key = value.substring(0, index_);
            ArrayList<String> list = rtn.get(key);
            if (list == null) {
              list = new ArrayList<String>();
            }
            list.add(value);
            rtn.put(key, list);
          }
        }
      }
    }
    return rtn;
  }

  /**
   * Sets the real inventory key only when a company record exists for the store nick; the id must
   * then parse as a long.
   */
  public void initRealInventory(String iid) {
    DyUsersCompany taobaoStoreDist_ = DyUsersCompany.findByCompanyName(getStoreNick());
    if (taobaoStoreDist_ != null) {
      BaobeiRealInvKey invKey_ = BaobeiRealInvKey.makeNewKey(Long.parseLong(iid));
      invKey_.setTBSToreNick(getStoreNick());
      initPropertyValue("实际库存", invKey_);
    }
  }

  private void initPropsValue(Element serverE) {
    String props = serverE.getChildText("props");
    this.initPropertyValue("类目属性", props);
  }

  /**
   * Boolean.parseBoolean turns a missing has_invoice child into false, which displays as 无.
   */
  private void initHasInvoiceFromDoc(Element serverE) {
    String display = "";
    boolean has_invoice = Boolean.parseBoolean(serverE.getChildText("has_invoice"));
    if (has_invoice) {
      display = "有";
    }
    else {
      display = "无";
    }
    SBTSelectionItem theItem = new SBTSelectionItem(has_invoice, display);
    initPropertyValue("发票", theItem);
  }

  private void initHasWarrantyFromDoc(Element serverE) {
    boolean has_warranty = Boolean.parseBoolean(serverE.getChildText("has_warranty"));
    String display = "";
    if (has_warranty) {
      display = "有";
    }
    else {
      display = "无";
    }
    SBTSelectionItem theItem = new SBTSelectionItem(has_warranty, display);
    initPropertyValue("保修", theItem);
  }

  private void initAutoRepostFromDoc(Element serverE) {
    boolean auto_repost = Boolean.parseBoolean(serverE.getChildText("auto_repost"));
    String display = "";
    if (auto_repost) {
      display = "是";
    }
    else {
      display = "否";
    }
    SBTSelectionItem theItem = new SBTSelectionItem(auto_repost, display);
    initPropertyValue("自动重发", theItem);
  }

  /**
   * 7 displays as 7天 and any other number, such as 14, displays as 14天, while the item's key keeps
   * the actual number.
   */
  private void initValidThruFromDoc(Element serverE) {
    int valid_thru = GF.parseInt(serverE.getChildText("valid_thru"));
    String display = "";
    if (7 == valid_thru) {
      display = "7天";
    }
    else {
      display = "14天";
    }
    SBTSelectionItem theItem = new SBTSelectionItem(valid_thru, display);
    initPropertyValue("有效期", theItem);
  }

  private void initShowCaseFromDoc(Element serverE) {
    boolean has_showcase = Boolean.parseBoolean(serverE.getChildText("has_showcase"));
    initPropertyValue("橱窗推荐", has_showcase);
  }

  private void initHasDiscountFromDoc(Element serverE) {
    boolean has_discount = Boolean.parseBoolean(serverE.getChildText("has_discount"));
    initPropertyValue("会员折扣", has_discount);
  }

  /**
   * Each time is applied only when GF.isBlank rejects its text; a time that fails to parse stores
   * null.
   */
  private void initPrdTimeFromDoc(Element serverE) {
    String list_time_str = serverE.getChildText("list_time");
    if (!GF.isBlank(list_time_str)) {
      Date list_time = simpleDateFormatParse(list_time_str);
      initPropertyValue("上架时间", list_time);
    }

    String delist_time_str = serverE.getChildText("delist_time");
    if (!GF.isBlank(delist_time_str)) {
      Date delist_time = simpleDateFormatParse(delist_time_str);
      initPropertyValue("下架时间", delist_time);
    }

    String modified_str = serverE.getChildText("modified");
    if (!GF.isBlank(modified_str)) {
      this.setTimeModified(simpleDateFormatParse(modified_str));
    }
  }

  /**
   * With a description, it is stored and hitStatSet records whether it holds the stats tag.
   * Without one, IS_READING_MESSAGE is stored when GF.isBlank accepts the empty local text.
   */
  private void initDescFromDoc(boolean hasDesc, Element serverE) {
    String desc = "";
    if (hasDesc) {
      desc = GF.encodeToStr(serverE.getChildText("desc"));
      Matcher m = HIT_STAT_PATTERN.matcher(desc);
      hitStatSet = m.find();
      this.initPropertyValue("商品描述", desc);
    }
    else if (GF.isBlank(desc)) {
      desc = IS_READING_MESSAGE;
      this.initPropertyValue("商品描述", desc);
    }
  }

  /**
   * Writes the item's num into the Taobao inventory object's total, creating the inventory key
   * first if needed.
   */
  private void initTaobaoTotalInventory(Element serverE) {
    int num = GF.parseInt(serverE.getChildText("num"));
    ( (TaobaoInventory) this.getTaobaoInventoryKey().getDyData()).setTotal(
        num);
  }

  private void initPrdLocationFromDoc(Element serverE) {
    Element temp_location = serverE.getChild("location");
    if (temp_location != null) {
      String location_state = GF.encodeToStr(temp_location.getChildText("state"));
      this.initPropertyValue("省", location_state);
      String location_city = GF.encodeToStr(temp_location.getChildText("city"));
      this.initPropertyValue("市", location_city);
    }
  }

  /**
   * Stores the parsed price as a new Amount without touching the price flag, and returns it.
   */
  private float initPriceFromDoc(Element serverE) {
    String priceString = serverE.getChildText("price");
    float price = GF.parseFloat(priceString);
    this.initPropertyValue("价格", new Amount(price));
    return price;
  }

  private void initAsyncImageFromDoc(Element serverE) {
    String pic_path = serverE.getChildText("pic_url");
    setPic_path(pic_path);
  }

  private void initApproveStatusFromDoc(Element serverE) {
    String approve_status = GF.encodeToStr(serverE.getChildText("approve_status"));
    setApprove_status(approve_status);
  }

  /**
   * Null without an image key; otherwise the async image found for it through AsynchImage.DUMMY.
   */
  public AsynchImage getAsychImage() {
    ImageKey imgKey = (ImageKey) this.getPropertyValue("宝贝图片");
    if (imgKey == null) {
      return null;
    }
    else {
      return (AsynchImage) AsynchImage.DUMMY.findObject(imgKey);
    }
  }

  /**
   * The id is a single space, so num_iid is present; saveToTaobao chooses an add rather than an
   * update only if GF.isBlank accepts that value.
   */
  public static TBProduct getNewInstance(String taobaoStoreNick_) {
    TBProduct tb = new TBProduct();
    tb.initPropertyValue("num_iid", " ");
    tb.initPropertyValue("店面名称", taobaoStoreNick_);
    return tb;
  }

  /**
   * The key must be a TBProductKey; the nick the constructor took from it is then overwritten with
   * this instance's store nick.
   */
  public TBProduct makeNewInstance(Key key_) {
    TBProduct rtn = new TBProduct((TBProductKey) key_);
    String taobaoStoreNick_ = getStoreNick();
    rtn.setStoreNick(taobaoStoreNick_);
    return rtn;
  }

  public String getDataDescription() {
    return "宝贝";
  }

  /**
   * Applies Boolean.parseBoolean to the item's string key, giving false when GF.isBlank accepts
   * the item or its key.
   */
  private boolean procBooleanValue(SBTSelectionItem item) {
    boolean rtn = false;
    if (!GF.isBlank(item)) {
      String value_ = item.getKeyStringValue();
      if (!GF.isBlank(value_)) {
        rtn = Boolean.parseBoolean(value_);
      }
    }
    return rtn;
  }

  public SaveDataScheduler <TBProduct> makeNewSaveQueue() {
    return new SaveTBProductQueue();
  }

  public boolean existInTaobao() {
    return existInTaobao;
  }

  public void setExistInTaobao(boolean exist) {
    existInTaobao = exist;
  }

  public String getOldTitle() {
    return oldTitle;
  }

  public void setOldTitle(String oldTitle) {
    this.oldTitle = oldTitle;
  }

  public InvKey getRealInventory() {
    return (InvKey) getPropertyValue("实际库存");
  }

  /**
   * Returns null when there is no inventory key, otherwise the Taobao inventory it resolves to.
   */
  public TaobaoInventory getInventoryBean(Object tuser_id_) {
    TBInvKey tbInvKey_ = getTaobaoInventoryKey();
    if (tbInvKey_ == null) {
      return null;
    }
    else {
      return (TaobaoInventory) tbInvKey_.getDyData();
    }
  }

  public boolean hasFullInfo() {
    return hasFullInfo;
  }

  public void setHasFullInfo(boolean hasFullInfo) {
    this.hasFullInfo = hasFullInfo;
  }

  /**
   * Always includes the main price. When the SKU map has sku_properties, every SKU property is
   * given the same Amount text and the util adds per-SKU parameters under sku_prices; with two
   * SKUs and price 59.0, both SKUs get the text of Amount(59.0).
   */
  public TreeMap<String, String> getUpdateTaobaoPrice(float price) {
    TreeMap<String, String> rtn =  new TreeMap<String, String>();
    TaobaoSkuMap tbSkuMap = getSkuMap();
    TaobaoSkuMap.SkuIDKeyedValues
      sku_lists_ = tbSkuMap.get("sku_properties");
    String sku_property_name = "sku_prices";
    rtn.put("price", Amount.getDisplay(price));
    if (sku_lists_ == null || sku_lists_.size() == 0) {
      return rtn;
    }
    else {
      Amount value_ = new Amount(price);
      String[] skuProperties_ = tbSkuMap.getSkuProperties();
      HashMap<String, String> sku_props_2_value_ = new HashMap<String, String> ();
      for (int i = 0; i < skuProperties_.length; i++) {
        String sku_property = skuProperties_[i];
        String price_value_ = value_.toString();
        sku_props_2_value_.put(sku_property,price_value_);
      }

      TaobaoSkuUpdateParamUtil.parseSkuQuantitiesUpdateParameterMap(tbSkuMap,
          sku_property_name, sku_props_2_value_, rtn,
          "1");
      return rtn;
    }
  }

  /**
   * Turns the color and size ids into names, builds a single-SKU quantity update and posts it. A
   * build error is shown and nothing is sent; otherwise the comm error, or its warning when
   * GF.isBlank accepts the error, becomes the row error.
   */
  public void updateTaobaoInventory(long colorId,
                                    long sizeId,
                                    int inventory_qty) {
    TreeMap<String, String> apiParametersMap = new TreeMap<String, String>();
    TaobaoSkuMap tbSkuMap = getSkuMap();
    TaobaoSkuUtil.TbColorString tbColorString_ = TaobaoSkuUtil.getTbColorString(colorId);
    TaobaoSkuUtil.TbSizeString tbSizeString_ = TaobaoSkuUtil.getTbSizeString(sizeId);
    TaobaoSkuUtil.ColorSizeSkuValues csi = new TaobaoSkuUtil.ColorSizeSkuValues(tbColorString_.getName(),
    tbSizeString_.getName(), String.valueOf(inventory_qty));
    String err = TaobaoSkuUpdateParamUtil.parseQuantityUpdateParameterMap(tbSkuMap, csi,
        apiParametersMap, "1");
    if (err != null) {
      setErrorMessage(err);
    }
    else {
      TbClientComm theComm_ = new TbClientComm(this.getStoreNick());
      theComm_.setApiParametersMap(apiParametersMap);
      theComm_.getPostResultByHttpClient(apiParametersMap, null);
      String errMsg_ = theComm_.getErrMsg();
      if (GF.isBlank(errMsg_)) {
        errMsg_ = theComm_.getWarningMsg();
      }
      if (!GF.isBlank(errMsg_)) {
        setErrorMessage(errMsg_);
      }
    }
  }

  /**
   * Delegates the whole-item quantity update to TBProductInvUpdater and shows any error text it
   * returns.
   */
  public void updateTaobaoInventory(int inventory_qty) {
    String errMsg_ = TBProductInvUpdater.
        updateTaobaoInventory(this.getStoreNick(),
                              this.getIID(), inventory_qty);
    if (!GF.isBlank(errMsg_)) {
      setErrorMessage(errMsg_);
    }
  }

  /**
   * Builds a SKU quantity update from the id, properties and quantities, and returns the error
   * text from the post.
   */
  public String updateTaobaoSkuPropertyValues(String sku_properties,
                                     String sku_prices,
                                     String sku_quantities,
                                     String sku_outer_ids) {
    TreeMap<String,String> apiParametersMap = TaobaoSkuUpdateParamUtil.
        getSkuQuantitiesUpdateParameterMap(this.getIID(), sku_properties, sku_quantities);
    return postToTaobao(apiParametersMap);
  }

  /**
   * Any error text that GF.isBlank rejects is also set on the row before it is returned.
   */
  private String postToTaobao(TreeMap<String, String> apiParametersMap) {
    TbClientComm theComm_ = new TbClientComm(this.getStoreNick());
    String errMsg_ = TaobaoSkuUtil.postToTaobao(theComm_, apiParametersMap);
    if(!GF.isBlank(errMsg_)) {
      setErrorMessage(errMsg_);
    }
    return errMsg_;
  }

  /**
   * Logs an exception on every call; sync events cause no change here.
   */
  public void processSyncEvent(DyDataSyncEvent e_) {
    Exception e = new Exception("尚未实现方法processSyncEvent()");
    GF.logMesg(e);
  }

  public KeyAccessed.KeyAccessedInterface getProductSupplier(int tuser_id) {
    Exception e = new Exception("尚未实现方法getProductSupplier()");
    GF.logMesg(e);
    return null;
  }

  /**
   * The argument must be a DTTBproductReturned; the new product is keyed by its id and nick and
   * filled by parse, which also writes it to file.
   */
  public TBProduct getInstanceByDTProduct(DTProductInterface theDTProductInterface_) {
    DTTBproductReturned dtTBProduct_ = (DTTBproductReturned)theDTProductInterface_;
    TBProductKey tbProductKey_ = new TBProductKey(dtTBProduct_.getIID(),
        dtTBProduct_.nick);
    TBProduct rtn_ = new TBProduct(tbProductKey_);
    rtn_.parse(dtTBProduct_);
    return rtn_;
  }

  public Vector<ProductBean> searchProductsByProductNoFromServer(
                     String product_no_,
                     int return_size_,
                     ErrorMesgCarrier errorMesgCarrier_) {
    Exception e = new Exception("尚未实现方法searchProductsByProductNoFromServer()");
    GF.logMesg(e);
    return null;
  }

  /**
   * Key of the single id-to-nick map object; its file cache identifier is its cache file name.
   */
  private static class IID2NickMapCacheDataKey extends KeyByClassName {
    public static IID2NickMapCacheDataKey Instance = new IID2NickMapCacheDataKey(0L);

    private IID2NickMapCacheDataKey(long value_) {
      super("TProduct_iid2NickMapCacheData", value_);
    }

    public String getFileCahceIdentifier() {
      return getCacheFileName();
    }

    private static final long serialVersionUID = 201303091L;
  }

  /**
   * File-backed map from item id to store nick, shared through one static instance.
   */
  private static class IID2NickMapCacheData extends
                               DefaultCacheableData<ConcurrentHashMap<String, String>>{
    public static final IID2NickMapCacheData Instance;
    static {
      // On class load, reuses the copy found in the cache or else starts an empty map, and saves
      // it to file at once.
      IID2NickMapCacheData iid2NickMapWrapper_ =
          (IID2NickMapCacheData) findObjectFromCache(
          IID2NickMapCacheDataKey.Instance);
      if (iid2NickMapWrapper_ == null) {
        iid2NickMapWrapper_ = new IID2NickMapCacheData(new Key(Long.MIN_VALUE));
      }
      Instance = iid2NickMapWrapper_;
      Instance.saveToFile();
    }
    public IID2NickMapCacheData(Key key_) {
      super(key_);
      ConcurrentHashMap<String, String> iid2NickMap_ =
          new ConcurrentHashMap<String, String>();
      this.setObjectToCache(iid2NickMap_);
    }

    /**
     * Each put marks the map changed and calls saveToFile, so new pairs are written out as they
     * arrive.
     */
    public void put(String iid_, String nick_) {
      ConcurrentHashMap<String, String> iid2NickMap_ = getObjectToCache();
      iid2NickMap_.put(iid_, nick_);
      this.setChangedSinceLastSaveToFile(true);
      saveToFile();
    }

    public String getNick(String iid_) {
      ConcurrentHashMap<String, String> iid2NickMap_ = getObjectToCache();
      String nick_ = iid2NickMap_.get(iid_);
      return nick_;
    }

    protected IID2NickMapCacheData readResolve() {
      return (IID2NickMapCacheData) super.readResolve();
    }

    @Override
    public IID2NickMapCacheDataKey makeNewKey(long value_) {
      return new IID2NickMapCacheDataKey(value_);
    }

    private static final long serialVersionUID = 201304091L;
  }

  /**
   * These pricing lookups log an exception on every call and return 0 or null.
   */
  public float getWholesalesPrice(int tsales_id_, int tcustomer_id,
                                  int tdiscount_package_id_) {
    Exception e = new Exception("没有实现的方法");
    GF.logMesg(e);
    return 0F;
  }

  public float getSalesDiscount(int saleID, int customerID, int desc_id) {
    Exception e = new Exception("没有实现的方法");
    GF.logMesg(e);
    return 0F;
  }

  public ClientDiscountPrice getClientDiscount(int saleID_) {
    Exception e = new Exception("没有实现的方法");
    GF.logMesg(e);
    return null;
  }
}
