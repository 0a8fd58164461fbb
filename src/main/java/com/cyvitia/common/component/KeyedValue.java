/*
 * A selection item whose key is typed as T. The constructor passes key and label to
 * SBTSelectionItem, and getKeyValue casts the stored key back to T.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.transport.ObjectWithKey;

import java.io.Serializable;

/**逻辑值与其对应的主键的对应关系
 * @param <T>主键的类型
 */
public class KeyedValue<T extends Serializable> extends SBTSelectionItem implements KeyedPropertyInterface<T> {
	private static final long serialVersionUID = 20100918L;

	public KeyedValue(T theKeyValue_, String theDisplay_){
		super(theKeyValue_,theDisplay_);
	}
	public T getKeyValue() {
		// The cast is unchecked and holds as long as the superclass returns the key given to the
		// constructor.
		return (T) super.getKeyValue();
	};
	/**
	 * A variant that also marks itself as ObjectWithKey and adds no members of its own.
	 */
	public static class SBTSelectionItemAsKey<T extends Serializable> extends KeyedValue<T> 
		implements ObjectWithKey{
		private static final long serialVersionUID = 20110604L;

		public SBTSelectionItemAsKey(T theKeyValue_, String theDisplay_){
			super(theKeyValue_,theDisplay_);
		}
		
		
	}

}
