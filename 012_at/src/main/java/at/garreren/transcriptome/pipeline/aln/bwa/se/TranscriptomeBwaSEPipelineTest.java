/*
 * JUnit tests that run TranscriptomeBwaSEPipeline on the test inputs in three setups: no
 * preprocessing, FASTQ filtering, and conversion, trimming, filtering and statistics together.
 * After each run they check every step's output under Step<n> directories. Each test runs the
 * command, fills expected_values with the SAM filter counts and fold coverage lines for each input
 * name, and then calls checkPostPreprocOutput with the index of the first alignment step. The
 * helpers build paths from getOutputDirectory, the step number and each input name. The SAM filter
 * and fold coverage checks look up keys samfilter_<name> and foldcoverage_<name>, so
 * expected_values must be filled before checkPostPreprocOutput runs.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.se.AbstractPreprocSEPipelineTest;
import at.ixdavan.genome.biojava.cli.CommandInterface;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FoldCoverageSummaryReader;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

@JClusterTest(preferredProfile = "transcriptome")
public class TranscriptomeBwaSEPipelineTest extends AbstractPreprocSEPipelineTest {

    /**
     * Expected {failed, passed} counts from the unmapped-read filter log of each of the two
     * inputs. For example, the first input without preprocessing expects 452 failing and 48
     * passing reads, 500 in all.
     */
    private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_NO_PREPROC_PE1_1 = {
            452, 48};
    private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_NO_PREPROC_PE1_2 = {
            454, 46};
    private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_FILTERED_PE1_1 = {
            449, 48};
    private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_FILTERED_PE1_2 = {
            453, 46};
    private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_PE1_1 = {
            417, 63};
    private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_PE1_2 = {
            402, 51};

    /**
     * Expected fold coverage lines in file order: genome size, sequence count, base count, and
     * bases divided by genome size. The count equals the passed SAM filter count of the same case,
     * and the last value is the third over the first, e.g. 3744 / 3.101804741E9 ≈ 1.207E-6. The
     * expected text, including forms such as 48.0 and the exponent notation, must equal each
     * entry's value exactly.
     */
    private static final String[] EXPECTED_FOLDCOVERAGE_NO_PREPROC_PE1_1 = {
            "3.101804741E9", "48.0", "3744.0", "1.2070392280053582E-6"};
    private static final String[] EXPECTED_FOLDCOVERAGE_NO_PREPROC_PE1_2 = {
            "3.101804741E9", "46.0", "3588.0", "1.1567459268384682E-6"};
    private static final String[] EXPECTED_FOLDCOVERAGE_FQFILTERED_PE1_1 = {
            "3.101804741E9", "48.0", "3744.0", "1.2070392280053582E-6"};
    private static final String[] EXPECTED_FOLDCOVERAGE_FQFILTERED_PE1_2 = {
            "3.101804741E9", "46.0", "3588.0", "1.1567459268384682E-6"};
    private static final String[] EXPECTED_FOLDCOVERAGE_FULL_PE1_1 = {
            "3.101804741E9", "63.0", "3570.0", "1.150942853626904E-6"};
    private static final String[] EXPECTED_FOLDCOVERAGE_FULL_PE1_2 = {
            "3.101804741E9", "51.0", "3192.0", "1.0290783161840553E-6"};

    /**
     * Per-input expectations keyed samfilter_<name> and foldcoverage_<name>; each test replaces
     * the map before its post-preprocessing checks.
     */
    private Map<String, Object[]> expected_values;

    public TranscriptomeBwaSEPipelineTest() {
        expected_values = new HashMap<String, Object[]>();
    }

    /**
     * With no preprocessing options, only coverage is checked, at step 0, so alignment starts at
     * Step1.
     */
    @Test
    public void bwaSingleReadPipeline() {
        appendCommandParameter("--input", getSequenceFilePaths(getPaths()));

        PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeBwaSEPipeline());

        runCommandChecked(cli);

        expected_values = new HashMap<String, Object[]>();
        expected_values.put("samfilter_"+getNames()[0], EXPECTED_SAM_FILTER_LOG_VALUES_NO_PREPROC_PE1_1);
        expected_values.put("samfilter_"+getNames()[1], EXPECTED_SAM_FILTER_LOG_VALUES_NO_PREPROC_PE1_2);
        expected_values.put("foldcoverage_"+ getNames()[0],EXPECTED_FOLDCOVERAGE_NO_PREPROC_PE1_1);
        expected_values.put("foldcoverage_"+getNames()[1], EXPECTED_FOLDCOVERAGE_NO_PREPROC_PE1_2);
        checkCoverageResults(0);
        checkPostPreprocOutput(1, false, false);
        addFileToDeleteAfterTest(getOutputDirectory());
    }

    /**
     * FASTQ filtering adds a step, so filter results are at step 0, coverage at step 1 and
     * alignment at Step2.
     */
    @Test
    public void bwaFilteredSingleReadPipeline() throws Exception {
        appendCommandParameter("--input", getSequenceFilePaths(getPaths()));
        appendFastqFilterParameters();

        PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeBwaSEPipeline());

        runCommandChecked(cli);

        checkFilterResults(0, true);
        checkCoverageResults(1);
        expected_values = new HashMap<String, Object[]>();
        expected_values.put("samfilter_"+getNames()[0], EXPECTED_SAM_FILTER_LOG_VALUES_FILTERED_PE1_1);
        expected_values.put("samfilter_"+getNames()[1], EXPECTED_SAM_FILTER_LOG_VALUES_FILTERED_PE1_2);
        expected_values.put("foldcoverage_"+ getNames()[0],EXPECTED_FOLDCOVERAGE_FQFILTERED_PE1_1);
        expected_values.put("foldcoverage_"+getNames()[1], EXPECTED_FOLDCOVERAGE_FQFILTERED_PE1_2);
        checkPostPreprocOutput(2, false, true);
        addFileToDeleteAfterTest(getOutputDirectory());
    }

    /**
     * With conversion, trimming, filtering and both statistics runs, the alignment steps start at
     * Step8. Both flags are passed as true, which changes the SAM filter and sort file names
     * checked later.
     */
    @Test
    public void bwaConvertedFilteredTrimmedStatisticsSingleReadPipeline() throws Exception {
        appendCommandParameter("--input", getSequenceFilePaths(getPaths()));
        appendConvertParameters();
        appendFastqTrimmerParameters();
        appendFastqFilterParameters();
        appendBothFastqStatsParameters();

        PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeBwaSEPipeline());

        runCommandChecked(cli);

        // These indices follow the preprocessing step order, with the two statistics checks at 1
        // and 6 on either side of trimming and filtering.
        checkConvertResults(0);
        checkFastqStatsResults(1, true, false);
        checkTrimmerResults(3);
        checkFilterResults(4, true);
        checkCoverageResults(5);
        checkFastqStatsResults(6, true, true);

        expected_values = new HashMap<String, Object[]>();
        expected_values.put("samfilter_"+getNames()[0], EXPECTED_SAM_FILTER_LOG_VALUES_PE1_1);
        expected_values.put("samfilter_"+getNames()[1], EXPECTED_SAM_FILTER_LOG_VALUES_PE1_2);
        expected_values.put("foldcoverage_"+ getNames()[0],EXPECTED_FOLDCOVERAGE_FULL_PE1_1);
        expected_values.put("foldcoverage_"+getNames()[1], EXPECTED_FOLDCOVERAGE_FULL_PE1_2);
        checkPostPreprocOutput(8, true, true);
        addFileToDeleteAfterTest(getOutputDirectory());
    }

    /**
     * Checks the eight steps TranscriptomeBwaSEPipeline adds, in the order it registers them,
     * incrementing offset after each, so aln is at offset and the summary at offset + 7. The flags
     * select the _converted or _filtered name suffixes.
     */
    private void checkPostPreprocOutput(int offset, boolean addConverted,
                                        boolean addFiltered) {
        checkBwaAlignOutput(offset++);
        checkBwaSamseOutput(offset++);
        checkBamConversionOutput(offset++);
        checkSamFilterOutput(offset++, addConverted);
        checkSamSortOutput(offset++, addConverted, addFiltered);
        checkBamIndexOutput(offset++);
        checkFoldCoverageResults(offset++);
        checkPipelineSummaryResults(offset++);
    }

    /**
     * bwa aln must leave a .log and a .sai file in Step<pos>/<name>/ for each input name.
     */
    private void checkBwaAlignOutput(int pos) {
        String dir1 = (new StringBuilder(String.valueOf(getOutputDirectory()))).append("Step").append(pos).append(File.separator).toString();
        String names[];
        int length = (names = getNames()).length;
        for (int i=0;i<length;i++) {
            String outName = names[i];
            String rawDir = (new StringBuilder(String.valueOf(dir1))).append(outName).append(File.separator).toString();
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append(".log").toString());
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append(".sai").toString());
        }
    }

    private void checkBwaSamseOutput(int pos) {
        String dir1 = (new StringBuilder(String.valueOf(getOutputDirectory()))).append("Step").append(pos).append(File.separator).toString();
        String names[];
        int length = (names = getNames()).length;
        for (int i=0;i<length;i++) {
            String outName = names[i];
            String rawDir = (new StringBuilder(String.valueOf(dir1))).append(outName).append(File.separator).toString();
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append(".log").toString());
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append(".sam").toString(), false);
        }
    }

    private void checkBamConversionOutput(int pos) {
        String dir1 = (new StringBuilder(String.valueOf(getOutputDirectory()))).append("Step").append(pos).append(File.separator).toString();
        String names[];
        int length = (names = getNames()).length;
        for (int i=0;i<length;i++) {
            String outName = names[i];
            String rawDir = (new StringBuilder(String.valueOf(dir1))).append(outName).append(File.separator).toString();
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append(".log").toString());
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append(".bam").toString());
        }
    }

    /**
     * Filter outputs carry the _converted suffix when conversion ran, but expectations are still
     * looked up by the raw name. For example, input x with conversion is checked in
     * Step<pos>/x_converted/x_converted_unmapped.log against samfilter_x.
     */
    private void checkSamFilterOutput(int pos, boolean addConverted) {
        String dir1 = (new StringBuilder(String.valueOf(getOutputDirectory()))).append("Step")
                .append(pos).append(File.separator).toString();
        String names[];
        int length = (names = getNames()).length;
        for (int i=0;i<length;i++) {
            String rawName = names[i];
            String outName = rawName;
            if (addConverted) {
                outName = (new StringBuilder(String.valueOf(outName))).append("_converted").toString();
            }
            String rawDir = (new StringBuilder(String.valueOf(dir1))).append(outName).append(File.separator).toString();
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append("_unmapped.bam").toString());
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append("_unmapped.log").toString());
            String logfilepath = (new StringBuilder(String.valueOf(rawDir))).append(outName).append("_unmapped.log").toString();
            // The first log number is asserted as the failed count and the second as the passed
            // count.
            int logNos[] = getLogNumbers(logfilepath);
            // A missing key gives null here, and the next line then throws, so every input name
            // needs an entry.
            Integer expected[] = (Integer[]) expected_values.get((new StringBuilder("samfilter_")).append(rawName).toString());
            Assert.assertEquals("Number of sequences which failed filter not as expected.", expected[0].intValue(), logNos[0]);
            Assert.assertEquals("Number of sequences which passed filter not as expected.", expected[1].intValue(), logNos[1]);
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(outName).append(".bam").toString());
        }
    }

    private void checkSamSortOutput(int pos, boolean addConverted,
                                    boolean addFitlered) {
        String dir1 = (new StringBuilder(String.valueOf(getOutputDirectory()))).append("Step").append(pos).append(File.separator).toString();
        String names[];
        int length = (names = getNames()).length;
        for (int i=0;i<length;i++) {
            String rawName = names[i];
            String outName = rawName;
            // The _filtered suffix wins when both flags are set, so the full test expects
            // name_filtered.sorted.bam. Sorted files sit directly in Step<pos>, not in a per-name
            // folder.
            if (addFitlered) {
                outName = (new StringBuilder(String.valueOf(outName))).append("_filtered").toString();
            } else if (addConverted) {
                outName = (new StringBuilder(String.valueOf(outName))).append("_converted").toString();
            }
            checkFile((new StringBuilder(String.valueOf(dir1))).append(outName).append(".sorted.bam").toString());
        }
    }

    /**
     * Index outputs use the raw input name, without conversion or filter suffixes.
     */
    private void checkBamIndexOutput(int pos) {
        String dir1 = (new StringBuilder(String.valueOf(getOutputDirectory()))).append("Step").append(pos).append(File.separator).toString();
        String names[];
        int length = (names = getNames()).length;
        for (int i=0;i<length;i++) {
            String rawName = names[i];
            String rawDir = (new StringBuilder(String.valueOf(dir1))).append(rawName).append(File.separator).toString();
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(rawName).append(".bai").toString());
            checkFile((new StringBuilder(String.valueOf(rawDir))).append(rawName).append(".log").toString(), false);
        }
    }

    /**
     * Reads <name>_foldcoverage.txt with FoldCoverageSummaryReader, requires exactly four entries,
     * and compares them in read order with the four expected strings for that name.
     */
    protected void checkFoldCoverageResults(int pos) {
        String rawdir = (new StringBuilder(String.valueOf(getOutputDirectory()))).append(File.separator).append("Step").append(pos).append(File.separator).toString();
        String names[] = getNames();

        for (int i = 0; i < names.length; ++i) {
            String dir = (new StringBuilder(String.valueOf(rawdir))).append(names[i]).append(File.separator).toString();
            String file = (new StringBuilder(String.valueOf(names[i]))).append("_foldcoverage.txt").toString();
            File txt = new File(dir, file);
            checkFile(txt.getAbsolutePath());

            FoldCoverageSummaryReader reader = new FoldCoverageSummaryReader();
            try {
                List<SummaryEntry> entries = reader.readSummary(txt);
                Assert.assertEquals("Wrong number of entries read from fold coverage file: ", 4, entries.size());

                int j = 0;
                for (SummaryEntry entry : entries) {
                    String expected = (String) expected_values.get("foldcoverage_" + names[i])[j];
                    // j only selects the failure message; every position is compared the same way.
                    switch (j) {
                        case 0:
                            Assert.assertEquals("Genome size not as expected: ", expected, entry.getValue());
                            break;
                        case 1:
                            Assert.assertEquals("Number of sequences not as expected: ", expected, entry.getValue());
                            break;
                        case 2:
                            Assert.assertEquals("Number of bases not as expected: ", expected, entry.getValue());
                            break;
                        case 3:
                            Assert.assertEquals("Number of bases not as expected: ", expected, entry.getValue());
                            break;
                    }
                    j++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Assert.assertNull(e);
            }

        }
    }

    /**
     * Every run in these tests goes through this override, which adds --genome-prefix hg19.test
     * before delegating to the superclass.
     */
    public void runCommandChecked(CommandInterface cli) {
        appendCommandParameter("--genome-prefix", "hg19.test");
        super.runCommandChecked(cli);
    }
}
