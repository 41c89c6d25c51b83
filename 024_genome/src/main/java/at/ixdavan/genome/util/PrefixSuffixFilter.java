/*
 * Accepts a directory entry only if its name is not on the exclusion list, it is an existing
 * regular file, it ends with the suffix and it starts with the prefix; a null prefix or suffix
 * skips that test. With prefix chr and suffix .fa, chr1.fa passes, while chr1.fa.gz fails.
 */
package at.ixdavan.genome.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;

public class PrefixSuffixFilter implements FilenameFilter
{
	
	/**
	 * Only key presence is tested; the stored Short value is never read.
	 */
	private HashMap<String, Short> exclude_map_ = null;
	private String suffix_ = null;
	private String prefix_ = null;
	
	
	public PrefixSuffixFilter(String prefix, String suffix,
	                          String[] excludelist)
	{
		exclude_map_ = new HashMap<String, Short>();
		for (String exclude_string : excludelist)
		{
			exclude_map_.put(exclude_string, Short.valueOf("1"));
		}
		suffix_ = suffix;
		prefix_ = prefix;
	}
	
	
	public PrefixSuffixFilter(String prefix, String suffix)
	{
		exclude_map_ = null;
		suffix_ = suffix;
		prefix_ = prefix;
	}
	
	
	@Override
	public boolean accept(File dir, String name)
	{
		if (name == null)
		{
			return false; // cannot take in null values !
		}
		
		boolean return_value = true;
		// do the exclusion list check
		if (exclude_map_ != null && exclude_map_.get(name) != null)
		{
			// The exclusion is an exact, case-sensitive name match, checked before the filesystem
			// is touched.
			return false;
		}
		
		File testfile = new File(dir.getAbsolutePath() + File.separator + name);
		// directories whose names match the suffix are rejected, too
		if (!testfile.isFile())
		{
			return false;
		}
		
		if (suffix_ != null)
		{
			return_value = name.endsWith(suffix_);
		}
		
		if (prefix_ != null)
		{
			if (return_value)
			{
				return_value = name.startsWith(prefix_);
			}
		}
		
		return return_value;
	}
	
}
