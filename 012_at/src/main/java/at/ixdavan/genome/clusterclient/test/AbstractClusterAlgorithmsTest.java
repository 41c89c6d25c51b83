/*
 * Declares one JUnit test per algorithm job name. Each test only passes its name to the inherited
 * runTestJob, which builds the job, submits it, polls it to completion, prints it and deletes it
 * on the cluster that a concrete subclass configures.
 */
package at.ixdavan.genome.clusterclient.test;

import org.junit.Test;

public abstract class AbstractClusterAlgorithmsTest extends AbstractClusterClientTest
{
    @Test
    public void testMegaBlastJob()
    {
        runTestJob("NCBI-MEGABLAST");
    }

    @Test
    public void testBLATJob()
    {
        runTestJob("BLAT");
    }

    @Test
    public void testNCBIBLASTJob()
    {
        runTestJob("NCBI-BLAST");
    }

    @Test
    public void testLSJob()
    {
        runTestJob("LS");
    }

    @Test
    public void testJMSLSJob()
    {
        runTestJob("JMSLS");
    }

    @Test
    public void testREPEATMASKERJob()
    {
        runTestJob("RepeatMasker");
    }

    @Test
    public void testWISEDBAJob()
    {
        runTestJob("WISEDBA");
    }

    @Test
    public void testNCBIFORMATANDBLASTJob()
    {
        runTestJob("NCBI-FORMATANDBLAST");
    }



}
