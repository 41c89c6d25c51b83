package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

/**
 * Image service class.
 */
public class ImageServiceBeanImpl extends ImageServiceBean implements SessionBean
{
    /* private variables */
    /** The session context. */
    private SessionContext context;
    
    /**
     * Creates the smallimageVO object with the smallImage.
     *
     * @param imagename the image name
     * @param image the image as byte array
     *
     * @return the smallimage value object with the smallImage set, otherwise null
     *
     * @throws TmaGlobalException the tma global exception
     */
    public SmallimageVO createSmallimageVO(String imagename, byte[] image)
                                    throws TmaGlobalException {
        log.debug("createSmallimageVO: begin");
        // Stays null only when a jpg or jpeg name comes with a null byte array, so callers must
        // handle a null result.
        SmallimageVO smallimageVO = null;
        //Check if this method can handle this image format
        if (imagename.trim().toLowerCase().endsWith("tif") || 
        		imagename.trim().toLowerCase().endsWith("tiff")) {
        	//It is a tiff image
        	//Convert the tiff image into a jpeg image
            log.debug("Tiff image, create jpeg image");
            // Checked decoder and encoder errors are rethrown as TmaGlobalException with only a
            // fixed message, so the cause shows up only in the error log.
            try {
            	smallimageVO = createJpgImage(image);
            } catch (java.io.IOException ioex) {
                log.debug("Caught IOException in createJpgImage()");
                log.error(ioex);
                throw new TmaGlobalException("Caught IOException in createJpgImage()");
            } catch (com.sun.image.codec.jpeg.ImageFormatException imgex) {
                log.debug("Caught ImageFormatException in createImgVoWithThumbnail()");
                log.error(imgex);
                throw new TmaGlobalException("Caught ImageFormatException in createJpgImage()");
            }
        } else if (imagename.trim().toLowerCase().endsWith("jpg") || 
        		imagename.trim().toLowerCase().endsWith("jpeg")) {
            //It is a jpeg image, just copy the jpeg image
            log.debug("Jpeg image");
            // The jpeg bytes are stored as they are, with no decoding or resizing, which is why
            // the scale factor is 1.
            if (image != null) {
                smallimageVO = new SmallimageVO();
                smallimageVO.setImage(image);
                smallimageVO.setScalefactor(new Float(1f));
            }
        } else  {
            //It is something else
            log.error("createDonorImageCollection: Wrong Image Format");
            // Matching is by name suffix alone after trim and lower-casing, so "scan.TIF " passes
            // and the bytes are never checked against the name.
            throw new TmaGlobalException("Wrong Image Format: Only jpeg- " +
                           "and tiff-images are supported (*.jpeg,*.jpg,*.tiff,*.tif)");
        }
        return smallimageVO;
    }
    
     /**
     * This method creates a jpeg image from a tiff image, scaled to fit into
     * 400x600 pixels.
     *
     * @param image The tiff image as byte array
     *
     * @return a smallimage value object holding a jpg image with a maximum size
     *         of 400x600 pixels and the used scale factor
     *
     * @throws IOException if the tiff image could not be created
     * @throws ImageFormatException if the jpeg image could not be encoded
     */
    private SmallimageVO createJpgImage(byte[] image) throws IOException, ImageFormatException {
        log.debug("Begin createJpgImage");
        // write the tiff object in jpeg format to a stream
        JPEGImageEncoder encoder = null;
        ParameterBlock params = null;
        ByteArrayOutputStream jpegObjStream = null;
        TIFFDecodeParam decodeParam = null;
        RenderedOp tiffobj = null;
        JPEGEncodeParam jpegParams = null;
        StringBuffer newDescription = null;
        SmallimageVO jpegvo = new SmallimageVO();

		    // Encode into jpg image
		    // Create a ParameterBlock and specify the source
		    params = new ParameterBlock();
		    // JAI reads the tiff straight from the byte array, so the whole file has to be held in
		    // memory.
		    params.add(new ByteArraySeekableStream(image));

		    // create output stream to hold the encoded image
		    jpegObjStream = new ByteArrayOutputStream();

            // create a decoding parameter object for the tiff image
            decodeParam = new TIFFDecodeParam();

            // decode palette images as shorts
            decodeParam.setDecodePaletteAsShorts(true);
            // The buffered image is rebuilt from this operation on each of the three later calls,
            // so every call repeats the full decode.
            tiffobj = (RenderedOp)
							        JAI.create("tiff", params);

            // create jpeg encoder
            encoder = JPEGCodec.createJPEGEncoder(jpegObjStream);
            jpegParams = encoder.getDefaultJPEGEncodeParam(tiffobj.getAsBufferedImage());
            // These parameters are never passed to the encoder, so this quality setting has no
            // effect on the output.
            jpegParams.setQuality(0.1f, true);

            // Example: a 2000x1500 tiff gives min(400/2000, 600/1500) = min(0.2, 0.4) = 0.2, so it
            // is encoded at 400x300.
            encoder.encode(scaleToSize(400, 600, tiffobj.getAsBufferedImage()));
            // Computed with the same formula as scaleToSize, so the stored factor matches the
            // scaling actually applied to the image.
            jpegvo.setScalefactor(new Float(calculateScaleFactor(400,600,tiffobj.getAsBufferedImage())));
            
            jpegObjStream.flush();

            jpegvo.setImage(jpegObjStream.toByteArray());

        return jpegvo;
    }
    
    /**
     * Scales a given image so that it fits into the desired sizes.
     * @param nMaxWidth the maximum width
     * @param nMaxHeight the maximum height
     * @param imgSrc the source image
     * @return the scaled image
     */
    private BufferedImage scaleToSize(int nMaxWidth, int nMaxHeight, BufferedImage imgSrc)
    {
        int nHeight = imgSrc.getHeight();
        int nWidth = imgSrc.getWidth();
        double scaleX = (double)nMaxWidth/nWidth;
        double scaleY = (double)nMaxHeight/nHeight;
        // Taking the smaller factor keeps the aspect ratio and makes both sides fit. Images
        // smaller than the box are enlarged, because the factor is then above 1.
        double fScale = Math.min(scaleX,scaleY);
        BufferedImage bufImg = scale(fScale,imgSrc);
        return bufImg;
    }
    /**
     * Scales a given bufferedImage by a specified double
     * @param scale the scale factor
     * @param srcImg the source image
     * @return the scaled image, or the source image if the factor is 1
     */
    private BufferedImage scale(double scale, BufferedImage srcImg)
    {
        // An exact 1.0 occurs only when one side already equals its limit and the other side fits.
        // Returning the source then skips a needless copy.
        if (scale == 1.0)
            return srcImg;
        
        // With null hints the transform uses the default interpolation.
        AffineTransformOp op = new AffineTransformOp( AffineTransform.getScaleInstance(scale,scale), null);
        BufferedImage imgDest = op.filter(srcImg, null);
        return imgDest;
    }
    
    /**
     * Returns the factor by which the image has to be scaled to fit into the given sizes.
     */
    public static double calculateScaleFactor(int nMaxWidth, int nMaxHeight, BufferedImage imgSrc)
    {
        int nHeight = imgSrc.getHeight();
        int nWidth = imgSrc.getWidth();
        double scaleX = (double)nMaxWidth/nWidth;
        double scaleY = (double)nMaxHeight/nHeight;
        // A zero width or height gives an infinite factor, since double division does not throw.
        double fScale = Math.min(scaleX,scaleY);
        return fScale;
    }
    

     /**
      * {@inheritDoc}
      */
    public void setSessionContext(SessionContext ctx) {
        context = ctx;
    }
    
    /**
     * {@inheritDoc}
     */
    public void ejbRemove() {}

    /**
     * {@inheritDoc}
     */
    public void ejbPassivate() {}

    /**
     * {@inheritDoc}
     */
    public void ejbActivate() {}
    
    /**
     * {@inheritDoc}
     */
    public void ejbCreate() throws javax.ejb.CreateException {}
}
