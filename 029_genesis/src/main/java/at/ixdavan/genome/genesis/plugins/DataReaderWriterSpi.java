package at.ixdavan.genome.genesis.plugins;

/**
 *  Extends the GenesisServiceProvider by format names, file suffixes, MIME types
 *  and the name of the plugin class.
 */

public abstract class DataReaderWriterSpi
    extends GenesisServiceProvider {

  protected String[] formatNames;
  protected String[] suffixes;
  protected String[] MIMETypes;
  /**
   * Public, unlike the arrays, and returned as is by getPluginClassName.
   */
  public String pluginClassName;

  /**
   *  Constructor for the ProviderInfo object.
   *
   *@param  name                Name of the reader/writer
   *@param  vendorName          vendor name
   *@param  vendorContact       Vendor contact information or null
   *@param  vendorHome          Vendor home page
   *@param  authors             Authors of the reader/writer
   *@param  version             Version version identificator
   *@param  subVersion          Version sub identificator
   *@param  LogoURL             Resource URL  of the reader/writer's logo
   *@param  formatNames         Input format names of this reader/writer +description info seperated by ;
   *@param  suffixes            accepted file suffixes
   *@param  MIMETypes           accepted MIME types
   *@param  pluginClassName     Name of the plugins class
   */
  public DataReaderWriterSpi(String name,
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
      String pluginClassName) {
    // All three arrays must be non-null since each is cloned. The clones keep the provider
    // independent of the caller's arrays.
    super(name, vendorName, vendorContact, vendorHome, authors, version, subVersion, LogoURL);
     this.formatNames = formatNames.clone();
     this.suffixes = suffixes.clone();
     this.MIMETypes = MIMETypes.clone();
     this.pluginClassName = pluginClassName;
  }


 /**
  *  No-Constructor for the ProviderInfo object.
  */
 public DataReaderWriterSpi() {

 }
  /**
   *  Returns an array of Strings containing the informal format names of the
   *  set of formats understood by
   *  this reader.
   *
   *@return    The FormatNames value
   */
  public String[] getFormatNames() {
    // Each getter returns a fresh copy. After the no-argument constructor the arrays are null and
    // these getters throw NullPointerException.
    return formatNames.clone();
  }


  /**
   *  Returns an array of Strings containing the mostly recognized file suffixes.
   *
   *@return    The FileSuffixes value
   */
  public String[] getFileSuffixes() {
    return  suffixes.clone();
  }


  /**
   *  Returns an array of Strings containing the MIME types understood
   *  by the reader.
   *
   *@return    The MIMETypes value
   */
  public String[] getMIMETypes() {
    return MIMETypes.clone();
  }


    /**
     *  Returns name of the associated DataReaderSPI or DataWriterSPI
     *
     *@return    The ReaderWriterClassName value
     */
  public String getPluginClassName() {
    return pluginClassName;
  }

}
