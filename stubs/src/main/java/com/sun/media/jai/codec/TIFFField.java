// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

/**
 * One field (tag and values) of a TIFF image file directory.
 */
public class TIFFField
{
    private javax.imageio.plugins.tiff.TIFFField field_;

    TIFFField(javax.imageio.plugins.tiff.TIFFField field)
    {
        field_ = field;
    }

    public int getAsInt(int index)
    {
        return field_.getAsInt(index);
    }

    /**
     * A rational value (such as a resolution) is given as numerator / denominator.
     */
    public double getAsDouble(int index)
    {
        return field_.getAsDouble(index);
    }
}
