/*
 * Result panel for the inventory statistics container; it keeps the inherited layout and marks the
 * product-number button as selected by default.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.drp.clients.report.InvStatResultPanel;

import java.util.ArrayList;

public class TBInvStatResultPanel extends InvStatResultPanel{

	private static final long serialVersionUID = 20081017L;
	
	public TBInvStatResultPanel(TBInvStatContainer container_){
		super(container_);
	}
	
	protected void layoutComponents(){
    	super.layoutComponents();
    }
	
	@Override
	protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_){
		defaultSelectedButtonNames_.add(btnProductNo.getName());
	}


}
