/*
 * JUnit checks of how the factory's nucleotide-space (_R1/_R2, no-argument call) and color-space
 * (_F3/_F5, instance(true)) utilities derive a shared paired-end sample name from two file names,
 * and strip one pair suffix from a single name.
 */
package at.ixdavan.genome.biojava.seq.fastq.utils;

import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.fail;

import org.junit.Test;

public class FastqUtilsTest {

	@Test
	public void testGetNSPESampleNameUsual() {
		try {
			assertEquals("test", FastxUtilsFactory.instance().getPESampleName("test_R1.fq.gz", "test_R2.fq.gz"));
		} catch (PENameFormatException e) {
			e.printStackTrace();
			fail("exception thrown");
		}
	}

	@Test
	public void testGetNSPESampleNameUnusual() {
		try {
			// After ".fq.gz" is stripped, only the last "_R1" and the last "_R2" are cut, so the
			// earlier "_R1" inside "test_R1test" stays in the sample name.
			assertEquals("test_R1test", FastxUtilsFactory.instance().getPESampleName("test_R1test_R1.fq.gz", "test_R1test_R2.fq.gz"));
		} catch (PENameFormatException e) {
			e.printStackTrace();
			fail("exception thrown");
		}
	}

	@Test(expected = PENameFormatException.class)
	public void testGetNSPESampleNameBroken() throws PENameFormatException {
		// The first name has no "_R1", so the suffix check throws before any sample names are
		// compared, and the expected value is never used.
		assertEquals("test_R1test", FastxUtilsFactory.instance().getPESampleName("test_R3.fq.gz", "test_R2.fq.gz"));
	}

	@Test
	public void testRemoveNSPESuffix() {
		assertEquals("test", FastxUtilsFactory.instance().removePESuffix("test_R1"));
		assertEquals("test", FastxUtilsFactory.instance().removePESuffix("test_R1.fq.gz"));
		// Extensions are stripped only at the end of the name, so ".hugo" keeps ".fq.gz" in place;
		// the name then ends in neither pair suffix and comes back unchanged.
		assertEquals("test_R1.fq.gz.hugo", FastxUtilsFactory.instance().removePESuffix("test_R1.fq.gz.hugo"));
	}

	@Test
	public void testGetCSPESampleNameUsual() {
		try {
			assertEquals("test", FastxUtilsFactory.instance(true).getPESampleName("test_F3.fq.gz", "test_F5.fq.gz"));
		} catch (PENameFormatException e) {
			e.printStackTrace();
			fail("exception thrown");
		}
	}

	@Test
	public void testGetCSPESampleNameUnusual() {
		try {
			assertEquals("test_F3test", FastxUtilsFactory.instance(true).getPESampleName("test_F3test_F3.fq.gz", "test_F3test_F5.fq.gz"));
		} catch (PENameFormatException e) {
			e.printStackTrace();
			fail("exception thrown");
		}
	}

	@Test(expected = PENameFormatException.class)
	public void testGetCSPESampleNameBroken() throws PENameFormatException {
		// The _F3/_F5 utility rejects "_R" names, because "test_R3" lacks "_F3".
		assertEquals("test_R1test", FastxUtilsFactory.instance(true).getPESampleName("test_R3.fq.gz", "test_R2.fq.gz"));
	}

	@Test
	public void testRemoveCSPESuffix() {
		assertEquals("test", FastxUtilsFactory.instance(true).removePESuffix("test_F3"));
		assertEquals("test", FastxUtilsFactory.instance(true).removePESuffix("test_F3.fq.gz"));
		assertEquals("test_F3.fq.gz.hugo", FastxUtilsFactory.instance(true).removePESuffix("test_F3.fq.gz.hugo"));
	}

}
