/*
 * Callback contract through which a DataReader reports the start, progress, abort and end of a
 * data import. The default dataRead* methods forward to the abstract dataImport* methods, so an
 * implementor writes only the five abstract ones.
 */
package at.ixdavan.genome.genesis.plugins.event;

import at.ixdavan.genome.genesis.plugins.DataReader;

import java.util.EventListener;

public interface GenesisDataReadProgressListener extends EventListener {
  public void dataImportStarted(DataReader dataReader);
  public void dataImportProgress(DataReader dataReader, float progress);
  public void dataImportAbborted(DataReader dataReader);
  public void dataImportComplete(DataReader dataReader);
  public float getProgressIncrementStep(DataReader dataReader);

  // The names under which the newer readers (GenePix, ZeptoVIEW, Stanford) report.
  default void dataReadStarted(DataReader dataReader) { dataImportStarted(dataReader); }
  default void dataReadProgress(DataReader dataReader, float progress) { dataImportProgress(dataReader, progress); }
  default void dataReadAborted(DataReader dataReader) { dataImportAbborted(dataReader); }
  default void dataReadFinished(DataReader dataReader) { dataImportComplete(dataReader); }
  /**
   * getProgressScale returns exactly what getProgressIncrementStep gives, so both names yield one
   * value.
   */
  default float getProgressScale(DataReader dataReader) { return getProgressIncrementStep(dataReader); }
}
