// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that can be moved back to any position, so one image can be read more than
 * once (pixels, then resolution tags).
 */
public abstract class SeekableStream extends InputStream
{
    public abstract void seek(long pos) throws IOException;

    public abstract long getFilePointer() throws IOException;
}
