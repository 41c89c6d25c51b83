package at.ixdavan.genome.mfu.chooser;

/**
 * interface of a class that is able to create an object that implements the
 * {@link FindFilter} interface.
 *  
 */
interface FindFilterFactory
{
	/**
	 * Builds a new filter for each call, so each search can hold its own filter state.
	 */
	public FindFilter createFindFilter();
}
