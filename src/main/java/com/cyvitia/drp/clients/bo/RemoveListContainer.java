/*
 * Singleton list screen for stock-transfer orders that wires RemoveListHeaderPanel and
 * RemoveListDetailPanel into OrderListContainer and supplies its own title and search action code.
 */
package com.cyvitia.drp.clients.bo;

public class RemoveListContainer extends OrderListContainer {
	private static final long serialVersionUID = 20070123L;
	private static RemoveListContainer theOnlyInstance = null;
	
	/**
	 * The constructor is private, so getTheInstance is the only way to obtain the screen, and it
	 * always hands back the one cached instance. init does nothing.
	 */
	private RemoveListContainer(){
		super() ;
		init() ;
	}
	public static RemoveListContainer getTheInstance(){
		if ( theOnlyInstance == null )
			theOnlyInstance = new RemoveListContainer() ;
		return theOnlyInstance ;
	}
	@Override
	public String getName() {
		return "移库单列表" ;
	}
	private void init(){
	}
	
	@Override
	protected int getSearchAction() {
		return 18020;
	}
	@Override
	public RemoveListHeaderPanel createNewHeadPanel() {
		return new RemoveListHeaderPanel(this);
	}
	@Override
	public RemoveListDetailPanel createNewDetailPanel() {
		return new RemoveListDetailPanel(this);
	}
}
