/*
 * Sends client requests to a server servlet over HTTP and reads back gzip-compressed serialized
 * CSTObject replies through a class filter, on top of the HttpClientComm base class. The static
 * helpers reach a per-thread HttpComm through DUMMY.getHttpComm(), which this class backs with the
 * static httpCommLocal. Parameters and error flags set by one helper therefore carry over to later
 * calls on that HttpComm. getResult counts calls, stores the server timestamp in a thread-local
 * property and passes each CSTObject reply to the registered listeners in order.
 * validateReturnObject turns server messages into session or tenant failures, and
 * getConnectionString builds the request URL from login, tenant and cache-sync state.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.exception.SVExceptionInf;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSMapping;
import com.cyvitia.common.transport.CSTObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public class SbtHttpComm extends HttpClientComm implements CSConstants {

	/**
	 * Callback for each CSTObject reply from getResult; it runs synchronously on the requesting
	 * thread after the server timestamp is stored, so a slow listener delays the caller.
	 */
	static public interface CSTObjectListener {
		void processCSTObject(CSTObject cstObject);
	}

	/**
	 * Shared by all instances and threads; getResult copies it to an array under its monitor and
	 * calls the listeners outside that lock.
	 */
	public final static ArrayList<CSTObjectListener> cstObjectListeners = new ArrayList<SbtHttpComm.CSTObjectListener>();

	/**
	 * Appended as the APPLICATIONTYPE parameter of every request; if it is still unset,
	 * StringBuilder writes the text "null".
	 */
	static public String APP_TYPE;

	static public String CLIENT_VERSION;

	/**
	 * The static helpers use this instance only to call getHttpComm and setSession_ID.
	 */
	private final static SbtHttpComm DUMMY = new SbtHttpComm();

	/**
	 * Preset for background calls: no error popup, no busy cursor, compressed replies.
	 */
	public static SbtHttpComm getNewSilentSbtHttpComm() {
		SbtHttpComm rtn = new SbtHttpComm();
		rtn.setPopup4Error(MESSAGE_TYPE.ONMESSAGE_NO_POPUP);
		rtn.setBusyCursor(false);
		rtn.setToBeZipped(true);
		return rtn;
	}

	final private static ThreadLocal<HttpComm> httpCommLocal = new ThreadLocal<HttpComm>();

	private final static String connection_error_string_desktop = "请重新登陆,选择操作:重启数据库!";

	public SbtHttpComm() {
		this.init();
	}

	private void init() {
		this.setToBeZipped(true);
	}

	/**
	 * Maps the running desktop application's class name to a servlet through CSMapping; a
	 * NullPointerException follows if getCurrentInstance() returns null.
	 */
	public static String getDefaultServletName() {
		DeskTopApplication theCurrentApp = DeskTopApplication.getCurrentInstance();
		return CSMapping.getServletName(theCurrentApp.getClass().getName());
	}

	private String servlet_name;

	/**
	 * Resolved lazily and cached on first use; a value set through setServlet_name takes
	 * precedence.
	 */
	public String getServlet_name() {
		if (this.servlet_name == null) {
			this.servlet_name = getDefaultServletName();
		}
		return this.servlet_name;
	}

	public void setServlet_name(String servlet_name) {
		this.servlet_name = servlet_name;
	}

	@Override
	protected ThreadLocal<HttpComm> getHttpCommThreadLocal() {
		return SbtHttpComm.httpCommLocal;
	}

	@Override
	public Object transmit() {
		return super.transmit();

	}

	public static CSTObject getQueryResult(String query_) {
		return getPostResult(query_, null);
	}

	/**
	 * A non-null map sets each entry as a parameter on this thread's HttpComm, so {"a":"1"} adds
	 * a=1. A null map clears every parameter instead.
	 */
	public static void addAdditionalParameters(Map<String, String> addParas) {
		HttpComm theHttpComm_ = DUMMY.getHttpComm();
		if (addParas != null) {
			Iterator<String> keyIter = addParas.keySet().iterator();
			while (keyIter.hasNext()) {
				String key = keyIter.next();
				String value = addParas.get(key);
				theHttpComm_.setParameter(key, value);
			}
		} else {
			theHttpComm_.resetParameter();
		}
	}
	
	/**
	 * Registration is skipped when an equal listener is already in the list.
	 */
	public static void addCSTObjectListener(CSTObjectListener l_) {
		if (!cstObjectListeners.contains(l_)) {
			cstObjectListeners.add(l_);
		}
	}

	/**
	 * Static, so the count spans every instance and thread.
	 */
	private final static AtomicInteger counter = new AtomicInteger(0);

	@Override
	public Object getResult(String query_, Object obj_) {
		// Logs on calls 1, 101, 201 and so on, because value % 100 == 1 only for those counts.
		int value = counter.incrementAndGet();
		if (value % 100 == 1) {
			CSF.logInfo("In SbtHttpComm, getResult() is called " + value + " times");
		}
		Object rtn = super.getResult(query_, obj_);
		// A null reply or a reply that is not a CSTObject is returned unchanged, and listeners are
		// not called.
		if (rtn instanceof CSTObject) {
			CSTObject cstobj_ = (CSTObject) rtn;
			this.retainServerReturnedTime(cstobj_);
			Object[] listeners;
			synchronized (cstObjectListeners) {
				listeners = cstObjectListeners.toArray();	
			}
			if (listeners != null && listeners.length > 0) {
				for (int i = 0; i < listeners.length; i++) {
					CSTObjectListener l_ = (CSTObjectListener) listeners[i];
					// Each listener call is measured separately with its own Timer.
					Timer t1  = new Timer(this, 500);
					l_.processCSTObject(cstobj_);
					t1.print("In SbtHttpComm, processCSTObject of l of class " + l_.getClass().getName() + " took=");
				}
			}
		}
		return rtn;
	}

	@SuppressWarnings("deprecation")
	private void retainServerReturnedTime(CSTObject cstObject) {
		// A null timestamp leaves any earlier thread-local value in place.
		Long timeStamp = cstObject.getTimeStamp();
		if (timeStamp != null) {
			ClientContextWrapper
					.setThreadLocalProperty("CST_OBJECT_TIME_STAMP", timeStamp);
		}
	}

	/**
	 * The round trip is timed so that adjustClientSideTime receives the server time together with
	 * the send and receive times. A null reply stays null when the error text is blank; otherwise
	 * it is wrapped in a new CSTObject that carries the message.
	 */
	public static CSTObject getPostResult(String query_, Object obj_) {
		HttpComm theHttpComm_ = DUMMY.getHttpComm();
		long time_before_send = System.currentTimeMillis();
		CSTObject rtn = (CSTObject) theHttpComm_.getResult(query_, obj_);
		long time_after_send = System.currentTimeMillis();
		if (rtn != null) {
			long server_time_ = rtn.getTimeStamp();
			if (server_time_ > 0) {
				SBTCtapi.adjustClientSideTime(server_time_, time_before_send, time_after_send);
			}
		} else {
			String err_ = theHttpComm_.getErrMsg();
			if (!GF.isBlank(err_)) {
				rtn = new CSTObject();
				rtn.setMessage(err_);
			}
		}
		return rtn;
	}

	/**
	 * Never returns null: a failed call yields a CSTObject holding either the HttpComm error or a
	 * generic message.
	 */
	public static CSTObject getPostResult2(String query_, Object obj_) {
		HttpComm theHttpComm_ = DUMMY.getHttpComm();
		// The flag is not restored, so it stays false for later calls through this thread's
		// HttpComm.
		theHttpComm_.toPublishErrorMessage = false;
		long time_before_send = System.currentTimeMillis();
		CSTObject rtn = (CSTObject) theHttpComm_.getResult(query_, obj_);
		long time_after_send = System.currentTimeMillis();
		if (rtn != null) {
			long server_time_ = rtn.getTimeStamp();
			if (server_time_ > 0) {
				SBTCtapi.adjustClientSideTime(server_time_, time_before_send, time_after_send);
			}
		} else {
			rtn = new CSTObject();
			String err_ = theHttpComm_.getErrMsg();
			if (!GF.isBlank(err_)) {
				rtn.setMessage(err_);
			} else {
				rtn.setMessage("系统错误");
			}
		}
		return rtn;
	}

	public boolean isValidateVersion() {
		return this.validateVersion;
	}

	private boolean validateVersion = true;

	private boolean toCheckVersion = true;

	/**
	 * Lets the base class create further instances of this subclass.
	 */
	@Override
	protected HttpComm getNewInstance() {
		return new SbtHttpComm();
	}

	/**
	 * The checks run in order: the fixed re-login text (ignored for new tenants) gives
	 * INVALID_TENANT_APP; a single warning equal to the expiry text gives INVALID_SESSION; a
	 * timeout header sets that text and returns success without the later exception and warning
	 * handling. A null reply is treated as success.
	 */
	@Override
	protected HttpCommReturnStatus validateReturnObject(Object input_obj_) {
		// A reply that is not a CSTObject throws ClassCastException here.
		CSTObject rtnFromServerCSTObj = (CSTObject) (input_obj_);
		if (rtnFromServerCSTObj != null) {
			String re_login_message = "版本设置发生变化，请重新登录后使用。";
			String message = rtnFromServerCSTObj.getMessage();
			if (re_login_message.equals(message) && !LoginInfo.TheInstance.isNewTenant) {
				setErrMsg("版本设置发生变化，请重新登录后使用。");
				return HttpCommReturnStatus.INVALID_TENANT_APP;
			} else {
				HashMap<String, String> infoTable = rtnFromServerCSTObj.getHeadInfos();
				Vector<String> allWarnings = rtnFromServerCSTObj.getWarnMesgVector();
				// This matches only when the expiry text is the sole warning; with several
				// warnings the code falls through.
				if (allWarnings != null && allWarnings.size() == 1 && "登录已过期，客户端需要关闭。请重新登录！".equals(allWarnings.get(0))) {
					setErrMsg("登录已过期，客户端需要关闭。请重新登录！");
					return HttpCommReturnStatus.INVALID_SESSION;
				} else if (infoTable != null && "true".equals(infoTable.get("timeout"))) {
					setErrMsg("登录已过期，客户端需要关闭。请重新登录！");
					return HttpCommReturnStatus.VALIDATE_SUCCESS;
				} else if (rtnFromServerCSTObj.getStatus() == 1) {
					setConnection_status(false);
				}

				if (rtnFromServerCSTObj.getException() != null) {
					// The server exception is cast to SVExceptionInf: its detailed message goes to
					// stderr and its prompt becomes the error text.
					System.err.print(((SVExceptionInf) rtnFromServerCSTObj.getException()).getErrorMsg());
					this.setErrMsg(((SVExceptionInf) rtnFromServerCSTObj.getException()).getErrorPrompt());
				}
				setWarningMsg(rtnFromServerCSTObj.getWarningMesgInHtml());
			}
		}
		return HttpCommReturnStatus.VALIDATE_SUCCESS;
	}

	@Override
	protected String getGeneralErrorMessage() {
		String errInfo = "服务端错误！";
		// On a desktop system the error text tells the user to log in again and restart the
		// database.
		if (SBTCtapi.isDeskTopSystem()) {
			errInfo = SbtHttpComm.connection_error_string_desktop;
		}
		return errInfo;
	}

	@Override
	protected String getDefaultContentType() {
		return "application/octest-stream";
	}

	public static void setSessionID(String session_id_) {
		DUMMY.setSession_ID(session_id_);
	}

	
	protected String getConnectionString() {
		// '%' would break the query string, so it is sent as '*'
		String queryString_ = GF.replaceStr(this.getQueryString(), "%", "*");
		this.__patch_refreshHost();
		String host_ = this._getHost();
		String login_user_id_ = String.valueOf(SBTCtapi.getLoginUserID());
		StringBuilder connectionString_ = new StringBuilder();
		connectionString_.append("http://");
		connectionString_.append(host_);
		connectionString_.append("/");
		connectionString_.append(this.getServlet_name());
		// The session ID goes in the path as a jsessionid segment, before the query string.
		connectionString_.append(";jsessionid=").append(this.getSession_ID());
		connectionString_.append("?applet=true&application=true");
		connectionString_.append("&dummy=");
		// The current server time makes each URL different from the previous one.
		connectionString_.append(SBTCtapi.getCurrentServerTimeMillis());
		connectionString_.append("&APPLICATIONTYPE=");
		connectionString_.append(SbtHttpComm.APP_TYPE);
		connectionString_.append("&");
		connectionString_.append("action");
		connectionString_.append("=");
		connectionString_.append(queryString_);
		connectionString_.append("&ZIPSTATUS=");
		connectionString_.append(this.getZipStatus());
		connectionString_.append("&");
		connectionString_.append("LoginUserID");
		connectionString_.append("=");
		connectionString_.append(login_user_id_);
		connectionString_.append("&UserID=");
		connectionString_.append(login_user_id_);
		// Without LoginInfo the tenant is sent as -1 and tenant_app is left empty.
		int tenant_id_;
		if (LoginInfo.TheInstance != null) {
			tenant_id_ = (LoginInfo.TheInstance.tenantConstants.getTenant_id());
		} else {
			tenant_id_ = -1;
		}
		connectionString_.append("&");
		connectionString_.append("tenantID");
		connectionString_.append("=");
		connectionString_.append(tenant_id_);
		connectionString_.append("&");
		connectionString_.append("tenant_app");
		connectionString_.append("=");
		if (LoginInfo.TheInstance != null) {
			connectionString_.append(LoginInfo.TheInstance.tenant_app);
		}

		Object sync_time_object = ClientContextWrapper.getThreadLocalProperty("LAST_SYNC_TIME_KEY");
		// Added only when the thread-local value is non-blank and the URL does not already contain
		// the key, for example through the query string.
		if (!GF.isBlank(sync_time_object) && connectionString_.indexOf("LAST_SYNC_TIME_KEY") < 0) {
			connectionString_.append("&").append("LAST_SYNC_TIME_KEY").append("=")
					.append(sync_time_object);
		}

		// Table names are joined with commas, so [A, B] produces REQUESTED_TIME_STAMPS=A,B; an
		// empty list omits the parameter.
		List<String> required_time_stamp_table_list_ = ClientCacheAutoSyncManager.Instance.QueriedDBTableNames;
		if (required_time_stamp_table_list_ != null && required_time_stamp_table_list_.size() > 0) {
			StringBuffer required_time_stamp_table_names = new StringBuffer();

			for (int i = 0; i < required_time_stamp_table_list_.size(); i++) {
				required_time_stamp_table_names.append(required_time_stamp_table_list_.get(i));
				if (i < required_time_stamp_table_list_.size() - 1) {
					required_time_stamp_table_names.append(",");
				}
			}
			connectionString_.append("&").append("REQUESTED_TIME_STAMPS").append("=")
					.append(required_time_stamp_table_names.toString());
		}
		return connectionString_.toString();
	}

	/**
	 * Sends the logoff action as a background job with two retries and does not wait for a
	 * response.
	 */
	public static void logoff() {
		SbtHttpComm theComm_ = new SbtHttpComm();
		theComm_.setRetry_times(2);
		theComm_.setBackgroundJob();
		theComm_.setQueryString("18045&mode=logoff");
		theComm_.mustTransmitInEDT = true;
		theComm_.setWaitForResponse(false);
		theComm_.transmit();
	}

	// A server reply holds only the client's own classes, JDOM's and the JDK's; any other class
	// in it is refused, and the read fails as it does for any broken reply.
	final static ObjectInputFilter REPLY_FILTER = ObjectInputFilter.Config.createFilter(
			"com.cyvitia.**;com.pack.**;org.jdom.**;java.**;!*");

	@Override
	protected Object getObjectFromInputStream(InputStream inputStream) throws Exception {
		ObjectInputStream input;
		// Replies are gunzipped only when this instance is set to compress, which matches the
		// ZIPSTATUS it sends.
		if (this.isToBeZipped()) {
			input = new ObjectInputStream(new GZIPInputStream(inputStream));
		} else {
			input = new ObjectInputStream(inputStream);
		}
		input.setObjectInputFilter(REPLY_FILTER);
		try {
			Object rtn = input.readObject();
			return rtn;
		} catch (Exception e) {
			GF.logMesg(e);
			return null;
		}
	}

	@Override
	protected void setInfomation(String info_) {
		StatusPanel.setMessage(info_);
	}

	/**
	 * Network status updates are ignored by this subclass.
	 */
	@Override
	protected void setNetworkStatus(String status_) {
	}

	public boolean isToCheckVersion() {
		return this.toCheckVersion;
	}

	public void setToCheckVersion(boolean toCheckVersion) {
		this.toCheckVersion = toCheckVersion;
	}

	/**
	 * Shows the busy cursor while the file is posted with up to six connection attempts.
	 */
	public static CSTObject postFileData2(String queryString_, File file) {
		FunctionWindow.setBusyCursor();
		CSTObject rtn_ = postFileData(queryString_, file, 6);
		FunctionWindow.setDefaultCursor();
		return rtn_;
	}

	/**
	 * Each ConnectException counts as one attempt, with a one-second pause between attempts. After
	 * retries_ failures the connection is marked lost.
	 */
	@Deprecated
	public static CSTObject postFileData(String queryString_, File file, int retries_) {
		OutputStream out = null;
		SbtHttpComm comm = new SbtHttpComm();
		comm.setQueryString(queryString_);
		String connectionString_ = comm.getConnectionStringWrapper();
		URLConnection con = null;
		int count = 0;
		boolean isConnected = false;
		GF.setConnected(true);
		while (count < retries_ && !isConnected) {
			try {
				URL url = new URL(connectionString_);
				con = url.openConnection();
				con.setUseCaches(true);
				con.setDoOutput(true);
				con.setDoInput(true);
				con.setRequestProperty("Content-type", "application/octest-stream");
				out = con.getOutputStream();
				GF.setConnected(true);
				isConnected = true;
				FileInputStream fin = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				// The file is copied to the request body in chunks of up to 1024 bytes.
				while (fin.available() > 0) {
					int size = fin.read(buffer);
					out.write(buffer, 0, size);
				}
				fin.close();
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				GF.logMesg(e);
				FunctionWindow.displayInfoMesg("网址：" + connectionString_ + " 无法访问!");
			} catch (ConnectException ce) {
				count++;
				isConnected = false;
				if (count == retries_) {
					if (SBTCtapi.isDeskTopSystem()) {
					}
					GF.setConnected(false);
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
				GF.logMesg(e);
			}
		}
		CSTObject rtnFromServerCSTObj = null;
		try {
			// The reply is always read as gzip here, whatever isToBeZipped returns, and is checked
			// against REPLY_FILTER.
			ObjectInputStream input = new ObjectInputStream(new GZIPInputStream(con.getInputStream()));
			input.setObjectInputFilter(REPLY_FILTER);
			rtnFromServerCSTObj = (CSTObject) input.readObject();
			// A server exception is shown to the user through its prompt and makes the method
			// return null.
			if (rtnFromServerCSTObj != null && rtnFromServerCSTObj.getException() != null) {
				System.err.print(((SVExceptionInf) rtnFromServerCSTObj.getException()).getErrorMsg());
				FunctionWindow.displayInfoMesg(((SVExceptionInf) rtnFromServerCSTObj.getException()).getErrorPrompt());
				return null;
			}
			return rtnFromServerCSTObj;
		} catch (ConnectException e) {
			if (SBTCtapi.isDeskTopSystem()) {
			}
			GF.setConnected(false);
		} catch (Exception e) {
			GF.logMesg(e);
			// On a desktop system the message instead asks the user to log in again and restart
			// the database.
			String errInfo = "和服务器联系中断,请确定网络是否畅通？或者软件版本需要升级!";
			if (SBTCtapi.isDeskTopSystem()) {
				errInfo = "数据库连接中断. 请重新登陆, 选择操作: 重启数据库!";
			}
			FunctionWindow.displayInfoMesg(errInfo);
			GF.setConnected(false);
			FunctionWindow.setDefaultCursor();
		}

		return rtnFromServerCSTObj;
	}
}
