/*
 * Cell of the HTML table model that carries an annotation field. Text and height are computed with
 * the field as the cell's HTML object. clone rebuilds the cell through reflection and then copies
 * its properties.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.Html.Td;
import com.cyvitia.Html.Tr;
import com.cyvitia.common.client.utils.GF;

import java.lang.reflect.Constructor;

/**
 * 打印单元格元数据类
 */
public class AnnoFieldTD extends Td
{
	private final AnnoField field;

	public AnnoFieldTD(Tr tr_, int columnIndex_, AnnoField field)
	{
		super(tr_, columnIndex_);
		this.field = field;
	}

	public Object getHtmlObject()
	{
		return field;
	}

	public String getElementText()
	{
		Object htmlOBject = field;
		// The field is installed before the superclass builds the text, so the text comes from the
		// field's toString.
		setHtmlObject(htmlOBject);
		String rtn = super.getElementText();
		return rtn;
	}

	public Object clone()
	{
		try
		{

			// Reflection means subclasses need a public constructor with the same three
			// parameters. Otherwise the error is logged and null is returned.
			Constructor c = getClass().getConstructor(new Class[]
			{
			    Tr.class, int.class, AnnoField.class }
			);

			Td rtn = (Td) c.newInstance(new Object[]
			{
			    getTr(), getColumnIndex(), field }
			);
			cloneProperties(rtn);
			return rtn;
		}
		catch (Exception e)
		{
			GF.logMesg(e);
		}
		return null;

	}

	/**
	 * 计算TD的高
	 * @return int
	 */
	protected int calculateTdHeight()
	{
		// The field is installed only when the cell has no HTML object and no line contents, so
		// existing content is kept.
		if (htmlObject == null && lineContents == null)
		{
			setHtmlObject(field);
		}

		return super.calculateTdHeight();
	}
}
