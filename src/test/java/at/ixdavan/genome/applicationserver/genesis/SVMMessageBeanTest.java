package at.ixdavan.genome.applicationserver.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.ejb.SVM.SVMMessageBean;

import java.util.Vector;

import org.junit.Test;

/**
 * The SVM job on a node: the message-driven bean trains the support vector machine on the genes
 * of the job and their classes; the saved kernel matrix and signed weights classify the training
 * genes as given.
 */
public class SVMMessageBeanTest extends MasterNode {

    /**
     * Gene i's discriminant is the sum over j of weights[j] times kernel column j at row i, and
     * its sign must match classes[i].
     */
    @Test(timeout = 20000)
    public void trainedWeightsSeparateTheClasses() {
        // 4 genes, 2 samples; genes 0 and 1 of class 1, genes 2 and 3 of class -1
        Vector matrix = new Vector();
        // Each vector is one sample over the four genes, so gene 0 is (2, 1) and gene 2 is (-2,
        // -1): the two classes mirror each other through the origin.
        matrix.add(column(2f, 1f, -2f, -1f));
        matrix.add(column(1f, 2f, -1f, -2f));
        int[] classes = {1, 1, -1, -1};
        Vector job = new Vector();
        job.add("1100000000002");
        job.add("SVM");
        job.add("data.txt");
        job.add("bob");
        job.add("bob@example.org");
        // The last entry selects the dot product kernel.
        job.add(new int[] {4, 2, 4, 2, 4, 4, 4, 2, ServerSideExpressionMatrix.DOTPRODUCT});
        // constant, coefficient, power, positive/negative constraint, diagonal factor, width
        // factor, convergence threshold, two squared width, previous objective, objective
        job.add(new float[] {1f, 1f, 1f, 1f, 1f, 0f, 1f, 0.0001f, 0f, 0f, 0f});
        job.add(new long[] {0, 0, 1});
        job.add(new boolean[] {false, false, false, false});
        job.add(matrix);
        job.add(null);
        job.add(null);
        job.add(classes);

        send(new SVMMessageBean(), job);

        // Exactly one result is saved, named after the job id with ".save" appended.
        assertEquals(1, saved.size());
        assertEquals("1100000000002.save", saved.get(0)[0]);
        Vector result = (Vector) saved.get(0)[2];
        Vector kernel = (Vector) result.get(0); // columns
        float[] weights = (float[]) result.get(3); // signed with the classes
        for (int i = 0; i < 4; i++) {
            float discriminant = 0;
            for (int j = 0; j < 4; j++) {
                discriminant += weights[j] * ((Float) ((Vector) kernel.get(j)).get(i)).floatValue();
            }
            assertTrue("gene " + i + ": " + discriminant, discriminant * classes[i] > 0);
        }
        // The job reports itself ready and decrements once, for the user given as the fourth entry
        // of the job.
        assertTrue(progress.contains("setReady"));
        assertEquals(java.util.Collections.singletonList("bob"), decremented);
    }
}
