/*
 * Builds the remove-processor job from a repository job factory given null and checks that its -c
 * parameter carries the value remove_processor.
 */
package at.ixdavan.genome.biojava.db.repository.cluster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import at.ixdavan.genome.clusterclient.ClusterJob;

public class RepositoryJobFactoryTest
{
    @Test
    public void removeProcessorJobCarriesTheRemoveCommand()
    {
        ClusterJob job = (ClusterJob) new RepositoryJobFactory(null).getInstance(RepositoryJobFactory.REMOVE_PROCESSOR);
        assertEquals("remove_processor", job.getParameters().get("-c").getParameterValueString());
    }
}
