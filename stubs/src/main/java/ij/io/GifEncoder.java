// Stand-in for ImageJ's ij.io.GifEncoder (absent from every served ImageJ): writes an image as GIF through the JDK's image I/O GIF writer.
package ij.io;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GifEncoder {

    private BufferedImage image;

    public GifEncoder(Image image) {
        if (image instanceof BufferedImage) {
            this.image = (BufferedImage) image;
        } else {
            BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = copy.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            this.image = copy;
        }
    }

    public void write(OutputStream out) throws IOException {
        if (!ImageIO.write(image, "gif", out)) {
            throw new IOException("No GIF writer for this image");
        }
    }
}
