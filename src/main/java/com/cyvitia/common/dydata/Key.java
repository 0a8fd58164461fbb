/*
 * Gives cached data rows a numeric identity: each key holds a long value, a lazily cached string
 * form and a creation timestamp that strictly increases within the JVM. Every constructor fixes
 * the timestamp, checks its concrete class once and marks the row non-empty when the value is
 * positive. Negative values come from getNextKey and mean the row is not yet saved; the relation
 * save methods test for this before they replace the value. Subclasses are created by reflection
 * through makeNewInstance, which needs a constructor taking long or Long, and deserialized keys
 * are passed through MemoryCache.readResolve.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.MemoryCache;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.sbttable.ColortableData;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.HashMap;

public class Key implements Serializable,Comparable<Serializable>,Cloneable{
	/**
	 * Records each concrete Key subclass whose constructor check has already run, so the
	 * reflective lookup happens once per class.
	 */
	private final static HashMap<Class<? extends Key>,Boolean> classTaskLookupMap = new HashMap<Class<? extends Key>,Boolean>();
	public final static Date DATE2006_1_1 = new Date(106,1,1,0,0,0); 
	/**
	 * Increased on every getNextLocalCacheKey call, so keys made within the same second still
	 * differ.
	 */
	public static int LOCAL_KEY_SUFFIX = 1;
	/**
	 * Equals Long.MIN_VALUE, the same value the constructors store for null or blank input and the
	 * value held by NULL_KEY.
	 */
	public static final long BLANK = -9223372036854775808L;
	public static final Key NULL_KEY = new Key(Long.MIN_VALUE);
	private String uniqValue;
	private long value;
	/**
	 * Taken from getTimeStamp, so no two keys made in this JVM share it; equals treats a matching
	 * timestamp as the same key.
	 */
	private final long timestamp;
	private boolean isTableRowEmpty = true;
	private boolean synchronizing = false;
	private static long lastTimeStamp = -1;
	public Key(long value_) {
		this.value = value_;
		this.timestamp = getTimeStamp();
		init();
		setTableRowEmptyByItsValue();
	}
	protected String calculateUniqueValue(){
		return String.valueOf(value);
	}
	public String getKeyUniqValue(){
		// Computed once; setDyDataKeyValue recomputes it, because otherwise toString would keep
		// showing the old value after a value change.
		if(uniqValue==null){
			uniqValue = calculateUniqueValue();
		}
		return uniqValue;
	}
	public Key(Long value_) {
		// A null Long becomes Long.MIN_VALUE, the same as BLANK.
		this(value_ == null ? Long.MIN_VALUE : value_.longValue());
	}
	public Key(Object value_) {
		// The timestamp and class check run before the value is set; init itself never reads the
		// value.
		this.timestamp = getTimeStamp();
		init();
		if (value_ instanceof Key) {
			this.value = ((Key) value_).value;
		} else if (value_ instanceof SBTSelectionItem) {
			Object keyValue_ = ((SBTSelectionItem) value_).getKeyValue();
			// The item's key value must print as a plain long, or parseLong throws
			// NumberFormatException out of the constructor.
			this.value = Long.parseLong(keyValue_.toString());
		} else if (!GF.isBlank(value_)) {
			this.value = Long.parseLong(value_.toString());
		} else {
			this.value = Long.MIN_VALUE;
		}
		setTableRowEmptyByItsValue();
	}
	private void init(){
		isTableRowEmpty = true;
		doClassWiseTask();
	}
	private void doClassWiseTask(){
		Class<? extends Key> myClass_ = getClass();
		// Looks for a constructor taking a primitive long, which makeNewInstance tries first; a
		// missing one is only logged, and the class is still marked as checked.
		if(classTaskLookupMap.get(myClass_)==null){
			try {
				Class[] constructor_parameters = {Long.TYPE};
				getClass().getDeclaredConstructor(constructor_parameters);
			} catch (Exception e) {
				GF.logMesg(e);
			}
			classTaskLookupMap.put(myClass_,new Boolean(true));
		}
	}
	/**********************************************************************
	 * The caller references the selected item using this method.
	 * 
	 * @return The key value (usually an Object string equivalent).
	 ***********************************************************************/
	public Serializable getKeyValue() {
		return String.valueOf(getValue());
	}
	@Override
	public Key clone() {
		try {
			// Shallow copy: the clone keeps the same timestamp, so it stays equal to the original
			// even after either one's value changes.
			return (Key) super.clone();
		} catch (CloneNotSupportedException e) {
			GF.logMesg(e);
		}
		return null;
	}

	@Override
	public int hashCode() {
		// Every instance of one class gets the same hash code, which does not depend on value or
		// timestamp, so equals alone tells keys of a class apart in a hash table.
		return getClass().getName().hashCode();
	}
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}else if (this == o) { // optimized for self check
			return true;
		}
		// A ColortableData is unwrapped to the value it holds, which is then compared as a key.
		if (o instanceof ColortableData) {
			o = ((ColortableData) o).getValue();
		}
		if (!(o instanceof Key)) {
			return false;
		}
		Key anotherKey = (Key) o;
		// Two keys match when their values are equal or their timestamps are equal; either test is
		// enough.
		if(anotherKey.value==this.value){
			return true;
		}
		if(anotherKey.timestamp==this.timestamp){
			return true;
		}
		return false;
	}

	public long getValue() {
		return value;
	}

	@Override
	public String toString() {
		return getKeyUniqValue();
	}

	public int compareTo(Serializable o) {
		// Orders by value only, and puts any non-Key argument after this key.
		if (!(o instanceof Key))
			return -1;
		Key key = (Key) o;
		if (value > key.getValue()) {
			return 1;
		}
		if (value < key.getValue()) {
			return -1;
		}
		return 0;
	}

	public static synchronized long getNextKey() {
		// Negating the positive local key gives the negative value that the save methods treat as
		// not yet stored on the server.
		return -1 * getNextLocalCacheKey();
	}

	public static synchronized long getNextLocalCacheKey() {
		long currentTimeMillis = SBTCtapi.getCurrentServerTimeMillis();
		// Seconds elapsed since DATE2006_1_1 plus the suffix; for example, 1000 elapsed seconds
		// with suffix 5 gives 1005, and the next call in the same second gives 1006.
		long time_diff_ = Math.abs(currentTimeMillis - DATE2006_1_1.getTime()) / 1000;
		long rtn_ = time_diff_ + LOCAL_KEY_SUFFIX;
		LOCAL_KEY_SUFFIX++;
		return rtn_;
	}

	public boolean isTableRowEmpty() {
		return isTableRowEmpty;
	}
	public final Key makeNewInstance() {
		return makeNewInstance(getNextKey());
	}
	public final Key makeNewInstance(long value) {
		return makeNewInstance(value, getClass());
	}
	/**
	 * Tries a constructor taking a primitive long first, then one taking a Long.
	 * @param value
	 * @param classType
	 * @return
	 */
	public static <T extends Key> T makeNewInstance(long value,Class<T> classType) {
		// The long constructor is made accessible, so private constructors like
		// KeyByClassName(long) are reachable; the Long fallback does not call setAccessible.
		Class[] constructor_parameters = {Long.TYPE};
		Object[] keyValue;

		try {
			keyValue = new Object[] { value };
			Constructor cons;
			cons = classType.getDeclaredConstructor(constructor_parameters);
			cons.setAccessible(true);
			T rtn = (T) cons.newInstance(keyValue);
			return rtn;
		} catch (Exception e) {
		}
		try {
			constructor_parameters = new Class[] { Long.class };
			keyValue = new Object[] { new Long(value) };
			Constructor cons = classType.getDeclaredConstructor(constructor_parameters);
			T rtn = (T) cons.newInstance(keyValue);
			return rtn;
		} catch (Exception e) {
			GF.logMesg(e);
			return null;
		}
		
	
	}

	public void setTableRowEmpty(boolean isTableRowEmpty_) {
		this.isTableRowEmpty = isTableRowEmpty_;
	}
	private void setTableRowEmptyByItsValue(){
		// A value of zero, a negative local key or Long.MIN_VALUE leaves the row marked empty.
		if(value>0){
			setTableRowEmpty(false);
		}
	}
	public void setDyDataKeyValue(long value_){
		value = value_;
		uniqValue = calculateUniqueValue();
	}
	private Object readResolve(){
		// Hands this key and its value to MemoryCache and clears the synchronizing flag on
		// whatever instance comes back, so the flag does not carry across serialization.
		Key rtn = (Key)MemoryCache.readResolve(this,value);
		rtn.synchronizing = false;
		return rtn;
	}
	/**
	 * should be unique
	 * @return
	 */
	public String getFileCahceIdentifier(){
		// For KeyWithLoginUserID and its subclasses, toString gives "usageValue@userId", so that
		// text becomes the identifier.
		return toString();
	}
	public boolean isSynchronizing() {
		return synchronizing;
	}
	public void setSynchronizing(boolean b) {
		synchronizing = b;
	}
	private static synchronized long getTimeStamp(){
		long rtn = SBTCtapi.getCurrentServerTimeMillis();
		// For example, two calls in the same millisecond 5000 return 5000 and then 5001.
		if(rtn<=lastTimeStamp){// keep timestamps strictly increasing
			rtn = lastTimeStamp+1;
		}
		lastTimeStamp = rtn;
		return rtn;
	}
	private static final long serialVersionUID = 201002271;
}
