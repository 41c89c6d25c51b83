package at.ixdavan.genome.genesis.plugins;

import java.awt.Frame;
import java.io.IOException;

/**
 * <p>Title: ZeptoVIEWFlatfileReaderSpi</p>
 *
 * <p>Description: This is the spi class used for registering dataproviders to the serviceController</p>
 *
 * @see DataReaderSpi
 * @see ServiceController
 */
public class ZeptoVIEWFlatfileReaderSpi extends DataReaderSpi {
    /** Application name */
    static public final String name="ZeptoVIEW Flatfile Reader";
    /** Application vendor */
    static public final String vendorName="Sample Lab Group";
    /** Vendors contact email */
    static public final String vendorContact="contact@vendor.example";
    /** vendors webpage */
    static public final String vendorHome="vendor.example";
    /** Application version */
	static public final String version = "0.1";
	/** Application subversion */
	static public final String subVersion = "06.06.2001";
    /** Authors of the application */
    static public final String authors="Jane Doe";
	/** Used Logo for this application. Can be a URL or IOResource path */
	static public final String LogoURL = "/at/ixdavan/genome/genesis/images/TUG-Logo.gif";
	/** The spi can read different formats that can be queried by using this field. This is a user friendly descriptive name. */
	static public final String[] formatNames = {"ZeptoVIEW files"};
	/** The spi can read different formats, these are the matching file suffixes */
	static public final String[] suffixes = {"xls"};
	/** The spi can read different formats, these are the matching MIME Types */
	static public final String[] MIMETypes = {"text/xls"};
	/**
	 * The Class name of the Reader implementation
	 * @see DataReader
	 */
    static public final String readerClassName="at.ixdavan.genome.genesis.plugins.ZeptoVIEWFlatfileReader";
	/**
	 * The names of the Writer spis
	 * @see DataWriter
	 */
	static public final String[] writerSpiNames=new String[0];

	/**
	 * Constructor with parameters according to DataReaderSpi
     *
	 * @see DataReaderSpi
	 */
	public ZeptoVIEWFlatfileReaderSpi() {
		// Arguments must follow the DataReaderSpi constructor order, which puts authors before
		// version. The suffix "xls" is registered even though the content is tab-delimited text.
		super(name,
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
			  readerClassName,
			  writerSpiNames);
	}

	/**
     * Returns the localized human readable description of this plugin
	 *
     * @return human readable description of this plugin
	 */
	public String getDescription() {
		return "Reader for text based, Tab-delimited Flatfiles in the ZeptoVIEW format";
	}

	/**
     * Always returns true.
	 *
     * @return true
     * @exception IOException IO exception
	 */
	public boolean canDecodeInput(Object input) throws IOException {
        // The input is never examined, so this provider claims every input offered to it.
        return true;
    }

	/**
	 * Factory method for the DataReader implementation
	 */
     public DataReader createReaderInstance(Object parentFrame) {
		// The frame argument is cast, so anything other than a Frame or null throws
		// ClassCastException.
		return new ZeptoVIEWFlatfileReader(this, (Frame) parentFrame);
    }
}
