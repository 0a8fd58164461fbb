/*
 * Grid of total quantities. The default name sets its type to the escaped text before "(t)", its
 * attached column is the order's total-quantity column, and its editability follows the order.
 */
package com.cyvitia.drp.clients.bo;

/** 时装版总计二维表。
 *
 */
public class Fashion2DTotal
	extends Fashion2DTable
	implements Cloneable
{
	static private final long serialVersionUID = 20070228L;


	
	public Fashion2DTotal(String name,
						  Fashion2DWindow myParentWindow_)
	{
		super(name, myParentWindow_);
	}

	public Fashion2DTotal(Fashion2DWindow myParentWindow_)
	{
		this("\u6570\u91cf(t)", myParentWindow_);
	}


	@Override
	protected final String getAttachedTableColumnName()
	{
		return getOrder().getNameTotalQty();
	}

	@Override
	public void setEditable()
	{
		if (getOrder() == null)
			return;
		
		boolean status_ =  getOrder().isEditable();
		setEditable(status_);
	}
}
