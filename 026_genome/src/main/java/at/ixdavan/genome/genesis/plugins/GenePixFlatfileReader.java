/*
 * Loads one or more tab-separated result files into an expression matrix, with one matrix column
 * per file and one value per data row taken from a chosen column. open gets the file list either
 * from a chooser dialog or from a location string such as "a.txt*b.txt?Value", and
 * getLocationString rebuilds that string. read then runs readFiles on a background thread, which
 * reports only through the progress listener, so setProgressListener must come first. Each file
 * needs the header signature and the chosen column. The first file supplies the gene identifiers
 * and names and fixes the row count that later files must match. Failures end the read with
 * dataReadAborted and a dialog instead of throwing.
 */
package at.ixdavan.genome.genesis.plugins;

import at.ixdavan.genome.genesis.DynamicExpressionMatrix;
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
 * the GenePix flatfile reader 
 */
public class GenePixFlatfileReader extends DataReader
{
	/**
	 * Owner of the chooser and of every error dialog this reader shows.
	 */
	private Frame parentFrame;
	/**
	 * Opened by open on the first file only and closed by close; readFiles opens its own reader
	 * for each file.
	 */
	private BufferedReader reader;
	private GenesisDataReadProgressListener progressListener;
	/**
	 * Replaced by a fresh matrix on each readFiles run, so the getters need a read to have
	 * started.
	 */
	private DynamicExpressionMatrix dataMatrix;
	/**
	 * Set by cancel and checked once per data row; nothing here clears it.
	 */
	private boolean cancelled = false;
	/**
	 * Set when the value field of a file's first data row contains a comma, and then kept for
	 * every later row and file.
	 */
	private boolean useCommaDecimal = false;
	private File files[];
	/**
	 * Index of the file being read, used in error messages; getLocationString also uses it as its
	 * loop counter.
	 */
	private int fileIndex = -1;
	private int geneCount = -1;
	/**
	 * Prefix that the unquoted header of the value column must start with.
	 */
	private String columnName;
	
	public GenePixFlatfileReader(DataReaderSpi originatingProvider,Frame parentFrame)
	{
		this.parentFrame = parentFrame;
	}
	
	@Override
	public void setProgressListener(GenesisDataReadProgressListener progressListener)
	{
		this.progressListener = progressListener;
	}

	@Override
	public void open(String location, String fileNames) throws GenesisIOException
	{
		// A null list means interactive use; if the dialog is not approved, files keeps its
		// previous value.
		if (fileNames == null)
		{
			GenePixFileChooser chooser = new GenePixFileChooser(parentFrame,
					ProgramProperties.getInstance().getDataDirectory());
			chooser.addChoosableFileFilter(new GenePixFileFilter());
			chooser.setFileView(new GenePixFileView());
			if (chooser.showDialog() == JFileChooser.APPROVE_OPTION)
			{
				files = chooser.getSelectedFiles();
				columnName = chooser.GetColumnName();
			}			
		}
		else
		{
			// For "a.txt*b.txt?Value" the column is "Value" and the files are a.txt and b.txt; a
			// string without "?" makes substring(0,-1) throw.
			columnName = fileNames.substring(fileNames.indexOf("?")+1,fileNames.length());
			fileNames = fileNames.substring(0,fileNames.indexOf("?"));
			if (fileNames.indexOf("*") != -1)
			{
				StringTokenizer fileTokenizer = new StringTokenizer(fileNames,"*");
				files = new File[fileTokenizer.countTokens()];
				int count=0; 
				while (fileTokenizer.hasMoreTokens())
				{
					files[count] = new File(fileTokenizer.nextToken());
					count++;
				}
			}
			else
			{
				files = new File[1];
				files[0] = new File(fileNames);	
			}
		}
		// Only the first file is opened here; readFiles opens every file in turn.
		if ((files != null) && (files.length > 0)) 
		{
			files[0].getParent();
			
			try
			{
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(files[0])));
			}
			catch (Exception e)
			{
				throw new GenesisIOException(e.getMessage());
			}
		}
	}

	@Override
	public boolean isOpen()
	{
		// True once open has opened a file; close does not reset it.
		if(reader!=null)
			return true;
		else
			return false;
	}
	
	@Override
	public void close() throws GenesisIOException
	{
		try
		{
			// If open opened nothing, the resulting NullPointerException comes back as a
			// GenesisIOException.
			reader.close();
		}
		catch (Exception e)
		{
			throw new GenesisIOException(e.getMessage());
		}
	}

	@Override
	public void read()
	{
		// read returns at once; results arrive only through the listener callbacks.
		Thread executionThread = new Thread() {
		    @Override
		    public void run() {
		        readFiles();
		    }
		};
		executionThread.setPriority(Thread.MIN_PRIORITY);
	    executionThread.start();
	}

	/**
	 * Scans forward from the reader's current line to the first grid-information line and returns
	 * its spot count, or -1 if there is none; the lines it passes are consumed.
	 */
	public int readSpotCount(BufferedReader reader)
	{
		int spotCount = -1;
		try
	    {
			String nextLine = reader.readLine();
			while (nextLine != null)
			{
				if (nextLine.substring(0,Math.min(17,
						nextLine.length())).compareToIgnoreCase("#GridInformation:") == 0)
				{
					// Skips the 17-character tag and one separator, so "#GridInformation: Number
					// of spots: 384" leaves "Number of spots: 384", whose text from index 17 is
					// "384".
					String gridInformation = nextLine.substring(18,nextLine.length());
					if (gridInformation.substring(0,Math.min(16,gridInformation.length())).compareToIgnoreCase("Number of spots:") == 0)
					{
						Double number = Double.valueOf(gridInformation.substring(17,gridInformation.length()));
						spotCount = number.intValue();						
					}
					else
					{
						// The other form takes the number between the first ';' and "Spots", so
						// "Block 1; 384 Spots" gives 384; a missing "Spots" throws and goes to the
						// catch.
						gridInformation = gridInformation.substring(gridInformation.indexOf(";")+1,gridInformation.indexOf("Spots")).trim();
						Double number = Double.valueOf(gridInformation);
						spotCount = number.intValue();
					}
					break;
				}					
				
				nextLine = reader.readLine();
			}
					
		}
		catch (Exception e)
		{
			// A failure is reported to the listener and a dialog, and the method still returns
			// spotCount.
			progressListener.dataReadAborted(this);
			JOptionPane.showMessageDialog(parentFrame, "Can not read file header in " +
					files[fileIndex].getPath() + "!", e.toString(), JOptionPane.ERROR_MESSAGE);
		}
		
		return spotCount;
	}
	
	/**
	 * Reads every file in order into a new matrix, stopping at the first bad file, at a cancel or
	 * on an error, each time after calling dataReadAborted.
	 */
	private void readFiles()
	{
		progressListener.dataReadStarted(this);

		String tokenName = "";
		String nextLine = "";
		int dataColumn = 0;
		int i = 0;
		int tokenCount = 0;
		int percentageCompleted = 0;
		int lastPercentageProgress = 0;
		// Share of the listener's scale this read may fill; each reported percentage is multiplied
		// by it.
		float percentageProgress = progressListener.getProgressScale(this);

		dataMatrix = new DynamicExpressionMatrix();
		dataMatrix.createIdentifierVector(0);
		dataMatrix.createNameVector(0);
		
		try
		{		
			for (fileIndex=0;fileIndex<files.length;fileIndex++)
			{		
				// Each file gets its own reader, which the finally below closes even on an early
				// return.
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(files[fileIndex].getPath())));
				
				try
				{
					nextLine = reader.readLine();
					// An empty file gives a null line here, and the NullPointerException is
					// reported as a corrupted file.
					if ((nextLine.length() < 3) || (nextLine.substring(0,3).compareToIgnoreCase("ATF") != 0))
					{
						progressListener.dataReadAborted(this);
						JOptionPane.showMessageDialog(parentFrame, files[fileIndex].getName() + " is not a valid GenePix file!", "Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
					// The first tab field of the second line is a header-line count N, and the
					// loop reads N+1 lines; for "2\t30" it reads two header lines and stops on the
					// column titles.
					nextLine = reader.readLine();
					nextLine = nextLine.substring(0,nextLine.indexOf("\t"));
					int nextToken = Integer.parseInt(nextLine);
					for (int n=0;n<=nextToken;n++)
					{
						nextLine = reader.readLine();
					}
					
					dataMatrix.addExperiment(files[fileIndex].getName());
					// Percent per file: with 4 files and scale 1 this is 25, so file index 2
					// reports 50 before reading its rows.
					double maxSteps = (double) 100 / ( (double)files.length * percentageProgress);
					
			        int count = -1;
			        boolean success = false;
			        // count stops at the first column whose unquoted title starts with columnName;
			        // success records whether any column matched.
			        StringTokenizer iterator = new StringTokenizer(nextLine,"\t");
			        while (iterator.hasMoreTokens())
			        {
						count++;
						tokenName = iterator.nextToken().trim().replaceAll("\"","");
						if (tokenName.startsWith(columnName))
						{
							success = true;
							break;
						}
			        }
			        
			        // Characters 1 to 5 of the raw title are compared, which skips an opening
			        // quote; if no column matches, flags, id and name all stop at the last column
			        // index.
			        int flags = -1;
			        iterator = new StringTokenizer(nextLine,"\t");
			        while (iterator.hasMoreTokens())
			        {
						flags++;
						tokenName = iterator.nextToken().trim();
						if ((tokenName.length() > 5) && (tokenName.substring(1,6).compareToIgnoreCase("Flags") == 0))
						{
							break;
						}
			        }			        
			        
			        int id = -1;
			        iterator = new StringTokenizer(nextLine,"\t");
			        while (iterator.hasMoreTokens())
			        {
						id++;
						tokenName = iterator.nextToken().trim().replaceAll("\"","");
						if (tokenName.startsWith("ID"))
							break;
			        }

			        int name = -1;
			        iterator = new StringTokenizer(nextLine,"\t");
			        while (iterator.hasMoreTokens())
			        {
						name++;
						tokenName = iterator.nextToken().trim().replaceAll("\"","");
						if (tokenName.startsWith("Name"))
							break;
			        }
			        			        			        
			        if (success != true)
			        {
						progressListener.dataReadAborted(this);
						JOptionPane.showMessageDialog(parentFrame, "Column " + columnName + " not found in file " + 
								files[fileIndex].getPath() + "!", "Error", JOptionPane.ERROR_MESSAGE);
						return;				        	
			        }
			            
			        // First data row, just after the title line.
			        nextLine = reader.readLine();
			        StringTokenizer tokenizer = new StringTokenizer (nextLine,"\t");

					tokenCount = 0;
					percentageCompleted = (int) ( (double)fileIndex*maxSteps);
					progressListener.dataReadProgress(this,percentageCompleted*percentageProgress);
					
					// Each row is read only up to the highest index needed, so a shorter row
					// throws and is stored as null.
					int maxValue = -1;
					maxValue = Math.max(id,name);
					maxValue = Math.max(maxValue,count);
					maxValue = Math.max(maxValue,flags);
					
					
					while (tokenizer.hasMoreTokens())
					{						
	    				if (cancelled == true)
	    				{
	    					progressListener.dataReadAborted(this);
	    					return;
	    				}
	    							    				
						nextLine.indexOf('\t');

						Double value;
	
						try
						{
							value = new Double(Double.NaN);
							
							for (int column=0; column <= maxValue; column++)
							{
								nextLine = tokenizer.nextToken();
		                        //set gene names                               
								if (fileIndex == 0)
								{
									// Only the first file supplies identifiers and names, so later
									// files must list genes in the same row order.
									if (column == id)
		                            {
		                               	dataMatrix.addIdentifier(0,nextLine);
		                            }
		
			                        if (column == name)
			                            dataMatrix.addName(0,nextLine);
								}

								if (column == count)
								{
									
									if ((tokenCount == 0) && (nextLine.indexOf (",") != -1))
										useCommaDecimal = true;
									if (useCommaDecimal == true)
									{
										nextLine = nextLine.replace(',','.');
									}
									value = Double.valueOf(nextLine);							
								}
	
								// flagged spots are treated as missing values
								if ( (column == flags) &&
									((nextLine.compareTo("-100") == 0) || (nextLine.compareTo("-50") == 0)) )
								{
									// Columns are visited left to right, so this NaN survives only
									// if the flag column comes after the value column.
									value = new Double(Double.NaN);
								}
							}
						}
						catch (Exception e)
						{
							// A parse failure or a missing field stores null, which getValue
							// returns as NaN.
							value = null;
						}
					
						// Appends this row's value to the matrix column of the current file.
						dataMatrix.addValue(fileIndex,value);
						
						nextLine = reader.readLine();
						if (nextLine == null)
							break;
						tokenizer = new StringTokenizer (nextLine,"\t");
						tokenCount ++;
					}
					
					// tokenCount ends at the number of data rows minus one, because the loop
					// breaks at end of file before incrementing; every file is measured the same
					// way.
					if (fileIndex == 0)
					{
						geneCount = tokenCount;
					}
					else if (tokenCount != geneCount)
					{
						progressListener.dataReadAborted(this);
						JOptionPane.showMessageDialog(parentFrame, "File " + files[fileIndex].getPath() + " has different number of genes!",
								"Error",JOptionPane.ERROR_MESSAGE);
						return;				        	
					}       		        	
				}
		        catch (Exception e)
		        {
					// Any other failure in this file, such as a missing line or a non-numeric
					// header count, is reported with the last row reached.
					progressListener.dataReadAborted(this);
			        JOptionPane.showMessageDialog(parentFrame, "File " + files[fileIndex].getPath() + 
					" corrupted (Gene #" + String.valueOf(tokenCount) + ")!",e.toString(),
					JOptionPane.ERROR_MESSAGE);
					return;				        	
		        }
		        finally
		        {
		        	// An IOException from close reaches the outer catch.
		        	reader.close();
		        }
			}
			
			// Reached only when every file has been read.
			progressListener.dataReadFinished(this);
		}
		catch (IOException e)
		{
			progressListener.dataReadAborted(this);
	        JOptionPane.showMessageDialog(parentFrame, "Can not read file " + files[fileIndex].getPath() + "!", "Error",JOptionPane.ERROR_MESSAGE);
	        return;				        	
		}
		catch (OutOfMemoryError e)
		{
			// Large inputs that exhaust memory end the read with a dialog instead of ending the
			// thread with an error.
			progressListener.dataReadAborted(this);
	        JOptionPane.showMessageDialog(parentFrame, "Not enough memory for this operation!", "Error",JOptionPane.ERROR_MESSAGE);
	        return;				        	
		}
	}
	
	@Override
	public int getNumberOfRows()
	{
		return dataMatrix.getNumberOfRows();
	}

	@Override
	public int getNumberOfColumns()
	{
		return dataMatrix.getNumberOfColumns();		
	}
	
	@Override
	public Vector getGeneIdentifiers()
	{
		return dataMatrix.getIdentifierVector(0);		
	}

	@Override
	public Vector getGeneNames()
	{
		return dataMatrix.getNameVector(0);		
	}

	@Override
	public Vector getExperimentNames()
	{
		return dataMatrix.getExperimentNames();
	}

	@Override
	public boolean containsData()
	{
		if (dataMatrix.getNumberOfValues() > 0)
			return true;
		else
			return false;
	}

	@Override
	public boolean hasColumnData(int i)
	{
		// The column index is ignored; every column counts as filled once any value is stored.
		return containsData();
	}

	@Override
	public String getFileName()
	{
		// Only the first file's name is returned, even when several files are read.
		return files[0].getName();
	}
	
	@Override
	public String getLocationString()
	{
		// Builds the string that open parses; the loop leaves the fileIndex field at files.length.
		String nameList = new String();
		
		for (fileIndex=0;fileIndex<files.length;fileIndex++)
		{
			if (fileIndex > 0)
				nameList += "*";
			nameList += files[fileIndex];
		}
		nameList += "?" + columnName;
		
		return nameList;
	}
		
	@Override
	public String getDirectory()
	{
		return files[0].getParent();
	}

	@Override
	public float getValue(int column, int row)
	{		
		// The matrix is addressed column first, like addValue.
		Double value = (Double) dataMatrix.getValue(column,row);
		// A null entry, stored for a row that failed, comes back as NaN.
		if (value == null)
		{
			return Float.NaN;
		}
		return value.floatValue();
	}
	
	@Override
	public void cancel()
	{
		// readFiles notices this at its next data row and aborts.
		cancelled = true;
	}
}
