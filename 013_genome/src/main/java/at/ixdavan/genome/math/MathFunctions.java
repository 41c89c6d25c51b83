package at.ixdavan.genome.math;

import java.util.Arrays;
import java.util.Vector;

/**
 * Static numeric helpers on float and int arrays. Most float helpers skip NaN entries, treating
 * them as missing values.
 */
public class MathFunctions
{

	public MathFunctions()
	{
	
	}
	
	/* ceil with threshold arg0 --> number to be ceiled | arg1 --> threshold */ 
    public static int advancedCeil(float a, float th)
    {
    	// a % 1 keeps the sign of a, so the fraction is negative for negative input. 2.6 with th
    	// 0.5 gives 3, 2.4 gives 2, and -2.6 gives -2 because -0.6 < 0.5.
    	float b = 0;
    	b = a % 1;
    	if(b >= th)
    	{
    		a = a - b;
    		a = a + 1;
    	}
    	else
    	{
    		a = a - b;
    	}
    	
    	return (int) a;
    }
    
    /* creates a linear spaced vector */
    public static Vector createLinSpacedVector(float left, float right, int stepnum)
    {
    	Vector C = new Vector();
    	float[] space = new float[stepnum];

    	// With left 0, right 1 and stepnum 5 the step is 0.25, giving 0, 0.25, 0.5, 0.75, 1.
    	// Values are accumulated, so the last one can drift slightly from right. stepnum 1 returns
    	// just {left}; stepnum 0 throws at space[0].
    	float interval = (right - left) / (stepnum - 1); //calculate the fraction steps
    	space[0] = left;												// minimal value
    	
    	for (int i = 1; i < stepnum; i++)
    	{
    	      space[i] = space[i - 1] + interval;
    	}

    	// The array is wrapped as element 0 of the Vector, the layout fastLinSpaceSum and
    	// find(Vector, ...) read.
    	C.add(space);
    	
    	return C;
    }
    
    /* creates a linear spaced array */
    public static float[] createLinSpacedArray(float left, float right, int stepnum)
    {
    	float[] space = new float[stepnum];

    	float interval = (right - left) / (stepnum - 1); //calculate the fraction steps
    	space[0] = left;												// minimal value
    	
    	for (int i = 1; i < stepnum; i++)
    	{
    	      space[i] = space[i - 1] + interval;
    	}

    	return space;
    }
    
    /* returns the maximal value of a float array */    
    public static float max(float[] arg0)
    {
    	int N = 0;
    	float max = 0;
    	
    	N = arg0.length;
    	// Starting at -MAX_VALUE lets all-negative input work; an empty array returns
    	// -Float.MAX_VALUE. A NaN never compares greater, so NaN entries are ignored.
    	max = -Float.MAX_VALUE;
    	
    	for (int i = 0; i < N; i++)
    	{
    		if(arg0[i] > max)
    		{
    			max = arg0[i];
    		}
    		
    	}
        
      return max;
    }
    
    /* returns the maximal value of a int array */
    public static int max(int[] arg0)
    {
    	int N = 0;
    	int  max = 0;
    	
    	N = arg0.length;
    	// An empty array returns Integer.MIN_VALUE.
    	max = Integer.MIN_VALUE;
    	
    	for (int i = 0; i < N; i++)
    	{
    		if(arg0[i] > max)
    		{
    			max = arg0[i];
    		}
    		
    	}
        
      return max;
    }
    
    
    /* returns the minimal value of a float array*/    
    public static float min(float[] arg0)
	{
    	int N = 0;
    	N = arg0.length;
    	// An empty or all-NaN array returns Float.MAX_VALUE.
    	float min = Float.MAX_VALUE;
    	
    	for (int i = 0; i < N; i++)
    	{
    		float actual_val = arg0[i];
    		if(!Float.isNaN(actual_val))
    		{	
	    		if(actual_val <= min)
	    		{
	    			min = actual_val;
	    		}
    		}
    		
    	}
        
    	return min;	
	}
    
    /* returns the minimal value of a int array*/ 
    public static int min(int[] arg0)
	{
    	int N = 0;
    	N = arg0.length;
    	int min = Integer.MAX_VALUE;
    	
    	for (int i = 0; i < N; i++)
    	{
    		int actual_val = arg0[i];
    		// An int widened to float is never NaN, so every entry takes part.
    		if(!Float.isNaN(actual_val))
    		{	
	    		if(actual_val <= min)
	    		{
	    			min = actual_val;
	    		}
    		}
    		
    	}
        
    	return min;	
	}
    
    /* sum of a float array*/
    public static float sum(float[] arg0)
	{
    	float sum = 0;
    	int N = 0;
    	N = arg0.length;
    	float sum_var = 0;
    	for (int i = 0; i < N; i++)
    	{
    		sum_var = arg0[i];
    		if(!Float.isNaN(sum_var))
    		{
    			sum = sum + sum_var;
    		}
    	}
        
    	return sum;	
	}
    
    /* sum of a int array*/
    public static int sum(int[] arg0)
	{
    	int sum = 0;
    	int N = 0;
    	N = arg0.length;
    	
    	for (int i = 0; i < N; i++)
    	{
    		int sum_var = arg0[i];
    		if(!Float.isNaN(sum_var))
    		{
    			sum = sum + sum_var;
    		}
    	}
        
    	return sum;	
	}
    
    /* fast sum for linearly spaced vector --> input is the Vector in which the 1st elem should be the linear spaced array */
    public static float fastLinSpaceSum(Vector arg0)
    {
    	int N = 0;
		float[] space = new float[N];
		float sum = 0;
		
		space = (float[]) arg0.get(0);
		N = space.length;
		
		// Arithmetic series (first + last) * N / 2, exact only for evenly spaced values. For 0,
		// 0.25, ..., 1 this is (0 + 1) * 5 / 2 = 2.5. An empty array throws.
		sum = (space[0] + space[N-1]) * N / 2;
		
    	return sum;
    }
    
    /* find function (MATLAB) returns index of the first elem of designated value
     * option = 0 --> only first appearance */
    public static int find(Vector arg0, float val_find, int option)
    {
    	int N = 0;
    	// Returns 0 both for a match at index 0 and for no match, and for any option other than 0.
    	// Matching uses exact float equality.
    	int i_found = 0;
    	float[] in = new float[N];
    	
    	in = (float[]) arg0.get(0);
    	N = in.length;
    	
    	switch(option)
    	{
    		case 0:
    			for (int i = 0; i < N; i++)
    	    	{
    				if(in[i] == val_find)
    				{
    					i_found = i;
    					break;
    				}
    	    	}
    			break;
    		default:
    			break;
    	}
    	
    	return i_found;
    	
    }
    
    public static int find(float[] arg0, float val_find, int option)
    {
    	int N = 0;
    	int i_found = 0;
    	
    	N = arg0.length;
    	
    	switch(option)
    	{
    		case 0:
    			for (int i = 0; i < N; i++)
    	    	{
    				if(arg0[i] == val_find)
    				{
    					i_found = i;
    					break;
    				}
    	    	}
    			break;
    		default:
    			break;
    	}
    	
    	return i_found;
    	
    }
    
    
    /* returns the median of input array */
    public static float median(float[] arg0)
    {
    	int N = 0;
    	float median = 0;
    	int cnt_nan = 0;
    	
    	N = arg0.length;
    	float[] dummy = new float[N];
    	// dummy is a copy of arg0, so the sort below leaves the caller's array as it is.
    	System.arraycopy(arg0, 0, dummy, 0, N);
    	// sort array
    	Arrays.sort(dummy);
    	
    	// Arrays.sort puts NaN after all numbers, so removing the NaN count leaves the numbers in
    	// dummy[0..N-1]. {3, NaN, 1, 2} sorts to {1, 2, 3, NaN}, N = 3, median 2. {4, 1, NaN, 2,
    	// 3} gives (2 + 3) / 2 = 2.5.
    	for (int i = 0; i < N; i++)
    	{
    		if(Float.isNaN(dummy[i]))
    		{
    			cnt_nan ++;	
    		}	
    	}
    	N = N - cnt_nan;
    	
    	// An empty or all-NaN array leaves N = 0, and dummy[-1] throws
    	// ArrayIndexOutOfBoundsException.
    	if(N % 2 == 0)
    	{
    		median =  (dummy[(N/2)-1] + dummy[N/2])/2;	
    	}
    	else if(N % 2 != 0)
    	{
    		median =  dummy[(N/2)];		
    	}
    	
    	return median;
    }
    
    
    /* returns the first reliable value of an array */
    public static float firstReliableValue(float[] arg0)
    {
    	int N = 0;
    	float reliable_val = 0;
    	int cnt_nan = 0;
    	
    	N = arg0.length;
    	for (int i = 0; i < N; i++)
    	{
    		reliable_val = arg0[i];
    		if(!Float.isNaN(reliable_val))
    		{	
    			break;
    		}	
    	}
    	// If every entry is NaN the result is NaN; an empty array returns 0.
    	return reliable_val;
    }
    
    
    /* returns the number of reliable (non-NaN) values of an array */
    public static int countReliableValues(float[] arg0)
    {
    	int N = 0;
    	float val = 0;
    	int cnt_rel = 0;
    	
    	N = arg0.length;
    	for (int i = 0; i < N; i++)
    	{
    		val = arg0[i];
    		if(!Float.isNaN(val))
    		{	
    			cnt_rel ++;
    		}	
    	}
    	
    	return cnt_rel;
    }
    
    
    /* returns the mean value of input array */    
    public static float mean(float[] arg0)
    {
    	float mean = 0;
    	int  N = 0;
    	
    	float mean_var;
    	
    	for (int i = 0; i < arg0.length; i++)
    	{
    		mean_var = arg0[i];
    		if(!Float.isNaN(mean_var))
    		{	
    			N++;
    			mean = mean + mean_var;
    		}	
    	}
    
    	// Divides by the count of non-NaN entries: {1, NaN, 3} gives 2. Empty or all-NaN input
    	// gives 0/0 = NaN.
    	mean = mean / N;
    	
    	return mean;
    }
    
    /* returns the mean value of input array */ 
    public static int mean(int[] arg0)
    {
    	int mean = 0;
    	int  N = 0;
    	
    	int mean_var;
    	
    	for (int i = 0; i < arg0.length; i++)
    	{
    		mean_var = arg0[i];
    		if(!Float.isNaN(mean_var))
    		{	
    			N++;
    			mean = mean + mean_var;
    		}	
    	}
    
    	// Integer division truncates, so {1, 2} gives 1. An empty array throws
    	// ArithmeticException.
    	mean = mean / N;
    	
    	return mean;
    }
    
    
    /* calculate the sample variance of the input array, ignoring NaN entries */
    public static float variance(float[] x_in)
    {
    	float varia = 0;
    	float mu = 0;
    	float val = 0;
    	int N = 0;
    	int samp_size = 0;
 
    	mu = mean(x_in);
    	
    	// The length check counts NaN entries, but the divisor does not. {1, 2, 3}: mean 2,
    	// squares 1 + 0 + 1 = 2, divided by 2 gives 1. {5, NaN} gives 0/0 = NaN.
    	if(x_in.length > 1)
    	{
	    	for (int i = 0; i < x_in.length; i++)
	    	{
	    		val = x_in[i];
	    		
	    		if(!Float.isNaN(val))
	    		{
	    			N++; 
	    			varia = (float) (varia + Math.pow((val - mu), 2));
	    		}
	    	}
	    	samp_size = N - 1;
	    	varia = varia / (samp_size); 
    	}
    	else
    	{
    		varia = Float.NaN;
    	}

    	return varia;
    }
    
    
    /* calculate the standard deviation  */
    public static float stddeviation(float x_in[])
    {
    	
    	// A NaN variance stays NaN.
    	float std = (float) Math.sqrt(MathFunctions.variance(x_in));
    	
    	return std;
    }

    
    /* bubble-sort method*/
    public static float[] bubbleSort(float[] in)
	{
    	// Sorts in place and returns the same array.
    	int N = 0;	
    	float trans = 0;
    	N = in.length;
    	
    	for(int i = 0; i < N - 1; i++)
    	{
    		for(int j = N - 1; j > i; j--)
    		{
    			if(in[j] < in[j - 1])
    			{
    				trans = in[j];
    				in[j] = in[j - 1];
    				in[j - 1] = trans;
    			}
    		}
    	}
    	
		return in;
		
	}
    
    /* quicksort algorithm */
    public static void quickSortEntire(float[] input)
    {
	  // do nothing if input has no entries
       if (input.length > 0)
       {
         // Sorts in place; an empty array is left untouched.
         quickSort(input, 0, input.length - 1);
       }
    }
    
    /**
     * Partitions around the middle element. When the loop ends, new_high_index closes the left
     * part and new_low_index opens the right part; only parts with more than one element recurse.
     */
    private static void quickSort(float[] elements, int low_index, int high_index)
    
    {
    	int lowToHighIndex = low_index;
    	int highToLowIndex = high_index;
    	// Calculate the Pivot Point.
    	// elements[pivot_index] is the pivot point, e.g. the Value by which the comparison is performed.
    	int pivot_index = (lowToHighIndex + highToLowIndex) / 2;
    	float pivotValue = elements[pivot_index];
    	int new_low_index = high_index + 1;
    	int new_high_index = low_index - 1;

    	while (new_high_index + 1 < new_low_index)
    	{
    	  // Searching an Element lower or equal pivotValue, beginning by the left
    	  float lowToHighValue = elements[lowToHighIndex];
    	  while (lowToHighIndex < new_low_index & lowToHighValue < pivotValue)
    	  {
    	    new_high_index = lowToHighIndex;
    	    lowToHighIndex++;
    	    lowToHighValue = elements[lowToHighIndex];
    	  }
    	  // Searching an Element greate or equal pivotValue, beginning by the right.
    	  float highToLowValue = elements[highToLowIndex];
    	  while (new_high_index <= highToLowIndex & highToLowValue > pivotValue)
    	  {
    	    new_low_index = highToLowIndex;
    	    highToLowIndex--;
    	    highToLowValue = elements[highToLowIndex];
    	  }
    	  // Pivot Elements found ?
    	  if (lowToHighIndex == highToLowIndex)
    	  {
    	    new_high_index = lowToHighIndex;
    	  }
    	  else if (lowToHighIndex < highToLowIndex)
    	  {
    	    // If the pivot Values and their Matches can be switched
    	    if (lowToHighValue >= highToLowValue)
    	    {
    	      float parking = lowToHighValue;
    	      elements[lowToHighIndex] = highToLowValue;
    	      elements[highToLowIndex] = parking;
    	      new_low_index = highToLowIndex;
    	      new_high_index = lowToHighIndex;
    	      lowToHighIndex++;
    	      highToLowIndex--;
    	    }
    	  }
    	}
    	// If there are more Elements to the left of the Pivot Point, sort those
    	if (low_index < new_high_index)
    	{
    	  quickSort(elements, low_index, new_high_index);
    	}

    	// If there are more Elements to the right of the Pivot Point, sort those
    	if (new_low_index < high_index)
    	{
    	  quickSort(elements, new_low_index, high_index);
    	}
    }
    
    
    /* sums up two arrays --> arrays have to be the same length **/
    public static float[] addArrays(float[] x1, float[] x2)
    {
    	// A null x1 throws here. Mismatched lengths return null rather than throwing; the same
    	// holds for the three methods below.
    	int N = x1.length;
    	float[] y = new float[N];
    	
    	if(x1.length == x2.length)
    	{
    		for(int i=0; i < N; i++)
    		{
    			y[i] = x1[i] + x2[i];
    		}
    	}
    	else
    	{
    		y = null;
    	}
    	
    	return y;
    		
    }
    
    
    /* calculates the difference of two arrays --> arrays have to be the same length **/
    public static float[] subtractArrays(float[] x1, float[] x2)
    {
    	int N = x1.length;
    	float[] y = new float[N];
    	
    	
    	if(x1.length == x2.length)
    	{
	    	for(int i=0; i < N; i++)
	    	{
	    		y[i] = x1[i] - x2[i];
	    	}
    	}
    	else
    	{
    		y = null;
    	}
    	
    	return y;
    		
    }
    
    /* calculates the ratio of two arrays --> arrays have to be the same length **/
    public static float[] ratioOfArrays(float[] x1, float[] x2)
    {
    	int N = x1.length;
    	float[] y = new float[N];
    	
    	
    	if(x1.length == x2.length)
    	{
	    	for(int i=0; i < N; i++)
	    	{
	    		// A zero in x2 gives infinity, or NaN for 0/0, per float rules.
	    		y[i] = x1[i] / x2[i];
	    	}
    	}
    	else
    	{
    		y = null;
    	}
    	
    	return y;
    		
    }
    
    /* inner product of two arrays --> arrays have to be the same length **/
    public static float[] innerProduct(float[] x1, float[] x2)
    {
    	int N = x1.length;
    	float[] y = new float[N];
    	
    	
    	if(x1.length == x2.length)
    	{
	    	for(int i=0; i < N; i++)
	    	{
	    		// Element-wise products, not summed into a scalar.
	    		y[i] = x1[i] * x2[i];
	    	}
    	}
    	else
    	{
    		y = null;
    	}
    	
    	return y;
    		
    }
    
    /* adds a constant to an array */
    public static float[] addToArray(float[] x1, float x2)
    {
    	int N = x1.length;
    	float[] y = new float[N];
    	
    	
    	for(int i=0; i < N; i++)
    	{
    		y[i] = x1[i] + x2;
    	}
    	
    	
    	return y;
    		
    }
    
    /* subtracts a constant from an array */
    public static float[] subtractFromArray(float[] x1, float x2)
    {
    	int N = x1.length;
    	float[] y = new float[N];
    	
    	
    	for(int i=0; i < N; i++)
    	{
    		y[i] = x1[i] - x2;
    	}
    	
    	
    	return y;
    		
    }
    
    /* multiply each entry with a number */
    public static float[] multArrayWithConst(float[] x1, float x2)
    {
    	int N = x1.length;
    	float[] y = new float[N];
    	
    	
    	for(int i=0; i < N; i++)
    	{
    		y[i] = x1[i] * x2;
    	}
    	
    	
    	return y;
    		
    }
    
    /* divide each entry by a number */
    public static float[] divideArrayByConst(float[] x1, float x2)
    {
    	int N = x1.length;
    	float[] y = new float[N];
    	
    	
    	for(int i=0; i < N; i++)
    	{
    		// Any non-positive divisor, negatives included, is replaced by 0.0001, so 3 divided by
    		// 0 or by -2 gives 30000.
    		if(x2 > 0)
    		{
    			y[i] = x1[i] / x2;
    		}
    		else
    		{
    			y[i] = x1[i] / (float) 0.0001;
    		}
    	}
    	
    	
    	return y;
    		
    }
    
    /* returns the logarithm base 2  of an array */
    public static float[] log2(float[] x_in)
    {
    	int N = x_in.length;
    	float[] y = new float[N];
    	
    	for(int i = 0; i < N; i++)
    	{
    		// Divides by ln 2, so 8 gives 3. Zero gives -Infinity and negative input gives NaN.
    		y[i] = (float) (Math.log(x_in[i]) / 0.6931472F);
    	}
    	
    	
    	return y;
    }

    /* returns the logarithm base 2  of an element */
    public static float log2(float x_in)
    {
    	float y = 0;

    	y = (float) (Math.log(x_in) / 0.6931472F);

    	return y;
    }    
    
    /* returns the natural logarithm of an array */
    public static float[] ln(float[] x_in)
    {
    	int N = x_in.length;
    	float[] y = new float[N];
    	
    	for(int i = 0; i < N; i++)
    	{
    		y[i] = (float) Math.log(x_in[i]);
    	}
    	
    	
    	return y;
    }
    
    /* returns the value of 2 at a power specified by the input */
    public static float[] exp2(float x_in[])
    {
    	int N = x_in.length;
    	float[] y = new float[N];
    	
    	for(int i = 0; i < N; i++)
    	{
    		double dummy = x_in[i];
    		y[i] = (float) Math.pow((double) 2, dummy);
    	}
    	
    	
    	return y;
    }
    
    /* returns a float array with an arbitrary number of zeros */
    public static float[] zerosArray(int N)
    {
    	float[] zeros = new float[N];
    	
    	for(int i = 0; i < N; i++)
    	{
    		zeros[i] = 0;
    	}
    	
    	
    	return zeros;
    }
    
    /* returns a float array with an arbitrary number of ones */
    public static float[] onesArray(int N)
    {
    	float[] ones = new float[N];
    	
    	for(int i = 0; i < N; i++)
    	{
    		ones[i] = 1;
    	}
    	
    	return ones;
    }
    
    /* returns the absolute value of input array */
    public static float[] absoluteArray(float[] x_in)
    {
    	int N = x_in.length;
    	float[] x_out = new float[N];
    	
    	for(int i = 0; i < N; i++)
    	{
    		x_out[i] = Math.abs(x_in[i]); 
    	}
    	
    	return x_out;
    }
    
    /* return each array entry with specified power */
    public static float[] powerArray(float[] x_in, int pow)
    {
    	int N = x_in.length;
    	float[] x_out = new float[N];
    	
    	for(int i = 0; i < N; i++)
    	{	
    		x_out[i] = (float) Math.pow(x_in[i], pow);
    	}	
    	
    	return x_out;
    }
    
    /* return each array entry with the square root */
    public static float[] sqrtArray(float[] x_in)
    {
    	int N = x_in.length;
    	float[] x_out = new float[N];
    	
    	for(int i = 0; i < N; i++)
    	{	
    		x_out[i] = (float) Math.sqrt(x_in[i]);
    	}	
    	
    	return x_out;
    }
    
	/**
	 * Demo run. b = {NaN, 2, 3, 4, NaN} prints min 2, max 4, sum 9. The inner product with 1..5 is
	 * {NaN, 4, 9, 16, NaN}. mean and median of a are both 3. d keeps 1, 2, 3, 7, 8, 9, 10, so its
	 * median is 7. median sorts its argument in place.
	 */
	public static void main(String []args)
	{
		
		MathFunctions m = new MathFunctions(); 
		
		int N = 5;
		float[] b = new float[N];
		float[] a = new float[N];
		
		for (int i = 0; i < N; i++) 
		{
			b[i] = i+1;
			a[i] = i+1;
		}
		
		b[0] = Float.NaN;
		b[N-1] = Float.NaN;
		
		float minimum = min(b);
		float maximum = max(b);
		float c = sum(b);
		b = powerArray(b,2);
		
		System.out.println("max = "+maximum);
		System.out.println("min = "+minimum);
		System.out.println("sum = "+c);

		for (int i = 0; i < N; i++) 
		{	
			System.out.println("power"+"["+i+"]"+" = "+b[i]);
		}
		
		b = sqrtArray(b);
		
		for (int i = 0; i < N; i++) 
		{	
			System.out.println("power"+"["+i+"]"+" = "+b[i]);
		}
		
		// test inner product
		b = innerProduct(b,a);
		
		for (int i = 0; i < N; i++) 
		{	
			System.out.println("innerproduct"+"["+i+"]"+" = "+b[i]);
		}

		for (int i = 0; i < N; i++) 
		{
			b[i] = i + 1;
			a[i] = i + 1;
		}
		
		a[0] = Float.NaN;
		a[N-1] = Float.NaN;
		
		float mean =  mean(a);
		float median = median(a);
		
		System.out.println("mean = "+mean);
		System.out.println("median = "+median);
		
		N = 10;
		float[] d = new float[N];
		
		for (int i = 0; i < N; i++)
		{
			d[i] = i+1;
		}
		d[3] = Float.NaN;
		d[5] = Float.NaN;
		d[4] = Float.NaN;
		
		median = median(d);
		
		System.out.println("median var3 = "+median);
		
	}
    
}
