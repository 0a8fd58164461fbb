/*
 * Retail login window that inherits all behavior from RetailLoginWindow.
 */
package com.cyvitia.drp.clients.rtl;

public class RtlLoginWindow extends RetailLoginWindow {
	private static final long serialVersionUID = 20070926L;
}
