/*
 * Concrete application functions for the simple edition, adding the system name on top of
 * SIMApplicationFunctions.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.client.utils.ClientApplication;

public class BOSimApplicationFunctions extends SIMApplicationFunctions {

	public BOSimApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}

	public String getSystemName() {
		return "SBT分销管理系统(快速版)";
	}
}
