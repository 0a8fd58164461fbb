/*
 * Singleton main panel for express printing that marks itself as shifted from JXC. It uses
 * TaobaoExpressPrintMenuBar and the express-print screen factory, and caches its central panel.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.TextureImagePanel;
import com.cyvitia.common.component.SBTMenuBar;

public class TaobaoExpressPrintMainPanel extends TaobaoMainPanel {
	public static final TaobaoExpressPrintMainPanel INSTANCE = new TaobaoExpressPrintMainPanel();
	private static final long serialVersionUID = 20080602L;
	
	private TaobaoExpressPrintMainPanel(){
		this.setShiftFromJXC(true);	
	}
	
	@Override
	public Class<? extends SBTMenuBar> getMenuBarType() {
		return TaobaoExpressPrintMenuBar.class;
	}
	
	@Override
	protected TextureImagePanel getCentralPanel() {
		// The first call builds the panel through the parent and keeps it in centerPanel, and
		// later calls return that same panel.
		if(centerPanel == null){
			centerPanel = super.getCentralPanel();
		}
		return centerPanel;
	}
	
	@Override
	public TaobaoScreenFactory getScreenFactory() {
		return ExpressPrintScreenFactory.getExpressPrintScreenFactoryInstance();
	}
}
