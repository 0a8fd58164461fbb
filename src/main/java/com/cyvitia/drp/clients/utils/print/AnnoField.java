/*
 * Base class for labelled print fields. Each subclass computes its value from an order.
 * setOrderLayout caches that value whenever a different layout is attached. getValue() returns the
 * cached value, with null shown as "". toString renders "name：value". Field names match
 * case-insensitively.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public abstract class AnnoField
{

	protected abstract Object getValue(OrderBean theOrder_);

	@Override
	public String toString()
	{
		String displayName = getDisplayName();
		String inputText = String.valueOf(getValue());

		if (inputText == null)
		{
			inputText = "";
		}

		return displayName + "：" + inputText;
	}

	protected String getDisplayName()
	{
		return getName();
	}

	public boolean matches(String field_name)
	{
		// Case-insensitive, so differently cased names select the same field.
		return getName().equalsIgnoreCase(field_name);
	}

	private String name;

	public void setName(String name_)
	{
		name = name_;
	}

	public final String getName()
	{
		return name;
	}

	public boolean isPrintable(OrderBean theOrder_)
	{
		return true;
	}

	public AnnoField(String name_)
	{
		setName(name_);
	}

	/**
	 * The cached value starts as "", so before a layout is attached toString gives the name with
	 * an empty value.
	 */
	private Object value = "";

	private OrderLayout theOrderLayout;

	public OrderBean getOrder()
	{
		if (theOrderLayout == null)
		{
			return null;
		}
		return theOrderLayout.getOrder();
	}

	public OrderLayout getOrderLayout()
	{
		return theOrderLayout;
	}

	public void setOrderLayout(OrderLayout theOrderLayout_)
	{
		// The value is recomputed only when a different layout object is passed. Passing the same
		// layout again keeps the old value even if its order changed.
		if (theOrderLayout_ != theOrderLayout)
		{
			theOrderLayout = theOrderLayout_;
			// The layout is stored before the value is computed, so subclasses that read
			// getOrderLayout see the new one.
			value = getValue(theOrderLayout_.getOrder());
		}
	}

	public Object getValue()
	{
		if (value == null)
		{
			return "";
		}
		return value;
	}

	private int height;

	/**
	 * 设置此打印单元所占行数
	 * 
	 * @param height_
	 *            int
	 */
	public void setHeight(int height_)
	{
		height = height_;
	}

	/**
	 * 返回此打印单元所占行数
	 * 
	 * @return int
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 * The field serialVersionUID
	 */
	private static final long serialVersionUID = 20110127L;
}
