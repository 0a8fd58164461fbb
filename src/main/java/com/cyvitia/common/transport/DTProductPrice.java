/*
 * Carries one product price record identified by productPriceID: the product number, a
 * description, the price as a String, validity start and end times, a modification time and an
 * untyped map of discounts. The ID is fixed at construction and returned by getID; every other
 * field goes through a plain setter.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.SBTDate;

import java.util.HashMap;

public class DTProductPrice extends DTObject
{
	// 用于货品价格的输入修改与查询处理用
	private static final long serialVersionUID = 20071127L;
	private String productNO; // 货品号
	private String productPriceDesc;
	private String productPrice;
	private String productPriceID;
	private SBTDate time_modified;// 修改时间
	private SBTDate time_start;
	private SBTDate time_end;
	
	/**
	 * Raw HashMap with no key or value types, so readers of getAllDiscountValue must cast its
	 * entries themselves.
	 */
	private HashMap allDiscount;
	  
	public DTProductPrice(SyncTimeStamper syncTime_,String id) {
		super(syncTime_);
		this.productPriceID = id;
	}
	
	@Override
	public String getID()
	{
		return productPriceID;
	}
	public String getProductNO()
	{
		return productNO;
	}
	
	public void setProductNO(String NO)
	{
		productNO = NO;
	}
	
	public String getProductPriceDesc()
	{
		return productPriceDesc;
	}
	
	public void setProductPriceDesc(String productPriceDesc)
	{
		this.productPriceDesc = productPriceDesc;
	}
	
	public String getProductPrice()
	{
		return productPrice;
	}
	
	/**
	 * Despite its name, this setter writes productPrice, the field that getProductPrice returns.
	 */
	public void setCustomerPrice(String productPrice)
	{
		this.productPrice = productPrice;
	}
	
	public SBTDate getTime_start()
	{
		return time_start;
	}
	
	public void setTime_start(SBTDate time_start)
	{
		this.time_start = time_start;
	}
	
	public SBTDate getTime_end()
	{
		return time_end;
	}
	
	public void setTime_end(SBTDate time_end)
	{
		this.time_end = time_end;
	}

	public SBTDate getTime_modified() {
		return time_modified;
	}
	public void setTime_modified(SBTDate time_modified) {
		this.time_modified = time_modified;
	}
	  
	public HashMap getAllDiscountValue()
	{
		return allDiscount;
	}
	  
	public void setAllDiscountValue(HashMap allDiscount_)
	{
	   allDiscount = allDiscount_;
	}
}
