/*
 * Runs the FASTQ trimming commands, in a base variant and a color-space (CS) variant, against the
 * same test read file and checks the read counts in the files they write. Each test appends
 * command-line options one at a time through the inherited appendCommandParameter and runs one
 * command with runCommandChecked. checkResults then counts reads in the input, the output and a
 * trace file named from the --fttp prefix plus "_nt_trimmed" or "_len_trimmed". The mixed and nts
 * tests also look up one read by header in the trace and output files through printSelectedSeq and
 * compare its lengths.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.trimmer;

import at.ixdavan.genome.biojava.cli.CommandInterface;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.SimpleFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.util.FileStatisticsUtils;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Assert;
import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class ApplyFastqTrimmerCommandTest extends AbstractCommandTest {

    @Test
    public void testApplyTrimmer() {

        // Plain-text input; the quality-value tests use the gzip copy of the same name.
        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq";

        //test base trimmer
        testApplySeqTrimmer(new ApplyFastqTrimmerCommand(), 'N', 5, inputFilename, "tricky_Ntrimmed");
        // Resets the fixture between the two runs of this test, so the second run starts from what
        // setUp provides rather than from the first run's options; an exception here is only
        // printed, and the second run still goes ahead.
        try {
            this.tearDown();
            setUp();
        }
        catch(Exception e) {e.printStackTrace();}
        // The output and trace names follow the new prefix, so this run writes
        // tricky_Xtrimmed.fq.gz and tricky_Xtrimmed_nt_trimmed.fq.gz beside the first run's files.
        testApplySeqTrimmer(new ApplyFastqTrimmerCommand(), 'X', 0, inputFilename, "tricky_Xtrimmed");

    }

    @Test
    public void testApplyCSTrimmer() {

        // The CS command gets the same options and the same expected trace counts as the base
        // command: 5 for 'N' and 0 for 'X'.
        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq";

        //test color space trimmer
        testApplySeqTrimmer(new ApplyFastqTrimmerCSCommand(), 'N', 5, inputFilename, "tricky_Ntrimmed");
        try {
            this.tearDown();
            setUp();
        }
        catch(Exception e) {e.printStackTrace();}
        testApplySeqTrimmer(new ApplyFastqTrimmerCSCommand(), 'X', 0, inputFilename, "tricky_Xtrimmed");

    }

    @Test
    public void testApplyQVTrimmer() {

        // Gzip input; checkResults counts this path as given, relative to the working directory,
        // while the output and trace files are counted under getOutputDirectory().
        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq.gz";

        //test base trimmer
        testApplyQVTrimmer(new ApplyFastqTrimmerCommand(), 19, 5, inputFilename, "tricky_q4trimmed");
        try {
            this.tearDown();
            setUp();
        }
        catch(Exception e) {e.printStackTrace();}
        // Threshold 35 expects no read in the trace, and the prefix reuses tricky_Xtrimmed, so its
        // files share names with the second run of the sequence-character test.
        testApplyQVTrimmer(new ApplyFastqTrimmerCommand(), 35, 0, inputFilename, "tricky_Xtrimmed");

    }

    @Test
    public void testApplyCSQVTrimmer() {

        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq.gz";

        //test color space trimmer
        testApplyQVTrimmer(new ApplyFastqTrimmerCSCommand(), 19, 5, inputFilename, "tricky_q4trimmed");
        try {
            this.tearDown();
            setUp();
        }
        catch(Exception e) {e.printStackTrace();}
        testApplyQVTrimmer(new ApplyFastqTrimmerCSCommand(), 35, 0, inputFilename, "tricky_Xtrimmed");

    }

    @Test
    public void testApplyLenTrimmer() {

        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq";

        //test sequence length trimmer
        testApplyLenTrimmer(new ApplyFastqTrimmerCommand(), 2, 12, inputFilename, "tricky_lentrimmed");
        try {
            this.tearDown();
            setUp();
        }
        catch(Exception e) {e.printStackTrace();}
        // Length 32 expects 11 reads in the length trace, against 12 for length 2, and both runs
        // use the tricky_lentrimmed prefix, so the second run writes to the same file names after
        // the reset.
        testApplyLenTrimmer(new ApplyFastqTrimmerCommand(), 32, 11, inputFilename, "tricky_lentrimmed");

    }

    @Test
    public void testApplyLenTrimmerFiveThreePrime() {

        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq";

        //test sequence length trimmer
        testApplyLenTrimmer(new ApplyFastqTrimmerCommand(), 2, 2, 12, inputFilename, "tricky_lentrimmed");
        try {
            this.tearDown();
            setUp();
        }
        catch(Exception e) {e.printStackTrace();}
        // Zero for both ends still expects 12 reads in the length trace, the same count as the 2/2
        // run.
        testApplyLenTrimmer(new ApplyFastqTrimmerCommand(), 0, 0, 12, inputFilename, "tricky_lentrimmed");

    }

    @Test
    public void testApplyLenCSTrimmer() {

        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq";

        //test color space trimmer
        testApplyLenTrimmer(new ApplyFastqTrimmerCSCommand(), 2, 12, inputFilename, "tricky_lentrimmed");
        try {
            this.tearDown();
            setUp();
        }
        catch(Exception e) {e.printStackTrace();}
        testApplyLenTrimmer(new ApplyFastqTrimmerCSCommand(), 32, 11, inputFilename, "tricky_lentrimmed");

    }

    @Test
    public void testApplyMixedTrimmer() {

        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq.gz";
        // The output name is fixed here rather than derived from the trace prefix, as the
        // helper-based tests do.
        String outputFilename = "tricky_fastq_trimmed.fq.gz";
        String traceFilename = "tricky_trimmed";

        // All three trimmers are switched on in one run: quality threshold 19, trim character N
        // and length 30.
        appendCommandParameter("--fti", inputFilename);
        appendCommandParameter("--fto", outputFilename);
        appendCommandParameter("--outputdirectory", getOutputDirectory());
        appendCommandParameter("--fttp", traceFilename);
        appendCommandParameter("--ftq", "19");
        appendCommandParameter("--ftS", "N");
        appendCommandParameter("--ftl", "30");

        // One run writes both a length trace and a nucleotide trace under the prefix
        // tricky_trimmed.
        this.runCommandChecked(new ApplyFastqTrimmerCommand());
        // check the output files
        this.checkResults(inputFilename,
                          outputFilename,
                          traceFilename + "_len_trimmed.fq.gz", 12);
        // The second check counts the input and output again, so input and output must match in
        // both calls; only the trace count differs, 12 for the length trace and 4 for the
        // nucleotide trace.
        this.checkResults(inputFilename,
                          outputFilename,
                          traceFilename + "_nt_trimmed.fq.gz", 4);
        // Read SRR001356.17 must be exactly 1 base longer in the nucleotide trace than in the
        // trimmed output.
        this.printSelectedSeq(traceFilename + "_nt_trimmed.fq.gz", outputFilename,
                              "SRR001356.17 2023DAAXX:5:1:122:124", 1);
        //delete files after test
        addFileToDeleteAfterTest(this.getOutputDirectory());

    }

    @Test
    public void testApplyMixedCSTrimmer() {

        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq.gz";
        String outputFilename = "tricky_fastq_trimmed.fq.gz";
        String traceFilename = "tricky_trimmed";

        appendCommandParameter("--fti", inputFilename);
        appendCommandParameter("--fto", outputFilename);
        appendCommandParameter("--outputdirectory", getOutputDirectory());
        appendCommandParameter("--fttp", traceFilename);
        appendCommandParameter("--ftq", "19");
        appendCommandParameter("--ftS", "N");
        appendCommandParameter("--ftl", "30");

        // Same options, counts and selected read as the mixed base test, run through the CS
        // command.
        this.runCommandChecked(new ApplyFastqTrimmerCSCommand());
        // check the output files
        this.checkResults(inputFilename,
                          outputFilename,
                          traceFilename + "_len_trimmed.fq.gz", 12);
        this.checkResults(inputFilename,
                          outputFilename,
                          traceFilename + "_nt_trimmed.fq.gz", 4);
        this.printSelectedSeq(traceFilename + "_nt_trimmed.fq.gz", outputFilename,
                              "SRR001356.17 2023DAAXX:5:1:122:124", 1);
        //delete files after test
        addFileToDeleteAfterTest(this.getOutputDirectory());

    }

    @Test
    public void testApplyNtsTrimmer() {

        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq.gz";
        String outputFilename = "tricky_fastq_trimmed.fq.gz";
        String traceFilename = "tricky_trimmed";

        appendCommandParameter("--fti", inputFilename);
        appendCommandParameter("--fto", outputFilename);
        appendCommandParameter("--outputdirectory", getOutputDirectory());
        appendCommandParameter("--fttp", traceFilename);
        appendCommandParameter("--ftq", "19");
        appendCommandParameter("--ftS", "N");

        // Without --ftl only the nucleotide trace is checked, and 6 reads are expected in it.
        this.runCommandChecked(new ApplyFastqTrimmerCommand());
        // check the output files
        this.checkResults(inputFilename,
                          "tricky_fastq_trimmed.fq.gz",
                          traceFilename + "_nt_trimmed.fq.gz", 6);
        // Read SRR001356.16 must be 4 bases longer in the trace than in the output; for example,
        // if the trace holds 36 bases the output must hold 32.
        this.printSelectedSeq(traceFilename + "_nt_trimmed.fq.gz", outputFilename,
                              "SRR001356.16 2023DAAXX:5:1:121:918", 4);
        //delete files after test
        addFileToDeleteAfterTest(this.getOutputDirectory());

    }

    @Test
    public void testApplyCSNtsTrimmer() {

        String inputFilename = "testdata" + File.separator + "tricky_fastq.fq.gz";
        String outputFilename = "tricky_fastq_trimmed.fq.gz";
        String traceFilename = "tricky_trimmed";

        appendCommandParameter("--fti", inputFilename);
        appendCommandParameter("--fto", outputFilename);
        appendCommandParameter("--outputdirectory", getOutputDirectory());
        appendCommandParameter("--fttp", traceFilename);
        appendCommandParameter("--ftq", "19");
        appendCommandParameter("--ftS", "N");

        // Same options, counts and selected read as testApplyNtsTrimmer, run through the CS
        // command.
        this.runCommandChecked(new ApplyFastqTrimmerCSCommand());
        // check the output files
        this.checkResults(inputFilename,
                          "tricky_fastq_trimmed.fq.gz",
                          traceFilename + "_nt_trimmed.fq.gz", 6);
        this.printSelectedSeq(traceFilename + "_nt_trimmed.fq.gz", outputFilename,
                              "SRR001356.16 2023DAAXX:5:1:121:918", 4);
        //delete files after test
        addFileToDeleteAfterTest(this.getOutputDirectory());

    }

    /**
     * Finds the first read whose header contains header in each of two gzip files under the output
     * directory and asserts that the read in original is exactly diff bases longer than the one in
     * altered. Both lookups print the matched record before the assertion. A file with no matching
     * header yields null, and the getSequence call on it then throws NullPointerException.
     */
    private void printSelectedSeq(final String original, final String altered, final String header,
                                  final int diff) {

        FastqSequence origSeq = this.printSelectedSeq(original, header, "original seq:");
        FastqSequence alterSeq = this.printSelectedSeq(altered, header, "altered seq:");

        // Expected value first: the original length must equal the altered length plus diff, for
        // example 40 == 36 + 4 when diff is 4.
        Assert.assertEquals(origSeq.getSequence().length(), alterSeq.getSequence().length() + diff);

    }

    /**
     * Scans the file entry by entry with a SimpleFastqParser and returns the first entry whose
     * header contains header as a substring, or null when the stream ends without a match. Because
     * matching is by substring, a header that is a prefix of another read's header can match that
     * other read if it comes first.
     */
    private FastqSequence printSelectedSeq(final String filename, final String header, final String msg) {

        FastqReader reader = null;
        try {
            // The file is always opened through GZIPInputStream, so only .fq.gz outputs can be
            // read here, and the path is resolved under getOutputDirectory(), not the working
            // directory.
            reader = new FastqReader(new GZIPInputStream(new FileInputStream(new File(getOutputDirectory() + File.separator + filename))),
                                     new SimpleFastqParser());
            FastqSequence entry;
            // A null from nextParsedEntry marks the end of the file and ends the loop.
            while((entry = reader.nextParsedEntry()) != null) {
                if(entry.getHeader().contains(header)) {
                    System.out.println(msg);
                    System.out.println(entry.getHeader());
                    System.out.println(entry.getSequence());
                    System.out.println(entry.getQualityHeader());
                    System.out.println(entry.getQualityString());
                    // Returning from inside try still runs the finally block, so the reader is
                    // closed on a match as well.
                    return entry;
                }
            }
        }
        catch(Exception e) {
            System.err.println(e.getMessage());
            // e is non-null here, so this assertion always fails and turns any read error into a
            // test failure after the message is printed.
            Assert.assertNull(e);
        }
        finally {
            // Runs on a match, at end of stream and on error alike; reader is still null if
            // opening the file threw.
            FileUtils.closeResource(reader);
        }
        return null;

    }

    /**
     * Sets up a run that trims on a single sequence character. outputFilename is the name stem for
     * both the output (<stem>.fq.gz) and the nucleotide trace (<stem>_nt_trimmed.fq.gz), and
     * checkResults then compares the trace count with nTrimmed.
     */
    private void testApplySeqTrimmer(final CommandInterface cli, final char seqTrim, final int nTrimmed,
                                     final String inputFilename, final String outputFilename) {

        //test the Base trimmer

        appendCommandParameter("--fti", inputFilename);
        appendCommandParameter("--fto", outputFilename + ".fq.gz");
        appendCommandParameter("--outputdirectory", getOutputDirectory());
        appendCommandParameter("--fttp", outputFilename);
        // The char becomes a one-letter option value, for example 'N' becomes "N".
        appendCommandParameter("--ftS", Character.toString(seqTrim));

        this.runCommandChecked(cli);
        // check the output files
        this.checkResults(inputFilename,
                          outputFilename + ".fq.gz",
                          outputFilename + "_nt_trimmed.fq.gz", nTrimmed);
        //delete files after test
        addFileToDeleteAfterTest(this.getOutputDirectory());

    }

    /**
     * Same shape as testApplySeqTrimmer but sets --ftq to the quality threshold; the trace checked
     * is still the _nt_trimmed file.
     */
    private void testApplyQVTrimmer(final CommandInterface cli, final int qualTrim, final int nTrimmed,
                                    final String inputFilename, final String outputFilename) {

        //test the quality value trimmer

        appendCommandParameter("--fti", inputFilename);
        appendCommandParameter("--fto", outputFilename + ".fq.gz");
        appendCommandParameter("--outputdirectory", getOutputDirectory());
        appendCommandParameter("--fttp", outputFilename);
        appendCommandParameter("--ftq", Integer.toString(qualTrim));

        this.runCommandChecked(cli);
        // check the output files
        this.checkResults(inputFilename,
                          outputFilename + ".fq.gz",
                          outputFilename + "_nt_trimmed.fq.gz", nTrimmed);
        //delete files after test
        addFileToDeleteAfterTest(this.getOutputDirectory());

    }

    /**
     * Five-prime/three-prime variant: adds --ftlfp and --ftltp after the shared options instead of
     * --ftl, and checks the _len_trimmed trace.
     */
    private void testApplyLenTrimmer(final CommandInterface cli, final int fivePrimeLength,
                                     final int threePrimeLength, final int nTrimmed, final String inputFilename,
                                     final String outputFilename) {

        // The shared options are appended before the length options and before runCommandChecked,
        // since this helper only appends and does not run the command.
        this.testApplyLenTrimmerBase(cli, nTrimmed, inputFilename, outputFilename);

        appendCommandParameter("--ftlfp", Integer.toString(fivePrimeLength));
        appendCommandParameter("--ftltp", Integer.toString(threePrimeLength));

        this.runCommandChecked(cli);
        // check the output files
        this.checkResults(inputFilename,
                          outputFilename + ".fq.gz",
                          outputFilename + "_len_trimmed.fq.gz", nTrimmed);
        //delete files after test
        addFileToDeleteAfterTest(this.getOutputDirectory());

    }

    /**
     * Single-length variant: adds --ftl after the shared options and checks the _len_trimmed
     * trace.
     */
    private void testApplyLenTrimmer(final CommandInterface cli, final int lenTrim, final int nTrimmed,
                                     final String inputFilename, final String outputFilename) {

        this.testApplyLenTrimmerBase(cli, nTrimmed, inputFilename, outputFilename);

        appendCommandParameter("--ftl", Integer.toString(lenTrim));

        this.runCommandChecked(cli);
        // check the output files
        this.checkResults(inputFilename,
                          outputFilename + ".fq.gz",
                          outputFilename + "_len_trimmed.fq.gz", nTrimmed);
        //delete files after test
        addFileToDeleteAfterTest(this.getOutputDirectory());

    }

    /**
     * Appends only the input, output, output directory and trace prefix; each caller then adds its
     * own length option and runs the command itself.
     */
    private void testApplyLenTrimmerBase(final CommandInterface cli, final int nTrimmed,
                                         final String inputFilename, final String outputFilename) {

        appendCommandParameter("--fti", inputFilename);
        appendCommandParameter("--fto", outputFilename + ".fq.gz");
        appendCommandParameter("--outputdirectory", getOutputDirectory());
        appendCommandParameter("--fttp", outputFilename);

    }

    /**
     * Counts reads in three files with FileStatisticsUtils and asserts two rules: the output must
     * hold as many reads as the input, and the trace must hold exactly nTrimmed reads.
     */
    private void checkResults(final String inputFilename, final String outputFilename,
                              final String traceFilename, final int nTrimmed) {

        // The input path is used as given, while the output and trace are looked up under
        // getOutputDirectory().
        double totalSeqs = FileStatisticsUtils.countFastqSequencesInFile(inputFilename);
        double outputSeqs = FileStatisticsUtils.countFastqSequencesInFile(getOutputDirectory() +
                                                                          File.separator + outputFilename);
        double trimmedSeqs = FileStatisticsUtils.countFastqSequencesInFile(getOutputDirectory() +
                                                                           File.separator + traceFilename);
        System.out.println("Number of sequences in input file:\t\t" + totalSeqs);
        System.out.println("Number of sequences in output file:\t\t" + outputSeqs);
        System.out.println("Number of trimmed sequences:\t\t\t" + trimmedSeqs);
        // The counts are doubles and delta 0 demands exact equality; the int nTrimmed widens to
        // double, so 5 against 5.0 passes.
        Assert.assertEquals("Number of input sequences is not equal to number of output sequences", totalSeqs,
                            outputSeqs, 0);
        Assert.assertEquals("Number of trimmed sequences was not the expected one", nTrimmed,
                            trimmedSeqs, 0);

    }

}
