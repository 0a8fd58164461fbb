/*
 * HTTP client for the store API, tied to one store nick. The user id, app key and session are read
 * from that store's property in TaobaoStoreData. The property is cached in myTaobaoStoreProperty
 * until reset or resetSession clears it. Request timestamps use the server clock. When the API
 * asks for account validation, the first attempt opens the validation page in a browser and later
 * attempts fail. Pipe-separated background messages are reduced to their msg and sub_msg parts
 * before being shown.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.BrowserControl;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.StatusPanel;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.constants.TaobaoComm;
import com.cyvitia.constants.TaobaoReturnedDocErrorChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;

public class TbClientComm extends TaobaoComm {

  public TbClientComm(String nick) {
    super(nick);
  }

  @Override
  protected long getCurrentTimeMillis() {
    // Uses the server time reported by SBTCtapi instead of the local clock.
    return SBTCtapi.getCurrentServerTimeMillis();
  }

  public String getTaobaoNick() {
    return (String) this.getPropsMap().get("nick");
  }

  /**
   * This getter and the app key and session getters all return null when no store property can be
   * found for the nick.
   */
  public String getTaobaoUserId() {
    TaobaoStoreData.TaobaoStoreProperty storeProperty = getTaobaoStoreProperty();
    if (storeProperty == null)
      return null;
    return storeProperty.getTaobaoUserID();
  }

  @Override
  public String getAppKey() {
    TaobaoStoreData.TaobaoStoreProperty storeProperty = getTaobaoStoreProperty();
    if (storeProperty == null)
      return null;
    return storeProperty.getAppKey();
  }

  @Override
  public String getSession_ID() {
    TaobaoStoreData.TaobaoStoreProperty storeProperty = getTaobaoStoreProperty();
    String rtn;
    if (storeProperty == null)
      rtn = null;
    else
      rtn = storeProperty.getSession_id();
    return rtn;
  }

  @Override
  protected CSConstants.HttpCommReturnStatus dealWithErrorCode(String code, String sub_code, Element root) {
    if (TaobaoReturnedDocErrorChecker.needValidateAccount(code)) {
      String url = root.getChildText("url");
      if (GF.isBlank(url))
        return CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR;
      // The parameters come from the query part of the validation url. A pair without a value is
      // stored with an empty value. Values are stored without URL-decoding.
      String[] params_ = url.substring(url.indexOf("?") + 1).split("&");
      HashMap<String, String> params = new HashMap<String, String>();
      for (int i = 0; i < params_.length; i++) {
        String[] temp_ = params_[i].split("=");
        params.put(temp_[0], temp_.length > 1 ? temp_[1] : "");
      }
      this.setSession_ID(params.get("session"));

      String redirectUrl = "http://" + LoginInfo.TheInstance.verification_host + "/aliape/close.html";
      // The redirect url is appended to the url as it is, without encoding.
      String openURL = url + "&" + "sip_redirecturl" + "=" + redirectUrl;
      // Only the first attempt (try_count 0) opens the browser. A return of 1 from
      // displayUrlByExplorer ends in a fatal error; any other return clears the busy cursor and
      // gives VALIDATE_WARNING.
      if (try_count == 0) {
        String redirectToTaobaoPrompt = "<html><br><font size=+1><b color=red>请在即将弹出的网页上输入"
            + "淘宝店的用户和密码。</b></font><br><br>"
            + "您将要从淘宝网下载数据，这需要通过淘宝网的验证，弹出验证网页可能需要几秒钟。<br></html>";
        FunctionWindow.displayInfoMesg(redirectToTaobaoPrompt);
        int rtncode_ = BrowserControl.displayUrlByExplorer(openURL, 180);
        if (rtncode_ == 1) {
          FunctionWindow.displayInfoMesg("<html>淘宝网的验证错误!<br></html>");
          return CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR;
        }
        if (isBusyCursor()) {
          setBusyCursor(false);
          FunctionWindow.setDefaultCursor();
        }
        return CSConstants.HttpCommReturnStatus.VALIDATE_WARNING;
      } else {
        String redirectToTaobaoPrompt = "<html><br><font size=+1><b color=red>"
            + "淘宝网验证失败!</b></font><br></html>";
        FunctionWindow.displayInfoMesg(redirectToTaobaoPrompt);
        return CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR;
      }
    } else if (matchSub_code(sub_code)) {
      return CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR;
    } else {
      return CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR; // default error is not allow continue.
    }
  }

  @Override
  protected String getSessionParamStr() {
    StringBuilder connectionString_ = new StringBuilder();
    connectionString_.append("&");
    connectionString_.append("session");
    connectionString_.append("=");
    connectionString_.append(this.getSession_ID());
    return connectionString_.toString();
  }

  @Override
  protected HttpComm getNewInstance() {
    String storeNick_ = this.getNick();
    HttpComm newTbComm_ = new TbClientComm(storeNick_);
    return newTbComm_;
  }

  /**
   * Delegates to the inherited two-argument overload, passing 1.
   */
  public Document getQueryResult(String query_) {
    Document rtnXml = null;
    rtnXml = this.getQueryResult(query_, 1);
    return rtnXml;
  }

  @Override
  protected void __patch_refreshPattern() {
    _setPattern("/accesstb");
  }

  public static String paramsToBuffer(Set<Map.Entry<String, String>> entries, String delimiter,
      String equals) {
    if (entries == null || entries.isEmpty()) {
      return null;
    }
    StringBuilder buffer = new StringBuilder();
    boolean notFirst = false;
    for (Map.Entry<String, String> entry : entries) {
      if (notFirst)
        buffer.append(delimiter);
      else
        notFirst = true;
      CharSequence value = entry.getValue();
      try {
        buffer.append(entry.getKey()).append(equals).append(URLEncoder.encode(value.toString(), "utf-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return buffer.toString();
  }

  @Override
  public void processBackgroundMessage(String s_) {
    if (!GF.isBlank(s_)) {
      String[] infos = s_.split("\\|");
      if (infos.length == 1) {
        super.processBackgroundMessage(s_);
      } else {
        HashMap<String, String> errMap = new HashMap<String, String>();
        for (int i = 0; i < infos.length; i++) {
          String[] strArray = infos[i].split(":");
          if (strArray.length > 1) {
            errMap.put(strArray[0], strArray[1]);
          }
        }
        String mesg = errMap.get("msg");
        String sub_msg = errMap.get("sub_msg");
        if (!(GF.isBlank(mesg) && GF.isBlank(sub_msg))) {
          String errMsg = mesg + "<br>" + sub_msg;
          super.processBackgroundMessage(errMsg);
        }
      }
    }
  }

  @Override
  public void setInfomation(String info_) {
    StatusPanel.setMessage(info_);
  }

  @Override
  protected void setNetworkStatus(final String status_) {
    return;
  }

  @Override
  protected Object getObjectFromServerWhenFailure(Object rtnFromServerObj_) {
    return rtnFromServerObj_;
  }

  /**
   * Returns null when the nick is null. A failed lookup is logged and leaves the cache null, so
   * the next call tries the lookup again.
   */
  public TaobaoStoreData.TaobaoStoreProperty getTaobaoStoreProperty() {
    String nick = getNick();
    if (nick == null) {
      return null;
    }
    if (this.myTaobaoStoreProperty == null) {
      myTaobaoStoreProperty = TaobaoStoreData.getTheInstance().getTaobaoStoreProperty(nick);
      if (myTaobaoStoreProperty == null) {
        Exception e = new Exception("错误：无法获得网店" + nick + "的API属性");
        GF.logMesg(e);
      }
    }
    return myTaobaoStoreProperty;
  }

  @Override
  public void reset() {
    // Clearing the cached property makes the next credential read go back to TaobaoStoreData.
    this.myTaobaoStoreProperty = null;
    super.reset();
  }

  /**
   * The method name is put into the caller's map, so that map is changed.
   */
  public Document getTaobaoResult(String api, HashMap<String, String> parameters) {
    parameters.put("method", api);
    return this.getResult(parameters);
  }

  @Override
  public void resetSession() {
    super.resetSession();
    this.myTaobaoStoreProperty = null;
  }

  public static long SBT_LOCAL_DIFF_TIME = 0;
  private TaobaoStoreData.TaobaoStoreProperty myTaobaoStoreProperty;

}
