package at.ixdavan.genome.mfu.chooser;

import java.io.File;

/**
 * interface of a class that is able to report back the progress of the find
 * operation
 *  
 */
interface FindProgressCallback
{
	/**
	 * Reports how far the filter has read in the file, as position out of size bytes.
	 */
	public boolean reportProgress(FindFilter filter, File file, long size, long position);
}
