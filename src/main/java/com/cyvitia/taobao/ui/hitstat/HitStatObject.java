/*
 * Groups raw visit records into rows for HitStatTable. A caller sets the server records and the
 * day, time and time-extend flags, then calls doStat with the chosen column titles. doStat builds
 * a key for each record from the selected columns and sums visit counts per key, keeping groups in
 * first-seen order. It then adds a total row and replaces resultTable with a new table holding
 * those rows. With time extension on, time is left out of the key and each group keeps per-slot
 * counts, which makeRow spreads into one column per slot in allTimeExtends.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.transport.DTProductHitStatResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * 宝贝流量的统计对象：保存服务器返回的访问记录(DTProductHitStatResult)，
 * 按选中的统计方式(宝贝、国家、省份、城市、日期、时段)分组合计访问量，结果放入HitStatTable。
 * 时段扩展时，每个时段成为一列。
 */
public class HitStatObject {

	private final HitStatResultPanel statResultPanel;
	/**
	 * Never null, because setServerVector replaces null with an empty vector.
	 */
	private Vector<?> serverVector = new Vector<Object>();
	private boolean showDay = false;
	private boolean showTime = false;
	private boolean timeExtend = false;
	/** 时段扩展时的所有时段(已排序)，条件改变后由结果面板清空 */
	private final ArrayList<HitTimeStat> allTimeExtends = new ArrayList<HitTimeStat>();
	/**
	 * Created lazily by getResultTable and replaced on every doStat call.
	 */
	private HitStatTable resultTable;

	/** 可分组的列，按表格中的顺序 */
	private static final String[] GROUP_COLUMNS = { HitStatTable.PRODUCTNAME, HitStatTable.COUNRTRY,
			HitStatTable.STATE, HitStatTable.CITY };

	public HitStatObject(HitStatResultPanel statResultPanel_) {
		this.statResultPanel = statResultPanel_;
	}

	public HitStatResultPanel getStatResultPanel() {
		return statResultPanel;
	}

	public void setServerVector(Vector<?> serverVector_) {
		if (serverVector_ == null) {
			// Null becomes an empty vector, so doStat can loop over the records without a null
			// check.
			serverVector_ = new Vector<Object>();
		}
		this.serverVector = serverVector_;
	}

	public boolean isShowDay() {
		return showDay;
	}

	public void setShowDay(boolean showDay_) {
		this.showDay = showDay_;
	}

	public boolean isShowTime() {
		return showTime;
	}

	public void setShowTime(boolean showTime_) {
		this.showTime = showTime_;
	}

	public boolean isTimeExtend() {
		return timeExtend;
	}

	public void setTimeExtend(boolean timeExtend_) {
		this.timeExtend = timeExtend_;
	}

	public ArrayList<HitTimeStat> getAllTimeExtends() {
		return allTimeExtends;
	}

	public HitStatTable getResultTable() {
		if (resultTable == null) {
			resultTable = new HitStatTable(this);
		}
		return resultTable;
	}

	/**
	 * 一个分组：各列的值、访问量合计、各时段的访问量
	 */
	private static class HitGroup {
		final Serializable[] values;
		long count = 0;
		/**
		 * Per-slot counts, set only when time extension is on: the first record's slot is kept,
		 * and later records' slots are merged into it through aggregate.
		 */
		HitTimeStat timeStats;

		HitGroup(Serializable[] values_) {
			values = values_;
		}
	}

	private static String getGroupValue(DTProductHitStatResult r, String column) {
		if (HitStatTable.PRODUCTNAME.equals(column)) {
			return r.getTbproduct_name();
		} else if (HitStatTable.COUNRTRY.equals(column)) {
			return r.getCountry();
		} else if (HitStatTable.STATE.equals(column)) {
			return r.getState();
		} else if (HitStatTable.CITY.equals(column)) {
			return r.getCity();
		}
		return null;
	}

	/**
	 * 按columnNames(可分组的列标题)及日期、时段的选择分组合计访问量
	 */
	public void doStat(List<String> columnNames) {
		// Time becomes part of the key only when it is shown and not extended; when it is
		// extended, times go to separate columns instead.
		boolean groupByTime = showTime && !timeExtend;
		LinkedHashMap<String, HitGroup> groups = new LinkedHashMap<String, HitGroup>();
		ArrayList<HitTimeStat> slots_ = new ArrayList<HitTimeStat>();
		long total = 0;

		// Entries that are not DTProductHitStatResult are skipped and add nothing to any group or
		// to the total.
		for (int i = 0; i < serverVector.size(); i++) {
			Object o = serverVector.get(i);
			if (!(o instanceof DTProductHitStatResult)) {
				continue;
			}
			DTProductHitStatResult r = (DTProductHitStatResult) o;
			// 0 宝贝 1 国家 2 省份 3 城市 4 日期 5 时段 6 访问量
			Serializable[] values_ = new Serializable[7];
			StringBuilder key_ = new StringBuilder();
			// A tab follows every group column, selected or not, so values from different columns
			// cannot run together into the same key. Example: with only the product column
			// selected and showDay off, two records for product A both get the key A followed by
			// five tabs and share one group.
			for (int c = 0; c < GROUP_COLUMNS.length; c++) {
				if (columnNames != null && columnNames.contains(GROUP_COLUMNS[c])) {
					String v = GF.encodeToStr(getGroupValue(r, GROUP_COLUMNS[c]));
					values_[c] = v;
					key_.append(v);
				}
				key_.append('\t');
			}
			if (showDay) {
				values_[4] = GF.encodeToStr(r.getHit_day());
				key_.append(values_[4]);
			}
			key_.append('\t');
			if (groupByTime) {
				values_[5] = GF.encodeToStr(r.getHit_time());
				key_.append(values_[5]);
			}
			HitGroup group_ = groups.get(key_.toString());
			if (group_ == null) {
				group_ = new HitGroup(values_);
				groups.put(key_.toString(), group_);
			}
			// Example: records with counts 3 and 5 under the same key give a group count of 8, and
			// total grows by the same 8.
			group_.count += r.getHit_count();
			total += r.getHit_count();

			if (timeExtend) {
				HitTimeStat slot_ = new HitTimeStat(GF.encodeToStr(r.getHit_time()));
				slot_.setHit_count((int) r.getHit_count());
				if (group_.timeStats == null) {
					group_.timeStats = slot_;
				} else {
					group_.timeStats.aggregate(slot_);
				}
				// Only times not yet in slots_ are added, each as a new slot built from the time
				// alone.
				if (!slots_.contains(slot_)) {
					slots_.add(new HitTimeStat(slot_.getHit_time()));
				}
			}
		}

		if (timeExtend) {
			// Slots are collected only while allTimeExtends is empty. Once it is filled, later
			// runs keep the stored sorted list, and a time missing from it gets no column.
			if (allTimeExtends.isEmpty()) {
				Collections.sort(slots_);
				allTimeExtends.addAll(slots_);
			}
			// The new table replaces any earlier one, so callers holding the old table must fetch
			// it again through getResultTable after doStat.
			resultTable = makeTimeExtendTable();
		} else {
			resultTable = new HitStatTable(this);
		}

		DefaultTableDataVector tdv = new DefaultTableDataVector();
		for (HitGroup group_ : groups.values()) {
			tdv.add(makeRow(group_.values, group_.count, group_.timeStats));
		}
		// Empty results get no total row. The total row carries HitStatTable.TOTAL in its first
		// column and, apart from the count, null in the other cells.
		if (!groups.isEmpty()) {
			Serializable[] totalValues_ = new Serializable[7];
			totalValues_[0] = HitStatTable.TOTAL;
			tdv.add(makeRow(totalValues_, total, null));
		}
		resultTable.setDataVector(tdv);
	}

	private SBTVector<Serializable> makeRow(Serializable[] values_, long count_, HitTimeStat timeStats_) {
		SBTVector<Serializable> row_ = new SBTVector<Serializable>();
		// Copies cells 0 to 5 from values_, then appends the count from count_.
		for (int c = 0; c < 6; c++) {
			row_.add(values_[c]);
		}
		row_.add(Long.valueOf(count_));
		if (timeExtend) {
			for (int s = 0; s < allTimeExtends.size(); s++) {
				// A group without an entry for a slot, and the total row, get 0 in that slot's
				// column.
				int slotCount_ = 0;
				if (timeStats_ != null) {
					ArrayList<HitTimeStat> group_ = timeStats_.getGroup();
					int index_ = group_.indexOf(allTimeExtends.get(s));
					if (index_ >= 0) {
						slotCount_ = group_.get(index_).getHit_count();
					}
				}
				row_.add(Integer.valueOf(slotCount_));
			}
		}
		return row_;
	}

	/**
	 * 时段扩展的结果表：在基本列之后，每个时段一列
	 */
	private HitStatTable makeTimeExtendTable() {
		// Copied, so the column titles stay fixed even if allTimeExtends is cleared later.
		final ArrayList<HitTimeStat> slots_ = new ArrayList<HitTimeStat>(allTimeExtends);
		return new HitStatTable(this) {
			private static final long serialVersionUID = 20081024L;

			@Override
			protected SBTVector<String> getUserDefinedColumnTitles() {
				SBTVector<String> rtn = super.getUserDefinedColumnTitles();
				for (int s = 0; s < slots_.size(); s++) {
					rtn.add(slots_.get(s).getHit_time());
				}
				return rtn;
			}
		};
	}
}
