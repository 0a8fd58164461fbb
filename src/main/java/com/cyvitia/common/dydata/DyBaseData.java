/*
 * Holds the login user's shared base data as one JDOM Document, loaded whole from the server and
 * cached under the user's id. getPublicDom starts a server sync once while online. readFromServer
 * then copies the DOM of the returned object into this instance. The static helpers resolve the
 * current login user's record, either to read a named child of the document root or to replace one
 * attribute and save the record to file. refreshPublicComboBox clears the read flag, so the next
 * getPublicDom reloads.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;

import org.jdom.Document;
import org.jdom.Element;

/*
 * 登陆用户的公共基础数据，整体从服务器加载到本地，保存在publicDom中。
 */
public class DyBaseData extends DyData {

  private static final long serialVersionUID = 200608051L;

  public static DyBaseData find(DyBaseDataKey key_) {
    return (DyBaseData) dummy.findObject(key_);
  }

  public static DyBaseData find(long value_) {
    return (DyBaseData) dummy.findObject(new DyBaseDataKey(value_));
  }

  /**
   * A record key built from a long user id. getDyData resolves it through find, and getDisplay is
   * the string form of that record.
   */
  public static class DyBaseDataKey extends Key implements GetDataByKeyable<DyBaseData> {

    private static final long serialVersionUID = 20120320L;

    public DyBaseDataKey(long value) {
      super(value);
    }

    public DyBaseData getDyData() {
      return DyBaseData.find(this);
    }

    public String getDisplay() {
      return String.valueOf(getDyData());
    }
  }

  public DyBaseData(DyBaseDataKey key_) {
    super(key_);
  }

  protected Object readResolve() {
    return super.readResolve();
  }

  /**
   * Created on demand as an empty user number, so callers never get null.
   */
  public DyDataUserNo getUserNo() {
    if (userNo == null) {
      userNo = makeNewDyDataUserNo("");
    }
    return userNo;
  }

  protected DyData getNewInstance(Key key_) {
    return (DyData) super.getNewInstance(key_);
  }

  protected CSTObject readFromServer() {
    // Negative keys, such as dummy's Long.MIN_VALUE, never reach the server.
    if (getKey().getValue() < 0) {
      return null;
    }
    hasReadFromServer = true;// 避免读取服务器时引起递归
    CSTObject rtn = getBaseDataFromServer();
    DyBaseData returnData_;
    if (rtn != null) {
      // The server returns a whole DyBaseData, but only its publicDom is kept on this instance.
      returnData_ = ((DyBaseData) rtn.getReturnObject());
      setPublicDom(returnData_.publicDom);
    } else {
      returnData_ = null;
    }
    return rtn;
  }

  private CSTObject getBaseDataFromServer() {
    DyBaseData rtn_ = null;
    // The request depends on whether this is a retail or a distribution system.
    String trole_type = SBTCtapi.isRetailSystem() ? "retail" : "dist";
    String rqst_url_ = "3&trole_type=" + trole_type + "&RETURN_SIZE=3000";
    CSTObject theCSTObject = SbtHttpComm.getQueryResult(rqst_url_);
    if (theCSTObject != null) {
      rtn_ = (DyBaseData) theCSTObject.getReturnObject();
    }
    // A response without a return object counts as a failure, the same as no response.
    if (rtn_ == null) {
      return null;
    }
    return theCSTObject;
  }

  /**
   * 从服务器获取最新的登陆人员的公共资料，
   */

  public static void synchPubDomFromServer() {
    DyBaseData theBaseData_ = DyBaseData.find(new DyBaseDataKey(SBTCtapi.getLoginUserID()));
    // Syncs whatever the state of hasReadFromServer.
    theBaseData_.synchronizeFromServer();
  }

  /**
   * Returns null when the document or its root is missing. Otherwise it returns the root's child
   * named initDataName, which JDOM gives as null when no such child exists.
   */
  private static Element getElementFrmPubDom(String initDataName, Document public_dom_) {
    if (public_dom_ == null) {
      return null;
    }
    Element root = public_dom_.getRootElement();
    if (root == null) {
      return null;
    }
    return root.getChild(initDataName);
  }

  /**
   * 登陆后第一次加载基础数据。
   */

  public static void initDataForCurrentLoginUser() {
    DyBaseData theBaseData_ = find(SBTCtapi.getLoginUserKey().getValue());
    if (theBaseData_ == null) {
      return;
    }
    // Called only so that the DOM gets loaded.
    theBaseData_.getPublicDom();
  }

  /**
   * 获取公共资料的某一项
   * 
   * @param initDataName 小节名
   */
  public static Element getElementFrmPubDom(String initDataName) {
    Long user_id = SBTCtapi.getLoginUserKey().getValue();
    // A negative login id returns null without any lookup.
    if (user_id < 0) {
      return null;
    }
    DyBaseData theBaseData_ = find(user_id.longValue());
    if (theBaseData_ == null) {
      return null;
    }
    Document publicDom_ = theBaseData_.getPublicDom();
    return getElementFrmPubDom(initDataName, publicDom_);
  }

  /**
   * Replaces one attribute of a section and persists to file. A missing section or DOM leaves e
   * null, and nothing is changed.
   */
  public static void updateElementOfPubDom(String majorName, String minorName, String value) {
    DyBaseData theBaseData_ = find(SBTCtapi.getLoginUserKey().getValue());
    if (theBaseData_ == null) {
      return;
    }
    Document publicDom_ = theBaseData_.getPublicDom();
    Element e = getElementFrmPubDom(majorName, publicDom_);
    if (e == null) {
      return;
    }
    // The old attribute is removed first, so the new value replaces it.
    e.removeAttribute(minorName);
    e.addAttribute(minorName, value);
    theBaseData_.saveToFile();
  }

  public final String getCacheName() {
    return "DYBASEDATA";
  }

  private Document publicDom;

  protected String getDeleteString() {
    return null;
  }

  @Override
  public DTObject save(SBTAsynWorker sw) {
    return null;
  }

  public String getDataDescription() {
    return "登陆用户的数据";
  }

  protected void populateValueByDyDataInfo() {
    Exception e = new Exception("不知道如何定义本方法");
    e.printStackTrace();
  }

  public void setPublicDom(Document dom_) {
    publicDom = dom_;
  }

  /**
   * The flag is set even when offline, so a later call made after going online does not sync until
   * refreshPublicComboBox clears the flag.
   */
  public Document getPublicDom() {
    if (LoginInfo.TheInstance.isOnline && !hasReadFromServer) {
      synchronizeFromServer();
    }
    hasReadFromServer = true;
    return publicDom;
  }

  /**
   * 标记为需要重新从服务器读取
   */
  public void refreshPublicComboBox() {
    hasReadFromServer = false;
  }

  public static final DyBaseData dummy = new DyBaseData(new DyBaseDataKey(Long.MIN_VALUE));
  /**
   * Transient, so a deserialized record starts at false and reloads on its first getPublicDom
   * while online.
   */
  private transient boolean hasReadFromServer = false;
  private DyDataUserNo userNo;// 值无用，getUserNo()中按需赋一个空对象

  @Override
  public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
    return null;
  }

  @Override
  public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
    return null;
  }

  @Override
  public DyDataColumnIdentifier getDyDataInfoColumnNames() {
    return null;
  }

}
