/*
 * Amount label for quantities. Every value set is converted to a Qty, and getValue attaches the
 * shared QTY_FORMATER to the returned value so it formats as a quantity.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.UIAmountValue;

public class QtyLabel extends AmountLabel
{
	private static final long serialVersionUID = 20100508L;
	private static final Qty QTY_FORMATER = new Qty(0.0F);

	public QtyLabel()
	{
		this(null);
	}

	public QtyLabel(Qty qty)
	{
		super();
		setValue(qty);
	}

	public QtyLabel(int qty)
	{
		super();
		setValue(new Qty(qty));
	}

	public UIAmountValue getValue()
	{
		UIAmountValue rtn = super.getValue();
		if (rtn != null) rtn.setFormater(QTY_FORMATER);
		return rtn;
	}

	public void setText(String text)
	{
		// Text goes through Qty parsing, the same path as setValue.
		this.setValue(new Qty(text));
	}

	public void setValue(Object v)
	{
		Qty qvalue;
		// Null shows as zero, a Qty is used as is, a Float is wrapped, and anything else is parsed
		// from its toString.
		if (v == null)
			qvalue = new Qty(0.0F);
		else if (v instanceof Qty)
			qvalue = (Qty) v;
		else if (v instanceof Float)
			qvalue = new Qty((Float) v);
		else
			qvalue = new Qty(v.toString());
		super.setValue(qvalue);
	}
}
