/*
 * Loads a tab-separated expression table into a DynamicExpressionMatrix, keeping only rows whose
 * ID appears in the mapping from MappingParser. open picks the file, from a file chooser when no
 * dataset name is given. read or StartDataImportWithoutThread then runs readFile, which reports
 * start, progress, completion or abort to the progress listener. The getters read sample names,
 * gene IDs, names and values from the filled matrix, so they need a finished import.
 */
package at.ixdavan.genome.pathwayeditor.plugins;

import at.ixdavan.genome.genesis.DynamicExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.DataReader;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.plugins.event.GenesisDataReadProgressListener;
import at.ixdavan.genome.pathwayeditor.parser.MappingParser;
import at.ixdavan.genome.pathwayeditor.parser.mapping.GeneInfoDO;
import at.ixdavan.genome.util.swing.ExpressionFileFilter;
import at.ixdavan.genome.util.swing.ExpressionFileView;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Reader for Affimetrix flatfiles.
 * Flatfiles must have expression values separated by tabstops. Values must be represented as numbers.
 *
 */

public class AffymetrixFlatfileReader extends DataReader 
{
	private Frame parentFrame;
	private File inputFile;
	private BufferedReader in;
	
	private GenesisDataReadProgressListener affymetrixDataReadProgressListener;

	private DynamicExpressionMatrix dynamicExpMatrix;
	
	/**
	 * Set by cancel() and checked before each data line in readFile; nothing resets it, so a
	 * cancelled reader stays cancelled.
	 */
	private boolean abbortFlag = false;
	
	
	/**
	 * Constructor
	 */
	
	public AffymetrixFlatfileReader (DataReaderSpi originatingProvider, Frame parentFrame)
	{
		this.parentFrame = parentFrame;
	}
		
	
	/**
	 * Adds a GenesisDataReadProgressListener to the reader
	 */
	
	public void setProgressListener (GenesisDataReadProgressListener listener)
	{
		// Must be set before an import starts, since readFile calls the listener without a null
		// check.
		this.affymetrixDataReadProgressListener = listener;
	}
	
	
	public void open(String datasetLocation, String dataset)	throws GenesisIOException
	{
		if( dataset== null )
		{
			JFileChooser fc = new JFileChooser(datasetLocation);
			fc.setPreferredSize(new Dimension(600,500));
			fc.addChoosableFileFilter(new ExpressionFileFilter());
			fc.setFileView(new ExpressionFileView());
			
			// If the dialog is cancelled, inputFile keeps its earlier value; with no earlier file
			// nothing is opened and isOpen stays false.
			int returnVal = fc.showOpenDialog(this.parentFrame);
			if(returnVal == JFileChooser.APPROVE_OPTION) 
			{
				this.inputFile = fc.getSelectedFile();
			}
		}
		else
		{
			this.inputFile = new File (dataset);
		}
		
		if( this.inputFile!=null )
		{
			datasetLocation = this.inputFile.getParent();
			
			// create the input object		
			
			try
			{
				in = new BufferedReader(new InputStreamReader (new FileInputStream(inputFile))); 
			}
			catch (Exception e)
			{
				throw new GenesisIOException(e.getMessage());
			} 
		}
	}
	
	
	public boolean isOpen()
	{
		return (this.in!=null);
	}
	
	
	public void close() throws GenesisIOException
	{
		try
		{
			// Closes whichever reader in holds, which after an import is the one readFile created;
			// before open, the NullPointerException is rethrown as a GenesisIOException.
			in.close();
		} 
		catch (Exception e)
		{
			throw new GenesisIOException(e.getMessage());
		} 		
	}
	
	
	public void read()
	{
		// The import runs on a new low-priority thread and read returns at once; results arrive
		// through the listener's dataImportComplete or dataImportAbborted.
		Thread thread = new Thread()
		{
			public void run()
			{
				readFile();
			}
		};
		
		thread.setPriority(Thread.MIN_PRIORITY);
		
		thread.start();	
	}	
	
	
	public void StartDataImportWithoutThread()
	{
		this.readFile();
	}
	
	
	/**
	 * Reopens inputFile by itself and does not use the stream from establishConnection. The first
	 * line gives sample names; every cell after the ID column's heading becomes a sample.
	 */
	private void readFile ()
	{
		affymetrixDataReadProgressListener.dataImportStarted(this);

		String currentLine = "";
		
		long currentBytes = 0;
		
		int position = 0;
		int oldcurrent = 0;
		int current = 0;
		
		int currentGene = 0;
		
		float percentageFactor = affymetrixDataReadProgressListener.getProgressIncrementStep(this);
		// Turns characters read into progress steps. For a 1000-byte file and a step of 5, factor
		// is 100/5000 = 0.02, so after 300 characters current is 6 and the listener is told 30.
		double factor = 100/((double) this.inputFile.length() * (double) percentageFactor);
									
		this.dynamicExpMatrix = new DynamicExpressionMatrix();

		try
		{
			try
			{
				// Fetched before the file is reopened, so an exception here aborts the import
				// before any line is read.
				HashMap affymetrixMap = MappingParser.affymetrixMappingParser();
	 
				in = new BufferedReader(new InputStreamReader(new FileInputStream(this.inputFile.getPath()))); 
				
				try
				{
					String line = in.readLine();
					
					if (line != null)
					{
						// Adds one per line for the line break, giving an estimate of bytes read
						// to compare with the file length.
						currentBytes += line.length() + 1;
					
						currentLine = line;
						
						String[] header = currentLine.split("\t",-1);
						
						// Column 0 is the ID column, so each later header cell becomes a sample,
						// and sample index i-1 below matches header cell i.
						for (int i=1; i<header.length; i++)
							this.dynamicExpMatrix.addSample(header[i]);
					}
					
					currentGene = 0;
					
					line = in.readLine();
					
					while (line != null)
					{
						if (this.abbortFlag)
						{
							affymetrixDataReadProgressListener.dataImportAbborted(this);
							
							return;
						}
						
						currentBytes += line.length() + 1;
						
						current = (int) (currentBytes * factor);
							
						// Reports only when the step count rises, so the listener is called at
						// most once per step.
						if (current > oldcurrent)
							{
								affymetrixDataReadProgressListener.dataImportProgress(this, current * percentageFactor);
								oldcurrent = current;
							}
						
						//read current Line from Disk
						currentLine = line;
						
						// Empty lines are skipped and not counted in currentGene.
						if (currentLine.length() == 0)
							line = in.readLine();
						else
						{
						  currentGene++;
						
						  String[] geneInfo = currentLine.split("\t",-1);

						  // Rows whose ID is absent from the mapping are dropped but still counted
						  // in currentGene, so the number in an error message counts non-empty
						  // data lines, not matrix rows.
						  GeneInfoDO geneDO = (GeneInfoDO) affymetrixMap.get(geneInfo[0]);
						  
						  if (geneDO != null)
						  {
							// Uses the first RefSeq ID as the unique ID, falling back to the row's
							// own ID when that first entry is empty.
							this.dynamicExpMatrix.addUniqueID(!geneDO.getRefseqIDs()[0].equals("") ? geneDO.getRefseqIDs()[0] : geneInfo[0]);
							this.dynamicExpMatrix.addGeneName(geneDO.getDescription());
						  
							for (int i=1; i<geneInfo.length; i++)
								dynamicExpMatrix.addValue (i-1, Double.valueOf(geneInfo[i]));
						  }
						  
						  line = in.readLine();
						}
					}
				}
				catch (Exception e)
				{
					affymetrixDataReadProgressListener.dataImportAbborted(this);
						
					JOptionPane.showMessageDialog(	this.parentFrame,
													"File " + inputFile.getPath() + " corrupted (Gene #" + String.valueOf(currentGene) + ")!\nString: \"" + currentLine + "\"",
													e.toString(),
													JOptionPane.ERROR_MESSAGE);								
					
					return;
				}
		
				affymetrixDataReadProgressListener.dataImportComplete(this);
			}
			catch (IOException e)
			{
				affymetrixDataReadProgressListener.dataImportAbborted(this);
					
				JOptionPane.showMessageDialog(	this.parentFrame,
												"Can not read file " + inputFile.getPath() + "!",
												"Error",
												JOptionPane.ERROR_MESSAGE);								
				
				return;
			}
			catch (Exception e)
			{
				affymetrixDataReadProgressListener.dataImportAbborted(this);
				e.printStackTrace();
				
				return;
			}	
		}
		catch (OutOfMemoryError e)
		{
			affymetrixDataReadProgressListener.dataImportAbborted(this);
			
			JOptionPane.showMessageDialog(	this.parentFrame,
											"Not enough memory for this operation!",
											"Error",
											JOptionPane.ERROR_MESSAGE);	
						
			return;
		}
	}
	

	public int getNumberOfColumns()
	{
		return this.dynamicExpMatrix.getNumberOfSamples();
	}
	
	
	public int getNumberOfRows()
	{
		return this.dynamicExpMatrix.getNumberOfGenes();
	}
	
	
	public Vector getGeneIdentifiers()
	{
		return dynamicExpMatrix.getUniqueIDs();
	}
	
	
	public Vector getGeneNames()
	{
		return dynamicExpMatrix.getGeneNames();
	}
	
	
	public Vector getExperimentNames()
	{
		return dynamicExpMatrix.getSampleNames();
	}
	
	
	public boolean geneNamesSupported()
	{
		return dynamicExpMatrix.nameFlag;	
	}
	
	
	public String getFileName()
	{
		return this.inputFile.getName();
	}
	
	
	public String getLocationString()
	{
		return this.inputFile.getPath();
	}
	
	
	public String getDirectory()
	{
		return this.inputFile.getParent();
	}
	
	
	public float getValue (int column, int row)
	{
		Double doubleDummy = (Double) this.dynamicExpMatrix.getValue(column, row);
		
		// A null entry in the matrix is returned as NaN.
		if (doubleDummy == null)
			return Float.NaN;
		else
			return doubleDummy.floatValue();
	}	
	
	
	public void cancel()
	{
		// Takes effect before the next data line of a running import; rows already read stay in
		// the matrix.
		this.abbortFlag = true;
	}
}
