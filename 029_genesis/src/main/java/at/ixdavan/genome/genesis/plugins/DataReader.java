package at.ixdavan.genome.genesis.plugins;

import at.ixdavan.genome.genesis.plugins.event.GenesisDataReadProgressListener;

import java.awt.Frame;
import java.util.Vector;

/**
 *  Interface class for data read plugins
 */

public abstract class DataReader {

  /**
   * Every method below is a no-op or returns a placeholder, and a reader overrides those it
   * supports. Neither constructor stores its arguments.
   */
  public DataReader() {
  }

  /**
   *  Constructor used by reader implementations
   *
   *@param  originatingProvider  SPI of this reader
   *@param  parentFrame          "Parent" Frame
   */
  public DataReader(DataReaderSpi originatingProvider, Frame parentFrame) {
  }

  /**
   *  Add the GenesisDataReadProgressListener, which gets all ProgressEvents during the reading process
   *
   *@param  MyListener  GenesisDataReadProgressListener
   */
  public void AddGenesisDataReadProgressListener(GenesisDataReadProgressListener MyListener) {
  }

  /**
   *  Connect the reader to source: e.g. open file...
   *
   *@param  DatasetLocation  location on disk if known
   *@param  Dataset          Source of the data e.g. file name
   *@exception  GenesisIOException   if the operation failes because of IO errors..
   */
  public void EstablishConnection(String DatasetLocation,
      String Dataset) throws GenesisIOException {
  }

  /**
   *  Tells the status of the connection
   *
   *@return    true if connected to source of data otherwise false
   */
  public boolean isConnectionStable() {
    // Default reports no connection, so a reader that does not override this never counts as
    // connected.
    return (false);
  }

  /**
   *  Close connection to source: e.g. close file...
   *
   *@exception  GenesisIOException   if the operation failes because of IO errors..
   */
  public void CloseConnection() throws GenesisIOException {
  }

  /**
   *  Import data in a separate Thread and report the progress with
   *  the GenesisDataReadProgressListener. Use it if you want to have a progress bar
   */
  public void StartDataImport() {
  }

  /**
   *  Import data without a separated Thread and don't report the progress
   * 
   */
  public void StartDataImportWithoutThread() {
	    
  }
  
  /**
   *  Get the number of Samples/Experiments. Call after importData only !
   *
   *@return    The number of the Samples/Experiments
   */
  public int GetNumberOfSamples() {
    // -1 is the placeholder for an unknown count. A real count is never negative.
    return (-1);
  }

  /**
   *  Get the number of the genes/spots. Call after importData only !
   *
   *@return    The number of the genes/spots
   */
  public int GetNumberOfGenes() {
    return (-1);
  }

  /**
   *  Get the UniqueIDs Call after importData only !
   *
   *@return    The unique IDs in a vector
   */
  public Vector GetUniqueIDs() {
    // The Vector getters default to null, not an empty Vector, so callers of a reader that does
    // not override them must check for null.
    return (null);
  }

  /**
   *  Get the Gene names Call after importData only !
   *
   *@return    The gene names in a vector
   */
  public Vector GetGeneNames() {
    return (null);
  }

  /**
   *  Get the sample/experiment names Call after importData only !
   *
   *@return    The sample/experiment names in a vector
   */
  public Vector GetSampleNames() {
    return (null);
  }

  /**
   *  Determines if name fields in this dataset are available.
   *
   *@return    The flag if the NameFields are supported or not
   */
  public boolean GeneNamesSupported() {
    // Default false: the reader offers no gene names.
    return (false);
  }

  /**
   *  Get the name of the Dataset Call after importData only !
   *
   *@return    The Dataset name
   */
  public String GetDatasetName() {
    return (null);
  }

  /**
   *  Get the URL of the dataset.
   *
   *@return    The full URL of the dataset, null if unknown
   */
  public String GetDatasetURL() {
    return (null);
  }

  /**
   *  Gets the full path of the dataset location on the local hard disk
   *
   *@return    The Directory
   */
  public String GetDirectory() {
    return (null);
  }

  /**
   *  Tell the dataset, which value is in a specific cell of the matrix
   *
   *@param  Row     Row of the matrix element
   *@param  Column  Column of the matrix element
   *@return         The value in this matrix element
   */
  public float GetMatrixValue(int Row, int Column) {
    // NaN marks a cell without a value. GenePixFlatfileReader uses the same marker for missing
    // entries.
    return Float.NaN;
  }

  /**
   *  Stops the import thread
   *
   */
  public void Abbort() {
  }

  /*
   * The reader interface of the newer plug-ins (the GenePix, ZeptoVIEW and Stanford flat file
   * readers): open, read in the background while reporting to a progress listener, then hand out
   * the data. As above, each method does nothing or returns a placeholder until a reader
   * overrides it.
   */

  public void setProgressListener(GenesisDataReadProgressListener progressListener) {
  }

  /**
   *  Opens the source of the data.
   *
   *@param  location   folder of the data, if known
   *@param  fileNames  the file(s); null lets the reader ask the user
   *@exception  GenesisIOException  if the source can not be opened
   */
  public void open(String location, String fileNames) throws GenesisIOException {
  }

  public boolean isOpen() {
    return false;
  }

  public void close() throws GenesisIOException {
  }

  /**
   *  Reads the data in a thread of its own; the progress listener is told when it is done.
   */
  public void read() {
  }

  public int getNumberOfRows() {
    return -1;
  }

  public int getNumberOfColumns() {
    return -1;
  }

  public Vector getGeneIdentifiers() {
    return null;
  }

  public Vector getGeneNames() {
    return null;
  }

  public Vector getExperimentNames() {
    return null;
  }

  public boolean containsData() {
    return false;
  }

  public boolean hasColumnData(int column) {
    return false;
  }

  public String getFileName() {
    return null;
  }

  public String getLocationString() {
    return null;
  }

  public String getDirectory() {
    return null;
  }

  /**
   *  The value of an experiment (column) for a gene (row); NaN if it is missing.
   */
  public float getValue(int column, int row) {
    return Float.NaN;
  }

  public void cancel() {
  }

  /*
   * What the main window asks of a reader once it is done, in terms of the interface above.
   */

  public int getGeneCount() {
    return getNumberOfRows();
  }

  public int getExperimentCount() {
    return getNumberOfColumns();
  }

  /**
   *  The annotation columns of the genes: the unique ID and, if the data has them, the names.
   */
  public Vector getAnnotationHeaders() {
    Vector headers = new Vector();
    headers.add("UniqueID");
    if (getGeneNames() != null) {
      headers.add("Name");
    }
    return headers;
  }

  public int getColumnCount() {
    return getAnnotationHeaders().size();
  }

  /**
   *  An annotation of a gene: column 0 its unique ID, column 1 its name.
   */
  public String getAnnotation(int gene, int column) {
    Vector values = column == 0 ? getGeneIdentifiers() : getGeneNames();
    if (values == null || gene >= values.size() || values.get(gene) == null) {
      return null;
    }
    return values.get(gene).toString();
  }

  public String getExperimentName(int experiment) {
    return String.valueOf(getExperimentNames().get(experiment));
  }

  public boolean hasExperimentDescription(int experiment) {
    return false;
  }

  public String getExperimentDescription(int experiment) {
    return null;
  }

  public boolean hasGeneWeights() {
    return false;
  }

  public float getGeneWeight(int gene) {
    return 1f;
  }

  public boolean hasGeneScores() {
    return false;
  }

  public float getGeneScore(int gene) {
    return 0f;
  }

  public boolean hasExperimentWeights() {
    return false;
  }

  public float getExperimentWeight(int experiment) {
    return 1f;
  }

  /**
   *  Called before the data is taken over, for readers that finish their work on demand.
   */
  public void finishReading() {
  }

  /**
   *  The kind of values: 0 for ratios (the default).
   */
  public int getDataType() {
    return 0;
  }

  public String getFilePath() {
    return getLocationString();
  }

  public String getDisplayName() {
    return getFileName();
  }

}
