package at.ixdavan.genome.tma;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A JPanel that displays a BufferedImage scaled to the panel size,
 * optionally overlaid with grid lines and shapes.
 */
class BufferedImagePanel extends JPanel {
    /**
     * Debug output goes to standard error.
     */
    private boolean DEBUG = true;

    // the displayed image
    private BufferedImage image_;
    private int[] translation_vec_;
    private int[] sorted_row_array_;
    private int[] sorted_col_array_;

    /** Shapes and core bounds drawn over the image.
     */
    Vector neighbour_vector_;


    // scale factor used to fit the image into the panel
    private double scale_;
    /**
     * Constructor. Takes a BufferedImage instance to display.
     */
    public BufferedImagePanel(BufferedImage bufi) {
	image_               = null;
	scale_               = 0;
	translation_vec_     = null;
	sorted_row_array_    = null;
	sorted_col_array_    = null;
	neighbour_vector_    = null;

	setImage(bufi);
    }

    /**
     * Draws the scaled image, the grid lines and the overlay shapes.
     */
    public void paintChildren(Graphics g) {
	System.err.println("BufferedImagePanel.paintChildren: "+g+" / "+image_);
	Graphics2D g2d = (Graphics2D) g;


	if(image_ != null) {
	    float draw_width  = this.getBounds().width;
	    float draw_height = this.getBounds().height;

	    // Uses the smaller of the two ratios so the whole image fits the panel with its aspect
	    // kept. For example, a 400x200 panel and a 100x100 image give a scale of 2.
	    if((draw_width / image_.getWidth()) < (draw_height / image_.getHeight()))	    {
		scale_              = draw_width / image_.getWidth();
	    }
	    else{
		scale_            = draw_height / image_.getHeight();
	    }

	    if(DEBUG) System.err.println("Canvas: "+this.getBounds().width+"/"+getBounds().height+" - "+scale_);

	    // The scale also applies to the lines and shapes drawn after it, so their coordinates are
	    // in image pixels.
	    g2d.scale(scale_,scale_);
	    
	    g2d.drawImage(image_, null, 0, 0);
	}


	// draw the lines
	if(sorted_row_array_!=null && sorted_col_array_!=null){

	    g2d.setColor(Color.RED);

	    for(int row_count=0; row_count<sorted_row_array_.length; row_count++){
		// Lines span the image width, so this needs image_ to be set whenever line coordinates are
		// given.
		g2d.drawLine(0, sorted_row_array_[row_count], image_.getWidth(), sorted_row_array_[row_count]);

	    }

	    for(int col_count=0; col_count<sorted_col_array_.length; col_count++){
		g2d.drawLine(sorted_col_array_[col_count], 0, sorted_col_array_[col_count], image_.getHeight());

	    }
	}



	if(neighbour_vector_!=null){
	    int[] neighbour_array  = null;

	    for(int vector_index=0; vector_index<neighbour_vector_.size(); vector_index++){
	       
		

		g2d.setColor(Color.BLUE);

		Object elem = neighbour_vector_.get(vector_index);

		// An int[] holds bounds as {top, bottom, left, right}. It gets an oval inset by 5 on each
		// side and a 10x10 marker at the centre.
		if(elem instanceof int[]){
		    neighbour_array = (int[])elem;

		    int width  = java.lang.Math.abs(neighbour_array[2]-neighbour_array[3]);
		    int height = java.lang.Math.abs(neighbour_array[0]-neighbour_array[1]);

		    // draw circle around core
		    g2d.drawOval(neighbour_array[2] + 5, 
				 neighbour_array[0] + 5, width-10, height-10);

		    g2d.setColor(Color.BLUE);

		    // draw circle around center point
		    g2d.drawOval(neighbour_array[2]+width/2, 
				 neighbour_array[0]+height/2, 10, 10);

		    // Skips the translation, so core bounds stay in untranslated coordinates.
		    continue;
		}

		// translate the canvas, such that a drawn vector is drawn at
		// the right position (correspondent to the combined vectors)
		if(translation_vec_!=null){

		    // The translation is applied for this shape and undone after it is drawn.
		    g2d.translate(translation_vec_[0], 
				  translation_vec_[1]
				  );
		}

		// Polygons keep blue and other shapes are drawn black.
		if(!(elem instanceof Polygon))
		    g2d.setColor(Color.BLACK);

		g2d.draw((Shape)elem);

		if(translation_vec_!=null){
		    g2d.translate(-translation_vec_[0], 
				  -translation_vec_[1]
				  );
		}
	    }
	}
 	else{
 	    System.err.println("No neighbour vector");
 	}
    }

    /** Sets the bufferedimage newly.
     */
    public void setImage(BufferedImage bufi){
	System.err.println("BufferedImagePanel: "+bufi);
	image_ = bufi;
    }
    /**
     * Copies both arrays, so later changes by the caller do not affect the drawn lines.
     */
    public void setLineCoordinates(int[] rows, int[] cols){
	sorted_row_array_  = new int[rows.length];

	System.arraycopy(rows, 0, 
			 sorted_row_array_, 0, rows.length);

	sorted_col_array_  = new int[cols.length];

	System.arraycopy(cols, 0, 
			 sorted_col_array_, 0, cols.length);

	if(DEBUG){
	}
    }



    public void setNeighbourVector(Vector neighbour_vector){
	neighbour_vector_ = neighbour_vector;

	// Fails on a null vector even though painting accepts null.
	if(DEBUG) System.err.println("neighbour_vector: "+neighbour_vector_.size());
	
    }

    public void setTranslation(int[] trans){
	translation_vec_ = new int[trans.length];
	System.arraycopy(trans, 0, 
			 translation_vec_, 0, trans.length);
    }
}
