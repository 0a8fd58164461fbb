/*
 * Result panel for the stock in/out statistics container that keeps the inherited layout
 * unchanged.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.drp.clients.report.StockStatResultPanel;

public class TBStockStatResultPanel extends StockStatResultPanel{

	private static final long serialVersionUID = 20081017L;
	
	public TBStockStatResultPanel(TBStockStatContainer container_){
		super(container_);
	}
	
	protected void layoutComponents(){
    	super.layoutComponents();
    }
	
}
