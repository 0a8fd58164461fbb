/*
 * Checks that Encryption gives a mixed text back only under the same key string, even from a new
 * instance, and returns null for non-Base64 input and for null. Also checks that
 * ParameterValueEncryptor gives the same output for the same value, without '=' or '+', and
 * decrypts it back.
 */
package com.cyvitia.common.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EncryptionTest {

	@Test
	public void encryptIsReversibleOnlyWithTheSameKey() {
		Encryption enc = new Encryption("Price_manager.jsp");
		String cipher = enc.encrypt("admin_密码1");
		assertNotEquals("admin_密码1", cipher);
		assertEquals("admin_密码1", enc.decrypt(cipher));
		assertEquals("admin_密码1", new Encryption("Price_manager.jsp").decrypt(cipher));
		// Only inequality is asserted, since decrypting under another key may give null or other
		// text.
		assertNotEquals("admin_密码1", new Encryption("ConfigFileMng").decrypt(cipher));
		assertNull(enc.decrypt("not base64 !"));
		assertNull(enc.encrypt(null));
	}

	@Test
	public void parameterValuesAreUrlSafeAndStableSoChecksCanCompareThem() {
		String once = ParameterValueEncryptor.encrypt("101fsh");
		assertEquals(once, ParameterValueEncryptor.encrypt("101fsh"));
		assertFalse(once.contains("=") || once.contains("+"));
		assertEquals("101fsh", ParameterValueEncryptor.decrypt(once));
	}
}
