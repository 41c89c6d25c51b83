/*
 * Runs the SNP exon boundary command on a series of small SNP inputs against one shared four-exon
 * CCDS BED file, each test covering one placement of SNPs relative to exon edges. Every test
 * follows the same order: append --i, --c and --o, run the command, require a null result, compare
 * the output file's MD5 digest with a fixed expected value, and register the output directory for
 * deletion. Because the check is a whole-file digest, any change in the command's output, even
 * whitespace or line order, fails these tests.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.boundary;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import junit.framework.Assert;

import org.junit.Test;

public class CheckSNPExonBoundariesMinimumTest extends
        AbstractCommandTest {

    /**
     * Relative directory all inputs are read from; the trailing slash is needed because file names
     * are appended by plain concatenation.
     */
    private static final String SNP_FILE_BASE = "testdata/boundary/minimum/";
    /**
     * Every test uses this same CCDS file, so only the SNP input varies between cases.
     */
    private static final String CCDS_FILE = SNP_FILE_BASE + "CCDS.4exons.bed";

    @Test
    public void testLeftOutside() {

        this.appendCommandParameter("--i", SNP_FILE_BASE
                + "SNP_leftOutside.txt");
        this.appendCommandParameter("--c", CCDS_FILE);
        this.appendCommandParameter("--o", this
                .getOutputFile("leftOutsideResult"));

        // runCommand returns the command's message string, and the next assertion turns any
        // non-null message into a test failure.
        String result = this.runCommand(new CheckSNPExonBoundariesCommand());

        Assert.assertNull(result);

        // The path is rebuilt from the same name passed to --o, so the digest is taken of exactly
        // the file the command wrote.
        this.checkMD5Sum(this.getOutputFile("leftOutsideResult"), "a688e62e52fa06618ad32d3e4d5e3286");

        cleanup();
    }

    @Test
    public void testLeftOutsideOfBoundary() {

        this.appendCommandParameter("--i", SNP_FILE_BASE
                + "SNP_leftOutsideOfBoundary.txt");
        this.appendCommandParameter("--c", CCDS_FILE);
        this.appendCommandParameter("--o", this
                .getOutputFile("leftOutsideOfBoundaryResult"));

        String result = this.runCommand(new CheckSNPExonBoundariesCommand());

        Assert.assertNull(result);

        this.checkMD5Sum(this.getOutputFile("leftOutsideOfBoundaryResult"), "68cd8c35637c7b09afa0caffe4a14d54");

        cleanup();
    }

    @Test
    public void testLeftInsideInBoundary() {

        this.appendCommandParameter("--i", SNP_FILE_BASE
                + "SNP_leftInsideInBoundary.txt");
        this.appendCommandParameter("--c", CCDS_FILE);
        this.appendCommandParameter("--o", this
                .getOutputFile("leftInsideInBoundaryResult"));

        String result = this.runCommand(new CheckSNPExonBoundariesCommand());

        Assert.assertNull(result);

        this.checkMD5Sum(this.getOutputFile("leftInsideInBoundaryResult"), "374e69000704a8f83a856b08282edcac");

        cleanup();
    }

    @Test
    public void testInBothExons() {

        this.appendCommandParameter("--i", SNP_FILE_BASE
                + "SNP_inBothExons.txt");
        this.appendCommandParameter("--c", CCDS_FILE);
        this.appendCommandParameter("--o", this
                .getOutputFile("inBothExons"));

        String result = this.runCommand(new CheckSNPExonBoundariesCommand());

        Assert.assertNull(result);

        this.checkMD5Sum(this.getOutputFile("inBothExons"), "c52adca465a7bc5abc0feedbbd4570c9");

        cleanup();
    }

    @Test
    public void testInOneExon() {

        this.appendCommandParameter("--i", SNP_FILE_BASE
                + "SNP_inOneExon.txt");
        this.appendCommandParameter("--c", CCDS_FILE);
        this.appendCommandParameter("--o", this
                .getOutputFile("inOneExon"));

        String result = this.runCommand(new CheckSNPExonBoundariesCommand());

        Assert.assertNull(result);

        this.checkMD5Sum(this.getOutputFile("inOneExon"), "5c9256c38f65caa4a8a7c0909009d8a7");

        cleanup();
    }

    @Test
    public void testRightInsideInBoundary() {

        this.appendCommandParameter("--i", SNP_FILE_BASE
                + "SNP_rightInsideInBoundary.txt");
        this.appendCommandParameter("--c", CCDS_FILE);
        this.appendCommandParameter("--o", this
                .getOutputFile("rightInsideInBoundary"));

        String result = this.runCommand(new CheckSNPExonBoundariesCommand());

        Assert.assertNull(result);

        this.checkMD5Sum(this.getOutputFile("rightInsideInBoundary"), "513776869d471309c69fd5fb1d78f331");

        cleanup();
    }

    @Test
    public void testRightOutsideOfBoundary() {

        this.appendCommandParameter("--i", SNP_FILE_BASE
                + "SNP_rightOutsideOfBoundary.txt");
        this.appendCommandParameter("--c", CCDS_FILE);
        this.appendCommandParameter("--o", this
                .getOutputFile("rightOutsideOfBoundary"));

        String result = this.runCommand(new CheckSNPExonBoundariesCommand());

        Assert.assertNull(result);

        this.checkMD5Sum(this.getOutputFile("rightOutsideOfBoundary"), "fe6276961568e02bb12864228b91a006");

        cleanup();
    }

    /**
     * Hands the whole output directory, rather than the single result file, to
     * addFileToDeleteAfterTest.
     */
    private void cleanup() {
        this.addFileToDeleteAfterTest(this.getOutputDirectory());
    }

    /**
     * Joins directory, name and .txt with no separator added, so for a directory string ending in
     * a slash, such as out/, the name inOneExon gives out/inOneExon.txt.
     */
    private String getOutputFile(String filename) {
        return this.getOutputDirectory() + filename + ".txt";
    }
}
