/*
 * Gives the retail client one shared navigation panel: getTheInstance creates it on the first call
 * and returns it after that, the private constructor stops other instances, and getTitle supplies
 * the panel title.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;

public class RetailMainNavigationPanel extends JXCMainNavigationPanel {
	
	private static final long serialVersionUID = 20080910L;
	
	//limit this object to a single instance
	private static RetailMainNavigationPanel theOnlyInstance;
	
	public static RetailMainNavigationPanel getTheInstance(){
		if ( theOnlyInstance == null ){
			theOnlyInstance = new RetailMainNavigationPanel();
		}
		return theOnlyInstance;
	}
	
	private RetailMainNavigationPanel(){
		// do nothing
	}
	public String getTitle(){
		return "淘宝导航";
			}

}
