// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;

/**
 * Options for writing a PNG image.
 */
public class PNGEncodeParam implements ImageEncodeParam
{
    /**
     * The image is ignored here; JAI picks a gray, palette or RGB parameter kind from it.
     */
    public static PNGEncodeParam getDefaultEncodeParam(RenderedImage image)
    {
        return new PNGEncodeParam();
    }
}
