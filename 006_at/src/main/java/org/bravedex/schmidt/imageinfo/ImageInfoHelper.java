/*
 * Reads an image's resolution through one ImageInfo instance shared by every call: the filename
 * and File overloads open a stream and hand it to the InputStream overload, which points the
 * shared instance at the stream, prints format, MIME type, size and DPI to standard error, and
 * returns the physical height DPI.
 */
package org.bravedex.schmidt.imageinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageInfoHelper
{
    /**
     * Static and reused, so each getResolution(InputStream) call replaces its input before
     * checking.
     */
    static ImageInfo image_info_ = new ImageInfo();

    public static double getResolution(String filename) throws FileNotFoundException
    {
        return getResolution(new File(filename));
    }

    public static double getResolution(File file) throws FileNotFoundException
    {
        // The opened stream is closed once the resolution has been read.
        InputStream in = new FileInputStream(file);
        try {
            return getResolution(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing more to do if closing fails
            }
        }
    }

    public static double getResolution(InputStream image)
    {
        // Stays 0.0 when check() rejects the stream, so callers get zero for an unsupported
        // format.
        double res = 0.0;
        image_info_.setInput(image);

        if (!image_info_.check())  {
            System.err.println("Not a supported image file format.");
        } else {
          System.err.println(image_info_.getFormatName() 
                  + ", " 
                  + image_info_.getMimeType() 
                  + ", " 
                  + image_info_.getWidth() 
                  + " x " 
                  + image_info_.getHeight() 
                  + " pixels" 
				  + ", " 
				  + image_info_.getPhysicalWidthDpi()
				  + " x "
				  + image_info_.getPhysicalHeightDpi()
				  + " dpi"
                  );
          // Only the height DPI is returned; the width DPI is printed but not returned.
          res=image_info_.getPhysicalHeightDpi();
        }
        return res;
    }
}
