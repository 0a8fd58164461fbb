/*
 * Provides the express-sheet print settings container as one lazily created shared instance, which
 * supplies the fixed action label shown for it.
 */
package com.cyvitia.taobao.ui.print;

import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintSetContainer;

public class TBExpressPrintSetContainer extends ExpressPrintSetContainer {
	
private static final long serialVersionUID = 20110702L;
	
	private static TBExpressPrintSetContainer theInstance;
	
	/**
	 * Builds the instance on the first call and returns that same object afterwards.
	 */
	public static TBExpressPrintSetContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new TBExpressPrintSetContainer();
		}
		return theInstance;
	}
	
	/**
	 * Private, so instances come only through getTheInstance.
	 */
	private TBExpressPrintSetContainer(){
	}
	
	public String getActionName(){
		return "快递单设置";
	}
	
}
