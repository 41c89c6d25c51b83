package at.ixdavan.genome.usermanagement.utils.opensymphony;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that computes the MD5 digest of all bytes read through it.
 */
public class MD5InputStream extends FilterInputStream
{
    private MD5 md5_;

    public MD5InputStream(InputStream in)
    {
        super(in);
        md5_ = new MD5();
    }

    public int read() throws IOException
    {
        int c = in.read();
        // End of stream (-1) adds nothing to the digest.
        if (c != -1)
        {
            md5_.Update(new byte[] {(byte) c}, 1);
        }
        return c;
    }

    public int read(byte[] bytes, int offset, int length) throws IOException
    {
        int n = in.read(bytes, offset, length);
        // Only the n bytes actually read are added. FilterInputStream.read(byte[]) calls this
        // method, so those reads are digested too.
        if (n > 0)
        {
            md5_.Update(bytes, offset, n);
        }
        return n;
    }

    /**
     * @return the digest of the bytes read so far
     */
    public byte[] hash()
    {
        // Reading on after this starts a new digest, as MD5.Update does after Final.
        return md5_.Final();
    }
}
