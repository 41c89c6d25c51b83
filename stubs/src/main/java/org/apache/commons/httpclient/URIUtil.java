// Stand-in for the early commons-httpclient class org.apache.commons.httpclient.URIUtil (not served); hands on to the served org.apache.commons.httpclient.util.URIUtil.
package org.apache.commons.httpclient;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/**
 * URI escaping as the old class offered it: the characters safe in a path, percent-encoding of a
 * string in a charset and decoding of escaped text.
 */
public class URIUtil
{
    /** @return the characters that stay unescaped in an absolute path */
    public static BitSet pathSafe()
    {
        return URI.allowed_abs_path;
    }

    public static String encode(String unescaped, BitSet allowed, String charset)
        throws URIException
    {
        return org.apache.commons.httpclient.util.URIUtil.encode(unescaped, allowed, charset);
    }

    public static String decode(String escaped, String charset)
        throws URIException
    {
        return org.apache.commons.httpclient.util.URIUtil.decode(escaped, charset);
    }

    public static String decode(byte[] escaped, String charset)
        throws URIException
    {
        try
        {
            return decode(new String(escaped, "US-ASCII"), charset);
        }
        catch (UnsupportedEncodingException ex)
        {
            throw new URIException(ex.getMessage());
        }
    }
}
