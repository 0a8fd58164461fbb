/*
 * Lazily created singleton list container for check orders, using check-order specific head and
 * detail panels and its own search action code.
 */
package com.cyvitia.drp.clients.bo;

public class CheckListContainer extends OrderListContainer
{

	private static final long serialVersionUID = 20090618L;
	private static CheckListContainer theInstance;

	/**
	 * The instance is built on the first call and returned on every later call.
	 */
	public static CheckListContainer getTheInstance()
	{
		if (theInstance == null)
		{
			theInstance = new CheckListContainer();
		}
		return theInstance;
	}

	private CheckListContainer()
	{
		super();
		init();
	}

	private void init()
	{
	}

	@Override
	public String getName()
	{
		return "盘点单列表";
	}

	@Override
	protected OrderListDetailPanel createNewDetailPanel()
	{
		return	new CheckListDetailPanel(this);
	}

	@Override
	protected OrderListHeadPanel createNewHeadPanel()
	{
		return new CheckListHeaderPanel(this);
	}

	@Override
	protected int getSearchAction()
	{
		return 18021;
	}

}
