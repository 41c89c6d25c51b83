// Stand-in for Java Advanced Imaging (JAI) 1.1, javax.media.jai (no registry serves it): the called members; images are decoded and encoded with javax.imageio.
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An image held in memory as one tile, with the properties an operation attached to it.
 */
public abstract class PlanarImage implements RenderedImage
{
    private BufferedImage image_;
    private Hashtable properties_;

    PlanarImage(BufferedImage image, Hashtable properties)
    {
        image_ = image;
        properties_ = properties != null ? properties : new Hashtable();
    }

    BufferedImage image()
    {
        return image_;
    }

    /**
     * The image as a BufferedImage: a copy, so drawing on it leaves this image alone.
     */
    public BufferedImage getAsBufferedImage()
    {
        return new BufferedImage(image_.getColorModel(), image_.copyData(null),
                                 image_.isAlphaPremultiplied(), properties_);
    }

    /**
     * A copy of all pixels.
     */
    public WritableRaster copyData()
    {
        return image_.copyData(null);
    }

    public WritableRaster copyData(WritableRaster raster)
    {
        return image_.copyData(raster);
    }

    public Object getProperty(String name)
    {
        Object value = properties_.get(name);
        return value != null ? value : image_.getProperty(name);
    }

    public String[] getPropertyNames()
    {
        // An empty array when there are none, where JAI gives null; names known only to the
        // wrapped image are left out.
        return (String[]) properties_.keySet().toArray(new String[properties_.size()]);
    }

    public Vector getSources()
    {
        // Always null, even for an operation result; a JAI RenderedOp lists its source images.
        return null;
    }

    public ColorModel getColorModel()
    {
        return image_.getColorModel();
    }

    public SampleModel getSampleModel()
    {
        return image_.getSampleModel();
    }

    public int getWidth()
    {
        return image_.getWidth();
    }

    public int getHeight()
    {
        return image_.getHeight();
    }

    public int getMinX()
    {
        return image_.getMinX();
    }

    public int getMinY()
    {
        return image_.getMinY();
    }

    public int getNumXTiles()
    {
        return image_.getNumXTiles();
    }

    public int getNumYTiles()
    {
        return image_.getNumYTiles();
    }

    public int getMinTileX()
    {
        return image_.getMinTileX();
    }

    public int getMinTileY()
    {
        return image_.getMinTileY();
    }

    public int getTileWidth()
    {
        return image_.getTileWidth();
    }

    public int getTileHeight()
    {
        return image_.getTileHeight();
    }

    public int getTileGridXOffset()
    {
        return image_.getTileGridXOffset();
    }

    public int getTileGridYOffset()
    {
        return image_.getTileGridYOffset();
    }

    public Raster getTile(int tileX, int tileY)
    {
        return image_.getTile(tileX, tileY);
    }

    public Raster getData()
    {
        return image_.getData();
    }

    public Raster getData(Rectangle rect)
    {
        return image_.getData(rect);
    }

    /**
     * The pixels of any RenderedImage as a BufferedImage (the image itself if it is one).
     */
    static BufferedImage toBufferedImage(RenderedImage image)
    {
        if (image instanceof BufferedImage)
            return (BufferedImage) image;
        if (image instanceof PlanarImage)
            return ((PlanarImage) image).image();
        ColorModel cm = image.getColorModel();
        WritableRaster raster = cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight());
        image.copyData(raster.createWritableTranslatedChild(image.getMinX(), image.getMinY()));
        return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null);
    }
}
