package com.cyvitia.common.transport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A list that keeps each element once: adding an element already in the list (by equals) does
 * nothing, so the first-seen order is kept.
 */
public class NoDuplicationList<E> extends ArrayList<E> {

	public NoDuplicationList() {
		super();
	}

	public NoDuplicationList(int initialCapacity_) {
		super(initialCapacity_);
	}

	/**
	 * @return false when the element is already in the list
	 */
	@Override
	public boolean add(E e_) {
		// Lookup is a linear scan, so adding n elements costs about n²/2 comparisons. A null
		// counts as an element too and is kept once.
		if (contains(e_)) {
			return false;
		}
		return super.add(e_);
	}

	@Override
	public void add(int index_, E e_) {
		// A duplicate is dropped silently, with no exception and no shift of the other elements.
		if (contains(e_)) {
			return;
		}
		super.add(index_, e_);
	}

	/**
	 * Goes through add, so duplicates inside c_ and duplicates of elements already here are both
	 * dropped. Returns true if any element was new.
	 */
	@Override
	public boolean addAll(Collection<? extends E> c_) {
		boolean changed_ = false;
		Iterator<? extends E> ite_ = c_.iterator();
		while (ite_.hasNext()) {
			if (add(ite_.next())) {
				changed_ = true;
			}
		}
		return changed_;
	}

	/**
	 * A null list gives null; null elements are left out.
	 */
	public static NoDuplicationList<Long> convertToLongList(NoDuplicationList<Integer> source_) {
		if (source_ == null) {
			return null;
		}
		NoDuplicationList<Long> rtn_ = new NoDuplicationList<Long>(source_.size());
		for (int i = 0; i < source_.size(); i++) {
			Integer value_ = source_.get(i);
			if (value_ != null) {
				// Distinct Integers give distinct Longs, so only nulls are lost here.
				rtn_.add(value_.longValue());
			}
		}
		return rtn_;
	}

	private static final long serialVersionUID = 20090916L;
}
