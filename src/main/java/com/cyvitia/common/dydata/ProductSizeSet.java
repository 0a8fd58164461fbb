/*
 * Holds an ordered list of size code ids, sorted with SizeComparator and created with type 101,
 * the type that SBTCodeBean.compareTo also sorts with SizeComparator. When SBTCtapi.isDrpSystem()
 * is true, reads are narrowed to a single size: get() maps every index to 0 and
 * getCodeStringAtElement returns the default SizeString. getDRP_SIZE_SET lazily builds a
 * one-member set holding that default size. getProductSizeSet builds a set from a comma-separated
 * selection value.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SizeComparator;
import com.cyvitia.common.transport.Fashion2DData;

import java.util.Collections;

public class ProductSizeSet extends ProductCodeSet<SizeString> {

	private static ProductSizeSet DRP_SIZE_SET = null;

	/**
	 * 加盟商系统显示的sizestring；
	 */
	public static ProductSizeSet getDRP_SIZE_SET() {
		// Built on first call only; later calls return the same set, with the default size id as
		// its only member.
		if (DRP_SIZE_SET == null) {
			DRP_SIZE_SET = new ProductSizeSet(1);
			SizeString default_size_string = SBTCode.getTheInstance().getDefaultSizeString();
			DRP_SIZE_SET.add(default_size_string.getCodeid());
		}
		return DRP_SIZE_SET;
	}

	private static final long serialVersionUID = 2010092301L;

	public ProductSizeSet(int initSize_) {
		// 101 is the base-data type passed to the parent set; the no-arg constructor passes the
		// same value.
		super(initSize_, 101);

	}

	public ProductSizeSet() {
		super(101);
	}

	@Override
	public void sort() {
		// Sets of zero or one element are left as they are, so the read-only flag is untouched.
		if (this.size() > 1) {
			boolean b = isReadOnly();
			// Read-only is lifted only while sorting and then restored to its earlier value, so a
			// read-only set can still be sorted.
			setReadOnly(false);
			Collections.sort(this, makeSizeComparator());
			setReadOnly(b);
		}
	}

	protected SizeComparator makeSizeComparator() {
		return new SizeComparator();
	}

	/**
	 * 加盟商系统下，只返回默认的SizeString
	 */
	@Override
	public SizeString getCodeStringAtElement(int row_index_) {
		if (SBTCtapi.isDrpSystem()) {
			return SBTCode.getTheInstance().getDefaultSizeString();
		} else {
			return super.getCodeStringAtElement(row_index_);
		}
	}

	@Override
	public synchronized ProductSizeSet clone() {
		return (ProductSizeSet) super.clone();
	
	}

	@Override
	public Long get(int i_) {
		int realIndex_ = 0;
		// Maps the index: out of range gives 0, and in the DRP system every index above 0 gives 0.
		// Example: size 3 and DRP, get(2) reads element 0; not DRP, get(5) also reads element 0.
		if (i_ < size() && (!SBTCtapi.isDrpSystem() || i_ <= 0)) { // 加盟商系统下，只取第0个
			realIndex_ = i_;
		}
		return super.get(realIndex_);
	}

	public int getIndexByFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
		return getIndexByTcode_id(fshCodeStruct_.size_id);
	}

	public boolean containsFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
		for (int i = 0; i < size(); i++) {
			// Uses the overridden get, so in the DRP system each pass compares against element 0
			// only.
			Long code_id_in_list = get(i);
			if (code_id_in_list.longValue() == fshCodeStruct_.size_id) {
				return true;
			}
		}
		return false;
	}

	public void addFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
		add(Long.valueOf(fshCodeStruct_.size_id));
	}

	@Override
	public String getProperty_name() {
		String rtn_ = super.getProperty_name();
		if (isPropertyNameRequired) {
			// A blank name falls back to the size alias display text, but only when
			// isPropertyNameRequired is set.
			if (GF.isBlank(rtn_)) {
				rtn_ = CodeStringFactory.sizeAlias.getDisplay();
			}
		}
		return rtn_;
	}

	public static ProductSizeSet getProductSizeSet(Object tbCodeSelectObject_) {
		// A blank value gives null rather than an empty set.
		if (GF.isBlank(tbCodeSelectObject_)) {
			return null;
		}
		String tbCodeSelectValue_ = tbCodeSelectObject_.toString();
		// Example: "S,M,L" splits into 3 displays, giving a set with initial capacity 3 that
		// populateCodeSetByValues fills.
		String[] member_displays_ = tbCodeSelectValue_.split(",");
		ProductSizeSet rtn = new ProductSizeSet(member_displays_.length);
		rtn.populateCodeSetByValues(member_displays_);
		return rtn;
	}
}
