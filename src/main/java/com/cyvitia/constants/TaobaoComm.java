/*
 * Sends Taobao API calls through a proxy host and turns each reply into a JDOM Document. For a GET
 * call, getConnectionString builds the address from the system parameters, the session string and
 * the query. For a POST call, the form and an optional file are stored in fields that
 * writeToServer and getDefaultContentType read during transmit, and those fields are cleared
 * afterwards. Every reply is parsed by getObjectFromInputStream and checked by
 * validateReturnObject, which passes error_response roots to dealWithErrorCode.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.HttpClientComm;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * <p>淘宝API的HTTP通讯基类：请求经由租户主机上的/accesstb代理转发到淘宝开放平台，
 * 返回的XML解析为JDOM Document。签名由代理完成，前端只提交app_key、session和时间戳。</p>
 * <p>GET请求把参数附加在地址上；POST请求以表单提交，带图片时为multipart/form-data。</p>
 */
public abstract class TaobaoComm extends HttpClientComm implements GenericTaobaoReader {

	public static final String API_VERSION = "2.0";
	public static final String API_FORMAT = "xml";
	/** 上传图片的表单字段名 */
	public static final String IMAGE_FIELD = "image";

	/**
	 * One static ThreadLocal serves every subclass and instance; it is handed to the parent
	 * through getHttpCommThreadLocal.
	 */
	private static final ThreadLocal<HttpComm> taobaoCommLocal = new ThreadLocal<HttpComm>();

	/**
	 * Holds the shop nick under the key "nick". getPropsMap returns this map itself, so callers
	 * can change it.
	 */
	private final HashMap<String, Object> propsMap = new HashMap<String, Object>();
	private Map<String, String> apiParametersMap;

	/** POST时待提交的表单参数 */
	private Map<String, String> postParameters;
	/** POST时待上传的文件 */
	private File postFile;
	/**
	 * Created fresh in writeToServer for each multipart request, before getDefaultContentType puts
	 * it into the Content-type header.
	 */
	private String multipartBoundary;

	public TaobaoComm(String nick) {
		super();
		propsMap.put("nick", nick);
		setRequestMethod(RequestMethod.GET);
	}

	public abstract String getAppKey();

	/**
	 * @return 以"&"开头、附加到请求上的会话参数串，如"&session=xxx"
	 */
	protected abstract String getSessionParamStr();

	/**
	 * <p>淘宝返回error_response时的处理，返回值决定是否重试。</p>
	 */
	protected CSConstants.HttpCommReturnStatus dealWithErrorCode(String code, String sub_code, Element root) {
		// By default every error is fatal. A subclass that returns VALIDATE_SUCCESS here makes
		// validateReturnObject leave the error message empty.
		return CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR;
	}

	/**
	 * @return 是否为淘宝平台(isv./isp.)的子错误码
	 */
	protected boolean matchSub_code(String sub_code) {
		if (CSF.isBlank(sub_code)) {
			return false;
		}
		// Example: "isv.invalid-parameter" gives true; a null or blank sub code, or one like
		// "biz.x", gives false.
		return sub_code.startsWith("isv.") || sub_code.startsWith("isp.");
	}

	/**
	 * 请求时间戳所用的时间，子类可改用服务端时间
	 */
	protected long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	public String getNick() {
		return (String) propsMap.get("nick");
	}

	/**
	 * 切换到另一家店铺，清除当前店铺的会话
	 */
	public void reSetNick(String nick_) {
		propsMap.put("nick", nick_);
		resetSession();
	}

	public Map<String, Object> getPropsMap() {
		return propsMap;
	}

	public Map<String, String> getApiParametersMap() {
		return apiParametersMap;
	}

	public void setApiParametersMap(Map<String, String> apiParametersMap_) {
		this.apiParametersMap = apiParametersMap_;
	}

	/**
	 * 以GET方式提交一组API参数(须含method)
	 */
	public Document getResult(Map<String, String> parameters) {
		// The method is set on every call, so this GET does not depend on what an earlier call
		// left behind.
		setRequestMethod(RequestMethod.GET);
		setQueryString(toQueryString(parameters));
		return toDocument(transmit());
	}

	/**
	 * 读取第pageNo页的数据
	 */
	public Document getResult(Map<String, String> parameters, int pageNo) {
		// The caller's map is copied and so is not changed. A null map still gives a request with
		// just the page number, and that number replaces any page value already in the map.
		Map<String, String> paged_ = new LinkedHashMap<String, String>();
		if (parameters != null) {
			paged_.putAll(parameters);
		}
		paged_.put(TBCSConstants.TAOBAO_PAGE_NO, String.valueOf(pageNo));
		return getResult(paged_);
	}

	/**
	 * @param query_ 以"&"开头的参数串，如"&method=taobao.itemprops.get&cid=..."
	 * @param pageNo 页号
	 */
	public Document getQueryResult(String query_, int pageNo) {
		setRequestMethod(RequestMethod.GET);
		StringBuilder sb = new StringBuilder();
		if (query_ != null) {
			if (!query_.startsWith("&")) {
				sb.append('&');
			}
			sb.append(query_);
		}
		// A page parameter already in the query wins: with "&method=a&" + TAOBAO_PAGE_NO + "=3"
		// and pageNo 1, page 3 is requested. The string always starts with "&", so a page
		// parameter at its very start is found too.
		if (sb.indexOf("&" + TBCSConstants.TAOBAO_PAGE_NO + "=") < 0) {
			sb.append('&').append(TBCSConstants.TAOBAO_PAGE_NO).append('=').append(pageNo);
		}
		setQueryString(sb.toString());
		return toDocument(transmit());
	}

	/**
	 * 以POST方式提交一组API参数；file不为空时以multipart方式同时上传该文件(商品图片)。
	 */
	public Document getPostResultByHttpClient(Map<String, String> parameters, File file) {
		Map<String, String> form_ = new LinkedHashMap<String, String>();
		// Later puts replace earlier keys, so the order matters: system parameters first, then
		// session values, then the caller's parameters, which can override the timestamp, for
		// example.
		form_.putAll(getSystemParameters());
		form_.putAll(parseParamString(getSessionParamStr()));
		if (parameters != null) {
			form_.putAll(parameters);
		}
		postParameters = form_;
		// A missing file or a directory falls back to a plain form post instead of multipart.
		postFile = (file != null && file.isFile()) ? file : null;
		setRequestMethod(RequestMethod.POST);
		// Clears the query left by an earlier GET call, so getConnectionString will not append an
		// old query.
		setQueryString("");
		try {
			return toDocument(transmit());
		} finally {
			postParameters = null;
			postFile = null;
			setRequestMethod(RequestMethod.GET);
		}
	}

	/**
	 * A null reply, or anything other than a Document, gives null, so callers of getResult must
	 * expect null.
	 */
	private static Document toDocument(Object o_) {
		if (o_ instanceof Document) {
			return (Document) o_;
		}
		return null;
	}

	/**
	 * 系统级参数：app_key、时间戳、版本和返回格式
	 */
	protected Map<String, String> getSystemParameters() {
		// A LinkedHashMap keeps app_key, timestamp, v and format in that order; app_key is left
		// out when getAppKey returns null.
		Map<String, String> rtn = new LinkedHashMap<String, String>();
		String app_key_ = getAppKey();
		if (app_key_ != null) {
			rtn.put("app_key", app_key_);
		}
		// The timestamp is made again on every call, so each request carries the time at which it
		// was built.
		rtn.put("timestamp", TBCSConstants.formatTaobaoTime(new Date(getCurrentTimeMillis())));
		rtn.put("v", API_VERSION);
		rtn.put("format", API_FORMAT);
		return rtn;
	}

	private static Map<String, String> parseParamString(String params_) {
		Map<String, String> rtn = new LinkedHashMap<String, String>();
		if (CSF.isBlank(params_)) {
			return rtn;
		}
		// Example: "&session=abc&flag" gives session="abc" and flag="", and the empty piece before
		// the first "&" is skipped. "a=b=c" splits at the first "=" into a and "b=c". Values are
		// kept as written, without URL decoding.
		String[] pairs_ = params_.split("&");
		for (int i = 0; i < pairs_.length; i++) {
			if (pairs_[i].length() == 0) {
				continue;
			}
			int pos_ = pairs_[i].indexOf('=');
			if (pos_ < 0) {
				rtn.put(pairs_[i], "");
			} else {
				rtn.put(pairs_[i].substring(0, pos_), pairs_[i].substring(pos_ + 1));
			}
		}
		return rtn;
	}

	private static String encode(String value_) {
		try {
			// Null becomes an empty string. Java requires every platform to support UTF-8, so the
			// catch branch, which returns the raw value, is not reached in practice.
			return URLEncoder.encode(value_ == null ? "" : value_, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			CSF.logMesg(e);
			return value_;
		}
	}

	/**
	 * @return 以"&"开头、值经UTF-8编码的参数串；空值的参数略去
	 */
	protected static String toQueryString(Map<String, String> parameters) {
		StringBuilder sb = new StringBuilder();
		if (parameters == null) {
			return "";
		}
		Iterator<Map.Entry<String, String>> ite_ = parameters.entrySet().iterator();
		while (ite_.hasNext()) {
			Map.Entry<String, String> entry_ = ite_.next();
			// Example: {method=taobao.item.get, q=null, cid=5} gives
			// "&method=taobao.item.get&cid=5"; keys are appended without encoding.
			if (entry_.getKey() == null || entry_.getValue() == null) {
				continue;
			}
			sb.append('&').append(entry_.getKey()).append('=').append(encode(String.valueOf(entry_.getValue())));
		}
		return sb.toString();
	}

	/**
	 * GET请求的完整地址：http://host/accesstb?系统参数&session=..&method=..
	 */
	@Override
	protected String getConnectionString() {
		__patch_refreshHost();
		__patch_refreshPattern();
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(_getHost()).append(_getPattern()).append('?');
		String sys_ = toQueryString(getSystemParameters());
		// The leading "&" is dropped so the first system parameter follows "?" directly; the
		// session and query strings keep theirs as separators.
		sb.append(sys_.length() > 0 ? sys_.substring(1) : "");
		String session_ = getSessionParamStr();
		if (session_ != null) {
			sb.append(session_);
		}
		String query_ = getQueryString();
		if (query_ != null) {
			sb.append(query_);
		}
		return sb.toString();
	}

	@Override
	protected String getDefaultContentType() {
		// Multipart is used only while a POST file is pending, and writeToServer must already have
		// set the boundary.
		if (postFile != null) {
			return "multipart/form-data; boundary=" + multipartBoundary;
		}
		return "application/x-www-form-urlencoded;charset=UTF-8";
	}

	/**
	 * POST时写出表单内容。返回null，由调用者读取回复。
	 */
	@Override
	protected ObjectOutputStream writeToServer(URLConnection con) throws IOException {
		if (!isRequestMethodPost() || postParameters == null) {
			return super.writeToServer(con);
		}
		byte[] body_;
		if (postFile == null) {
			String form_ = toQueryString(postParameters);
			body_ = (form_.length() > 0 ? form_.substring(1) : "").getBytes("UTF-8");
		} else {
			multipartBoundary = "----SBTBoundary" + Long.toHexString(System.nanoTime());
			body_ = makeMultipartBody(postParameters, postFile, multipartBoundary);
		}
		// This must come after the boundary is assigned above, because the header includes it.
		con.setRequestProperty("Content-type", getDefaultContentType());
		con.setUseCaches(false);
		con.setDoOutput(true);
		con.setDoInput(true);
		OutputStream out_ = con.getOutputStream();
		try {
			out_.write(body_);
			out_.flush();
		} finally {
			out_.close();
		}
		// The body has already been written and the stream closed, so there is no object stream to
		// hand back.
		return null;
	}

	private static byte[] makeMultipartBody(Map<String, String> form_, File file_, String boundary_) throws IOException {
		ByteArrayOutputStream bos_ = new ByteArrayOutputStream();
		final String crlf = "\r\n";
		Iterator<Map.Entry<String, String>> ite_ = form_.entrySet().iterator();
		while (ite_.hasNext()) {
			Map.Entry<String, String> entry_ = ite_.next();
			if (entry_.getKey() == null || entry_.getValue() == null) {
				continue;
			}
			StringBuilder part_ = new StringBuilder();
			part_.append("--").append(boundary_).append(crlf);
			part_.append("Content-Disposition: form-data; name=\"").append(entry_.getKey()).append('"').append(crlf);
			part_.append("Content-Type: text/plain; charset=UTF-8").append(crlf).append(crlf);
			// Values go in as raw UTF-8 text without URL encoding, one part for each entry whose
			// key and value are both non-null.
			part_.append(entry_.getValue()).append(crlf);
			bos_.write(part_.toString().getBytes("UTF-8"));
		}
		StringBuilder filePart_ = new StringBuilder();
		filePart_.append("--").append(boundary_).append(crlf);
		// The file part always uses the field name in IMAGE_FIELD and the file's own name.
		filePart_.append("Content-Disposition: form-data; name=\"").append(IMAGE_FIELD)
				.append("\"; filename=\"").append(file_.getName()).append('"').append(crlf);
		filePart_.append("Content-Type: application/octet-stream").append(crlf).append(crlf);
		bos_.write(filePart_.toString().getBytes("UTF-8"));
		FileInputStream fin_ = new FileInputStream(file_);
		try {
			byte[] buffer_ = new byte[4096];
			int size_;
			// read returns -1 at end of file. It returns 0 only for an empty buffer, which this
			// 4096-byte buffer never is.
			while ((size_ = fin_.read(buffer_)) > 0) {
				bos_.write(buffer_, 0, size_);
			}
		} finally {
			fin_.close();
		}
		// The CRLF ends the file bytes, and the boundary followed by "--" closes the body.
		bos_.write((crlf + "--" + boundary_ + "--" + crlf).getBytes("UTF-8"));
		return bos_.toByteArray();
	}

	@Override
	protected Object getObjectFromInputStream(InputStream is) throws Exception {
		SAXBuilder builder_ = new SAXBuilder();
		// A reply that is not well-formed XML makes build throw, and the exception goes to the
		// caller.
		return builder_.build(is);
	}

	/**
	 * 返回的根节点为error_response时交给dealWithErrorCode处理，错误信息记为
	 * "code:..|msg:..|sub_code:..|sub_msg:.."。
	 */
	@Override
	public CSConstants.HttpCommReturnStatus validateReturnObject(Object rtnObject_) {
		setErrMsg(null);
		if (!(rtnObject_ instanceof Document)) {
			setErrMsg("淘宝网没有返回有效的数据");
			return CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR;
		}
		Element root_ = ((Document) rtnObject_).getRootElement();
		// A root named anything other than error_response counts as success.
		if (root_ == null || !TaobaoReturnedDocErrorChecker.ERROR_RESPONSE.equals(root_.getName())) {
			return CSConstants.HttpCommReturnStatus.VALIDATE_SUCCESS;
		}
		TaobaoReturnedDocErrorChecker.TBReturnStatusStructure status_ =
				TaobaoReturnedDocErrorChecker.validateTaobaoReturnedDoc((Document) rtnObject_);
		CSConstants.HttpCommReturnStatus rtn_ = dealWithErrorCode(status_.err_code, status_.sub_code, root_);
		if (rtn_ != CSConstants.HttpCommReturnStatus.VALIDATE_SUCCESS) {
			// The formatted status is recorded only when dealWithErrorCode reports a failure.
			setErrMsg(status_.toString());
		}
		return rtn_;
	}

	@Override
	protected ThreadLocal<HttpComm> getHttpCommThreadLocal() {
		return taobaoCommLocal;
	}
}
