package at.ixdavan.genome.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.swing.JComponent;

/**
* This class shows a panel on which the image will be painted onto.
*/
public class PrintPreviewImagePanel extends JComponent{
    
    /**
     * Image
     */
    private BufferedImage previewImage_ = null;
    
    /**
     * Top left corner abscissa of column into which the image will be printed
     */
    private double imageableX_ = 0.0;
    
    /**
     * Top left corner ordinate of column into which the image will be printed
     */
    private double imageableY_ = 0.0;
    
    /**
     * Width of column into which the image will be printed
     */
    private double imageableWidth_ = 100.0;
    
    /**
     * Height of column into which the image will be printed
     */
    private double imageableHeight_ = 100.0;
    
    /**
     * Width of the paper
     */
    private double pageWidth_ = 100.0;
    
    /**
     * Height of the paper
     */
    private double pageHeight_ = 100.0;
    
    /**
     * Orientation
     */
    private int orientation_ = 0;
    
    /**
     * This class shows a panel on which the image will be painted onto.
     *
     *
     * @param previewImage Image to print
     * @param imageableX Top left corner abscissa of column into which the image will be printed
     * @param imageableY Top left corner ordinate of column into which the image will be printed
     * @param imageableWidth Width of column into which the image will be printed
     * @param imageableHeight Height of column into which the image will be printed
     * @param pageWidth Width of the paper
     * @param pageHeight Height of the paper
     */
    public PrintPreviewImagePanel(BufferedImage previewImage, double imageableX, double imageableY, double imageableWidth,
        double imageableHeight, double pageWidth, double pageHeight){
        previewImage_ = previewImage;
        imageableX_ = imageableX;
        imageableY_ = imageableY;
        imageableWidth_ = imageableWidth;
        imageableHeight_ = imageableHeight;
        pageWidth_ = pageWidth;
        pageHeight_ = pageHeight;
    }
    
    /**
     * Private constructor to prevent empty object
     */
    private PrintPreviewImagePanel(){
    }
    
    /**
     * One pixel per page unit. PageFormat sizes are in 1/72 inch, so an A4 page of 595.28 x 841.89
     * gives 595 x 842.
     */
    public Dimension getPreferredSize(){
        
        return new Dimension((int)Math.round(pageWidth_), (int)Math.round(pageHeight_));
    }
    
    public void paintComponent(Graphics g){
        
        super.paintComponent(g);
        
        // With a plain Graphics, only the super paint runs.
        if(g instanceof Graphics2D){
            
            Graphics2D g2 = (Graphics2D)g;
            
            //Don't change background color; needed for transparent images
            g2.setBackground(Color.darkGray);
            
            g2.setColor(Color.white);
            
            // Truncated here while the preferred size rounds, so the white page can be one pixel
            // short of the preferred size.
            Rectangle rect = new Rectangle(0, 0, (int)pageWidth_, (int)pageHeight_);
            g2.fill(rect);
            
            AffineTransform af = new AffineTransform();
            
            double scaleX = imageableWidth_ / previewImage_.getWidth();
            double scaleY = imageableHeight_ / previewImage_.getHeight();
            // The smaller factor keeps the aspect ratio and fits both sides. For example, an image
            // of 1000x500 in a 450x700 area gives scaleX 0.45 and scaleY 1.4, so scale is 0.45.
            // The image is drawn at 450x225 and centred with dummyY = (700 - 225) / 2 = 237.5.
            double scale = Math.min(scaleX, scaleY);
            
            //calculate and adjust offsets
            double dummyX = previewImage_.getWidth() * scale;
            double dummyY = previewImage_.getHeight() * scale;
            
            //center the image within the imageable area
            if(dummyX < imageableWidth_){
                dummyX = imageableWidth_ - dummyX;
                dummyX /= 2.0;
            }else{
                dummyX = 0.0;
            }
            
            if(dummyY < imageableHeight_){
                dummyY = imageableHeight_ - dummyY;
                dummyY /= 2.0;
            }else{
                dummyY = 0.0;
            }
            
            // Translate is applied before scale, so the offsets are in page units and the image
            // pixels are scaled first, then shifted.
            af.translate(imageableX_ + dummyX, imageableY_ + dummyY);
            
            af.scale(scale , scale);
            
            //rotate image if set
            if(orientation_ == PageFormat.REVERSE_LANDSCAPE){
                af.rotate(Math.toRadians(180));
                af.translate(-previewImage_.getWidth(), -previewImage_.getHeight());
            }
            
            g2.drawImage(previewImage_, af, null);
            
        }
    }
    
    /**
     * Set the height of the imageable column
     * @param imageableHeight Height of column into which the image will be printed
     */
    public void setImageableHeight(double imageableHeight){
        // The setters do not repaint; call repaint() after changing values.
        imageableHeight_ = imageableHeight;
    }
    
    /**
     * Set the width of the imageable column
     * @param imageableWidth Width of column into which the image will be printed
     */
    public void setImageableWidth(double imageableWidth){
        imageableWidth_ = imageableWidth;
    }
    
    /**
     * Set the x value of the top left corner of the imageable column
     * @param imageableX Top left corner abscissa of column into which the image will be printed
     */
    public void setImageableX(double imageableX){
        imageableX_ = imageableX;
    }
    
    /**
     * Set the y value of the top left corner of the imageable column
     * @param imageableY Top left corner ordinate of column into which the image will be printed
     */
    public void setImageableY(double imageableY){
        imageableY_ = imageableY;
    }
    
    /**
     * Set the orientation for the image to print
     * @param orientation Orientation
     */
    public void setOrientation(int orientation){
        orientation_ = orientation;
    }
    
    /**
     * Set the height of the page
     * @param pageHeight Height of the paper
     */
    public void setPageHeight(double pageHeight){
        pageHeight_ = pageHeight;
    }
    
    /**
     * Set the width of the page
     * @param pageWidth Width of the paper
     */
    public void setPageWidth(double pageWidth){
        pageWidth_ = pageWidth;
    }
}
