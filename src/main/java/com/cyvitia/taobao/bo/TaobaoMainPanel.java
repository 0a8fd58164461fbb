/*
 * Main panel variant that marks itself as shifted from the JXC panel and gives its parent the
 * Taobao menu bar class and screen factory.
 */
package com.cyvitia.taobao.bo;

import javax.swing.JMenuBar;

public class TaobaoMainPanel extends TaobaoJXCMainPanel {
	public static final TaobaoMainPanel INSTANCE = new TaobaoMainPanel();
	private static final long serialVersionUID = 20080602L;
	
	protected TaobaoMainPanel(){
		super();
		setShiftFromJXC(true);
	}
	
	@Override
	public Class<? extends JMenuBar> getMenuBarType() {
		return TaobaoMenuBar.class;
	}

	@Override
	public TaobaoScreenFactory getScreenFactory() {
		return TaobaoScreenFactory.getTaobaoScreenFactoryInstance();
	}
	
}
