package at.ixdavan.genome.usermanagement.serverconnection.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
Class md5

This class provides an easy way of hashing a string with the SHA-1 Message Digest Algorithm
that is available in Java

*/

public class md5
{
	/* Get a SHA-1 hex digest of the string passed.  If the algorithm is not supported
		this will return the original string.
	*/
	public static String getMD5(String StringToDigest)
	{
		String DigestedString = StringToDigest;

		try
		{
			final MessageDigest md_full = MessageDigest.getInstance("SHA-1");
			String pwd = StringToDigest;
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// on different JVMs.
			md_full.update(pwd.getBytes());

			// The second digest() call runs on the already reset digest and only supplies the
			// length. SHA-1 gives 20 bytes, which become 40 hex characters.
			DigestedString = decodeHexStr(md_full.digest(), 0, md_full.digest().length);
		}
		catch (NoSuchAlgorithmException nsae)
		{
			//If the algorithm doesn't exist return the original String.
		}

		return DigestedString;
	}

	//*******************************************************
	/**
	 *Helper method that encodes a byte array into a lowercase Hex string.
	 *
	 *@param bytes byte array to encode
	 *
	 *@param offset a byte offset
	 *
	 *@param length the number of bytes that will be used from the array
	 */
	//*************************************************************
	private static String decodeHexStr(byte[] bytes, int offset, int length)
	{
		StringBuffer sbuf = new StringBuffer();
		int ix = offset;
		int len = length;
		int d = 0;

		while (len-- > 0)
		{
			byte b = bytes[ix++];
			// High nibble first. The mask undoes sign extension for negative bytes, for example
			// -81 (0xAF) gives 10, then 15, which is "af".
			d = ((b >> 4) & 0xf);
			sbuf.append((char) ((d >= 10) ? ('a' + d - 10) : ('0' + d)));
			d = (b & 0xf);
			sbuf.append((char) ((d >= 10) ? ('a' + d - 10) : ('0' + d)));
		}

		return sbuf.toString();
	}
}
