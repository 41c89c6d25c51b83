package at.ixdavan.genome.applicationserver.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.ejb.KMC.KMCMessageBean;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/**
 * The KMC job on a node: the message-driven bean clusters the genes with the Genesis k-means
 * algorithm (Euclidean distance: the clients' code 4) and stores the clusters on the master node as
 * the clients read them (vectors of Float gene indices).
 */
public class KMCMessageBeanTest extends MasterNode {

    /** 4 genes, 2 samples: genes 0 and 1 near (1,1), genes 2 and 3 near (10,10). */
    private static Vector matrix() {
        Vector matrix = new Vector();
        matrix.add(column(1f, 1.2f, 10f, 10f));
        matrix.add(column(1f, 1.2f, 10.5f, 9.5f));
        return matrix;
    }

    @Test
    public void genesOfTwoGroupsEndInTwoClusters() {
        Vector job = new Vector();
        job.add("1100000000004");
        job.add("KMC");
        job.add("data.txt");
        job.add("dave");
        job.add("dave@example.org");
        job.add(matrix());
        job.add(null);
        job.add(new int[] {2, 4, 2, 50, ServerSideExpressionMatrix.EUCLIDIAN});
        job.add(new boolean[] {false});
        job.add(new float[] {1.0f});
        job.add("Euclidean distance");
        send(new KMCMessageBean(), job);

        assertEquals(1, saved.size());
        assertEquals("1100000000004.save", saved.get(0)[0]);
        Vector result = (Vector) saved.get(0)[2];
        Set<Set<Integer>> clusters = new HashSet<Set<Integer>>();
        for (Object cluster : (Vector) result.get(0)) {
            Set<Integer> genes = new HashSet<Integer>();
            for (Object gene : (Vector) cluster) {
                genes.add(Integer.valueOf(((Float) gene).intValue()));
            }
            clusters.add(genes);
        }
        Set<Set<Integer>> expected = new HashSet<Set<Integer>>();
        expected.add(new HashSet<Integer>(java.util.Arrays.asList(0, 1)));
        expected.add(new HashSet<Integer>(java.util.Arrays.asList(2, 3)));
        assertEquals(expected, clusters);
        assertTrue(((boolean[]) result.get(3))[0]);
        assertTrue(progress.contains("setReady"));
        assertEquals(java.util.Collections.singletonList("dave"), decremented);
    }
}
