/*
 * Number field whose display pattern and integer-only flag both follow SBTCtapi.isQtyOnlyInt: "0"
 * for integers, otherwise two decimals.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtapi;

public class QtyTextField extends NumberTextField
{
	private static final long serialVersionUID = 20080214L;

	public QtyTextField()
	{
		super();
	}

	public QtyTextField(int length_)
	{
		super(length_);
	}

	public QtyTextField(String s_)
	{
		super(s_);
	}

	@Override
	protected String getPattern()
	{
		if (SBTCtapi.isQtyOnlyInt()) return "0";
		return "0.00";
	}

	@Override
	public boolean isOnlyInt()
	{
		return SBTCtapi.isQtyOnlyInt();
	}
}
