/*
 * Runs the fasta-to-fastq conversion on one testdata file of reads and one of quality values and
 * writes the paired entries to sequences.fq. The test fails only if an exception escapes.
 */
package at.ixdavan.genome.biojava.seq.fastq.converter;

import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.fasta.FastaFormatDefinition;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.parser.Roche454SequenceParser;
import at.ixdavan.genome.biojava.seq.fastq.writer.FastqSequenceOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import junit.framework.TestCase;

public class FastqFromFastaConverterTest extends TestCase
{
  public void testConversion()
  {
    File outputfile = new File("testdata" + File.separator + "sequences.fq");
    try
    {
      // File.delete returns false when the file is absent, so a missing earlier output needs no
      // handling.
      outputfile.delete();
    }
    catch(Exception e){}
    
    try
    {
      // Read and quality entries go through this one Roche454SequenceParser, and convert pairs
      // them by the accession it yields.
      FastqFromFastaConverter conversion = new FastqFromFastaConverter(new Roche454SequenceParser());
      
      InputStream seq_is = new FileInputStream(
          new File("testdata" + File.separator + "sequences_1.fa"));
      InputStream qual_is = new FileInputStream(
          new File("testdata" + File.separator + "quality_1.fa"));
      OutputStream os = new FileOutputStream(outputfile);
      EntryReader<FastaSequence> seq_reader =
          new EntryReader<FastaSequence>(seq_is, new FastaFormatDefinition());
      EntryReader<FastaSequence> qual_reader =
          new EntryReader<FastaSequence>(qual_is, new FastaFormatDefinition());
      FastqSequenceOutputStream writer = new FastqSequenceOutputStream(os);
      conversion.convert(seq_reader, qual_reader, writer);
      
      seq_reader.close();
      qual_reader.close();
      writer.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // A caught exception is never null, so this assert always fails once its stack trace has
      // been printed.
      assertNull(e);
    }
  }
}
