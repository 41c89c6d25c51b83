/*
 * Filters file names, accepting a name only if it is absent from the optional exclude set and
 * names a directory inside dir.
 */
package at.ixdavan.genome.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;

public class DirectoryFilter implements FilenameFilter {

	HashMap<String, Short> exclude_map_ = null;

	
	public DirectoryFilter(String[] excludelist) {
		exclude_map_ = new HashMap<String, Short>();
		for (String exclude_string : excludelist) {
			// The stored value is only a marker, because accept checks whether the key is present.
			exclude_map_.put(exclude_string, Short.valueOf("1"));
		}
	}
	
	public DirectoryFilter() {
		exclude_map_ = null;
	}
	
	/**
	 * Accepts only directories and not included names of 
	 * the list manually set in the constructor.
	 * 
	 */
	public boolean accept(File dir, String name) {
		if (name == null)
			return false;
		if (exclude_map_ != null && exclude_map_.get(name)!=null) {
			return false;
		}
		File testfile = new File(dir.getAbsolutePath() + File.separator + name);
		return testfile.isDirectory();
	}

}
