/*
 * Keeps per-thread client state, a timestamp and a property map, with one instance per thread
 * supplied by ClientSideThreadLocal. The static helpers find the current thread's instance and
 * read or write its map. The static initializer hands the thread-local to
 * SBTThreadExecutorsWrapper, whose cleanCurrentThread call resets the current thread's instance.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.scheduler.SBTThreadExecutorsWrapper;

import java.sql.Timestamp;
import java.util.HashMap;

public class ClientContextWrapper {

  private Timestamp timestamp;

  private HashMap<Object, Object> localProperties;

  private static final String LOADING_CONTAINER_KEYWORD = "LOADING_CONTAINER_KEYWORD_";

  private static final long serialVersionUID = 20080329L;
  
  private static final ClientSideThreadLocal clientThreadLocal = new ClientSideThreadLocal();

  static {
  	SBTThreadExecutorsWrapper.threadLocalPropertyRefresher = clientThreadLocal;
  }
  
  //在各客户端全局调度的类中,作为中继对象的ClientContextWrapper不一定都能取到
  public static ClientContextWrapper getClientSideThreadLocal() {

    // ThreadLocal.get falls back to initialValue, so null appears only if null was set explicitly.
    // In that case the stack trace is printed and null is still returned to the caller.
    ClientContextWrapper rtn_ = clientThreadLocal.get();
    if(rtn_ == null) {
	Exception e = new Exception("Thread Local serverContextThread.get() return null!");
    	e.printStackTrace();
    }
    return rtn_;
  }

  ClientContextWrapper() {
    super();
    resetVariables();
  }

  // 如果此值为true，则表明当前线程正在加载容器
  public static void setLoadingContainerStatus(Boolean b) {
    setThreadLocalProperty(LOADING_CONTAINER_KEYWORD, b);
  }

  /**
   * An absent key, including one removed by setting null, reads as false.
   */
  public static boolean getLoadingContainerStatus() {
    Boolean b = (Boolean) getThreadLocalProperty(LOADING_CONTAINER_KEYWORD);
    if (b == null) {
      return false;
    } else {
      return b.booleanValue();
    }
  }

  public static void reset() {
    ClientContextWrapper clientSideThreadLocal_ = getClientSideThreadLocal();
    clientSideThreadLocal_.resetVariables();
  }

  public static void setThreadLocalProperty(Object property_name, Object property_value) {
	ClientContextWrapper clientSideThreadLocal_ = getClientSideThreadLocal();
    clientSideThreadLocal_.put(property_name, property_value);
  }

  public static Object getThreadLocalProperty(Object property_name) {
	ClientContextWrapper clientSideThreadLocal_ = getClientSideThreadLocal();
    return clientSideThreadLocal_.get(property_name);
  }

  public Timestamp getThreadLocalTimeStamp() {
    return timestamp;
  }

  public void put(Object property_name, Object property_value) {
    // A null value removes the key instead of storing null.
    if (property_value == null) {
      localProperties.remove(property_name);
    } else {
      localProperties.put(property_name, property_value);
    }
  }

  public Object get(Object property_name) {
    Object rtn_ = localProperties.get(property_name);
    return rtn_;
  }

  public void resetVariables() {
    // The timestamp is renewed on every reset, so it marks the latest reset rather than the first
    // use.
    timestamp = new Timestamp(System.currentTimeMillis());

    if (localProperties == null) {
      localProperties = new HashMap<Object, Object>();
    } else {
      localProperties.clear();
    }

  }

}
