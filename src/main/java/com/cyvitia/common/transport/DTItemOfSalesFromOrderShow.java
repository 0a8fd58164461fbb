/*
 * Extends a detail line with two more Fashion2DData grids, one for finished and one for total
 * quantities. It keeps its own type through cloning by overriding newInstance.
 */
package com.cyvitia.common.transport;

public class DTItemOfSalesFromOrderShow extends DTItem
{
	private static final long serialVersionUID = 20090706L;

	public DTItemOfSalesFromOrderShow(int itemID_)
	{
		super(itemID_);
	}

	@Override
	protected DTItem newInstance()
	{
		// Rebuilds the ID from its string form so that DTItem.clone creates this subclass, which
		// makes the cast in clone valid.
		return new DTItemOfSalesFromOrderShow(Integer.valueOf(getID()));
	}

	@Override
	public DTItemOfSalesFromOrderShow clone()
	{
		DTItemOfSalesFromOrderShow item = (DTItemOfSalesFromOrderShow) super.clone();
		// Both grids are shared by reference with the original.
		item.data_show_finished = data_show_finished;
		item.data_show_total = data_show_total;
		return item;
	}

	private Fashion2DData data_show_finished;
	private Fashion2DData data_show_total;

	public Fashion2DData getData_show_finished()
	{
		return data_show_finished;
	}

	public void setData_show_finished(Fashion2DData data_show_total)
	{
		// The argument is stored as the finished grid.
		this.data_show_finished = data_show_total;
	}

	public Fashion2DData getData_show_total()
	{
		return data_show_total;
	}

	public void setData_show_total(Fashion2DData data_show_total)
	{
		this.data_show_total = data_show_total;
	}
}
