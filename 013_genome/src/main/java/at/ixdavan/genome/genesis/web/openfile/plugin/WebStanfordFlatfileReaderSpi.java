/*
 * Describes the Stanford flatfile reader through constant metadata passed to the provider base. It
 * accepts any input without inspection and creates a fresh WebStanfordFlatfileReader for each
 * request.
 */
package at.ixdavan.genome.genesis.web.openfile.plugin;

import at.ixdavan.genome.genesis.plugins.DataReader;

import java.io.IOException;

/**
 *
 * Service provider creating WebStanfordFlatfileReader instances.
 */
public class WebStanfordFlatfileReaderSpi extends WebDataReaderSpi
{
	/**
	 * These public constants are the exact values passed, in this order, to the superclass
	 * constructor below.
	 */
	public static final String name = "Stanford Flatfile Reader";
	public static final String vendorName = "Example Research Institute";
	public static final String vendorContact = "contact@vendor.example";
	public static final String vendorHome = "www.vendor.example";
	public static final String version = "1.0";
	public static final String subVersion = "06.20.2001";
	public static final String authors = "Jane Doe";
	public static final String LogoURL = "/at/ixdavan/genome/genesis/images/TUG-Logo.gif";
	public static final String[] formatNames = {"Stanford file"};		/* Type of file */
	public static final String[] suffixes = {"txt"};					/* Suffix to choose file */
	public static final String[] MIMETypes = {"text/txt"};
	public static final String readerClassName = "at.ixdavan.genome.genesis.plugins.StanfordFlatfileReader";
	public static final String[] writerSpiNames =  {};


    public WebStanfordFlatfileReaderSpi()
    {
		super(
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
				readerClassName,
				writerSpiNames
				);
    }

    public String getDescription() 
    {
        return "Reader for text based, tab-delimited flatfiles in the Stanford format.";
    }

    /**
     * Returns true for any input without reading it, so callers cannot use this method to tell
     * formats apart.
     */
    public boolean canDecodeInput(Object input) throws IOException 
	{
        return true;
    }
    
    /**
     * The parentFrame argument is not used; each call builds a new reader, whose constructor
     * ignores the provider passed in.
     */
    public DataReader createReaderInstance(Object parentFrame)
    {
		WebDataReader MyReader = new WebStanfordFlatfileReader(this);
		return MyReader;
    }
    
    /**
     * Same construction as createReaderInstance, typed as a WebDataReader so callers can run the
     * synchronous import.
     */
    public WebDataReader createWebReaderInstance()
    {
		WebDataReader MyReader = new WebStanfordFlatfileReader(this);
		return MyReader;
    }
 	
 }
