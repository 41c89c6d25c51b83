/*
 * Tests whether string2 occurs in string1 by sliding a window of string2's length along string1.
 */
package at.ixdavan.genome.genesis.web.util;

public class StringUtils 
{
    public static boolean StringContainsString(String string1, String string2)
    {
	boolean contains = false;
	
	int string1length = string1.length();
	int string2length = string2.length();
	
	// Null arguments fail on length() above; an empty string2 matches the first slice, so the
	// result is true.
	if (string2length>string1length)
	    return false;

	boolean run = true;
	int index = 0;
	while (run)
	{
	    // For "abcd" and "cd" the slices are "ab", "bc", then "cd", which matches at index 2.
	    String dummyString = string1.substring(index,(index+string2length));
	    if (dummyString.equals(string2))
	    {
		contains = true;
		run = false;
		break;
	    }
	    else
	    {
		index++;
	    }
	    if ((index+string2length)>string1length)
	    {
		run = false;
		break;
	    }		
	}
	return contains;
    }
    
}
