package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ImageUtils;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.awt.Dimension;
import java.io.IOException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 *  Description: This class is the bean implementation class of the ImageService Enterprise Bean (session).
 */

public class ImageServiceBeanImpl extends ImageServiceBean implements SessionBean
{
     /**
      * Stored by the container; not read in the shown methods.
      */
     private SessionContext context;

     public void ejbCreate() throws CreateException
     {
     }


     /**
      *  creates a scaled-down jpeg version of the given jpeg or tiff image
      *
      *@param  imagename 			the file name of the image; its extension selects the format
      *@param  image     			the raw image data
      *@return smallimageVO     a SmallimageVO holding the scaled jpeg image and its scale factor
      */
     public SmallimageVO createSmallimageVO(String imagename, byte [] image) throws TmaGlobalException
     {
          super.log.debug("createSmallimageVO: begin");
          SmallimageVO smallimageVO = null;

          String extension = ImageUtils.getFilenameExtension(imagename);
          byte [] scaled_image = null;
          // Bounding box handed to the scaling helpers together with the jpeg quality of 0.4
          // below.
          Dimension size = new Dimension(820, 650);
          float quality = 0.4F;

          String supported_extensions = "*.jpeg,*.jpg,*.tiff,*.tif";
          // The check matches whole list entries, so the extension is case sensitive ("JPG" is
          // rejected).
          if(("," + supported_extensions + ",").indexOf(new StringBuffer().append(",*." + extension + ",").toString()) < 0)
          {
               super.log.error(new StringBuffer().append("createSmallimageVO: Unsupported Image Format" + " -'" + extension + "'").toString());
               throw new TmaGlobalException(new StringBuffer().append("Wrong Image Format: Only jpeg- and tiff-images are supported (" + supported_extensions + ")").toString());
          }

          try
          {
               // One-element array so the helper can hand back the scale factor it applied; it
               // stays null if neither branch runs.
               Float[] scale_factor = new Float[1];

                    if(extension.equals("tif") || extension.equals("tiff"))
                    {
                         super.log.debug("Tiff image, create jpeg image");
                         scaled_image = ImageUtils.scaleTIFFToJPEG(image, size, quality, scale_factor);
                    }

                    if(extension.equals("jpg") || extension.equals("jpeg"))
                    {
                         super.log.debug("Scaling JPEG image");
                         scaled_image = ImageUtils.scaleJPEGToJPEG(image, size, quality, scale_factor);
                    }

               smallimageVO = new SmallimageVO();
               smallimageVO.setImage(scaled_image);
               // Unboxing scale_factor[0] throws NullPointerException when no branch filled it in.
               smallimageVO.setScalefactor(scale_factor[0]);

          	return smallimageVO;
          }
          catch (IOException ioex)
          {
               super.log.debug("Caught IOException in createJpgImage()");
               super.log.error(ioex);
               // Rethrown as TmaGlobalException, so callers only ever see that type; the
               // original cause is only logged.
               throw new TmaGlobalException("Caught IOException in createJpgImage()");
          }
  	}


     public void setSessionContext(SessionContext ctx)
     {
          context = ctx;
     }


     public void ejbRemove()
     {
     }


     public void ejbActivate()
     {
     }


     public void ejbPassivate()
     {
     }

}
