/*
 * Stand-in for the business server's request context: one client request as the
 * servlet saw it (servlet name, query parameters with the first occurrence winning, the posted
 * object or raw upload bytes, the address the request came to) and the CSTObject being answered.
 */
package standin;

import com.cyvitia.common.transport.CSTObject;

import java.util.Map;

final class Call {
	final String servlet;
	final Map<String, String> params;
	/** The deserialized posted object, or null for a request without a body. */
	final Object body;
	/** The raw bytes of an upload (postFileData), or null. */
	final byte[] upload;
	/** host:port this request came to; 18049 answers it as the tenant host. */
	final String localHost;
	final CSTObject reply;

	Call(String servlet, Map<String, String> params, Object body, byte[] upload, String localHost, CSTObject reply) {
		this.servlet = servlet;
		this.params = params;
		this.body = body;
		this.upload = upload;
		this.localHost = localHost;
		this.reply = reply;
	}

	String code() {
		String a = params.get("action");
		return a == null ? "" : a.trim();
	}

	String mode() {
		String m = params.get("mode");
		return m == null ? "" : m.trim();
	}

	String p(String name) {
		return params.get(name);
	}

	/** The parameter as a long, or def when it is missing or not a number. */
	long longP(String name, long def) {
		String v = params.get(name);
		if (v == null) {
			return def;
		}
		try {
			return Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	void head(String name, Object value) {
		try {
			reply.setHeadInfo(name, String.valueOf(value));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void result(String name, Object value) {
		try {
			reply.setResultInfo(name, value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
