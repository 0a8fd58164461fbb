/*
 * Supplies an express bill's print font size, width, height, field-name-to-location map and a
 * deprecated page format.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import java.awt.print.PageFormat;
import java.util.HashMap;

public interface PrintLayout4Express {
	/**
	 * 得打印的字体大小
	 */
	int getExpressFontSize();

	int getExpressWidth();
	int getExpressHeight();
	HashMap<String, ExpressFieldLocation> getField_map();
	@Deprecated
	PageFormat getExpressPageFormat();
}
