package com.cyvitia.common.client.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible keyed encryption of text: AES (CBC, PKCS5 padding) with a key
 * derived from the given key text by SHA-256. The result is Base64 of a
 * 16-byte IV (also taken from the key digest, so the same text always gives
 * the same result, as CobrandClientUtils compares encrypted names) followed by
 * the cipher text; decrypt reverses encrypt for the same key text.
 */
public class Encryption
{
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private final SecretKeySpec key;
	private final byte[] iv;

	public Encryption(String keyText)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] digest = md.digest(keyText.getBytes(StandardCharsets.UTF_8));
			// The first 16 digest bytes make an AES-128 key, bytes 16 to 31 the IV; a null keyText
			// fails here with IllegalStateException.
			this.key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
			this.iv = Arrays.copyOfRange(digest, 16, 16 + IV_LENGTH);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A null text stays null.
	 */
	public String encrypt(String text)
	{
		if (text == null)
			return null;
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			// E.g. "abc" (3 bytes) pads to 16 cipher bytes, 32 with the IV, 44 Base64 characters.
			byte[] out = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return Base64.getEncoder().encodeToString(out);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("加密失败", e);
		}
	}

	/**
	 * A null text stays null; text that was not made by encrypt with the same
	 * key gives null.
	 */
	public String decrypt(String encryptedText)
	{
		if (encryptedText == null)
			return null;
		try
		{
			byte[] in = Base64.getDecoder().decode(encryptedText.trim());
			// encrypt always yields at least 32 bytes, so 16 or fewer cannot be its output.
			if (in.length <= IV_LENGTH)
				return null;
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// Uses the IV stored in the text, not the one derived from the key.
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Bad Base64 or padding that does not check out ends here and gives null, while
			// encrypt throws instead.
			GF.logMesg("解密失败: " + e.getMessage());
			return null;
		}
	}
}
