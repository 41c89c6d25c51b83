/*
 * Wraps a servlet response so that bytes and characters written by the application pass through a
 * single GZIPOutputStream to the real response's output stream. The stream and the writer are each
 * created lazily, at most once, and the writer sits on top of the gzip stream, so both paths feed
 * the same compressor. The body is a complete gzip stream only after the inner close has called
 * finish. flushBuffer only pushes pending data out.
 */
package at.ixdavan.genome.genesis.web.filters;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response of GenesisGZipFilter: what the application writes goes gzip-compressed to the wrapped
 * response (which has the Content-Encoding gzip header). Closing the output stream finishes the
 * compressed data.
 */
public class ResponseWrapper extends HttpServletResponseWrapper {

    /**
     * Created on the first getOutputStream call, which getWriter also makes.
     */
    private GZipServletOutputStream stream;

    private PrintWriter writer;

    public ResponseWrapper(ServletResponse response) {
        super((HttpServletResponse) response);
    }

    public ServletOutputStream getOutputStream() throws IOException {
        if (stream == null) {
            stream = new GZipServletOutputStream(getResponse().getOutputStream());
        }
        return stream;
    }

    public PrintWriter getWriter() throws IOException {
        if (writer == null) {
            // The charset is taken once, here, so it must be set on the response before the first
            // getWriter call.
            writer = new PrintWriter(new OutputStreamWriter(getOutputStream(), getCharacterEncoding()));
        }
        return writer;
    }

    /** The length of the compressed content is not known beforehand. */
    public void setContentLength(int length) {
    }

    public void flushBuffer() throws IOException {
        if (writer != null) {
            // The writer is flushed first so that its buffered characters reach the compressor
            // before the compressor is flushed.
            writer.flush();
        }
        if (stream != null) {
            stream.flush();
        }
    }

    private class GZipServletOutputStream extends ServletOutputStream {

        private GZIPOutputStream gzip;

        private boolean closed = false;

        GZipServletOutputStream(ServletOutputStream out) throws IOException {
            gzip = new GZIPOutputStream(out);
        }

        public void write(int b) throws IOException {
            gzip.write(b);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            gzip.write(b, off, len);
        }

        public void flush() throws IOException {
            gzip.flush();
        }

        public void close() throws IOException {
            if (closed) {
                return;
            }
            // The flag makes a repeated close a no-op, so finish and close run only once.
            closed = true;
            if (writer != null) {
                // Characters still held in the PrintWriter are flushed into the compressor before
                // finish; otherwise they would be left out of the body.
                writer.flush();
            }
            gzip.finish();
            gzip.close();
        }
    }
}
