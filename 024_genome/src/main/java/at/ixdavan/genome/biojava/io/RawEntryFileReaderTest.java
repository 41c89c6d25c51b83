/*
 * Splits the test FASTA file into raw entries with the detected format definition and parses each
 * one separately, checking the result and printing its accession.
 */
package at.ixdavan.genome.biojava.io;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fasta.FastaParserChooser;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;

import java.io.File;
import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class RawEntryFileReaderTest
{
	
	@Test
	public void testReadingOfFile()
	{
		
		GenericFastaParser parser = null;
		try {
		
			parser = FastaParserChooser.determineFastaFormat(new File(GlobalTestConstants.FASTA_PATH));
		
		// The reader gets only the format definition, so it returns raw entries that the test
		// hands to the parser itself.
		EntryReader<FastaSequence> reader = new EntryReader<FastaSequence>(GlobalTestConstants.FASTA_PATH,parser.getFormatDefinition());
		
		RawEntry entry = null;
		
		while ((entry = reader.next()) != null) {
			
		    FastaSequence fasta_seq = parser.parseEntry(entry);
		    
		    Assert.assertNotNull(fasta_seq);

		    System.out.println(fasta_seq.getAccession());
		    
		}
		}
		catch (IOException e) {
			// Exceptions are only printed here, so an IO or reader error does not fail this test.
			e.printStackTrace();
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
		}

	}
	
}
