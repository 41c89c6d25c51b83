/*
 * Adds one JUnit test that runs the huge multiple-input-output job through the shared job runner.
 */
package at.ixdavan.genome.clusterclient.test;

import org.junit.Test;

public abstract class AbstractBigFilesAlgorithmsTest extends AbstractClusterClientTest
{
    @Test
    public void testHugeFileMIMOTest()
    {
        runTestJob("HUGE-MULTIPLE-INPUT-OUTPUT");
    }
}
