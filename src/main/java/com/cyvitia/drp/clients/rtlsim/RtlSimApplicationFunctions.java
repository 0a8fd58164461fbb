/*
 * Concrete quick retail edition whose only addition over its parent is the system name shown to
 * users.
 */
package com.cyvitia.drp.clients.rtlsim;

import com.cyvitia.common.client.utils.ClientApplication;

/**
 * 零售快速版，只有系统名称与父类不同
 */
public class RtlSimApplicationFunctions extends RetailSIMApplicationFunctions {

	public RtlSimApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}

	public String getSystemName() {
		return "SBT零售系统(快速版)";
	}
}
