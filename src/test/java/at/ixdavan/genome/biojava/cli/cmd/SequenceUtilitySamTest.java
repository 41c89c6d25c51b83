/*
 * Runs the SAM and BAM commands of SequenceUtility and reads their BAM outputs back with the
 * samtools reader to check read names and tags. The fixture small.sam holds reads r1 to r4, where
 * r4 is unmapped and r3 a duplicate; some tests instead write their own small SAM or BED file into
 * the test folder. Most commands are also called once with a wrong or absent option and must
 * report the given message.
 */
package at.ixdavan.genome.biojava.cli.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMRecord;

import org.junit.Test;

/**
 * The SAM/BAM commands of SequenceUtility on a SAM file of four reads (one unmapped, one
 * duplicate) and a BED file with two regions, each also run once with a wrong option.
 */
public class SequenceUtilitySamTest extends SequenceUtilityTestBase {

	/**
	 * Reads every record of a file in the test folder into a list; silent validation keeps the
	 * reader from failing on records that break format rules, and the reader is closed before
	 * returning.
	 */
	private List<SAMRecord> records(String name) {
		SAMFileReader reader = new SAMFileReader(new File(dir, name));
		reader.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
		List<SAMRecord> records = new ArrayList<SAMRecord>();
		for (SAMRecord record : reader) {
			records.add(record);
		}
		reader.close();
		return records;
	}

	/**
	 * Joins read names with single spaces in file order and trims the trailing one, so an empty
	 * list gives an empty string.
	 */
	private String names(List<SAMRecord> records) {
		StringBuilder names = new StringBuilder();
		for (SAMRecord record : records) {
			names.append(record.getReadName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void seqsamstatisticCountsMappedReads() throws Exception {
		String sam = in("small.sam");
		assertCompleted(run("-c", "seqsamstatistic", "-b", sam, "-o", "stats.txt", "-od", dir.getPath()));
		// Three of four reads mapped gives 75.0% mapped and 25.0% unmapped.
		assertTrue(read("stats.txt").startsWith("total no. of reads\tno. mapped reads\t% mapped reads\tno. unmapped reads\t% unmapped reads\n4\t3\t75.0%\t1\t25.0%\n"));

		assertReported(run("-c", "seqsamstatistic", "-b", path("missing.sam"), "-o", "s.txt", "-od", dir.getPath()), "not valid");
	}

	@Test
	public void seqsamstatisticCountsTheIndelsOfAReadInsideTheCoveredSpan() throws Exception {
		// r2 (3M1I2M at 102) covers reference 102–106, inside r1's span of 100–109, and carries
		// one insertion.
		Files.write(new File(dir, "mq.sam").toPath(), ("@HD\tVN:1.0\tSO:coordinate\n@SQ\tSN:chr1\tLN:1000\n"
			+ "r1\t0\tchr1\t100\t60\t10M\t*\t0\t0\tACGTACGTAC\tIIIIIIIIII\n"
			+ "r2\t0\tchr1\t102\t255\t3M1I2M\t*\t0\t0\tACGTAC\tIIIIII\n").getBytes(StandardCharsets.UTF_8));
		assertCompleted(run("-c", "seqsamstatistic", "-b", path("mq.sam"), "-o", "mq.txt", "-od", dir.getPath()));
		String[] lines = read("mq.txt").split("\n");
		assertEquals("2\t2\t100.0%\t0\t0.0%", lines[1]);
		assertEquals("0.016\t0.01\t1.0", lines[3]);
		// The one insertion of r2 is expected as 1 beside 0 in the sixth line of the report.
		assertEquals("1\t0", lines[5]);
	}

	@Test
	public void foldcoverageDividesBasesByGenomeSize() throws Exception {
		String sam = in("small.sam");
		String genome = in("genome.txt");
		assertCompleted(run("-c", "foldcoverage", "-bam1", sam, "-s", genome, "-o", path("fold.txt")));
		// Four 10-base reads give 40 bases, and 40 over the genome size of 1000 is a coverage of
		// 0.04.
		assertEquals("Genome-size: 1000.0\nSequences: 4.0\nTotal-bases in input files: 40.0\nCoverage: 0.04\n", read("fold.txt"));

		String reads = in("reads.fq");
		assertReported(run("-c", "foldcoverage", "-bam1", sam, "-fq1", reads, "-s", genome, "-o", path("f2.txt")),
			"Define either Fastq files or Bam files, but not both!");
	}

	@Test
	public void seqsamfilterAppliesTheFiltersInTurn() throws Exception {
		String sam = in("small.sam");
		String bed = in("regions.bed");
		// The filters take the reads one after another: r4 goes to the unmapped file, r3 to the
		// duplicates file, r2 falls below mapping quality 10, and only r1 is left in the main
		// output.
		assertCompleted(run("-c", "seqsamfilter", "-sfi", sam, "-sfo", "f.bam", "-od", dir.getPath(),
			"-sfu", "-sfd", "-sfm", "10", "-sfr", "-sfrb", bed, "-sfe", "-sfeb", bed));
		assertEquals("r1", names(records("f.bam")));
		assertEquals("r4", names(records("f_unmapped.bam")));
		assertEquals("r3", names(records("f_duplicates.bam")));
		assertEquals("r2", names(records("f_filtered_min_mq.bam")));
		// Of the two regions only exon1 at 90–200 has coverage, so the log counts it as low
		// covered and exon2 as not covered.
		assertEquals("chr1\t90\t200\texon1\t1\t10\t0\nchr1\t500\t600\texon2\t0\t0\t0\n", read("f_exon.counts"));
		assertTrue(read("f_exon.log").endsWith("Well covered exons:\t0\nLow covered exons:\t1\nNot covered exons:\t1\n"));

		// -sfr without its BED file is refused.
		assertReported(run("-c", "seqsamfilter", "-sfi", sam, "-sfo", "g.bam", "-od", dir.getPath(), "-sfr"),
			"Required bed file not given.");
	}

	@Test
	public void seqsamfilterRegionOnOneStrandOnly() throws Exception {
		// regions.bed holds regions on the forward strand only
		assertCompleted(run("-c", "seqsamfilter", "-sfi", in("small.sam"), "-sfo", "s.bam", "-od", dir.getPath(),
			"-sfr", "-sfrb", in("regions.bed"), "-sfrcs"));
		// With only the region filter and -sfrcs, r1 alone is kept.
		assertEquals("r1", names(records("s.bam")));
	}

	@Test
	public void seqsamfilterRegionSkipsBrowserCommentAndBlankLines() throws Exception {
		// A browser line, a '#' comment and a blank line precede the single region; the output
		// still holds r1, so these lines are skipped rather than refused.
		Files.write(new File(dir, "browser.bed").toPath(), ("browser position chr1:1-1000\n# panel\n\n"
			+ "chr1\t90\t200\texon1\t0\t+\n").getBytes(StandardCharsets.UTF_8));
		assertCompleted(run("-c", "seqsamfilter", "-sfi", in("small.sam"), "-sfo", "b.bam", "-od", dir.getPath(),
			"-sfr", "-sfrb", path("browser.bed")));
		assertEquals("r1", names(records("b.bam")));
	}

	@Test
	public void seqsamCStaggerAddsColourSpaceTags() throws Exception {
		String cs = in("cs.csfasta");
		String qual = in("cs.qual");
		String sam = in("cs.sam");
		// The colour-space reads and their qualities are attached to the matching SAM reads as CS
		// and CQ tags.
		assertCompleted(run("-c", "seqsamCStagger", "-cs", cs, "-qual", qual, "-sam", sam, "-o", "tagged.bam", "-od", dir.getPath()));
		List<SAMRecord> tagged = records("tagged.bam");
		assertEquals("T0123012301", tagged.get(0).getStringAttribute("CS"));
		assertEquals("555++&&&&&", tagged.get(0).getStringAttribute("CQ"));
		assertEquals("T3210321032", tagged.get(1).getStringAttribute("CS"));

		// -pe without a second csfasta file is refused.
		assertReported(run("-c", "seqsamCStagger", "-cs", cs, "-qual", qual, "-sam", sam, "-o", "t2.bam", "-od", dir.getPath(), "-pe"),
			"2nd input csfasta file is required for paired end data");
	}

	@Test
	public void seqsamCStaggerPassesOnAReadMissingFromTheColourSpaceFiles() throws Exception {
		String cs = in("cs.csfasta");
		String qual = in("cs.qual");
		Files.write(new File(dir, "cs3.sam").toPath(), ("@HD\tVN:1.0\tSO:unsorted\n@SQ\tSN:chr1\tLN:1000\n"
			+ "1_2_4\t0\tchr1\t200\t60\t10M\t*\t0\t0\tACGTACGTAC\tIIIIIIIIII\n"
			+ "1_2_9\t0\tchr1\t300\t60\t10M\t*\t0\t0\tACGTACGTAC\tIIIIIIIIII\n").getBytes(StandardCharsets.UTF_8));
		assertCompleted(run("-c", "seqsamCStagger", "-cs", cs, "-qual", qual, "-sam", path("cs3.sam"), "-o", "tagged3.bam", "-od", dir.getPath()));
		List<SAMRecord> tagged = records("tagged3.bam");
		assertEquals("1_2_4 1_2_9", names(tagged));
		assertEquals("T3210321032", tagged.get(0).getStringAttribute("CS"));
		// A read whose name is absent from the colour-space files still reaches the output, in
		// input order, but without a CS tag.
		assertEquals(null, tagged.get(1).getStringAttribute("CS"));
	}

	@Test
	public void seqsamRGtaggerSetsTheReadGroup() throws Exception {
		String sam = in("small.sam");
		assertCompleted(run("-c", "seqsamRGtagger", "-rg", "grp1", "-i", sam, "-o", "rg.bam", "-od", dir.getPath()));
		List<SAMRecord> tagged = records("rg.bam");
		// All four reads, mapped or not, get the read group tag grp1.
		assertEquals(4, tagged.size());
		for (SAMRecord record : tagged) {
			assertEquals("grp1", record.getStringAttribute("RG"));
		}

		// An empty read group name is refused.
		assertReported(run("-c", "seqsamRGtagger", "-rg", "", "-i", sam, "-o", "rg2.bam", "-od", dir.getPath()),
			"Read group name must not be empty");
	}
}
