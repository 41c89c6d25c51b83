/*
 * Turns four clicked points into a rotation angle in radians for the image. The constructor scales
 * the clicks back to image pixels and stores them in x_array_ and y_array_. getRotationAngle then
 * calls findLineEnds. That method sorts the points into top-left, bottom-left, top-right and
 * bottom-right corners. It then copies the pair forming the edge chosen in ComboAction into
 * x_start_, y_start_, x_end_ and y_end_. The angle is the arctangent of that edge's slope, and the
 * direction the edge leans sets its sign. findLineEnds writes into x_array_ while it searches, so
 * after a call the array no longer holds only the scaled clicks.
 */
package at.ixdavan.genome.tma.web.applets.GriddingApplet;

/**
 * This class computes the rotation angle
 *
 */
public class CalculateAngle {

	/* public attributes */
	// x_array contains the x-coordinates of the line ends
	public int []x_array_= new int[4];

	// y_array contains the y-coordinates of the line ends
	public int []y_array_ = new int[4];

	public MinMaxSearch min_max_ = new MinMaxSearch();

	/**
	 * Kept after construction so findLineEnds can reload x_array_ with the same scaling.
	 */
	public double scale_factor_;

	// coordinates of the starting and end point of the line ends
	private int x_start_;
	private int x_end_;
	private int y_start_;
	private int y_end_;

	/* private attributes */
	private boolean DEBUG= true;

	/**
	 * Reads the four clicked coordinates and scales them back to image size
	 */
	public  CalculateAngle() {
		try {
			scale_factor_ = ImagePanel.getScaleFactor();
			// Dividing by the scale factor maps a screen click to image pixels, and the int cast
			// truncates toward zero. With a factor of 0.5, a click at x 151 becomes (int) 302.0 =
			// 302. If any call throws, the entries not yet filled keep their initial 0.
			x_array_[0] = (int) (TMAMouseListener.getFirstXCoord() / scale_factor_);
			y_array_[0] = (int) (TMAMouseListener.getFirstYCoord() / scale_factor_);
			x_array_[1] = (int) (TMAMouseListener.getSecondXCoord() / scale_factor_);
			y_array_[1] = (int) (TMAMouseListener.getSecondYCoord() / scale_factor_);
			x_array_[2] = (int) (TMAMouseListener.getThirdXCoord() / scale_factor_);
			y_array_[2] = (int) (TMAMouseListener.getThirdYCoord() / scale_factor_);
			x_array_[3] = (int) (TMAMouseListener.getFourthXCoord() / scale_factor_);
			y_array_[3] = (int) (TMAMouseListener.getFourthYCoord() / scale_factor_);
		} catch (Exception exc) {
			System.err.println("Exception in constructor ComboAction");
			exc.printStackTrace();
		}
		if (DEBUG) {
			System.out.println("x_array_[0]: " + x_array_[0] + " y_array_[0]: " + y_array_[0]);
			System.out.println("x_array_[1]: " + x_array_[1] + " y_array_[1]: " + y_array_[1]);
			System.out.println("x_array_[2]: " + x_array_[2] + " y_array_[2]: " + y_array_[2]);
			System.out.println("x_array_[3]: " + x_array_[3] + " y_array_[3]: " + y_array_[3]);
		}
	}

	/**
	 * This method returns the rotation angle, which is necessary to turn the image
	 * into the position where the line is parallel to the horizontal or vertical axis
	 * @return the rotation angle in radians
	 */
	public double getRotationAngle() {
		// Must run first, because it fills x_start_, y_start_, x_end_ and y_end_, which stay 0
		// until then.
		findLineEnds();

		if (DEBUG) {
			System.out.println("x_start_: " + x_start_);
			System.out.println("y_start_: " + y_start_);
			System.out.println("x_end_: " + x_end_);
			System.out.println("y_end_: " + y_end_);
		}

		// These are the lengths of the edge's legs. They are absolute values, so the sign of the
		// angle comes only from the lean tests below.
		int ver =Math.abs(y_end_- y_start_);
		int hor = Math.abs(x_end_ - x_start_);
		double frac = 0;

		if (DEBUG) {
			System.out.println("hor: " + hor);
			System.out.println("ver: " + ver);
		}
		// Stays 0 in two cases: when the orientation is none of the four, or when the two ends
		// share an x or a y. Every branch below needs both coordinates to differ strictly.
		double angle=0;

//		**************************************************************
//		****************top or bottom***********************
//		**************************************************************
		if (ComboAction.getChosenOrientation()==1||ComboAction.getChosenOrientation()==3) {
			/** ************************** */
			/** angle positive **/
			/** ************************** */
			if ((x_start_ < x_end_ && y_start_ > y_end_) || (x_start_ > x_end_ && y_start_ < y_end_)) {
				if (hor !=0) {
					//the calculation: tan(alpha) = opposite/adjacent
					frac = ver * Math.pow(hor,-1);
					// For top or bottom edges the angle is measured against the horizontal, with
					// tan = ver / hor. Example: start (100, 200), end (300, 150) leans up to the
					// right. That gives ver 50, hor 200, frac 0.25, and an angle of atan(0.25) ≈
					// 0.245.
					angle = Math.atan(frac);
				}else {
					angle = 0;
				}
			}
			/** ************************** */
			/** angle negative **/
			/** ************************** */
			if ((x_start_ > x_end_ && y_start_ > y_end_) || (x_start_ < x_end_ && y_start_ < y_end_)) {
				if (hor !=0) {
					//the calculation: tan(alpha) = opposite/adjacent
					frac = ver * Math.pow(hor,-1);
					// Same slope with the sign flipped, for an edge that falls toward the right.
					// For example, start (100, 150), end (300, 200) gives about -0.245.
					angle = -Math.atan(frac);
				}else {
					angle = 0;
				}
			}
		}
//			/*****************************************************************
//			 **********************  Left or Right  **************************
//			 *****************************************************************/
			if (ComboAction.getChosenOrientation()==0||ComboAction.getChosenOrientation()==2) {
				/** ************************** */
				/** angle positive **/
				/** ************************** */
				if ((x_start_ < x_end_ && y_start_ < y_end_) || (x_start_ > x_end_ && y_start_ > y_end_)) {
					if (hor !=0) {
						//the calculation: tan(alpha) = opposite/adjacent
						frac = hor * Math.pow(ver,-1);
						// For left or right edges the angle is measured against the vertical, so
						// the ratio is inverted to hor / ver. Here the positive case is an edge
						// whose x and y grow together. Example: start (100, 100), end (120, 300)
						// gives frac 20 / 200 = 0.1 and an angle of about 0.0997.
						angle = Math.atan(frac);
					}else {
						angle = 0;
					}
				}
				/** ************************** */
				/** angle negative **/
				/** ************************** */
				if ((x_start_ > x_end_ && y_start_ < y_end_) || (x_start_ < x_end_ && y_start_ > y_end_)) {
					if (hor != 0) {
						//the calculation: tan(alpha) = opposite/adjacent
						frac = hor * Math.pow(ver,-1);
						// Negative when x shrinks as y grows. For example, start (120, 100), end
						// (100, 300) gives about -0.0997.
						angle = -Math.atan(frac);
					} else {
						angle = 0;
					}
				}
			}

		if (DEBUG) {
			System.out.println("frac: " + frac);
			System.out.println("angle in CA: " + angle);
		}
		return angle;
	}

	/**
	 * This method searches the x-coordinates of the line ends and assigns them
	 * in order to compute the rotation angle
	 */
	private void findLineEnds() {

		int first_left_x_coord = 0;
		int first_right_x_coord = 0;
		int second_left_x_coord = 0;
		int second_right_x_coord = 0;

		int x_left_top= 0;
		int x_left_bottom = 0;
		int x_right_top = 0;
		int x_right_bottom = 0;
		int y_left_top = 0;
		int y_left_bottom = 0;
		int y_right_top = 0;
		int y_right_bottom = 0;

		// The entry picked by findImageMin is overwritten with the one picked by findImageMax.
		// This makes the second findImageMin call settle on another point, and the two picks form
		// the left pair.
		int first_left_x_index = MinMaxSearch.findImageMin(x_array_);
		first_left_x_coord = x_array_[first_left_x_index];
		x_array_[first_left_x_index] = x_array_[MinMaxSearch.findImageMax(x_array_)];
		if (DEBUG) {
			System.out.println("first_left_x_index: " + first_left_x_index);
			System.out.println("first_left_x_coord: " + first_left_x_coord);
			System.out.println("x_array_[0]: " + x_array_[0]);
			System.out.println("x_array_[1]: " + x_array_[1]);
			System.out.println("x_array_[2]: " + x_array_[2]);
			System.out.println("x_array_[3]: " + x_array_[3]);
		}
		int second_left_x_index = MinMaxSearch.findImageMin(x_array_);
		second_left_x_coord = x_array_[second_left_x_index];

//		based on the first two left coordinates search for the top-left
		if (y_array_[first_left_x_index] > y_array_[second_left_x_index]) {
			// Reached when the first pick has the larger y, so it lies lower in the image, whose y
			// grows downward. On equal y the else branch makes the first pick the top. Example: x
			// [10, 500, 15, 510] and y [20, 25, 400, 405] pick indexes 0 and 2. That gives
			// top-left (10, 20) and bottom-left (15, 400).
			x_left_top = second_left_x_coord;
			y_left_top = y_array_[second_left_x_index];
			x_left_bottom = first_left_x_coord;
			y_left_bottom = y_array_[first_left_x_index];
		} else {
			x_left_top = first_left_x_coord;
			y_left_top = y_array_[first_left_x_index];
			x_left_bottom = second_left_x_coord;
			y_left_bottom = y_array_[second_left_x_index];
		}

//		reset x_array_
		x_array_[0] = (int) (TMAMouseListener.getFirstXCoord() / scale_factor_);
		// x_array_ still holds the overwritten entry from the left search, so it is reloaded from
		// the clicks before the right search. y_array_ is never changed.
		x_array_[1] = (int) (TMAMouseListener.getSecondXCoord() / scale_factor_);
		x_array_[2] = (int) (TMAMouseListener.getThirdXCoord() / scale_factor_);
		x_array_[3] = (int) (TMAMouseListener.getFourthXCoord() / scale_factor_);

		if (DEBUG) {
			System.out.println("second_left_x_index: " + second_left_x_index);
			System.out.println("second_left_x_coord: " + second_left_x_coord);
			System.out.println("x_array_[0]: " + x_array_[0]);
			System.out.println("x_array_[1]: " + x_array_[1]);
			System.out.println("x_array_[2]: " + x_array_[2]);
			System.out.println("x_array_[3]: " + x_array_[3]);
		}

		// Mirrors the left search, so the two largest x form the right pair. In the example above
		// it picks indexes 3 and 1, so top-right is (500, 25) and bottom-right is (510, 405). The
		// overwrite below is not reloaded, so x_array_ keeps it after the method returns.
		int first_right_x_index = MinMaxSearch.findImageMax(x_array_);
		first_right_x_coord = x_array_[first_right_x_index];
		x_array_[first_right_x_index] = x_array_[MinMaxSearch.findImageMin(x_array_)];
		if (DEBUG) {
			System.out.println("first_right_x_index: " + first_right_x_index);
			System.out.println("first_right_x_coord: " + first_right_x_coord);
			System.out.println("x_array_[0]: " + x_array_[0]);
			System.out.println("x_array_[1]: " + x_array_[1]);
			System.out.println("x_array_[2]: " + x_array_[2]);
			System.out.println("x_array_[3]: " + x_array_[3]);
		}
		int second_right_x_index = MinMaxSearch.findImageMax(x_array_);
		second_right_x_coord = x_array_[second_right_x_index];

//		based on the first two right coordinates search for the top-right
		if (y_array_[first_right_x_index] > y_array_[second_right_x_index]) {
			x_right_top = second_right_x_coord;
			y_right_top = y_array_[second_right_x_index];
			x_right_bottom = first_right_x_coord;
			y_right_bottom = y_array_[first_right_x_index];
		} else {
			x_right_top = first_right_x_coord;
			y_right_top = y_array_[first_right_x_index];
			x_right_bottom = second_right_x_coord;
			y_right_bottom = y_array_[second_right_x_index];
		}
		if (DEBUG) {
			System.out.println("second_right_x_index: " + second_right_x_index);
			System.out.println("second_right_x_coord: " + second_right_x_coord);
			System.out.println("x_left_top: " + x_left_top + " y_left_top: " + y_left_top);
			System.out.println("x_left_bottom: " + x_left_bottom + " y_left_bottom: " + y_left_bottom);
			System.out.println("x_right_top: " + x_right_top + " y_right_top: " + y_right_top);
			System.out.println("x_right_bottom: " + x_right_bottom + " y_right_bottom: " + y_right_bottom);
		}
		// Each case takes the two corners that bound the chosen edge. Any value outside 0 to 3,
		// such as the initial -1, matches no case and leaves the ends as they were.
		switch (ComboAction.getChosenOrientation()) {
		case ComboAction.LEFT:
			x_start_ = x_left_top;
			x_end_ = x_left_bottom;
			y_start_ = y_left_top;
			y_end_ = y_left_bottom;
			break;
		case ComboAction.TOP:
			x_start_ = x_left_top;
			x_end_ = x_right_top;
			y_start_ = y_left_top;
			y_end_ = y_right_top;
			break;
		case ComboAction.RIGHT:
			x_start_ = x_right_top;
			x_end_ = x_right_bottom;
			y_start_ = y_right_top;
			y_end_ = y_right_bottom;
			break;
		case ComboAction.BOTTOM:
			x_start_ = x_left_bottom;
			x_end_ = x_right_bottom;
			y_start_ = y_left_bottom;
			y_end_ = y_right_bottom;
			break;
		}
	}
}
