/*
 * A Vector of serializable elements that carries a cache object id and a soft read-only flag. Each
 * mutator shown first calls vialoteReadOnly, which reports writes made while the flag is set.
 * Index-based reads and writes through getElementAt and setElementAt grow the vector on demand,
 * filling gaps with getNULLObjectForFill. The id comes from MemoryCache at construction and again
 * on deserialization.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.IdentifiedObject;
import com.pack.utils.cache.MemoryCache;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.SBTVectorComparer;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

public class SBTVector<T extends Serializable> extends Vector<T> implements IdentifiedObject {
	private static final long serialVersionUID = 20100409L;

	public SBTVector() {
		super();
		// The field initializer sets -1 before this body runs, so a constructed vector holds a
		// cache-issued id instead.
		this.object_id = MemoryCache.obtainObjectId();
	}

	public SBTVector(int  initialCapacity_) {
		super(initialCapacity_);
		this.object_id = MemoryCache.obtainObjectId();
	}

	public void setElementData(Object[] elementData) {
		this.vialoteReadOnly();
		this.elementData = elementData;
	}


	/**
	 * Reading past the end grows the vector: with size 2, index 5 fills slots 2 to 5 and returns
	 * the fill value at 5, leaving size 6. Because growth goes through add, this also logs on a
	 * read-only vector. A negative index prints a trace and returns null.
	 */
	public synchronized Serializable getElementAt(int index_) {
		if (index_ < 0) {
			Exception e = new Exception("index_<0");
			e.printStackTrace();
			return null;
		}
		this.expand(index_+1);
		return this.get(index_);
	}

	public void addUnique(T  o) {
		if (!this.contains(o)) {
			this.add(o);
		}
	}

	public void expand(int  size_) {
		for (int i = this.size(); i < size_; i++) {
			this.add(i, this.getNULLObjectForFill());
		}
	}

	/**
	 * Subclasses can override this to pad with a default element instead of null.
	 */
	protected T getNULLObjectForFill() {
		return null;
	}

	@SuppressWarnings("rawtypes")
	protected Object readResolve() {
		// Transient fields skip their initializers on deserialization, so the id would be 0 here
		// and a new one is issued; isReadOnly likewise comes back false.
		this.object_id = MemoryCache.obtainObjectId();
		return this;
	}

	public boolean equals(Object o, SBTVectorComparer  sbtVectorComparer_) {
		// The comparer alone decides equality; a result of zero means equal.
		if (sbtVectorComparer_.compare(this, o) == 0) {
			return true;
		} else {
			return false;
		}
	}

	public Object getRealValue(int  index_) {
		Object rtn = this.getElementAt(index_);
		if (rtn instanceof ColortableData) {
			// ColortableData entries are unwrapped to their value; other elements return as
			// stored.
			rtn = ((ColortableData) rtn).getValue();
		}
		return rtn;
	}

	public transient int tableRowSortIndicator;

	public boolean isReadOnly() {
		return this.isReadOnly;
	}

	public void setReadOnly(boolean  isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public synchronized boolean removeElement(Object  obj) {
		this.vialoteReadOnly();
		return super.removeElement(obj);
	}

	public synchronized T set(int  index, T  element) {
		this.vialoteReadOnly();
		return super.set(index, element);
	}

	public synchronized boolean add(T  e) {
		this.vialoteReadOnly();
		return super.add(e);
	}

	public synchronized void add(int  index, T  e) {
		this.vialoteReadOnly();
		super.add(index, e);
	}

	public synchronized void setElementAt(T  o_, int  index_) {
		this.vialoteReadOnly();
		// Negative indexes are ignored silently, unlike in getElementAt; indexes past the end grow
		// the vector first.
		if (index_ < 0) {
			return;
		}
		this.expand(index_+1);
		super.setElementAt(o_, index_);
	}

	public synchronized T remove(int  ind_) {
		this.vialoteReadOnly();
		return super.remove(ind_);
	}

	public boolean remove(Object obj) {
		this.vialoteReadOnly();
		return super.remove(obj);
	}

	public synchronized void setSize(int  size_) {
		// An unchanged size returns before the check, so it logs nothing even when read-only.
		if ( size_ == this.size() ) return;
		this.vialoteReadOnly();
		super.setSize(size_);
	}

	public int getModCount() {
		// modCount rises on structural changes, letting callers detect that the vector changed
		// since they last looked.
		return this.modCount;
	}

	public void clear() {
		this.vialoteReadOnly();
		super.clear();
	}

	public SBTVector<T> clone() {
		// Object.clone copies fields, so the copy shares the object_id and read-only flag of the
		// original.
		return (SBTVector<T>)super.clone();
	}

	public synchronized boolean removeAll(Collection<?> c) {
		this.vialoteReadOnly();
		return super.removeAll(c);
	}

	public synchronized void insertElementAt(T  obj, int  index) {
		this.vialoteReadOnly();
		super.insertElementAt(obj, index);
	}

	public synchronized boolean addAll(Collection<? extends T> c) {
		this.vialoteReadOnly();
		return super.addAll(c);
	}

	protected synchronized void removeRange(int  fromIndex, int  toIndex) {
		this.vialoteReadOnly();
		super.removeRange(fromIndex, toIndex);
	}

	private transient boolean isReadOnly = false;

	// Only logs the violation; the modification still goes ahead.
	public void vialoteReadOnly() {
		if (this.isReadOnly) {
			Exception e = new Exception("试图修改只读SBTVector");
			CSF.logMesg(e);
		}
	}

	public synchronized void removeElementAt(int  index) {
		this.vialoteReadOnly();
		super.removeElementAt(index);
	}

	public synchronized void removeAllElements() {
		this.vialoteReadOnly();
		super.removeAllElements();
	}

	private transient int object_id = -1;

	public final int getObjectID() {
		return this.object_id;
	}
}
