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
    return ((float) Float.NaN);
  }

  /**
   *  Stops the import thread
   *
   */
  public void Abbort() {
  }

}
