/*
 * Cobrand application functions on top of RtlSimApplicationFunctions that take the navigation body
 * icon from the launch parameters.
 */
package com.cyvitia.cobrand.clients.drp;

import com.cyvitia.cobrand.clients.CobrandClientUtils;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.Parameterable;
import com.cyvitia.drp.clients.rtlsim.RtlSimApplicationFunctions;

public class DrpCobrandRtlSimApplicationFunctions extends RtlSimApplicationFunctions {
	public DrpCobrandRtlSimApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}

	/**
	 * Uses the NAVAGATION_BODY_ICON parameter when it is non-blank, read on every call from the
	 * client application's parameters.
	 */
	@Override
	public String getNavigationBodyIconUrl() {
		Parameterable params = client_class.getParameters();
		String value = params.getParameter(CobrandClientUtils.NAVAGATION_BODY_ICON);
		if (!GF.isBlank(value)) {
			return value;
		}
		// Fallback image resource used when the parameter is missing or blank.
		return "/com/cyvitia/common/images/newFace/JXCPowerByNaviBG.jpg";
	}

}
