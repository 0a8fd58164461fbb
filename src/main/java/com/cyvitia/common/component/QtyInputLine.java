/*
 * Numeric input line whose integer-only rule follows SBTCtapi.isQtyOnlyInt rather than a fixed
 * setting.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtapi;

public class QtyInputLine extends NumericalInputLine
{
	private static final long serialVersionUID = 20080212L;

	public QtyInputLine(String s_)
	{
		super(s_);
	}

	public QtyInputLine(int length_)
	{
		super(length_);
	}

	public QtyInputLine()
	{
		super();
	}

	@Override
	public boolean isOnlyInt()
	{
		return SBTCtapi.isQtyOnlyInt();
	}
}
