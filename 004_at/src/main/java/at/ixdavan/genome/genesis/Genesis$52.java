/*
 * Saves a given image as BMP on a separate thread. It then closes the shared progress frame and
 * shows a success or failure message naming the chosen file.
 */
package at.ixdavan.genome.genesis;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.jai.JAI;

class Genesis$52
    extends Thread
{

    Genesis$52(Genesis genesis, File imageFile, BufferedImage image)
    {
        this.genesis = genesis;
        this.imageFile = imageFile;
        this.image = image;
    }

    public void run()
    {
        String FilePath = imageFile.getPath();
        // The test ignores case, so "map.BMP" is kept as it is, while "map" becomes "map.bmp".
        if(!FilePath.toLowerCase().endsWith(".bmp"))
            FilePath = (new StringBuilder(String.valueOf(FilePath))).append(".bmp").toString();
        try
        {
            JAI.create("filestore", image, FilePath, "BMP");
        }
        catch(RuntimeException e)
        {
            genesis.MyProgressFrame.stop = true;
            genesis.MyProgressFrame.dispose();
            genesis.DisplayMessage("Image saving failed.", "Image saving", imageFile.getName());
            return;
        }
        genesis.MyProgressFrame.stop = true;
        genesis.MyProgressFrame.dispose();
        genesis.DisplayMessage("Image saving successfully completed.", "Image saving", imageFile.getName());
    }

  private final Genesis genesis;
  private final File imageFile;
  private final BufferedImage image;
}
