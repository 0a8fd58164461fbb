/*
 * Login window subclass that adds nothing but a serial version number.
 */
package com.cyvitia.fashion.clients;

import com.cyvitia.drp.clients.TotalLoginWindow;

public class FashionTotalLoginWindow  extends TotalLoginWindow{

	private static final long serialVersionUID = 20070928L;

}
