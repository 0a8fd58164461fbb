package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.Qty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 颜色×尺码的数量数据：每一个颜色、尺码组合（FshCodeStruct）对应一个数量。
 * A combination that was never set reads as 0.
 */
public class Fashion2DData implements Serializable, Cloneable {

	/**
	 * The name is fixed here; the quantities start empty.
	 */
	public Fashion2DData(String name_) {
		name = name_;
	}

	/**
	 * 颜色、尺码组合，用作数量的键。
	 * Two structs are equal when their colour and size ids are equal, whatever their subclass.
	 */
	public static class FshCodeStruct implements Serializable {
		public final long color_id;
		public final long size_id;

		public FshCodeStruct(long color_id_, long size_id_) {
			color_id = color_id_;
			size_id = size_id_;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof FshCodeStruct)) {
				return false;
			}
			FshCodeStruct other_ = (FshCodeStruct) o;
			return color_id == other_.color_id && size_id == other_.size_id;
		}

		@Override
		public int hashCode() {
			// Folds the high 32 bits of each id into the low ones, so ids past the int range still
			// spread; e.g. colour 1, size 2 gives 1 * 31 + 2 = 33.
			return (int) (color_id ^ (color_id >>> 32)) * 31 + (int) (size_id ^ (size_id >>> 32));
		}

		@Override
		public String toString() {
			return color_id + "/" + size_id;
		}

		private static final long serialVersionUID = 201401161L;
	}

	/**
	 * Subclasses return their own kind of struct, so data copied in from elsewhere is keyed the
	 * same way as data set directly.
	 */
	public FshCodeStruct makeFshCodeStructInstance(long color_id_value_, long size_id_value_) {
		return new FshCodeStruct(color_id_value_, size_id_value_);
	}

	public String getName() {
		return name;
	}

	public float getQty(FshCodeStruct fshCodeStruct_) {
		// A missing cell and a stored 0 both read as 0; use checkExist to tell them apart.
		Float rtn_ = data.get(fshCodeStruct_);
		if (rtn_ == null) {
			return 0F;
		}
		return rtn_;
	}

	/**
	 * The stored quantity, or null when the combination was never set.
	 */
	public Float checkExist(FshCodeStruct fshCodeStruct_) {
		return data.get(fshCodeStruct_);
	}

	public void setQty(FshCodeStruct fshCodeStruct_, float qty_) {
		// ConcurrentHashMap rejects null keys, so a null fshCodeStruct_ throws
		// NullPointerException.
		data.put(fshCodeStruct_, qty_);
	}

	/**
	 * A null quantity adds nothing but still creates the cell.
	 */
	public void addQty(FshCodeStruct fshCodeStruct_, Float qty_) {
		// The lock makes read, add and write one step against other code that locks data; without
		// it two concurrent adds to one cell could lose one.
		synchronized (data) {
			float old_ = getQty(fshCodeStruct_);
			float toAdd_ = qty_ == null ? 0F : qty_;
			// e.g. a held 3 plus 2 stores 5; a missing cell plus null stores 0.
			data.put(fshCodeStruct_, old_ + toAdd_);
		}
	}

	public void addQty(FshCodeStruct fshCodeStruct_, float qty_) {
		addQty(fshCodeStruct_, Float.valueOf(qty_));
	}

	public Set<FshCodeStruct> getFshCodeStructs() {
		// This is a live view of the map, so later changes show through it.
		return data.keySet();
	}

	public int size() {
		return data.size();
	}

	public void clear() {
		data.clear();
	}

	public float getTotal() {
		// Empty data gives 0; signs cancel, e.g. 3 and -3 total 0 while getAbsTotal gives 6.
		float rtn_ = 0F;
		Iterator<Float> ite_ = data.values().iterator();
		while (ite_.hasNext()) {
			rtn_ += ite_.next();
		}
		return rtn_;
	}

	public float getAbsTotal() {
		float rtn_ = 0F;
		Iterator<Float> ite_ = data.values().iterator();
		while (ite_.hasNext()) {
			rtn_ += Math.abs(ite_.next());
		}
		return rtn_;
	}

	public boolean hasNoneZeroValue() {
		Iterator<Float> ite_ = data.values().iterator();
		while (ite_.hasNext()) {
			if (!Qty.isZero(ite_.next())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 数量的正负逆转
	 */
	public void reverse() {
		synchronized (data) {
			Iterator<Map.Entry<FshCodeStruct, Float>> ite_ = data.entrySet().iterator();
			while (ite_.hasNext()) {
				Map.Entry<FshCodeStruct, Float> entry_ = ite_.next();
				// setValue on a ConcurrentHashMap entry writes through to the map, so no put is
				// needed.
				entry_.setValue(-entry_.getValue());
			}
		}
	}

	/**
	 * Replaces all quantities by those of source_, keeping the source's keys, so a subclass's
	 * kind of struct (e.g. TbFshCodeStruct) survives the copy. A null source leaves the data
	 * empty; null quantities are left out.
	 */
	public void setData(Fashion2DData source_) {
		// Without this check the clear in the other overload would empty the source before it is
		// read, leaving no data.
		if (source_ == this) {
			return;
		}
		setData(source_ == null ? null : source_.data);
	}

	public void setData(Map<FshCodeStruct, Float> source_) {
		synchronized (data) {
			// Keys that source_ lacks are dropped, not kept.
			data.clear();
			if (source_ != null) {
				Iterator<Map.Entry<FshCodeStruct, Float>> ite_ = source_.entrySet().iterator();
				while (ite_.hasNext()) {
					Map.Entry<FshCodeStruct, Float> entry_ = ite_.next();
					// ConcurrentHashMap rejects null keys and values, so these entries are skipped
					// rather than throwing.
					if (entry_.getKey() != null && entry_.getValue() != null) {
						data.put(entry_.getKey(), entry_.getValue());
					}
				}
			}
		}
	}

	/**
	 * Like setData, but the source's map is copied in one step without checking its entries.
	 */
	public void setDataFast(Fashion2DData source_) {
		// Copying from itself would clear the map first and lose everything.
		if (source_ == this) {
			return;
		}
		synchronized (data) {
			data.clear();
			if (source_ != null) {
				// The source map is a ConcurrentHashMap, so it holds no null keys or values and
				// needs no per-entry check.
				data.putAll(source_.data);
			}
		}
	}

	/**
	 * Replaces all quantities by the cells of the table: each data row is a colour (its row
	 * title), each data column a size (the column names). The total row and the last column hold
	 * the totals and are skipped, and so are empty cells. A cell that was already held keeps its key object;
	 * a new one gets a key from makeFshCodeStructInstance.
	 */
	public void populateValuesFrom(Fashion2DTableDataVector source_) {
		synchronized (data) {
			// Each held key maps to itself, so looking up an equal plain struct returns the
			// existing key object, whatever its subclass.
			HashMap<FshCodeStruct, FshCodeStruct> oldKeys_ = new HashMap<FshCodeStruct, FshCodeStruct>();
			Iterator<FshCodeStruct> keyIte_ = data.keySet().iterator();
			while (keyIte_.hasNext()) {
				FshCodeStruct key_ = keyIte_.next();
				oldKeys_.put(key_, key_);
			}
			// Cleared before the null check, so a null source leaves the data empty.
			data.clear();
			if (source_ == null) {
				return;
			}
			List<CodeString> columnNames_ = source_.getColumnNames();
			for (int i = 0; i < source_.size(); i++) {
				Fashion2DRowData row_ = source_.get(i);
				// Null rows, the total row and rows without a colour title carry no cell
				// quantities.
				if (row_ == null || row_ instanceof Fashion2DRowTotalData || row_.getRowTitle() == null) {
					continue;
				}
				long color_id_ = row_.getRowTitle().getCodeid();
				// Minus one skips the total column; taking the smaller bound stops at the shorter
				// of row and header. e.g. 5 cells and 5 names read columns 0 to 3; 3 cells and 5
				// names read 0 and 1.
				int columns_ = Math.min(row_.size() - 1, columnNames_.size() - 1);
				for (int j = 0; j < columns_; j++) {
					Object value_ = row_.get(j);
					CodeString size_ = columnNames_.get(j);
					// Cells that are not Qty and columns without a size are left out.
					if (!(value_ instanceof Qty) || size_ == null) {
						continue;
					}
					Qty qty_ = (Qty) value_;
					// A NULL Qty is an empty cell: no entry is made, so checkExist later returns
					// null rather than 0.
					if (qty_.isNULL()) {
						continue;
					}
					long size_id_ = size_.getCodeid();
					// This struct is only a lookup key and is never stored.
					FshCodeStruct key_ = oldKeys_.get(new FshCodeStruct(color_id_, size_id_));
					if (key_ == null) {
						key_ = makeFshCodeStructInstance(color_id_, size_id_);
					}
					data.put(key_, qty_.floatValue());
				}
			}
		}
	}

	/**
	 * 累加另一个数据的每一个数量
	 */
	public void add(Fashion2DData addend_) {
		if (addend_ == null) {
			return;
		}
		// A null addend is a no-op. Each addQty locks on its own, so the whole add is not one
		// atomic step.
		Iterator<Map.Entry<FshCodeStruct, Float>> ite_ = addend_.data.entrySet().iterator();
		while (ite_.hasNext()) {
			Map.Entry<FshCodeStruct, Float> entry_ = ite_.next();
			// A held cell keeps its own key object; a new cell takes the addend's key.
			addQty(entry_.getKey(), entry_.getValue());
		}
	}

	/**
	 * 减去另一个数据的每一个数量
	 */
	public void deduct(Fashion2DData subtrahend_) {
		if (subtrahend_ == null) {
			return;
		}
		Iterator<Map.Entry<FshCodeStruct, Float>> ite_ = subtrahend_.data.entrySet().iterator();
		while (ite_.hasNext()) {
			Map.Entry<FshCodeStruct, Float> entry_ = ite_.next();
			// e.g. 5 minus 2 leaves 3; a cell held only by the subtrahend becomes its negative,
			// e.g. -2.
			addQty(entry_.getKey(), -entry_.getValue());
		}
	}

	/**
	 * The clone is of the same class and has its own map, so changing its quantities does not
	 * change this data; the keys are shared.
	 */
	@Override
	public Fashion2DData clone() {
		Fashion2DData rtn_;
		try {
			// super.clone shares the data map; the next step gives the copy its own.
			rtn_ = (Fashion2DData) super.clone();
		} catch (CloneNotSupportedException e) {
			// This class implements Cloneable, so this is not expected to be reached.
			throw new InternalError(e);
		}
		// The Float values are immutable, so sharing them does not link the two maps.
		rtn_.data = new ConcurrentHashMap<FshCodeStruct, Float>(data);
		return rtn_;
	}

	/**
	 * The keys of both data; either may be null.
	 */
	public static Set<FshCodeStruct> getCombinedKeySet(Fashion2DData data1_, Fashion2DData data2_) {
		// When both hold equal structs, the HashSet keeps the one from data1_.
		Set<FshCodeStruct> rtn_ = new HashSet<FshCodeStruct>();
		if (data1_ != null) {
			rtn_.addAll(data1_.data.keySet());
		}
		if (data2_ != null) {
			rtn_.addAll(data2_.data.keySet());
		}
		return rtn_;
	}

	/**
	 * minuend - subtrahend for every key of either; a missing cell or a null data counts as 0.
	 */
	public static ConcurrentHashMap<FshCodeStruct, Float> getDiff(Fashion2DData minuend_, Fashion2DData subtrahend_) {
		ConcurrentHashMap<FshCodeStruct, Float> rtn_ = new ConcurrentHashMap<FshCodeStruct, Float>();
		Iterator<FshCodeStruct> ite_ = getCombinedKeySet(minuend_, subtrahend_).iterator();
		while (ite_.hasNext()) {
			FshCodeStruct key_ = ite_.next();
			// e.g. minuend {a:5}, subtrahend {a:2, b:1} gives {a:3, b:-1}.
			float value1_ = minuend_ == null ? 0F : minuend_.getQty(key_);
			float value2_ = subtrahend_ == null ? 0F : subtrahend_.getQty(key_);
			rtn_.put(key_, value1_ - value2_);
		}
		return rtn_;
	}

	/**
	 * data1 + data2 for every key of either; a missing cell or a null data counts as 0.
	 */
	public static ConcurrentHashMap<FshCodeStruct, Float> getSum(Fashion2DData data1_, Fashion2DData data2_) {
		ConcurrentHashMap<FshCodeStruct, Float> rtn_ = new ConcurrentHashMap<FshCodeStruct, Float>();
		Iterator<FshCodeStruct> ite_ = getCombinedKeySet(data1_, data2_).iterator();
		while (ite_.hasNext()) {
			FshCodeStruct key_ = ite_.next();
			// e.g. {a:5} and {a:2, b:1} give {a:7, b:1}.
			float value1_ = data1_ == null ? 0F : data1_.getQty(key_);
			float value2_ = data2_ == null ? 0F : data2_.getQty(key_);
			rtn_.put(key_, value1_ + value2_);
		}
		return rtn_;
	}

	@Override
	public String toString() {
		return data.toString();
	}

	private String name;

	/**
	 * Not final because clone replaces it; single reads need no lock, compound changes lock on it.
	 */
	private ConcurrentHashMap<FshCodeStruct, Float> data = new ConcurrentHashMap<FshCodeStruct, Float>();

	private static final long serialVersionUID = 201401111L;
}
