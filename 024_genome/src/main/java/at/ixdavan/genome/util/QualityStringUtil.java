package at.ixdavan.genome.util;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class QualityStringUtil
{
	
	public static Integer[] fromPhredStringToIntArray(String phredqualstring)
	{
		Integer[] ret = new Integer[phredqualstring.length()];
		
		for (int i = 0; i < phredqualstring.length(); i++)
		{
			char curchar = phredqualstring.charAt(i);
			ret[i] = curchar - 33;
		}
		
		return ret;
	}
	
	
	/**
	 * Each number is followed by one space, so I? gives "40 30 ".
	 */
	public static String fromPhredStringToNumberString(String phredqualstring)
	{
		Integer[] numarray = fromPhredStringToIntArray(phredqualstring);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numarray.length; i++)
		{
			sb.append(numarray[i]);
			if (i < numarray.length)
			{
				sb.append(" ");
			}
		}
		return sb.toString();
	}
	
	
	public static String fromIntArrayToPhredString(Integer[] qualities)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < qualities.length; i++)
		{
			int curval = qualities[i];
			// make sure the quality values are not higher than 93 (0-93 range)
			if (curval > 93)
			{
				curval = 93;
			}
			// With the cap at 93, the highest character produced is ~ (code 126).
			sb.append((char) (curval + 33));
		}
		return sb.toString();
	}
	
	
	/**
	 * Tokens are split on spaces, newlines and tabs, so "40 30" becomes I?; a non-numeric token
	 * makes parseInt throw NumberFormatException.
	 */
	public static String fromNumberStringToPhredString(String qualstring)
	{
		ArrayList<Integer> qualities = new ArrayList<Integer>();
		StringTokenizer qual_tokenizer = new StringTokenizer(qualstring, " \n\t");
		while (qual_tokenizer.hasMoreTokens())
		{
			String token = qual_tokenizer.nextToken().trim();
			qualities.add(Integer.parseInt(token));
		}
		return fromIntArrayToPhredString(qualities.toArray(new Integer[0]));
	}
	
}
