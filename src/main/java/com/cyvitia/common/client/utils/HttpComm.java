/*
 * Wraps HttpURLConnection for a client that sends one serialized Java object to a server and reads
 * one object back, leaving the address, content type, stream decoding, reply validation, message
 * display and hook steps to subclasses. transmit() drives each exchange: it builds the URL, opens
 * a connection carrying a session cookie, writes the object through writeToServer, then reads and
 * checks the reply through getObjectFromServer. It retries up to retry_times while
 * connection_status stays false. Session IDs are cached per host in a static map shared by all
 * instances. After each transmit the per-request input is cleared and listeners are notified.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

/**
 * <p>描述：一个HttpURLConnection的封装类。</p>
 * <p>使用说明：此类为抽象类，使用前需要派生、实现相应的抽象方法</p>
 * <p>说明：基于HttpURLConnection实现的基本的Http通讯功能。
 * 其中，objToTransmit是要传递到服务器的对象。</p>
 */
public abstract class HttpComm extends HTTPCommunication implements CSConstants {
	public static enum RequestMethod {POST, GET};
	
	public boolean mustTransmitInEDT = false;
	
	public static enum MESSAGE_TYPE {ONMESSAGE_NO_POPUP, ONMESSAGE_HINT, ONMESSAGE_DIALOG, ONMESSAGE_CONSOLE};
	/**<p>出错时的消息提示方式</p>*/
	protected MESSAGE_TYPE mesgTypeForError = MESSAGE_TYPE.ONMESSAGE_DIALOG;
	protected MESSAGE_TYPE mesgTypeForWarning = MESSAGE_TYPE.ONMESSAGE_HINT;
	/**
	 * Set true at the start of each attempt and turned false by setUnknownHostMessage or by a
	 * reply that fails validation; transmit's retry loop stops once an attempt ends with it still
	 * true.
	 */
	private boolean connection_status = false;
	private Properties formData;
	private boolean toValidate = false;
	/**
	 * Static map from host to session ID, shared by every instance so requests to the same host
	 * reuse one ID.
	 */
	private static final HashMap<String, String> SESSIONS = new HashMap<String , String>();
	private String errMsg;
	/**<p>通信中返回的警告信息，不意味着网络连接的异常</p>*/
	private String warningMsg;
	/**
	 * Upper bound on attempts in transmit; with the default 5, a host that keeps failing is tried
	 * five times with a one-second pause after each failure.
	 */
	private int retry_times = 5;
	private String queryString;
	private String actionType;
	/**
	 * When true, writeToServer compresses the body with GZIP and getZipStatus reports Y;
	 * resetInput does not clear it, so it carries over to later calls.
	 */
	private boolean toBeZipped = false;
	/**由前端传递到服务端的对象*/
	private Object objToTransmit;
	
	/**繁忙指针的标识，决定是否在传输过程中设置系统的忙指针*/
	private boolean busyCursor = true;
	
	/**在传输中，是否需要等待服务端的回复*/
	private boolean waitForResponse = true;
	
	public static final String SID_PREFIX_4_TESTCASE = "!@#%qwer";
	/**
	 * Alphabet for makeNewSessionID: 63 characters made of lower-case letters, underscore, digits
	 * and upper-case letters.
	 */
	private static final String SESSION_ID_SEED = "abcdefghijklmnopqrstuvwxyz_0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom SESSION_RANDOM = new SecureRandom();
	private RequestMethod method;
	private String session_id;
	/**
	 * Shared by all instances: postSpeedTimer is reset before each write and printed after it,
	 * while speedTimer is printed after each reply is read.
	 */
	private static final Timer speedTimer = new Timer(HttpComm.class, 1500);
	private static final Timer postSpeedTimer = new Timer(HttpComm.class, 1500);
	private List<HttpCommTransmitingListener> httpCommTransmitingListeners;
	private static HttpCommTransmitingListener systemHttpCommTransmitingListener;
	
	/**附加到GET请求地址的参数集合*/
	private Map<String, String> additionParameters;
	
	/**已尝试连接的次数，连接失败时会重新尝试连接*/
	protected int try_count = 0;
	
	/**
	 * When true, the write and read timings are printed after each exchange.
	 */
	protected boolean debugTransmitSpeed = true;
	
	/**
    * @return 请求的连接地址
    */
    protected abstract String getConnectionString();
    protected abstract String getDefaultContentType();
    /**构造一个新的HttpComm实例*/
    protected abstract HttpComm getNewInstance();
    /**
     *  从服务端收到的流中获取返回对象
     */
    protected abstract Object getObjectFromInputStream(InputStream is) throws IOException, ClassNotFoundException, Exception;
    
    protected abstract void setNetworkStatus(String string);
    protected abstract void setInfomation(String string);
    protected abstract HttpCommReturnStatus validateReturnObject(Object o);
    
	protected String getGeneralErrorMessage() {
    	return "服务端错误！";
    }
	
    public void setRequestMethod(RequestMethod method) {
    	this.method = method;
    }
    
    protected abstract ThreadLocal<HttpComm> getHttpCommThreadLocal();
    
	/**
	 * Draws each of 18 characters from SESSION_ID_SEED with SecureRandom, giving 63^18 possible
	 * IDs; a new ID is not checked against the IDs already held in SESSIONS.
	 */
	public static final String makeNewSessionID() {
    	final int seed_length = SESSION_ID_SEED.length();
    	StringBuffer sb = new StringBuffer();
    	final int SESSION_LENGTH = 18;
    	for(int i = 0; i < SESSION_LENGTH; i++) {
    		int random_number_ = SESSION_RANDOM.nextInt(seed_length);
    		sb.append(SESSION_ID_SEED.charAt(random_number_));
    	}
    	return sb.toString();
    }

	/**
	 * Refreshes the host first so the lookup uses the current verification or tenant host. An ID
	 * this instance already holds is returned even if the host has since changed; otherwise the
	 * shared map is consulted, and on first use a new ID is created and stored for that host.
	 */
	public String getSession_ID() {
		__patch_refreshHost();
		final String host = _getHost();
		
		if (session_id != null) {
			return session_id;
		}
		session_id = SESSIONS.get(host);
		if (session_id == null) {
			session_id = HttpComm.makeNewSessionID();
			SESSIONS.put(host, session_id);
		}
		
		return session_id;
	}
	/**<p>强制不等待服务端完成某一动作的处理，即不等待服务端的回复</p>*/
	public void setWaitForResponse(boolean waitForResponse) {
		this.waitForResponse = waitForResponse;
	}
	
	/**
	 * Stores the ID on the instance and in the shared map under the current host, so other
	 * instances that hold no ID yet will pick it up.
	 */
	public final void setSession_ID(String sid_) {
		this.session_id = sid_;
		__patch_refreshHost();
		SESSIONS.put(_getHost(), sid_);
	}
    
    public void reset() {
        resetInput();
        resetOutput();
    }
    
    /**重设会话ID，如退出时可能需要重设会话ID*/
    public void resetSession() {
    	// Drops only this instance's ID; the shared map keeps the old one for the host, so the
    	// next getSession_ID returns that same ID unless setSession_ID replaces it.
    	session_id = null;
    }
    
    /**
     * Clears only the per-request input; the request method, zip flag, URL parameters, session ID
     * and message types carry over to the next call.
     */
    private void resetInput() {
    	waitForResponse = true;
        objToTransmit = null;
        queryString = null;
        actionType = null;
        try_count = 0;
        if(formData != null) {
        	formData.clear();
        }
    }


    private void resetOutput() {
        this.errMsg = null;
    }
    
    /**
     * <p>前端作为前台任务来进行通信，使用繁忙指针并以对话框提示错误</p>
     */
    public void setForegroundJob() {
    	busyCursor = true;
    	mesgTypeForError = MESSAGE_TYPE.ONMESSAGE_DIALOG;
    	mesgTypeForWarning = MESSAGE_TYPE.ONMESSAGE_HINT;
    }
    
    /**
     * <p>前端作为后台任务来进行通信</p>
     */
    public void setBackgroundJob() {
    	busyCursor = false;
    	mesgTypeForError = MESSAGE_TYPE.ONMESSAGE_NO_POPUP;
    	mesgTypeForWarning = MESSAGE_TYPE.ONMESSAGE_NO_POPUP;
    }
    

	public MESSAGE_TYPE isPopup4Error() {
		return mesgTypeForError;
	}

	public void setPopup4Error(MESSAGE_TYPE popup4Error_) {
		this.mesgTypeForError = popup4Error_;
	}

	public void setPopup4Warning(MESSAGE_TYPE popup4Warning_) {
		this.mesgTypeForWarning = popup4Warning_;
	}
	

	public boolean isBusyCursor() {
		return busyCursor;
	}

	public void setBusyCursor(boolean busyCursor) {
		this.busyCursor = busyCursor;
	}

	public int getRetry_times() {
		return retry_times;
	}

	public void setRetry_times(int retry_times) {
		this.retry_times = retry_times;
	}
	
    public String getErrMsg() {
        return errMsg;
    }
    
    /**
     * <p>清除网路连接错误信息</p>
     */
    public void clearNetworkErrorMessage() {
    	// Blanks the error only when it contains NETWORK_ERROR_MESG; any other error text is left
    	// as it is.
    	if(!GF.isBlank(errMsg) && errMsg.indexOf(HttpComm.NETWORK_ERROR_MESG) >= 0) {
    		errMsg = "";
    	}
    }

    public void setErrMsg(String errMsg_) {
        this.errMsg = errMsg_;
    }
    
    
    public String getWarningMsg() {
		return warningMsg;
	}

	public void setWarningMsg(String warningMsg) {
		this.warningMsg = warningMsg;
	}

	public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

	/**
	 * Chooses the verification host when toValidate is set and the tenant host otherwise; each
	 * method here that reads _getHost() calls this first, so changing toValidate redirects the
	 * next request.
	 */
	protected void __patch_refreshHost() {
    	if(isToValidate()) {
    		_setHost(LoginInfo.TheInstance.getVerificationHost());
    	} else {
    		_setHost(LoginInfo.TheInstance.getTenant_host());
    	}
    }
    
    /**
     * 设置接口路径
     */
    protected void __patch_refreshPattern() {
    	_setPattern("/");
    }
    
    /**
     * @return 基本的接口路径
     */
    private String getBaseURL() {
    	__patch_refreshHost();
    	__patch_refreshPattern();
    	
    	return "http://" + _getHost() + _getPattern();
    }
    

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

	public boolean isToBeZipped() {
		return toBeZipped;
	}

	public void setToBeZipped(boolean toBeZipped) {
		this.toBeZipped = toBeZipped;
	}
	
	public Object getObjToTransmit() {
		return objToTransmit;
	}

	protected boolean isConnection_status() {
		return connection_status;
	}

	protected void setConnection_status(boolean connection_status) {
		this.connection_status = connection_status;
	}

	public void setObjToTransmit(Object objToTransmit) {
		this.objToTransmit = objToTransmit;
	}

	/**
	 * @return Y-表示传送到服务器的数据是压缩过的；<br/>N-未压缩
	 */
	public String getZipStatus(){

		String zip_status_ = "";
		boolean toBeZipped_ = isToBeZipped();
		
		if(toBeZipped_) {
			zip_status_ = "Y";
		} else {
			zip_status_ = "N";
		}
		
		return zip_status_;
	}
	
	public boolean isRequestMethodPost() {
		if(method != null && method == RequestMethod.POST) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 向服务器端输出待传递的对象。
	 * @param con
	 * @return 写入对象后的输出流；没有待传递的对象时为null
	 * @throws IOException
	 */
	protected ObjectOutputStream writeToServer(URLConnection  con)throws IOException {
		// When there is no object to send it returns null without touching the connection, so no
		// body is written and no content type is set.
		final String content_type = getDefaultContentType();
		
		ObjectOutputStream oos_ = null;
		
		if(objToTransmit == null) {
			return null;
		}
		
		con.setRequestProperty("Content-type", content_type);
		
		postSpeedTimer.resetTime();
		
		con.setUseCaches(true);
		con.setDoOutput(true);//表示允许输出
		con.setDoInput(true);
		
		// The ObjectOutputStream must be closed, as transmit does, for GZIPOutputStream to finish
		// and write its trailer; flush alone does not complete the compressed body.
		if(isToBeZipped()) {
			GZIPOutputStream gos = new GZIPOutputStream(con.getOutputStream());
			oos_ = new ObjectOutputStream(gos);

		} else {
			OutputStream theOutPutStream_ = con.getOutputStream();
	        GF.setConnected(true);
	        
			oos_ = new ObjectOutputStream(theOutPutStream_); //输出到服务器
		}
		
		// Uses Java serialization, so the server side must be able to deserialize the same
		// classes.
		oos_.writeObject(getObjToTransmit());
		oos_.flush();
		
		if(debugTransmitSpeed) {
			postSpeedTimer.print("$" + this.getClass().getSimpleName() + ".writeToServer()$, 向" +  getConnectionString() + "的POST数据所需时间: ");
		}
		
		return oos_;
	}
	
	/**
	 * <p>类似于request.setParameter('name','value')，添加待提交的表单属性。</p>
	 * @param name
	 * @param value
	 */
	public void addPostingProperty(String name, String value) {
		// Created lazily; resetInput empties it after each transmit instead of discarding it.
		if(formData == null) {
			formData = new Properties();
		}
		formData.setProperty(name, value);
	}
	
	public void addAllPostingProperties(Properties p){
		if(formData == null) {
			formData = new Properties();
		}
		formData.putAll(p);
	}

	public boolean isToValidate() {
		return toValidate;
	}

	public void setToValidate(boolean toValidate) {
		this.toValidate = toValidate;
	}
	
	public Object getResult(String queryString) {
		return getResult(queryString, null);
	}
	
	/**
	 * The query string and object are cleared again by resetInput at the end of transmit, so each
	 * call must pass them again.
	 */
	public Object getResult(String queryString, Object objToTransmit) {
		setQueryString(queryString);
		setObjToTransmit(objToTransmit);
		
		Object rtn = transmit();
		return rtn;
	}
	
	/**
	 * A null or empty value removes the name instead of storing it, e.g. setParameter("page", "")
	 * deletes any earlier page entry.
	 */
	public void setParameter(String name, String value) {
		if(additionParameters == null) {
			additionParameters = new HashMap<String , String>();
		}
		if(value != null && value.length() > 0) {
			additionParameters.put(name, value);
		} else {
			additionParameters.remove(name);//remove that parameter
		}
	}
	
	public void resetParameter() {
		additionParameters = null;
	}
	
	@Deprecated
	final protected String getConnectionStringWrapper() {
		// POST uses the base URL without the extra parameters; any other case, including no method
		// set, uses the subclass connection string and appends each pair as &key=value in HashMap
		// order. E.g. "x?a=1" with {b=2} yields "x?a=1&b=2". Values are appended as given, and
		// transmit later replaces only spaces.
		if(isRequestMethodPost()) {
			return getBaseURL();
		}
		//for get
		StringBuffer sb = new StringBuffer();
		sb.append(getConnectionString());
		if(additionParameters != null && additionParameters.size() > 0) {
			Set<String> keySets_ = additionParameters.keySet();
			Iterator<String> ite_ = keySets_.iterator();
			while(ite_.hasNext()) {
				final String key = ite_.next();
				final String value = additionParameters.get(key);
				sb.append('&').append(key).append('=').append(value);
			}
		}

		return sb.toString();
	}
	
    /**<p>前端传递信息的核心方法，连接失败时按重试次数重新连接。</p>
     * @return getObjectFromServer(con);
     */
    @SuppressWarnings("deprecation")
	protected Object transmit() {//HttpURLConnection
    	__patch_beforeTransmit();
    	
    	setErrMsg(null);
    	
		HttpURLConnection con = null;
		ObjectOutputStream oos = null;
		connection_status = false;
		Object rtnFromServerObj = null;
		String urlString = getConnectionStringWrapper();
		
		urlString = encodingSpecialCharacters(urlString);
        GF.setConnected(true);
        // If retry_times is zero or negative the loop never runs, and transmit returns null
        // without contacting the server.
        int retries_ = getRetry_times();
        
        resetOutput();
  
		// Each attempt starts by assuming success. A Throwable other than the listed network types
		// sets a message but leaves connection_status true, so that attempt is not retried and the
		// general error text is shown.
		while(try_count < retries_ && !connection_status) {
			try {
				connection_status = true;
				URL url = new URL(urlString);
				con = (HttpURLConnection)url.openConnection();
				
				String sid_ = getSession_ID();
				if(!GF.isBlank(sid_)) {
					// The same ID is sent under both the lower-case and upper-case cookie name.
					con.setRequestProperty("Cookie", "jsessionid=" + sid_ + ";JSESSIONID=" + sid_);
				}
				
				setConectionRequestMethod(con);
				oos = writeToServer(con);
				if(oos != null) {
					// Closed before the reply is read so the whole body, including any GZIP
					// trailer, has been written.
					oos.close();
				}
				
				// With waitForResponse off, getResponseCode still forces the request to go out and
				// its status to arrive, then the loop exits with a null result.
				if(!waitForResponse) {//不等待服务端回复，直接返回
					con.getResponseCode();
					break;
				}
				
				rtnFromServerObj = getObjectFromServer(con);
			} catch (FileNotFoundException  ex){
				setUnknownHostMessage("FileNotFoundException");
				rtnFromServerObj = null;
			}catch (ConnectException ce) {
				setUnknownHostMessage("ConnectException");
				rtnFromServerObj = null;
			}catch (java.lang.ClassNotFoundException ex) {
				setUnknownHostMessage("ClassNotFoundException");
				rtnFromServerObj = null;
            } catch (UnknownHostException uhe) {
            	setUnknownHostMessage("UnknownHostException");
            	rtnFromServerObj = null;
            }  catch(SocketException e) {
            	rtnFromServerObj = null;
            	setUnknownHostMessage("SocketException");
            } catch (Throwable  ex) {
            	setErrMsg(ex.getLocalizedMessage());
            	rtnFromServerObj = null;
            	GF.logMesg(ex);
            	setInfomation(getGeneralErrorMessage());
            } finally {
            	try {
            		if(oos != null) {
						oos.close();
					}
				} catch (Exception  e) {
					GF.logMesg(e);
				}
				
				if(con != null) {
					con.disconnect();
					// Runs once for every attempt that opened a connection, including failed ones.
					__patch_afterOneTransmit();
				}
			}
			
			// E.g. with retry_times 5 and an unreachable host, the information text counts
			// attempts 1 through 5 with NETWORK_ERROR_MESG; the status is set to interrupted only
			// while the login info reports being online.
			if(!connection_status) {//只有当网络连接断开，才进行连接状态的设置
				try_count++;//连接失败，计入尝试次数
				GF.setConnected(false);
				String errInfo_ =  " 第" + try_count + "次" + NETWORK_ERROR_MESG + "... ";
				setInfomation(errInfo_);
				if(LoginInfo.TheInstance != null && LoginInfo.TheInstance.isOnline) {
					// Keeps a more specific message, such as the one from setUnknownHostMessage,
					// and falls back to the generic network text only when none is set.
					if(GF.isBlank(getErrMsg())) {
						setErrMsg(NETWORK_ERROR_MESG + ".");
					}
					setNetworkStatus("中断");
				}
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			} else {
				GF.setConnected(true);
				// The status is reported normal only when the successful attempt left no error
				// message.
				if(GF.isBlank(getErrMsg())) {//如果没有错误消息则
					clearNetworkErrorMessage();
					setNetworkStatus("正常");
				}
			}
		}
		
		// The error is shown once after all attempts; input is then cleared and listeners are
		// notified even when every attempt failed.
		promptErrorMessage();
		resetInput();
		
		fireTransmittingFinishedEvent();
		
		return rtnFromServerObj;
	}
    
	/**
	 * <p>当HTTP请求发送完成之后，触发传输结束事件</p>
	 */
	private void fireTransmittingFinishedEvent() {
		// The event carries no data, so listeners learn only that a transmit finished; instance
		// listeners run first, then the single static system listener.
		HttpCommTransmitingEvnt event_ = new HttpCommTransmitingEvnt();
		
		if(httpCommTransmitingListeners != null) {
			for(int i = 0; i < httpCommTransmitingListeners.size(); i++) {
				HttpCommTransmitingListener listener_ = httpCommTransmitingListeners.get(i);
				listener_.processTransmitingEvent(event_);
			}
		}
		
		if(systemHttpCommTransmitingListener != null) {
			systemHttpCommTransmitingListener.processTransmitingEvent(event_);
		}
		
	}
	
	/**
	 * One listener for the whole process, notified after every instance's transmits.
	 */
	public static void setSystemHttpCommTransmitingListeners(HttpCommTransmitingListener systemHttpCommTransmitingListener_) {
		HttpComm.systemHttpCommTransmitingListener = systemHttpCommTransmitingListener_;
	}
	
	public List<HttpCommTransmitingListener> getHttpCommTransmitingListeners() {
		return httpCommTransmitingListeners;
	}

	public void addHttpCommTransmitingListeners(HttpCommTransmitingListener httpCommTransmitingListener_) {
		if(httpCommTransmitingListeners == null) {
			httpCommTransmitingListeners = new Vector<HttpCommTransmitingListener>();
		}
		
		this.httpCommTransmitingListeners.add(httpCommTransmitingListener_);
	}
	
	/**
	 * 将地址中的空格替换为%20
	 * @param sourceString_
	 * @return
	 */
	private static String encodingSpecialCharacters(String sourceString_)
	{
		// Only spaces are encoded, e.g. "a b" becomes "a%20b".
		final String oldString = " ";
		final String newString = "%20";
		
		String rtn= CSF.replaceStr(sourceString_, oldString, newString);
		
		return rtn;
	}
	
	private void setUnknownHostMessage(String exception_class_name_) {
		// Marks the attempt failed so transmit retries, and records the same host-unreachable text
		// whatever the exception was; the exception name goes only to the warning log.
		__patch_refreshHost();
		String msg_ = "网址：" + _getHost() + " 无法访问!";
		connection_status = false;
		setErrMsg(msg_);
		CSF.logWarning("$HttpComm.transmit$" + msg_ + " 异常名称：" + exception_class_name_);
	}
	
	/**
	 * @param con
	 * @return 从Servlet端得到的对象
	 * @throws Exception
	 */
	final protected Object getObjectFromServer(URLConnection  con) throws Exception{
		
		InputStream is_ = null;
		try {
            is_ = con.getInputStream(); //得到 HttpURLConnection 的输入流
            Object rtnFromServerObj = getObjectFromInputStream(is_);
            if(debugTransmitSpeed) {
            	speedTimer.print("$" + this.getClass().getSimpleName() + ".getObjectFromServer()$" + getConnectionString() +  "读取返回数据所需时间: ");
            }
            
            // INVALID_SESSION shows a blocking dialog and then ends the process with System.exit.
            CSConstants.HttpCommReturnStatus rtn_status = validateReturnObject(rtnFromServerObj);
            
            if(rtn_status == CSConstants.HttpCommReturnStatus.INVALID_SESSION) {
            	FunctionWindow.showDialogAndWait("登录已过期，客户端需要关闭。请重新登录！");
            	System.exit(0);
            } else if(rtn_status == CSConstants.HttpCommReturnStatus.INVALID_TENANT_APP
            		&& !LoginInfo.TheInstance.isNewTenant) {
            	//如果是登陆时，服务端报的错!!!，或是主动切换租户的错误
            	__patch_clearCacheAndExit();
            	// Reached for INVALID_TENANT_APP when the login does not mark a new tenant, after
            	// the clear-cache hook has run.
            	return null;
            } else if(rtn_status != CSConstants.HttpCommReturnStatus.VALIDATE_SUCCESS) {
            	// A fatal status clears the input, including try_count and the object, and returns
            	// the subclass fallback without marking the attempt failed, so it is not retried.
            	if(rtn_status == CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR) {
            		resetInput();
            		return getObjectFromServerWhenFailure(rtnFromServerObj);
            	}
            	// Any other non-success status forces a retry, but this reply is still returned
            	// and becomes the result if it comes from the last attempt.
            	connection_status = false;
            }

            return rtnFromServerObj;
        } finally {
            if(is_ != null) {
                is_.close();
            }
        }
	}
	
	/**
	 * Default fallback for a fatal reply status; subclasses may return a substitute object.
	 */
	protected Object getObjectFromServerWhenFailure(Object rtnFromServerObj_) {
		return null;
	}

	private void setConectionRequestMethod(URLConnection con) throws ProtocolException {
		// With no method set, the connection keeps HttpURLConnection's default of GET.
		if(method != null && con instanceof HttpURLConnection) {
			HttpURLConnection httpcon = (HttpURLConnection)con;
			if(method == RequestMethod.POST) {
				httpcon.setRequestMethod("POST");
			} else {
				httpcon.setRequestMethod("GET");
			}
		}
	}

	
	protected abstract void __patch_clearCacheAndExit() throws Exception;
	
	/**
	 * Uses the error message type only; warnings are not displayed here.
	 */
	protected void promptErrorMessage() {
		String errmsg_ = getErrMsg();
    	if(!GF.isBlank(errmsg_)) {	
    		this.__patch_displayMessage(errmsg_, this.mesgTypeForError);
    	}
	}
	
	/**
	 * 设置本HttpComm为线程内唯一实例
	 */
	public void setToThreadLocal() {
		this.setHttpComm(this);
	}
	
	public void setHttpComm(HttpComm httpComm) {
		ThreadLocal<HttpComm> httpCommLocal = getHttpCommThreadLocal();
		httpCommLocal.set(httpComm);
	}
	
	/**
	 * <p>获取线程内的HttpComm实例，不存在时新建一个作为前台任务的实例。</p>
	 * @return
	 */
	protected HttpComm getHttpComm() {
		// Creates the instance lazily through getNewInstance in foreground mode; the ThreadLocal
		// comes from the subclass, so callers on the same thread that use the same ThreadLocal
		// share one instance.
		ThreadLocal<HttpComm> httpCommLocal = getHttpCommThreadLocal();
		
		HttpComm theComm_ = httpCommLocal.get();
		if(theComm_ == null) {
			theComm_ = this.getNewInstance();
			theComm_.setForegroundJob();
			theComm_.setPopup4Warning(MESSAGE_TYPE.ONMESSAGE_HINT);
			httpCommLocal.set(theComm_);
		}
		
		return theComm_;
	}
	
	protected boolean toPublishErrorMessage = true;
	
	protected void processBackgroundMessage(String s_) {
		// Publishes to the current thread's async worker only when one is registered; otherwise
		// the message is dropped.
		if(toPublishErrorMessage) {
			SBTAsynWorker worker_ = SBTAsynWorkerWrapper.getLocalThreadSBTAsynWorker();
			if(worker_ != null) {
				worker_.publish(s_);
			}
		}
	}
	
	public static class HttpCommTransmitingEvnt { }//空对象，此时只需要触发一个传输事件
	
	public static interface HttpCommTransmitingListener {
		public void processTransmitingEvent(HttpCommTransmitingEvnt event);
	}

	//消息框
	protected abstract void __patch_displayMessage(String msg, MESSAGE_TYPE mesg_type);
	
	/**传输前的处理*/
	protected abstract void __patch_beforeTransmit();
	protected abstract void __patch_afterOneTransmit();
	

    /**
     * clearNetworkErrorMessage also looks for this text to decide which errors it may clear.
     */
    public static final String NETWORK_ERROR_MESG = "连接失败";
}
