package com.cyvitia.common.client.utils;

import java.util.concurrent.atomic.AtomicInteger;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size of its own name and size (in millimetres), for paper the
 * printer does not name, e.g. express bills. Its MediaSize is registered, so
 * MediaSize.getMediaSizeForName finds it.
 */
public class SBTCustomMediaSizeName extends MediaSizeName
{
	private static final long serialVersionUID = 20111222L;

	/** Values above those of the standard names. */
	private static final AtomicInteger nextValue = new AtomicInteger(10000);

	private final String name;

	public SBTCustomMediaSizeName(String name, float width, float height)
	{
		// Each instance takes the next value from a shared atomic counter, so no two instances get
		// the same value.
		super(nextValue.getAndIncrement());
		this.name = name;
		// With a zero or negative side no MediaSize is registered, and
		// MediaSize.getMediaSizeForName returns null for this name. Both 230 x 100 and 100 x 230
		// register 100 x 230.
		if (width > 0 && height > 0)
		{
			// MediaSize takes the shorter side first
			new MediaSize(Math.min(width, height), Math.max(width, height), MediaSize.MM, this);
		}
	}

	protected String[] getStringTable()
	{
		return new String[] { name };
	}

	protected EnumSyntax[] getEnumValueTable()
	{
		return new EnumSyntax[] { this };
	}

	/**
	 * The tables hold only this instance, so the offset equals the value and the lookup index,
	 * value minus offset, is always 0.
	 */
	protected int getOffset()
	{
		return getValue();
	}

	public String toString()
	{
		return name;
	}
}
