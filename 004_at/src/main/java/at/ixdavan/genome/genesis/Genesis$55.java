/*
 * Writes a given image as TIFF, with compression set to 1, on a separate thread. It then closes
 * the progress frame and reports success with the chosen file name.
 */
package at.ixdavan.genome.genesis;

import com.sun.media.jai.codec.TIFFEncodeParam;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.jai.JAI;

class Genesis$55
    extends Thread
{

    Genesis$55(Genesis genesis, File imageFile, BufferedImage image)
    {
        this.genesis = genesis;
        this.imageFile = imageFile;
        this.image = image;
  }

    public void run()
    {
        String FilePath = imageFile.getPath();
        // Only ".tiff" is accepted, so "scan.tif" becomes "scan.tif.tiff", while "scan.TIFF" is
        // kept.
        if(!FilePath.toLowerCase().endsWith(".tiff"))
            FilePath = (new StringBuilder(String.valueOf(FilePath))).append(".tiff").toString();

        TIFFEncodeParam MyTIFFEncodeParam = new TIFFEncodeParam();
        MyTIFFEncodeParam.setCompression(1);

        try
        {
            JAI.create("filestore", image, FilePath, "TIFF", MyTIFFEncodeParam);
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
