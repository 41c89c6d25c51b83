/*
 * Tests the gzip filter with servlet objects built as dynamic proxies. The request answers only
 * its Accept-Encoding header, and the response writes into the body buffer and records added
 * headers in the map. Each test runs the filter once with a chain that writes a page. It then
 * checks the recorded Content-Encoding and the bytes that reached the buffer.
 */
package at.ixdavan.genome.genesis.web.filters;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * The gzip filter of the web front end: a client that accepts gzip gets the page compressed with
 * the Content-Encoding header; another client gets it as written.
 */
public class GenesisGZipFilterTest {

    /**
     * Holds the bytes the filter passes to the response's output stream; JUnit makes a new
     * instance for each test, so it starts empty.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    /**
     * Only headers set through addHeader land here; setHeader and setContentType leave no trace.
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    /**
     * The filter must not call a method with a primitive return type on these objects, because a
     * proxy whose handler answers null for one throws.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler));
    }

    private HttpServletRequest request(final String acceptEncoding) {
        return proxy(HttpServletRequest.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // The name is tested first, so a[0] is read only for getHeader, which always has
                // one argument; a null acceptEncoding stands for a client that sends no such
                // header.
                return m.getName().equals("getHeader") && "Accept-Encoding".equals(a[0]) ? acceptEncoding : null;
            }
        });
    }

    private HttpServletResponse response() {
        // write(byte[]) of OutputStream loops over write(int), so every byte the filter writes
        // ends in body.
        final ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) {
                body.write(b);
            }
        };
        return proxy(HttpServletResponse.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                if (m.getName().equals("getOutputStream")) {
                    return out;
                }
                if (m.getName().equals("getCharacterEncoding")) {
                    return "UTF-8";
                }
                if (m.getName().equals("addHeader")) {
                    headers.put((String) a[0], (String) a[1]);
                }
                // getWriter also answers null, so the chain of the gzip test can print only
                // through a writer that the filter's own response supplies.
                return null;
            }
        });
    }

    private String filter(String acceptEncoding) throws Exception {
        GenesisGZipFilter filter = new GenesisGZipFilter();
        filter.init(proxy(FilterConfig.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return null;
            }
        }));
        // The chain flushes the writer so that the page reaches the compressing stream within
        // doFilter.
        filter.doFilter(request(acceptEncoding), response(), new FilterChain() {
            public void doFilter(ServletRequest request, ServletResponse response) throws IOException {
                response.getWriter().print("<html>Genesis web</html>");
                response.getWriter().flush();
            }
        });
        return headers.get("Content-Encoding");
    }

    @Test
    public void gzipClientGetsTheCompressedPage() throws Exception {
        // "gzip, deflate" lists gzip among other encodings, and the filter must find it there.
        assertEquals("gzip", filter("gzip, deflate"));
        // Reading to -1 succeeds only if the buffer holds a complete gzip stream, so the
        // compressed output was finished before doFilter returned.
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(body.toByteArray()));
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            page.write(b);
        }
        assertEquals("<html>Genesis web</html>", page.toString("UTF-8"));
    }

    @Test
    public void otherClientGetsThePageAsWritten() throws Exception {
        HttpServletResponse response = response();
        GenesisGZipFilter filter = new GenesisGZipFilter();
        filter.init(proxy(FilterConfig.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return null;
            }
        }));
        // request(null) sends no Accept-Encoding, and this chain writes bytes straight to the
        // output stream.
        filter.doFilter(request(null), response, new FilterChain() {
            public void doFilter(ServletRequest request, ServletResponse response) throws IOException {
                response.getOutputStream().write("plain".getBytes("UTF-8"));
            }
        });
        // No Content-Encoding header is added, and the bytes arrive as written.
        assertEquals(null, headers.get("Content-Encoding"));
        assertEquals("plain", body.toString("UTF-8"));
    }
}
