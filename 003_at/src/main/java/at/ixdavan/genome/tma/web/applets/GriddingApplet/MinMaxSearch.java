package at.ixdavan.genome.tma.web.applets.GriddingApplet;

/**
 * MinMaxSearch Class.
 * <p>
 * Finds the position of the smallest and the largest value of an int array
 * (row and column sums of an image, x coordinates of the corners).
 * On equal values the first position is returned.
 * </p>
 */
public class MinMaxSearch {

	/**
	 * Returns the index of the smallest value of the array.
	 *
	 * @param array The array to search
	 * @return the index of its minimum
	 */
	public static int findImageMin(int[] array) {
		// The search starts at index 0, so an empty array returns 0, which is not a valid index.
		// The strict comparison keeps the first position on ties.
		int min_index = 0;
		for (int count = 1; count < array.length; count++) {
			if (array[count] < array[min_index]) {
				min_index = count;
			}
		}
		return min_index;
	}

	/**
	 * Returns the index of the largest value of the array.
	 *
	 * @param array The array to search
	 * @return the index of its maximum
	 */
	public static int findImageMax(int[] array) {
		int max_index = 0;
		for (int count = 1; count < array.length; count++) {
			// The strict comparison keeps the first of equal maxima.
			if (array[count] > array[max_index]) {
				max_index = count;
			}
		}
		return max_index;
	}
}
