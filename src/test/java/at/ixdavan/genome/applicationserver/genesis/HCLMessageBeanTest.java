package at.ixdavan.genome.applicationserver.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.ejb.HCL.HCLMessageBean;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/**
 * The HCL job on a node: the message-driven bean builds the gene tree with the Genesis HCL
 * algorithm (Euclidean distance: the clients' code 4) and stores it on the master node in the
 * layout the clients read, the two groups of genes under the two children of the root.
 */
public class HCLMessageBeanTest extends MasterNode {

    /** 4 genes, 2 samples: genes 0 and 1 near (1,1), genes 2 and 3 near (10,10). */
    private static Vector matrix() {
        Vector matrix = new Vector();
        matrix.add(column(1f, 1.2f, 10f, 10f));
        matrix.add(column(1f, 1.2f, 10.5f, 9.5f));
        return matrix;
    }

    private static Set<Integer> leaves(int[] child1, int[] child2, int node) {
        Set<Integer> leaves = new HashSet<Integer>();
        if (child1[node] == -1) {
            leaves.add(Integer.valueOf(node));
        } else {
            leaves.addAll(leaves(child1, child2, child1[node]));
            leaves.addAll(leaves(child1, child2, child2[node]));
        }
        return leaves;
    }

    @Test
    public void geneTreeJoinsTheGroupsLast() {
        Vector job = new Vector();
        job.add("1100000000003");
        job.add("HCL");
        job.add("tree");
        job.add("carol");
        job.add("carol@example.org");
        job.add(new int[] {4, 2, 0, ServerSideExpressionMatrix.EUCLIDIAN});
        job.add(new boolean[] {true, false, false, true});
        job.add(new float[] {1.0f});
        job.add(new String[] {"Euclidean distance"});
        job.add(matrix());
        send(new HCLMessageBean(), job);

        assertEquals(1, saved.size());
        assertEquals("HCL1100000000003GenData.save", saved.get(0)[0]);
        Vector tree = (Vector) saved.get(0)[2];
        int[] child1 = (int[]) tree.get(0);
        int[] child2 = (int[]) tree.get(1);
        assertEquals(8, child1.length);
        assertEquals(4, ((int[]) tree.get(2)).length);
        Set<Set<Integer>> sides = new HashSet<Set<Integer>>();
        sides.add(leaves(child1, child2, child1[6]));
        sides.add(leaves(child1, child2, child2[6]));
        Set<Set<Integer>> expected = new HashSet<Set<Integer>>();
        expected.add(new HashSet<Integer>(java.util.Arrays.asList(0, 1)));
        expected.add(new HashSet<Integer>(java.util.Arrays.asList(2, 3)));
        assertEquals(expected, sides);
        assertTrue(tree.get(17) instanceof long[]);
        assertEquals("tree", tree.get(19));
        assertTrue(progress.contains("setReady"));
        assertEquals(java.util.Collections.singletonList("carol"), decremented);
    }
}
