/*
 * Screen factory for Taobao store management that looks a screen name up in JXCScreenFactory first
 * and falls back to TaobaoJXCScreenFactory when that gives null. Entity-page requests return the
 * TaobaoMainNavigationPanel instance whatever name is asked for.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTScreenFactory;
import com.cyvitia.drp.clients.bo.JXCScreenFactory;
import com.cyvitia.taobao.ui.component.TaobaoMainNavigationPanel;

public class TaobaoScreenFactory extends JXCScreenFactory {

	private static TaobaoScreenFactory instance;
	private static final long serialVersionUID = 20121005L;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static TaobaoScreenFactory getTaobaoScreenFactoryInstance() {
		if(instance==null){
			instance=new TaobaoScreenFactory();
		}
		return instance;
	}
	
	protected TaobaoScreenFactory(){
		
	}
	
	@Override
	public IndexableScreen getIndexableScreen(String screen_name) {
		// The parent's screens take priority: a name both factories know yields the parent's
		// screen, and the fallback is asked only on null.
		IndexableScreen rtn=super.getIndexableScreen(screen_name);
		if(rtn ==null){
			rtn=TaobaoJXCScreenFactory.getTaobaoJXCScreenFactory().getIndexableScreen(screen_name);
		}	
		return rtn;
	}

	@Override
	protected SBTScreenFactory.GetScreentable actionEntityPage() {
		SBTScreenFactory.GetScreentable r=new SBTScreenFactory.GetScreentable(){
			@Override
			protected IndexableScreen makeNewIndexableScreen(String screen_name) {
				 // screen_name is not used, so every name maps to the one navigation panel.
				 return TaobaoMainNavigationPanel.getTheInstance();
			}
		};
		return r;
	}



	@Override
	public String getName() {
		return "淘宝店管理";
	}

}
