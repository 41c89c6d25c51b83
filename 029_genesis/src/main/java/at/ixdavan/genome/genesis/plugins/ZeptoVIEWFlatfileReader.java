package at.ixdavan.genome.genesis.plugins;

import at.ixdavan.genome.genesis.OldExpressionMatrix;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.plugins.event.GenesisDataReadProgressListener;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.ZeptoVIEWFileFilter;
import at.ixdavan.genome.util.swing.ZeptoViewFileView;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * <p>Title: ZeptoVIEWFlatfileReader</p>
 *
 * <p>Description: With this value supporting class microarray data can be loaded from
 * a text based, Tab-delimited Flatfiles in the ZeptoVIEW format.  Identification of gene
 * names is supported, i.e. these platform supports another column for gene identifiers
 * that are returned by the method GetGeneNames()
 *
 * @see DataReader
 *
 */
public class ZeptoVIEWFlatfileReader extends DataReader {
	/** Specifies the window from which this operation is invoked */
	private Frame parentFrame;
	
	/** Used to read in the data row-wise  */
	private BufferedReader reader;
	
	/** Monitoring events on the loading process  */	
	private GenesisDataReadProgressListener progressListener;
	
	/** Data structure for the import data  */		
	private OldExpressionMatrix expressionMatrix;
	
	/** Indicates that the current load operation should be canceeled  */		
	private boolean abortRequested=false;
	
	/** Indicates that data has comma decimal separator  */	
	private boolean commaDecimal=false;
	
	/** Array of selected files containing spot intensities  */		
	private File[] files;
	
	/** index of current file */
	private int fileIndex=-1;
	
	/** number of genes (spots) determined reading first file  */		
	private int firstFileGeneCount=-1; 
	
	/** Column containing intensities. Can be freely set by user  */		
	private String columnName;
	
	/**
	 * Creates a new instance of ZeptoVIEWFlatfileReader
     *
     * @param  originatingProvider  Spi that creates this instance
     * @param  parentFrame          Specifies the mainFrame of the application
	 *
	 */
	public ZeptoVIEWFlatfileReader(DataReaderSpi originatingProvider, Frame parentFrame) {
		this.parentFrame=parentFrame;
	}
	
    /**
     * Adds the DataReadProgressListener to this Dataprovider
     *
     * @param  MyListener  The listener that will be notified of expression intensities loading progress
     */
    public void AddGenesisDataReadProgressListener(GenesisDataReadProgressListener MyListener) {
		// Only one listener is kept; a later call replaces it. It must be set before
		// StartDataImport, since the import reports every event through it.
		this.progressListener=MyListener;
    }
	
    /**
     * Establishes the connection to the data
     *
     * @param  DatasetLocation    The directory where files are located (ignored)
     * @param  Dataset            Can be a name pointing to a single file or to multiple files (separated by * ), followed by ? and the column name, or null that will open a FileChooser dialog
     *
     * @exception  GenesisIOException  Is thrown during I/O problems
     */
    public void EstablishConnection(String DatasetLocation, String Dataset) throws GenesisIOException {
        ZeptoVIEWFileChooser MyMultipleFileChooser;

		// A null Dataset opens the chooser. If the user cancels, files stays null and the check
		// below returns without opening a reader, so isConnectionStable reports false.
		if (Dataset==null) {
			MyMultipleFileChooser=new ZeptoVIEWFileChooser(parentFrame,ProgramProperties.GetInstance().FileOpeningPath);
	      MyMultipleFileChooser.addChoosableFileFilter(new ZeptoVIEWFileFilter());
	 		MyMultipleFileChooser.setFileView(new ZeptoViewFileView());
			if (MyMultipleFileChooser.showDialog()==JFileChooser.APPROVE_OPTION) {
				files=MyMultipleFileChooser.getSelectedFiles();
				columnName=MyMultipleFileChooser.GetColumnName();
			}
		} else {
			// Dataset has the form "fileA*fileB?column", the same form GetDatasetURL builds.
			// Everything after the first "?" is the column name; everything before it is the file
			// list.
			columnName=Dataset.substring(Dataset.indexOf("?")+1,Dataset.length());
			Dataset=Dataset.substring(0,Dataset.indexOf("?"));
			if (Dataset.indexOf("*")!=-1) { //multiple files
				StringTokenizer MyStringTokanizer=new StringTokenizer(Dataset,"*");
				files=new File[MyStringTokanizer.countTokens()]; 
				int counter=0;
				while (MyStringTokanizer.hasMoreTokens()) {
					files[counter]=new File(MyStringTokanizer.nextToken());
					counter++;
				}
			} else {
				files=new File[1];
				files[0]=new File(Dataset);
			}
		}
		
		if (files==null || files.length<=0) return;
		
		DatasetLocation=files[0].getParent();
		try {     
			// Only the first file is opened here. importData opens every file again, this one
			// included, with its own reader.
			reader=new BufferedReader(new InputStreamReader(new FileInputStream(files[0])));
		} catch (Exception e) {throw new GenesisIOException(e.getMessage());} 
    }

    /**
     * Checks if the data connection is stable
	 *
	 * @return		true for a stable connection, else false
     */
    public boolean isConnectionStable() {
		return reader!=null;
    }
	
    /**
     * Closes the connection to the data
     *
     * @exception  GenesisIOException  Is thrown during I/O problems
     */
    public void CloseConnection() throws GenesisIOException {
        try {
            reader.close();
        } catch (Exception e) {throw new GenesisIOException(e.getMessage());} 
    }
	
    /**
     * Starts the import in the expressionMatrix
     */
	public void StartDataImport(){
        // The import runs off the calling thread. Callers learn the outcome only through the
        // listener's started, progress, aborted and complete events.
        Thread runner = new Thread() {
			public void run() {
				importData();
			}
		};
        runner.setPriority(Thread.MIN_PRIORITY);
        runner.start();
	}

    /**
     * Returns the number of spots given in the flatfile
     *
     * @param in The BufferedReader to read the number of spots from
     */
    public int GetNumberOfSpots(BufferedReader in) {
		// Consumes lines from in until a spot-count header is found, so the caller's next readLine
		// continues after that line. Returns -1 if none exists. Double.valueOf followed by
		// intValue accepts "144.0" and truncates it to 144.
		String Dummy;
        String WorkString=null;
        int ReturnValue=-1;
    
        try {
            Dummy=in.readLine();
            while (Dummy!=null) {
                if (Dummy.substring(0,Math.min(17,Dummy.length())).compareToIgnoreCase("#GridInformation:")==0) {
					WorkString=Dummy.substring(18,Dummy.length());
					if (WorkString.substring(0,Math.min(16,WorkString.length())).compareToIgnoreCase("Number of spots:")==0) {
						WorkString=WorkString.substring(17,WorkString.length());
						ReturnValue=Double.valueOf(WorkString).intValue();
					} else { // otherwise the spot count sits between the first ; and "Spots"
						// Example: "#GridInformation: 12x12; 144 Spots" gives "144".
						WorkString=WorkString.substring(WorkString.indexOf(";")+1,WorkString.indexOf("Spots")).trim();
						ReturnValue=Double.valueOf(WorkString).intValue();
					}
                    return ReturnValue;
                } else if (Dummy.substring(0,Math.min(17,Dummy.length())).compareToIgnoreCase("#Number of spots:")==0) {
                    WorkString=Dummy.substring(17,Dummy.length());
                    ReturnValue=Double.valueOf(WorkString).intValue();
                    return ReturnValue;
                }
                Dummy=in.readLine();
            }
        } catch (Exception e){
			progressListener.DataImportAbborted(this);
			JOptionPane.showMessageDialog(parentFrame,"Can not read file header in "+files[fileIndex].getPath()+"!",e.toString(),JOptionPane.ERROR_MESSAGE);	
		}
        return ReturnValue;
    }
	
	/**
	 * Imports the data into the expressionMatrix
	 *
	 */
	private void importData() {
		String Dummy;
		String WorkString="";
		int Position=0;
		int current=0;
		int oldcurrent=0;
		double Factor;
		
		progressListener.DataImportStarted(this);
		StringTokenizer MyStringTokanizer;
		int NumberOfSpots=-1; 
		int CurrentGene=0; 
		float PercentageFactor=progressListener.GetProgressIncrementStep(this);
		
		expressionMatrix=new OldExpressionMatrix();
		expressionMatrix.NameFlag=true;
		
       	try {
			for (fileIndex=0;fileIndex<files.length;fileIndex++) {			
				BufferedReader in=new BufferedReader(new InputStreamReader(new FileInputStream(files[fileIndex].getPath())));
				try {
					Dummy=in.readLine();
					// The format tag is compared case-sensitively, unlike the later header tags.
					// An empty file makes Dummy null and ends in the corrupted-file message below.
					if (Dummy.length()<10 || !(Dummy.substring(0,10).compareTo("#ZeptoVIEW")==0 || Dummy.substring(0,10).compareTo("#SensiChip")==0)) { // Header not found
						progressListener.DataImportAbborted(this);
						new MessageDialog(parentFrame,files[fileIndex].getName()+" is not a valid ZeptoVIEW file!","ZeptoView Flatfile Reader","Error",MessageDialog.OK_BUTTON);

						return;
					} else {
						expressionMatrix.AddSample(files[fileIndex].getName());
						
						// Must run before the "#Name" search, because both read the same stream.
						// The spot-count line therefore has to come before the column header line.
						NumberOfSpots=GetNumberOfSpots(in);
						// Factor converts rows read into progress steps. Example: 1000 spots, 2
						// files and step 1 give Factor 0.05; row 500 of the second file gives
						// (1000+500)*0.05 = 75, reported as 75 percent.
						Factor=(double)100/((double)(NumberOfSpots*files.length)*PercentageFactor);
						
						int ColumnNumber=0;
						boolean Found=false;
						
						while (Dummy!=null) {
							if (Dummy.substring(0,Math.min(5,Dummy.length())).compareToIgnoreCase("#Name")==0) {
								MyStringTokanizer=new StringTokenizer(Dummy,"\t");
								while (MyStringTokanizer.hasMoreTokens() ) {
									// ColumnNumber is the 1-based position of the match, counting
									// the "#Name" token itself. Header "#Name\tA\tB" with column
									// "B" gives 3. In a data row that means the gene name, then A,
									// then B.
									ColumnNumber++;
									WorkString=MyStringTokanizer.nextToken().trim();
									if (WorkString.compareToIgnoreCase(columnName)==0){					
										Found=true;
										break;
									}
								}
								break;
							}
							Dummy=in.readLine();
						}
						if (!Found) {
							progressListener.DataImportAbborted(this);
							new MessageDialog(parentFrame,"Column "+columnName+" not found in file "+files[fileIndex].getName()+"!","ZeptoView Flatfile Reader","Error",MessageDialog.OK_BUTTON);	

							return;
						}				
					
						// The line right after the header is the first data row. A line with no
						// tokens ends the data block.
						MyStringTokanizer=new StringTokenizer(in.readLine(),"\t");
						CurrentGene=0;
						
						while (MyStringTokanizer.hasMoreTokens()) {
							if (abortRequested) {
								progressListener.DataImportAbborted(this);
								return;
							}
// Progress
							current=(int)((double)(fileIndex*NumberOfSpots+CurrentGene)*Factor);
							if (current>oldcurrent) {
								progressListener.DataImportProgress(this,(float)current*PercentageFactor);
								oldcurrent=current;
							}

							Position=Dummy.indexOf((char)9);
							expressionMatrix.AddUniqueID(String.valueOf(CurrentGene+1));
							expressionMatrix.AddGeneName(MyStringTokanizer.nextToken());							
							Double DoubleDummy=null;
							
							try {
								// StringTokenizer collapses consecutive tabs, so an empty cell
								// before the chosen column shifts the value that is read.
								for (int i=0;i<ColumnNumber-2;i++) {
									Dummy=MyStringTokanizer.nextToken();
								}
								Dummy=MyStringTokanizer.nextToken();
								// Comma decimals are detected from the first row only. The flag is
								// never reset, so it also applies to every later file.
								if (CurrentGene==0 && Dummy.indexOf(",")!=-1) commaDecimal=true;
								if (commaDecimal) Dummy=Dummy.replace(',','.');
								DoubleDummy=Double.valueOf(Dummy);
							} catch (Exception ex) {} // missing or unparsable values stay null
							expressionMatrix.AddValue(fileIndex,DoubleDummy);
							String NextLine=in.readLine();
							MyStringTokanizer=new StringTokenizer(NextLine==null?"":NextLine,"\t");
							CurrentGene++;
						}//while eoln
						
						// The first file fixes the row count, and each later file must match it
						// exactly.
						if (fileIndex==0) firstFileGeneCount=CurrentGene;
						else if (CurrentGene!=firstFileGeneCount) { // check if gene number is different from first file
							progressListener.DataImportAbborted(this);
							JOptionPane.showMessageDialog(parentFrame,"File "+files[fileIndex].getPath()+" has different number of genes!","Error",JOptionPane.ERROR_MESSAGE);	
							return;
						}
					}
				} catch(Exception e){
					progressListener.DataImportAbborted(this);
					JOptionPane.showMessageDialog(parentFrame,"File "+files[fileIndex].getPath()+" corrupted (Gene #"+String.valueOf(CurrentGene)+")!",e.toString(),JOptionPane.ERROR_MESSAGE);	
					return;
				}
				finally {
					in.close();
				}
			}
    	} catch(IOException e){
        	progressListener.DataImportAbborted(this);
        	JOptionPane.showMessageDialog(parentFrame,"Can not read file "+files[fileIndex].getPath()+"!","Error",JOptionPane.ERROR_MESSAGE);	    
			return;
		}
		catch(OutOfMemoryError e){
        	progressListener.DataImportAbborted(this);
        	JOptionPane.showMessageDialog(parentFrame,"Not enough memory for this operation!","Error",JOptionPane.ERROR_MESSAGE);	    
			return;
		}

		progressListener.DataImportComplete(this);
	}

    /**
     * Returns the number of samples of the dataset
     *
     * @return              Number of samples in expression matrix
     */
    public int GetNumberOfSamples() {
		return expressionMatrix.GetNumberOfSamples();
    }
	
    /**
     * Returns the number of genes of the dataset
     *
     * @return              Number of genes in expression matrix
     */
    public int GetNumberOfGenes() {
		return expressionMatrix.GetNumberOfGenes();
    }

    /**
     * Returns the vector of Unique IDs for genes of the dataset
     *
     * @return              Vector of Unique IDs
     */
    public Vector GetUniqueIDs() {
		return expressionMatrix.GetUniqueIDs();
	}

	/**
     * Returns the vector of gene names for the dataset
     *
     * @return              Vector of gene names
     */
    public Vector GetGeneNames() {
		return expressionMatrix.GetGeneNames();
	}

    /**
     * Returns the vector of sample names for the dataset
     *
     * @return              Vector of sample names
     */
    public Vector GetSampleNames() {
		return expressionMatrix.GetSampleNames();
	}

	/**
	 * This method has to return true if the reader is capable of providing
	 * gene names. It is used before calling GetGeneNames().
	 *
	 * @return              Boolean flag
	 */
	public boolean GeneNamesSupported() {
		return expressionMatrix.NameFlag;
	}

    /**
     * Returns the dataset name for visualization
     *
     * @return              Dataset name
     */
    public String GetDatasetName() {
		return files[0].getName();
	}

     /**
     * Returns the URL of the dataset
     *
     * @return              The URL of the dataset
     */
    public String GetDatasetURL() {
		String WorkString = new String();
		for (fileIndex=0;fileIndex<files.length;fileIndex++) {
			if (fileIndex>0) WorkString=WorkString+"*";
			WorkString=WorkString+files[fileIndex];
		}
		// Builds the string EstablishConnection parses, so the same dataset can be reopened from
		// it.
		WorkString=WorkString+"?"+columnName;

		return WorkString;
	}

     /**
     * Returns the directory (without filename) of the dataset
     *
     * @return              The directory of the dataset
     */
    public String GetDirectory() {
		return files[0].getParent();
	}
	
    /**
     * Returns the value of the specified cell
     *
     * @param Row   The row specifying the element
     * @param Column The column specifying the element
     *
     * @return              The Float value of the specified cell
     */
	public float GetMatrixValue(int Row,int Column) {
		// GetValue takes the sample first, so Row is the gene and Column is the sample. Cells
		// stored as null come back as NaN.
		Double DoubleDummy=(Double)expressionMatrix.GetValue(Column,Row);
		if (DoubleDummy==null) return Float.NaN;
		else return DoubleDummy.floatValue();
	}

	public void Abbort(){
		// Only sets a flag. The import thread checks it once per data row and stops before storing
		// the next row.
		this.abortRequested=true;
	}

}
