/*
 * Keeps an ordered Vector of SBTCodeBeanKey members together with a name-to-key DuplexHashMap, so
 * lookups by bean name and membership tests do not scan the list. addSBTCodeBean refuses a bean
 * whose name is already mapped, and add refuses a key already held. Both removal methods drop the
 * key from the map once it has been built, so members and map must stay in step. The map is built
 * lazily from the members, and sorting is deferred: adds raise needSort, and doSort reorders only
 * the Vector.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DuplexHashMap;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class ProductBaseGroup implements Serializable {
	/**
	 * Each transport item becomes an SBTCodeBean made from the dummy bean, gets its type and sync
	 * time, and goes through saveToCacheFileOnly before being added. An item whose name is already
	 * in the group is still saved this way, but addSBTCodeBean then skips it.
	 */
	public static ProductBaseGroup convert(DTProductBase.DTProductBaseGroup dtPrdBaseGrp_) {
		final int size_ = dtPrdBaseGrp_.size();
		// Presized to the transport group's count, which is also the most members the result can
		// hold.
		final ProductBaseGroup rtn = new ProductBaseGroup(size_);
		final SBTCodeBean dummy_ = SBTCodeBean.getDUMMY();
		for (int i = 0 ; i < size_ ; i++) {
			final DTProductBase thePrdBase_ = dtPrdBaseGrp_.get(i);
			final SBTCodeBean theBean_ = dummy_.makeNewInstanceFrom(thePrdBase_);
			theBean_.initType(thePrdBase_.getType());
			theBean_.setSyncTime(thePrdBase_.getSyncTime());
			theBean_.saveToCacheFileOnly();
			rtn.addSBTCodeBean(theBean_);
		}
		return rtn;
	}

	public ProductBaseGroup() {
		this.members = new Vector<SBTCodeBeanKey>();
	}
	public ProductBaseGroup(final int initsize) {
		this.members = new Vector<SBTCodeBeanKey>(initsize);
	}

	/**
	 * Runs under the members lock, so it cannot interleave with getName2KeyMap building the map.
	 * If the map is still null it is left alone, because it will later be built from the remaining
	 * members.
	 */
	public SBTCodeBeanKey remove(final int index_) {
		SBTCodeBeanKey rtn_;
		synchronized(members) {
			rtn_ = members.remove(index_);
			if(name2KeyMap != null && rtn_ != null) {
				name2KeyMap.removeValue(rtn_);//移除tcode的同时，映射表一定要相应移除
			}
		}
		return rtn_;
	}

	/**
	 * Returns whether the Vector held the key; the map entry is dropped whatever that result is.
	 */
	public boolean remove(final SBTCodeBeanKey key_) {
		final boolean rtn_ = members.remove(key_);
		if(name2KeyMap != null) {
			name2KeyMap.removeValue(key_);//移除tcode的同时，映射表一定要相应移除
		}
		return rtn_;
	}

	/**
	 * 清空，同时要清空映射表
	 * */
	public void clear() {
		members.clear();
		// Going through the factory means a map that was never built is created here from the
		// now-empty members, rather than staying null.
		final DuplexHashMap<String,SBTCodeBeanKey> lookupMap_ = getName2KeyMap();
		lookupMap_.clear();//为什么不给他置 name2KeyMap = null;因为下次再用它时还需要初始化，所以不置，留着用
	}
	public boolean isEmpty() {
		return members.isEmpty();
	}
	/**
	 * Duplicates are judged by bean name, not by key. For example, adding two beans both named "A"
	 * appends the first; the second returns false and leaves members, map and needSort unchanged.
	 */
	public boolean addSBTCodeBean(final SBTCodeBean bean) {
		final DuplexHashMap<String,SBTCodeBeanKey> lookupMap_ = getName2KeyMap();
		final String name_ = bean.getName();
		SBTCodeBeanKey key_ = lookupMap_.get(name_);
		if(key_ == null) {//如果不存在表中，则记下它和它的码名
			key_ = bean.getKey();
			final boolean rtn = members.add(key_);
			lookupMap_.put(name_, key_);
			this.needSort = true;
			return rtn;
		}
		return false;//已存在同名的，则不添加
	}
	public SBTCodeBeanKey get(final int index_) {
		final SBTCodeBeanKey rtn_ =  members.get(index_);
		return rtn_;
	}
	/**
	 * Answers from the map's values instead of scanning the Vector, so it relies on map and
	 * members holding the same keys.
	 */
	public boolean contains(final SBTCodeBeanKey key) {
		return getName2KeyMap().containsValue(key);
	}
	public int size() {
		final int rtn_ =  members.size();
		return rtn_;
	}
	/**
	 * The bean name is taken from key.getDyData(), so the key must resolve to a bean. The warning
	 * text names addAll because addAll reaches this method through addElement.
	 */
	public void add(final int index, final SBTCodeBeanKey key) {
		if(!contains(key)) {
			members.add(index, key);
			final SBTCodeBean bean_ = key.getDyData();
			final String name_ = bean_.getName();
			getName2KeyMap().put(name_, key);
			this.needSort = true;
		} else {
			CSF.logWarning("In ProductBaseGroup addAll(), duplicate found!");
		}
	}
	/**
	 * Always returns false, whatever was added. Each key is inserted at index 0, so adding [k1,k2]
	 * to [k0] yields [k2,k1,k0] until sort() runs.
	 */
	public boolean addAll(final ProductBaseGroup anotherGroup) {
		final boolean rtn = false;
		final Iterator<? extends SBTCodeBeanKey> ic_ = anotherGroup.members.iterator();
		while(ic_.hasNext()) {
			final SBTCodeBeanKey key = ic_.next();
			addElement(key);
		}
		return rtn;
	}
	public void addElement(final SBTCodeBeanKey key) {
		add(0, key);
	}
	public void sort() {
		doSort();
	}
	/**
	 * Sorts only when an add has flagged it, clearing the flag under the members lock. Removals
	 * never raise the flag, since removing keeps the existing order. Collections.sort needs
	 * SBTCodeBeanKey to be Comparable.
	 */
	public void doSort() {
		synchronized(members) {
			if (needSort) {
				needSort = false;
				Collections.sort(members);
				//排序时只改变members中的顺序，映射表保持不变
			}
		}//end of 'synchronized(members)'
	}

	public boolean containsKey(final int tcode_id) {
		// A fresh key built from the id counts as found only if the map treats it as equal to the
		// stored key.
		final SBTCodeBeanKey key = new SBTCodeBeanKey(tcode_id);
		return contains(key);
	}
	public Vector<SBTCodeBeanKey> getCopy() {
		// The copy is a new Vector sharing the same key objects, so reordering or resizing it
		// leaves this group untouched.
		final Vector<SBTCodeBeanKey> rtn_ = (Vector<SBTCodeBeanKey>)members.clone();//浅克隆就够了
		return rtn_;
	}
	/**
	 * 根据名称获得key
	 * */
	public SBTCodeBeanKey getByName(final String name) {
		final SBTCodeBeanKey rtn_ = getName2KeyMap().get(name);
		return rtn_;
	}
	/**
	 * Double-checked under the members lock. Each member's bean name maps to its key, in list
	 * order.
	 */
	private DuplexHashMap<String,SBTCodeBeanKey> getName2KeyMap() {//工厂方法
		if(this.name2KeyMap == null) {
			synchronized(members) {//同步一下，防止另一线程进来时还未初始化完毕
				if(this.name2KeyMap == null) {
					this.name2KeyMap = new DuplexHashMap<String,SBTCodeBeanKey>(members.size());
					for(int i = 0 ; i < this.size() ; i++) {
						final SBTCodeBeanKey key_ = members.get(i);
						final SBTCodeBean bean_ = key_.getDyData();
						final String bean_name_ = bean_.getName();
						name2KeyMap.put(bean_name_, key_);
					}
				}
			}
		}
		return this.name2KeyMap;
	}
	//--------- 排序 ---------
	private boolean needSort = false;
	private static final long serialVersionUID = 201008242L;
	
	/**
	 * Holds the order and the serialized state; the name map is derived from it.
	 */
	private final Vector<SBTCodeBeanKey> members;
	/**
	 * Being transient, it arrives null after deserialization and is rebuilt by getName2KeyMap on
	 * the next lookup.
	 */
	private transient DuplexHashMap<String,SBTCodeBeanKey> name2KeyMap;//LookupMap,只是为了方便查找而已，不是规格必须的
}
