/*
 * Imports one or more tab-delimited result files, each file becoming one sample and contributing
 * one chosen data column. EstablishConnection fills the file list and the column name, either from
 * a chooser dialog or from a 'paths?column' string of the shape GetDatasetURL rebuilds.
 * StartDataImport then runs importData on a background thread, which tells the progress listener
 * about start, progress, abort or completion. Values go into an OldExpressionMatrix, and the
 * Get... accessors read from it, so they need a finished import. Only the capitalised DataReader
 * methods are overridden; the lower-case ones keep their base defaults.
 */
package at.ixdavan.genome.genesis.plugins;

import at.ixdavan.genome.genesis.OldExpressionMatrix;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.plugins.event.GenesisDataReadProgressListener;
import at.ixdavan.genome.util.StringTokenizer;
import at.ixdavan.genome.util.swing.GenePixFileFilter;
import at.ixdavan.genome.util.swing.GenePixFileView;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 *  GenePixFlatfileReader reads GenePix Results files
 */

public class GenePixFlatfileReader extends DataReader {

  private java.awt.Frame parentFrame;
  /**
   * Opened on the first file by EstablishConnection; it only backs isConnectionStable and
   * CloseConnection, as importData opens each file itself.
   */
  private BufferedReader reader;
  private GenesisDataReadProgressListener progressListener;
  /**
   * Created afresh by each importData run and null before that, so the accessors below throw
   * NullPointerException before an import.
   */
  private OldExpressionMatrix matrix;
  /**
   * Set by Abbort and checked once per data row; nothing in this class clears it.
   */
  private boolean aborted = false;
  /**
   * Switched on when the first value of a file contains a comma, then kept for every later value
   * and file.
   */
  private boolean commaDecimal = false;
  private File[] files;
  /**
   * Index of the file being imported; GetDatasetURL also uses this field as its loop counter.
   */
  private int fileIndex = -1;
  /**
   * Row counter of the first file, which every later file must match.
   */
  private int geneCount = -1;
  /**
   * Title prefix of the data column to read from each file's header.
   */
  private String columnName;


  /**
   *  Constructor of the reader
   *
   *@param  originalSPI  SPI of this reader
   *@param  parentFrame  "Parent" Frame
   */
  public GenePixFlatfileReader(DataReaderSpi originalSPI,
      java.awt.Frame parentFrame) {
    // The SPI argument is not kept; only the frame is stored.
    this.parentFrame = parentFrame;
  }


  /**
   *  Sets the listener, which gets all ProgressEvents during the reading process
   *
   *  @param  MyListener  GenesisDataReadProgressListener
   */
  public void AddGenesisDataReadProgressListener(GenesisDataReadProgressListener MyListener) {
    // Replaces any earlier listener, as only one is held.
    progressListener = MyListener;
  }


  /**
   *  Opens file
   *
   *  @param  DatasetLocation  location on disk if known
   *  @param  Dataset          Source of the data e.g. file name
   */
  public void EstablishConnection(String DatasetLocation,
      String Dataset) throws GenesisIOException {

    // With no dataset given, the user picks files and column; if the dialog is cancelled or not
    // shown, files keeps its old value.
    if (Dataset == null) {
      GenePixFileChooser MyMultipleFileChooser = new GenePixFileChooser(parentFrame, ProgramProperties.
          GetInstance().FileOpeningPath);
      MyMultipleFileChooser.addChoosableFileFilter(new GenePixFileFilter());
      MyMultipleFileChooser.setFileView(new GenePixFileView());

      if (MyMultipleFileChooser.showDialog() == JFileChooser.
          APPROVE_OPTION) {
    	  files = MyMultipleFileChooser.getSelectedFiles();
    	  columnName = MyMultipleFileChooser.GetColumnName();
      }
    }
    else {
      // A given dataset has the form 'paths?column', e.g. 'a.txt*b.txt?F635 Median' yields the
      // column 'F635 Median' and the files a.txt and b.txt.
      columnName = Dataset.substring(Dataset.indexOf("?") + 1, Dataset.length());
      Dataset = Dataset.substring(0, Dataset.indexOf("?"));
      // Paths are joined by '*'; each token becomes one file, in order.
      if (Dataset.indexOf("*") != -1) {
        StringTokenizer MyStringTokanizer = new StringTokenizer(Dataset, "*");
        files = new File[MyStringTokanizer.countTokens()];
        int counter = 0;
        while (MyStringTokanizer.hasMoreTokens()) {
          files[counter] = new File((String) MyStringTokanizer.nextToken());
          counter++;
        }
      }
      else {
        files = new File[1];
        files[0] = new File(Dataset);
      }
    }

    if ((files != null) && (files.length > 0)) {
      DatasetLocation = files[0].getParent();
      // Only the first file is opened here; an open failure is rethrown as GenesisIOException with
      // the original message.
      try {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(files[0])));
      }
      catch (Exception e) {
        throw new GenesisIOException(e.getMessage());
      }
    }
  }


  /**
   *  Gets the stable connection to the Dataset
   *
   *@return    The ConnectionStable value
   */
  public boolean isConnectionStable() {
    return (reader != null);
  }


  /**
   *  Close connection to source: e.g. close file...
   *
   *@exception  GenesisIOException
   */
  public void CloseConnection()
      throws GenesisIOException {
    // If no file was opened, the reader is null and the resulting NullPointerException is also
    // wrapped into a GenesisIOException.
    try {
      reader.close();
    }
    catch (Exception e) {
      throw new GenesisIOException(e.getMessage());
    }
  }


  /**
   *  Import data in a separate Thread and report the progress with
   *  the GenesisDataReadProgressListener
   */
  public void StartDataImport() {
    // Results are ready only once the listener receives DataImportComplete.
    Thread runner = new Thread() {
      public void run() {
        importData();
      }
    };
    runner.setPriority(Thread.MIN_PRIORITY);
    runner.start();
  }
  
  /**
   * Returns the spot count from the first '#GridInformation:' line, or -1 if none appears. 'Number
   * of spots: 100' after the tag gives 100; otherwise the text between the first ';' and 'Spots'
   * is used, so '4 blocks; 6400 Spots' gives 6400. Parsing goes through Double, so '100.0' also
   * gives 100. A failure reports an abort to the listener and shows a dialog.
   */
  public int GetNumberOfSpots(BufferedReader in){
    int ReturnValue = -1;

    try {
     
      String Dummy = in.readLine();
      while (Dummy != null) {
        if (Dummy.substring(0, Math.min(17, Dummy.length())).compareToIgnoreCase("#GridInformation:") == 0) {
          // Skips the 17-character tag and one separator character.
          String WorkString = Dummy.substring(18, Dummy.length());
          if (WorkString.substring(0, Math.min(16, WorkString.length())).compareToIgnoreCase("Number of spots:") == 0){
              WorkString = WorkString.substring(17, WorkString.length());
              ReturnValue = Double.valueOf(WorkString).intValue();
              break; 
          } else {
              WorkString = WorkString.substring(WorkString.indexOf(";")+1, WorkString.indexOf("Spots")).trim();
              ReturnValue = Double.valueOf(WorkString).intValue();
              break;
          }
        } else {
          Dummy = in.readLine();
        }
      }

    } catch (Exception e) {
      progressListener.DataImportAbborted(this);
      JOptionPane.showMessageDialog(parentFrame, "Can not read file header in "+files[fileIndex].getPath() +"!", e.toString(), JOptionPane.ERROR_MESSAGE);
    }
    return ReturnValue;
  }
  
  /**
   *  Read data
   */
  private void importData() {
	BufferedReader in;
    // Each exit handled below reports either DataImportAbborted or DataImportComplete to the
    // listener.
    progressListener.DataImportStarted(this);

    //Read Header
    String Dummy;
    String WorkString = "";
    int ColumnNumber;
    int FlagColumnNumber;
    int IDColumnNumber;
    int NameColumnNumber;
    int Position = 0;
    int oldcurrent = 0;
    int current = 0;
    int CurrentGene = 0;
    StringTokenizer MyStringTokanizer;
    Double DoubleDummy;
    double Factor;
    boolean Found;

    // The listener's step size scales both Factor and the reported progress.
    float PercentageFactor = progressListener.GetProgressIncrementStep(this);

    matrix = new OldExpressionMatrix();
    // Gene names are always recorded, so GeneNamesSupported returns true after an import.
    matrix.NameFlag = true;

    try {
      for (fileIndex = 0; fileIndex < files.length; fileIndex++) {

        in = new BufferedReader(new InputStreamReader(new FileInputStream(files[fileIndex].getPath())));
        
        try {

          Dummy = in.readLine();
          // The first line must start with 'ATF' in any case; an empty file gives a null line,
          // caught below as a corrupted file.
          if (Dummy.length() < 3 || Dummy.substring(0, 3).compareToIgnoreCase("ATF") != 0) {
            progressListener.DataImportAbborted(this);
            JOptionPane.showMessageDialog(parentFrame, files[fileIndex].getName() +" is not a valid GenePix file!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }

          Dummy = in.readLine();
          // The number before the first tab is the count of header records; the loop reads that
          // many plus one lines, so Dummy ends on the column-title line, e.g. '27\t40' reads 28
          // lines.
          WorkString = Dummy.substring(0, Dummy.indexOf("\t"));
          for (int i = 0; i <= Integer.parseInt(WorkString); i++) {
            Dummy = in.readLine();
          }
          matrix.AddSample(files[fileIndex].getName());

          Factor = 100 / ((double) files.length * PercentageFactor);

          // Titles are quoted, so the match starts after the first character and is a
          // case-insensitive prefix test; 'F635 Median' also matches a longer title such as '"F635
          // Median - B635"' if that comes first.
          ColumnNumber = -1;
          Found = false;
          MyStringTokanizer = new StringTokenizer(Dummy, "\t");
          while (MyStringTokanizer.hasMoreTokens()) {
            ColumnNumber++;
            WorkString = MyStringTokanizer.nextToken().trim();
            if (WorkString.length() > columnName.length()) {
              if (WorkString.substring(1, columnName.length() + 1).compareToIgnoreCase(columnName) == 0) {
                Found = true;
                break;
              }
            }
          }

          // Same prefix test for the flags column; here and in the two searches below, an absent
          // title leaves the index on the last column, as the counter advances for every token.
          FlagColumnNumber = -1;
          MyStringTokanizer = new StringTokenizer(Dummy, "\t");
          while (MyStringTokanizer.hasMoreTokens()) {
            FlagColumnNumber++;
            WorkString = MyStringTokanizer.nextToken().trim();
            if (WorkString.length() > 5) {
              if (WorkString.substring(1, 6).
                  compareToIgnoreCase("Flags") == 0) {
                break;
              }
            }
          }

          // ID and name titles must match exactly, quotes included.
          IDColumnNumber = -1;
          MyStringTokanizer = new StringTokenizer(Dummy, "\t");
          while (MyStringTokanizer.hasMoreTokens()) {
            IDColumnNumber++;
            WorkString = MyStringTokanizer.nextToken().trim();
            if (WorkString.compareToIgnoreCase("\"ID\"") == 0) {
              break;
            }
          }

          NameColumnNumber = -1;
          MyStringTokanizer = new StringTokenizer(Dummy, "\t");
          while (MyStringTokanizer.hasMoreTokens()) {
            NameColumnNumber++;
            WorkString = MyStringTokanizer.nextToken().trim();
            if (WorkString.compareToIgnoreCase("\"Name\"") == 0) {
              break;
            }
          }

          // Returning here still closes the stream through the finally block.
          if (!Found) {
            progressListener.DataImportAbborted(this);
            JOptionPane.showMessageDialog(parentFrame, "Column " + columnName +
                " not found in file " + files[fileIndex].getPath() +
                "!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }

          //Read data
          MyStringTokanizer = new StringTokenizer(in.readLine(), "\t");
          CurrentGene = 0;

          // With 4 files and a step of 0.5, Factor is 50, so file 1 reports (int)(1*50)*0.5 = 25.
          current = (int) (fileIndex * Factor);
          progressListener.DataImportProgress(this, current * PercentageFactor);

          // Each row is split only up to the rightmost column needed.
          int LastColumn = Math.max(
              Math.max(IDColumnNumber, NameColumnNumber),
              Math.max(ColumnNumber, FlagColumnNumber));
          while (MyStringTokanizer.hasMoreTokens()) {

            // Stops at the next row; the samples read so far stay in the matrix.
            if (aborted) {
              progressListener.DataImportAbborted(this);
              return;
            }

            Position = Dummy.indexOf((char) 9);

            try {
              // A row whose data column is never reached keeps NaN; an exception in the row, such
              // as too few tokens or an unparsable number, stores null, which GetMatrixValue also
              // turns into NaN.
              DoubleDummy = new Double(Double.NaN);
              for (int i = 0; i <= LastColumn; i++) {

                Dummy = MyStringTokanizer.nextToken();

                // IDs and names come from the first file only, so rows of later files are matched
                // to genes by position.
                if (fileIndex == 0) {
                  if (i == IDColumnNumber) {
                    matrix.AddUniqueID(Dummy);
                  }
                  if (i == NameColumnNumber) {
                    matrix.AddGeneName(Dummy);
                  }
                }

                if (i == ColumnNumber) {
                  // Only the first row of a file can switch on comma decimals, e.g. '1,5' becomes
                  // 1.5.
                  if (CurrentGene == 0) {
                    if (Dummy.indexOf(",") != -1) {
                      commaDecimal = true;
                    }
                  }
                  if (commaDecimal) {
                    Dummy = Dummy.replace(',', '.');
                  }
                  DoubleDummy = Double.valueOf(Dummy);
                }
                // Flags -100 and -50 mark a missing spot; this NaN holds only if the flag column
                // lies right of the data column, since a later value token would replace it.
                if (i == FlagColumnNumber) {
                  if (Dummy.compareTo("-100") == 0 || Dummy.compareTo("-50") == 0) {
                    DoubleDummy = new Double(Double.NaN);
                  }
                }
              }
            }
            catch (Exception ex) {
              DoubleDummy = null;
            }

            matrix.AddValue(fileIndex, DoubleDummy);

            // The row loop ends at end of file or at a line with no tokens.
            WorkString = in.readLine();
            if (WorkString == null) {
              break;
            }

            MyStringTokanizer = new StringTokenizer(WorkString, "\t");
            // Counts lines read after the first data row, so a file whose three rows end at end of
            // file leaves it at 2.
            CurrentGene++;
          }
          
          // The first file sets geneCount; every later file must reach the same counter or the
          // import stops.
          if (fileIndex == 0){
            geneCount = CurrentGene;
          } else {
            if (CurrentGene != geneCount){
              progressListener.DataImportAbborted(this);
              JOptionPane.showMessageDialog(parentFrame, "File " + files[fileIndex].getPath() + " has different number of genes!", "Error", JOptionPane.ERROR_MESSAGE);
              return;
            }
          }
      
        } catch (Exception e) {
          // Any other failure in a file is reported as corruption, naming the counter's value as
          // the gene number.
          progressListener.DataImportAbborted(this);
          JOptionPane.showMessageDialog(parentFrame, "File " + files[fileIndex].getPath() + " corrupted (Gene #" + String.valueOf(CurrentGene) + ")!", e.toString(), JOptionPane.ERROR_MESSAGE);
          return;
        }
        finally {
          // Also runs on every return above, so each opened file is closed.
          in.close();
        }

      }

      progressListener.DataImportComplete(this);

    }
    catch (java.io.IOException e) {
      // Reached when a file cannot be opened or closed.
      progressListener.DataImportAbborted(this);
      JOptionPane.showMessageDialog(parentFrame, "Can not read file " + files[fileIndex].getPath() + "!", "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    catch (OutOfMemoryError e) {
      progressListener.DataImportAbborted(this);
      JOptionPane.showMessageDialog(parentFrame, "Not enough memory for this operation!", "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
  }


  /**
   *  Get the number of Samples/Expriments. Call after importData only !
   *
   *@return    The number of the Samples/Expriments
   */
  public int GetNumberOfSamples() {
    // Like the accessors below, reads the matrix of the last import.
    return (matrix.GetNumberOfSamples());
  }

  /**
   *  Get the number of the genes/spots. Call after importData only !
   *
   *@return    The number of the genes/spots
   */
  public int GetNumberOfGenes() {
    return (matrix.GetNumberOfGenes());
  }

  /**
   *  Get the UniqueIDs Call after importData only !
   *
   *@return    The unique IDs in a vector
   */
  public Vector GetUniqueIDs() {
    return (matrix.GetUniqueIDs());
  }


  /**
   *  Get the Gene names Call after importData only !
   *
   *@return    The gene names in a vector
   */
  public Vector GetGeneNames() {
    return (matrix.GetGeneNames());
  }

  /**
   *  Get the sample/experiment names Call after importData only !
   *
   *@return    The sample/experiment names in a vector
   */
  public Vector GetSampleNames() {
    return (matrix.GetSampleNames());
  }


  /**
   *  Checks, if gene names are supported in this dataset.
   *
   *@return    The flag if the GeneNames are supported or not
   */
  public boolean GeneNamesSupported() {
    return (matrix.NameFlag);
  }


  /**
   *  Get the name of the Dataset
   *
   *@return    The Dataset name
   */
  public String GetDatasetName() {
    // Named after the first file only.
    return (files[0].getName());
  }


  /**
   *  Gets the URL to the dataset
   *
   *@return    The DatasetURL
   */
  public String GetDatasetURL() {
    String WorkString = new String();
    // Rebuilds the string EstablishConnection parses: files joined by '*' in order, then '?' and
    // the column name; the fileIndex field ends at files.length.
    for (fileIndex = 0; fileIndex < files.length; fileIndex++) {
      if (fileIndex > 0) {
        WorkString += "*";
      }
      WorkString += files[fileIndex];
    }
    WorkString += ("?" + columnName);
    return (WorkString);
  }


  /**
   *  Gets the full path location to the dataset
   *
   *@return    The Directory
   */
  public String GetDirectory() {
    return (files[0].getParent());
  }


  /**
   *  Tell the dataset, which value is in a specific cell of the matrix
   *
   *  @param  Row     Row of the matrix element
   *  @param  Column  Column of the matrix element
   *  @return The value in this matrix element
   */
  public float GetMatrixValue(int Row, int Column) {
    // The matrix is indexed sample first, so Column picks the file and Row the gene; null entries
    // become NaN.
    Double DoubleDummy = (Double) matrix.GetValue(Column, Row);
    if (DoubleDummy == null) {
      return ((float) Float.NaN);
    }
    else {
      return (DoubleDummy.floatValue());
    }
  }

  /**
   *  Stops the import thread
   *
   */
  public void Abbort() {
    // Only requests the stop; importData notices it at its next data row and reports the abort.
    aborted = true;
  }

}
