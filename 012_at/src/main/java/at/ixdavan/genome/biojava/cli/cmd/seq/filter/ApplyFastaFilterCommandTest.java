/*
 * JUnit tests that run ApplyFastaFilterCommand on testdata/sequences_1.fa with only the N filter
 * set, then compare the FASTA sequence counts of input and output. A limit of 30 is expected to
 * keep every sequence, and a limit of 0 to drop some.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.filter;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;
import at.ixdavan.genome.biojava.util.FileStatisticsUtils;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class ApplyFastaFilterCommandTest extends AbstractCommandTest {

    private String input_file = "testdata" + File.separator + "sequences_1.fa";

    @Test
    public void testExecuteCommandImplementation(){
        this.appendCommandParameter("--inputfile", input_file);
        this.appendCommandParameter("--outputfile", "filtered1.fa");
        this.appendCommandParameter("--outputdirectory", this.getOutputDirectory());
        // The command resolves the output name against --outputdirectory, so the count below reads
        // the file from there.
        this.appendCommandParameter("--nmax", "30");

        ApplyFastaFilterCommand command = new ApplyFastaFilterCommand();

        this.runCommandChecked(command);

        // Check that the amount of sequences in the output file is the same
        Assert.assertEquals("Amount should be the same", FileStatisticsUtils.countFastaSequencesInFile(input_file), FileStatisticsUtils.countFastaSequencesInFile(getOutputDirectory() + File.separator + "filtered1.fa"), 0.0);

        // Registers the whole output directory for deletion, which also removes the n_max_filter
        // trace file written there.
        this.addFileToDeleteAfterTest(this.getOutputDirectory());
    }

    @Test
    public void testExecuteCommandImplementationFiltered(){
        this.appendCommandParameter("--inputfile", input_file);
        this.appendCommandParameter("--outputfile", "filtered2.fa");
        this.appendCommandParameter("--outputdirectory", this.getOutputDirectory());
        // Zero allows no N at all, so the assertion below holds only if at least one input
        // sequence contains an N.
        this.appendCommandParameter("--nmax", "0");

        ApplyFastaFilterCommand command = new ApplyFastaFilterCommand();

        this.runCommandChecked(command);

        double input_amount = FileStatisticsUtils.countFastaSequencesInFile(input_file);
        double output_amount = FileStatisticsUtils.countFastaSequencesInFile(getOutputDirectory() + File.separator + "filtered2.fa");

        // Check that some sequences were filtered
        Assert.assertTrue(input_amount > output_amount);

        this.addFileToDeleteAfterTest(this.getOutputDirectory());
    }



}
