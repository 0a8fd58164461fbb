/*
 * A ProductCodeSelecter for colours, backed by a ProductColorSet. Its check boxes come from
 * SelectConfig's fashion code map 102, and its dialog title is 选择颜色.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseGroupBean;
import com.cyvitia.drp.clients.utils.SelectConfig;

public class ColorSelecter extends ProductCodeSelecter<ColorString>{
	private static final long serialVersionUID = 20081127L;
	
	public ColorSelecter(){
		super(new ProductColorSet());
		setDyDataID(-1);
	}
	/**
	 * Only delegates to the superclass implementation.
	 */
	protected ProductBaseGroupBean getProductBaseBean(){
		return super.getProductBaseBean();
	}
	@Override
	protected SBTCode.CodeMap getCheckBoxesMap() {
		SBTCode.CodeMap rtnMap = SelectConfig.getFashionCodeMap(102);
		return rtnMap;
	}
	@Override
	protected String getTitle() {
		return "选择颜色";
	}
}
