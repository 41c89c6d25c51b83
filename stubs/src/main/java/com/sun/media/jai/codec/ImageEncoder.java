// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * Writes images in one format to the stream it was made for.
 */
public interface ImageEncoder
{
    public void encode(RenderedImage image) throws IOException;
}
