package at.ixdavan.genome.util.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * An http(s) URL handler whose connections give up after the given number of milliseconds, both
 * while connecting and while waiting for data.
 */
public class HttpTimeoutHandler extends URLStreamHandler {

    private int timeout;

    public HttpTimeoutHandler(int timeout) {
        this.timeout = timeout;
    }

    protected URLConnection openConnection(URL url) throws IOException {
        return openConnection(url, null);
    }

    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        URLConnection connection;
        try {
            // a URL without this handler, so the platform opens the http connection itself
            URL target = new URI(url.toExternalForm()).toURL();
            connection = proxy == null ? target.openConnection() : target.openConnection(proxy);
        } catch (URISyntaxException ex) {
            throw new IOException("Invalid URL " + url + ": " + ex.getMessage());
        }
        // Connecting and reading use the same limit. A value of 0 means waiting without limit, as
        // URLConnection defines it.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }

    /**
     * The port used for URLs of this handler that name none.
     */
    protected int getDefaultPort() {
        return 80;
    }
}
