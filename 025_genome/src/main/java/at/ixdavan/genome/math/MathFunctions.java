package at.ixdavan.genome.math;

import java.util.Arrays;
import java.util.Vector;

/**
 * This class provides a collection of small helping functions for different
 * functions and calculations. It is a development collection for matlab-like
 * code.
 */
public class MathFunctions {
	
	
	/******************************************************************
	 *
	 * Basic Operators & Comparison Operations 
	 *
	 * ****************************************************************/
	
	/**
	 * This function calculates the absolute value for a float array
	 * 
	 * @param x_in float array to which the absolute values should be taken
	 * @return float[] containing the absolute values of the given array
	 */
	public static float[] absoluteArray(float[] x_in) {
		// Returns a new array of the same length; NaN stays NaN and -0.0f becomes 0.0f.
		int len = x_in.length;
		float[] x_out = new float[len];
	
		for(int i = 0; i < len; i++) {
			x_out[i] = Math.abs(x_in[i]);
		}
	
		return x_out;
	}

	
	/**
	 * This function adds the values of 2 arrays to each other and returns the result as a new array.
	 * @param x1 - array addend 1
	 * @param x2 - array addend 2
	 * @return double[] - result of the addition, null if the lengths differ
	 */
	public static double[] addArrays(double[] x1, double[] x2) {
		// The output is allocated from x1's length before the check, so a length mismatch still
		// costs one allocation and then yields null, not an exception.
		int len = x1.length;
		double y[] = new double[len];

		if (x1.length == x2.length) {
			for(int i = 0; i < len; i++) {
				y[i] = x1[i] + x2[i]; 
			}
			return y;
		}
		else
		{
			return null;
		}
	}

	/**
	 * This function adds the values of 2 arrays to each other and returns the result as a new array.
	 * @param x1 - array addend 1
	 * @param x2 - array addend 2
	 * @return float[] - result of the addition, null if the lengths differ
	 */
	public static float[] addArrays(float[] x1, float[] x2) {
		// Same contract as the double version: equal lengths give a new array, different lengths
		// return null, and callers must check for it.
		int len = x1.length;
		float y[] = new float[len];

		if (x1.length == x2.length) {
			for(int i = 0; i < len; i++) {
				y[i] = x1[i] + x2[i]; 
			}
			return y;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * This function adds a constant factor to all array values of the float array
	 * @param x1 - array values
	 * @param x2 - constant factor
	 * @return float[] result after adding the constant factor to the array
	 */
	public static float[] addToArray(float[] x1, float x2) {
		int len = x1.length;
		float y[] = new float[len];

		for(int i = 0; i < len; i++) {
			y[i] = x1[i] + x2; 
		}
		return y;
	}
	
	/**
	 * This function makes the decision if the number should be rounded up. The
	 * decision depends on the given threshold for the fractional part.
	 * 
	 * @param x float to be ceiled
	 * @param thres cut off point
	 * @return int
	 */
	public static int advancedCeil(float x, float thres) {
		// Java's % keeps the sign of the dividend, so for x = -2.3f the rest is -0.3f and never
		// reaches a positive threshold; x = 2.7f with thres 0.5f gives rest 0.7f and 3.
		float rest = x % 1;
	
		if (rest >= thres) {
			x -= rest;
			x++;
		}
		else {
			x -= rest;
		}
	
		// The float is already whole here, so the cast only drops the type; values beyond the int
		// range clamp to Integer.MAX_VALUE or MIN_VALUE.
		return (int) x;
	}
	
	/**
	 * This function sorts a float array in ascending order, in place, using
	 * the BubbleSort algorithm.
	 * 
	 * @param in float array
	 * @return float[] float array in ascending order
	 */
	public static float[] bubbleSort(float[] in) {
		// Sorts the caller's array in place and returns the same reference, so no copy is made;
		// cost is O(n^2) comparisons.
		int x_len = 0;
		float trans = 0;
	
		x_len = in.length;
	
		for(int i = 0; i < (x_len-1); i++) {
			for(int j = (x_len-1); j > i; j--) {
				// The comparison is false for NaN, so NaN entries are never moved and can leave
				// the result unordered around them.
				if (in[j] < in[j-1]) {
					trans = in[j];
					in[j] = in[j-1];
					in[j-1] = trans;
				}
			}
		}
			
		return in;
	}
	
	/**
	 * This function counts the number of reliable datapoints (not Float.NaN) in a given float array
	 * 
	 * @param x - float array with possible Float.NaN positions
	 * @return int counter for the reliable values
	 */
	public static int countReliableValues(float[] x) {
		// An empty array gives 0.
		int x_len = 0;
		int cnt_rel = 0;
	
		x_len = x.length;
	
		for(int i = 0; i < x_len; i++) {
			if (!Float.isNaN(x[i])) {
				cnt_rel++;
			}
		}
	
		return cnt_rel;
	}
	
	/**
	 * This function creates a float array with linear spaced values from x1 to
	 * x2 in a number of points.
	 * 
	 * @param x1 first value of the float array
	 * @param x2 last value of the float array
	 * @param points number of points in the float array
	 * @return float[] with the linear spaced values
	 */
	public static float[] createLinSpacedArray(float x1, float x2, int points) {
		float[] interval = new float[points];
		float dist = 0;
		// For points = 1 this divides by zero, giving Infinity or NaN, though only interval[0] is
		// written; points = 0 fails on interval[0]. Example: x1 = 0, x2 = 1, points = 5 gives dist
		// 0.25.
		dist = (x2 - x1) / (float) (points - 1);
	
		interval[0] = x1;
	
		for(int i = 1; i < points; i++) {
			// Each value adds dist to the previous one, so rounding error accumulates and the last
			// element may differ slightly from x2.
			interval[i] = interval[i - 1] + dist;
		}
	
		return interval;
	}
	
	/**
	 * This function creates a vector with a float array with linear spaced
	 * values from x1 to x2 in a number of points.
	 * 
	 * @param x1 first value of the float array
	 * @param x2 last value of the float array
	 * @param points number of points in the float array
	 * @return Vector containing a float[] with the linear spaced values
	 */
	public static Vector createLinSpacedVector(float x1, float x2, int points) {
		// The Vector holds exactly one element, the float array, which is the layout
		// fastLinSpaceSum and find(Vector, ...) read back with get(0).
		Vector y = new Vector();
		float[] interval = new float[points];
		float dist = 0;
		// Same spacing rule as createLinSpacedArray, including the division by zero when points is
		// 1.
		dist = (x2 - x1) / (float) (points - 1);
	
		interval[0] = x1;
	
		for(int i = 1; i < points; i++) {
			interval[i] = interval[i - 1] + dist;
		}
	
		y.add(interval);
	
		return y;
	}
	
	/**
	 * This function divides a float array by a constant value. If the
	 * constant value is zero or negative, the array is divided by 0.0001
	 * instead. According to the fact, that the variable y is
	 * used to save the result of the operation, the array x1 doesn't get
	 * changed and the function is save to be used for constants.
	 * 
	 * @param x1 float array dividend
	 * @param x2 constant value divisor
	 * @return float[] x1 divided by constant value
	 */
	public static float[] divideArrayByConst(float[] x1, float x2) {
		// Any divisor that is zero or negative is replaced by 0.0001f, so a negative x2 does not
		// flip signs; x1 = {1}, x2 = -2 gives 10000, not -0.5.
		int len = x1.length;
		float y[] = new float[len];

			for(int i = 0; i < len; i++) {
				// A NaN divisor fails this test and also takes the 0.0001f branch.
				if (x2 > 0) {
					y[i] = x1[i] / x2;
				}
				else {
					y[i] = x1[i] / 0.0001f; 
				}

			}
			return y;
	}

	/**
	 * This function calculates the exp2 for a double array
	 * 
	 * @param x_in double array to which the exp2 should be taken
	 * @return double[] containing the exp2 of the given array
	 */
	public static double[] exp2(double[] x_in) {
		int len = x_in.length;
		double[] y = new double[len];

		for(int i = 0; i < len; i++) {
			y[i] = Math.pow(2,x_in[i]);
		}

	return y;
	}

	/**
	 * This function calculates the exp2 for a float array
	 * 
	 * @param x_in float array to which the exp2 should be taken
	 * @return float[] containing the exp2 of the given array
	 */
	public static float[] exp2(float[] x_in) {
		int len = x_in.length;
		float[] y = new float[len];
		
		for(int i = 0; i < len; i++) {
			y[i] = (float) Math.pow(2, (double) x_in[i]);
		}
		
		return y;
	}
	
	/**
	 * This function sums up quickly a float vector. The vector contains on the
	 * first element a float array with all the linear spaced values. The sum
	 * is calculated from the first and the last element only.
	 * 
	 * @param x vector, in the first element contains the float array
	 * @return float sum of all elements
	 */
	public static float fastLinSpaceSum(Vector x) {
		int x_len = 0;
		// This empty array is replaced at once by the Vector's first element.
		float[] in = new float[x_len];
		float x_sum = 0;

		in = (float[]) x.get(0);
		x_len = in.length;

		// Arithmetic series sum, valid only for evenly spaced values: {1, 2, 3, 4} gives (1 + 4) *
		// 2 = 10. An empty array throws on in[x_len - 1].
		x_sum = (in[0] + in[x_len - 1]) * (x_len / 2.0f);

		return x_sum;
	}
	
	/**
	 * This function searches a float array for a given float value. It returns
	 * an int with the position where the value was found. This first position
	 * where it is found or a particular option can be chosen. If the searched
	 * value was not found, the returned int value is 0.
	 * 
	 * @param x float array to be searched upon
	 * @param a float value to be searched for
	 * @param option possible options (0 = first occurrence)
	 * @return int position in the float array
	 */
	public static int find(float[] x, float a, int option) {
		// A return of 0 is ambiguous: it means either a match at index 0 or no match at all.
		int x_len = 0;
		int i_found = 0;

		x_len = x.length;

		// Only option 0 is searched; every other option returns 0 without looking.
		switch (option) {
			case 0: { // first occurrence
				for(int i = 0; i < x_len; i++) {
					// Exact float equality, so a NaN target never matches and near-equal values
					// from arithmetic may be missed.
					if (x[i] == a) {
						i_found = i;
						break;
					}
				}

				break;
			}

			default: {
				break;
			}
		}

		return i_found;
	}
	
	/**
	 * This function searches the first element of a vector to find a given
	 * float value. It returns an int with the position where the value was
	 * found. This first position where it is found or a particular option can
	 * be chosen. If the searched value was not found, the returned int value
	 * is 0.
	 * 
	 * @param x vector, in the first element contains the float array
	 * @param a float value to be searched for
	 * @param option possible options (0 = first occurrence)
	 * @return int position in the float array
	 */
	public static int find(Vector x, float a, int option) {
		// Same rules as find(float[], ...), applied to the array stored as the Vector's first
		// element.
		int x_len = 0;
		int i_found = 0;
		float[] in = new float[x_len];

		in = (float[]) x.get(0);
		x_len = in.length;

		switch (option) {
			case 0: { // first occurrence
				for(int i = 0; i < x_len; i++) {
					if (in[i] == a) {
						i_found = i;
						break;
					}
				}

				break;
			}

			default: {
				break;
			}
		}

		return i_found;
	}
	
	/**
	 * This function returns the first element of an array which is not Float.NaN
	 * 
	 * @param x float array in which to search
	 * @return float first found value which is not Float.NaN
	 */
	public static float firstReliableValue(float[] x) {
		// If every entry is NaN, the last element, NaN, is returned; an empty array returns 0.
		int x_len = 0;
		float rel_val = 0;
		int cnt_nan = 0;
	
		x_len = x.length;

		for(int i = 0; i < x_len; i++) {
			rel_val = x[i];

			if (!Float.isNaN(rel_val)) {
				break;
			}
		}

		return rel_val;
	}
	
	/**
	 * This function multiplies the values of 2 arrays to each other and returns the result as a new array.
	 * @param x1 - array factor 1
	 * @param x2 - array factor 2
	 * @return double[] - result of the multiplication, null if the lengths differ
	 */
	public static double[] innerProduct(double[] x1, double[] x2) {
		int len = x1.length;
		double y[] = new double[len];

		// Despite the name, this is an element-wise product, not a scalar dot product.
		if (x1.length == x2.length) {
			for(int i = 0; i < len; i++) {
				y[i] = x1[i] * x2[i];
			}
			return y;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * This function multiplies the values of 2 arrays to each other and returns the result as a new array.
	 * @param x1 - array factor 1
	 * @param x2 - array factor 2
	 * @return float[] - result of the multiplication, null if the lengths differ
	 */
	public static float[] innerProduct(float[] x1, float[] x2) {
		int len = x1.length;
		float y[] = new float[len];

		// Element-wise product as in the double version; different lengths give null.
		if (x1.length == x2.length) {
			for(int i = 0; i < len; i++) {
				y[i] = x1[i] * x2[i];
			}

			return y;
		}
		else {
			return null;
		}
	}
	
	/**
	 * This function takes 2 float arrays and joins them together on a new one.
	 * @param x1 - first array values
	 * @param x2 - second array values
	 * @return float[]  containing both joined arrays
	 */
	public static float[] join2Arrays(float[] x1, float[] x2) {
		// The result has x1's values at 0..x1.length-1, followed by x2's values from offset
		// x1.length.
		int len = x1.length+x2.length;
		int offset = x1.length;
		float[] y = new float[len];
		
		for(int i = 0; i < x1.length; i++) {
			y[i] = x1[i];
		}
		
		for(int i = 0; i < x2.length; i++) {
			y[i + offset] = x2[i];
		}
		
		return y;
	}
	
	/**
	 * This function calculates the natural logarithm for a float array
	 * 
	 * @param x_in float array to which the natural logarithm should be taken
	 * @return float[] containing the natural logarithm of the given array
	 */
	public static float[] ln(float[] x_in) {
		int len = x_in.length;
		float[] y = new float[len];
		
		for(int i = 0; i < len; i++) {
			// Zero gives -Infinity, and negative or NaN input gives NaN.
			y[i] = (float) Math.log((double) x_in[i]);
		}
	
	return y;
	}

	/**
	 * This function calculates the logarithmus to the base 2 = logb 
	 * Based on the formula: logb(x) = log(x)/log(b)
	 * 
	 * @param x_in value to which the logarithmus should be taken
	 * @return double result of the log2 calculation
	 */
	public static double log2(double x_in) {
		double y = 0;
		// This constant is ln(2) rounded to float and widened, so results differ slightly from an
		// exact log2; log2(8) is close to 3 but not exactly 3.
		final double ln2 = 0.6931471824645996; // ln(2) in float precision
		
		y = Math.log(x_in) / ln2;
		
	return y;
	}

	/**
	 * This function calculates the logarithmus to the base 2 = logb 
	 * Based on the formula: logb(x) = log(x)/log(b)
	 * 
	 * @param x_in value to which the logarithmus should be taken
	 * @return float result of the log2 calculation
	 */
	public static float log2(float x_in) {
		float y = 0;
		final double ln2 = 0.6931471824645996; // ln(2) in float precision
		
		// Math.log widens the float to double; the quotient is narrowed back to float at the end.
		y = (float) (Math.log(x_in) / ln2);
		
	return y;
	}

	/**
	 * This function calculates the log2 for a double array
	 * 
	 * @param x_in double array to which the log2 should be taken
	 * @return double[] containing the log2 of the given array
	 */
	public static double[] log2(double[] x_in) {
		int len = x_in.length;
		double[] y = new double[len];
		final double ln2 = 0.6931471824645996; // ln(2) in float precision
	
		for(int i = 0; i < len; i++) {
			// Uses the same float-rounded ln(2) as the scalar versions, so all four overloads
			// agree.
			y[i] = Math.log(x_in[i]) / ln2;
		}
	
	return y;
	}
	
	/**
	 * This function calculates the log2 for a float array
	 * 
	 * @param x_in float array to which the log2 should be taken
	 * @return float[] containing the log2 of the given array
	 */
	public static float[] log2(float[] x_in) {
		int len = x_in.length;
		float[] y = new float[len];
		final double ln2 = 0.6931471824645996; // ln(2) in float precision
	
		for(int i = 0; i < len; i++) {
			y[i] = (float) (Math.log(x_in[i]) / ln2);
		}
	
	return y;
	}
	
	
	/**
	 * Small demonstration of the array and statistical functions.
	 */
	public static void main(String[] args) {
		new MathFunctions();
		float[] data = new float[5];
		float[] other = new float[5];
		
		for(int i=0; i<5; i++){
			data[i] = i+1;
			other[i] = i+1;
		}
		// NaN entries at both ends show how min, max and sum skip or propagate NaN.
		data[0] = Float.NaN;
		data[4] = Float.NaN;
		float min = min(data);
		float max = max(data);
		float sum = sum(data);
		
		data = powerArray(data, 2);
		
		System.out.println("max = "+max);
		System.out.println("min = "+min);
		System.out.println("sum = "+sum);
		for(int i=0; i<5; i++){
			System.out.println("power["+i+"] = "+data[i]);
		}
		
		data = sqrtArray(data);
		
		for(int i=0; i<5; i++){
			System.out.println("power["+i+"] = "+data[i]);
		}
		
		// Here data and other both have length 5, so the product is never null.
		data = innerProduct(data, other);
		
		for(int i=0; i<5; i++){
			System.out.println("innerproduct["+i+"] = "+data[i]);
		}
		
		for(int i=0; i<5; i++){
			data[i] = i+1;
			other[i] = i+1;
		}
		other[0] = Float.NaN;
		other[4] = Float.NaN;
		float mean = mean(other);
		float median = median(other);
		
		System.out.println("mean = "+mean);
		System.out.println("median = "+median);
		
	
		float[] values = new float[10];
		
		for(int i=0; i<10; i++){
			values[i] = i+1;
		}
		// With three NaN entries, 7 valid values remain, so median takes the middle of the sorted
		// non-NaN values.
		values[3] = Float.NaN;
		values[5] = Float.NaN;
		values[4] = Float.NaN;
		
		median = median(values);
		
		System.out.println("median var3 = "+median);
	
		
	}
	
	/*********************************************************************
	 * 
	 * Statistical Functions 
	 * 
	 *********************************************************************
	 */

	/**
	 * This function calculates the maximum value of a data array
	 * @param in - int data array
	 * @return max
	 */
	public static int max(int[] in){
		int x_len=0;
		int x_max=0;
		x_len = in.length;
		// An empty array returns Integer.MIN_VALUE, not an error.
		x_max = Integer.MIN_VALUE;
	
		for(int i=0; i<x_len; i++){
			if(in[i] > x_max){
				x_max=in[i];
			}
		}
		return x_max;
	}

	/**
	 * This function calculates the maximum value of a data array
	 * @param in - double data array
	 * @return max
	 */
	public static double max(double[] in){
		int x_len=0;
		double x_max=0;
		x_len = in.length;
		// The starting value is the most negative double, so an empty or all-NaN array returns
		// -Double.MAX_VALUE; NaN never compares greater and is skipped.
		x_max = -Double.MAX_VALUE;
	
		for(int i=0; i<x_len; i++){
			if(in[i] > x_max){
				x_max=in[i];
			}
		}
		return x_max;
	}
	
	/**
	 * This function calculates the maximum value of a data array
	 * @param in - float data array
	 * @return max
	 */
	public static float max(float[] in){
		int x_len=0;
		float x_max=0;
		x_len = in.length;
		// Same sentinel rule in float: empty or all-NaN input gives -Float.MAX_VALUE.
		x_max = -Float.MAX_VALUE;
	
		for(int i=0; i<x_len; i++){
			if(in[i] > x_max){
				x_max=in[i];
			}
		}
		return x_max;
	}	
	
	/**
	 * This function calculates the mean from an int array
	 * @param x - int array
	 * @return mean value
	 */
	public static int mean(int[] x){
		int x_len = 0;
		int x_mean =0;

		x_len = 0;
		for(int i = 0; i < x.length; i++){
			int val = x[i];
			// An int widened to float is never NaN, so every element is counted.
			if(!Float.isNaN(val)){
				x_len++;
				x_mean+=val;
			}
		}
		if(x_len > 0){
			// Integer division truncates toward zero: {1, 2} gives 1. The running sum can overflow
			// int.
			x_mean = x_mean/x_len;
		}
		else{
			// An empty array gives 0, unlike the float version, which gives NaN.
			x_mean=0;
		}
		return x_mean;
	}

	/**
	 * This function calculates the mean from an float array containing Float.NaN values
	 * @param x - float array
	 * @return mean value
	 */
	public static float mean(float[] x){
		int x_len = 0;
		float x_mean =0;

		x_len = 0;
		for(int i = 0; i < x.length; i++){
			float val = x[i];
			// NaN entries are excluded from both the sum and the count: {NaN, 2, 3, 4, NaN} gives
			// 3.
			if(!Float.isNaN(val)){
				x_len++;
				x_mean+=val;
			}
		}
		if(x_len > 0){
			x_mean = x_mean/x_len;
		}
		else{
			// Empty or all-NaN input returns NaN.
			x_mean=Float.NaN;
		}
		return x_mean;
	}

	
	/**
	 * This function calculates the median from a float array. It is able
	 * to handle array said that contain Float.NaN values (anyhow,
	 * you should avoid doing this). A sorted copy of the array is used, then,
	 * if the number of values can be divided
	 * by 2, it takes the mean of the 2 inner values, otherwise it takes 
	 * the inner value 
	 * @param x - float array
	 * @return median of float array
	 */
	public static float median(float[] x){
		int x_len = 0;
		float x_median = 0;
		int cnt_nan = 0;
	
		x_len = x.length;
		float[] dummy_x = new float[x_len];
		// Sorting a clone keeps the caller's array unchanged.
		dummy_x = x.clone();
	
		// Arrays.sort puts NaN after all numbers, so the first x_len - cnt_nan slots hold the real
		// values and the index math below stays valid.
		Arrays.sort(dummy_x);
	
		for(int i = 0; i < x_len; i++) {
			if (Float.isNaN(dummy_x[i])) {
				cnt_nan++;
			}
		}
	
		x_len -= cnt_nan;
		if(x_len>0){
			if ((x_len % 2) == 0) {
				// Even count: the mean of the two middle values, so {1, 2, 3, 4} gives 2.5.
				x_median = (dummy_x[(x_len / 2) - 1] + dummy_x[x_len / 2]) / 2;
			}
			else if ((x_len % 2) != 0) {
				x_median = dummy_x[(x_len / 2)];
			}	
		}
		else{
			x_median=Float.NaN;
		}
		dummy_x = null;
		return x_median;
	}
	
	
	
	/**
	 * This function calculates the minimum value of a data array
	 * @param in - int data array
	 * @return min
	 */
	public static int min(int[] in){
		int x_len=0;
		int x_min=0;
		x_len = in.length;
		// Empty input returns Integer.MAX_VALUE; the isNaN test on an int is always true.
		x_min = Integer.MAX_VALUE;
	
		for(int i=0; i<x_len; i++){
			int val = in[i];
			if(!Float.isNaN(val)){
				if(val<=x_min){
					x_min=val;
				}
			}
		}
		return x_min;
	}

	/**
	 * This function calculates the minimum value of a data array
	 * @param in - double data array
	 * @return min
	 */
	public static double min(double[] in){
		int x_len=0;
		x_len = in.length;
		// Starts at Double.MAX_VALUE, so an empty or all-NaN array returns that value instead of
		// NaN.
		double x_min=Double.MAX_VALUE;
	
		for(int i=0; i<x_len; i++){
			double val = in[i];
			if(!Double.isNaN(val)){
				if(val<=x_min){
					x_min=val;
				}
			}
		}
		return x_min;
	}

	/**
	 * This function calculates the minimum value of a data array
	 * @param in - float data array
	 * @return min
	 */
	public static float min(float[] in){
		int x_len=0;
		x_len = in.length;
		// Same rule in float: empty or all-NaN input returns Float.MAX_VALUE.
		float x_min=Float.MAX_VALUE;
	
		for(int i=0; i<x_len; i++){
			float val = in[i];
			if(!Float.isNaN(val)){
				if(val<=x_min){
					x_min=val;
				}
			}
		}
		return x_min;
	}

	/**
	 * This function multiplies values of an array with a constant factor
	 * and returns the result as a new array.
	 * @param x1 - array factors
	 * @param x2 - constant factor
	 * @return double[] - result of the multiplication
	 */
	public static double[] multArrayWithConst(double[] x1, double x2) {
		int len = x1.length;
		double y[] = new double[len];

			for(int i = 0; i < len; i++) {
				y[i] = x1[i] * x2; 
			}
			return y;
	}
	
	/**
	 * This function multiplies values of an array with a constant factor
	 * and returns the result as a new array.
	 * @param x1 - array factors
	 * @param x2 - constant factor
	 * @return float[] - result of the multiplication
	 */
	public static float[] multArrayWithConst(float[] x1, float x2) {
		int len = x1.length;
		float y[] = new float[len];

			for(int i = 0; i < len; i++) {
				y[i] = x1[i] * x2; 
			}
			return y;
	}	
	
	/**
	 * This function creates a float array filled with 1
	 * @param len - length of the array
	 * @return float array with values 1
	 */
	public static float[] onesArray(int len){
		// New Java float arrays start at 0, so only the 1s need writing.
		float[] ones = new float[len];
	
		for(int i = 0; i < len; i++){
			ones[i] = 1;
		}
		return ones;
	}
	
	/**
	 * This function calculates values of an array to the power of a constant value
	 * and returns the result as a new array.
	 * @param x_in - array factors
	 * @param pow - constant power
	 * @return float[] - result of the powering
	 */
	public static float[] powerArray(float[] x_in, double pow){
			int len = x_in.length;
			float[] x_out = new float[len];
		
			for(int i = 0; i < len; i++) {
				// Uses Math.pow rules: a negative base with a fractional exponent gives NaN.
				x_out[i] = (float) Math.pow((double) x_in[i], pow); 
			}
			return x_out;
	}
	
	/**
	 * This function calculates values of an array to the power of a constant value
	 * and returns the result as a new array.
	 * @param x_in - array factors
	 * @param pow - constant power
	 * @return double[] - result of the powering
	 */
	public static double[] powerArray(double[] x_in, int pow){
			int len = x_in.length;
			double[] x_out = new double[len];
		
			for(int i = 0; i < len; i++) {
				x_out[i] = Math.pow(x_in[i], pow); 
			}
			return x_out;
	}
	
	/**
	 * This function calculates values of an array to the power of a constant value
	 * and returns the result as a new array.
	 * @param x_in - array factors
	 * @param pow - constant power
	 * @return float[] - result of the powering
	 */
	public static float[] powerArray(float[] x_in, int pow){
			int len = x_in.length;
			float[] x_out = new float[len];
		
			for(int i = 0; i < len; i++) {
				x_out[i] = (float) Math.pow((double) x_in[i], pow); 
			}
			return x_out;
	}
	
	/**
	 * This is the method running the recursive QuickSort algorithm
	 * @param elements float array to be sorted
	 * @param low_index start index for sorting
	 * @param high_index end index for sorting
	 */
	private static void quickSort(float[] elements, int low_index, int high_index) {
		// (1) start index from left side
		int low_to_high_index = low_index;

		// (2) start index from right side
		int high_to_low_index = high_index;

		// (3) pivot index
		int pivot_index = (low_to_high_index + high_to_low_index) / 2;

		// (4) fetch the value of the pivot index
		float pivotValue = elements[pivot_index];

		// new swap index points for value which are in the wrong position
		int new_low_index = high_index + 1;
		int new_high_index = low_index - 1;

		// (5) do until the left index pointer crosses the right
		// index point and if then the new swap possitions have been 
		// set correct
		while (new_high_index + 1 < new_low_index) {

			float low_to_high_value = elements[low_to_high_index];
			float high_to_low_value = elements[high_to_low_index];

			// (6.1) left value of left index pointer is smaller than the pivot value
			// search for a swapping partner
			while (low_to_high_index<new_low_index & low_to_high_value<pivotValue) {

				// (6.2) new left high index pointer for swapping struktur for merging the subarrays
				// later
				new_high_index = low_to_high_index;

				// (6.3) step on
				low_to_high_index++;
				low_to_high_value = elements[low_to_high_index];
			}
			

			// (7.1) right value of right index is higher than pivot value
			// search for a swapping partner
			while (new_high_index<=high_to_low_index & high_to_low_value>pivotValue) {

				// (7.2) new right low index pointer for swapping struktur
				// for merging the subarrays later
				new_low_index = high_to_low_index;

				//7.3) step down
				high_to_low_index--;
				high_to_low_value = elements[high_to_low_index];
			}

			// (8) if left index is right index

			if (low_to_high_index == high_to_low_index) {

				new_high_index = low_to_high_index;

			} // (9) if left index is lower than right index all is fine
			else if (low_to_high_index < high_to_low_index & low_to_high_value >= high_to_low_value) {

				// (9.1) do normal swap with parking the value of the left index
				float parking = low_to_high_value;

				elements[low_to_high_index] = high_to_low_value;
				elements[high_to_low_index] = parking;

				// new index pointer for merging the subarrays
				new_low_index = high_to_low_index;
				new_high_index = low_to_high_index;

				// step over
				low_to_high_index++;
				high_to_low_index--;
			}
		}

		// (10) recursive QuickSort between the low index and the new high index
		if (low_index < new_high_index) {

			// sort the lower array parts
			quickSort(elements, low_index, new_high_index);

		}
		// (11) recursive QuickSort between the new low index and the high index
		if (new_low_index < high_index) {

			// sort the higher array parts            
			quickSort(elements, new_low_index, high_index);

		}
	}

	/** 
	 * This is the interface method for the QuickSort algorithm.
	 * It sorts in ascending order.
	 * It can run with initial float arrays with >= 0 values
	 * @param input float array to be sorted
	 */
	public static void quickSortEntire(float[] input) {

		// Empty arrays are skipped, because quickSort would read elements[0].
		if (input.length > 0) {

			// run the recursive quickSort
			quickSort(input, 0, input.length - 1);
		}
	}
	
	
	/**
	 * This function divides each array value by the value of a second array
	 * and returns the result as a new array.
	 * @param x1 - array dividend
	 * @param x2 - array divisor
	 * @return double[] - x1 divided by x2, null if the lengths differ
	 */
	public static double[] ratioOfArrays(double[] x1, double[] x2) {
		int len = x1.length;
		double y[] = new double[len];

		if (x1.length == x2.length) {
			for(int i = 0; i < len; i++) {
				// Element-wise division with no zero check: x/0 gives ±Infinity and 0/0 gives NaN,
				// unlike divideArrayByConst.
				y[i] = x1[i] / x2[i]; 
			}
			return y;
		}
		else
		{
			return null;
		}
	}
	

	/**
	 * This function divides each array value by the value of a second array
	 * and returns the result as a new array.
	 * @param x1 - array dividend
	 * @param x2 - array divisor
	 * @return float[] - x1 divided by x2, null if the lengths differ
	 */
	public static float[] ratioOfArrays(float[] x1, float[] x2) {
		int len = x1.length;
		float y[] = new float[len];

		if (x1.length == x2.length) {
			for(int i = 0; i < len; i++) {
				// Same rule as the double version: a zero divisor gives Infinity or NaN, and
				// different lengths give null.
				y[i] = x1[i] / x2[i];
			}

			return y;
		}
		else {
			return null;
		}
	}
	
	/**
	 * This function calculates the square root for a double array values
	 * @param x_in - array factors
	 * @return double[] - result of the square root calculation
	 */
	public static double[] sqrtArray(double[] x_in){
		int len = x_in.length;
		double[] x_out = new double[len];
	
		for(int i = 0; i < len; i++){
			x_out[i] = Math.sqrt(x_in[i]); 
		}
	return x_out;
	}	

	/**
	 * This function calculates the square root for a float array values
	 * @param x_in - array factors
	 * @return float[] - result of the square root calculation
	 */
	public static float[] sqrtArray(float[] x_in){
		int len = x_in.length;
		float[] x_out = new float[len];
	
		for(int i = 0; i < len; i++){
			// Negative and NaN inputs give NaN.
			x_out[i] = (float) Math.sqrt((double) x_in[i]); 
		}
	return x_out;
	}
	
	/**
	 * This function calculates the standard deviation for an array of values
	 * A variance of zero means that all values are the same.
	 * 
	 * @param x_in float array where the standard deviation shall be calculated
	 * @return float standard deviation value
	 */
	public static float stddeviation(float[] x_in) {
		float stddev=0;
		float var=0;
	
		// Inherits variance's rules: NaN for arrays of length 0 or 1.
		var = variance(x_in);
		stddev = (float) Math.sqrt(var);
		
		return stddev;
	}
	
	/**
	 * This function subtracts the values of a second array from the values
	 * of the first array and returns the result as a new array.
	 * @param x1 - array minuend
	 * @param x2 - array subtrahend
	 * @return float[] - x1 minus x2, null if the lengths differ
	 */
	public static float[] subtractArrays(float[] x1, float[] x2) {
		int len = x1.length;
		float y[] = new float[len];

		if (x1.length == x2.length) {
			for(int i = 0; i < len; i++) {
				y[i] = x1[i] - x2[i]; 
			}
			return y;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * This function subtracts a constant factor from all array values of a float array
	 * @param x1 - array values
	 * @param x2 - constant factor
	 * @return float[] result after subtracting the array with the constant factor 
	 */
	public static float[] subtractFromArray(float[] x1, float x2) {
		int len = x1.length;
		float y[] = new float[len];

			for(int i = 0; i < len; i++) {
				y[i] = x1[i] - x2; 
			}
			return y;
	}
	
	
	/**
	 * This function sums up the x array, ignoring Float.NaN values
	 * 
	 * @param x
	 * @return sum
	 */
	public static int sum(int[] x) {
		int x_sum = 0;
		int x_len = 0;
		x_len = x.length;

		for(int i = 0; i < x_len; i++) {
			int val = x[i];
			// An int widened to float is never NaN, so all values are summed; the sum can overflow
			// int.
			if (!Float.isNaN(val)) {
				x_sum += val;
			}
		}
		return x_sum;
	}
	
	/**
	 * This function sums up the x array, ignoring Float.NaN values
	 * 
	 * @param x
	 * @return sum
	 */
	public static float sum(float[] x) {
		float x_sum = 0;
		int x_len = 0;
		float val = 0;
		x_len = x.length;

		for(int i = 0; i < x_len; i++) {
			val = x[i];
			// An empty or all-NaN array sums to 0, not NaN.
			if (!Float.isNaN(val)) {
				x_sum += val;
			}
		}
	
		return x_sum;
	}
	
	/**
	 * This function computes the variance of a float array 
	 * var = sum((X-mean(x)).^2)/(n-1)
	 * A variance of Float.NaN means that at most one sample is in the array.
	 * A variance of zero means that all values are the same.
	 * 
	 * @param x_in float array where the variance shall be calculated
	 * @return float variance value
	 */
	public static float variance(float[] x_in) {
		float varia = 0;
		float mu = 0; // mean
		int samp_size = 0;
	
		mu = mean(x_in);
	
		// The length test counts NaN slots too: {NaN, 5} passes, has samp_size 1, and then divides
		// 0 by 0, giving NaN.
		if(x_in.length > 1){
			for(int cnt=0; cnt < x_in.length; cnt++) {
				float val = x_in[cnt];
				if(!Float.isNaN(val)){	//If not NaN value
					samp_size++;
					// Sample variance with n - 1: {2, 4, 6} has mean 4 and squares 4 + 0 + 4 = 8,
					// giving 8 / 2 = 4.
					varia += Math.pow(val - mu, 2); 
				}
			}
			varia = varia/((samp_size) - 1);  
			return varia;
		}
		else{
			return Float.NaN;
		}	
	}
	
	/**
	 * This function creates a float array filled with 0
	 * @param len - length of the array
	 * @return float array with values 0
	 */
	public static float[] zerosArray(int len){
		// A new Java float array is already zero-filled; the loop writes the same values again.
		float[] zeros = new float[len];
	
		for(int i = 0; i < len; i++){
			zeros[i] = 0;
		}
		
		return zeros;
	}
	
}
