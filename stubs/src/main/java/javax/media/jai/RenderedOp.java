// Stand-in for Java Advanced Imaging (JAI) 1.1, javax.media.jai (no registry serves it): the called members; images are decoded and encoded with javax.imageio.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

/**
 * The result of a JAI operation. It is computed when the operation is created.
 */
public class RenderedOp extends PlanarImage
{
    /**
     * JAI renders most operations only when their pixels are needed.
     */
    RenderedOp(BufferedImage image, Hashtable properties)
    {
        super(image, properties);
    }

    public PlanarImage getRendering()
    {
        return this;
    }
}
