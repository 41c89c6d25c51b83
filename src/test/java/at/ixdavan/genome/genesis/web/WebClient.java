/*
 * Acts as a browser for the web tests: get, post and upload each open a connection and hand it to
 * send. send adds the session cookie, writes any body, then records the status, content type and
 * raw bytes of the answer and returns the bytes as UTF-8 text. The cookie is shared state across
 * calls, so a cookie set by one answer goes with every later request of the same client.
 */
package at.ixdavan.genome.genesis.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A browser's part for the tests of the web applications: requests with the session cookie it was
 * given, forms sent as a browser sends them (url-encoded or multipart), the status and the body
 * of the last answer.
 */
public class WebClient {

    /**
     * Holds only the name=value part of the Set-Cookie value last read: "JSESSIONID=ab12;
     * Path=/app" is kept as "JSESSIONID=ab12". It stays null until an answer sets one.
     */
    private String cookie;

    public int status;

    public String contentType;

    public byte[] bytes;

    public String get(String url) throws Exception {
        // With no body, send leaves output off, so the request goes as a GET.
        return send((HttpURLConnection) new URL(url).openConnection(), null, null);
    }

    /** A form of name, value pairs, url-encoded. */
    public String post(String url, String... namesAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments are read in pairs, so their count must be even; for "q", "a b", "x", "1&2" the
        // body is q=a+b&x=1%262.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(namesAndValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        return send((HttpURLConnection) new URL(url).openConnection(), "application/x-www-form-urlencoded",
                body.toString().getBytes("UTF-8"));
    }

    /** A multipart form with one file field. */
    public String upload(String url, String field, String fileName, String content) throws Exception {
        // nanoTime makes the boundary differ between uploads; the closing boundary ends with "--",
        // which ends the multipart body.
        String boundary = "----genesis" + System.nanoTime();
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
        return send((HttpURLConnection) new URL(url).openConnection(), "multipart/form-data; boundary=" + boundary,
                body.getBytes("UTF-8"));
    }

    private String send(HttpURLConnection c, String type, byte[] body) throws Exception {
        // Status and body then come from the page a redirect leads to, not from the redirect
        // itself.
        c.setInstanceFollowRedirects(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        // Cookie and Content-Type must be set before getOutputStream, because opening the stream
        // connects and request headers can no longer change.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        // Reading the response code sends the request and waits for the answer.
        status = c.getResponseCode();
        contentType = c.getContentType();
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) {
            cookie = set.substring(0, set.indexOf(';') < 0 ? set.length() : set.indexOf(';'));
        }
        // For a status of 400 and above the page comes from the error stream, which is null when
        // the server sent no body; bytes is then empty.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                data.write(buffer, 0, n);
            }
            in.close();
        }
        bytes = data.toByteArray();
        return new String(bytes, "UTF-8");
    }
}
