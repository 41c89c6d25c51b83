/*
 * Reads a tab-separated transcript table into memory. It keeps the first row as the header and
 * groups every later row by the id in column 1. Rows that share an id are kept in file order in
 * one list. The reader is closed in a finally block, whether loading succeeds or fails.
 */
package at.ixdavan.genome.biojava.cli.cmd.rnaseq;

import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.dsv.DSVParser;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MergeRNASeqTranscriptsHelper
{
	private HashMap<String, List<DSVEntry>> transcriptMap = new HashMap<String, List<DSVEntry>>();
	private DSVEntry transcriptHeader;

	public MergeRNASeqTranscriptsHelper(File transcriptFile) throws ParsingException
	{
		readTranscriptFile(transcriptFile);
	}

	private void readTranscriptFile(File transcriptFile) throws ParsingException
	{
		EntryReader<DSVEntry> genericEntryReader = null;
		try
		{
			genericEntryReader = new EntryReader<DSVEntry>(transcriptFile, new DSVParser("\t"));
			boolean firstLine = true;
			DSVEntry transcriptEntry = null;
			while((transcriptEntry = genericEntryReader.nextParsedEntry()) != null)
			{
				if(firstLine)
				{
					// The header row is stored rather than dropped, because the merge command
					// copies its column names into the output header.
					this.transcriptHeader = transcriptEntry;
					firstLine = false;
					continue;
				}

				// The id is used exactly as parsed, without quote removal, so a lookup only
				// matches an id in the same form.
				String ucscId = transcriptEntry.getColumn(1);
				addToTranscriptMap(ucscId, transcriptEntry);
			}
		}
		catch(FileNotFoundException e)
		{
			throw new ParsingException(e);
		}
		catch(RawEntryReaderException e)
		{
			throw new ParsingException(e);
		}
		finally
		{
			FileUtils.closeResource(genericEntryReader);
		}
	}

	private void addToTranscriptMap(String ucscId, DSVEntry entry)
	{
		List<DSVEntry> entries = transcriptMap.get(ucscId);

		if(entries != null)
		{
			entries.add(entry);
		}
		else
		{
			entries = new ArrayList<DSVEntry>();
			entries.add(entry);
			transcriptMap.put(ucscId, entries);
		}
	}

	/**
	 * Returns null both for a null id and for an id with no rows; otherwise it returns the stored
	 * list itself.
	 */
	public List<DSVEntry> getTranscriptEntries(String ucscId)
	{
		if(ucscId != null)
			return transcriptMap.get(ucscId);
		
		return null;
	}

	/**
	 * Null if the file contained no rows.
	 */
	public DSVEntry getHeaderEntry()
	{
		return transcriptHeader;
	}
}
