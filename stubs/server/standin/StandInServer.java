/*
 * Stand-in for the remote business server the client talks to through SbtHttpComm/HttpComm
 * (DrpMainServlet, CrmMainServlet and every other servlet name): the client's transport.
 * It listens on 127.0.0.1 only, reads the servlet from the path and the parameters from the raw
 * query (first occurrence wins), reads a gzipped serialized object (or raw upload bytes) from the
 * body, and always answers 200 with a gzipped CSTObject whose time stamp is set and whose status
 * is 0; a RequestLineRelay in front of it escapes the raw text in request lines. Run:
 * java standin.StandInServer PORT (client and stand-in classes on the class path).
 */
package standin;

import com.cyvitia.common.transport.CSTObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class StandInServer {

	private final HttpServer server;
	private final RequestLineRelay relay;
	private final ExecutorService pool;
	private final Store store;
	private final Handlers handlers;

	private StandInServer(HttpServer server, RequestLineRelay relay, Store store) {
		this.server = server;
		this.relay = relay;
		this.store = store;
		TaobaoApi taobao = new TaobaoApi();
		this.handlers = new Handlers(store, taobao);
		this.pool = Executors.newFixedThreadPool(8);
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.createContext("/accesstb", taobao);
	}

	/**
	 * Starts a stand-in on 127.0.0.1:port (0 picks a free port), seeded from standin.properties.
	 * The port is the RequestLineRelay's; the HttpServer behind it takes a free loopback port.
	 */
	public static StandInServer start(int port) throws IOException {
		// the client's times come and go as text with no zone, in the zone the client sets at its start
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		RequestLineRelay relay = new RequestLineRelay(port, http.getAddress().getPort());
		StandInServer s = new StandInServer(http, relay, new Store(Store.loadSeed()));
		http.start();
		return s;
	}

	public int getPort() {
		return relay.getPort();
	}

	public void stop() {
		try {
			relay.close();
		} catch (IOException e) {
			// already closed
		}
		server.stop(0);
		pool.shutdownNow();
	}

	/** Sets the tenant's subscription paid or unpaid; nothing else can. */
	public void setTenantPaid(String tenantCode, boolean paid) {
		if (!store.setTenantPaid(tenantCode, paid)) {
			throw new IllegalArgumentException("no tenant " + tenantCode);
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(Integer.parseInt(args[0]));
		System.out.println("stand-in business server on 127.0.0.1:" + s.getPort());
	}

	private void handle(HttpExchange ex) throws IOException {
		CSTObject reply = new CSTObject(System.currentTimeMillis());
		reply.setStatus((byte) 0);
		try {
			String path = ex.getRequestURI().getRawPath();
			String servlet = path.replaceFirst("^/+", "").replaceFirst("[;/].*$", "");
			if (!servlet.endsWith("Servlet")) {
				// static files of the tenant host: only the pages the stand-in wrote (the stocktake
				// profit and loss, OrderStockHandlers; the reports of 18026, ReportHandlers); no shortcut
				// icons or templates are kept here
				Object page = store.setting(path);
				if (page instanceof byte[]) {
					ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
					ex.sendResponseHeaders(200, ((byte[]) page).length);
					ex.getResponseBody().write((byte[]) page);
				} else {
					ex.sendResponseHeaders(404, -1);
				}
				ex.close();
				return;
			}
			Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
			byte[] bytes = readAll(ex.getRequestBody());
			Object body = null;
			byte[] upload = null;
			String mode = params.containsKey("mode") ? params.get("mode") : "";
			if (bytes.length > 0) {
				if (mode.startsWith("upload")) {
					upload = bytes;
				} else {
					try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(bytes)))) {
						body = in.readObject();
					}
				}
			}
			String localHost = ex.getLocalAddress().getAddress().getHostAddress() + ":" + getPort();
			Call call = new Call(servlet, params, body, upload, localHost, reply);
			handlers.handle(call);
			BaseDataHandlers.productsModified(store, call);
		} catch (Throwable e) {
			System.err.println("stand-in: " + ex.getRequestURI() + " failed");
			e.printStackTrace();
			reply.setMessage(String.valueOf(e));
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(buf))) {
			out.writeObject(reply);
		}
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.getResponseHeaders().set("ZIPSTATUS", "true");
		try {
			ex.sendResponseHeaders(200, buf.size());
			OutputStream os = ex.getResponseBody();
			buf.writeTo(os);
			os.close();
		} catch (IOException e) {
			// the client may not wait for the answer (18045 logoff)
		} finally {
			ex.close();
		}
	}

	/**
	 * Splits the raw query on '&' and at the first '='; the first occurrence of a name wins.
	 * The client sends text unencoded (only spaces as %20), so the request line's bytes are
	 * rebuilt from ISO-8859-1, %XX sequences are decoded, and the bytes are read as UTF-8 or GBK.
	 */
	static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (rawQuery == null) {
			return params;
		}
		for (String pair : rawQuery.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (!params.containsKey(name)) {
				params.put(name, value);
			}
		}
		return params;
	}

	private static String decode(String raw) {
		byte[] in = raw.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
		for (int i = 0; i < in.length; i++) {
			if (in[i] == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
				out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
				i += 2;
			} else {
				out.write(in[i]);
			}
		}
		byte[] bytes = out.toByteArray();
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			return new String(bytes, Charset.forName("GBK"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
