/*
 * Loads one or more tab-separated result files into an expression matrix, one matrix column per
 * file, taking each row's value from the column whose title equals the chosen name, ignoring case.
 * open gets the files from a chooser dialog or from a "path*path?column" string, which
 * getLocationString rebuilds. read runs readFiles on a background thread that reports only through
 * the progress listener. For each file, readFiles checks the signature line, calls readSpotCount
 * to get the well count used for progress, looks for the "#Name" title row and then reads one row
 * per gene. readSpotCount signals failure through the headerAborted field, and every error ends
 * the read with dataReadAborted and a dialog.
 */
package at.ixdavan.genome.genesis.plugins;

import at.ixdavan.genome.genesis.DynamicExpressionMatrix;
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
 * the ZeptoVIEW flatfile reader 
 */
public class ZeptoVIEWFlatfileReader extends DataReader
{
	private Frame parentFrame;
	private BufferedReader reader;
	private GenesisDataReadProgressListener progressListener;
	private DynamicExpressionMatrix dataMatrix;
	private boolean cancelled = false;
	/**
	 * Set by readSpotCount when header parsing throws; readFiles clears it before each call and
	 * stops if it is set.
	 */
	private boolean headerAborted = false;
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
	 * Title of the value column, matched exactly but ignoring case.
	 */
	private String columnName;
	
	public ZeptoVIEWFlatfileReader(DataReaderSpi originatingProvider,Frame parentFrame)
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
			ZeptoVIEWFileChooser chooser = new ZeptoVIEWFileChooser(parentFrame,
					ProgramProperties.getInstance().getDataDirectory());
			chooser.addChoosableFileFilter(new ZeptoVIEWFileFilter());
			chooser.setFileView(new ZeptoViewFileView());
			if (chooser.showDialog() == JFileChooser.APPROVE_OPTION)
			{
				files = chooser.getSelectedFiles();
				columnName = chooser.getColumnName();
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
	 * Scans forward to the first line that gives a spot count in either of two forms and returns
	 * it, or -1; the lines it passes are consumed, so a "#Name" row that comes before that line is
	 * never found afterwards.
	 */
	public int readSpotCount(BufferedReader reader)
	{
		int spotCount = -1;
		String nextLine = null;
		try
	    {
			nextLine = reader.readLine();
			while (nextLine != null)
			{
				if (nextLine.substring(0,Math.min(17,
						nextLine.length())).compareToIgnoreCase("#GridInformation:") == 0)
				{
					String gridInformation = nextLine.substring(18,nextLine.length());
					if (gridInformation.substring(0,Math.min(16,gridInformation.length())).compareToIgnoreCase("Number of spots:") == 0)
					{
						Double number = Double.valueOf(gridInformation.substring(17,gridInformation.length()));
						spotCount = number.intValue();						
					}
					else
					{
						gridInformation = gridInformation.substring(gridInformation.indexOf(";")+1,gridInformation.indexOf("Spots")).trim();
						Double number = Double.valueOf(gridInformation);
						spotCount = number.intValue();
					}
					break;
				}	
				else if (nextLine.substring(0,Math.min(17,
						nextLine.length())).compareToIgnoreCase("#Number of spots:") == 0) {
					// For "#Number of spots: 96" the text from index 17 is " 96", and
					// Double.valueOf trims it to 96.
					Double number = Double.valueOf(nextLine.substring(17, nextLine.length()));
					spotCount = number.intValue();
					break;
				}
				
				nextLine = reader.readLine();
			}	
		}
		catch (Exception e)
		{
			// This flag tells readFiles to stop, since this method only returns a count.
			headerAborted = true;
			progressListener.dataReadAborted(this);
			JOptionPane.showMessageDialog(parentFrame, "Can not read file header in " +
					files[fileIndex].getPath() + "!", e.toString(), JOptionPane.ERROR_MESSAGE);
		}
		return spotCount;
	}
	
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
		float percentageProgress = progressListener.getProgressScale(this);

		// Fresh matrix for each run, with one name vector and one identifier vector at index 0.
		dataMatrix = new DynamicExpressionMatrix();
		dataMatrix.createNameVector(0);
		dataMatrix.createIdentifierVector(0);
		
		try
		{		
			for (fileIndex=0;fileIndex<files.length;fileIndex++)
			{		
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(files[fileIndex].getPath())));
				
				try
				{
					nextLine = reader.readLine();
					
					// The first ten characters must match one of two tags exactly, case included;
					// an empty file throws here and is reported as corrupted.
					if ((nextLine.length() < 10) || ((nextLine.substring(0,10).compareTo("#ZeptoVIEW") != 0) && (nextLine.substring(0, 10).compareTo("#SensiChip") != 0)))
					{
						progressListener.dataReadAborted(this);
						new MessageDialog(parentFrame, files[fileIndex].getName() + " is not a valid ZeptoVIEW file!", 
								"ZeptoView Flatfile Reader", "Error", 10);
						return;
					}
					dataMatrix.addExperiment(files[fileIndex].getName());
					
					headerAborted = false;
					int wells = readSpotCount(reader);					
					if (headerAborted)
						return;
					// With 96 wells, 2 files and scale 1, each row is worth about 0.52 percent, so
					// row 48 of the second file reports 75.
					double maxSteps = (double) 100 / ((double)(wells*files.length)*percentageProgress);
										
			        int count = 0;
			        boolean success = false;

			        // The search begins on the signature line, which never matches, and leaves
			        // nextLine null if no title row follows.
			        while (nextLine != null && (nextLine.substring(0,Math.min(5,nextLine.length())).compareToIgnoreCase("#Name") != 0))
			        {
				        nextLine = reader.readLine();
			        }
			        if (nextLine != null) {
						// count is the 1-based position of the matching title;
						// java.util.StringTokenizer merges adjacent tabs, so an empty field shifts
						// later fields left.
						StringTokenizer iterator = new StringTokenizer(nextLine, "\t");
						while (iterator.hasMoreTokens()) {
							count++;
							tokenName = iterator.nextToken().trim();

							if (tokenName.compareToIgnoreCase(columnName) == 0) {
								success = true;
								break;
							}
						}
					}

			        if (success != true)
			        {
						progressListener.dataReadAborted(this);
						new MessageDialog(parentFrame, "Column " + columnName + " not found in file " + 
								files[fileIndex].getName() + "!", "ZeptoView Flatfile Reader", 
								"Error", 10);
						return;				        	
			        }
			            
			        // If the title row is the last line, readLine returns null and the tokenizer
			        // throws, which is reported as a corrupted file.
			        StringTokenizer tokenizer = new StringTokenizer (reader.readLine(),"\t");

					tokenCount = 0;
					
					while (tokenizer.hasMoreTokens())
					{
	    				if (cancelled == true)
	    				{
	    					progressListener.dataReadAborted(this);
	    					return;
	    				}
						
	    				// Progress is reported only when the whole percentage rises, which limits
	    				// calls to the listener.
	    				int progress = (int) ( (double)((fileIndex*wells) + tokenCount)*maxSteps);
	    				if (progress > lastPercentageProgress)
		    			{
		    				progressListener.dataReadProgress(this,progress*percentageProgress);
		    				lastPercentageProgress = progress;
		    			}
							    				
						nextLine.indexOf('\t');

						// This runs for every file, so the name and identifier vectors grow by one
						// entry per row of each file; identifiers are 1-based row numbers.
						dataMatrix.addIdentifier(0,String.valueOf(tokenCount+1));
						dataMatrix.addName(0,tokenizer.nextToken());

						Double value;
	
						try
						{
							// After the name field, count-2 fields are skipped and the next field
							// is the value; for titles "#Name\tA\tB" and column B, the row
							// "g1\t1.0\t2.5" gives 2.5.
							int tokenCounter = 0;
							while (tokenCounter < count-2)
							{
								nextLine = tokenizer.nextToken();
								tokenCounter++;
							}
	
							nextLine = tokenizer.nextToken();
	
							if ((tokenCount == 0) && (nextLine.indexOf (",") != -1))
									useCommaDecimal = true;
							if (useCommaDecimal == true)
							{
								nextLine = nextLine.replace(',','.');
							}
							value = Double.valueOf(nextLine);
						}
						catch (Exception e)
						{
							// A missing or non-numeric field stores null, which getValue returns
							// as NaN.
							value = null;
						}
					
						dataMatrix.addValue(fileIndex,value);
						
						nextLine = reader.readLine();
						// The increment comes before the end-of-file check, so tokenCount ends
						// equal to the number of data rows.
						tokenCount ++;
						if (nextLine == null)
							break;
						tokenizer = new StringTokenizer (nextLine,"\t");
					}
					// The first file fixes the row count that every later file must match.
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
					// Any other failure in this file is reported with the number of rows already
					// read.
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
		// True once any value is stored, including a null one.
		if (dataMatrix.getNumberOfValues() > 0)
			return true;
		else
			return false;
	}

	@Override
	public String getFileName()
	{
		return files[0].getName();
	}
	
	@Override
	public String getLocationString()
	{
		String nameList = new String();
		// Builds the string that open parses; the loop leaves the fileIndex field at files.length.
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
		// The matrix is addressed column first, like addValue, and a null entry is returned as NaN.
		Double value = (Double) dataMatrix.getValue(column,row);
		if (value == null)
		{
			return Float.NaN;
		}
		return value.floatValue();
	}
	
	@Override
	public void cancel()
	{
		// readFiles notices this at its next data row and aborts; nothing here clears it.
		cancelled = true;
	}
}
