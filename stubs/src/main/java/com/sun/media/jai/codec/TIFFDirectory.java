// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * The fields of one image file directory of a TIFF file. The file is read from the start of the
 * stream; the stream is left where it stood.
 */
public class TIFFDirectory
{
    private javax.imageio.plugins.tiff.TIFFDirectory directory_;

    /**
     * Reads through the ImageIO TIFF reader, while JAI parses the directory from the stream
     * itself.
     */
    public TIFFDirectory(SeekableStream stream, int directory) throws IOException
    {
        long position = stream.getFilePointer();
        stream.seek(0);
        try
        {
            ImageInputStream iis = ImageIO.createImageInputStream(stream);
            Iterator readers = ImageIO.getImageReadersByFormatName("tiff");
            if (!readers.hasNext())
                throw new IOException("no TIFF reader");
            ImageReader reader = (ImageReader) readers.next();
            try
            {
                reader.setInput(iis, false, false);
                directory_ = javax.imageio.plugins.tiff.TIFFDirectory.createFromMetadata(
                    reader.getImageMetadata(directory));
            }
            finally
            {
                reader.dispose();
            }
        }
        finally
        {
            stream.seek(position);
        }
    }

    /**
     * The field with this tag number, or null if the directory has none.
     */
    public TIFFField getField(int tag)
    {
        javax.imageio.plugins.tiff.TIFFField field = directory_.getTIFFField(tag);
        return field == null ? null : new TIFFField(field);
    }
}
