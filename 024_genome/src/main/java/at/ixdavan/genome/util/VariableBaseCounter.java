/*
 * Mixed-radix counter in which position i holds a digit from 0 up to bases[i]. It iterates over a
 * range of integers and hands out each one as its digit array. The constructor precomputes each
 * position's weight and the largest representable value. startCounting sets the range, and next
 * increments and converts.
 */
package at.ixdavan.genome.util;

import java.util.Iterator;
import java.util.NoSuchElementException;


public class VariableBaseCounter implements Iterator<Integer[]>
{
	
	/**
	 * Weight of each position: the product of (bases[j]+1) over all later positions; bases {1, 2}
	 * give weights {3, 1}.
	 */
	protected int[] multipliedbases;
	/**
	 * Sum of weight times maximum digit, equal to the product of all (bases[i]+1) minus one; bases
	 * {1, 2} give 5.
	 */
	protected int highestValue;
	/**
	 * Kept one below the next value to return, so next yields start through end inclusive.
	 */
	private int curcount = 0;
	private int countto = 0;
	
	
	public VariableBaseCounter(int[] bases)
	{
		multipliedbases = new int[bases.length];
		for (int i = 0; i < bases.length; i++)
		{
			int base = 1;
			for (int j = i + 1; j < bases.length; j++)
			{
				base *= (bases[j] + 1);
			}
			multipliedbases[i] = base;
			highestValue += (multipliedbases[i] * bases[i]);
		}
		
		// The default range covers every value from 0 to highestValue.
		this.startCounting(0, highestValue);
	}
	
	
	public VariableBaseCounter(int[] bases, int start, int end)
	{
		this(bases);
		// Replaces the default range set by the delegated constructor.
		this.startCounting(start, end);
	}
	
	
	public void startCounting(int start, int end)
	{
		curcount = start - 1;
		countto = end;
	}
	
	
	public String convertUsingSymbols(int toconvert)
	{
		Integer[] value = convert(toconvert);
		String ret = "";
		for (int val : value)
		{
			ret = ret + displayDigitAsSymbol(val);
		}
		
		return ret;
	}
	
	
	public static char displayDigitAsSymbol(int digit)
	{
		// Digits 0 to 35 map to 0-9 and then A-Z.
		String source = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		
		if (digit >= source.length())
		{
			throw new IllegalArgumentException(
			    "Parameter too big (" + digit + "). Don't have a symbol for that. Max is " + (source.length() - 1));
		}
		
		return source.charAt(digit);
	}
	
	
	public Integer[] convert(int toconvert)
	{
		if (toconvert > highestValue)
		{
			throw new IllegalArgumentException("Parameter too big (" + toconvert + ")."
			                                   + " With the given bases you can only display values up to"
			                                   + highestValue);
		}
		// Peels off digits from the heaviest weight down; with bases {1, 2}, convert(4) gives {1,
		// 1}, since 4/3 = 1 with rest 1, then 1/1 = 1.
		int rest = toconvert;
		Integer[] ret = new Integer[multipliedbases.length];
		
		for (int pos = 0; pos < multipliedbases.length; pos++)
		{
			// how many times does the multiplied base fit in there?
			ret[pos] = (int) Math.floor(rest / multipliedbases[pos]);
			// lets remove those bases
			rest = rest - (ret[pos] * multipliedbases[pos]);
		}
		
		return ret;
	}
	
	
	@Override
	public boolean hasNext()
	{
		if (curcount < countto)
		{
			return true;
		}
		
		return false;
	}
	
	
	@Override
	public Integer[] next()
	{
		if (!hasNext())
		{
			throw new NoSuchElementException();
		}
		curcount++;
		return convert(curcount);
	}
	
	
	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
	
	
	public int getHighestValue()
	{
		return highestValue;
	}
	
}
