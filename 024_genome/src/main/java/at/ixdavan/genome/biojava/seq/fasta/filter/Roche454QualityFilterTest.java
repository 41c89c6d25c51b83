/*
 * A JUnit test that builds a quality filter with threshold 27 over testdata/sample.qual.
 */
package at.ixdavan.genome.biojava.seq.fasta.filter;

import java.io.File;

import junit.framework.TestCase;

public class Roche454QualityFilterTest
			   extends TestCase
{
	public void testRoche454QualityFilter(){
		try{
			// Passes if construction succeeds, which includes loading the whole quality file and
			// creating the output file.
			Roche454QualityFilter filter = new Roche454QualityFilter(27,new File("testdata/sample.qual"), new File("/tmp/1.TCA.454Reads.qual.out"),true,false);
			filter.toString();
		}catch(Exception e){
			e.printStackTrace();
			assertNull(e);
		}
	}
}
