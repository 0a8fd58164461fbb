/*
 * Retail list container whose only change from RetailListContainer is to build a
 * BORetailListHeaderPanel, passing itself in, as its header panel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.drp.clients.rtl.RetailListContainer;
import com.cyvitia.drp.clients.rtl.RetailListHeaderPanel;

public class BORetailListContainer extends RetailListContainer
{

	private static final long serialVersionUID = 20070913L;

	public BORetailListContainer()
	{
		super();
	}
	
	@Override
	public RetailListHeaderPanel createNewHeadPanel()
	{
		return new BORetailListHeaderPanel(this);
	}
}
