package com.cyvitia.Html;

import com.cyvitia.common.transport.CSF;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts form parameters and cookies over an open connection: the cookies go in the Cookie header,
 * the parameters url-encoded in the request body.
 */
public class ClientHttpRequest {

	private final URLConnection connection;

	private Map<String, String> cookies;

	private Map<String, String> parameters;

	public ClientHttpRequest(URLConnection connection_) {
		connection = connection_;
		// Must be set before the connection opens; for an HTTP connection it also makes
		// getOutputStream switch the method from GET to POST.
		connection.setDoOutput(true);
	}

	public void setCookies(Map<String, String> cookies_) {
		cookies = cookies_;
	}

	public void setParameters(Map<String, String> parameters_) {
		parameters = parameters_;
	}

	/**
	 * Sends the request and returns the response body; posting over a GET connection makes it a
	 * POST.
	 */
	public InputStream post() throws IOException {
		// Both headers must be set before getOutputStream opens the connection; setting them after
		// that fails.
		if (cookies != null && !cookies.isEmpty()) {
			connection.setRequestProperty("Cookie", join(cookies, "; ", false));
		}
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=" + CSF.getDefaultEncoder());
		OutputStream os = connection.getOutputStream();
		// With no parameters an empty body is sent.
		if (parameters != null) {
			os.write(join(parameters, "&", true).getBytes(CSF.getDefaultEncoder()));
		}
		os.flush();
		os.close();
		return connection.getInputStream();
	}

	private static String join(Map<String, String> pairs, String separator, boolean encode)
			throws IOException {
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> iter = pairs.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			// A null value is sent as an empty one: {a=1, b=null} encoded gives "a=1&b=".
			String value = entry.getValue() == null ? "" : entry.getValue();
			if (encode) {
				sb.append(URLEncoder.encode(entry.getKey(), CSF.getDefaultEncoder()));
				sb.append('=');
				sb.append(URLEncoder.encode(value, CSF.getDefaultEncoder()));
			} else {
				// Cookie pairs go unencoded, e.g. "sid=x; lang=zh".
				sb.append(entry.getKey()).append('=').append(value);
			}
			if (iter.hasNext())
				sb.append(separator);
		}
		return sb.toString();
	}
}
