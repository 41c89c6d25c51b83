/*
 * Round-trips the chromosome 1 GTF test file: every entry is parsed with GTFParser and written
 * back through GTFOutputStream to a temporary file. That file's MD5 checksum must equal a fixed
 * value, so any change to parsing or to the written format fails the test.
 */
package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import junit.framework.Assert;
import junit.framework.TestCase;

public class GTFCopyTest extends TestCase
{
  private static final String GTF_PATH=
    "testdata" + File.separator + "gtf" + File.separator +
    "2011-07-07-hg19-final-chr1.gtf";
  
  private static final String OUTPUT_FILE = GlobalTestConstants.TEST_TMPDIR_PATH+
                                            File.separator+"output.gtf";
  
  public void testGTFCopy ()
  {
    EntryReader<GTFEntry> genericEntryReader = null;
    BufferedOutputStream outputStream = null;
    GTFOutputStream gtfOutputStream = null;
    
    try
    {
      File inputFile = new File(GTF_PATH);
      File outputFile = new File(OUTPUT_FILE);
      
      outputStream = new BufferedOutputStream (new FileOutputStream(outputFile));
      gtfOutputStream = new GTFOutputStream(outputStream);
      
      GTFParser gtfParser = new GTFParser();
      genericEntryReader = new EntryReader<GTFEntry>(inputFile, gtfParser);
      
      GTFEntry gtfEntry = null;
      
      // The loop stops when nextParsedEntry returns null.
      while ((gtfEntry = genericEntryReader.nextParsedEntry()) != null)
        gtfOutputStream.write (gtfEntry);
          
    }
    catch(Exception e)
    {
      e.printStackTrace();
      Assert.fail("Exception thrown in GTFCopyTest");
    }
    finally
    {
      FileUtils.closeResource (genericEntryReader);
      FileUtils.closeResource(outputStream);
      FileUtils.closeResource(gtfOutputStream);
    }
      
    
    // The checksum is computed only after the finally block has closed the streams, so bytes still
    // held by the BufferedOutputStream are flushed to the file first.
    try 
    {
      assertEquals ("a6aeeec5ccae2f493f136ae749780214", 
          FileUtils.calculateMD5Sum (new File(OUTPUT_FILE)));
    }
    catch (Exception e) 
    { 
      e.printStackTrace();
      fail ("Error while testing MD5 sum"); 
    }
    
  }
}
