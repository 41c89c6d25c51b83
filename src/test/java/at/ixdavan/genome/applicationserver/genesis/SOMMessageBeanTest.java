package at.ixdavan.genome.applicationserver.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.ejb.SOM.SOMMessageBean;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/**
 * The SOM job on a node: the message-driven bean reads the job from the ObjectLetter, trains the
 * map, assigns each gene to its cell, and hands the result to the File bean of the master node
 * (named in the letter) and marks the job entity ready.
 */
public class SOMMessageBeanTest extends MasterNode {

    @Test
    public void genesOfTwoGroupsEndInTwoCells() {
        // 4 genes, 2 samples: genes 0 and 1 near (0,0), genes 2 and 3 near (5,5)
        Vector matrix = new Vector();
        matrix.add(column(0f, 0.1f, 5f, 5.1f));
        matrix.add(column(0f, 0f, 5f, 5f));
        Vector ids = new Vector();
        for (int i = 0; i < 4; i++) {
            ids.add("g" + i);
        }
        Vector job = new Vector();
        job.add("1100000000001");
        job.add("SOM");
        job.add("two groups");
        job.add("alice");
        job.add("alice@example.org");
        job.add(new int[] {2, 1, 4, 2, ServerSideExpressionMatrix.EUCLIDIAN, 2});
        job.add(new float[] {0.5f, 0.5f, 1.0f});
        job.add(new long[] {400});
        job.add(new String[] {"random genes", "bubble", "rectangular", "Euclidean distance"});
        job.add(matrix);
        job.add(ids);
        job.add(new boolean[] {false, false});

        send(new SOMMessageBean(), job);

        assertEquals(1, saved.size());
        assertEquals("1100000000001.save", saved.get(0)[0]);
        Vector result = (Vector) saved.get(0)[2];
        Vector clusters = (Vector) ((Vector) result.get(1)).get(0); // row y = 0
        Set<Set<Integer>> cells = new HashSet<Set<Integer>>();
        for (int x = 0; x < 2; x++) {
            Set<Integer> cell = new HashSet<Integer>();
            for (Object gene : (Vector) clusters.get(x)) {
                cell.add(Integer.valueOf(((Float) gene).intValue()));
            }
            cells.add(cell);
        }
        Set<Set<Integer>> expected = new HashSet<Set<Integer>>();
        expected.add(new HashSet<Integer>(java.util.Arrays.asList(0, 1)));
        expected.add(new HashSet<Integer>(java.util.Arrays.asList(2, 3)));
        assertEquals(expected, cells);
        assertEquals("two groups", result.get(6));
        assertTrue(progress.contains("setReady"));
        assertEquals(java.util.Collections.singletonList("alice"), decremented);

        // the same genes on their first sample only: a single condition
        matrix.remove(1);
        ((int[]) job.get(5))[3] = 1;
        ((int[]) job.get(5))[5] = 1;
        send(new SOMMessageBean(), job);

        assertEquals(2, saved.size());
        clusters = (Vector) ((Vector) ((Vector) saved.get(1)[2]).get(1)).get(0);
        cells.clear();
        for (int x = 0; x < 2; x++) {
            Set<Integer> cell = new HashSet<Integer>();
            for (Object gene : (Vector) clusters.get(x)) {
                cell.add(Integer.valueOf(((Float) gene).intValue()));
            }
            cells.add(cell);
        }
        assertEquals(expected, cells);
    }
}
