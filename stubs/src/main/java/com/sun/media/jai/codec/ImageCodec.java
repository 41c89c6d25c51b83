// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Finds the encoder for an image format ("JPEG", "PNG", "BMP", "TIFF", ...).
 */
public abstract class ImageCodec
{
    /**
     * An encoder writing the format to dst with the given options (may be null), or null if the
     * format is unknown.
     */
    public static ImageEncoder createImageEncoder(String name, final OutputStream dst,
                                                  final ImageEncodeParam param)
    {
        Iterator writers = ImageIO.getImageWritersByFormatName(name.toLowerCase());
        if (!writers.hasNext())
            return null;
        final ImageWriter writer = (ImageWriter) writers.next();
        return new ImageEncoder()
        {
            public void encode(RenderedImage image) throws IOException
            {
                ImageWriteParam writeParam = writer.getDefaultWriteParam();
                if (param instanceof JPEGEncodeParam)
                {
                    writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    writeParam.setCompressionQuality(((JPEGEncodeParam) param).getQuality());
                }
                if (param instanceof TIFFEncodeParam
                    && ((TIFFEncodeParam) param).getCompression() == TIFFEncodeParam.COMPRESSION_NONE)
                    writeParam.setCompressionMode(ImageWriteParam.MODE_DISABLED);
                ImageOutputStream ios = ImageIO.createImageOutputStream(dst);
                try
                {
                    writer.setOutput(ios);
                    writer.write(null, new IIOImage(image, null, null), writeParam);
                }
                finally
                {
                    ios.close();
                    writer.dispose();
                }
            }
        };
    }
}
