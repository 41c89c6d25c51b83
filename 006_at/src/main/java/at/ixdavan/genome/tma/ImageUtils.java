/*
 * Decodes JPEG or TIFF bytes with JAI, reads the image's dots per inch, shrinks it to fit a target
 * box and re-encodes it as JPEG with the density scaled to match. scaleJPEGToJPEG and
 * scaleTIFFToJPEG decode the image, rewind the in-memory stream, read the resolution, and pass
 * both to scaleAndSave. scaleAndSave computes the fit factor, scales the image and calls
 * encodeJPEG. The factor it used comes back through a caller-supplied one-element Float array, and
 * the resolution array is changed in place. Two file helpers read and write whole byte arrays.
 */
package at.ixdavan.genome.tma;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codec.TIFFDirectory;

import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;

import org.bravedex.schmidt.imageinfo.ImageInfo;

public class ImageUtils {
	// determine the scale factor to fit the image in the dimension
	private static double calcScaleFactor(BufferedImage image,
			Dimension new_dim) {
		// The smaller ratio keeps the aspect and fits both sides: 1640x1300 into 820x650 gives
		// min(0.5, 0.5) = 0.5, and 1000x1300 gives min(0.82, 0.5) = 0.5; small images yield
		// factors above 1.
		double scaleX = new_dim.getWidth() / (double) image.getWidth();
		double scaleY = new_dim.getHeight() / (double) image.getHeight();
		double scale = Math.min(scaleX, scaleY);
		return scale;
	}

	// create JPEG representation of the BufferedImage
	public static byte[] encodeJPEG(BufferedImage bi, float quality, int[] resolution)
			throws IOException {
		ImageWriteParam jpeg_params = null;
		// JPEG holds 8-bit samples: a 16-bit grey scan is drawn into an 8-bit grey image first
		if (bi.getColorModel().getNumComponents() == 1 && bi.getColorModel().getPixelSize() > 8) {
			BufferedImage grey = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
			grey.createGraphics().drawImage(bi, 0, 0, null);
			bi = grey;
		}
		ByteArrayOutputStream jpegObjStream = new ByteArrayOutputStream();
		// next() throws NoSuchElementException if no JPEG writer is registered.
		ImageWriter encoder = ImageIO.getImageWritersByFormatName("jpeg").next();

		jpeg_params = encoder.getDefaultWriteParam();

		// Image I/O accepts setCompressionQuality only in explicit mode; quality runs from 0
		// (smallest file) to 1 (best image).
		jpeg_params.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		jpeg_params.setCompressionQuality(quality);
		// add resolution information (dots per inch) to the JPEG metadata
		IIOMetadata metadata = encoder.getDefaultImageMetadata(new ImageTypeSpecifier(bi), jpeg_params);
		IIOMetadataNode tree = (IIOMetadataNode) metadata.getAsTree("javax_imageio_jpeg_image_1.0");
		IIOMetadataNode jfif = (IIOMetadataNode) tree.getElementsByTagName("app0JFIF").item(0);
		// an image without a resolution (-1) keeps the writer's default density
		if (resolution[0] > 0 && resolution[1] > 0) {
			// In JFIF a unit value of 1 means the densities are dots per inch.
			jfif.setAttribute("resUnits", "1");
			jfif.setAttribute("Xdensity", String.valueOf(resolution[0]));
			jfif.setAttribute("Ydensity", String.valueOf(resolution[1]));
		}
		// Writing the edited tree back is what makes the new attributes take effect.
		metadata.setFromTree("javax_imageio_jpeg_image_1.0", tree);

		ImageOutputStream ios = ImageIO.createImageOutputStream(jpegObjStream);
		encoder.setOutput(ios);
		encoder.write(null, new IIOImage(bi, null, metadata), jpeg_params);
		// Closing flushes the encoded bytes into jpegObjStream before they are copied out.
		ios.close();
		encoder.dispose();
		return jpegObjStream.toByteArray();
	}

	// retrieve postfix of filename (without .)
	public static String getFilenameExtension(String imagename) {
		String extension = "";
		// Lower-cased text after the last dot: image.tif.tiff gives tiff, while image-tif-tiff,
		// image. and the empty string all give an empty extension.
		imagename = imagename.trim().toLowerCase();
		int pos = imagename.lastIndexOf(".");
		if (pos >= 0) {
			extension = imagename.substring(pos + 1);
		}
		return extension;
	}

	// use ImageInfo to retrieve the JPEG resolution in
	// physical_width_dpi and physical_height_dpi
	public static int[] getJPEGResolution(InputStream image)
	{
		// An unrecognised stream leaves both values 0, so callers see 0 dpi instead of an
		// exception.
		int[] res = {0,0};
		ImageInfo image_info_ = new ImageInfo();
		image_info_.setInput(image);
        if (!image_info_.check()) {
            System.err.println("Not a supported image file format.");
        } else {
        	res[0]=image_info_.getPhysicalWidthDpi();
        	res[1]=image_info_.getPhysicalHeightDpi();
        }

		return res;
	}

	public static int[] getTIFFResolution(SeekableStream image) {
		int[] res = { 0, 0 };
		int TIFF_FIELD_RESOLUTION_UNIT = 296;
		int TIFF_FIELD_X_RESOLUTION = 282;
		int TIFF_FIELD_Y_RESOLUTION = 283;
		try {
			// Only directory 0, the first image in the file, is examined.
			TIFFDirectory td = new TIFFDirectory(image, 0);
			int resolution_unit = td.getField(TIFF_FIELD_RESOLUTION_UNIT)
					.getAsInt(0);
			double resolution_factor = 1.0;
			switch (resolution_unit) {
			// inch (currently only RESUNIT_INCH=2 and RESUNIT_CENTIMETER=3 are
			// supported)
			case 2:
				resolution_factor = 1.0;
				break;
			// centimeters
			case 3:
				// Pixels per centimetre times 2.54 gives dots per inch: 100 px/cm becomes 254 dpi.
				resolution_factor = 2.54;
				break;
			default:
				System.err
						.println("Unrecognized resolution unit: "+resolution_unit);
				// An unknown unit makes both results 0.
				resolution_factor = 0.0;
			}
			res[0] = (int) (td.getField(TIFF_FIELD_X_RESOLUTION).getAsDouble(0) * resolution_factor);
			res[1] = (int) (td.getField(TIFF_FIELD_Y_RESOLUTION).getAsDouble(0) * resolution_factor);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return res;
	}

	public static byte[] loadBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		long length = file.length();
		byte[] bytes = new byte[(int) length];
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than asked, so the loop continues until the buffer is full
		// or the stream ends; a file shorter than its reported length then raises the exception.
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "
					+ file.getName());
		}
		is.close();

		return bytes;
	}

	public static void main(String[] args) {

		System.err.println("Ext: " + getFilenameExtension("image.tif.tiff"));
		System.err.println("Ext: " + getFilenameExtension("image-tif-tiff"));
		System.err.println("Ext: " + getFilenameExtension("image.tif"));
		System.err.println("Ext: " + getFilenameExtension("image."));
		System.err.println("Ext: " + getFilenameExtension(""));

		String input_file = "documentation/donor_images/0000000000628.jpg";
		String output_file = "0000000000628 small.jpg";

		String tiff_file = "documentation/section_images/csa2_exp4_ck1zu100_6.tif";
		tiff_file = "csa2_exp4_ck1zu100_6.tif";
		String output_file2 = "csa2_exp4_ck1zu100_6 small.jpg";

		Dimension size = new Dimension(820, 650);
		Float[] scale = new Float[1];
		try {
			byte[] ba = scaleJPEGToJPEG(loadBytesFromFile(new File(input_file)),
					size, 0.4f, scale);
			System.err.println("Scale: " + scale[0]);
			saveBytesToFile(new File(output_file), ba);

			ba = scaleTIFFToJPEG(loadBytesFromFile(new File(tiff_file)),
					size, 0.4f, scale);
			System.err.println("Scale: " + scale[0]);
			saveBytesToFile(new File(output_file2), ba);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void saveBytesToFile(File file, byte[] byte_array) throws FileNotFoundException, IOException {
		OutputStream os = new FileOutputStream(file);
		os.write(byte_array);
		os.close();
	}
	
	public static byte[] scaleAndSave(BufferedImage bi,
			Dimension new_dim, float quality, int[] resolution, Float[] scale_factor)
			throws IOException
	{
		System.err.println("Res: "+resolution[0]+"/"+resolution[1]);
		double scale = calcScaleFactor(bi, new_dim);
		scale_factor[0] = new Float(calcScaleFactor(bi,new_dim));
		System.err.println("Scale: "+scale_factor[0]);
		BufferedImage scaled_image = scaleImage(bi, scale);
		
		// Density shrinks along with the pixels so the physical size stays the same: 1400 dpi at
		// scale 0.5 becomes 700 dpi.
		resolution[0]=(int) (resolution[0] * scale);
		resolution[1]=(int) (resolution[1] * scale);
		
		return encodeJPEG(scaled_image, quality, resolution);
	}

	public static BufferedImage scaleImage(BufferedImage bi, double scale) {
		BufferedImage scaled_image = bi;

		// Only shrinking happens; with a factor of 1 or more the same object comes back unscaled.
		if (scale < 1.0) {
			AffineTransformOp op = new AffineTransformOp(AffineTransform
					.getScaleInstance(scale, scale), null);
			// With a null destination, filter allocates a new image sized to the transformed
			// bounds.
			scaled_image = op.filter(bi, null);
		}
		return scaled_image;
	}

	// scale a JPEG image to a new dimension and return the JPEG encoded image data
	public static byte[] scaleJPEGToJPEG(byte[] image, Dimension new_dim, float quality,
			Float[] scale_factor) 
	throws IOException
	{
		ParameterBlock params = new ParameterBlock();
		ByteArraySeekableStream bass = new ByteArraySeekableStream(image);
		params.add(bass);
		RenderedOp jpegobj = JAI.create("jpeg", params);
		BufferedImage bi = jpegobj.getAsBufferedImage();

		bass.seek(0); // rewind the stream before reading the resolution
		int[] resolution = getJPEGResolution(bass);
		
		return scaleAndSave(bi, new_dim, quality, resolution, scale_factor);
	}

	// scale a TIFF image to a new dimension and return the JPEG encoded image data
	public static byte[] scaleTIFFToJPEG(byte[] image, Dimension new_dim, float quality,
			Float[] scale_factor) 
	throws IOException
	{
		TIFFDecodeParam decodeParam = null;
		ParameterBlock params = new ParameterBlock();
		ByteArraySeekableStream bass = new ByteArraySeekableStream(image);
		params.add(bass);
		decodeParam = new TIFFDecodeParam();
		decodeParam.setDecodePaletteAsShorts(true);
		RenderedOp tiffobj = JAI.create("tiff", params);
		BufferedImage bi = tiffobj.getAsBufferedImage();
		
		bass.seek(0); // rewind the stream before reading the resolution
		int[] resolution = getTIFFResolution(bass);
		
		return scaleAndSave(bi, new_dim, quality, resolution, scale_factor);
	}
}
