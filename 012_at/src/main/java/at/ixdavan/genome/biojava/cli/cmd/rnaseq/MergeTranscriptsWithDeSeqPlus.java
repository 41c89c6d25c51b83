/*
 * Pipeline command that joins a gene-symbol-to-transcript mapping table with DESeq gene results,
 * DEXSeq exon results, a flattened GTF and a transcript table, writing four tab-separated files
 * named from one prefix. executeCommandImplementation first loads the mapping file into
 * gs_ucscMap, then builds the transcript, GTF and DE helpers in that order. It then reads the
 * mapping file a second time, row by row. For each row, every output stream first computes its
 * exon values, and then lines are written to every stream. Parsing and I/O failures are reported
 * by returning a message string; a null return means success.
 */
package at.ixdavan.genome.biojava.cli.cmd.rnaseq;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.cmd.rnaseq.outputStream.ExonLFCOutputStream;
import at.ixdavan.genome.biojava.cli.cmd.rnaseq.outputStream.ExonPValueAdjOutputStream;
import at.ixdavan.genome.biojava.cli.cmd.rnaseq.outputStream.ExonPValueOutputStream;
import at.ixdavan.genome.biojava.cli.cmd.rnaseq.outputStream.ExonSIOutputStream;
import at.ixdavan.genome.biojava.cli.cmd.rnaseq.outputStream.MergeRNASeqOutputStream;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.dsv.DSVParser;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class MergeTranscriptsWithDeSeqPlus extends AbstractPipelineCommand
{
	public static final String CMD_NAME = "mergeTranscriptsWithDeSeqPlus";

	@CommandOption(longOption = "deseqfile", required = true, description = "The DeSeq input file")
	public final static String OPT_DESEQ_FILE = "d";

	@CommandOption(longOption = "dexseqfile", required = true, description = "The DeXSeq input file")
	public final static String OPT_DEXSEQ_FILE = "x";

	@CommandOption(longOption = "gtf_flattenedfile", required = true, description = "The flattened gtf file")
	public final static String OPT_GTF_FLATTENED_FILE = "g";

	@CommandOption(longOption = "mappingfile", required = true, description = "A mapping file for gene-sysmbol to ucsc-id")
	public final static String OPT_MAPFILE_FILE = "m";

	@CommandOption(longOption = "transcriptfile", required = true, description = "The transcript file")
	public final static String OPT_TRANSCRIPT_FILE = "t";

	@CommandOption(longOption = "outputfileprefix", required = true, description = "defines the output file prefix")
	public final static String OPT_OUTPUT_FILE_PREFIX = "o";

	/**
	 * Each suffix is appended to the output prefix to name one file; for example, prefix "out"
	 * gives "out_pValue.csv".
	 */
	public final static String P_VALUE_SUFFIX = "_pValue.csv";
	public final static String P_VALUE_ADJ_SUFFIX = "_pAdj.csv";
	public final static String LFC_SUFFIX = "_lfc.csv";
	public final static String SI_SUFFIX = "_si.csv";

	/**
	 * Maps a raw gene symbol from column 0 to every column-1 value in rows carrying that symbol,
	 * in file order; it is filled by buildUcscGeneSymbolMap.
	 */
	private HashMap<String, List<String>> gs_ucscMap;
	/**
	 * Number of leading transcript-table columns copied into each data line; it is set to 7 at the
	 * start of each run.
	 */
	private int transcriptEntrySize;

	public MergeTranscriptsWithDeSeqPlus()
	{
		super(false);
	}

	@Override
	protected String executeCommandImplementation(CommandLine command, Options parameters)
	{
		this.transcriptEntrySize = 7;

		this.gs_ucscMap = new HashMap<String, List<String>>();

		File mappingFile = getParameterFile(command, OPT_MAPFILE_FILE);
		// A non-null result is an error message; it ends the command before any helper is built or
		// any output file is created.
		String error = buildUcscGeneSymbolMap(mappingFile);
		if(error != null)
			return error;

		System.out.println("finished building geneSymbol <-> uscs map");

		File transcriptFile = getParameterFile(command, OPT_TRANSCRIPT_FILE);
		MergeRNASeqTranscriptsHelper transcriptHelper = null;
		try
		{
			// Each helper reads its whole file inside its constructor, so every lookup table is
			// complete before the merge loop starts.
			transcriptHelper = new MergeRNASeqTranscriptsHelper(transcriptFile);
		}
		catch(ParsingException e)
		{
			return "error during parsing transcript file";
		}
		System.out.println("finished building transcript (isoform) map");

		File gtfFlattenedFile = getParameterFile(command, OPT_GTF_FLATTENED_FILE);
		MergeRNASeqGTFHelper gtfHelper = null;
		try
		{
			gtfHelper = new MergeRNASeqGTFHelper(gtfFlattenedFile);
		}
		catch(ParsingException e)
		{
			e.printStackTrace();
			return "Error during parsing gtf file ?!";
		}
		System.out.println("finished building gtf map");

		File deSeqFile = getParameterFile(command, OPT_DESEQ_FILE);
		File dexSeqFile = getParameterFile(command, OPT_DEXSEQ_FILE);
		MergeRNASeqDeHelper deHelper = null;
		try
		{
			deHelper = new MergeRNASeqDeHelper(deSeqFile, dexSeqFile);
		}
		catch(ParsingException e)
		{
			return "error during parsing de(X)seq file(s)";
		}
		System.out.println("finished building de(X)seq map");

		EntryReader<DSVEntry> genericEntryReader = null;
		List<MergeRNASeqOutputStream> streams = new ArrayList<MergeRNASeqOutputStream>();

		try
		{
			String outputFilePrefix = command.getOptionValue(OPT_OUTPUT_FILE_PREFIX);
			File outputFilePvalue = new File(outputFilePrefix+P_VALUE_SUFFIX);
			File outputFilePvalueAdjusted = new File(outputFilePrefix+P_VALUE_ADJ_SUFFIX);
			File outputFileSI = new File(outputFilePrefix+SI_SUFFIX);
			File outputFileLFC = new File(outputFilePrefix+LFC_SUFFIX);
			
			// All four files are created before the mapping file is read again, and they are
			// filled in parallel line by line.
			streams.add(new ExonPValueOutputStream(outputFilePvalue));
			streams.add(new ExonPValueAdjOutputStream(outputFilePvalueAdjusted));
			streams.add(new ExonSIOutputStream(outputFileSI));
			streams.add(new ExonLFCOutputStream(outputFileLFC));
			
			// The mapping file is read again from the start; its first row triggers the header
			// write instead of being merged.
			genericEntryReader = new EntryReader<DSVEntry>(mappingFile, new DSVParser("\t"));

			boolean firstLine = true;
			DSVEntry mappingFileEntry = null;
			while((mappingFileEntry = genericEntryReader.nextParsedEntry()) != null)
			{
				if(firstLine)
				{
					// The header is built from the transcript table's header and from the largest
					// exon number across all DEXSeq rows, so every file gets columns E1 to En.
					writeHeaderLine(streams, transcriptHelper.getHeaderEntry(), deHelper.getLargestExon());
					firstLine = false;
					continue;
				}

				String geneSymbol = MergeRNASeqUtil.removeQuotes(mappingFileEntry.getColumn(0));
				String transcriptId = MergeRNASeqUtil.removeQuotes(mappingFileEntry.getColumn(1));

				// If either value is null, the row is skipped and no line is written for it.
				if(geneSymbol == null || transcriptId == null)
					continue;

				DSVEntry deSeqEntry = deHelper.getDeSeqEntry(geneSymbol);

				// Null when the transcript id appears in no exonic_part record; it is passed on
				// unchanged.
				String flattenedGeneId = gtfHelper.getFlattenedGeneId(transcriptId);
				
				for(MergeRNASeqOutputStream stream : streams)
				{
					// Each stream must build its exon list for this row before writeLineToOutput
					// reads it through getExonList, so this loop has to run before any write for
					// the row.
					stream.buildExonPValueList(gtfHelper, deHelper, transcriptId, flattenedGeneId);
				}
				
				List<DSVEntry> transcriptEntries = transcriptHelper.getTranscriptEntries(transcriptId);
				// A transcript with several table rows produces several lines that repeat the same
				// DESeq and exon values; one with no rows produces a single line with empty
				// transcript columns.
				if(transcriptEntries != null)
				{
					for(DSVEntry transcriptEntry : transcriptEntries)
						writeLineToOutput(streams, geneSymbol, transcriptId, transcriptEntry, deSeqEntry, flattenedGeneId);
				}
				else
				{
					writeLineToOutput(streams, geneSymbol, transcriptId, null, deSeqEntry, flattenedGeneId);
				}
			}
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
			return "SNP or CCDS file not found";
		}
		catch(RawEntryReaderException e)
		{
			e.printStackTrace();
			return "Error while parsing files for Exon Boundary Command";
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return "Error while parsing files for Exon Boundary Command";
		}
		finally
		{
			// Closes the reader and every stream added so far, including after an early error
			// return; the list holds only the streams that were constructed successfully.
			FileUtils.closeResource(genericEntryReader);
			for(MergeRNASeqOutputStream stream : streams)
			{
				FileUtils.closeResource(stream.getStream());
			}
		}

		return null;
	}

	/**
	 * Reads every row, including the first, and uses columns 0 and 1 as they stand, without the
	 * quote removal the merge loop applies. Returns an error message, or null on success.
	 */
	private String buildUcscGeneSymbolMap(File mappingFile)
	{
		EntryReader<DSVEntry> genericEntryReader = null;
		try
		{
			genericEntryReader = new EntryReader<DSVEntry>(mappingFile, new DSVParser("\t"));

			DSVEntry nextParsedEntry = null;

			while((nextParsedEntry = genericEntryReader.nextParsedEntry()) != null)
			{
				String geneSymbol = nextParsedEntry.getColumn(0);
				String ucscId = nextParsedEntry.getColumn(1);

				addToGeneSymbolUcscMap(geneSymbol, ucscId);
			}
		}
		catch(FileNotFoundException e)
		{
			return "mapping file not found";
		}
		catch(RawEntryReaderException e)
		{
			return "error during parsing mapping file";
		}
		finally
		{
			FileUtils.closeResource(genericEntryReader);
		}
		return null;
	}

	private void addToGeneSymbolUcscMap(String geneSymbol, String ucscId)
	{
		List<String> ucscIds = gs_ucscMap.get(geneSymbol);

		if(ucscIds != null)
		{
			ucscIds.add(ucscId);
		}
		else
		{
			ucscIds = new ArrayList<String>();
			ucscIds.add(ucscId);
			gs_ucscMap.put(geneSymbol, ucscIds);
		}
	}

	/**
	 * Line layout: gene symbol, transcript id, three DESeq values, the transcript columns except
	 * column 1, the flattened gene id, the exon count, then the exon values, each followed by a
	 * tab. A separate line is built for each stream because each stream supplies its own exon
	 * list.
	 */
	private void writeLineToOutput(List<MergeRNASeqOutputStream> streams, String geneSymbol, String transcriptId, DSVEntry transcriptEntry, DSVEntry deSeqEntry,
			String flattenedGeneId) throws IOException
	{
		for(MergeRNASeqOutputStream stream : streams)
		{
			StringBuffer sb = new StringBuffer();

			sb.append(geneSymbol);
			sb.append("\t");
			sb.append(transcriptId);
			sb.append("\t");

			sb = addDeSeqEntries(deSeqEntry, sb);

			if(transcriptEntry == null)
			{
				// Appends transcriptEntrySize - 1 tabs, which matches the filled case: columns 0,
				// 2, 3, 4, 5 and 6 are six values with six tabs. This keeps later columns aligned.
				for(int i = 0; i < this.transcriptEntrySize - 1; i++)
					sb.append("\t");
			}
			else
			{
				for(int colIndex = 0; colIndex < this.transcriptEntrySize; colIndex++)
				{
					// Column 1 holds the transcript id, which is already written as the second
					// field, so it is not repeated.
					if(colIndex == 1)
						continue;

					sb.append(transcriptEntry.getColumn(colIndex));
					sb.append("\t");
				}
			}

			if(flattenedGeneId != null)
				sb.append(flattenedGeneId);

			// The tab is written even when the gene id is null, so the column position is kept.
			sb.append("\t");
			
			String[] exonValueList = stream.getExonList();

			// The count is the array length, including null entries; a null or empty list writes a
			// quoted dash instead.
			if(exonValueList != null && exonValueList.length > 0)
			{
				sb.append(exonValueList.length);
			}
			else
				sb.append("\"-\"");

			sb.append("\t");

			if(exonValueList != null)
			{
				for(String exonPValue : exonValueList)
				{
					// A null entry is written as a quoted dash so that later values stay under
					// their E column.
					if(exonPValue == null)
						sb.append("\"-\"");
					else
						sb.append(exonPValue);

					sb.append("\t");
				}
			}

			sb.append("\n");

			stream.getStream().write(sb.toString().getBytes());
		}
	}

	private StringBuffer addDeSeqEntries(DSVEntry deSeqEntry, StringBuffer sb)
	{
		// Columns 1 to 3 of the DESeq row fill the three DESeq header fields. A missing row gives
		// a quoted dash, and a null column gives "." through addValue.
		sb = addValue(deSeqEntry != null ? deSeqEntry.getColumn(1) : "\"-\"", sb);
		sb.append("\t");
		sb = addValue(deSeqEntry != null ? deSeqEntry.getColumn(2) : "\"-\"", sb);
		sb.append("\t");
		sb = addValue(deSeqEntry != null ? deSeqEntry.getColumn(3) : "\"-\"", sb);
		sb.append("\t");

		return sb;
	}

	private void writeHeaderLine(List<MergeRNASeqOutputStream> streams, DSVEntry cufflinksHeader, int largestExon) throws IOException
	{
		StringBuffer sb = new StringBuffer();

		sb.append("#");
		sb.append("gene_symbol");
		sb.append("\t");
		sb.append("ucsc_transcript_id");
		sb.append("\t");

		// DESEQ specific
		sb.append("l2_fc_deSeq");
		sb.append("\t");
		sb.append("p_value_gene_deSeq");
		sb.append("\t");
		sb.append("p_adj_gene_deSeq");
		sb.append("\t");

		// The header uses the header row's full width, while data lines use transcriptEntrySize,
		// so the two layouts match only when the transcript table has 7 columns.
		int colSize = cufflinksHeader.getColumns().length;

		for(int colIndex = 0; colIndex < colSize; colIndex++)
		{
			if(colIndex == 1)
				continue;

			sb.append(cufflinksHeader.getColumn(colIndex));
			sb.append("\t");
		}

		sb.append("gene_deXSeq");
		sb.append("\t");
		sb.append("No_exons");
		sb.append("\t");

		// For example, largestExon 3 appends E1, E2 and E3; with 0, no exon columns are written.
		for(int i = 0; i < largestExon; i++)
		{
			sb.append("E" + (i + 1));
			sb.append("\t");
		}

		sb.append("\n");
		
		// The same header bytes are written to all four streams.
		for(MergeRNASeqOutputStream stream : streams)
		{
			stream.getStream().write(sb.toString().getBytes());
		}
	}

	private StringBuffer addValue(String s, StringBuffer sb)
	{
		if(s != null)
			sb.append(s);
		else
			sb.append(".");

		return sb;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		// Only checks that each option has a value, not that the file exists; the message for the
		// first missing option is returned.
		if(command.getOptionValue(OPT_OUTPUT_FILE_PREFIX) == null) { return "please specify an output file"; }
		if(command.getOptionValue(OPT_DESEQ_FILE) == null) { return "please specify an DeSeq input file"; }
		if(command.getOptionValue(OPT_DEXSEQ_FILE) == null) { return "please specify an DeXSeq input file"; }
		if(command.getOptionValue(OPT_TRANSCRIPT_FILE) == null) { return "please specify an transcript input file"; }
		if(command.getOptionValue(OPT_GTF_FLATTENED_FILE) == null) { return "please specify an gtf flattened input file"; }
		if(command.getOptionValue(OPT_MAPFILE_FILE) == null) { return "please specify an mapping input file"; }

		return null;
	}

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		return null;
	}
}
