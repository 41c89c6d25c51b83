package at.ixdavan.genome.genesis.web.openfile.plugin;

import at.ixdavan.genome.genesis.plugins.DataReader;

/**
* The WebReader requires that the implemented method StartWebDataImport() 
* reads the data directly in the calling thread when called.
*/
public abstract class WebDataReader extends DataReader {


	/**
	 * Starts the actual import of data in the calling thread.
	 *
	 * @return   True --> Everything went smooth. False otherwise
	 */
	public abstract boolean StartWebDataImport();
}
