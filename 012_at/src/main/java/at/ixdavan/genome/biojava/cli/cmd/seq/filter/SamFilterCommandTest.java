/*
 * Tests a SAM/BAM filter command and its CS counterpart by building command-line parameters,
 * running each command and checking which output files exist under the test output directory. Each
 * test builds every path from an output prefix plus a fixed suffix, so the names it checks are
 * tied to the prefix it passes with "--sf-outputfile". Each test first checks its expected output
 * paths with a false flag, then appends parameters, runs the command, and checks the same paths
 * again without the flag. Afterwards it registers the whole output directory for deletion. The
 * proper-pair tests also compare record counts in the kept and rejected BAM files against the
 * first two numbers in the filter's log through checkFilterResults and getLogNumbers.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.filter;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;
import at.ixdavan.genome.biojava.util.FileStatisticsUtils;
import at.ixdavan.genome.util.BufferedRAFReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Assert;
import org.junit.Test;

/**
 * Test for {@link SamFilterCommand}.
 */
@JClusterTest(preferredProfile = "exome")
public class SamFilterCommandTest
	extends AbstractCommandTest {

	/**
	 * Runs the unmapped-read filter alone on the clipping test file and expects a kept BAM, an
	 * unmapped BAM and an unmapped log, all named after the prefix.
	 */
	@Test
	public void samUnmappedFilter() {
		// Shared stem for every output name: "--sf-outputfile" gets toclip_filtered.bam, and the
		// derived files are checked as toclip_filtered_unmapped.bam and
		// toclip_filtered_unmapped.log in the same directory.
		String outputPrefix = "toclip_filtered";
		// Relative path built with File.separator, so on a Unix-like system it reads
		// testdata/sam/testdata_toclip.sam and is resolved against the working directory of the
		// test run.
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("testdata_toclip.sam").toString();

		// These checks pass false and run before the command; the same three paths are checked
		// again without the flag once the command has run.
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.log").toString(), false);

		// Parameters accumulate in the base class in the order appended and are only used when
		// runCommandChecked runs, so every option must be appended before that call.
		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		// A switch with no value: its presence alone turns on the unmapped filter, which brings
		// the _unmapped.bam and _unmapped.log outputs into the checks.
		appendCommandParameter("--sf-unmapped");
		runCommandChecked(new SamFilterCommand());

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.log").toString());

		// The directory itself is registered rather than each file, so every output written above
		// is covered by the cleanup after the test.
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Combines the unmapped filter with a minimum mapping-quality filter on testdata.sam; each
	 * enabled filter adds its own pair of outputs, giving five checked files here instead of
	 * three.
	 */
	@Test
	public void samFilter() {
		String outputPrefix = "filtered";
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("testdata.sam").toString();

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.log").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_filtered_min_mq.log").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_filtered_min_mq.bam").toString(), false);

		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		appendCommandParameter("--sf-unmapped");
		// The threshold is passed as the string "25", the same way the command line would supply
		// it; this option is what adds filtered_filtered_min_mq.bam and
		// filtered_filtered_min_mq.log to the expected outputs.
		appendCommandParameter("--sf-minmq", "25");
		runCommandChecked(new SamFilterCommand());

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.log").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_filtered_min_mq.log").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_filtered_min_mq.bam").toString());

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Same unmapped-filter run as samFilter without the quality threshold, but executed through
	 * SamFilterCSCommand, so only the three unmapped-related outputs are checked.
	 */
	@Test
	public void samFilterCS() {
		// Called before any parameter is appended, like in every CS test in this class.
		addCSArguments();
		String outputPrefix = "filtered";
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("testdata.sam").toString();

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.log").toString(), false);

		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		appendCommandParameter("--sf-unmapped");
		// Only the command class differs from the matching part of samFilter; the parameters and
		// expected file names are the same.
		runCommandChecked(new SamFilterCSCommand());

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_unmapped.log").toString());

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Runs the region filter with a BED file and expects the kept BAM, a BAM of reads outside the
	 * regions, a BAM of altered reads and a region log.
	 */
	@Test
	public void samRegionFilter() {
		String outputPrefix = "regionfiltered";
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("testdata.sam").toString();

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_not_in_region.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region_altered.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region.log").toString(), false);

		// BED file describing the regions; it is read from the same testdata/sam folder as the
		// input.
		String bedFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("2.1M_Human_Exome.bed").toString();

		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		// The region filter takes two options: the bare switch enables it, and "--sf-region-bed"
		// supplies the BED path built above.
		appendCommandParameter("--sf-region");
		appendCommandParameter("--sf-region-bed", bedFilename);
		runCommandChecked(new SamFilterCommand());

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_not_in_region.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region_altered.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region.log").toString());

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Region filter through SamFilterCSCommand; for this command the rejected-read BAM is checked
	 * under the suffix _region_filtered.bam instead of _not_in_region.bam.
	 */
	@Test
	public void samRegionFilterCS() {
		addCSArguments();
		// With prefix "testdata" the outputs are testdata.bam, testdata_region_filtered.bam,
		// testdata_region_altered.bam and testdata_region.log in the output directory.
		String outputPrefix = "testdata";
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("testdata.sam").toString();

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region_filtered.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region_altered.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region.log").toString(), false);

		String bedFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("2.1M_Human_Exome.bed").toString();

		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		appendCommandParameter("--sf-region");
		appendCommandParameter("--sf-region-bed", bedFilename);
		runCommandChecked(new SamFilterCSCommand());

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region_filtered.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region_altered.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_region.log").toString());

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Proper-pair filter on a sorted paired-end BAM input; rather than only checking that files
	 * exist, it checks their record counts against the log and against an expected 31 rejected
	 * reads.
	 */
	@Test
	public void samProperPairedFilter() {
		String outputPrefix = "filtered";
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("pe_testdata_sorted.bam").toString();

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_proper_paired.log").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_not_proper_paired.bam").toString(), false);

		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		appendCommandParameter("--sf-proper-paired");
		runCommandChecked(new SamFilterCommand());

		// Arguments are, in order, the log, the BAM of kept reads, the BAM of rejected reads and
		// the expected rejected count; swapping the two BAM paths would compare each count with
		// the wrong log number.
		checkFilterResults(new StringBuilder(String.valueOf(getOutputDirectory()))
				.append(File.separator).append(outputPrefix).append("_proper_paired.log").toString(),
				new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
						.append(outputPrefix).append(".bam").toString(),
				new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
						.append(outputPrefix).append("_not_proper_paired.bam").toString(),
				31);

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * CS version of samProperPairedFilter; it uses the same input and expected count, but the
	 * rejected reads are looked for in filtered_proper_paired_filtered.bam.
	 */
	@Test
	public void samProperPairedFilterCS() {
		addCSArguments();
		String outputPrefix = "filtered";
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("pe_testdata_sorted.bam").toString();

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_proper_paired.log").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_proper_paired_filtered.bam").toString(), false);

		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		appendCommandParameter("--sf-proper-paired");
		runCommandChecked(new SamFilterCSCommand());

		checkFilterResults(new StringBuilder(String.valueOf(getOutputDirectory()))
				.append(File.separator).append(outputPrefix).append("_proper_paired.log").toString(),
				new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
						.append(outputPrefix).append(".bam").toString(),
				new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
						.append(outputPrefix).append("_proper_paired_filtered.bam").toString(),
				31);

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Exon filter with the exome BED file; besides the BAM and log outputs it expects a counts
	 * file named with the _exon.counts suffix.
	 */
	@Test
	public void samExonFilter() {
		String outputPrefix = "exons";
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("testdata.sam").toString();

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_not_in_exons.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon_altered.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon.counts").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon.log").toString(), false);

		String bedFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("2.1M_Human_Exome.bed").toString();

		// Unlike the other tests, this one also checks the input SAM and the BED file with the
		// single-argument form before the run.
		checkFile(inputFilename);
		checkFile(bedFilename);

		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		// The exon filter uses the short options "--sfe" as the switch and "--sfeb" for the BED
		// path.
		appendCommandParameter("--sfe");
		appendCommandParameter("--sfeb", bedFilename);
		runCommandChecked(new SamFilterCommand());

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString());
		// After the run the non-exon BAM is checked under the suffix _not_in_exon.bam.
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_not_in_exon.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon_altered.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon.counts").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon.log").toString());

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Exon filter through SamFilterCSCommand with prefix exonfiltered; here the rejected reads are
	 * checked as exonfiltered_exon_filtered.bam, and the counts file is expected as well.
	 */
	@Test
	public void samExonFilterCS() {
		addCSArguments();
		String outputPrefix = "exonfiltered";
		String inputFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("testdata.sam").toString();

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon_filtered.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon_altered.bam").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon.log").toString(), false);
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon.counts").toString(), false);

		String bedFilename = new StringBuilder("testdata").append(File.separator).append("sam")
				.append(File.separator).append("2.1M_Human_Exome.bed").toString();

		appendCommandParameter("--sf-inputfile", inputFilename);
		appendCommandParameter("--sf-outputfile", new StringBuilder(String.valueOf(outputPrefix))
				.append(".bam").toString());
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		appendCommandParameter("--sfe");
		appendCommandParameter("--sfeb", bedFilename);
		runCommandChecked(new SamFilterCSCommand());

		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append(".bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon_filtered.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon_altered.bam").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon.log").toString());
		checkFile(new StringBuilder(String.valueOf(getOutputDirectory())).append(File.separator)
				.append(outputPrefix).append("_exon.counts").toString());

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Its body adds nothing, so the CS tests pass the same parameters as their non-CS counterparts
	 * and differ only in the command class.
	 */
	private void addCSArguments() {
	}

	/**
	 * Checks the three files with checkFile, then compares counts. The first log number must equal
	 * both the record count of tracefile and nFiltered. The second log number must equal the
	 * record count of filterfile. With nFiltered 31, the run passes only if the log's first number
	 * is 31 and the rejected BAM holds 31 entries.
	 */
	private void checkFilterResults(String logfile, String filterfile, String tracefile,
			int nFiltered) {
		checkFile(logfile);
		checkFile(filterfile);
		checkFile(tracefile);

		// Index 0 is compared with the rejected counts and index 1 with the kept count, so the
		// log's line order decides which number is which.
		int[] logNos = getLogNumbers(logfile);
		// Returns a long; the int from the log is widened so the long form of assertEquals is
		// used.
		long tracedSams = FileStatisticsUtils.countSamEntriesInFile(tracefile);
		Assert.assertEquals("Number of filtered reads not equal to logfile", tracedSams, logNos[0]);
		Assert.assertEquals("Expected number of filtered reads not equal to logfile", nFiltered,
			logNos[0]);
		Assert.assertEquals("Expected number of filtered reads not equal to tracefile", tracedSams,
			logNos[0]);

		// Counts records in the BAM of kept reads; it must equal the log's second number.
		long passedSams = FileStatisticsUtils.countSamEntriesInFile(filterfile);
		Assert.assertEquals("Number of resulting reads not equal to logfile", passedSams,
			logNos[1]);
		Assert.assertEquals("Expected number of resulting reads not equal to tracefile", passedSams,
			logNos[1]);
	}

	/**
	 * Reads at most the first two lines of the log and returns, for each, the integer after its
	 * first tab. For a first line such as name, tab, 31, result[0] becomes 31. If the log has
	 * fewer than two lines, the unread slots stay 0.
	 */
	private int[] getLogNumbers(String logfile) {
		// Fixed size of two: the loop stops once both slots are filled, so any later log lines are
		// ignored.
		int[] result = new int[2];

		try {
			// BufferedRAFReader wraps a plain InputStreamReader here and is only used through
			// readLine.
			BufferedRAFReader in = new BufferedRAFReader(new InputStreamReader(
					new FileInputStream(new File(logfile))));
			String line = in.readLine();
			int i = 0;
			// Stops at end of file (readLine returns null) or after two lines, whichever comes
			// first.
			while (line != null && (i < result.length)) {
				// Only the first tab counts as the separator; everything after it must parse as an
				// int, so a second tab or trailing text would make parseInt throw
				// NumberFormatException.
				int begin = line.indexOf("\t");
				if (begin != -1) {
					// Integer.parseInt does not allow surrounding whitespace, so the value must
					// end right at the end of the line.
					result[i] = Integer.parseInt(line.substring(begin + 1));
				} else {
					// A line with no tab fails the test at once with this message.
					Assert.assertTrue("Couldn't parse number", false);
				}

				// The next line is read before the counter advances, so each loop pass handles
				// exactly one line and the counter matches its slot.
				line = in.readLine();
				i++;
			}
		} catch (FileNotFoundException e) {
			// File-open and read errors are turned into test failures carrying the exception
			// message, so the caller never sees a checked exception.
			Assert.assertTrue(e.getMessage(), false);
		} catch (IOException e) {
			Assert.assertTrue(e.getMessage(), false);
		}

		// Only reached when both lines parsed; a parse or I/O failure ends the test earlier
		// through the assertions above.
		return result;
	}
}
