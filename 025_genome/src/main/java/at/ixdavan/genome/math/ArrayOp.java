/*
 * Static helpers for double arrays: copying, in-place quicksort, fixed-width console printing,
 * searches for the index nearest a value, and min, max and mean. The methods keep no state and
 * work directly on the caller's arrays. The fitting code uses the copy, the printing, min and max,
 * and the closest-bigger and closest-smaller searches. The min, max, minpos and maxpos methods
 * read data[0], so they throw on an empty array.
 */
package at.ixdavan.genome.math;

import java.io.PrintStream;
import java.text.DecimalFormat;

public final class ArrayOp
{
    /**
     * Copies source.length elements, so destination must be at least that long, or
     * System.arraycopy throws ArrayIndexOutOfBoundsException.
     */
    public static void ArrayCopy(double[] destination, double[] source)
    {
        int length = source.length;
        System.arraycopy(source, 0, destination, 0, length);
    }

    /**
     * Sorts ascending in place. For an empty array hi0 is -1, so the recursive form does nothing.
     */
    public static void QuickSort(double[] a)
    {
	QuickSort(a, 0, a.length - 1);
    } // QuickSort

    /**
     * Partitions around the value of the middle element. When the outer loop ends, [lo0, hi] holds
     * values <= mid and [lo, hi0] holds values >= mid, and each side is sorted only if it has more
     * than one element. The guards lo < hi0 and hi > lo0 keep both scans inside the range.
     */
    static void QuickSort(double[] a, int lo0, int hi0)
    {
	int lo = lo0;
	int hi = hi0;
	double mid;

	if (hi0 > lo0)
        {
	    mid = a[(lo0 + hi0) / 2];
	    while(lo <= hi)
            {
		while((lo < hi0) && (a[lo] < mid)) ++lo;

		while((hi > lo0) && (a[hi] > mid)) --hi;

		// Both scans have stopped on elements that are on the wrong side of mid (or equal to it),
		// so they are exchanged and both cursors move past them.
		if (lo <= hi)
                {
                    swap(a, lo, hi);
                    ++lo;
                    --hi;
		}
	    }
	    if (lo0 < hi)
                QuickSort(a, lo0, hi);
	    if (lo < hi0)
                QuickSort(a, lo, hi0);
	}
    } // QuickSort

    private static void swap(double[] a, int i, int j)
    {
	double T;
	T = a[i];
	a[i] = a[j];
	a[j] = T;
    }

    public static void dumpArray(String desc, double[] param, int width, int digits)
    {
        dumpArray(System.out, desc, param, width, digits);
    }

    /**
     * Each value is printed with exactly `digits` fraction digits and no grouping, right-aligned
     * in a field of `width` characters. At least one space always comes first, so an over-wide
     * value still stays apart from its neighbour. The padding is cut from the spaces literal, so a
     * width longer than that literal makes substring throw.
     */
    public static void dumpArray(PrintStream stream, String desc, double[] param, int width, int digits)
    {
        DecimalFormat format = new DecimalFormat();
        format.setMinimumIntegerDigits(1);
        format.setMaximumFractionDigits(digits);
        format.setMinimumFractionDigits(digits);
        format.setGroupingUsed(false);

        String spaces = "                                                 ";

        String s;

        stream.print(desc);

        for(int i = 0; i < param.length; i++)
        {
            s = format.format(param[i]);
            // Example: width 11 and s "0.0018" (6 characters) give 5 spaces of padding.
            int padding = Math.max(1, width - s.length());
            stream.print(spaces.substring(0, padding) + s);
        }

        stream.println();
    }

    /**
     * Expects data in ascending order and returns the index of the entry nearest value. The scan
     * stops at the first entry >= value. A value below the first entry gives 0, a value past the
     * end gives the last index, and empty data gives -1.
     */
    public static int findIndex(double value, double[] data)
    {
	int index;

        for(index = 0; (index < data.length) && (data[index] < value); index++);

        // value is beyond the last entry
        if(index == data.length)
            return(index - 1);

	if(index > 0)
        {
	    // Midpoint between the two neighbours; e.g. data {10,20}, value 12 gives mean 15,
	    // 12 < 15, so index becomes 0.
	    double mean = (data[index] + data[index - 1]) / 2.0;

	    // A value exactly at the midpoint is not < mean, so a tie goes to the upper index.
	    if(value < mean)
		index--;
	}

	return(index);
    }

    /**
     * Returns the index of the smallest entry that is >= val, because diff = val - data[i] <= 0 is
     * kept closest to zero. Example: data {1,5,9} and val 4 give diffs 3, -1, -5, so the result is
     * 1. With no entry >= val, or empty data, it returns 0, and on equal entries the first wins.
     */
    public static int getIndexOfClosestBigger(double[] data, double val)
    {
        double diff = - Double.MAX_VALUE;
        int index = 0;
        double new_diff = 0.0;

        for(int i=0; i<data.length; i++)
        {
           new_diff = val-data[i];
           if(new_diff<=0.0 && new_diff>diff)
           {
              diff = new_diff;
              index = i;
           }
        }

        return index;
    }

    /**
     * Mirror of getIndexOfClosestBigger: returns the largest entry <= val. With data {1,5,9} and
     * val 4, only diff 3 qualifies, so the result is 0. It also returns 0 when no entry qualifies.
     */
    public static int getIndexOfClosestSmaller(double[] data, double val)
    {
        double diff = Double.MAX_VALUE;
        int index = 0;
        double new_diff = 0.0;

        for(int i=0; i<data.length; i++)
        {
           new_diff = val-data[i];
           if(new_diff>=0.0 && new_diff<diff)
           {
              diff = new_diff;
              index = i;
           }
        }

        return index;
    }

    /**
     * Requires at least one element. Math.max carries any NaN through to the result.
     */
    public static double max(double[] data)
    {
	double number = data[0];

	for(int i = 1; i < data.length; i++)
	    number = Math.max(number, data[i]);

	return(number);
    }

     /**
      * Returns the first position of the maximum. A NaN never compares greater, so it is never
      * chosen unless it sits at index 0.
      */
     public static int maxpos(double[] data)
     {
        double maxval = data[0];
        int maxpos = 0;
        for( int i = 1; i < data.length; i++)
            if(data[i]>maxval)
            {
                maxval = data[i];
                maxpos = i;
            }

        return maxpos;
     }


    public static double mean(double[] data)
    {
	double sum = 0.0;

	for(int i=0; i < data.length; i++)
	    sum += data[i];

	// An empty array gives 0.0/0 = NaN.
	return(sum / (double)data.length);
    }

    public static int medianIndex(double[] data)
    {
        // Uses only the length, never the values, so it points at the median only if data is
        // already sorted. Length 4 gives 2.
        return data.length/2;
    }

    public static double min(double[] data)
    {
	double number = data[0];

	for(int i = 1; i < data.length; i++)
	    number = Math.min(number, data[i]);

	return(number);
    }

    public static int minpos(double[] data)
    {
        double minval = data[0];
        int minpos = 0;
        for( int i = 1; i < data.length; i++)
            if(data[i]<minval)
            {
                minval = data[i];
                minpos = i;
            }

        return minpos;
    }
}
