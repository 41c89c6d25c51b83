// Stand-in for Java Advanced Imaging (JAI) 1.1, javax.media.jai (no registry serves it): the called members; images are decoded and encoded with javax.imageio.
package javax.media.jai;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncodeParam;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.SeekableStream;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Runs the named image operations the programs use:
 * <ul>
 * <li>"stream", "jpeg", "tiff": decode the image file held in the SeekableStream parameter, read
 * from its start, as TIFF offsets count from there ("jpeg" and "tiff" only in that format);</li>
 * <li>"fileload": decode the file named by the String parameter;</li>
 * <li>"AWTImage": the java.awt.Image parameter;</li>
 * <li>"filestore" (file name, format, options) and "encode" (OutputStream, format, options): write
 * the source image; the result is the source;</li>
 * <li>"lookup": the source with every sample passed through the LookupTableJAI parameter;</li>
 * <li>"histogram" (ROI, xPeriod, yPeriod, numBins, lowValue, highValue): the source, with the
 * Histogram of its pixels as property "histogram".</li>
 * </ul>
 * Unknown operations and unreadable images throw IllegalArgumentException.
 */
public final class JAI
{
    private JAI()
    {
    }

    public static RenderedOp create(String opName, ParameterBlock args)
    {
        return create(opName, args, null);
    }

    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints)
    {
        String op = opName.toLowerCase();
        try
        {
            if (op.equals("stream"))
                return new RenderedOp(decode((SeekableStream) args.getObjectParameter(0), null), null);
            if (op.equals("jpeg") || op.equals("tiff"))
                return new RenderedOp(decode((SeekableStream) args.getObjectParameter(0), op), null);
            if (op.equals("fileload"))
            {
                BufferedImage image = ImageIO.read(new File((String) args.getObjectParameter(0)));
                if (image == null)
                    throw new IllegalArgumentException("fileload: not an image: " + args.getObjectParameter(0));
                return new RenderedOp(image, null);
            }
            if (op.equals("awtimage"))
                return new RenderedOp(fromAWTImage((Image) args.getObjectParameter(0)), null);
            RenderedImage source = args.getRenderedSource(0);
            if (op.equals("filestore"))
            {
                OutputStream out = new FileOutputStream((String) args.getObjectParameter(0));
                try
                {
                    // Parameter 1 is cast straight to the format name with no fallback, whereas
                    // the real JAI "filestore" and "encode" operations use "tiff" when the format
                    // is left out.
                    encode(source, out, (String) args.getObjectParameter(1), args);
                }
                finally
                {
                    out.close();
                }
                return new RenderedOp(PlanarImage.toBufferedImage(source), null);
            }
            if (op.equals("encode"))
            {
                encode(source, (OutputStream) args.getObjectParameter(0), (String) args.getObjectParameter(1), args);
                return new RenderedOp(PlanarImage.toBufferedImage(source), null);
            }
            if (op.equals("lookup"))
                return new RenderedOp(lookup(PlanarImage.toBufferedImage(source),
                                             (LookupTableJAI) args.getObjectParameter(0)), null);
            if (op.equals("histogram"))
            {
                // Parameter 0, the ROI, is never read, so every sampled pixel is counted; the real
                // JAI histogram counts only pixels inside a non-null ROI. The real operation also
                // supplies defaults for the periods, bin counts and bounds, while this code needs
                // all six parameters present.
                Histogram histogram = new Histogram((int[]) args.getObjectParameter(3),
                                                    (double[]) args.getObjectParameter(4),
                                                    (double[]) args.getObjectParameter(5));
                BufferedImage image = PlanarImage.toBufferedImage(source);
                histogram.countPixels(image.getRaster(), args.getIntParameter(1), args.getIntParameter(2));
                Hashtable properties = new Hashtable();
                properties.put("histogram", histogram);
                return new RenderedOp(image, properties);
            }
        }
        catch (IOException ex)
        {
            throw new IllegalArgumentException(opName + ": " + ex.getMessage(), ex);
        }
        throw new IllegalArgumentException("unknown operation " + opName);
    }

    public static RenderedOp create(String opName, Object param)
    {
        return create(opName, new ParameterBlock().add(param), null);
    }

    public static RenderedOp create(String opName, RenderedImage source, Object param)
    {
        return create(opName, new ParameterBlock().addSource(source).add(param), null);
    }

    public static RenderedOp create(String opName, RenderedImage source, Object param1, Object param2)
    {
        return create(opName, new ParameterBlock().addSource(source).add(param1).add(param2), null);
    }

    public static RenderedOp create(String opName, RenderedImage source, Object param1, Object param2,
                                    Object param3)
    {
        return create(opName, new ParameterBlock().addSource(source).add(param1).add(param2).add(param3), null);
    }

    // format null: any format ImageIO knows
    private static BufferedImage decode(SeekableStream in, String format) throws IOException
    {
        in.seek(0);
        ImageInputStream iis = ImageIO.createImageInputStream(in);
        Iterator readers = format == null ? ImageIO.getImageReaders(iis)
                                          : ImageIO.getImageReadersByFormatName(format);
        if (!readers.hasNext())
            throw new IOException("no reader for " + (format == null ? "this image" : format));
        ImageReader reader = (ImageReader) readers.next();
        try
        {
            reader.setInput(iis, true, false);
            return reader.read(0);
        }
        finally
        {
            reader.dispose();
        }
    }

    private static void encode(RenderedImage source, OutputStream out, String format, ParameterBlock args)
        throws IOException
    {
        ImageEncodeParam param = args.getNumParameters() > 2 ? (ImageEncodeParam) args.getObjectParameter(2) : null;
        ImageEncoder encoder = ImageCodec.createImageEncoder(format, out, param);
        if (encoder == null)
            throw new IOException("no encoder for " + format);
        encoder.encode(source);
    }

    private static BufferedImage fromAWTImage(Image image)
    {
        if (image instanceof BufferedImage)
            return (BufferedImage) image;
        BufferedImage bi = new BufferedImage(image.getWidth(null), image.getHeight(null),
                                             BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bi.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bi;
    }

    // a byte image with the same bands, each sample replaced by its table entry
    private static BufferedImage lookup(BufferedImage source, LookupTableJAI table)
    {
        Raster in = source.getRaster();
        int bands = in.getNumBands();
        ColorSpace cs = ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
        boolean alpha = bands == 2 || bands == 4;
        ColorModel cm = new ComponentColorModel(cs, alpha, false,
                                                alpha ? ColorModel.TRANSLUCENT : ColorModel.OPAQUE,
                                                DataBuffer.TYPE_BYTE);
        WritableRaster out = cm.createCompatibleWritableRaster(source.getWidth(), source.getHeight());
        for (int y = 0; y < source.getHeight(); y++)
            for (int x = 0; x < source.getWidth(); x++)
                for (int b = 0; b < bands; b++)
                    out.setSample(x, y, b, table.lookup(in.getSample(in.getMinX() + x, in.getMinY() + y, b)) & 0xff);
        return new BufferedImage(cm, out, false, null);
    }
}
