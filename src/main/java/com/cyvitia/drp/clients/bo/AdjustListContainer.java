/*
 * Supplies the one adjustment-order list screen. getTheInstance builds it on first call and
 * returns that same object afterwards. It hands itself to the header and detail panels it creates,
 * and it reports search action 18008.
 */
package com.cyvitia.drp.clients.bo;

public class AdjustListContainer extends OrderListContainer
{

	private static AdjustListContainer theInstance;

	private static final long serialVersionUID = 20070123L;

	public static AdjustListContainer getTheInstance()
	{
		if(theInstance==null)
		{
			theInstance=new AdjustListContainer();
		}
		return theInstance;
	}
	private AdjustListContainer()
	{

		init();
	}
	public String getName() {
		return "调整单列表";
	}

	public AdjustListHeaderPanel createNewHeadPanel()
	{ 
		return new AdjustListHeaderPanel(this);
	}

	public AdjustListDetailPanel   createNewDetailPanel()
	{	 
		return  new AdjustListDetailPanel(this);
	}

	private void init()
	{
	}
	
	@Override
	protected int getSearchAction() {
		return 18008;
	}
}
