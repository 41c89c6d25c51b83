/*
 * Reads a flattened GTF annotation and builds two lookups keyed by transcript id: the set of
 * exonic part numbers each transcript covers, and a gene id for that transcript. Only records
 * whose feature is "exonic_part" are used. Each such record's "transcripts" attribute is split on
 * "+", and every listed transcript receives that part's number and gene id. Both maps are filled
 * once in the constructor and are only read afterwards.
 */
package at.ixdavan.genome.biojava.cli.cmd.rnaseq;

import at.ixdavan.genome.biojava.ann.gtf.GTFEntry;
import at.ixdavan.genome.biojava.ann.gtf.GTFParser;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MergeRNASeqGTFHelper
{
	private final HashMap<String, Set<Integer>> transcriptExonMap = new HashMap<String, Set<Integer>>();
	private final HashMap<String, String> transcriptFlattendedGeneSymbolMap = new HashMap<String, String>();

	public MergeRNASeqGTFHelper(File gtfFlattenedFile) throws ParsingException
	{
		readGtfFlattenedFile(gtfFlattenedFile);
	}

	private void readGtfFlattenedFile(File gtfFlattenedFile) throws ParsingException
	{
		EntryReader<GTFEntry> genericEntryReader = null;
		GTFParser gtfParser = new GTFParser("SILENT");
		try
		{
			genericEntryReader = new EntryReader<GTFEntry>(gtfFlattenedFile, gtfParser);
			GTFEntry gtfEntry = null;

			while((gtfEntry = genericEntryReader.nextParsedEntry()) != null)
			{
				// Records with no feature, or with any other feature, are ignored.
				if(gtfEntry.getFeature() == null || !gtfEntry.getFeature().equals("exonic_part"))
					continue;

				String transcripts = gtfEntry.getGroupAttribute("transcripts");
				String exon = gtfEntry.getGroupAttribute("exonic_part_number");
				// A missing or non-numeric "exonic_part_number" makes parseInt throw
				// NumberFormatException, which is not one of the caught exceptions.
				int intExon = Integer.parseInt(exon);
				String geneId = gtfEntry.getGeneId();

				parseTranscriptsAndAddToMaps(transcripts, intExon, geneId);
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

	private void parseTranscriptsAndAddToMaps(String transcripts, Integer exon, String geneId)
	{
		// A part without a "transcripts" attribute adds nothing to either map.
		if(transcripts == null)
			return;

		// The plus sign is escaped because split takes a regular expression; for example "T1+T2"
		// yields T1 and T2.
		String[] transcriptList = transcripts.split("\\+");

		for(String transcript : transcriptList)
		{
			addExonsToTranscriptMap(transcript, exon);
			addTranscriptsToFlattenedGeneSymbolMap(transcript, geneId);
		}
	}

	private void addExonsToTranscriptMap(String transcript, Integer exon)
	{
		// Part numbers go into a HashSet, so a number repeated for one transcript is stored once.
		Set<Integer> exons = transcriptExonMap.get(transcript);

		if(exons != null)
		{
			exons.add(exon);
		}
		else
		{
			exons = new HashSet<Integer>();
			exons.add(exon);
			transcriptExonMap.put(transcript, exons);
		}
	}

	private void addTranscriptsToFlattenedGeneSymbolMap(String transcript, String geneId)
	{
		// A plain put, so a transcript listed under parts of different genes ends up mapped to the
		// gene id seen last.
		transcriptFlattendedGeneSymbolMap.put(transcript, geneId);
	}

	public String getFlattenedGeneId(String transcript)
	{
		return transcriptFlattendedGeneSymbolMap.get(transcript);
	}

	public Set<Integer> getExons(String transcript)
	{
		return transcriptExonMap.get(transcript);
	}
}
