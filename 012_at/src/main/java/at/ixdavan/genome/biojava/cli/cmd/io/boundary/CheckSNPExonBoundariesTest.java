/*
 * Checks that the SNP exon boundary command fails when any one of its three options --i, --c or
 * --o is left out, and succeeds when all three are given, using a chr11/chr16 SNP list and the
 * matching CCDS BED file.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.boundary;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import org.junit.Test;

public class CheckSNPExonBoundariesTest extends
        AbstractCommandTest {

    private static final String SNP_FILE = "testdata/boundary/SNP_chr11_chr16.txt";
    private static final String CCDS_FILE = "testdata/boundary/CCDS.20100614.chr11_chr16.bed";

    /**
     * Fehlender Ausgabe-Dateiname(o)
     */
    @Test
    public void testWithNoOutput() {

        this.addSNP();
        this.addCCDS();

        // Each negative test supplies exactly two of the three options, so the failure can only
        // come from the one that is missing.
        this.runCommandFailed(new CheckSNPExonBoundariesCommand());

        cleanup();
    }

    /**
     * Fehlender CCDS-Dateiname(c)
     */
    @Test
    public void testWithNoCCDS() {

        this.addSNP();
        this.addOutput();

        this.runCommandFailed(new CheckSNPExonBoundariesCommand());

        cleanup();
    }

    /**
     * Fehlende SNP-Datei(i)
     */
    @Test
    public void testWithNoSNP() {

        this.addCCDS();
        this.addOutput();

        this.runCommandFailed(new CheckSNPExonBoundariesCommand());

        cleanup();
    }

    @Test
    public void testCommand() {

        this.addSNP();
        this.addCCDS();
        this.addOutput();

        this.runCommandChecked(new CheckSNPExonBoundariesCommand());

        cleanup();
    }

    private void addSNP() {
        this.appendCommandParameter("--i", SNP_FILE);
    }

    private void addCCDS() {
        this.appendCommandParameter("--c", CCDS_FILE);
    }

    private void addOutput() {
        this.appendCommandParameter("--o", this.getOutputFile());
    }

    /**
     * All tests in this class share this one fixed output path inside the output directory.
     */
    private String getOutputFile() {
        return this.getOutputDirectory() + "extendedSNPs.txt";
    }

    private void cleanup() {
        this.addFileToDeleteAfterTest(this.getOutputDirectory());
    }
}
