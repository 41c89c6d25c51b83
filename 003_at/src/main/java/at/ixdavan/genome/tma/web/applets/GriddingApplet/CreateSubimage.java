package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * In this class the subimage is computed
 *
 */
public class CreateSubimage {

	/**
	 *  local constants: 
	 * border around the image after cutting it: 80x80
	 */
	public static final int BORDER = 80;

	public BufferedImage subimage_;
	public BufferedImage buff_image_;
	
	private int subimage_width_;
	private int subimage_height_;

	public int []rot_coord_array_;
	private boolean DEBUG = false;

	/**
	 * The Constructor assigns the rotated image and the four rotated
	 * coordinates of the line to local variables
	 * @param buff_image
	 * @param rot_coord_array
	 * @throws IllegalArgumentException
	 */
	public CreateSubimage(BufferedImage buff_image, int []rot_coord_array) throws IllegalArgumentException {
		try {
			buff_image_ = buff_image;
			rot_coord_array_ = rot_coord_array;
		} catch (IllegalArgumentException exc) {
			System.err.println("Exception in constructor CreateSubimage");
			exc.printStackTrace();
		}
	}

	/**
	 * In this method a new array will be created. It will then be sorted and will be
	 * searched for the first pair of coordinates to get the line´s left upper point.
	 * Then the line´s right bottom coordinates are searched.
	 * After getting these coordinates there will be a border of 80 pixels around this
	 * rectangle. This is done by subtracting this value from the first coordinates.
	 * Near the image edges the rectangle would reach outside the image, so the
	 * start coordinates are limited to zero and the size to the image.
	 */
	public void cutSubimage() {
		// rot_coord_array_ holds four points as interleaved x,y pairs, so it needs at least 8
		// entries.
		int []x_array={rot_coord_array_[0],rot_coord_array_[2],rot_coord_array_[4], 
				rot_coord_array_[6]};
		int []y_array={rot_coord_array_[1],rot_coord_array_[3],rot_coord_array_[5], 
				rot_coord_array_[7]};

		// x and y are sorted separately, so the smallest and largest values form the bounding box
		// no matter how the points were paired.
		Arrays.sort(x_array);
		Arrays.sort(y_array);

		if (DEBUG) {
			for (int x_array_count=0; x_array_count<x_array.length; x_array_count++) {
				System.out.println("sorted_x_array[x_array_count]: " + x_array[x_array_count]);
			}
			for (int y_array_count = 0; y_array_count < y_array.length; y_array_count++) {
				System.out.println("sorted_y_array[y_array_count]: " + y_array[y_array_count]);
			}
		}

		// The start is pushed out by BORDER and clamped at 0. For example, a smallest x of 50
		// gives -30, which becomes 0.
		int subimage_first_x_coord = x_array[0] - BORDER;
		int subimage_first_y_coord = y_array[0] - BORDER;

		if (subimage_first_x_coord < 0) {
			subimage_first_x_coord = 0;
		}
		if (subimage_first_y_coord < 0) {
			subimage_first_y_coord = 0;
		}

		if (DEBUG) {
			System.out.println("subimage_first_x_coord: " + subimage_first_x_coord);
			System.out.println("subimage_first_y_coord: " + subimage_first_y_coord);
		}

		// The size is computed from the unclamped start. For example, x from 50 to 250 gives a
		// width of 360 even though the start was clamped to 0.
		int width = x_array[3] - x_array[0] + 2 * BORDER;
		int height = y_array[3] - y_array[0] + 2 * BORDER;

		// The size is limited so the rectangle ends inside the image; getSubimage throws if the
		// rectangle reaches outside.
		if (width > buff_image_.getWidth() - subimage_first_x_coord) {
			width = buff_image_.getWidth() - subimage_first_x_coord;
		}
		if (height > buff_image_.getHeight() - subimage_first_y_coord) {
			height = buff_image_.getHeight() - subimage_first_y_coord;
		}
		
		if (DEBUG) {
			System.out.println("subimage_first_x_coord + width: " + (subimage_first_x_coord + width));
			System.out.println("subimage_first_x_coord + height: " + (subimage_first_y_coord + height));
			System.out.println("width: " + width);
			System.out.println("height: " + height);
		}

		// The result shares its pixel data with buff_image_.
		subimage_ = buff_image_.getSubimage(subimage_first_x_coord,	
				subimage_first_y_coord, width, height);
	}


	/**
	 * This method rotates the cut subimage according to the chosen orientation:
	 * a quarter turn for left and right, a half turn for top
	 */
	public void rotateToOriginalPattern(){
		double angle=0;
		double pi = 3.14159265358979323846;
		int orientation=ComboAction.getChosenOrientation();
		int trans=0;
		// A quarter turn swaps the sides, so the final size has width and height exchanged.
		int rot_width = subimage_.getHeight();
		int rot_height = subimage_.getWidth();

		switch (orientation) {
		case ComboAction.LEFT:
			angle=-0.5*pi;
			// The image is first shifted by the side difference and then rotated about the centre
			// of the enlarged result. For example, a width of 100 and a height of 300 give a shift
			// of 200. filter with a null destination creates a new image.
			if (subimage_.getWidth()<subimage_.getHeight()) {
				trans=subimage_.getHeight()-subimage_.getWidth();
				AffineTransform affine_trans1 = new AffineTransform();
				affine_trans1.translate(trans,0);
				AffineTransformOp affine_trans_op1 = new AffineTransformOp(affine_trans1,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op1.filter(subimage_, null);

				AffineTransform affine_trans_2 = new AffineTransform();
				affine_trans_2.rotate(angle, subimage_.getWidth()/2,subimage_.getHeight()/2);
				AffineTransformOp affine_trans_op2 = new AffineTransformOp(affine_trans_2,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op2.filter(subimage_, null);
				// This crops back to the swapped size, so the shifted padding is dropped.
				subimage_ = subimage_.getSubimage(0,0,rot_width,rot_height);
			}else {
				trans=subimage_.getWidth()-subimage_.getHeight();
				AffineTransform affine_trans1 = new AffineTransform();
				affine_trans1.translate(0,trans);
				AffineTransformOp affine_trans_op1 = new AffineTransformOp(affine_trans1,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op1.filter(subimage_, null);

				AffineTransform affine_trans_2 = new AffineTransform();
				affine_trans_2.rotate(angle, subimage_.getWidth()/2, subimage_.getHeight()/2);
				AffineTransformOp affine_trans_op2 = new AffineTransformOp(affine_trans_2,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op2.filter(subimage_, null);

				AffineTransform affine_trans_3 = new AffineTransform();
				// This undoes the earlier shift along the other axis once the quarter turn has
				// swapped the axes.
				affine_trans_3.translate(-trans,0);
				AffineTransformOp affine_trans_op3 = new AffineTransformOp(affine_trans_3,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op3.filter(subimage_, null);
			}	
			break;

		case ComboAction.TOP:
			angle=pi;
			break;

		case ComboAction.RIGHT:
			angle=0.5*pi;
			// For a square subimage the shift is 0 and this branch is taken.
			if (subimage_.getWidth()<=subimage_.getHeight()) {
				trans=subimage_.getHeight()-subimage_.getWidth();
				AffineTransform affine_trans4 = new AffineTransform();
				affine_trans4.translate(trans,0);
				AffineTransformOp affine_trans_op4 = new AffineTransformOp(affine_trans4,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op4.filter(subimage_, null);

				AffineTransform affine_trans5 = new AffineTransform();
				affine_trans5.rotate(angle, subimage_.getWidth()/2,subimage_.getHeight()/2);
				AffineTransformOp affine_trans_op5 = new AffineTransformOp(affine_trans5,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op5.filter(subimage_, null);

				AffineTransform affine_trans6 = new AffineTransform();
				affine_trans6.translate(0,-trans);
				AffineTransformOp affine_trans_op6 = new AffineTransformOp(affine_trans6,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op6.filter(subimage_, null);
			}else {
				trans=subimage_.getWidth()-subimage_.getHeight();
				AffineTransform affine_trans4 = new AffineTransform();
				affine_trans4.translate(0,trans);
				AffineTransformOp affine_trans_op4 = new AffineTransformOp(affine_trans4,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op4.filter(subimage_, null);

				AffineTransform affine_trans5 = new AffineTransform();
				affine_trans5.rotate(angle, subimage_.getWidth()/2,subimage_.getHeight()/2);
				AffineTransformOp affine_trans_op5 = new AffineTransformOp(affine_trans5,
						AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				subimage_ = affine_trans_op5.filter(subimage_, null);
				subimage_ = subimage_.getSubimage(0,0,rot_width,rot_height);
			}
			break;

		case ComboAction.BOTTOM:
			angle=0;
			break;
		}

		// Top and bottom keep their size. Top is a half turn about the centre, while bottom uses
		// angle 0 and only copies the image.
		if (orientation==ComboAction.TOP||orientation==ComboAction.BOTTOM) {
			AffineTransform affine_trans6 = new AffineTransform();
			affine_trans6.rotate(angle, subimage_.getWidth()/2, subimage_.getHeight()/2);
			AffineTransformOp affine_trans_op6 = new AffineTransformOp(affine_trans6,
					AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			subimage_ = affine_trans_op6.filter(subimage_, null);
		}
	}

	/**
	 * This method returns a BufferedImage
	 * @return the subimage
	 */
	public BufferedImage getSubimageAsBufferedImage() {
		return subimage_;
	}
}
