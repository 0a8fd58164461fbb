/*
 * An SBZException subtype that passes its message straight to the parent constructor.
 */
package com.cyvitia.common.transport;

public class DateFormatException extends SBZException
{
	private static final long serialVersionUID=201304271L;
	public DateFormatException(String s)
	{
		super(s);
	}
}  // end of DateFormatException
