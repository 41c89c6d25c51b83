/*
 * Runs the FASTQ commands of SequenceUtility on a three-read fixture and compares the gzipped
 * outputs with the expected records Q1 to Q3. Filters and trimmers also write side files for what
 * they removed and a log with counts, which are checked too. Each test ends with a call the
 * command must refuse with the given message.
 */
package at.ixdavan.genome.biojava.cli.cmd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The FASTQ commands of SequenceUtility, each run on three reads and once with a wrong option.
 */
public class SequenceUtilityFastqTest extends SequenceUtilityTestBase {

	/**
	 * In offset-33 qualities Q1 ends in two bases of quality 2 ('#'), Q2 starts with two Ns of
	 * quality 0 ('!'), and Q3 is quality 40 throughout.
	 */
	private static final String Q1 = "@q1 first\nACGTACGTAA\n+\nIIIIIIII##\n";
	private static final String Q2 = "@q2 second\nNNACGTACGT\n+\n!!IIIIIIII\n";
	private static final String Q3 = "@q3 third\nACGTACGTAA\n+\nIIIIIIIIII\n";

	@Test
	public void seqfqfilterTracesEachFilter() throws Exception {
		String reads = in("reads.fq");
		assertCompleted(run("-c", "seqfqfilter", "-i", reads, "-o", "out.fq", "-od", dir.getPath(),
			"-N", "1", "-m", "5", "-ffqv", "2", "-ffqf", "1"));
		assertEquals(Q3, readGz("out.fq.gz"));
		assertEquals(Q2, readGz("out_n_max_filter.fq.gz"));
		assertEquals(Q1, readGz("out_qual_filter.fq.gz"));
		// The quality log counts only Q1 and Q3, because Q2 has already left at the N filter with
		// two Ns against a limit of 1; Q1 is the one that fails, on its quality-2 tail.
		assertEquals("Number of sequences which failed filter:\t1\nNumber of sequences which passed filter:\t1\n", read("out_qual.log"));

		// -ffqv 2 given without -ffqf is refused.
		assertReported(run("-c", "seqfqfilter", "-i", reads, "-o", "out2.fq", "-od", dir.getPath(), "-ffqv", "2"),
			"must be set for quality filtering");
	}

	@Test
	public void seqfqtrimmerCutsNsAndLowQualityEnds() throws Exception {
		String reads = in("reads.fq");
		assertCompleted(run("-c", "seqfqtrimmer", "-fti", reads, "-fto", "trim.fq", "-fttp", "trace.fq", "-od", dir.getPath(),
			"-ftq", "2", "-ftS", "N"));
		// With threshold 2 and N trimming, Q1 loses its two trailing quality-2 bases and Q2 its
		// two leading Ns, both ending as ACGTACGT, while Q3 passes unchanged.
		assertEquals("@q1 first\nACGTACGT\n+\nIIIIIIII\n@q2 second\nACGTACGT\n+\nIIIIIIII\n" + Q3, readGz("trim.fq.gz"));
		// The trace file keeps the untrimmed forms of the two trimmed reads.
		assertEquals(Q1 + Q2, readGz("trace_nt_trimmed.fq.gz"));
		assertEquals("Number of trimmed sequences:\t2\nNumber of not trimmed sequences:\t1\n", read("trace_nt_trimmed.log"));

		assertReported(run("-c", "seqfqtrimmer", "-fti", reads, "-fto", "t2.fq", "-fttp", "t2", "-od", dir.getPath()),
			"No trimming option has been set.");
	}

	@Test
	public void seqfqconverterTurnsIlluminaIntoSangerQualities() throws Exception {
		String reads = in("illumina.fq");
		assertCompleted(run("-c", "seqfqconverter", "-i", reads, "-o", "sanger.fq", "-od", dir.getPath()));
		assertEquals("@i1\nACGT\n+\nIII#\n", readGz("sanger.fq.gz"));

		// phred64 is refused as a source format name.
		assertReported(run("-c", "seqfqconverter", "-i", reads, "-o", "x.fq", "-od", dir.getPath(), "-cf", "phred64"),
			"Invalid source format type given: phred64");
	}

	@Test
	public void fqgrepWritesTheListedReads() throws Exception {
		String reads = in("reads.fq");
		String ids = in("ids.txt");
		assertCompleted(run("-c", "fqgrep", "-bsgi", ids, "-bsgs", reads, "-bsgo", "found.fq", "-od", dir.getPath()));
		// Q1 and Q3 come out in input order, both without and with -bsgr.
		assertEquals(Q1 + Q3, readGz("found.fq.gz"));
		assertCompleted(run("-c", "fqgrep", "-bsgi", ids, "-bsgs", reads, "-bsgo", "found2.fq", "-od", dir.getPath(), "-bsgr"));
		assertEquals(Q1 + Q3, readGz("found2.fq.gz"));

		assertReported(run("-c", "fqgrep", "-bsgi", ids, "-bsgs", path("out.fq.gz"), "-bsgo", "x.fq", "-od", dir.getPath()),
			"not valid");
	}
}
