/*
 * Encrypts and decrypts strings with a key derived from a pass phrase by PBEWithMD5AndDES. The
 * constructor derives the key once and initialises one cipher per direction; both are reused for
 * every call. encrypt turns UTF-8 bytes into Base64 cipher text and decrypt reverses it, so text
 * decrypts only with the same pass phrase.
 */
package at.ixdavan.genome.crypt;

import java.nio.charset.StandardCharsets;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based DES encryption of strings: the pass phrase gives the key, the cipher text is
 * handed out as Base64. Encrypt and decrypt return null when the text can't be processed.
 */
public class DesEncrypter {

	/**
	 * The same salt and iteration count feed both key derivation and cipher parameters.
	 */
	private static final byte[] SALT = {(byte) 0xA9, (byte) 0x9B, (byte) 0xC8, (byte) 0x32,
			(byte) 0x56, (byte) 0x35, (byte) 0xE3, (byte) 0x03};

	private static final int ITERATIONS = 19;

	private Cipher ecipher;

	private Cipher dcipher;

	/**
	 * A null pass phrase throws NullPointerException; a missing algorithm becomes an
	 * IllegalStateException.
	 */
	public DesEncrypter(String passPhrase) {
		try {
			KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), SALT, ITERATIONS);
			SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
			AlgorithmParameterSpec paramSpec = new PBEParameterSpec(SALT, ITERATIONS);
			ecipher = Cipher.getInstance(key.getAlgorithm());
			dcipher = Cipher.getInstance(key.getAlgorithm());
			ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException("DES is not available: " + e.getMessage(), e);
		}
	}

	/**
	 * Synchronized because both methods share their Cipher objects.
	 */
	public synchronized String encrypt(String str) {
		if (str == null) {
			return null;
		}
		try {
			return Base64.getEncoder().encodeToString(ecipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.GeneralSecurityException e) {
			return null;
		}
	}

	public synchronized String decrypt(String str) {
		if (str == null) {
			return null;
		}
		try {
			// Invalid Base64 or a wrong key gives null, not an exception.
			return new String(dcipher.doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
		} catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}
}
