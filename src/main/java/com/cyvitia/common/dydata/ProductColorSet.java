/*
 * Code set of type 102 that orders colors with a ColorComparator and bends index access. get falls
 * back to position 0 when the index is past the end, and in a DRP system any index above 0 also
 * reads position 0, while getCodeStringAtElement returns the default color string outright.
 * Because the inherited loops read through get, in a DRP system they see the first element
 * repeated size() times. A lazily created, read-only set holds only the default color, and
 * getProductColorSet builds a set from comma-separated color names.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.ColorComparator;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.transport.Fashion2DData;

import java.util.Collections;

/** 本类专用于记录颜色的集合，
 * */
public class ProductColorSet extends ProductCodeSet<ColorString> {
	public static ProductColorSet getDRP_COLOR_SET() {
		// Created on the first call with just the default color id, then marked read-only after
		// the add so that no read-only warning is logged; later calls return the same instance.
		if(DRP_COLOR_SET == null) {
			DRP_COLOR_SET = new ProductColorSet(1);
			final ColorString default_color_string = SBTCode.getTheInstance().getDefaultColorString();
			DRP_COLOR_SET.add(default_color_string.getCodeid());
			DRP_COLOR_SET.setReadOnly(true);
		}
		return DRP_COLOR_SET;
	}

	private static ProductColorSet DRP_COLOR_SET = null;
	//----------
	public ProductColorSet(final int initSize) {
		super(initSize,102);
	}
	public ProductColorSet() {
		super(102);
	}
	
	/**
	 * 重写排列算法：
	 * 使用颜色比较器排序
	 * */
	public void sort() {
		// Skips sets of zero or one element, lowers read-only around the sort and restores it, and
		// uses the color comparator in place of the base id comparator.
		if(size() > 1) {
			final boolean b = isReadOnly();
			setReadOnly(false);
			Collections.sort(this, makeColorComparator());
			setReadOnly(b);
		}
	}
	/**
	 * Overridable so that a subclass can supply its own color ordering.
	 */
	protected ColorComparator makeColorComparator() {
		return new ColorComparator();
	}

	//----------
	/**
	 * DRP系统只返回默认颜色
	 * 其它系统全部显示
	 * */
	public ColorString getCodeStringAtElement(final int row_index_) {
		if(SBTCtapi.isDrpSystem()) {
			return SBTCode.getTheInstance().getDefaultColorString();
		}
		return super.getCodeStringAtElement(row_index_);
	}
	//--------- 克隆方法 ---------
	/* (non-Javadoc)
	 * @see com.cyvitia.common.dydata.ProductCodeSet#clone()
	 */
	@Override
	public synchronized ProductColorSet clone() {
		final ProductColorSet rtn = (ProductColorSet)super.clone();
		return rtn;
	}
	/**
	 * 当i>=size()时，取第0位
	 * DRP系统中i>0时，也只取第0位
	 * */
	public Long get(final int i) {
		int realIndex;
		// Example with size 3: get(5) reads element 0, and in a DRP system get(2) also reads
		// element 0. On an empty set index 0 is still out of range, so super.get throws.
		if(i >= size() || ( SBTCtapi.isDrpSystem() && i > 0)) {
			realIndex = 0;
		} else {
			realIndex = i;
		}
		return super.get(realIndex);
	}
	//----------
	public int getIndexByFshCodeStruct(final Fashion2DData.FshCodeStruct fshCodeStruct_) {
		return getIndexByTcode_id(fshCodeStruct_.color_id);
	}
	public boolean containsFshCodeStruct(final Fashion2DData.FshCodeStruct fshCodeStruct_) {
		// Scans through this class's get, so in a DRP system only the first element is ever
		// compared.
		for (int i = 0; i < this.size(); i++) {
			final Long code_id_in_list = this.get(i);
			if(code_id_in_list == fshCodeStruct_.color_id) {
				return true;
			} 
		}
		return false;
	}
	public void addFshCodeStruct(final Fashion2DData.FshCodeStruct fshCodeStruct_) {
		add(Long.valueOf(fshCodeStruct_.color_id));
	}

	@Override
	public String getProperty_name() {
		String rtn_ = super.getProperty_name();
		// Falls back to the color alias display only when a name is required and none was set.
		if(isPropertyNameRequired && GF.isBlank(rtn_)) {
			rtn_ = CodeStringFactory.colorAlias.getDisplay();
		}
		return rtn_;
	}
	//----------
	public static ProductColorSet getProductColorSet(final Object tbCodeSelectObjext_) {
		// Blank input gives null. Otherwise the pieces are split on commas without trimming, and
		// pieces that CSF.isBlank rejects are skipped during population.
		if(GF.isBlank(tbCodeSelectObjext_)) return null;
		final String tbCodeSelectValue_ = tbCodeSelectObjext_.toString();
		final String[] member_displays_ = tbCodeSelectValue_.split(",");
		final ProductColorSet rtn = new ProductColorSet(member_displays_.length);
		rtn.populateCodeSetByValues(member_displays_);
		return rtn;
	}
	//----------
	private static final long serialVersionUID = 20100424L;
}
