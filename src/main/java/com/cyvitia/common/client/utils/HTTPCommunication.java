/*
 * Base class for HTTP exchanges made one at a time. Subclasses set the host, path pattern, query
 * parameters, headers and method, and supply HowToWriteContent and HowToReadContent. __connect
 * opens the connection lazily from these settings and caches it in currentConnection, so settings
 * changed afterwards take effect only once terminate or cleanAndInitialize drops it. The usual
 * order is request(content) to send a body, then response() to read the result. response retries
 * on exception classes listed in ignoreException, resending the last body, and disconnects after
 * every read. Errors are never thrown; callers read them with checkError.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSF;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public abstract class HTTPCommunication {
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int HEAD = 2;
	public static final int PUT = 3;
	public static final int DELETE = 4;
	public static final int TRACE = 5;
	public static final int OPTIONS = 6;
	public static final int CONNECT = 7;
	public static final int PATCH = 8;

	/**
	 * Unknown codes return "", which setRequestMethod rejects in __connect with a
	 * ProtocolException.
	 */
	public static final String httpMethodName(int method) {
		switch (method) {
		case HTTPCommunication.GET:
			return "GET";
		case HTTPCommunication.POST:
			return "POST";
		case HTTPCommunication.HEAD:
			return "HEAD";
		case HTTPCommunication.PUT:
			return "PUT";
		case HTTPCommunication.DELETE:
			return "DELETE";
		case HTTPCommunication.TRACE:
			return "TRACE";
		case HTTPCommunication.OPTIONS:
			return "OPTIONS";
		case HTTPCommunication.CONNECT:
			return "CONNECT";
		case HTTPCommunication.PATCH:
			return "PATCH";
		default:
			return "";
		}
	}
	
	public boolean isLogException() {
    	return logException;
    }

    public void setLogException(boolean logException) {
    	this.logException = logException;
    }




	/**
	 * These are HashMaps, so the order of query parameters and headers in the request is not
	 * fixed.
	 */
	private HashMap<String, String> urlParameters = new HashMap<String, String>();
	private HashMap<String, String> headerFields = new HashMap<String, String>();

	/*
	 * host 可以带端口，形如 host[:port]
	 */
	private String host = "";
	private String pattern = "/";
	private int method = GET;

	protected HTTPCommunication() {
	};

	protected final void _setURLParameter(String key, String value) {
		// A blank value removes the key, so a parameter cannot be sent with an empty value.
		if (value == null || value.trim().equals(""))
			urlParameters.remove(key);
		else
			urlParameters.put(key, value);
	}

	protected final String _getURLParameter(String key) {
		return urlParameters.get(key);
	}

	protected final String _checkURLParameter(String key) {
		String value = urlParameters.get(key);
		return value == null ? "" : value;
	}

	protected final void _cleanURLParameters() {
		urlParameters.clear();
	}

	protected final String _checkHeaderField(String key) {
		String value = headerFields.get(key);
		return value == null ? "" : value;
	}

	protected final void _cleanHeaderFields() {
		headerFields.clear();
	}

    public void setSession(String session_){
        StringBuffer buff = new StringBuffer();
        // Sends the same id under both cookie names and replaces any Cookie header set earlier.
        buff.append("jsessionid=").append(session_).append(";JSESSIONID=").append(session_);
        setHeaderField("Cookie", buff.toString());
    }
	
	public void setHeaderField(String name, String value){
		_setHeaderField(name, value);
	}

	protected final void _setHeaderField(String key, String value) {
		if (value == null || value.trim().equals(""))
			headerFields.remove(key);
		else
			headerFields.put(key, value);
	}

	protected final void _setHost(String host) {
		this.host = host;
	}

	protected final String _getHost() {
		return this.host;
	}

	protected final void _setPattern(String pattern) {
		this.pattern = pattern;
	}

	protected final String _getPattern() {
		return this.pattern;
	}

	/**
	 * The scheme is always http, and pattern is appended directly, so it must start with "/".
	 */
	public final String combineBaseURL() {
		StringBuffer buff = new StringBuffer();
		buff.append("http://").append(host).append(pattern);
		return buff.toString();
	}

	/**
	 * With no parameters the lone '?' is deleted and the result is "". Otherwise, e.g. {a=1,b=2}
	 * gives "?a=1&b=2" in map order. Keys and values are not URL-encoded.
	 */
	public final String combineURLParameters() {
		StringBuffer buff = new StringBuffer();
		buff.append('?');
		Iterator<String> keyIter = urlParameters.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			String value = urlParameters.get(key);
			buff.append(key).append('=').append(value).append('&');
		}
		buff.deleteCharAt(buff.length() - 1);
		return buff.toString();
	}

	protected final void _setRequestMethod(int method) {
		this.method = method;
	}

	protected final int _getRequestMethod() {
		return this.method;
	}

	protected abstract void HowToWriteContent(OutputStream out, Object content) throws Exception;

	protected abstract Object HowToReadContent(InputStream in) throws Exception;
	
	// HttpURLConnection会阻塞。比如url的ip不存在
	private HttpURLConnection currentConnection = null;

	/**
	 * An existing connection is returned as it is; URL, method and headers are read only when a
	 * new one is created.
	 */
	private HttpURLConnection __connect() throws IOException {
		if (currentConnection == null) {
			URL destUrl;
			try {
				destUrl = new URL(combineBaseURL() + combineURLParameters());
				currentConnection = (HttpURLConnection) destUrl.openConnection();
			} catch (IOException e) {
				throw e;
			}

			try {
				currentConnection.setDoInput(true);
				currentConnection.setDoOutput(true);
				currentConnection.setRequestMethod(httpMethodName(method));

			} catch (ProtocolException e) {
				// Dropping the half-set-up connection lets the next call build a fresh one.
				currentConnection.disconnect();
				currentConnection = null;
				throw e;
			}
			// Headers must be set before the connection is opened, which is why they are applied
			// here at creation.
			Iterator<String> keysIter = headerFields.keySet().iterator();
			while (keysIter.hasNext()) {
				String key = keysIter.next();
				String value = headerFields.get(key);
				currentConnection.setRequestProperty(key, value);
			}
		}
		return currentConnection;
	}

	private void __disconnect() {
		if (currentConnection != null) {
			currentConnection.disconnect();
			currentConnection = null;
		}
	}

	/**
	 * Holds the outcome of the last operation; null means it succeeded.
	 */
	private Exception err = null;

	public Object checkError() {
		return err;
	}

	protected void foundError(Exception err) {
		this.err = err;
	}

	
	private Object lastRequestContent = null;
	private boolean hasRequestContent = false;

	/**
	 * The body is stored so that response() can resend it on a retry. The stream is closed even if
	 * writing fails. err ends up null on success or holding the exception on failure.
	 */
	public void request(Object content) {
		lastRequestContent = content;
		hasRequestContent = true;
		try {
			HttpURLConnection conn = __connect();
			OutputStream out = conn.getOutputStream();
			try {
				HowToWriteContent(out, content);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			foundError(e);
			return;
		}
		foundError(null);
	}

	/**
	 * This may trigger the actual exchange on the cached connection. On success err is left
	 * unchanged.
	 */
	public final String getHeaderField(String fieldName) {
		try {
			HttpURLConnection conn = __connect();
			return conn.getHeaderField(fieldName);
		} catch (IOException e) {
			foundError(e);
			return null;
		}
	}

	@Deprecated
	protected final int _responseCode() {
		try {
			HttpURLConnection conn = __connect();
			return conn.getResponseCode();
		} catch (IOException e) {
			foundError(e);
			return -1;
		}
	}
	
	
	private boolean logException = true;
	/**
	 * Maps retryable exception classes to a sleep in milliseconds; SocketTimeoutException waits 10
	 * s. Lookup uses the exact class, so subclasses do not match. The map is static and shared by
	 * all instances.
	 */
	private static final ConcurrentHashMap<Class<? extends Throwable>, Long> ignoreException = new ConcurrentHashMap<Class<? extends Throwable>, Long>();
	/**
	 * The retry window in milliseconds. A negative value retries without limit. With the default
	 * 0, a retry happens only if no millisecond has passed since init_time.
	 */
	private long try_on_error_period = 0;
	static{
		ignoreException.put(
				java.net.SocketTimeoutException.class, 
				new Long(10*1000)
		);
	}
	private long init_time;
	
	public void setTryOnErrorPeroid(long try_on_error_period_){
		try_on_error_period=try_on_error_period_;
	}
	
	/**
	 * response2_
	 * 只返回一次的HTTP链接请求
	 */
	private Object response2_() {
		// Clears err after a successful read. The finally block always disconnects, so the next
		// call opens a new connection.
		try {
			HttpURLConnection conn = __connect();
			InputStream in = conn.getInputStream();
			try {
				Object result = HowToReadContent(in);
				this.foundError(null);
				
				return result;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			foundError(e);
			return null;			
		}finally{
			terminate();		
		}
		
	}
	
	/**
	 * 出错时，若异常类型可重试且未超出重试时间，则休眠后重新请求
	 */
	public Object response(){
		boolean toTryOnError_ = true;
		Object rtn_ = null;
		
		// Marks the start of the retry window that shouldTry measures against.
		init_time = System.currentTimeMillis();
		int try_count = 0;
		while(toTryOnError_){
			// The previous connection was closed by response2_, so a retry resends the stored body
			// first. The first pass assumes request has already sent it.
			if(try_count > 0 && hasRequestContent) request(lastRequestContent);
			rtn_ = response2_();
			
			// Only the err left by response2_ decides; a failure in the resend is overwritten by
			// that read.
			if(err != null){
				if(shouldTry()){
					// For a SocketTimeoutException this is 10000, so each retry waits 10 s.
					// try_count is incremented inside the log text.
					Long sleep_time_ = ignoreException.get(err.getClass());
					
					CSF.logWarning(
							getClass() + ".response()" + "出错，" + 
							"异常："+err.getClass().getName() + " 休眠" + sleep_time_ + "再重新尝试。" +
									" 尝试次数="+(++try_count) +
									" 尝试时间="+(System.currentTimeMillis() - init_time)/1000 + "秒"
							);
					
					try {
						Thread.sleep(sleep_time_);
					} catch (Exception e) {
						CSF.logMesg(e);
					}									
				}else{
					toTryOnError_ = false;
				}
			}else{
				toTryOnError_ = false;
			}
		}
		
		// Clearing the stored body stops a later response() from resending it unless request is
		// called again.
		hasRequestContent = false;
		lastRequestContent = null;
		if(err != null){
			// The error is logged once, only after retrying has stopped.
			if(logException) GF.logMesg(err);
		}
		
		return rtn_;				
	}
	
	
	/**
	 * Example: with a 30000 period, a timeout after 25 s is retried but one after 31 s is not. A
	 * class missing from the map never retries.
	 */
	private boolean shouldTry() {
		Long sleep_time_;
		sleep_time_ = ignoreException.get(err.getClass());
		if(sleep_time_ == null){			
			return false;
		}
		
		if(try_on_error_period < 0){
			return true;
		}
		long time_elapsed_ = System.currentTimeMillis() - init_time;
		if(time_elapsed_ > try_on_error_period){
			return false;			
		}else{
			return true;
		}
	}


	/**
	 * True from the first connect until the connection is dropped, which response does after every
	 * read.
	 */
	public boolean isConnecting(){
		return currentConnection != null;
	}
	
	
	/** 
	 * 终止自己
	 * */
	public void terminate() {
		__disconnect();
	}
	
	/**
	 * Restores every setting to its default and clears the stored body and err. logException and
	 * try_on_error_period are kept.
	 */
	public void cleanAndInitialize(){
		__disconnect();
		_cleanHeaderFields();
		_cleanURLParameters();
		_setHost("");
		_setPattern("/");
		_setRequestMethod(HTTPCommunication.GET);
		hasRequestContent = false;
		lastRequestContent = null;
		this.foundError(null);
	}

}
