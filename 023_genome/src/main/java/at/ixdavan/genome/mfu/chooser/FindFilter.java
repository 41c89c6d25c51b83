package at.ixdavan.genome.mfu.chooser;

import java.io.File;

/**
 * interface of a filter class that is able to verify whether a file passes a
 * certain filter criterion or not
 *  
 */
interface FindFilter
{
	/**
	 * Returns true when the file passes this filter's criterion; the callback lets a long check
	 * report progress.
	 */
	public boolean accept(File file, FindProgressCallback progressCallback);
}
