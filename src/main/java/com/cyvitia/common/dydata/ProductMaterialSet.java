/*
 * Code set of type 108 that substitutes a default material. getKeyValues and getKeyValue fall back
 * to the default material's id when they would be empty, and getDisplays labels ids of zero or
 * below as the default.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.transport.NoDuplicationList;

import java.util.Vector;

/**
 * 材料类的成员集合
 * */
public class ProductMaterialSet extends ProductCodeSet<CodeString> {

	public ProductMaterialSet(final int initSize) {
		super(initSize,108);
	}	
	public ProductMaterialSet() {
		super(108);
	}
	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.ProductCodeSet#getKeyValues()
	 * 为空时加入默认面料
	 */
	public NoDuplicationList<Long> getKeyValues() {
		final NoDuplicationList<Long> keyValue = super.getKeyValues();
		// The base result has already dropped negative ids, so a set holding only negatives also
		// gets the default id.
		if(keyValue.size() == 0) {
			keyValue.add(getDefaultMeterialString());
		}
		return keyValue;
	}
	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.ProductCodeSet#getKeyValue()
	 * 为空时取默认面料
	 */
	public String getKeyValue() {
		String keyValue = super.getKeyValue();
		if(GF.isBlank(keyValue)) {
			keyValue = String.valueOf(getDefaultMeterialString());
		}
		return keyValue;
	}
	/**
	 * 重写本方法：处理默认面料的逻辑
	 * */
	public Vector<String> getDisplays(boolean toIncludeSubTotalColumn) {
		super.performSort();
		final Vector<String> rtn = new Vector<String>(this.size());
		for (int i = 0; i < this.size(); i++) {
			String name = getDisplay(i);
			Long code_id = get(i);
			// Here id 0 counts as default too, while the base getDisplay resolves it. Unlike the
			// base version, blank names turn into "-" without a warning.
			if(code_id <=0) {
				name = "默认";
			}
			if (GF.isBlank(name)) {
				name = "-";
			}
			rtn.add(name);
		}
		if(toIncludeSubTotalColumn) {
			rtn.add("小计");
		}
		return rtn;
	}
	/**
	 * 默认面料
	 * */
	private Long getDefaultMeterialString() {
		// Besides returning the default material's id, it passes that id to this set's addUnique,
		// so the getters above may change the set's contents.
		final CodeString c = SBTCode.getTheInstance().getDefaultMaterialString();
		final long code_id = c.getCodeid();
		addUnique(code_id);
		return code_id;
	}
	//--------- 克隆方法 ---------
	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.ProductCodeSet#clone()
	 */
	@Override
	public synchronized ProductMaterialSet clone() {
		final ProductMaterialSet rtn = (ProductMaterialSet)super.clone();
		return rtn;
	}
	//----------
	private static final long serialVersionUID = 20100425L;
}
