package at.ixdavan.genome.biojava.seq.io;

import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.IndexedStore;
import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Writes the sequences of a sequence file whose accessions are listed in an index file (one
 * accession, or with regular expressions one pattern, per line).
 */
public class BioSequenceGrep<T extends BioSequence>
{
	private EntryReader<T> reader_;
	private File sequence_file_;
	private boolean quiet_;
	private boolean regexp_;

	/**
	 * @param reader reader of the sequence file, with the parser that gives the accessions
	 * @param sequence_file the sequence file; an index of it is kept beside it as
	 *        &lt;sequence_file&gt;.idx
	 * @param quiet no progress output
	 * @param regexp the lines of the index file are regular expressions an accession must match
	 */
	public BioSequenceGrep(EntryReader<T> reader, File sequence_file, boolean quiet, boolean regexp)
	{
		reader_ = reader;
		sequence_file_ = sequence_file;
		quiet_ = quiet;
		regexp_ = regexp;
	}

	/**
	 * Writes the wanted sequences to output_stream and closes it. With use_indexed_store and
	 * without regular expressions the
	 * sequences are looked up in an index of the sequence file (in the order of the index file),
	 * otherwise the sequence file is read through (in its own order).
	 */
	public void grep(File index_file, BioSequenceOutputStream<T> output_stream, boolean use_indexed_store)
		throws IOException, RawEntryReaderException, ParsingException
	{
		List<String> accessions = new ArrayList<String>();
		for (String line : FileUtils.readFileContent(index_file, null))
		{
			// Blank lines are skipped, and trimming keeps surrounding whitespace out of accessions
			// and patterns.
			if (line.trim().length() > 0)
			{
				accessions.add(line.trim());
			}
		}
		long counter = 0;
		printMessage("\tProgress:");
		try
		{
			// Regular expressions always take the read-through branch, even with
			// use_indexed_store.
			if (use_indexed_store && !regexp_)
			{
				IndexedStore<T> store = new IndexedStore<T>(sequence_file_.getAbsolutePath() + ".idx", reader_.getParser());
				// The index is built beside the sequence file before any lookup.
				store.createIndex(reader_, sequence_file_.getAbsolutePath(), true);
				store.open();
				try
				{
					for (String accession : accessions)
					{
						// Accessions that are not found are skipped; a repeated accession line
						// writes its sequence again.
						T sequence = store.getParsedEntry(accession);
						if (sequence != null)
						{
							output_stream.write(sequence);
						}
						// Post-increment prints the first dot at once, then one every 10000
						// entries.
						if (counter++ % 10000 == 0)
						{
							printMessage(".");
						}
					}
				}
				finally
				{
					store.close();
				}
			}
			else
			{
				// The set collapses repeated accessions, so in this branch each entry is written
				// at most once.
				HashSet<String> wanted = new HashSet<String>(accessions);
				List<Pattern> patterns = new ArrayList<Pattern>();
				if (regexp_)
				{
					for (String accession : accessions)
					{
						// Each line is compiled before the file is read; an invalid expression
						// throws PatternSyntaxException here.
						patterns.add(Pattern.compile(accession));
					}
				}
				T sequence;
				while ((sequence = reader_.nextParsedEntry()) != null)
				{
					if (isWanted(sequence.getAccession(), wanted, patterns))
					{
						output_stream.write(sequence);
					}
					if (counter++ % 10000 == 0)
					{
						printMessage(".");
					}
				}
				reader_.close();
			}
		}
		finally
		{
			// The output is closed in every case, including when reading fails.
			output_stream.close();
		}
		printMessage("\tdone\n");
	}

	private boolean isWanted(String accession, HashSet<String> wanted, List<Pattern> patterns)
	{
		// Entries without an accession never match.
		if (accession == null)
		{
			return false;
		}
		if (!regexp_)
		{
			return wanted.contains(accession);
		}
		for (Pattern pattern : patterns)
		{
			// matches() requires the whole accession to fit the pattern, not just a part of it.
			if (pattern.matcher(accession).matches())
			{
				return true;
			}
		}
		return false;
	}

	private void printMessage(String message)
	{
		if (!quiet_)
		{
			System.out.print(message);
		}
	}
}
