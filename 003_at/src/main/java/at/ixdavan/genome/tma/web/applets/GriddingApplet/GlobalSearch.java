package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.Arrays;

/**
 *  This class performs global search on an image.
 *
 */
public class GlobalSearch {
    public final static int NEIGHBOURHOOD = 80;
    public int[] row_array_;
    public int[] col_array_;
    public int[] row_sum_array_;
    public int[] col_sum_array_;
    public static int[] sorted_row_array_ = null;
    public static int[] sorted_col_array_ = null;
    public int rows_ = 0;
    public int cols_ = 0;
    public BufferedImage buff_image_;
    public WritableRaster raster_;
    public MinMaxSearch min_max_;
    private int neighbourhood_;
    private int num_images_;
    private boolean DEBUG = true;

    /**
     *  The constructor of the class
     *
     * @param  buff_image                   The image the global search will be
     *      performed upon
     * @param  num_images                   Number of images (only for two color
     *      images). They show whether the first or the second image has to be
     *      regared for the global search.
     * @exception  IllegalArgumentException  Will be thrown if buff_image is
     *      null.
     */
    public GlobalSearch(BufferedImage buff_image, int num_images) throws IllegalArgumentException {
        // Only num_images values 1 and 2 select a search direction. Any other value makes the fill
        // methods print an error and record index 0.
        this.min_max_ = new MinMaxSearch();
        this.num_images_ = num_images;
        if (buff_image != null) {
            // rows_ and cols_ come from the array dimension and set how many grid lines are
            // searched. The sum arrays are sized from the raster instead.
            this.rows_ = (int) MainClass.getArrayDimension().getHeight();
            this.cols_ = (int) MainClass.getArrayDimension().getWidth();
            if (DEBUG) {
                System.out.println("rows_: " + this.rows_);
                System.out.println("cols_: " + this.cols_);
            }
            this.row_array_ = new int[this.rows_];
            this.col_array_ = new int[this.cols_];
            for (int row_count = 0; row_count < this.row_array_.length; row_count++) {
                this.row_array_[row_count] = 0;
            }
            for (int col_count = 0; col_count < this.col_array_.length; col_count++) {
                this.col_array_[col_count] = 0;
            }
            this.buff_image_ = buff_image;
            this.raster_ = this.buff_image_.getRaster();
            int raster_height = this.raster_.getHeight();
            int raster_width = this.raster_.getWidth();
            if (DEBUG) {
                System.out.println("raster_height in GS: " + raster_height);
                System.out.println("raster_width in GS: " + raster_width);
            }
            this.row_sum_array_ = new int[raster_height];
            this.col_sum_array_ = new int[raster_width];
            for (int row_count = 0; row_count < row_sum_array_.length; row_count++) {
                this.row_sum_array_[row_count] = 0;
            }
            for (int col_count = 0; col_count < col_sum_array_.length; col_count++) {
                this.col_sum_array_[col_count] = 0;
            }
        } else {
            throw new IllegalArgumentException("buff_image in constuctor GlobalSearch is null");
        }


    }

    /**
     *  Calculates the coordinates of the lines of the tma-punches. Both - for
     *  x- and y-axis.
     *
     */
    public void calculateLines() {
        CalculateIntensities calc_int = new CalculateIntensities();
        calc_int.calculateRowPixelSum(this.raster_, this.row_sum_array_);
        calc_int.calculateColumnPixelSum(this.raster_, this.col_sum_array_);

        /* Beginning and end of row_sum_array_ and col_sum_array_*/
        /* have to be set to maximum/zero for one/two image[s]	*/
        if (num_images_ == 1) {
            // In a single image, lines are found as minima. Setting 50 entries at each border to
            // 1000000 keeps the image edges from being picked. The sum arrays must therefore be at
            // least 50 entries long.
            for (int row_count = 0; row_count < 50; row_count++) {
                this.row_sum_array_[row_count] = 1000000;
            }
            for (int row_count = row_sum_array_.length - 50; row_count < row_sum_array_.length; row_count++) {
                this.row_sum_array_[row_count] = 1000000;
            }
            for (int col_count = 0; col_count < 50; col_count++) {
                this.col_sum_array_[col_count] = 1000000;
            }
            for (int col_count = col_sum_array_.length - 50; col_count < col_sum_array_.length; col_count++) {
                this.col_sum_array_[col_count] = 1000000;
            }
        }
        if (num_images_ == 2) {
            // With two images, lines are found as maxima, so the 50 border entries are zeroed
            // instead.
            for (int row_count = 0; row_count < 50; row_count++) {
                this.row_sum_array_[row_count] = 0;
            }
            for (int row_count = row_sum_array_.length - 50; row_count < row_sum_array_.length; row_count++) {
                this.row_sum_array_[row_count] = 0;
            }
            for (int col_count = 0; col_count < 50; col_count++) {
                this.col_sum_array_[col_count] = 0;
            }
            for (int col_count = col_sum_array_.length - 50; col_count < col_sum_array_.length; col_count++) {
                this.col_sum_array_[col_count] = 0;
            }
        }

        // Each call finds one line and blanks its neighbourhood. The calls must run one after
        // another on the same sum array, or the same line would be found again.
        int count;
        for (count = 0; count < this.row_array_.length; count++) {
            this.fillRowArray(count);
        }
        for (count = 0; count < this.col_array_.length; count++) {
            this.fillColArray(count);
        }

        // The lines come out in the order they were found, which is by strength. Sorting puts them
        // in ascending pixel position.
        Arrays.sort(this.row_array_);
        Arrays.sort(this.col_array_);
        // The static fields refer to the same arrays as row_array_ and col_array_, not copies.
        // They stay null until calculateLines has run.
        sorted_row_array_ = this.row_array_;
        sorted_col_array_ = this.col_array_;
        if (DEBUG) {
            for (int row_array_count = 0; row_array_count < sorted_row_array_.length; row_array_count++) {
                System.out.println("sorted_row_array_[" + row_array_count + "]: " + sorted_row_array_[row_array_count]);
            }
            for (int col_array_count = 0; col_array_count < sorted_col_array_.length; col_array_count++) {
                System.out.println("sorted_col_array_[" + col_array_count + "]: " + sorted_col_array_[col_array_count]);
            }
        }
    }

    /**
     *  Fills the row_array_ with the findings. If the num_images is 1 then the
     *  minimum in the row_sum_array_ - max else is found. Then all the
     *  neighbours of this minimum - max are set to the opposite extreme value
     *  of the row_sum_array_, so they are not found again.
     *
     * @param  array_count                 Index of the current row-Array
     */
    public void fillRowArray(int array_count) {
        // The extreme value is the peak for this line. Its index is recorded as the line position.
        int max_index = 0;

        switch (this.num_images_) {
                case 1:
                    max_index = this.min_max_.findImageMin(this.row_sum_array_);
                    break;
                case 2:
                    max_index = this.min_max_.findImageMax(this.row_sum_array_);
                    break;
                default:
                    System.out.println("InternalError");
                    break;
            }
        this.row_array_[array_count] = max_index;
        // The window is [index - 80, index + 80), clipped to the array. For example, index 30 in a
        // 1000-entry array gives [0, 110).
        int right_neighbourhood = max_index + NEIGHBOURHOOD;
        int left_neighbourhood = max_index - NEIGHBOURHOOD;
        int min_index;

        if (right_neighbourhood > this.row_sum_array_.length) {
            right_neighbourhood = this.row_sum_array_.length;
        }
        if (left_neighbourhood < 0) {
            left_neighbourhood = 0;
        }
        // Each entry in the window is overwritten with the current opposite extreme of the array.
        // The next search then skips this line and finds the next one.
        for (int count = left_neighbourhood; count < right_neighbourhood; count++) {
            min_index = 0;
            switch (this.num_images_) {
                    case 1:
                        min_index = this.min_max_.findImageMax(this.row_sum_array_);
                        break;
                    case 2:
                        min_index = this.min_max_.findImageMin(this.row_sum_array_);
                        break;
                    default:
                        System.out.println("Internal Error!");
                        break;
                }
            int max_num = this.row_sum_array_[min_index];
            this.row_sum_array_[count] = max_num;
        }
    }

    /**
     *  Fills the col_array_ with the findings. If the num_images is 1 then the
     *  minimum in the col_sum_array_ - max else is found. Then all the
     *  neighbours of this minimum - max are set to the opposite extreme value
     *  of the col_sum_array_, so they are not found again.
     *
     * @param  array_count                  Index of the current col-Array
     */
    public void fillColArray(int array_count) {
        // This works the same way as fillRowArray, applied to the column sums.
        int max_index = 0;

        switch (this.num_images_) {
                case 1:
                    max_index = this.min_max_.findImageMin(this.col_sum_array_);
                    break;
                case 2:
                    max_index = this.min_max_.findImageMax(this.col_sum_array_);
                    break;
                default:
                    System.out.println("InternalError");
                    break;
            }
        this.col_array_[array_count] = max_index;
        // This is the same clipped window of ±NEIGHBOURHOOD around the found column.
        int right_neighbourhood = max_index + NEIGHBOURHOOD;
        int left_neighbourhood = max_index - NEIGHBOURHOOD;
        int min_index;

        if (right_neighbourhood > this.col_sum_array_.length) {
            right_neighbourhood = this.col_sum_array_.length;
        }
        if (left_neighbourhood < 0) {
            left_neighbourhood = 0;
        }
        for (int count = left_neighbourhood; count < right_neighbourhood; count++) {
            min_index = 0;
            switch (this.num_images_) {
                    case 1:
                        min_index = this.min_max_.findImageMax(this.col_sum_array_);
                        break;
                    case 2:
                        min_index = this.min_max_.findImageMin(this.col_sum_array_);
                        break;
                    default:
                        System.out.println("Internal Error!");
                        break;
                }
            int max_num = this.col_sum_array_[min_index];
            this.col_sum_array_[count] = max_num;
        }
    }

    /**
     *  Returns a sorted row array which contains the row-coordinates of the TMA
     *  lines.
     *
     * @return    the sorted row array
     */
    public static int[] getSortedRowArray() {
        return sorted_row_array_;
    }

    /**
     *  Returns a sorted column array which contains the column-coordinates of
     *  the TMA lines.
     *
     * @return    the sorted col array
     */
    public static int[] getSortedColArray() {
        return sorted_col_array_;
    }

    /**
     *  If an image is reset, then the arrays contatining the coordinates are
     *  set to null too.
     *
     */
    public static void resetArrays() {
        // After a reset, getSortedRowArray and getSortedColArray return null until calculateLines
        // runs again.
        if (sorted_col_array_ != null) {
            sorted_col_array_ = null;
        }
        if (sorted_row_array_ != null) {
            sorted_row_array_ = null;
        }
    }

}
