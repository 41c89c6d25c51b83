/*
 * Converts between local files, file: system-id strings and URLs, percent-encoding and decoding
 * paths as UTF-8 through commons-httpclient URIUtil. The file-returning methods give null for
 * anything that is not a file: reference. toURL(File, String) first runs maybeDecode so
 * already-encoded input is not encoded twice, then maps plain names, drive-letter paths, file:
 * URLs and other schemes to one encoded URL. All methods are static and share only the logger and
 * constants.
 */
package at.ixdavan.genome.web;

import java.io.File;
import java.net.URL;

import org.apache.commons.httpclient.URIUtil;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class HelperURL
{
    static final String URL_ENCODING = "UTF-8";
    static final String FILE_PREFIX = "file:";
    static Log log = LogFactory.getLog (HelperURL.class);

    /**
     * Strips the file: prefix without decoding escapes, so file:/tmp/a%20b.xml gives the file
     * /tmp/a%20b.xml. system_id must not be null.
     */
    public static File systemIdToFile (String system_id)
    {
        if (log.isDebugEnabled ())
            log.debug ("URLToFile: system_id="+system_id);

        if (system_id.startsWith (FILE_PREFIX))
        {
            String str = system_id.substring (FILE_PREFIX.length ());
            return new File (str);
        }
        else
            return null;   //not a file: URL
    }

    public static String fileToSystemId (File file)
        throws java.net.MalformedURLException
    {
        if (log.isDebugEnabled ())
            log.debug ("URLToFile: file="+file);

        // Example on Windows: C:\data\x.xml becomes C:/data/x.xml, then /C:/data/x.xml and finally
        // file:/C:/data/x.xml. No percent-encoding is applied.
        String path = file.getAbsolutePath ();
        if (File.separatorChar != '/')
            path = path.replace (File.separatorChar, '/');
        //path should be absolute, plus root directory starts with '/'
        if (!path.startsWith ("/"))
            path = "/" + path;
  
        path = FILE_PREFIX + path;
        // An existing directory gets a trailing slash, so /tmp/d becomes file:/tmp/d/.
        if (!path.endsWith ("/") && file.isDirectory ())
            path += "/";

        return path;
    }

    public static File URLToFile (String s_url)
        throws java.net.MalformedURLException, java.io.IOException
    {
        if (log.isDebugEnabled ())
            log.debug ("URLToFile: s_url=" + s_url);

        // The prefix test keeps null and non-file: strings away from the URL constructor; those
        // inputs return null.
        return s_url != null && s_url.startsWith (FILE_PREFIX)
            ?  URLToFile (new URL (s_url))
            :  null;   //not a file: URL
    }

    public static File URLToFile (URL url)
        throws java.io.IOException
    {
        if (log.isDebugEnabled ())
            log.debug ("URLToFile: url="+url);

        if (!"file".equals (url.getProtocol ()))
            return null;   //not a file: URL

        // getFile is the still-escaped path plus any query, so file:/tmp/a%20b decodes to /tmp/a
        // b.
        byte[] file_bytes = url.getFile ().getBytes ();
        String file = URIUtil.decode (file_bytes, URL_ENCODING);

        return new File (file);
    }

    public static URL toURL (File file)
        throws java.io.IOException, java.net.MalformedURLException
    {
        if (log.isDebugEnabled ())
            log.debug ("toURL: file="+file);

        // With '%' excluded, no existing escape gets re-escaped; /tmp/a b yields file:/tmp/a%20b,
        // with slashes kept by pathSafe.
        if (file.getPath ().indexOf ('%') >= 0)
            //although file names with '%' are allowed,
            //we don't want that here
            throw new java.net.MalformedURLException ("unexpected escape character found");

        return new URL ("file", "", URIUtil.encode (file.getPath (), URIUtil.pathSafe (), URL_ENCODING));
    }

    public static URL toURL (File base_dir, String file_or_url)
        throws java.io.IOException, java.net.MalformedURLException
    {
        if (file_or_url == null)
            throw new IllegalArgumentException ();

        if (log.isDebugEnabled ())
            log.debug ("toURL: base_dir="+base_dir+" file_or_url="+file_or_url);

        String str;

        try
        {
            str = maybeDecode (file_or_url);
        }
        catch (java.text.ParseException e)
        {
            throw new java.net.MalformedURLException (e.getMessage ());
        }

        //reject blank input
        if (str.trim ().length () == 0)
            throw new IllegalArgumentException ();

        //http URLs only get their path re-encoded
        if (str.startsWith ("http:"))
        {
            URL trial = new URL (str);
            String path = trial.getFile ();
            return new URL (trial.getProtocol (), trial.getHost (), trial.getPort (), 
                            URIUtil.encode (path, URIUtil.pathSafe (), URL_ENCODING));
        }

        String protocol = null;
        String path     = null;

        char leader = str.charAt (0);
        int colon_pos = str.indexOf (':');

        // No colon means a plain file name. It is resolved against base_dir unless it starts with
        // a slash or backslash or base_dir is null; with base /data, x/../y.xml canonicalizes to
        // /data/y.xml.
        if (colon_pos == -1)
        {
            protocol = "file";

            //plain old file name
            File trial = base_dir != null && leader != '/' && leader != '\\'
                ?  new File (base_dir, str)
                :  new File (str);
            path = trial.getCanonicalPath ();
        }
        else if (colon_pos == 1)
        {
            //expecting drive letter
            if ('A' <= leader && leader <= 'Z' || 'a' <= leader && leader <= 'z')
            {
                // A letter followed by a colon at index 1 is read as a drive letter, as in
                // C:\data, and the whole string is taken as a file path.
                protocol = "file";
                File trial = new File (str);
                path = trial.getCanonicalPath ();
            }
            else
                throw new java.net.MalformedURLException ("expecting drive letter");
        }
        else if (colon_pos > 0)
        {
            // A longer prefix before the first colon is the scheme, lowercased. For schemes other
            // than file, the path is only encoded, not resolved.
            protocol = str.substring (0, colon_pos).toLowerCase ();

            path = str.substring (colon_pos+1);

            if ("file".equals (protocol))
            {
                // For file:/C:/x the next colon sits at index 2, so the substring from index 1
                // keeps C:/x.
                colon_pos = path.indexOf (':');

                if (colon_pos == 0)
                    throw new java.net.MalformedURLException ("unexpected colon position");

                if (colon_pos > 0)
                {
                    //keep the drive letter in front of the colon
                    path = path.substring (colon_pos-1);
                }
                else
                {
                    //find the first character that is not a slash
                    for (colon_pos=0; colon_pos<path.length (); colon_pos++)
                        if (path.charAt (colon_pos) != '/'
                            && path.charAt (colon_pos) != '\\')
                        {
                            break;
                        }
                    if (colon_pos > 1)
                    {
                        //reduce leading '/'s to a single one
                        path = path.substring (colon_pos-1);
                    }
                }
                File trial = new File (path);
                path = trial.getCanonicalPath ();
            }
            //other protocols, path stays as is
        }

        //on Windows File.getCanonicalPath () returns back slashes

        path = path.replace ('\\', '/');

        // Backslashes from canonical Windows paths were already turned into slashes, so pathSafe
        // encoding keeps them as separators instead of escaping them.
        path = URIUtil.encode (path, URIUtil.pathSafe (), URL_ENCODING);

        URL result = new URL (protocol, "", path);

        if (log.isDebugEnabled ())
            log.debug ("toURL: result="+result);

        return result;
    }

    //Decodes a percent-encoded US-ASCII string as UTF-8;
    //strings with characters outside that range are returned unchanged.
    public static String maybeDecode (String may_be_coded)
        throws java.text.ParseException
    {
        String str = null;

        //set if there's a character out of the ASCII range
        boolean is_unicode = false;
        // A NUL or any non-ASCII character marks the input as decoded text, and it is then
        // returned unchanged even if it contains '%'.
        for (int i=0, len=may_be_coded.length (); i<len; i++)
        {
            char ch = may_be_coded.charAt (i);

            //char's are unsigned
            if (ch <= '\0' || ch > '\u007F')
            {
                is_unicode = true;
                break;
            }
        }

        // Only pure ASCII text containing '%' is decoded, e.g. a%20b gives a b. A decoding error
        // becomes a ParseException at offset 0, which toURL turns into MalformedURLException.
        if (!is_unicode && may_be_coded.indexOf ('%') >= 0)
        {
            //may be US-ASCII percent-encoded string

            try
            {
                byte[] uri = may_be_coded.getBytes ("US-ASCII");
                str = URIUtil.decode (uri, HelperURL.URL_ENCODING);
            }
            catch (Exception e)
            {
                throw new java.text.ParseException ("maybeDecode: decoding failure "+e.getMessage (), 0);
            }
        }
        else
        {
            str = may_be_coded;
        }

        return str;
    }
}
