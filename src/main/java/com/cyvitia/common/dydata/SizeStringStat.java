/*
 * Keeps a quantity for one size so that statistics rows can be widened into one column per size.
 * Each instance starts with a group that holds only itself. aggregate merges another row's group
 * into this one: it adds the quantities of sizes already present and appends copies of sizes that
 * are new. clone copies the whole group, so aggregating into a clone leaves the original
 * quantities unchanged.
 */
package com.cyvitia.common.dydata;

import java.util.ArrayList;

/**
 * 统计用的尺码：带数量，汇总时把各尺码的数量收集到组里（同一尺码的数量相加），
 * 供按尺码展开统计列使用。
 */
public class SizeStringStat extends SizeString implements Aggregatable<SizeStringStat> {

	private float qty = 0;

	/**
	 * 本行包含的各尺码及其数量；未汇总时只有自己
	 */
	private final ArrayList<SizeStringStat> group = new ArrayList<SizeStringStat>();

	public SizeStringStat(long size_id_) {
		super(-1, size_id_);
		group.add(this);
	}

	public float getQty() {
		return qty;
	}

	public void setQty(float qty_) {
		qty = qty_;
	}

	public ArrayList<SizeStringStat> getGroup() {
		return group;
	}

	/**
	 * 把另一行的各尺码数量并入本组：已有的尺码数量相加，没有的复制加入
	 */
	public void aggregate(SizeStringStat o) {
		if (o == null) {
			return;
		}
		ArrayList<SizeStringStat> otherGroup_ = o.getGroup();
		for (int i = 0; i < otherGroup_.size(); i++) {
			SizeStringStat other_ = otherGroup_.get(i);
			// The match uses the list's indexOf, so it goes by equals. The group holds this object
			// itself, so when the other row has the same size as this object, the quantity is
			// added to this object's own qty.
			int index_ = group.indexOf(other_);
			if (index_ >= 0) {
				SizeStringStat mine_ = group.get(index_);
				// Example: this group is {size 1: 2} and the other is {size 1: 3, size 2: 1}. Size
				// 1 becomes 5, and a copy of size 2 with quantity 1 is appended.
				mine_.qty += other_.qty;
			} else {
				// A copy is added rather than the other row's object, so later additions to this
				// group never change the other row.
				SizeStringStat copy_ = new SizeStringStat(other_.getCodeid().longValue());
				copy_.qty = other_.qty;
				group.add(copy_);
			}
		}
	}

	/**
	 * 组中的各尺码也复制，汇总时不改变原来的数量
	 */
	@Override
	public SizeStringStat clone() {
		SizeStringStat rtn_ = new SizeStringStat(getCodeid().longValue());
		rtn_.qty = qty;
		for (int i = 0; i < group.size(); i++) {
			SizeStringStat member_ = group.get(i);
			// This member is skipped because the constructor has already put the new instance into
			// its own group as the first member.
			if (member_ != this) {
				SizeStringStat copy_ = new SizeStringStat(member_.getCodeid().longValue());
				copy_.qty = member_.qty;
				rtn_.group.add(copy_);
			}
		}
		return rtn_;
	}

	private static final long serialVersionUID = 20080805L;
}
