/*
 * Entry point that reads the URL parameter from its JNLP arguments and opens that page.
 */
package com.cyvitia.common.client.utils;

public class WebPageLauncher {

	public static final String URL_KEY = "URL";

	public static void main(String[] args) {
		JNLPFile jnlp = new JNLPFile(args);
		String url = jnlp.getParameter(URL_KEY);
		GF.showWebPage(url);
	}

}
