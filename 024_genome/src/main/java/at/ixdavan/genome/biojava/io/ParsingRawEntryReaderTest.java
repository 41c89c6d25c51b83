/*
 * Reads the test FASTA file through EntryReader's parsed-entry iteration, checking that every
 * entry is non-null and printing its header.
 */
package at.ixdavan.genome.biojava.io;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fasta.FastaParserChooser;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class ParsingRawEntryReaderTest
{
	
	@Test
	public void testNextParsedEntry()
	{
		GenericFastaParser parser = null;
		try
		{
			parser = FastaParserChooser.determineFastaFormat(new File(GlobalTestConstants.FASTA_PATH));
			
			// The reader is built from a stream and the detected parser, so it hands back parsed
			// entries rather than raw ones.
			EntryReader<FastaSequence> reader = new EntryReader<FastaSequence>(new FileInputStream(GlobalTestConstants.FASTA_PATH),parser);
			FastaSequence fasta_seq = null;
			while ((fasta_seq = reader.nextParsedEntry()) != null) {
				
				Assert.assertNotNull(fasta_seq);

				System.out.println(fasta_seq.getHeader());
			}
		
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// assertNull on a caught exception always fails, so any IO or reader error fails the
			// test.
			Assert.assertNull(e);
		}
		catch (RawEntryReaderException e)
		{
			e.printStackTrace();
			Assert.assertNull(e);
		}
		
	}
	
}
