/*
 * Lets the user save a snapshot of a component as a JPEG or PNG image. Creating the object stores
 * the parent and component and immediately runs saveComponent. That method shows a save dialog
 * offering only the two image filters, adds the matching extension if it is missing, paints the
 * component into an RGB image of its current size and writes it with ImageIO. The outcome is
 * reported in a message dialog over the parent.
 */
package at.ixdavan.genome.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Class saves a current panel with various format: Jpeg or Png
 */
public class JpegPngEncoder{
    
    Component component_;
    Container parent_;
    String format_name_;
    
    /**
     * Paints current panel to a buffered image.
     *
     * Library used: javax.imageio.*
     *
     * @param parent Parent container
     * @param compo Component to save
     */
    public JpegPngEncoder(Container parent, Component compo){
        
        // parent_ is set before saveComponent runs, because the save dialog and the message boxes
        // use it as their owner.
        parent_ = parent;
        component_ = compo;
        
        // Saving starts on construction, so each new instance opens a dialog; saveComponent can be
        // called again to take another snapshot.
        saveComponent();
    }
    
    public void saveComponent(){
        
        boolean save_error_ = false;
        Exception ex = null;
        
        JFileChooser savecomponent_fchooser = new JFileChooser();
        // With the all-files filter off, the selected filter is always one of the two image
        // filters, and it decides the output format below.
        savecomponent_fchooser.setAcceptAllFileFilterUsed(false);
        
        GenericFileFilter jpg_filefilter = new GenericFileFilter("JPEG Images", new String[] {".jpg",".jpeg"});
        GenericFileFilter png_filefilter = new GenericFileFilter("PNG Images", new String[] {".png"});
        savecomponent_fchooser.addChoosableFileFilter(jpg_filefilter);
        savecomponent_fchooser.addChoosableFileFilter(png_filefilter);
        
        savecomponent_fchooser.setDialogTitle("Capture Picture");
        
        // Blocks until the user approves or cancels; any result other than APPROVE_OPTION leaves
        // without saving or showing a message.
        int return_val = savecomponent_fchooser.showSaveDialog(parent_);
        
        if(return_val == JFileChooser.APPROVE_OPTION){
            
            String file_name = savecomponent_fchooser.getSelectedFile().getAbsolutePath();
            
            // The two filters are told apart by their description strings.
            if(savecomponent_fchooser.getFileFilter().getDescription().equals(jpg_filefilter.getDescription())){
                
                // The check ignores case, so "plot" becomes "plot.jpg" while "plot.JPEG" is kept
                // as is.
                if(!file_name.toLowerCase().endsWith(".jpg") && !file_name.toLowerCase().endsWith(".jpeg")){
                    file_name += ".jpg";
                }
                
                Dimension size = component_.getSize();
                // The image takes the component's current size; a zero width or height makes this
                // constructor throw outside the try below.
                BufferedImage image_out_ = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2 = image_out_.createGraphics();
                //Render the component into the image
                component_.paint(g2);
                
                try{
                    OutputStream out = new FileOutputStream(file_name);
                    ImageIO.write(image_out_,"JPEG",out);
                    out.close();
                }
                catch(Exception e){
                    save_error_ = true;
                    ex = e;
                }
            }
            
            else if(savecomponent_fchooser.getFileFilter().getDescription().equals(png_filefilter.getDescription())){
                
                if(!file_name.toLowerCase().endsWith(".png")){
                    file_name += ".png";
                }
                
                Dimension size = component_.getSize();
                BufferedImage image_out_ = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2 = image_out_.createGraphics();
                //Render the component into the image
                component_.paint(g2);
                
                try{
                    OutputStream out = new FileOutputStream(file_name);
                    ImageIO.write(image_out_,"PNG",out);
                    out.close();
                }
                catch(Exception e){
                    save_error_ = true;
                    ex = e;
                }
            }
            
            
            // ex holds the exception from the failed write, and its text is shown to the user.
            if(save_error_){
                JOptionPane.showMessageDialog(parent_, "File not saved!\n" + ex, "Warning", JOptionPane.WARNING_MESSAGE);
            }
            
            else{
                JOptionPane.showMessageDialog(parent_, "File successfully saved!", "Information", JOptionPane.INFORMATION_MESSAGE);
                System.out.println("File successfully saved!");
            }
            
        }
        
        
    }
    
}
