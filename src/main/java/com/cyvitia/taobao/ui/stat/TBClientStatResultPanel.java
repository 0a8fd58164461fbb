/*
 * Result panel for the sales statistics container that keeps the inherited layout and adds the
 * product-number button to the names selected by default.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.drp.clients.report.ClientStatResultPanel;

import java.util.ArrayList;

public class TBClientStatResultPanel extends ClientStatResultPanel{

	private static final long serialVersionUID = 20081017L;
	
	public TBClientStatResultPanel(TBClientStatContainer container_){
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
