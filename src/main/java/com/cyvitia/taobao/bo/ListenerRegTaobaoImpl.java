/*
 * Registers the store-switching listener under the two menu commands for entering the physical
 * store and entering the Taobao store.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.ListenerRegistration;
import com.cyvitia.drp.clients.constants.JXCMenuConstants;

public class ListenerRegTaobaoImpl extends ListenerRegistration implements
		JXCMenuConstants {
	
	public static final ListenerRegTaobaoImpl Instance = new ListenerRegTaobaoImpl();

	/**
	 * Constructor
	 */
	private ListenerRegTaobaoImpl() {
		super();
	}

	@Override
	protected void initRegistration() {
		// Both entries share one listener, which picks the direction from the current store type
		// rather than from the event.
		this.registrer("进入实体店",
				StoreTypeChangingListener.Instance);
		this.registrer("进入淘宝店",
				StoreTypeChangingListener.Instance);
	}

}
