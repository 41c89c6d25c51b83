package at.ixdavan.genome.genesis.plugins;

import java.io.IOException;

/**
 *  Special service provider interface for data reader plugins. We can decide if we can decode the input and provide
 *  a special {@link DataReader} instance.
 */

public abstract class DataReaderSpi
    extends DataReaderWriterSpi {

  /**
   *  Wildcard for all input types
   */
  public final static String generalFormatName = "";
  /**
   * Never assigned in this class. getInputTypes clones it, so it must be set before that call or a
   * NullPointerException follows.
   */
  protected Class[] inputTypes;
  protected String[] writerSpiNames;

  private Class inputClass = null;


  /**
   * Leaves every field null. Getters that clone those fields throw until they are filled.
   */
  protected DataReaderSpi() {
  }

  /**
   *Constructor for the DataReaderSPI object
   *
   *@param  name                Name of the reader
   *@param  vendorName          vendor name
   *@param  vendorContact       Vendor contact information or null
   *@param  vendorHome          Vendor home page
   *@param  authors             Authors of the reader
   *@param  version             Version version identificator
   *@param  subVersion          Version sub identificator
   *@param  LogoURL             Resource URL  of the reader's logo
   *@param  formatNames         Input format names of this reader +description info seperated by ;
   *@param  suffixes            accepted file suffixes
   *@param  MIMETypes           accepted MIME types
   *@param  pluginClassName     Name of the plugins class
   *@param  writerSpiNames      Array of SPI names f imageWriters
   */

  public DataReaderSpi(String name,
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
      String[] writerSpiNames) {
    super(name, vendorName, vendorContact, vendorHome, authors, version, subVersion, LogoURL, formatNames,
        suffixes, MIMETypes, pluginClassName);
    // writerSpiNames must be non-null because it is cloned. The copy keeps later changes to the
    // caller's array out of this provider.
    this.writerSpiNames = writerSpiNames.clone();
  }


  /**
   *  Returns an array of Class objects indicating what types of objects may be used as arguments to the reader's setInput method.
   *
   *@return    The InputTypes value
   */
  public Class[] getInputTypes() {
    // Returns a copy, so callers cannot alter the provider's array.
    return inputTypes.clone();
  }

  /**
   *  Returns true if the supplied source object appears to be of the format supported by this reader.
   *
   *@param  input Object from which the lowest-level output type to be decoded.
   *@return true if the method can generate output from setInput() for any lowest-level output types, false otherwise
   *@exception  IOException
   */
  public abstract boolean canDecodeInput(Object input)
      throws IOException;



  /**
   *  Returns an instance of the DataReader implementation associated with this service provider
   *
   *@return    The ReaderInstance value
   *@exception  GenesisIOException
   */
  public DataReader createReaderInstance()
      throws GenesisIOException {
    // Passes null as the input. For GenePixFlatfileReaderSpi this gives a reader with no parent
    // frame.
    return createReaderInstance(null);
  }


  /**
   *  Returns an instance of the DataReader implementation associated with this service provider
   *
   *@param  input Object from which the lowest-level output type to be decoded.
   *@return    The ReaderInstance value
   *@exception  GenesisIOException
   */
  public abstract DataReader createReaderInstance(Object input) throws GenesisIOException;


  /**
   *  Returns an array of Strings containing the names of image formats which are supported
   *   by the ImageWriters which browser-like programs should know and compare it with formatNames
   *   of their available writers. If no other has the same format name, the benefit of the reader
   *   can not provided becaue there is no writer. This query is possible if the program can handle
   *   exceptions
   *@return    The ImageWriterSpiNames value
   */
  public String[] getImageWriterSpiNames() {
    // Copy of the names given to the constructor. It is empty when the provider names no writers.
    return writerSpiNames.clone();
  }


}
