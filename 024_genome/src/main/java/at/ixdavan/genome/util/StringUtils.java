/*
 * Static character helpers: counting occurrences of a character, finding the bounds that trim a
 * character from both ends, and formatting a fraction as a percentage. Null input counts as zero
 * occurrences and trims to {0, 0}.
 */
package at.ixdavan.genome.util;

import java.text.NumberFormat;

public class StringUtils
{
	public StringUtils()
	{}
	
	
	public static int count(String string, char ch)
	{
		int count = 0;
		if (string != null)
		{
			count = count(string.toCharArray(), ch);
		}
		return count;
	}
	
	
	public static int count(char[] charArray, char ch)
	{
		int count = 0;
		if (charArray != null)
		{
			for (int i = 0; i < charArray.length; i++)
			{
				if (ch == charArray[i])
				{
					count++;
				}
			}
		}
		return count;
	}
	
	
	public static int[] getTrimmingIndices(String string, char ch)
	{
		if (string == null)
		{
			return new int[2];
		}
		return getTrimmingIndices(string.toCharArray(), ch);
	}
	
	
	/**
	 * Returns {start, end} with start inclusive and end exclusive, ready for substring: xxabxx
	 * with x gives {2, 4}, that is ab. Both post-increment loops overshoot by one past the first
	 * mismatch, which the -1 and +2 in the return undo.
	 */
	public static int[] getTrimmingIndices(char[] charArray, char ch)
	{
		int begin = 0;
		int end;
		while (begin < charArray.length
		    && charArray[begin++] == ch)
		{
		}
		// only when every character is the trimmed one
		if (begin == charArray.length && (begin == 0 || charArray[begin - 1] == ch))
		{
			// Input xxx with x gives {3, 3}, an empty range, and an empty array gives {0, 0}.
			return new int[] { begin, begin };
		}
		end = charArray.length - 1;
		while (end >= 0 && charArray[end--] == ch)
		{
		}
		return new int[] { begin - 1, end + 2 };
	}
	
	
	/**
	 * Same as getTrimmingIndices(String, char).
	 */
	public static int[] trim(String string, char ch)
	{
		return getTrimmingIndices(string, ch);
	}
	
	
	/**
	 * Uses the default locale's percent format, which multiplies by 100; 0.1234 with 2 digits
	 * gives 12.34% in an English locale.
	 */
	public static String formatDoubleToPercent(double value, int digits)
	{
		NumberFormat percentFormatter = java.text.NumberFormat.getPercentInstance();
		percentFormatter.setMinimumFractionDigits(digits);
		return percentFormatter.format(value);
	}
	
	
	public static String formateDoubleToPercentTwoDigits(double value)
	{
		return formatDoubleToPercent(value, 2);
	}
}
