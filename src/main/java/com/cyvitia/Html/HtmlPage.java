/*
 * Fetches a URL over HTTP with the chosen method, cookies and parameters, and keeps the response
 * body as text with blank lines removed. The body can also be parsed into a Swing HTMLDocument.
 * The response code and message are recorded. A session id is sent as a cookie, or is taken from
 * the response's Set-Cookie header when none is set. refresh clears the cached content and the
 * parameters, and setUrl calls it.
 */
package com.cyvitia.Html;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSF;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.text.StringContent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import sun.net.www.protocol.http.HttpURLConnection;

public class HtmlPage {

	public HtmlPage() {
		init();
		refresh();
	}

	public HtmlPage(String url_) {
		init();
		url = url_;
		refresh();
	}

	/**
	 * Must run before refresh, which only replaces the parameters; cookies and the request method
	 * are created only here.
	 */
	private void init() {
		parameters = new HashMap<String, String>();
		cookies = new HashMap<String, String>();
		requestMethod = "GET";
	}

	public HtmlPage(String url_, String sessiond_id) {
		init();
		url = url_;
		session_id = sessiond_id;
		refresh();
	}

	private StringContent page_content = null;

	private String url;

	private String session_id;

	private int response_code;

	private String responseMessage;

	private HTMLDocument htmlDocument;

	private String requestMethod;

	// cookie name and values;
	private Map<String, String> cookies;

	private Map<String, String> parameters;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url_) {
		this.url = url_;
		refresh();
	}

	/**
	 * Fetches url_ and writes the body to standard output. It also builds an editor pane holding
	 * the body inside a frame.
	 */
	public static void printpage(String url_) throws Exception {
		HtmlPage thePage_ = new HtmlPage(url_);
		StringContent sc_ = thePage_.getPageString();

		JFrame theFrame_ = new JFrame();

		JEditorPane thePane_ = new JEditorPane("text/html", sc_.getString(0,
				sc_.length()));
		theFrame_.add(thePane_);
		theFrame_.pack();

		System.out.println(sc_.getString(0, sc_.length()));
	}

	// the following method clears up the cached page results note:
	// the htmldocument object is also cleared;
	public void refresh() {
		// Cookies and the session id survive a refresh. Only the content, the parsed document and
		// the parameters are reset.
		page_content = null;
		htmlDocument = null;
		parameters = new HashMap<String, String>();
	}

	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public void addCookie(String name, String value) {
		cookies.put(name, value);
	}

	/**
	 * Sends a new request on every call; it does not reuse earlier content.
	 */
	public StringContent getPageString() throws Exception {
		requestHttpPage();
		return page_content;
	}

	/**
	 * Parses only when no document is cached. The first call makes a request, and later calls
	 * return the same document until refresh runs.
	 */
	public HTMLDocument getHtmlDocument() throws Exception {
		if (htmlDocument == null) {
			requestHttpPage();
			HTMLEditorKit kit_ = new HTMLEditorKit();
			htmlDocument = (HTMLDocument) kit_.createDefaultDocument();
			kit_.read(new StringReader(page_content.getString(0, page_content.length())), htmlDocument, 0);
		}
		return htmlDocument;
	}

	public int getResponse_code() {
		return response_code;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public StringContent requestHttpPage() throws Exception {
		// A new buffer is made for each request, so the content from an earlier call is discarded.
		page_content = new StringContent();
		URL theURL_ = new URL(url);
		HttpURLConnection theConnection_ = (HttpURLConnection) theURL_
				.openConnection();

		theConnection_.setUseCaches(true);
		theConnection_.setDoOutput(true);
		theConnection_.setDoInput(true);
		theConnection_.setRequestProperty("user-agent", "SBT");
		theConnection_.setRequestProperty("Content-type", "text/html");

		if (!GF.isBlank(requestMethod)) {
			theConnection_.setRequestMethod(requestMethod);
		}

		// The session id is stored in the cookie map under both spellings, so it is also sent on
		// every later request from this page.
		if (!GF.isBlank(session_id)) {
			addCookie("jsessionid", session_id);
			addCookie("JSESSIONID", session_id);
		}

		ClientHttpRequest chr = new ClientHttpRequest(theConnection_);
		chr.setCookies(cookies);
		chr.setParameters(parameters);
		InputStream is_ = chr.post();

		InputStreamReader theISR_ = new InputStreamReader(is_, CSF
				.getDefaultEncoder());

		// assign values;
		response_code = theConnection_.getResponseCode();
		responseMessage = theConnection_.getResponseMessage();

		// convert into a string, skipping blank lines;
		BufferedReader theBufferReader_ = new BufferedReader(theISR_);
		String line_ = theBufferReader_.readLine();
		int len_ = 0;
		// Non-blank lines are appended with no line breaks. For example, "<p>a</p>", "", "<b>"
		// becomes "<p>a</p><b>".
		for (; line_ != null; line_ = theBufferReader_.readLine()) {
			if (!GF.isBlank(line_)) {
				page_content.insertString(len_, line_);
				len_ += line_.length();
			}
		}

		// Keeps only the value of the first cookie pair, e.g. "JSESSIONID=x; Path=/" gives "x".
		if (GF.isBlank(session_id)) {
			String set_cookie = theConnection_.getHeaderField("Set-Cookie");
			if (set_cookie != null) {
				String pair_ = set_cookie.split(";")[0];
				session_id = pair_.substring(pair_.indexOf('=') + 1);
			}
		}

		// Closes the reader and disconnects on the success path only; an exception thrown earlier
		// skips both.
		theISR_.close();
		theConnection_.disconnect();

		return page_content;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	/**
	 * @param argv
	 *            String[]
	 */
	public static void main(String[] argv) {
		// An optional first argument is used as the session id. The fetched body is written to a
		// file, that file is opened, and the body is also printed.
		try {
			HtmlPage hp = new HtmlPage(
					"http://isv.alisoft.com/isv/portal/app/app!interfaceDevAndTest.jspa?app.appId=YOUR_APP_ID");
			if (argv.length > 0)
				hp.setSession_id(argv[0]);
			StringContent sc_ = hp.requestHttpPage();

			String filename = "c:\\temp\\HtmlPage.html";
			GF.writeToFile(filename, sc_.getString(0, sc_.length()));

			GF.showFile(filename);

			System.out.println(sc_.getString(0, sc_.length()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
