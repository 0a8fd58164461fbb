/*
 * Retail application functions that override only the system name reported to the client
 * application.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.ClientApplication;

public class RtlApplicationFunctions extends RetailApplicationFunctions {
	public RtlApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}

	public String getSystemName() {
		return "SBT零售系统";
	}
}
