/*
 * Annotation field whose value is the announcement text stored in the layout's print-settings
 * document. Newlines become <br>. When that text is blank, toString prints nothing, not even the
 * label.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

import org.jdom.Document;
import org.jdom.Element;

public class AnnoAnnounce
    extends AnnoField
{
	public static final String name = "声明";

	public AnnoAnnounce()
	{
		super(name);
	}

	@Override
	protected Object getValue(OrderBean theOrder_)
	{
		// The order is ignored. setOrderLayout assigns the layout before calling this method, so
		// getOrderLayout already returns it.
		Document dom = getOrderLayout().getPrintSetDom();
		Element otherE = dom.getRootElement().getChild("otherSet");
		String orderDec = null;
		if (otherE != null)
		{
			orderDec = otherE.getAttributeValue("announceStyle");
		}

		// A missing otherSet element or a missing attribute gives empty text.
		if (orderDec == null)
		{
			orderDec = "";

		}

		return orderDec.replace("\n", "<br>");
	}

	public String toString()
	{
		String value = (String) getValue();
		if (GF.isBlank(value))
		{
			return "";
		}
		return "声明：" + value;
	}

}
