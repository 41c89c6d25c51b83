package org.bravedex.schmidt.imageinfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NodeList;

/**
 * Reads the format, the size in pixels and the physical resolution of an image from the head of
 * an input stream (any format ImageIO reads: JPEG, PNG, GIF, BMP, TIFF). Set the input, call
 * check(), then read the values; the stream is read on from where it stands and not rewound.
 */
public class ImageInfo
{
    private InputStream in_ = null;
    private String formatName_ = null;
    private String mimeType_ = null;
    private int width_ = -1;
    private int height_ = -1;
    private int physicalWidthDpi_ = -1;
    private int physicalHeightDpi_ = -1;

    public void setInput(InputStream in)
    {
        in_ = in;
    }

    /**
     * Returns true if the input holds an image of a known format; the getters then hold its
     * values. A resolution the image does not state stays -1.
     */
    public boolean check()
    {
        // Results of an earlier check are cleared first, so a failed check never leaves old values
        // in the getters.
        formatName_ = null;
        mimeType_ = null;
        width_ = -1;
        height_ = -1;
        physicalWidthDpi_ = -1;
        physicalHeightDpi_ = -1;
        try
        {
            ImageInputStream iis = ImageIO.createImageInputStream(in_);
            // Null when no installed ImageInputStream provider accepts this input.
            if (iis == null)
                return false;
            Iterator readers = ImageIO.getImageReaders(iis);
            if (!readers.hasNext())
            {
                iis.close();
                return false;
            }
            // Only the first matching reader is tried; if it fails, no other reader for the format
            // is attempted.
            ImageReader reader = (ImageReader) readers.next();
            try
            {
                // seekForwardOnly=true lets the stream drop data already read;
                // ignoreMetadata=false keeps the metadata available for the dpi values below.
                reader.setInput(iis, true, false);
                width_ = reader.getWidth(0);
                height_ = reader.getHeight(0);
                formatName_ = reader.getFormatName();
                // Takes the first MIME type that the reader's provider lists.
                mimeType_ = reader.getOriginatingProvider().getMIMETypes()[0];
                IIOMetadata metadata = reader.getImageMetadata(0);
                if (metadata != null && metadata.isStandardMetadataFormatSupported())
                {
                    // The format-independent standard tree, so the same pixel size nodes are read
                    // for every image format.
                    IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_1.0");
                    physicalWidthDpi_ = dpi(root, "HorizontalPixelSize");
                    physicalHeightDpi_ = dpi(root, "VerticalPixelSize");
                }
            }
            finally
            {
                // Runs on success and on any exception, so the reader and the image stream are
                // always released.
                reader.dispose();
                iis.close();
            }
            return true;
        }
        catch (IOException ex)
        {
            // Reader failures such as an unreadable header arrive as IIOException, a subclass of
            // IOException; a NumberFormatException from dpi is not caught and reaches the caller.
            return false;
        }
    }

    // the standard metadata gives the size of a pixel in millimetres; 25.4 mm make an inch
    private static int dpi(IIOMetadataNode root, String name)
    {
        NodeList nodes = root.getElementsByTagName(name);
        // No such node: the image does not state a pixel size in this direction.
        if (nodes.getLength() == 0)
            return -1;
        float mm = Float.parseFloat(((IIOMetadataNode) nodes.item(0)).getAttribute("value"));
        // Zero or a negative size gives no usable resolution and would divide by zero below.
        if (mm <= 0)
            return -1;
        // For example, 0.0846667 mm per pixel gives 25.4 / 0.0846667 = 300 dpi.
        return Math.round(25.4f / mm);
    }

    public String getFormatName()
    {
        return formatName_;
    }

    public String getMimeType()
    {
        return mimeType_;
    }

    public int getWidth()
    {
        return width_;
    }

    public int getHeight()
    {
        return height_;
    }

    public int getPhysicalWidthDpi()
    {
        return physicalWidthDpi_;
    }

    public int getPhysicalHeightDpi()
    {
        return physicalHeightDpi_;
    }
}
