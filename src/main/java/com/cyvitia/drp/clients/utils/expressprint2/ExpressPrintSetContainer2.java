/*
 * Supplies one shared express-slip settings container, titled for the toolbar by getActionName,
 * created lazily on the first getTheInstance call; the private constructor keeps other code from
 * making more.
 */
package com.cyvitia.drp.clients.utils.expressprint2;

import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintSetContainer;

public class ExpressPrintSetContainer2 extends ExpressPrintSetContainer
	implements ToolBarContainer {
	
	private static final long serialVersionUID = 20080701L;
	
	private static ExpressPrintSetContainer2 theInstance;
	
	public static ExpressPrintSetContainer2 getTheInstance() {
		if (theInstance == null) {
			theInstance = new ExpressPrintSetContainer2();
		}
		return theInstance;
	}

	private ExpressPrintSetContainer2() {
	}
	
	@Override
	public String getActionName() {
		return "快递单设置";
	}
}
