/*
 * Subclasses TBSkuValueEditor unchanged; the constructor only passes name and target table to
 * super.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.sbttable.JTableObject;

public class TBPriceEditor extends TBSkuValueEditor{
	private static final long serialVersionUID = 20120512L;

	public TBPriceEditor(String name, JTableObject targetTable_){
		super(name,targetTable_);
	}
}
