/*
 * Contract pairing a serializable key with a display label, implemented by KeyedValue.
 */
package com.cyvitia.common.component;

import java.io.Serializable;

/**逻辑值与其对应的主键的对于关系,一般用在DyDataTypeProperty中
 * @param <T>主键的类型
 */
public interface KeyedPropertyInterface<T extends Serializable> extends Serializable {
	public T getKeyValue();
	
	/**
	 * 标签,实现中应该是字段的逻辑意义
	 */
    public String getDisplay() ;
}
