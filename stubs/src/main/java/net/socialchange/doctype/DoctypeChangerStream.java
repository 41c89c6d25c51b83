// Stand-in for the DoctypeChanger library (net.socialchange.doctype): an XML stream with its doctype replaced.
package net.socialchange.doctype;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an XML document and hands it on with its document type declaration replaced by the one
 * the generator gives (removed when it gives null). Without a generator the document is handed on
 * unchanged. The document is read whole on the first read.
 */
public class DoctypeChangerStream extends FilterInputStream
{
    private DoctypeGenerator generator_ = null;
    private InputStream source_;
    private boolean changed_ = false;

    public DoctypeChangerStream(InputStream in)
    {
        super(in);
        source_ = in;
    }

    public void setGenerator(DoctypeGenerator generator)
    {
        generator_ = generator;
    }

    private void change() throws IOException
    {
        if (changed_)
        {
            return;
        }
        changed_ = true;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = source_.read(buf)) != -1)
        {
            out.write(buf, 0, n);
        }
        source_.close();
        // ISO-8859-1 keeps every byte as one char, so the bytes around the declaration stay as they are
        String doc = new String(out.toByteArray(), "ISO-8859-1");
        int start = doc.indexOf("<!DOCTYPE");
        int end = -1;
        if (start >= 0)
        {
            int depth = 0;
            char quote = 0;
            for (int i = start + 2; i < doc.length(); i++)
            {
                char c = doc.charAt(i);
                if (quote != 0)
                {
                    if (c == quote)
                    {
                        quote = 0;
                    }
                }
                else if (c == '"' || c == '\'')
                {
                    quote = c;
                }
                else if (c == '[')
                {
                    depth++;
                }
                else if (c == ']')
                {
                    depth--;
                }
                else if (c == '>' && depth == 0)
                {
                    end = i + 1;
                    break;
                }
            }
        }
        if (generator_ != null)
        {
            Doctype old = (end > 0) ? new Doctype(doc.substring(start, end)) : null;
            Doctype replacement = generator_.generate(old);
            String text = (replacement == null) ? "" : replacement.toString();
            if (end > 0)
            {
                doc = doc.substring(0, start) + text + doc.substring(end);
            }
            else if (text.length() > 0)
            {
                int afterProlog = doc.startsWith("<?xml") ? doc.indexOf("?>") + 2 : 0;
                doc = doc.substring(0, afterProlog) + text + doc.substring(afterProlog);
            }
        }
        in = new ByteArrayInputStream(doc.getBytes("ISO-8859-1"));
    }

    public int read() throws IOException
    {
        change();
        return in.read();
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        change();
        return in.read(b, off, len);
    }

    public int available() throws IOException
    {
        change();
        return in.available();
    }
}
