/*
 * A JUnit test that runs a full conversion of testdata/sequences_1.fq into sequences.fa and
 * qualities.fa. The paths are relative, so it depends on the working directory containing
 * testdata. The test passes if no exception occurs; the written contents are not checked.
 */
package at.ixdavan.genome.biojava.seq.fasta.converter;

import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fastq.GenericFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import junit.framework.TestCase;

public class FastaFromFastqConverterTest
				   extends TestCase
{

		public void testConversion(){
	    	try{
	    		File outputfile_seq
	    		      = new File("testdata"+ File.separator + "sequences.fa");
	    		File outputfile_qual
	    		      = new File("testdata"+ File.separator + "qualities.fa");
	    		File fastqinputfile
	    		      = new File("testdata"+ File.separator + "sequences_1.fq");
	    		/* remove previously written files */
	    		outputfile_seq.delete();
	    		// Deleting beforehand means stale output from an earlier run cannot be mistaken
	    		// for this run's result.
	    		outputfile_qual.delete();
				FastaFromFastqConverter conversion
		              = new FastaFromFastqConverter(new GenericFastqParser("@(.*)",">(.*)","\\+(.*)",true));
				InputStream  fq_is     = new FileInputStream(fastqinputfile);
				OutputStream seq_os    = new FileOutputStream(outputfile_seq);
				OutputStream qual_os   = new FileOutputStream(outputfile_qual);
				FastqReader fq_reader  = new FastqReader(fq_is);
				FastaSequenceOutputStream seq_writer = new FastaSequenceOutputStream(seq_os);
				FastaSequenceOutputStream qual_writer= new FastaSequenceOutputStream(qual_os);
				// The three-argument overload is used, so the written headers take the rewritten
				// uaccno= form.
				conversion.convert(fq_reader, seq_writer,qual_writer);
				fq_reader.close();
				// Closing the writers happens only on success; an exception skips the close calls.
				seq_writer.close();
				qual_writer.close();
	    	}
	    	catch(Exception e){
	    		e.printStackTrace();
				// The argument is never null inside the catch, so this fails the test on any
				// exception after printing its trace.
				assertNull(e);
	    	}
	    }

}
