/*
 * Runs the FASTA commands of SequenceUtility through the shared run helper and checks the files
 * they write in the test folder. Each test first expects a clean completion on a small fixture and
 * then a reported message for a bad input or option, such as a path that does not exist.
 */
package at.ixdavan.genome.biojava.cli.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The FASTA commands of SequenceUtility, each run on a few records and once with a wrong option.
 */
public class SequenceUtilityFastaTest extends SequenceUtilityTestBase {

	@Test
	public void seqfafilterSortsOutShortAndNRichSequences() throws Exception {
		String reads = in("reads.fa");
		// With at most 2 Ns and a minimum length of 5, r2 (six Ns) goes to the n_max file and r4
		// (two bases) to the min_length file, so only r1 and r3 stay in the main output.
		assertCompleted(run("-c", "seqfafilter", "-i", reads, "-o", "out.fa", "-od", dir.getPath(), "-N", "2", "-m", "5"));
		assertEquals(">r1 sample=a\nACGTACGTACGTACGT\n>r3 sample=a\nACGTACGTACGTACGT\n", read("out.fa"));
		assertEquals(">r4 sample=c\nAC\n", read("out.min_length_filter.fa"));
		assertEquals(">r2 sample=b\nACGTNNNNNNACGT\n", read("out.n_max_filter.fa"));

		assertReported(run("-c", "seqfafilter", "-i", path("missing.fa"), "-o", "out.fa", "-od", dir.getPath()), "Error");
	}

	@Test
	public void grepKeepsMatchingHeaders() throws Exception {
		String reads = in("reads.fa");
		assertCompleted(run("-c", "grep", "-s", reads, "-o", path("a.fa"), "-p", ".*sample=a.*"));
		assertEquals(">r1 sample=a\nACGTACGTACGTACGT\n>r3 sample=a\nACGTACGTACGTACGT\n", read("a.fa"));

		// A single space is expected to be refused with "Invalid pattern".
		assertReported(run("-c", "grep", "-s", reads, "-o", path("b.fa"), "-p", " "), "Invalid pattern");
	}

	@Test
	public void splitDistributesTheSequences() throws Exception {
		String reads = in("reads.fa");
		assertCompleted(run("-c", "split", "-s", reads, "-o", path("parts"), "-n", "2", "-op", "part"));
		String all = read("parts/part1.fa") + read("parts/part2.fa");
		// Splitting on ">" gives one piece more than there are records, since the text starts with
		// ">", so four records across part1 and part2 give a length of 5.
		assertEquals(4, all.split(">").length - 1);

		assertReported(run("-c", "split", "-s", reads, "-o", path("parts0"), "-n", "0"), "Error");
	}

	@Test
	public void sequniqMergesEqualSequences() throws Exception {
		String reads = in("reads.fa");
		assertCompleted(run("-c", "sequniq", "-s", reads, "-r", "uniq.fa", "-od", dir.getPath()));
		String uniq = read("uniq.fa");
		assertEquals(3, uniq.split(">").length - 1);
		// r1 and r3 share a sequence, so four reads give three entries and r3 survives only as a
		// name in r1's header.
		assertTrue(uniq, uniq.contains(">r1 sample=a duplicates=1 duplicate_accessions=r3\nACGTACGTACGTACGT\n"));

		assertReported(run("-c", "sequniq", "-s", path("missing.fa"), "-r", "uniq2.fa", "-od", dir.getPath()), "not valid");
	}

	@Test
	public void greengenesEntriesBecomeFasta() throws Exception {
		String gg = in("gg.txt");
		// Only entry 7 matches the Firmicutes pattern.
		assertCompleted(run("-c", "greengeenesfaconverter", "-s", gg, "-o", "gg.fa", "-od", dir.getPath(), "-ca", "-p", ".*Firmicutes.*"));
		assertEquals(">7 Bacteria; Firmicutes\nACGTNN\n", read("gg.fa"));

		assertReported(run("-c", "greengeenesfaconverter", "-s", path("missing.txt"), "-o", "gg2.fa", "-od", dir.getPath()), "Invalid sequence files");
	}

	@Test
	public void fastaAndQualityBecomeFastq() throws Exception {
		String seq = in("seq454.fa");
		String qual = in("seq454.qual");
		assertCompleted(run("-c", "seqfa2fqconverter", "-fa2fqfai", seq, "-fa2fqqui", qual, "-fa2fqo", path("reads.fq")));
		// The output name gains ".gz"; qualities are written as offset-33 characters, so 'I' is
		// 40, '?' 30, '5' 20, '+' 10 and '#' 2.
		assertEquals("@r1\nACGTAC\n+r1\nII?5+#\n@r2\nGGCC\n+r2\n????\n", readGz("reads.fq.gz"));

		assertReported(run("-c", "seqfa2fqconverter", "-fa2fqfai", seq, "-fa2fqqui", path("missing.qual"), "-fa2fqo", path("x.fq")), "not valid");
	}
}
