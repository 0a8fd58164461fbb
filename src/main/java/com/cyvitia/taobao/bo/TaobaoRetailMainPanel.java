/*
 * Taobao retail main panel, kept as the INSTANCE singleton, that takes its default screen from
 * TaobaoMainPanelDelegator and picks a home page parameter.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.IndexableScreen;

/**
 * 零售系统的客户端主面板类 。Description: <br>
 */
public class TaobaoRetailMainPanel extends TaobaoJXCRetailMainPanel {

	private static final long serialVersionUID = 20080925L;

	public static final TaobaoRetailMainPanel INSTANCE = new TaobaoRetailMainPanel();

	TaobaoRetailMainPanel() {
	}

	@Override
	public IndexableScreen getDefaultScreen() {
		return TaobaoMainPanelDelegator.getDefaultScreen();
	}
	@Override
	protected String getHomePageParameter() {
		// With no current screen, the home page parameter is "TBHomePage"; otherwise the parent
		// class's value is used.
		IndexableScreen screen= getScreen();
		if(screen==null){
			return "TBHomePage";
		}
		return  super.getHomePageParameter();
	}
}
