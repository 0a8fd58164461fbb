/*
 * Cobrand application functions on top of FashionRtlSimApplicationFunctions that take the
 * navigation body icon from the launch parameters.
 */
package com.cyvitia.cobrand.clients.fsh;

import com.cyvitia.cobrand.clients.CobrandClientUtils;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.Parameterable;
import com.cyvitia.fashion.clients.rtlsim.FashionRtlSimApplicationFunctions;

public class FshCobrandRtlSimApplicationFunctions extends FashionRtlSimApplicationFunctions {
	public FshCobrandRtlSimApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}

	/**
	 * Returns the NAVAGATION_BODY_ICON launch parameter when it is non-blank, looked up through
	 * the client application on each call.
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
