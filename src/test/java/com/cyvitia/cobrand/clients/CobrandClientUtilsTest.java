/*
 * Checks CobrandClientUtils.checkCobrand on parameter sets built in memory. A launch with neither
 * a name nor a check value passes. A named launch is refused when its check is the encryption of a
 * different name, and also when the check is empty.
 */
package com.cyvitia.cobrand.clients;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.utils.ParameterValueEncryptor;
import com.cyvitia.common.client.utils.Parameterable;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CobrandClientUtilsTest {

	/**
	 * Backs the Parameterable with one HashMap seeded with both keys, so a null argument is stored
	 * and read back as null; setArguments and removeParemeter change that same map.
	 */
	private static Parameterable params(String name, String check) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("COBRAND_NAME", name);
		map.put("COBRAND_CHECK", check);
		return new Parameterable() {
			public void setArguments(String n, String v) {
				map.put(n, v);
			}

			public String getParameter(String n) {
				return map.get(n);
			}

			public String removeParemeter(String n) {
				return map.remove(n);
			}
		};
	}

	@Test
	public void aBrandedLaunchWithoutItsCheckValueIsRefused() {
		assertTrue(CobrandClientUtils.checkCobrand(params(null, null)));
		assertFalse(CobrandClientUtils.checkCobrand(params("品牌A", ParameterValueEncryptor.encrypt("品牌B"))));
		assertFalse(CobrandClientUtils.checkCobrand(params("品牌A", "")));
	}
}
