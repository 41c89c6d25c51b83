// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

/**
 * Options for writing a TIFF image: the compression tag value (1 = none).
 */
public class TIFFEncodeParam implements ImageEncodeParam
{
    public static final int COMPRESSION_NONE = 1;

    private int compression_ = COMPRESSION_NONE;

    public void setCompression(int compression)
    {
        compression_ = compression;
    }

    public int getCompression()
    {
        return compression_;
    }
}
