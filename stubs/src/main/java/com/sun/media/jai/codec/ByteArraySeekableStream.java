// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

import java.io.IOException;

/**
 * A SeekableStream over a byte array.
 */
public class ByteArraySeekableStream extends SeekableStream
{
    private byte[] src_;
    private int pointer_ = 0;

    public ByteArraySeekableStream(byte[] src)
    {
        src_ = src;
    }

    public int read()
    {
        if (pointer_ >= src_.length)
            return -1;
        return src_[pointer_++] & 0xff;
    }

    public int read(byte[] b, int off, int len)
    {
        if (len == 0)
            return 0;
        if (pointer_ >= src_.length)
            return -1;
        int n = Math.min(len, src_.length - pointer_);
        System.arraycopy(src_, pointer_, b, off, n);
        pointer_ += n;
        return n;
    }

    public int available()
    {
        return Math.max(0, src_.length - pointer_);
    }

    public void seek(long pos) throws IOException
    {
        if (pos < 0)
            throw new IOException("negative position " + pos);
        pointer_ = (int) Math.min(pos, src_.length);
    }

    public long getFilePointer()
    {
        return pointer_;
    }
}
