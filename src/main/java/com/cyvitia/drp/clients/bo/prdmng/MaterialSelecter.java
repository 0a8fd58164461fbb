/*
 * Selector dialog for fabric codes over a ProductMaterialSet. The data ID it registers and the
 * code-map ID used for its checkboxes are the same value, 108.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ProductMaterialSet;
import com.cyvitia.drp.clients.report.ProductCodeSelecter;
import com.cyvitia.drp.clients.utils.SelectConfig;

public class MaterialSelecter extends ProductCodeSelecter<CodeString>{

	private static final long serialVersionUID = 20081127L;


	public MaterialSelecter() {
		super(new ProductMaterialSet());
		setDyDataID(108);
	}


	@Override
	protected SBTCode.CodeMap getCheckBoxesMap() {
		return SelectConfig.getFashionCodeMap(108);
	}


	@Override
	protected String getTitle() {
		return "选择面料";
	}

}
