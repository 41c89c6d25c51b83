// Stand-in for Java Advanced Imaging (JAI) 1.1, javax.media.jai (no registry serves it): the called members; images are decoded and encoded with javax.imageio.
package javax.media.jai;

import java.awt.image.RenderedImage;

/**
 * Makes a PlanarImage of any RenderedImage.
 */
public class RenderedImageAdapter extends PlanarImage
{
    /**
     * JAI's adapter only wraps the image; here, images of other kinds are copied.
     */
    public RenderedImageAdapter(RenderedImage image)
    {
        super(toBufferedImage(image), null);
    }
}
