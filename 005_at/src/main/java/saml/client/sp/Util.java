/*
 * Static helpers for the service-provider client: query-string parsing in a first-wins and a
 * multi-value form, query-string building, lookups that throw on missing values, and packing
 * several identifiers into one Base64 string. encodeIdentifiers and decodeIdentifiers work as a
 * pair: the first writes each identifier as UTF-8 followed by a zero byte, the second splits on
 * those zero bytes. No method keeps state between calls.
 */
package saml.client.sp;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.xmlbeans.impl.util.Base64;

public class Util {
    /**
     * 
     * @param query
     * @return multiple query strings possible. Query string values are in a separate string array - if the
     * same key occurs more than once in the request.
     * @throws UnsupportedEncodingException
     */
    public static HashMap parseMultiValueQueryString(String query) throws UnsupportedEncodingException {
        // Each value is either a String or a String[]; callers must check the type, since a name
        // switches to an array only when it appears a second time.
        HashMap retval = new HashMap();
        StringTokenizer t = new StringTokenizer(query, "&");
        while(t.hasMoreTokens()) {
            String s = t.nextToken();
            // A token with no "=", such as "flag", is stored with an empty value.
            int index = s.indexOf("=");

            String name = index != -1 ? s.substring(0, index) : s;
            String value = index != -1 ? s.substring(index + 1) : "";
            
            // decode the parameter value
            name = URLDecoder.decode(name, "UTF-8");
            value = URLDecoder.decode(value, "UTF-8");

            // Example: "a=1&a=2&a=3&b" gives a mapped to {"1","2","3"} and b mapped to ""; the
            // second a turns the String into a two-element array, and the third copies it into a
            // three-element one.
            if(retval.containsKey(name)) {
                Object o = retval.get(name);
                if(o instanceof String) {
                    String[] values = new String[2];
                    values[0] = (String) o;
                    values[1] = value;

                    retval.put(name, values);
                } else {
                    int length = Array.getLength(o);
                    String[] values = new String[length + 1];
                    System.arraycopy(o, 0, values, 0, length);
                    values[length] = value;

                    retval.put(name, values);
                }
            } else {
                retval.put(name, value);
            }
        }
        
        return retval;
    }
    
    public static HashMap parseQueryString(String query) throws UnsupportedEncodingException {
        HashMap retval = new HashMap();
        StringTokenizer t = new StringTokenizer(query, "&");
        while(t.hasMoreTokens()) {
            String s = t.nextToken();
            // Unlike the multi-value parser, a token without "=" keeps a null value and its name
            // is not URL-decoded.
            int index = s.indexOf("=");

            String name = null;
            String value = null;

            if(index != -1) {
                name = s.substring(0, index);
                value = s.substring(index + 1);

                // decode the parameter value
                name = URLDecoder.decode(name, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
            } else {
                name = s;
            }

            // only use the first occurence of a parameter
            if(!retval.containsKey(name)) {
                retval.put(name, value);
            }
        }

        return retval;
    }

    /**
     * An empty parameter value is returned as is; only an absent parameter (null) triggers the
     * exception.
     */
    public static String getRequiredParam(HttpServletRequest request, String param) throws ServletException {
        String result = request.getParameter(param);
        if(result == null) {
            throw new ServletException("Required Parameter " + param + " missing.");
        }

        return result;
    }

    public static String encodeIdentifiers(String[] identifiers) {
        // Example: {"ab", null} reserves 2*3+1 plus 1 = 8 bytes but writes only 'a','b',0,0, so
        // the limit after flip is 4.
        int bufferSize = 0;
        for(int i = 0; i < identifiers.length; i++) {
            if(identifiers[i] != null) {
                // UTF-8 needs up to three bytes per char
                bufferSize += (identifiers[i].length() * 3);
            }

            bufferSize++;
        }

        try {
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);

            for(int i = 0; i < identifiers.length; i++) {
                if(identifiers[i] != null) {
                    buffer.put(identifiers[i].getBytes("UTF-8"));
                }

                // The zero byte ends every entry, including null ones, so the number of entries
                // survives the round trip.
                buffer.put((byte) 0);
            }

            // Flip sets the limit to the bytes actually written, so the unused room left by the
            // worst-case sizing stays out of the Base64 output.
            buffer.flip();

            byte[] combinedBytes = new byte[buffer.limit()];
			buffer.get(combinedBytes);
			return new String(Base64.encode(combinedBytes));

        } catch(UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    

    public static String[] decodeIdentifiers(String encodedinfo) {
        ArrayList resultArray = new ArrayList(10);

        byte[] combinedBytes = Base64.decode(encodedinfo.getBytes());

        int lastpos = 0;
        for(int i = 0; i < combinedBytes.length; i++) {
            // Only zero bytes close an entry, so any bytes after the last zero byte are not
            // returned.
            if(combinedBytes[i] == 0) {
                String str = null;

                // An empty segment decodes to null, so "" and null encode identically and both
                // come back as null; {"ab", null} round-trips to {"ab", null}.
                if(i - lastpos > 0) {
                    // The bytes are decoded as UTF-8, as written by encodeIdentifiers.
                    try {
                        str = new String(combinedBytes, lastpos, i - lastpos, "UTF-8");
                    } catch(UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }

                resultArray.add(str);

                lastpos = i + 1;
            }
        }

        return (String[]) resultArray.toArray(new String[resultArray.size()]);
    } 

    /**
     * Keys are appended as given, without URL encoding, and a null value writes the bare key with
     * no "=". Example: {url="a b", x=null} yields url=a+b&x, in map iteration order.
     */
    public static String createQueryString(Map params) throws UnsupportedEncodingException {
        StringBuffer qbuf = new StringBuffer(1024);

        boolean first = true;
        Iterator i = params.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();

            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            if(!first) {
                qbuf.append("&");
            }

            first = false;

            qbuf.append(key);

            if(value != null) {
                qbuf.append("=");
                qbuf.append(URLEncoder.encode(value, "UTF-8"));
            }
        }

        return qbuf.toString();
    }

    /**
     * A missing key and a key mapped to null both raise IllegalArgumentException.
     */
    public static String getRequiredValue(Map params, String name) {
        String s = (String) params.get(name);
        if(s == null) {
            throw new IllegalArgumentException(name + " is null");
        }

        return s;
    }

    public static boolean isEmpty(String s) {
        return (s == null || s.length() == 0);
    }

    public static String getUrlBase(HttpServletRequest req) throws MalformedURLException {
        URL reqURL = new URL(req.getRequestURL().toString());

        String path = req.getContextPath();
        URL baseUrl = new URL(reqURL.getProtocol(), reqURL.getHost(), reqURL.getPort(), path);

        return baseUrl.toString();
    }    
}
