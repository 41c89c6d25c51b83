package at.ixdavan.genome.tma.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A browser's part for the TMA web application's tests: its own cookies (the session and the login cookie), GET,
 * form posts and multipart uploads, redirects followed; the last page and the option values of its selection lists.
 */
public class Browser
{
    private final String base;

    /**
     * Each browser has its own store, so a second browser starts without a session.
     */
    private final CookieManager cookies = new CookieManager();

    public String page;

    public Browser(String base)
    {
        this.base = base;
    }

    public String get(String path) throws Exception
    {
        return send(path, null, null);
    }

    /** A form post; fields as name, value pairs. */
    public String post(String path, String... fields) throws Exception
    {
        StringBuilder body = new StringBuilder();
        // Fields come in pairs; an odd count fails on the missing value.
        for (int i = 0; i < fields.length; i += 2)
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
    }

    /** A multipart post; a field given as name, value; a file as "@name", file name and content (byte[]). */
    public String upload(String path, Object... parts) throws Exception
    {
        String boundary = "----tma" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A file takes three entries; with the i++ below, the step is 3.
        for (int i = 0; i < parts.length; i += 2)
        {
            String name = (String) parts[i];
            body.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            if (name.startsWith("@"))
            {
                body.write(("Content-Disposition: form-data; name=\"" + name.substring(1) + "\"; filename=\"" + parts[i + 1]
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                body.write((byte[]) parts[i + 2]);
                i++;
            }
            else
                body.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + parts[i + 1]).getBytes("UTF-8"));
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return send(path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    /** The bytes and content type of an address (images, files). */
    public byte[] bytes(String path, String[] contentType) throws Exception
    {
        HttpURLConnection c = open(path);
        contentType[0] = c.getContentType();
        return read(c);
    }

    /** The Cookie header of the session (for another client of the same session, as the applet host). */
    public String cookie() throws Exception
    {
        return cookieHeader(new URL(base + "/"));
    }

    /** The value of the option labelled label in the selection list name of the last page. */
    public String option(String name, String label)
    {
        // Only a select whose one attribute is this name matches, and only options written as
        // value then label. The first such list counts.
        Matcher select = Pattern.compile("<select name=\"" + Pattern.quote(name) + "\">(.*?)</select>", Pattern.DOTALL).matcher(page);
        if (!select.find())
            throw new AssertionError("no list " + name + " in " + page);
        Matcher option = Pattern.compile("<option value=\"([^\"]*)\">" + Pattern.quote(label) + "</option>").matcher(select.group(1));
        if (!option.find())
            throw new AssertionError("no " + label + " in list " + name + ": " + select.group(1));
        return option.group(1);
    }

    /** All first groups of the pattern in the last page. */
    public List<String> all(String regex)
    {
        List<String> found = new ArrayList<String>();
        Matcher m = Pattern.compile(regex).matcher(page);
        while (m.find())
            found.add(m.group(1));
        return found;
    }

    private String send(String path, String type, byte[] body) throws Exception
    {
        HttpURLConnection c = open(path);
        if (body != null)
        {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        int status = c.getResponseCode();
        // A redirect's body is never read, so its cookies (the login's among them) are stored
        // here. The target is then fetched by GET, also after a POST.
        if (status == 302 || status == 301)
        {
            cookies.put(c.getURL().toURI(), c.getHeaderFields());
            String location = c.getHeaderField("Location");
            return get(location.substring(location.indexOf(new URL(base).getPath())).replace(new URL(base).getPath(), ""));
        }
        // The body becomes the page before the status check, so a failure's message and later
        // option or all calls see it.
        page = new String(read(c), "UTF-8");
        if (status != 200)
            throw new AssertionError(status + " " + path + ": " + page);
        return page;
    }

    private HttpURLConnection open(String path) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(base + (path.startsWith("/") ? path : "/" + path)).openConnection();
        // Redirects are followed by hand so that each response's cookies are stored before the
        // next request goes out.
        c.setInstanceFollowRedirects(false);
        // This manager is not the default cookie handler, so HttpURLConnection sends none of its
        // cookies by itself; every request gets the header here.
        c.setRequestProperty("Cookie", cookieHeader(c.getURL()));
        return c;
    }

    private String cookieHeader(URL url) throws Exception
    {
        StringBuilder header = new StringBuilder();
        for (java.net.HttpCookie cookie : cookies.getCookieStore().get(url.toURI()))
            header.append(header.length() == 0 ? "" : "; ").append(cookie.getName()).append('=').append(cookie.getValue());
        return header.toString();
    }

    private byte[] read(HttpURLConnection c) throws Exception
    {
        cookies.put(c.getURL().toURI(), c.getHeaderFields());
        // Answers of 400 and above come on the error stream, which may be null when there is no
        // body.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0;)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
