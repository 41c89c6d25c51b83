// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

/**
 * Options for writing a JPEG image: the quality, 0 (smallest file) to 1 (best image).
 */
public class JPEGEncodeParam implements ImageEncodeParam
{
    private float quality_ = 0.75F;

    public void setQuality(float quality)
    {
        quality_ = quality;
    }

    public float getQuality()
    {
        return quality_;
    }
}
