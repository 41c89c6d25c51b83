/*
 * Decodes a list of punch-image value objects into a Vector of BufferedImages. getImages walks the
 * list in order, wraps each object's byte array in a seekable stream and decodes it with the JAI
 * "tiff" operation. It then copies the decoded properties and pixels into a new BufferedImage and
 * appends that image. Each element is decoded in its own try block, so a bad entry is logged and
 * skipped instead of stopping the others.
 */
package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

/**
* Class CreateImages decodes punch_images ArrayList to a bufferedimage Vector.
*/
public class CreateImages{  
  
  /**
   * Must hold only PunchimageVO elements: getImages casts each one before its try block, so any
   * other type ends the whole call with a ClassCastException.
   */
  protected ArrayList punch_images_vo_;               //input: PunchimageVO ArrayList
  
  
  /**
   * Constructor
   * 
   * @param ArrayList
   *           punch_images_vo (containing the punch_images to be decoded)
   */
  
  public CreateImages( ArrayList punch_images_vo ) throws  IllegalArgumentException {
    if( punch_images_vo == null )
      throw new IllegalArgumentException( "CreateImages: punch_images_list null" );
    
    punch_images_vo_ = punch_images_vo;
  }    
  
  
  /**                                 
   * This method creates buffered images from a ByteArraySeekableStream.
   *
   */

  public Vector getImages(){  
    
    Vector images = new Vector();
    Iterator iter = punch_images_vo_.iterator();    

    while(iter.hasNext()){
      
      byte[] byte_array = null;
      PunchimageVO punch_image_vo = (PunchimageVO)iter.next(); //get actual byte_image
      
      
      try{
        // get the byte_image from the archive  
        byte_array = punch_image_vo.getImage();                                    
        ByteArraySeekableStream stream = null;
        stream = new ByteArraySeekableStream( byte_array );        
        
        ParameterBlock params = new ParameterBlock();
        params.add( stream );
        TIFFDecodeParam decode_param = new TIFFDecodeParam();
        decode_param.setDecodePaletteAsShorts( true );
        // The seekable stream lets the TIFF decoder jump to offsets inside the byte array rather
        // than reading it strictly in order.
        RenderedOp rendered_op = JAI.create("tiff", params);          //get rendered_op
        
        String[] property_names = rendered_op.getPropertyNames();
        int array_length = property_names.length;
        
        // get metadata from the image   
        Hashtable hashtable = new Hashtable();
        // Copies every decoded property under its own name so the resulting BufferedImage carries
        // the image metadata.
        for (int hash_count=0; hash_count<array_length; hash_count++) {
        hashtable.put(property_names[hash_count], rendered_op.getProperty(property_names[hash_count]));
        }
        
        // convert rendered_op to BufferedImage       
        BufferedImage buff_image = new BufferedImage( rendered_op.getColorModel(),rendered_op.copyData(),false,hashtable );
             
        
        images.add(buff_image);
      }
      catch( Exception exc ) {
        // A failed entry is simply missing from the result, so the output can be shorter than the
        // input and positions no longer match it.
        exc.printStackTrace();
      }      
    }
    // An empty input list gives an empty Vector.
    return images;    
  }   
}
