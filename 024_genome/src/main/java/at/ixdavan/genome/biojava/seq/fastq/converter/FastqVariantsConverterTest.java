/*
 * Round-trips the Sanger fastq file sequences_1.fq into Illumina encoding and back, writing each
 * step to testdata. After each pass it compares the entry counts of input and output. It then
 * compares the original and the back-converted file entry by entry on accession, sequence, quality
 * header and quality string.
 */
package at.ixdavan.genome.biojava.seq.fastq.converter;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.SimpleFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.seq.fastq.writer.FastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.manipulator.ManipulatingBioSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import junit.framework.TestCase;

public class FastqVariantsConverterTest extends TestCase
{
  private static final String origSangerFq = "testdata" + File.separator + "sequences_1.fq.gz";
  private static final String illuminaFq = "testdata" + File.separator + "illumina_sequences_1.fq";
  private static final String newSangerFq = "testdata" + File.separator
      + "new_sequences_1.fq";

  public void testSangerIlluminaConversion()
  {
    try
    {
      // convert from original Sanger fastq to Illumina file
      ManipulatingBioSequenceOutputStream<FastqSequence> manipulator =
          new ManipulatingBioSequenceOutputStream<FastqSequence>(
              new FastqSequenceOutputStream(new FileOutputStream(illuminaFq)));
      // Attached before the first write, so the Sanger2IlluminaConverter sees every entry written
      // to the Illumina file.
      manipulator.addOutputManipulator(new Sanger2IlluminaConverter());

      // Both loops share this parser. The default constructor turns accession parsing on, so each
      // sequence takes its accession from the word after '@' in its header.
      SimpleFastqParser fqp = new SimpleFastqParser();
      FastqReader origSangerStream = new FastqReader( new File(origSangerFq));

      // next returns null once the reader is exhausted, which ends the loop.
      RawEntry entry = origSangerStream.next();
      while ( entry != null)
      {
        FastqSequence sequence = fqp.parseEntry(entry.getContent());
        manipulator.write(sequence);
        entry = origSangerStream.next();
      }
      // Both streams are closed before the Illumina file is opened again for the count check.
      manipulator.close();
      origSangerStream.close();

      // The original is opened afresh for counting, since origSangerStream has already been read
      // to its end.
      testNumberOfEntries(new FastqReader( new File(origSangerFq)),
          new FastqReader( new FileInputStream(new File(illuminaFq))));

      // convert back to normal Sanger fastq
      manipulator =
          new ManipulatingBioSequenceOutputStream<FastqSequence>(
              new FastqSequenceOutputStream(new FileOutputStream(newSangerFq)));
      // Subtracts 31 from each quality char, which undoes the +31 of the first pass for chars up
      // to '_'.
      manipulator.addOutputManipulator(new Illumina2SangerConverter());

      FastqReader illuminaIn =
          new FastqReader( new FileInputStream(new File(illuminaFq)));

      entry = illuminaIn.next();
      while ( entry != null)
      {
        FastqSequence sequence = fqp.parseEntry( entry.getContent());
        manipulator.write(sequence);
        entry = illuminaIn.next();
      }
      manipulator.close();
      illuminaIn.close();

      // Checks that no entries were lost on the way back. The field-by-field comparison with the
      // original follows.
      testNumberOfEntries(new FastqReader( new FileInputStream(new File(illuminaFq))),
          new FastqReader( new FileInputStream(new File(newSangerFq))));

      // compare original sanger fastq and back-converted file
      isEqual(new FastqReader( new File(origSangerFq)),
          new FastqReader( new FileInputStream(new File(newSangerFq))));
    }
    catch (FileNotFoundException e)
    {
      // FileNotFoundException has to be caught before its supertype Exception. Both branches fail
      // the test the same way.
      e.printStackTrace();
      assertNull(e);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      assertNull(e);
    }
  }

  /**
   * Compares entries only while both readers still yield one, so a length difference goes
   * unnoticed here; testNumberOfEntries covers that. A Sanger quality above phred 62 would not
   * survive the round trip: the first pass caps it at '~', and the way back turns that into '_'.
   */
  private void isEqual(FastqReader stream1, FastqReader stream2)
      throws RawEntryReaderException
  {
    SimpleFastqParser fqp = new SimpleFastqParser();
    RawEntry entry1 = stream1.next();
    RawEntry entry2 = stream2.next();
    while (entry1 != null && entry2 != null)
    {
      FastqSequence sequence1 = fqp.parseEntry(entry1.getContent());
      FastqSequence sequence2 = fqp.parseEntry(entry2.getContent());
      assertEquals(sequence1.getAccession(), sequence2.getAccession());
      assertEquals(sequence1.getSequence(), sequence2.getSequence());
      assertEquals(sequence1.getQualityHeader(), sequence2.getQualityHeader());
      assertEquals(sequence1.getQualityString(), sequence2.getQualityString());
      entry1 = stream1.next();
      entry2 = stream2.next();
    }
    FileUtils.closeResource(stream1);
    FileUtils.closeResource(stream2);
  }

  /**
   * Reads each reader to its end, asserts the two totals are equal, and then closes both readers.
   */
  private void testNumberOfEntries(FastqReader stream1, FastqReader stream2)
      throws RawEntryReaderException
  {
    int count1 = 0;
    int count2 = 0;
    RawEntry entry1 = stream1.next();
    while (entry1 != null)
    {
      count1++;
      entry1 = stream1.next();
    }
    RawEntry entry2 = stream2.next();
    while (entry2 != null)
    {
      count2++;
      entry2 = stream2.next();
    }
    assertEquals(count1, count2);
    FileUtils.closeResource(stream1);
    FileUtils.closeResource(stream2);
  }

}
