package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.image.WritableRaster;

/**
 * This class calculates the intensities for rows and columns
 *
 */
public class CalculateIntensities {

	/**
	 * This method calculates the sums of the pixel values row-by-row
	 * @param raster_values_ the raster to read the samples from
	 * @param row_array receives the sum of each row
	 */
	public void calculateRowPixelSum(WritableRaster raster_values_, int[] row_array) {
		// row_array needs at least getHeight() entries. Only band 0 is summed, and each entry ends
		// up holding the full row sum. A raster of zero width leaves the entries untouched.
		for (int height_count = 0; height_count < raster_values_.getHeight(); height_count++){
			int sum=0;
			for (int width_count = 0; width_count < raster_values_.getWidth(); width_count++) {
		        sum += raster_values_.getSample(width_count, height_count, 0);
		        row_array[height_count]= sum;
			}
		}
	}

	/**
	 * This method calculates the sums of the pixel values column-by-column
	 * @param raster_values_ the raster to read the samples from
	 * @param col_array receives the sum of each column
	 */
	public void calculateColumnPixelSum(WritableRaster raster_values_, int[] col_array) {
		// col_array needs at least getWidth() entries, and only band 0 is summed. The int sum can
		// overflow on very large or high-depth images.
		for (int width_count = 0; width_count < raster_values_.getWidth(); width_count++){
			int sum=0;
			for (int height_count = 0; height_count < raster_values_.getHeight(); height_count++) {
		        sum += raster_values_.getSample(width_count, height_count, 0);
		        col_array[width_count]= sum;
			}
		}
	}
}
