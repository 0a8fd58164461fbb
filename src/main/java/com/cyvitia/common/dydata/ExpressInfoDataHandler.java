/*
 * Lets an object hand over its ExpressInfoData. ExpressInfoData itself returns this.
 */
package com.cyvitia.common.dydata;

public interface ExpressInfoDataHandler{
	
	public ExpressInfoData getExpressInfoData();

}
