/*
 * Smoke test that the GTF test file yields at least ten parsed entries, printing the sequence name
 * of each of the first ten.
 */
package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.junit.Test;

public class GTFEntryTest extends TestCase
{
  private static final String GTF_PATH=
    "testdata" + File.separator + "gtf" + File.separator +
    "2011-07-07-hg19-final-chr1.gtf";
  
  @Test
  public void testGTFRead ()
  {
    EntryReader<GTFEntry> genericEntryReader = null;
    
    try
    {
      File inputFile = new File(GTF_PATH);
      genericEntryReader = new EntryReader<GTFEntry>(inputFile, new GTFParser());
      
      GTFEntry gtfEntry = null;
      int count = 0;
      
      // nextParsedEntry is called before count < 10 is checked, so an eleventh entry is read and
      // discarded when the file has one; count reaches 10 only if ten entries exist.
      while ((gtfEntry = genericEntryReader.nextParsedEntry()) != null && 
             count < 10)
      {
        System.out.println("G:(" + gtfEntry.getSeqname() + ")");
        count++;
      }
      
      assertEquals (count,10);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      Assert.fail("Exception thrown");
    }
    finally
    {
      FileUtils.closeResource (genericEntryReader);
    }
    
  }
}
