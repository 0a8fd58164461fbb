/*
 * Stand-in's front door: the client puts user text into the query unencoded, in
 * its JVM's file.encoding, and the JDK's HttpServer answers 400 before any handler when the request
 * line holds bytes a URI may not (UTF-8 or GBK bytes 0x80-0x9F, quotes, braces, '#'). This relay takes
 * the stand-in's port, percent-escapes exactly those bytes in each request line (StandInServer's
 * query parser decodes them back) and passes requests and answers through unchanged otherwise.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class RequestLineRelay implements Runnable {

	private final ServerSocket socket;
	private final int target;

	/** Listens on 127.0.0.1:port (0 picks one) and relays to 127.0.0.1:target. */
	RequestLineRelay(int port, int target) throws IOException {
		this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.target = target;
		Thread t = new Thread(this, "stand-in relay");
		t.setDaemon(true);
		t.start();
	}

	int getPort() {
		return socket.getLocalPort();
	}

	void close() throws IOException {
		socket.close();
	}

	public void run() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				final Socket server = new Socket(InetAddress.getLoopbackAddress(), target);
				start(new Runnable() {
					public void run() {
						relayRequests(client, server);
					}
				});
				start(new Runnable() {
					public void run() {
						pipe(server, client);
					}
				});
			} catch (IOException e) {
				// closed by stop(), or one connection failed
			}
		}
	}

	private static void start(Runnable r) {
		Thread t = new Thread(r, "stand-in relay connection");
		t.setDaemon(true);
		t.start();
	}

	/** Copies each request: its line escaped, its headers as sent, then Content-Length bytes of body. */
	private static void relayRequests(Socket client, Socket server) {
		try {
			InputStream in = client.getInputStream();
			OutputStream out = server.getOutputStream();
			String line;
			while ((line = readLine(in)) != null) {
				out.write(escape(line).getBytes(StandardCharsets.ISO_8859_1));
				out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
				long length = 0;
				boolean chunked = false;
				String header;
				while ((header = readLine(in)) != null && !header.isEmpty()) {
					String lower = header.toLowerCase(Locale.ROOT);
					if (lower.startsWith("content-length:")) {
						length = Long.parseLong(header.substring("content-length:".length()).trim());
					} else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
						chunked = true;
					}
					out.write((header + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				}
				out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
				if (chunked) {
					// the client never chunks its bodies; pass such a connection through as it is
					copy(in, out, Long.MAX_VALUE);
					break;
				}
				copy(in, out, length);
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			closeQuietly(client, server);
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			copy(from.getInputStream(), to.getOutputStream(), Long.MAX_VALUE);
		} catch (IOException e) {
			// either side went away
		} finally {
			closeQuietly(from, to);
		}
	}

	private static void copy(InputStream in, OutputStream out, long length) throws IOException {
		byte[] b = new byte[8192];
		while (length > 0) {
			int n = in.read(b, 0, (int) Math.min(b.length, length));
			if (n < 0) {
				break;
			}
			out.write(b, 0, n);
			out.flush();
			length -= n;
		}
	}

	/** One CRLF-ended line as ISO-8859-1 text (one char per byte), or null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	/** The request line with every byte a URI may not hold written as %XX (the two spaces around the target kept). */
	static String escape(String requestLine) {
		int first = requestLine.indexOf(' ');
		int last = requestLine.lastIndexOf(' ');
		if (first < 0 || last <= first) {
			return requestLine;
		}
		StringBuilder b = new StringBuilder(requestLine.substring(0, first + 1));
		String target = requestLine.substring(first + 1, last);
		for (int i = 0; i < target.length(); i++) {
			char c = target.charAt(i);
			boolean escapePair = c == '%' && i + 2 < target.length() && Character.digit(target.charAt(i + 1), 16) >= 0
					&& Character.digit(target.charAt(i + 2), 16) >= 0;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}#[]".indexOf(c) >= 0 || c == '%' && !escapePair) {
				b.append('%').append(String.format("%02X", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append(requestLine.substring(last)).toString();
	}

	private static void closeQuietly(Socket a, Socket b) {
		try {
			a.close();
		} catch (IOException e) {
			// already closed
		}
		try {
			b.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
