/*
 * Carries one request or response between client and server. It holds a list of returned objects,
 * a result map with the status and other outcome values, and a header map. It also holds version
 * numbers, an optional exception, a message, deduplicated warning texts, an error reason and a
 * timestamp. Callers fill it through the setters and add methods and read it back through the
 * getters. Several getters hand out the internal collections themselves, not copies. An unset
 * timestamp is filled from the server clock on first read.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * client和server之间传输数据的中间类
 * 
 */

public class CSTObject implements ObjectWithTimeStamp{

    public CSTObject(long timestamp_) {
        timeStamp = timestamp_;
    }

    public CSTObject() {

    }

    /**
     * 此状态已经可以代替 message的作用,会告诉用户相应的信息 <br>
     * 注意：此状态不代表本次请求或定时器定时同步数据是否进行成功，本次请求失败，并不代表无网络连接，或者收取更新失败。<br>
     * 同步后的底层数据还会存储在本地，无需后续重复同步。
     * 
     * @return byte，未设置时为-1
     */
    public byte getStatus() {
        // The status is kept in resultInfo as a String under netStatus. A non-String value stored
        // there through setResultInfo makes this cast fail. A string outside the byte range makes
        // parseByte throw NumberFormatException. An unset status and a stored -1 both return -1.
        String rtn = (String) resultInfo.get("netStatus");
        if (rtn == null)
            return -1;
        return Byte.parseByte(rtn);
    }

    /**
     * 设置状态,可以是SC_OK SC_FAILED
     */
    public void setStatus(byte status_) {
        // Stored as text, so status 1 becomes "1", which getStatus parses back to the same byte.
        resultInfo.put("netStatus", Integer.toString(status_));
    }

    public void setReturnObject(Object rtnObj_) {
        // Puts the value at index 0, ahead of earlier entries, so getReturnObject returns it
        // instead of anything added before. The cast throws ClassCastException for an object that
        // is not Serializable.
        rtnObjVector.add(0, (Serializable) rtnObj_);
    }

    public void addReturnObject(Object rtnObj_) {
        rtnObjVector.add((Serializable) rtnObj_);
    }

    public Object getReturnObject() {
        if (rtnObjVector == null || rtnObjVector.size() == 0)
            return null;
        return rtnObjVector.get(0);
    }

    public SBTVector<Serializable> getAllReturnObjects() {
        return rtnObjVector;
    }

    public void setMajorVersion(int version_) {
        majorVersion = version_;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMinorVersion(int version_) {
        minorVersion = version_;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setClientIndependentVersion(int version_) {
        clientIndependentVersion = version_;
    }

    public int getClientIndependentVersion() {
        return clientIndependentVersion;
    }

    public void setException(Exception e_) {
        e = e_;
    }

    public Exception getException() {
        return e;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String mesg_) {
        message = mesg_;
    }

    public void addWarnMesg(String inf_) {
        // Deduplicates by equals, so the same text added twice appears only once, in the order of
        // its first addition.
        if (!warnMesg.contains(inf_))
            warnMesg.add(inf_);
    }

    /**
     * 获取业务方面重要的提示信息。
     * 
     * @return 返回单一重要提示信息
     */
    public String getWarnMesg() {
        if (warnMesg == null || warnMesg.isEmpty())
            return null;
        // Joins the entries with no separator, so ["a", "b"] gives "ab".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < warnMesg.size(); i++) {
            sb.append(warnMesg.get(i));
        }
        return sb.toString();
    }

    /**
     * 获取业务方面重要的提示信息。
     * 
     * @return 返回包含多个重要提示信息的html格式字符串
     */
    public String getWarningMesgInHtml() {
        if (warnMesg == null || warnMesg.isEmpty())
            return null;
        StringBuffer sb = new StringBuffer();
        // Example: ["a", "b"] gives <html>a<br>b<br></html>, with a <br> after the last entry too.
        sb.append("<html>");
        for (int i = 0; i < warnMesg.size(); i++) {
            sb.append(warnMesg.get(i)).append("<br>");
        }
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * 获得业务方面重要的提示信息.
     */
    public Vector<String> getWarnMesgVector() {
        return warnMesg;
    }

    public String getHeadInfo(String parameter) {
        Object value = headInfo.get(parameter);
        return value != null ? (String) value : null;
    }

    public void setHeadInfo(String parameter, String value) throws Exception {
        // Both arguments must be non-null, otherwise a plain Exception is thrown. Doing remove
        // before put gives the same result as put alone: any earlier value is replaced.
        if (parameter == null || value == null)
            throw new Exception("参数的名称和值不能为空!");
        headInfo.remove(parameter);
        headInfo.put(parameter, value);
    }

    public HashMap<String, String> getHeadInfos() {
        return headInfo;
    }

    public void setResultInfo(String parameter, Object value) throws Exception {
        if (parameter == null || value == null)
            throw new Exception("参数的名称和值不能为空!");
        resultInfo.remove(parameter);
        resultInfo.put(parameter, value);
    }

    public HashMap<String, Object> getResultInfos() {
        return resultInfo;
    }

    public long getTimeStamp() {
        // Any value of zero or below counts as unset and is replaced by the current server time.
        // That time is then kept, so repeated calls return the same value. This also applies to
        // the shared BLANK_OBJECT, whose timestamp is fixed by its first reader.
        if (timeStamp <= 0)
            timeStamp = SBTCtapi.getCurrentServerTimeMillis();
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp_) {
        timeStamp = timeStamp_;
    }

    public long getSyncTime() {
        // Returns the same value as getTimeStamp, including its lazy fill.
        return getTimeStamp();
    }

    public void setRegisteredPropertyModifiedTime(
            RegisteredPropertyModifiedTime registeredPropertyModifiedTime_) {
        registeredPropertyModifiedTime = registeredPropertyModifiedTime_;
    }

    public RegisteredPropertyModifiedTime getRegisteredPropertyModifiedTime() {
        return registeredPropertyModifiedTime;
    }

    /**
     * 设置错误原因.
     * 
     * @param errorReason_
     */
    public void setErrorReason(SBTCtConstants.ERROREASON errorReason_) {
        errorReason = errorReason_;
    }

    public SBTCtConstants.ERROREASON getErrorReason() {
        return errorReason;
    }

    /**
     * 用于状态同步时，均不正常时候的返回值
     */
    public static final CSTObject BLANK_OBJECT = new CSTObject();

    private RegisteredPropertyModifiedTime registeredPropertyModifiedTime;

    /** 保存最后抛出的异常 */
    private Exception e;

    /** 客户端提供的版本号和服务器端使用的版本号相同，才完成通信，否则丢弃。 */
    private int majorVersion;

    /** minorVersion不同，必须保证brix的版本号一致 */
    private int minorVersion;

    /** client版本号 */
    private int clientIndependentVersion;

    /** 头信息，表明消息来自于哪个服务器，服务器响应时间等 */
    private HashMap<String, String> headInfo = new HashMap<String, String>();

    /** 返回结果的头,表明返回消息的状态，异常等 */
    private final HashMap<String, Object> resultInfo = new HashMap<String, Object>();

    /**
     * Starts as an empty string rather than null, so getMessage returns null only after
     * setMessage(null).
     */
    private String message = DEFAULT_MESG;

    private static final String DEFAULT_MESG = "";

    /** 传递对象的容器 */
    private SBTVector<Serializable> rtnObjVector = new SBTVector<Serializable>();

    /** 为了把一些重要的信息由server传递给client端，以做警告之用。 */
    private Vector<String> warnMesg = new Vector<String>();

    public static final String TENANT_APP_CHANGED = "版本设置发生变化，请重新登录后使用。";

    /** 服务器传回的对象的时间戳 */
    private long timeStamp;

    /**
     * 错误原因.
     */
    private SBTCtConstants.ERROREASON errorReason = SBTCtConstants.ERROREASON.NO_ERROR;

    private static final long serialVersionUID = 3751610441170568088L;


}
