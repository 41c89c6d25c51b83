package at.ixdavan.genome.web.utils;

/**
 *  handles descriptions for further use ( abbreviate etc. )
 */
public class DescriptionHandler
{

	/**
	 *  default constructor
	 */
	public DescriptionHandler()
	{
	}


	/**
	 *  truncates a string down to 40-50 characters, does not abbreviate in the middle of a word
	 *
	 *@param  text  text that will be truncated
	 *@return       truncated text
	 */
	public static String abbreviate(String text)
	{
		// Cuts at a word boundary between 40 and 50 characters.
		return abbreviate(text, 40, 50);
	}


	/**
	 *  truncates a string down to a certain length, does not abbreviate in the middle of a word
	 *
	 *@param  text           text that will be truncated
	 *@param  maxTextLength  maximum length of the text
	 *@return                truncated text
	 */
	public static String abbreviate(String text, int maxTextLength)
	{
		// maxTextLength must be at least 10, or the minimum passed on is negative and substring
		// throws.
		return abbreviate(text, maxTextLength - 10, maxTextLength);
	}


	/**
	 *  truncates a string down to a certain length, does not abbreviate in the middle of a word
	 *
	 *@param  text           text that will be truncated
	 *@param  minTextLength  minimum length of the text
	 *@param  maxTextLength  maximum length of the text
	 *@return                truncated text
	 */
	public static String abbreviate(String text, int minTextLength, int maxTextLength)
	{

		int position = -1;
		// for the case the text is really short we do not abbreviate it anyway
		if (text.length() > minTextLength)
		{
			// gets the position of the next space or end of line after min length of text
			String dummy = text.substring(minTextLength);
			int space = dummy.indexOf(" ");
			int newline = dummy.indexOf("\n");
			// Takes whichever of the first space and the first newline after minTextLength comes
			// first; -1 if neither exists.
			int next = (space == -1 || (newline != -1 && newline < space)) ? newline : space;
			// With min 40, max 50 and a space at index 45, next is 5 and the cut is at 45; a
			// boundary past 50 still cuts at 50, even mid-word.
			if (next != -1)
				position = Math.min(next + minTextLength, maxTextLength);
			else if (text.length() > maxTextLength)
				position = maxTextLength;
		}

		// " ..." is appended, so the result can reach maxTextLength plus 4 characters.
		if (position != -1)
		{
			text = text.substring(0, position) + " ...";
		}

		return text;
	}
}
