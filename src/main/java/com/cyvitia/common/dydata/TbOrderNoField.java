/*
 * Print field whose value is the order number taken from ExpressInfo.
 */
package com.cyvitia.common.dydata;

public class TbOrderNoField extends ExpressPrintField
{	
	public TbOrderNoField()
	{
		super(FIELDNAME);
	}
	

	@Override
	public String getValue(ExpressInfo infoData)
	{
		return infoData.getTbOrderNo();
	}


	public static final String FIELDNAME = "淘宝单号";
}
