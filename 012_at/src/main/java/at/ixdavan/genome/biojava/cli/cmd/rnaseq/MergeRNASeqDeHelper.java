/*
 * Loads two tab-separated result tables into memory for lookup during the merge. The DESeq table
 * is keyed by its first column. The DEXSeq table is keyed by its first column and then by an exon
 * number taken from its second column. The constructor reads the DESeq file first and the DEXSeq
 * file second, and the getters only read the maps that result. While reading DEXSeq rows it also
 * tracks the highest exon number seen, which the caller uses to size the exon columns.
 */
package at.ixdavan.genome.biojava.cli.cmd.rnaseq;

import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.dsv.DSVParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class MergeRNASeqDeHelper
{

	/**
	 * If two rows share a gene symbol, the later row replaces the earlier one, so the last row in
	 * the file wins.
	 */
	private HashMap<String, DSVEntry> geneSymbolDeSeqMap = new HashMap<String, DSVEntry>();
	private HashMap<String, HashMap<Integer, DSVEntry>> geneIdDeXSeqMap = new HashMap<String, HashMap<Integer, DSVEntry>>();
	/**
	 * Stays 0 when the DEXSeq file is empty or has only its header row.
	 */
	private int largestExon = 0;

	public MergeRNASeqDeHelper(File deSeqFile, File dexSeqFile) throws ParsingException
	{
		readDeSeqFile(deSeqFile);
		readDeXSeqFile(dexSeqFile);
	}

	private void readDeSeqFile(File deSeqFile) throws ParsingException
	{
		try
		{
			EntryReader<DSVEntry> genericEntryReader = new EntryReader<DSVEntry>(deSeqFile, new DSVParser("\t"));

			// The first parsed row is treated as a header and skipped without being checked.
			boolean firstLine = true;
			DSVEntry deSeqEntry = null;
			while((deSeqEntry = genericEntryReader.nextParsedEntry()) != null)
			{
				if(firstLine)
				{
					firstLine = false;
					continue;
				}

				String geneSymbol = MergeRNASeqUtil.removeQuotes(deSeqEntry.getColumn(0));
				geneSymbolDeSeqMap.put(geneSymbol, deSeqEntry);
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
	}

	private void readDeXSeqFile(File dexSeqFile) throws ParsingException
	{
		try
		{
			EntryReader<DSVEntry> genericEntryReader = new EntryReader<DSVEntry>(dexSeqFile, new DSVParser("\t"));

			boolean firstLine = true;
			DSVEntry deXSeqEntry = null;
			while((deXSeqEntry = genericEntryReader.nextParsedEntry()) != null)
			{
				if(firstLine)
				{
					firstLine = false;
					continue;
				}

				String geneId = MergeRNASeqUtil.removeQuotes(deXSeqEntry.getColumn(0));
				// Column 1 is expected to be "E" followed by digits; for example "E012" becomes
				// "012", which parseInt reads as 12. Any other form makes convertToReadableFormat
				// return null, and parseInt then throws NumberFormatException, which is not caught
				// here.
				String exon = convertToReadableFormat(MergeRNASeqUtil.removeQuotes(deXSeqEntry.getColumn(1)));
				int intExon = Integer.parseInt(exon);

				if(intExon > largestExon)
					largestExon = intExon;

				addToDeXSeqMap(geneId, intExon, deXSeqEntry);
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
	}

	private String convertToReadableFormat(String exon)
	{
		// Returns null for null, a single character, or text not starting with "E"; otherwise it
		// drops only the first character.
		if(exon == null || exon.length() <= 1 || !exon.startsWith("E"))
			return null;

		return exon.substring(1, exon.length());
	}

	/**
	 * Creates the inner map the first time a gene id appears; a repeated (gene id, exon) pair
	 * overwrites the earlier row.
	 */
	private void addToDeXSeqMap(String geneId, Integer exon, DSVEntry dexEntry)
	{
		HashMap<Integer, DSVEntry> map = geneIdDeXSeqMap.get(geneId);

		if(map != null)
		{
			map.put(exon, dexEntry);
		}
		else
		{
			map = new HashMap<Integer, DSVEntry>();
			map.put(exon, dexEntry);
			geneIdDeXSeqMap.put(geneId, map);
		}
	}

	public DSVEntry getDeSeqEntry(String geneSymbol)
	{
		return geneSymbolDeSeqMap.get(geneSymbol);
	}

	/**
	 * Returns the stored inner map itself, or null if the gene id never appeared.
	 */
	public HashMap<Integer, DSVEntry> getDeXSeqEntry(String flattenedGeneId)
	{
		return geneIdDeXSeqMap.get(flattenedGeneId);
	}

	public int getLargestExon()
	{
		return largestExon;
	}
}
