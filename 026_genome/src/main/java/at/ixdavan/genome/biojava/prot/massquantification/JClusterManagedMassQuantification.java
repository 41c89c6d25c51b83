/*
 * Declares a contract to quantify a start-to-end index range of clusters from a restriction source
 * and a data source, expose a cluster count and result source, and finish.
 */
package at.ixdavan.genome.biojava.prot.massquantification;

import at.ixdavan.genome.biojava.exception.MassQuantificationException;

import javax.activation.DataSource;

public interface JClusterManagedMassQuantification {
    public void quantifyClusters(int startIndex, int endIndex, DataSource restrictionSource, DataSource dataSource) throws MassQuantificationException;

    public int getClusterCount() throws MassQuantificationException;

    public DataSource getResultSource() throws MassQuantificationException;

    public void finish() throws MassQuantificationException;
}
