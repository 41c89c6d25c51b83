package at.ixdavan.genome.usermanagement.utils.simple.hash;

import at.ixdavan.genome.usermanagement.utils.opensymphony.MD5;

import java.security.SecureRandom;

/**
 * Hashes for the simple usermanagement: the MD5 hash of a password as it is stored in the users
 * file, its check, and random tokens.
 */
public class HashGenerator
{
    private static final SecureRandom random_ = new SecureRandom();

    private HashGenerator()
    {
    }

    /**
     * @return the MD5 digest of text as 32 lowercase hex digits
     */
    public static String createMD5Hash(String text)
    {
        // A new MD5 on each call, since an MD5 object carries state between calls.
        MD5 md5 = new MD5();
        md5.Init();
        // UTF-8 bytes, so non-ASCII text gives the same hash on every platform.
        md5.Update(text);
        return md5.asHex();
    }

    /**
     * @return true if the MD5 hash of text is the given hash
     */
    public static boolean checkHash(String text, String hash)
    {
        if (text == null || hash == null)
        {
            return false;
        }
        // Case is ignored, so a hash stored in upper-case hex also matches.
        return createMD5Hash(text).equalsIgnoreCase(hash);
    }

    /**
     * @return a random string of length hex digits, made of MD5 hashes of random numbers
     */
    public static String getHashedRandomString(int length)
    {
        StringBuffer buf = new StringBuffer();
        while (buf.length() < length)
        {
            buf.append(createMD5Hash(Long.toString(random_.nextLong())));
        }
        // Each hash adds 32 digits: length 40 takes two hashes, cut to 40. Length 0 gives "", and
        // a negative length throws.
        return buf.substring(0, length);
    }
}
