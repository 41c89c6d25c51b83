package at.ixdavan.genome.usermanagement.utils.opensymphony;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 message digest (RFC 1321): Init, then Update with the data, then Final for the 16-byte
 * digest or asHex for it as 32 lowercase hex digits. Final may be asked again and gives the same
 * digest until the next Init or Update.
 */
public class MD5
{
    private MessageDigest digest_;
    /**
     * Digest cached by Final. While it is non-null, the next Update starts a new digest.
     */
    private byte[] final_ = null;

    public MD5()
    {
        try
        {
            digest_ = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException("MD5 is not available: " + e.getMessage());
        }
    }

    /**
     * Starts a new digest.
     */
    public void Init()
    {
        digest_.reset();
        final_ = null;
    }

    /**
     * Adds the first length bytes of buffer.
     */
    public void Update(byte[] buffer, int length)
    {
        Update(buffer, 0, length);
    }

    public void Update(byte[] buffer, int offset, int length)
    {
        // digest() has already reset the MessageDigest. Init also drops the cached result, so
        // Final computes it anew.
        if (final_ != null)
        {
            Init();
        }
        digest_.update(buffer, offset, length);
    }

    /**
     * Adds the characters of s, as UTF-8 bytes.
     */
    public void Update(String s)
    {
        try
        {
            byte[] bytes = s.getBytes("UTF-8");
            Update(bytes, bytes.length);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * @return the 16-byte digest of all data given since Init
     */
    public byte[] Final()
    {
        if (final_ == null)
        {
            final_ = digest_.digest();
        }
        // A copy, so callers cannot change the cached digest.
        return final_.clone();
    }

    /**
     * @return the digest as 32 lowercase hex digits
     */
    public String asHex()
    {
        return asHex(Final());
    }

    /**
     * @return the bytes as lowercase hex digits, two for each byte
     */
    public static String asHex(byte[] hash)
    {
        StringBuffer buf = new StringBuffer(hash.length * 2);
        for (int i = 0; i < hash.length; i++)
        {
            // Long.toString gives one digit below 0x10, so the zero keeps two digits per byte:
            // 0x0a gives "0a".
            if ((hash[i] & 0xff) < 0x10)
            {
                buf.append("0");
            }
            // The 0xff mask maps a negative byte to 0..255: (byte) 0xf0 becomes 240, written "f0".
            buf.append(Long.toString(hash[i] & 0xff, 16));
        }
        return buf.toString();
    }
}
