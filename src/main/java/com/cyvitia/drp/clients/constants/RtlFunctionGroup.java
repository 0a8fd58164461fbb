/*
 * Gives retail-side names to function group ids from DrpFuncGrpIdDef; each constant holds exactly
 * the id it is assigned from.
 */
package com.cyvitia.drp.clients.constants;

public class RtlFunctionGroup extends FunctionGroup{

	public static final Integer AdjustReport = ADJUSTREPORT;
	

	
	public static final Integer ClientRunset = EnvSetting;
	
	
	
	/**
	 * The four Field_Supply ids equal the purchase field ids, so a check on either name tests the
	 * same id.
	 */
	public static final Integer Field_Supply_Discount = Field_Purchase_PurchaseDiscount;
	
	public static final Integer Field_Supply_SubTotal = Field_Purchase_SubTotal;
	
	public static final Integer Field_Supply_Price = Field_Purchase_Price;
	
	public static final Integer Field_Supply_Inventory = Field_Purchase_Inventory;

	public static final Integer RetailOrderManager = RetailManager;
	/**
	* 用户在补货端权限的控制<br>
	*/
	public static final Integer SupplyManager = SupplyOrderManager;
	
	public static final Integer MemberPointMgr = MEMBERPOINT;

}
