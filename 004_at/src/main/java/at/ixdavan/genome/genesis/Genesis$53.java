/*
 * Writes a given image as JPEG on a separate thread. It then closes the progress frame and reports
 * success with the chosen file name.
 */
package at.ixdavan.genome.genesis;

import com.sun.media.jai.codec.JPEGEncodeParam;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.jai.JAI;

class Genesis$53
    extends Thread
{

    Genesis$53(Genesis genesis, File imageFile, BufferedImage image)
    {
        this.genesis = genesis;
        this.imageFile = imageFile;
        this.image = image;
    }

    public void run()
    {
        String FilePath = imageFile.getPath();
        // "photo.JPG" is kept, but "photo.jpeg" becomes "photo.jpeg.jpg" because only the ".jpg"
        // ending is accepted.
        if(!FilePath.toLowerCase().endsWith(".jpg"))
            FilePath = (new StringBuilder(String.valueOf(FilePath))).append(".jpg").toString();

        JPEGEncodeParam MyJPEGEncodeParam = new JPEGEncodeParam();
        // Quality 1.0 is the top of the encoder's 0 to 1 range.
        MyJPEGEncodeParam.setQuality(1.0F);

        try
        {
            JAI.create("filestore", image, FilePath, "JPEG", MyJPEGEncodeParam);
        }
        finally
        {
            genesis.MyProgressFrame.stop = true;
            genesis.MyProgressFrame.dispose();
        }
        genesis.DisplayMessage("Image saving successfully completed.", "Image saving", imageFile.getName());
    }

  private final Genesis genesis;
  private final File imageFile;
  private final BufferedImage image;
}
