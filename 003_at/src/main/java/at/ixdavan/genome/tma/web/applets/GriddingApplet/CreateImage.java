package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.util.Hashtable;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

/**
 * This class reads the image from the stream
 *
 */
public class CreateImage {

	/* the RenderedOp image */
	private RenderedOp rendered_op_=null;
	/* the BufferedImage image */
    private BufferedImage buff_image_;
    /* the image´s input stream */
    public SeekableStream input_stream_;
    private boolean DEBUG=false;

    /**
     * The constructor assigns the image´s InputStream to a local variable
     * @param input_stream
     */
	public CreateImage( SeekableStream input_stream) {
		try {
			input_stream_ = input_stream;
		} catch (Exception  exc) {
			System.err.println("Stream error");
			exc.printStackTrace();
		} 
    }

	/**
	 * This method reads the image as a RenderedImage and converts the RenderedOp
	 * into a BufferedImage
	 */
    public void readImage() {

//		Read the tiff image.
		try {
			ParameterBlock params = new ParameterBlock();
			params.add(input_stream_);
	
			// Set up decode parameters using TIFFDecodeParam.
			TIFFDecodeParam decode_param = new TIFFDecodeParam();
			decode_param.setDecodePaletteAsShorts(true);
	
			// The "tiff" operation decodes the image from the stream passed in params.
			rendered_op_ = JAI.create("tiff", params);

		} catch (Exception exc) {
			System.err.println("It was not possible to create the image");
			exc.printStackTrace();
			return;
		}
		// This runs only when creation above succeeded, so rendered_op_ is set
		// here.
		String[] property_names = rendered_op_.getPropertyNames();
		int array_length = property_names.length;
		Hashtable hashtable = new Hashtable();
		for (int count = 0; count < array_length; count++) {
			hashtable.put(property_names[count], rendered_op_.getProperty(property_names[count]));
		}
		// copyData() gives a new raster, so the BufferedImage holds its own pixels. The op's
		// properties are carried over through the hashtable.
		buff_image_ = new BufferedImage(rendered_op_.getColorModel(), rendered_op_.copyData(), false, hashtable);

		if (DEBUG) {
			System.out.println("num bits in buff_image_: " + buff_image_.getColorModel().getComponentSize()[0]);
		}
	}
    
    /**
     * This method throws an exception if the rendered image is null and else returns the rendered image
     * @return the RenderedOp image
     * @throws IllegalArgumentException
     */
    public RenderedOp getImageAsRenderedOp() throws IllegalArgumentException {
    	if (rendered_op_ == null) {
    		throw new IllegalArgumentException("rendered_op_ is null");
    	}
		return rendered_op_;
	}

    /**
     * This method throws an exception if the buffered image is null and else returns the buffered image
     * @return the BufferedImage image
     * @throws IllegalArgumentException
     */
	public BufferedImage getImageAsBufferedImage() throws IllegalArgumentException {
		if (buff_image_ == null) {
    		throw new IllegalArgumentException("buff_image_ is null");
    	}
		return buff_image_;
	}
}
