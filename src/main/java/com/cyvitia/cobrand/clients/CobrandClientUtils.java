/*
 * Checks that the cobrand name passed in the launch parameters comes with a matching check value,
 * and names the parameter key that holds a navigation icon path.
 */
package com.cyvitia.cobrand.clients;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.ParameterValueEncryptor;
import com.cyvitia.common.client.utils.Parameterable;

public final class CobrandClientUtils {
	
	/**
	 * Parameter key that the cobrand application-functions classes read to override the navigation
	 * body icon.
	 */
	public static final String NAVAGATION_BODY_ICON = "NAVAGATION_BODY_ICON";

	/**
	 * Returns true when no COBRAND_NAME is set, false when a name is set but COBRAND_CHECK is
	 * blank, and otherwise true only if COBRAND_CHECK equals ParameterValueEncryptor.encrypt of
	 * the name.
	 */
	public static boolean checkCobrand(Parameterable params) {
		String cobrand_name = params.getParameter("COBRAND_NAME");
		if (GF.isBlank(cobrand_name)) {
			return true;
		}
		String cobrand_check = params.getParameter("COBRAND_CHECK");
		if (GF.isBlank(cobrand_check)) {
			return false;
		}

		String checkString = getCheckString(cobrand_name);
		return cobrand_check.equals(checkString);
	}

	private static String getCheckString(String name) {
		return ParameterValueEncryptor.encrypt(name);

	}

}
