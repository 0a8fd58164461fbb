package com.cyvitia.common.transport;

import java.util.HashMap;

/**
 * A map whose keys are set once: putting a key that is already there keeps the old value, logs
 * the attempt and returns the old value. clear() empties it for a new round.
 */
public class NoDuplicationHashMap<K, V> extends HashMap<K, V> {

	@Override
	public V put(K key_, V value_) {
		V old_ = get(key_);
		// containsKey catches a key held with a null value, which get alone cannot tell from a
		// missing key.
		if (old_ != null || containsKey(key_)) {
			// Putting the same object or an equal value again is not logged.
			if (old_ != value_ && (old_ == null || !old_.equals(value_))) {
				Exception e = new Exception("键" + key_ + "已经有值" + old_ + "，不能再设为" + value_);
				CSF.logMesg(e);
			}
			// An existing key reports the kept value here instead of null.
			return old_;
		}
		return super.put(key_, value_);
	}

	private static final long serialVersionUID = 20100116L;
}
