/*
 * Stores a retail line's colour id, size id and quantity as Strings in the first row of the
 * inherited total-quantity list; the line's total amount is kept in a separate float field.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;

import java.util.List;
import java.util.Vector;

public class DTRetailItemObject extends DTItemObject
{
	private static final long serialVersionUID = 20070130L;
	private float totalAmount;

	/**
	 * 构造函数: 颜色、尺寸、数量保存在第一行
	 */
	public DTRetailItemObject(SyncTimeStamper syncTime_)
	{
		super(syncTime_);
		// Slots 0, 1 and 2 hold colour, size and quantity; they start null, so each must be set
		// before its getter parses it.
		String[] colorSizeQty = new String[3];
		Vector<String[]> totalQty = new Vector<String[]>(1);
		totalQty.add(colorSizeQty);
		this.setTotalQty(totalQty);
	}

	public int getColor()
	{
		int rtn_ = getTheValue(0);
		return rtn_;
	}

	public void setColor(long color)
	{
		setTheValue(0, color);
		if (color < 0) {
			GF.logMesg("颜色id为负数");
		}
	}

	public int getSize()
	{
		return getTheValue(1);
	}

	public void setSize(long size)
	{
		setTheValue(1, size);
		if (size < 0) {
			GF.logMesg("尺寸id为负数");
		}
	}

	public float getQty()
	{
		return getTheValue(2);
	}

	public void setQty(float qty)
	{
		setTheValue(2, qty);
	}

	public float getTotalAmount()
	{
		return totalAmount;
	}

	public void setTotalAmount(float totalAmount)
	{
		this.totalAmount = totalAmount;
	}

	/**
	 * Parses the slot with Double.valueOf and truncates the result to int. For example,
	 * setColor(12) stores "12" and setQty(2) stores "2.0", and both read back as whole numbers. A
	 * blank or empty list gives 0.
	 */
	private int getTheValue(int index)
	{
		List<String[]> totalQty = this.getTotalQty();
		String[] valueStr = new String[0];
		int theValue;
		if (GF.isBlank(totalQty) || totalQty.size() <= 0) {
			theValue = 0;
		}
		else {
			valueStr = this.getTotalQty().get(0);
			double valueDouble = 0;
			valueDouble = Double.valueOf(valueStr[index]);
			theValue = (int) valueDouble;
		}
		return theValue;
	}

	private void setTheValue(int index, Object theValue)
	{
		String[] valueStr = this.getTotalQty().get(0);
		valueStr[index] = String.valueOf(theValue);
	}
}
