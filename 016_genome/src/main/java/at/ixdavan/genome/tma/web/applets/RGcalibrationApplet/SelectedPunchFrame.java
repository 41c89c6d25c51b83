/*
 * Shows thresholded punch images next to their originals in a fixed 4-row, 2-column internal
 * frame. setSelectedPunchFrame sizes and lays out the frame, and addPunchLabels then rebuilds its
 * contents from two parallel image vectors. Both sets are enlarged by a factor of 1.8 and
 * interleaved, so each row holds one processed image on the left and its original on the right.
 * The second vector is kept and returned by getBufferedImages, which the slider code uses as the
 * source for the next threshold.
 */
package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JInternalFrame;

public class SelectedPunchFrame extends JInternalFrame{

  protected Vector buff_images_;
  
  public SelectedPunchFrame(String filename){
    super(filename,false,false,false,false);  
  }    
  
  /**
   * This method defines size and grid layout of the frame.
   * 
   * @param
   *           frame_width and frame_height (number of pixels)
   */
  public void setSelectedPunchFrame(int frame_width, int frame_height){
    
    setPreferredSize( new Dimension( frame_width, frame_height ) );
    
    // Four rows of two cells fit four punches with two labels each; with more labels GridLayout
    // adds columns, e.g. 10 labels give (10+3)/4 = 3 columns.
    getContentPane().setLayout( new GridLayout(4, 2) );
    getContentPane().setBackground( Color.black );   
    
    pack();
    setVisible( true );          
  }


  /**
   * This method adds PunchLabels to the panel.
   * 
   * In addition it keeps the static_buff_images vector for further use (e.g. in SliderAction).
   * 
   * @param
   *           Vector buff_images, Vector static_buff_images
   */
  public void addPunchLabels(Vector buff_images, Vector static_buff_images) throws  IllegalArgumentException {
    
    if( buff_images == null || static_buff_images == null)    
      throw new  IllegalArgumentException( "SelectedPunchFrame: addPunches - any buffered images vector is null" );       
    
    // Stores the unprocessed vector, so each later slider pass thresholds the originals again
    // rather than an already binarized image.
    buff_images_ = static_buff_images;     
      
    Vector first_cloned_images = cloneImages(buff_images);
    first_cloned_images = scaleImages(buff_images);
    
    Vector second_cloned_images = cloneImages(static_buff_images);
    second_cloned_images = scaleImages(static_buff_images);    
    
    Vector punch_labels = createPunchLabels(first_cloned_images, second_cloned_images);
    
    // Clearing first makes repeated calls replace the previous labels instead of appending to
    // them.
    getContentPane().removeAll();
    
    Iterator iter = punch_labels.iterator();
    
    while (iter.hasNext()){
      getContentPane().add( (PunchLabel) iter.next());
    }
  }
      
      
      private Vector cloneImages(Vector buff_images){      
        Vector cloned_buff_images = new Vector();
        Iterator iter = buff_images.iterator();
        
        while(iter.hasNext()){
          
          WritableRaster writable_raster = null;          
          BufferedImage src = (BufferedImage) iter.next();
          // copyData(null) allocates a fresh raster, so the copy owns its own pixels; no
          // properties are carried over.
          BufferedImage clone = new BufferedImage ( src.getColorModel(),src.copyData(writable_raster),false,null);
          cloned_buff_images.add(clone);
        }
        
        return cloned_buff_images;
      } 
               
      
      private Vector scaleImages(Vector buff_images){
        
        Vector scaled_buff_images = new Vector();
        Iterator iter = buff_images.iterator();        
        
        while(iter.hasNext()){
      
          WritableRaster writeable_raster = null;
        
          BufferedImage src = (BufferedImage) iter.next();          
          BufferedImage dst = new BufferedImage ( src.getColorModel(),src.copyData(writeable_raster),false,null); 
          
          AffineTransform affine_trans = new AffineTransform();
          // A factor of 1.8 on both axes turns, for example, a 100 by 100 punch into 180 by 180.
          affine_trans.scale(1.8,1.8);
          
          // Bilinear interpolation smooths the enlarged pixels; filter with a null destination
          // creates a new image sized for the scaled bounds.
          AffineTransformOp affine_trans_op = new AffineTransformOp(affine_trans, AffineTransformOp.TYPE_BILINEAR);
          dst = affine_trans_op.filter(src, null);
          
          scaled_buff_images.add(dst);
        }
        
        return scaled_buff_images;
        
      }



      private Vector createPunchLabels(Vector buff_images, Vector static_buff_images){      
          
          Vector punch_labels = new Vector();
          
          // Driven by the first vector's size, so the second vector must be at least as long or
          // get throws ArrayIndexOutOfBoundsException.
          for (int count=0; count < buff_images.size(); count++){          
            
            BufferedImage buff_image = (BufferedImage) buff_images.get(count);
            BufferedImage static_buff_image = (BufferedImage) static_buff_images.get(count);
            
            Punch punch = new Punch(buff_image);
            Punch static_punch = new Punch(static_buff_image);
                        
            PunchLabel punch_label = new PunchLabel(punch);                      
            PunchLabel static_punch_label = new PunchLabel(static_punch);
            
            // Interleaving example: count 2 goes to indexes 4 and 5, the third grid row, with the
            // processed label left and the original right.
            punch_labels.add(count*2, punch_label);
            punch_labels.add(count*2+1, static_punch_label);
          }
          
          return punch_labels;
          
        }
        
        public Vector getBufferedImages(){
          return buff_images_;
        }
    }
