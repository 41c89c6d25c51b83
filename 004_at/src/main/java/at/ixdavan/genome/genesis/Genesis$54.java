/*
 * Writes a given image as PNG on a separate thread, closes the progress frame afterwards and then
 * reports success with the chosen file name.
 */
package at.ixdavan.genome.genesis;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.jai.JAI;

class Genesis$54
    extends Thread
{

    Genesis$54(Genesis genesis, File imageFile, BufferedImage image)
    {
        this.genesis = genesis;
        this.imageFile = imageFile;
        this.image = image;
  }

    public void run()
    {
        String FilePath = imageFile.getPath();
        // Case is ignored, so "a.PNG" stays as it is and "a" becomes "a.png".
        if(!FilePath.toLowerCase().endsWith(".png"))
            FilePath = (new StringBuilder(String.valueOf(FilePath))).append(".png").toString();
        try
        {
            JAI.create("filestore", image, FilePath, "PNG");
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
