/*
 * Tests two image jobs on pictures built in memory. For thumbnails it checks the scale factor, the
 * pixel size and the density written into the JPEG that ImageUtils makes from TIFF and JPEG input.
 * For DisplayDonor it checks the marked donor image and its image map. picture draws the source
 * image. tiff or jpeg attaches a resolution in that format's own metadata, and both pass the
 * result to write, which encodes it into a byte array.
 */
package at.ixdavan.genome.tma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;

/**
 * The image jobs of the TMA server: ImageUtils makes the JPEG thumbnails of section (TIFF) and
 * donor (JPEG) images, keeping the physical size in the dpi; DisplayDonor marks the punches on a
 * donor image and writes the matching image map.
 */
public class ImageJobsTest
{
    /**
     * Draws a white RGB image with a filled pink oval over the middle eight tenths in each
     * direction; for 600x500 the oval starts at (60,50) and is 480x400.
     */
    private static BufferedImage picture(int w, int h)
    {
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(200, 150, 170));
        g.fillOval(w / 10, h / 10, w * 8 / 10, h * 8 / 10);
        g.dispose();
        return bi;
    }

    /**
     * The resolution goes in as the rational dpi/1 for both X and Y, and unit is the baseline TIFF
     * ResolutionUnit code (2 inch, 3 centimetre), so with unit 3 the dpi argument is really dots
     * per centimetre.
     */
    private static byte[] tiff(BufferedImage bi, int dpi, int unit) throws Exception
    {
        ImageWriter w = ImageIO.getImageWritersByFormatName("tiff").next();
        // The directory is seeded from the TIFF writer's own default metadata, so the tags it adds
        // sit beside the ones the writer needs.
        TIFFDirectory dir = TIFFDirectory.createFromMetadata(w.getDefaultImageMetadata(new ImageTypeSpecifier(bi), w.getDefaultWriteParam()));
        BaselineTIFFTagSet base = BaselineTIFFTagSet.getInstance();
        for (int tag : new int[] { BaselineTIFFTagSet.TAG_X_RESOLUTION, BaselineTIFFTagSet.TAG_Y_RESOLUTION })
            dir.addTIFFField(new TIFFField(base.getTag(tag), TIFFTag.TIFF_RATIONAL, 1, new long[][] { { dpi, 1 } }));
        dir.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), unit));
        return write(w, bi, dir.getAsMetadata());
    }

    /**
     * Sets the JFIF APP0 density with resUnits 1 (dots per inch) and the same X and Y density.
     */
    private static byte[] jpeg(BufferedImage bi, int dpi) throws Exception
    {
        ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
        IIOMetadata md = w.getDefaultImageMetadata(new ImageTypeSpecifier(bi), w.getDefaultWriteParam());
        IIOMetadataNode tree = (IIOMetadataNode) md.getAsTree("javax_imageio_jpeg_image_1.0");
        IIOMetadataNode jfif = (IIOMetadataNode) tree.getElementsByTagName("app0JFIF").item(0);
        jfif.setAttribute("resUnits", "1");
        jfif.setAttribute("Xdensity", "" + dpi);
        jfif.setAttribute("Ydensity", "" + dpi);
        // getAsTree hands back a separate DOM, so the edited attributes only reach md once the
        // tree is set back.
        md.setFromTree("javax_imageio_jpeg_image_1.0", tree);
        return write(w, bi, md);
    }

    private static byte[] write(ImageWriter w, BufferedImage bi, IIOMetadata md) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        w.setOutput(ios);
        w.write(null, new IIOImage(bi, null, md), w.getDefaultWriteParam());
        // Closing flushes the image stream into out, so toByteArray has to come after it.
        ios.close();
        return out.toByteArray();
    }

    @Test
    public void thumbnailsKeepThePhysicalSize() throws Exception
    {
        Dimension box = new Dimension(820, 650);
        // A one-element out-parameter: each scale call stores the factor it applied in scale[0].
        Float[] scale = new Float[1];

        // a section image at 600 dpi, given in dots per centimetre (unit 3)
        byte[] small = ImageUtils.scaleTIFFToJPEG(tiff(picture(1000, 800), 236, 3), box, 0.4f, scale);
        // The fit into 820x650 takes the smaller ratio: min(820/1000, 650/800) = 0.8125, so 1000
        // px becomes 812.5, read back as 813, and 800 becomes 650.
        assertEquals(0.8125f, scale[0], 1e-6);
        BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(small));
        assertEquals(813, thumb.getWidth());
        assertEquals(650, thumb.getHeight());
        // 236 dots/cm = 599 dpi, scaled by 0.8125
        assertArrayEquals(new int[] { 486, 486 }, ImageUtils.getJPEGResolution(new ByteArrayInputStream(small)));

        small = ImageUtils.scaleJPEGToJPEG(jpeg(picture(1200, 1000), 1400), box, 0.4f, scale);
        // min(820/1200, 650/1000) = 0.65 gives 780x650, and 1400 dpi x 0.65 = 910.
        assertEquals(0.65f, scale[0], 1e-6);
        thumb = ImageIO.read(new ByteArrayInputStream(small));
        assertEquals(780, thumb.getWidth());
        assertArrayEquals(new int[] { 910, 910 }, ImageUtils.getJPEGResolution(new ByteArrayInputStream(small)));
    }

    @Test
    public void marksThePunchesOfADonorImage() throws Exception
    {
        DisplayDonor.PunchInfo[] punches = {
            new DisplayDonor.PunchInfo(287, 272, 0, 0.7), new DisplayDonor.PunchInfo(360, 255, 1, 0.7) };
        DisplayDonor dd = new DisplayDonor();
        // The 0.5 halves the punch coordinates: (287,272) becomes (143,136) and (360,255) becomes
        // (180,127).
        String name = dd.getDonorImageWithPunches(jpeg(picture(600, 500), 700), punches, 0.5);

        // The returned name is a file in the temporary directory. It is read and then deleted.
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        BufferedImage marked = ImageIO.read(file);
        file.delete();
        // 0.7 mm at 700 dpi: 19 px across, centred on (143,136); the outline is drawn in black
        int rgb = marked.getRGB(143 - 9, 136) & 0xffffff;
        assertTrue("outline at the left of the punch", (rgb >> 16) < 90 && (rgb & 0xff) < 90);
        // The 180 comes back as T_WIDTH in the map. The apostrophe in a label must come out
        // escaped inside the JavaScript string.
        String map = dd.getImageMap(new String[] { "Punch 0", "it's punch 1" }, 180);
        assertTrue(map, map.startsWith("<MAP name=\"" + name + "\">"));
        assertTrue(map, map.contains("coords=\"143,136,9\""));
        assertTrue(map, map.contains("coords=\"180,127,9\" onmouseover=\"this.T_WIDTH=180;return escape('it\\'s punch 1')\""));
    }
}
