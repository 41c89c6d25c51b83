package at.garreren.preproc.pipeline.pe;

import at.garreren.preproc.pipeline.pe.mock.PreprocPEPipelineMock;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests the naming convention of the paired-end input files: consecutive pairs of one sample,
 * the first with the first mate suffix (_R1, colour space _F3), the second with the second one
 * (_R2, colour space _F5).
 */
public class PreprocPEPipelineNamingConventionTest {

	@Test
	public void testValidPairs() {
		PreprocPEPipelineMock pipeline = new PreprocPEPipelineMock(false);
		// Paths with folders pass, and pairs of different samples may follow each other.
		Assert.assertNull(pipeline.checkNamingConvention(new String[] { "dir/s1_R1.fq.gz", "dir/s1_R2.fq.gz", "s2_R1.fastq", "s2_R2.fastq" }));
		Assert.assertNull(new PreprocPEPipelineMock(true).checkNamingConvention(new String[] { "s1_F3.csfasta", "s1_F5.csfasta" }));
	}

	@Test
	public void testInvalidPairs() {
		PreprocPEPipelineMock pipeline = new PreprocPEPipelineMock(false);
		// This input is rejected for the count alone; the s1 pair by itself would pass.
		Assert.assertNotNull("odd number of files", pipeline.checkNamingConvention(new String[] { "s1_R1.fq.gz", "s1_R2.fq.gz", "s2_R1.fq.gz" }));
		// Order matters within a pair.
		Assert.assertNotNull("mates swapped", pipeline.checkNamingConvention(new String[] { "s1_R2.fq.gz", "s1_R1.fq.gz" }));
		Assert.assertNotNull("different samples", pipeline.checkNamingConvention(new String[] { "s1_R1.fq.gz", "s2_R2.fq.gz" }));
		Assert.assertNotNull("no mate suffix", pipeline.checkNamingConvention(new String[] { "s1.fq.gz", "s1_R2.fq.gz" }));
	}
}
