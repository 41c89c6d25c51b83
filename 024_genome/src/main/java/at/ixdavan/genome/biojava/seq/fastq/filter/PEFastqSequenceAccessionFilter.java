package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.writer.PEFastqSequenceOutputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

/**
 * filtrering
 *
 */
public class PEFastqSequenceAccessionFilter extends PEFastqSequenceAbstractFilter
{
	/**
	 * Accessions are stored trimmed; duplicates collapse and a blank line adds the empty string as
	 * a key.
	 */
	private final HashSet<String> accessions = new HashSet<>();
	
	/**
	 * 
	 * @param accessionFile text file with one acccesion on a line
	 * @throws IOException
	 */
	public PEFastqSequenceAccessionFilter(File accessionFile) throws IOException
	{
		// The no-stringency constructor calls the superclass default constructor implicitly before
		// the set is filled.
		initializeAccessions(accessionFile);

	}


	/**
	 * 
	 * @param accessionFile text file with one acccesion on a line
	 * @param trace
	 * @throws IOException
	 */
	public PEFastqSequenceAccessionFilter(File accessionFile, boolean trace) throws IOException
	{
		super(trace);
		initializeAccessions(accessionFile);
	}


	/**
	 * 
	 * @param accessionFile text file with one acccesion on a line
	 * @param traceFilter
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceAccessionFilter(File accessionFile, boolean traceFilter, PEFILTER_STRINGENCY peStringency)	throws IOException
	{
		super(traceFilter, peStringency);
		initializeAccessions(accessionFile);
	}


	/**
	 * 
	 * @param accessionFile text file with one acccesion on a line
	 * @param filterOS
	 * @param trace
	 * @throws IOException
	 */
	public PEFastqSequenceAccessionFilter(File accessionFile, PEFastqSequenceOutputStream filterOS, boolean trace) throws IOException
	{
		super(filterOS, trace);
		initializeAccessions(accessionFile);
	}


	/**
	 * 
	 * @param accessionFile text file with one acccesion on a line
	 * @param filterOS
	 * @param traceFilter
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceAccessionFilter(File accessionFile, PEFastqSequenceOutputStream filterOS, boolean traceFilter, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		super(filterOS, traceFilter, peStringency);
		initializeAccessions(accessionFile);
	}


	/**
	 * 
	 * @param accessionFile text file with one acccesion on a line
	 * @param filterOS
	 * @param logStream
	 * @param trace
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceAccessionFilter(File accessionFile, PEFastqSequenceOutputStream filterOS, FileOutputStream logStream, boolean trace, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		super(filterOS, logStream, trace, peStringency);
		initializeAccessions(accessionFile);
	}


	/**
	 * 
	 * @param accessionFile text file with one acccesion on a line
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceAccessionFilter(File accessionFile, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		super(peStringency);
		initializeAccessions(accessionFile);
	}


	/**
	 * 
	 * @param accessionFile text file with one acccesion on a line
	 * @param filterOS
	 * @param logStream
	 * @param trace
	 * @throws IOException
	 */
	public PEFastqSequenceAccessionFilter(File accessionFile, PEFastqSequenceOutputStream filterOS, FileOutputStream logStream,	boolean trace) throws IOException
	{
		super(filterOS, logStream, trace);
		initializeAccessions(accessionFile);
	}

	/**
	 * Reads the accessions, one per line, trimmed.
	 */
	private void initializeAccessions(File accessionFile) throws IOException
	{
		// Uses the platform default charset; lines are read until end of file.
		FileInputStream fis = new FileInputStream(accessionFile);
		InputStreamReader reader = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(reader);
		
		String line = null;
		while ((line = br.readLine())!=null)
		{
			// Only the file entries are trimmed, so a sequence accession with surrounding spaces
			// will not match.
			accessions.add(line.trim());
		}
		
		// If readLine throws, these closes are skipped and the file stays open.
		br.close();
		reader.close();
		fis.close();
	}
	

	/**
	 * Accepts only an exact, case-sensitive match of the accession against the loaded set; a null
	 * sequence or a null accession is rejected.
	 */
	@Override
	protected boolean accept(FastqSequence sequence) 
	{
		if (sequence != null && sequence.getAccession() != null)
		{
			if (accessions.contains(sequence.getAccession()))
			{
				return true;
			}
		}
		return false;
	}
}
