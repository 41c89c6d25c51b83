/*
 * Builds a map from dataset identifiers to gene records out of one or more tab-separated files,
 * each of which is read either as a zip archive or as plain text. The constructor reads only the
 * header row of the first file. startParsing then reads every row of every file into the map,
 * using column indices chosen by the caller. A ZipException makes the same file be read directly
 * as text.
 */
package at.ixdavan.genome.pathwayeditor.parser.mapping;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class AffyMetrixDatasetMappingParser implements Dataset2RefseqMapping
{
	/**
	 * Keyed by the cell at positions[0]; a later row with the same key replaces the earlier
	 * GeneInfoDO.
	 */
	private HashMap affyMetrix2RefSeqMap;
	private String[] datasetHeader;
	private File[] loc2geneInfoFile;
	
	/**
	 * Used as a regular expression by String.split on the RefSeq cell, so with the default a cell
	 * "NM_1 NM_2" yields two IDs. It must be set before startParsing to take effect.
	 */
	private String refseqSplitter = " ";
	
	
	
	public AffyMetrixDatasetMappingParser (File[] loc2geneInfoFile, int headerPosition) throws Exception
	{
		affyMetrix2RefSeqMap = new HashMap();
		this.loc2geneInfoFile = loc2geneInfoFile;
		
		try
		{
			ZipFile zipFile = new ZipFile (loc2geneInfoFile[0]);
			
			InputStream inputStream;
			
			// Each entry's header is read in turn, so datasetHeader ends up holding the header of
			// the last entry.
			for (Enumeration e = zipFile.entries(); e.hasMoreElements(); )
			{
			    inputStream = zipFile.getInputStream((ZipEntry) e.nextElement());
			    this.readHeaderFromFile(new BufferedReader (new InputStreamReader (inputStream)), headerPosition);
			}
			
			zipFile.close();
		}
		catch (ZipException zipEx)
		{
			this.readHeaderFromFile(new BufferedReader (new InputStreamReader (new FileInputStream (loc2geneInfoFile[0]))), headerPosition);
		}
	}
	
	
	public void startParsing (int[] positions) throws IOException
	{
		for (int i=0; i<this.loc2geneInfoFile.length; i++)
		{
			try
			{
				ZipFile zipFile = new ZipFile (loc2geneInfoFile[i]);
				
				InputStream inputStream;
				
				for (Enumeration e = zipFile.entries(); e.hasMoreElements(); )
				{
				    inputStream = zipFile.getInputStream((ZipEntry) e.nextElement());
				    this.readFromFile(new BufferedReader (new InputStreamReader (inputStream)), positions);
				}
				
				zipFile.close();
			}
			catch (ZipException zipEx)
			{
				this.readFromFile(new BufferedReader (new InputStreamReader (new FileInputStream (loc2geneInfoFile[i]))), positions);
			}
		}
	}

	
	private void readHeaderFromFile(BufferedReader buffreader, int headerPosition) throws IOException
	{
		String[] splittedLine;
		boolean eof = false;
		String line;
		int lineCounter = 0;
		
		while (!eof)
		{
			line = buffreader.readLine();
			
			if (line == null || lineCounter > headerPosition)
				eof = true;
			else
			{
				if (lineCounter == headerPosition)
				{
					// The -1 limit keeps trailing empty cells, so header columns stay aligned with
					// the data cells.
					splittedLine = line.split("\t", -1);
					this.datasetHeader = splittedLine;
				}
			}
			
			lineCounter++;
		}
		
		buffreader.close();
	}

	
	private void readFromFile(BufferedReader buffreader, int[] columnNr) throws IOException
	{
		String line;
		String[] splittedLine = null;
		boolean eof = false;
		
		while (!eof)
		{
			line = buffreader.readLine();
			
			if (line == null)
				eof = true;
			else
			{
				splittedLine = line.split("\t", -1);
				
				// Lines without a tab are skipped. Any other line must have cells at all four
				// indices in columnNr, or an exception ends the read.
				if (splittedLine.length > 1)
					affyMetrix2RefSeqMap.put(splittedLine[columnNr[0]], 
											 new GeneInfoDO (splittedLine[columnNr[1]].split(this.refseqSplitter), splittedLine[columnNr[2]], splittedLine[columnNr[3]]));
			}
		}
		
		buffreader.close();
	}

	
	public HashMap getDatasetId2RefseqMap()
	{
		// Returns the map itself, so rows parsed by a later startParsing call show up in a map
		// already handed out.
		return this.affyMetrix2RefSeqMap;
	}
	
	
	public String[] getDatasetHeader()
	{
		return this.datasetHeader;
	}
	
	public void setRefseqSplitter (String refseqSplitter)
	{
		this.refseqSplitter = refseqSplitter;
	}
}
