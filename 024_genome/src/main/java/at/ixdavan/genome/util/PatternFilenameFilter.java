package at.ixdavan.genome.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * simple filter to list all files matching a regexp
 * 
 */
public class PatternFilenameFilter implements FilenameFilter
{
	
	private Pattern pattern_ = null;
	
	
	/**
	 * @param pattern
	 *            pattern the names have to match
	 */
	public PatternFilenameFilter(String pattern)
	{
		// The name must match the whole pattern, not just contain a match.
		pattern_ = Pattern.compile(pattern);
	}
	
	
	public PatternFilenameFilter(Pattern pattern)
	{
		pattern_ = pattern;
	}
	
	
	public boolean accept(File parent, String name)
	{
		Matcher mat = pattern_.matcher(name);
		return mat.matches();
	}
	
}
