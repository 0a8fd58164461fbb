/*
 * Key type that can resolve to the DyData it names and can also be read as a string.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.component.StringAccessedInterface;

public interface GetDataByKeyable<T extends DyData> extends StringAccessedInterface {

	public T getDyData();

}
