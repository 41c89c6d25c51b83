/*
 * Provider base for web readers; it hands all thirteen descriptive arguments unchanged to
 * DataReaderSpi and adds only the factory method below.
 */
package at.ixdavan.genome.genesis.web.openfile.plugin;

import at.ixdavan.genome.genesis.plugins.DataReaderSpi;

/**
 *
 * More or less a wrapper. Only addition to DataReaderSpi is 
 * createWebReaderInstance.
 */
public abstract class WebDataReaderSpi extends DataReaderSpi 
{
	public WebDataReaderSpi(String name, 
							String vendorName,
							String vendorContact,
							String vendorHome,
							String authors,
							String version,
							String subVersion,
							String LogoURL,
							String[] formatNames,
							String[] suffixes,
							String[] MIMETypes,
							String pluginClassName,
							String[] writerSpiNames)
	{
		super (
		 name, 
		 vendorName,
		 vendorContact,
		 vendorHome,
		 authors,
		 version,
		 subVersion,
		 LogoURL,
		 formatNames,
		 suffixes,
		 MIMETypes,
		 pluginClassName,
		 writerSpiNames);
	}
	
	/**
	 * Subclasses return a reader whose StartWebDataImport reads in the calling thread.
	 */
	public abstract WebDataReader createWebReaderInstance();
}
