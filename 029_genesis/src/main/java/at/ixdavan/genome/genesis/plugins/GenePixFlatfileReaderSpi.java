package at.ixdavan.genome.genesis.plugins;

import java.awt.Frame;
import java.io.IOException;

/**
 *  Service provider interface (SPI) for the GenePixFlatfileReader
 *
 */

public class GenePixFlatfileReaderSpi extends DataReaderSpi {

   /**
   *  SPI information to be published
   */
  public static final String name = "GenePix Flatfile Reader";
  public static final String vendorName = "Sample Research Lab";
  public static final String vendorContact = "plugins@vendor.example";
  public static final String vendorHome = "vendor.example";
  public static final String version = "1.0 Alpha";
  public static final String subVersion = "03.13.2001";
  public static final String authors = "Jane Doe";
  public static final String LogoURL = "/at/ixdavan/genome/genesis/images/TUG-Logo.gif";

  /**
   * One format, the suffix "gpr" and one MIME type. The superclass constructor copies these
   * arrays.
   */
  public static final String[] formatNames = {"GenePix Results file"};
  public static final String[] suffixes = {"gpr"};
  public static final String[] MIMETypes = {"text/gpr"};
  /**
   * Must name GenePixFlatfileReader. It is stored as pluginClassName.
   */
  public static final String readerClassName = "at.ixdavan.genome.genesis.plugins.GenePixFlatfileReader";
  /**
   * Empty: this reader names no writer.
   */
  public static final String[] writerSpiNames = new String[0];

 /**
   *  Constructor for the GenePixFlatfileReaderSpi object
   */
  public GenePixFlatfileReaderSpi() {
    super(name, vendorName, vendorContact, vendorHome, authors, version, subVersion, LogoURL, formatNames, suffixes, MIMETypes, readerClassName, writerSpiNames);
  }

  /**
   *  Returns String with a description of this Spi
   *
   *@return    The Description
   */
  public String getDescription() {
    return "Reader for text based, Tab-delimited flatfiles in GenePix Results format";
  }
 /**
   *  True if the input to GenePix is supported
   *
   *@param  input Object from which the lowest-level output type to be decoded.
   *@return true if the method can generate output from setInput() for any lowest-level output types, false otherwise
   *@exception  java.io.IOException
   */
  public boolean canDecodeInput(Object input) throws IOException {
    // Accepts every input without inspecting it, so choosing this reader is left to the caller.
    return true;
  }

  /**
   *  Returns an instance of GenePixFlatfileReader
   *
   *@param  parentFrame
   *@return    The ReaderInstance value
   */
  public DataReader createReaderInstance(Object parentFrame) {
    // The input must be a Frame or null, since any other object throws ClassCastException. null
    // gives a reader whose dialogs have no parent frame.
    return (new GenePixFlatfileReader(this, (Frame) parentFrame));
  }
}
