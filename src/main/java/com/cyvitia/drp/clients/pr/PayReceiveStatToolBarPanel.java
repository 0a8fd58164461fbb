/*
 * Provides the toolbar for receivable and payable statistics: it keeps StatToolBarPanel's
 * behaviour but makes setDefaultProperties do nothing.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.report.StatToolBarPanel;

public class PayReceiveStatToolBarPanel extends StatToolBarPanel{
	
	private static final long serialVersionUID = 20090104L;

	public PayReceiveStatToolBarPanel(StatContainer theStatContainer){
		super(theStatContainer);
	}

	@Override
	public void setDefaultProperties() {
		
		return ;
	}
}
