/*
 * Describes the flat file reader plugin to the plugin framework. It passes fixed metadata to
 * DataReaderSpi and creates AffymetrixFlatfileReader instances tied to a parent window.
 */
package at.ixdavan.genome.pathwayeditor.plugins;

import at.ixdavan.genome.genesis.plugins.DataReader;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;

import java.awt.Frame;
import java.io.IOException;

/**
 * Service provider interface for the Affimetrix flat file reader.
 *
 */

public class AffimetrixFlatfileReaderSpi extends DataReaderSpi
{
	// meta info about the plugin
	
	public final static String name="Affimetrix Flatfile Reader"; 
 	public final static String vendorName="Acme Bioinformatics Lab"; 
    public final static String vendorContact="contact@vendor.example"; 
    public final static String vendorHome="vendor.example"; 
    public final static String version="1.0"; 
    public final static String subVersion="10.17.2004"; 
    public final static String authors="Jane Doe";
    public final static String logoURL="/at/ixdavan/genome/pathwayeditor/images/TUG-Logo.gif";  
    public final static String[] formatNames={"Affimetrix file"}; 
    public final static String[] suffixes={"txt"}; 
    public final static String[] MIMETypes={"text/txt"}; 
    /**
     * Fully qualified name of the class that createReaderInstance constructs.
     */
    public final static String readerClassName="at.ixdavan.genome.pathwayeditor.plugins.AffymetrixFlatfileReader";
    /**
     * Empty, so no writer providers are paired with this reader.
     */
    public final static String[] writerSpiNames=new String[0];

    
    public AffimetrixFlatfileReaderSpi()
	{
		super(name, vendorName, vendorContact, vendorHome, authors, version, 
				subVersion, logoURL, formatNames, suffixes, MIMETypes, 
				readerClassName, writerSpiNames);
	}    
    
    
    public String getDescription()
	{
		return "Reader for text based, tab-delimited flatfiles in the Affimetrix format.";
	}


	/**
	 * Accepts any input without looking at it, so a malformed file only shows up as an error
	 * during the import.
	 */
	public boolean canDecodeInput(Object input) throws IOException
	{
		return true;
	}


	/**
	 * The argument is cast to Frame, so any other type throws ClassCastException, while null is
	 * passed on as the reader's parent frame.
	 */
	public DataReader createReaderInstance(Object parentFrame)
	{
		return new AffymetrixFlatfileReader(this, (Frame) parentFrame);
	}
}
