/*
 * Handles each HCL job message. It unpacks the job vector from an ObjectLetter, rebuilds the
 * expression matrix, runs the clustering and writes a tree for the genes, the samples or both
 * through the File bean. The letter's sender gives the provider URL, and every remote lookup
 * (Jobentity for progress, File for saving and for the owner's job count) goes there over JNP.
 * Progress is reported to the job's Jobentity between steps, and a true reply from setHCLProgress
 * marks the job stopped with no tree written. Each calculate call ends by decrementing the owner's
 * running jobs, also after a caught exception.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.HCL;

import at.ixdavan.genome.applicationserver.genesis.ServerSideExpressionMatrix;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.File;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemote;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome;
import at.ixdavan.genome.applicationserver.genesis.util.ObjectLetter;
import at.ixdavan.genome.genesis.cluster.HCL.HCL;
import at.ixdavan.genome.genesis.web.service.EJBHomeFactory;

import java.util.Properties;
import java.util.Vector;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.Context;

/**
 * Message-driven bean on queue/HCL: computes the hierarchical clustering (tree) of the genes and/or
 * the samples of a job sent by Progress, with the Genesis HCL algorithm (genesis.cluster.HCL.HCL),
 * and stores the trees on
 * the master node ("HCL" + id + "GenData.save" / "SamData.save", which Progress.loadSavedHCLResult
 * reads).
 */
public class HCLMessageBean implements MessageDrivenBean, MessageListener {

    MessageDrivenContext messageDrivenContext;

    /**
     * Cleared at the end of onMessage, so it never refers to an earlier message's job when the
     * next message arrives.
     */
    private JobentityRemote myProgress;

    /**
     * The provider URL taken from the letter's sender. calculate reads it, so onMessage sets it
     * first.
     */
    private String master_node_;

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void setMessageDrivenContext(MessageDrivenContext ctx) {
        this.messageDrivenContext = ctx;
    }

    public void onMessage(Message msg) {
        if (msg instanceof ObjectMessage) {
            try {
                ObjectLetter data = (ObjectLetter) ((ObjectMessage) msg).getObject();
                master_node_ = data.getSender();
                calculate((Vector) data.getContent());
            } catch (JMSException e) {
                e.printStackTrace();
            }
        }
        myProgress = null;
    }

    /**
     * Job layout (after Progress put the id in front): 0 id, 1 "HCL", 2 job name, 3 owner, 4 email,
     * 5 int[]{genes, samples, method, distance}, 6 boolean[]{calculate genes, calculate samples,
     * absolute distance}, 7 float[]{distance factor; the algorithm turns correlations into
     * distances itself}, 8 String[]{distance name}, 9 the expression
     * matrix (vector of sample columns, or float[genes][samples]).
     */
    private void calculate(Vector job) {
        Properties properties = new Properties();
        properties.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        properties.setProperty(Context.PROVIDER_URL, master_node_);
        String jobid = (String) job.get(0);
        String jobname = (String) job.get(2);
        String jobowner = (String) job.get(3);
        try {
            int[] ints = (int[]) job.get(5);
            boolean[] bools = (boolean[]) job.get(6);

            // The constructor takes samples first, then genes, so this builds a genes-by-samples
            // matrix. For example, 100 genes over 8 samples gives 100 rows by 8 columns.
            ServerSideExpressionMatrix matrix = new ServerSideExpressionMatrix(ints[1], ints[0]);
            if (job.get(9) instanceof float[][]) {
                // A float[genes][samples] array replaces the storage the constructor allocated.
                // Its size is not checked against ints.
                matrix.A = (float[][]) job.get(9);
            } else {
                matrix.SetVectorMatrix((Vector) job.get(9));
            }

            JobentityRemoteHome home = (JobentityRemoteHome) EJBHomeFactory.getInstance(properties).lookupHome("JobentityRemote",
                    Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome"));
            myProgress = home.findByPrimaryKey(jobid);
            myProgress.setProgressstring("Calculation started.");

            FileHome filehome = (FileHome) EJBHomeFactory.getInstance(properties).lookupHome("File",
                    Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome"));
            // On a true return the job is flagged stopped and no clustering runs.
            if (myProgress.setHCLProgress(0, 1, "Clustering")) {
                myProgress.setStop(new Boolean(true));
            } else {
                long start = System.currentTimeMillis();
                // bools[2] is passed on as the absolute-distance flag of the Genesis matrix.
                HCL hcl = new HCL(matrix.toExpressionMatrix(bools[2]));
                // the clients' linkage codes (as PhylTree): -1 single, 0 average, 1 complete
                hcl.setMethod(ints[2] == -1 ? 2 : ints[2] == 1 ? 1 : 0);
                hcl.setClusterGenes(bools[0]);
                hcl.setClusterExperiments(bools[1]);
                hcl.calculate();
                long time = System.currentTimeMillis() - start;
                // Two passes for each clustered dimension. With genes and samples both on this is
                // 4; with genes only it is 2.
                int passes = (bools[0] ? 2 : 0) + (bools[1] ? 2 : 0);
                if (myProgress.setHCLProgress(199, passes, "Trees calculated")) {
                    myProgress.setStop(new Boolean(true));
                } else {
                    if (bools[0]) {
                        // Row mode is set before treeVector reads children, distances and merge
                        // order from hcl, so those reads belong to this tree. The sample branch
                        // switches it off first for the same reason.
                        hcl.setRowMode(true);
                        // The gene tree has ints[0] leaves; the sample tree below has ints[1].
                        filehome.create().saveClusteringResult("HCL" + jobid + "GenData.save", "HCL",
                                treeVector(hcl, ints[0], hcl.getRowParents(), hcl.getGeneOrder(), jobname, time));
                    }
                    if (bools[1]) {
                        hcl.setRowMode(false);
                        filehome.create().saveClusteringResult("HCL" + jobid + "SamData.save", "HCL",
                                treeVector(hcl, ints[1], hcl.getColumnParents(), hcl.getExperimentOrder(), jobname, time));
                    }
                    // Reached only when neither progress call asked to stop and every save
                    // succeeded. An exception skips it and goes to the catch.
                    myProgress.setReady();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // myProgress is still null if the lookup or findByPrimaryKey failed; the inner
                // catch absorbs that exception.
                myProgress.setStop(new Boolean(true));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs after success, stop and caught failure alike, so the owner's count drops once per
        // processed job.
        decrementRunningJobsInUser(properties, jobowner);
    }

    /**
     * One tree in the layout the clients read (as 014 PhylTree.setReturnedParameters and the web's
     * HCLData): leaves 0..n-1, merges n..2n-2 (root 2n-2), the arrays 2n long.
     */
    private static Vector treeVector(HCL hcl, int n, int[] parents, int[] leafOrder, String jobname, long time) {
        int[] child1 = hcl.getLeftChildren();
        int[] child2 = hcl.getRightChildren();
        float[] distances = hcl.getNodeDistances();
        int[] merges = hcl.getMergeOrder();
        // Only the first merges.length slots receive merge node indexes; the rest stay -1. For
        // example, n=4 with 3 merges gives {m0, m1, m2, -1}.
        int[] nodeOrder = new int[n];
        java.util.Arrays.fill(nodeOrder, -1);
        System.arraycopy(merges, 0, nodeOrder, 0, merges.length);
        float[] positions = new float[2 * n];
        java.util.Arrays.fill(positions, -1f);
        int[] depth = new int[2 * n];
        int[] weight = new int[2 * n];
        java.awt.Point[] points = new java.awt.Point[2 * n];
        for (int i = 0; i < 2 * n; i++) {
            points[i] = new java.awt.Point(0, 0);
            // Leaves (index below n) weigh 1. Merge nodes start at 0 and receive their leaf count
            // in the loop below.
            weight[i] = i < n ? 1 : 0;
        }
        double minDistance = Double.POSITIVE_INFINITY;
        double maxDistance = 0;
        double maxHeight = 0;
        // Walks the nodes in merge order, so both children of a node are filled in before the node
        // itself. Depth is one more than the deeper child, and weight is the sum of the children's
        // weights. For example, leaves 0 and 1 merged into node 4 (n=4) give depth 1 and weight 2.
        for (int i = 0; i < merges.length; i++) {
            int k = merges[i];
            depth[k] = Math.max(depth[child1[k]], depth[child2[k]]) + 1;
            weight[k] = weight[child1[k]] + weight[child2[k]];
            // The smallest nonzero absolute merge distance becomes minDistance. It stays infinity
            // if every distance is zero.
            if (Math.abs(distances[k]) > 0 && Math.abs(distances[k]) < minDistance) {
                minDistance = Math.abs(distances[k]);
            }
            // Both maxima track the largest signed distance starting from 0, so all-negative
            // distances leave them at 0.
            maxDistance = Math.max(maxDistance, distances[k]);
            maxHeight = Math.max(maxHeight, distances[k]);
        }
        // Clients read these elements by position, so inserting or moving one shifts every later
        // index.
        Vector tree = new Vector();
        tree.add(child1);
        tree.add(child2);
        tree.add(nodeOrder);
        tree.add(positions);
        tree.add(distances);
        tree.add(new boolean[2 * n]);
        tree.add(new java.awt.Color[2 * n]);
        tree.add(points);
        tree.add(leafOrder);
        // A separate copy, so a change to one of the two distance arrays leaves the other as it
        // was.
        tree.add(distances.clone());
        tree.add(parents);
        tree.add(depth);
        tree.add(new float[n]);
        tree.add(new int[n]);
        tree.add(weight);
        // With n=4 and 3 merges this is {2, 500, 3, 7, 1, MAX_VALUE, 3}.
        tree.add(new int[] {2, 500, merges.length, n + merges.length, n - merges.length, Integer.MAX_VALUE, merges.length});
        tree.add(new double[] {minDistance, 0, 0, 1.0, maxHeight, 0.05, Double.POSITIVE_INFINITY, maxDistance, minDistance});
        tree.add(new long[] {time});
        tree.add(null);
        tree.add(jobname);
        return tree;
    }

    /**
     * Failures here are only printed and do not change the job's outcome.
     */
    private void decrementRunningJobsInUser(Properties properties, String jobowner) {
        try {
            FileHome filehome = (FileHome) EJBHomeFactory.getInstance(properties).lookupHome("File",
                    Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome"));
            File file = filehome.create();
            file.decrementRunningJobs(jobowner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
