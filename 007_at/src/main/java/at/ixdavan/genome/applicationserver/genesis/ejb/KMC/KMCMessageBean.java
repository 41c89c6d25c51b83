/*
 * Runs a k-means clustering job that arrives on a JMS queue and reports its progress and result
 * back to the master node that sent it. onMessage unpacks the ObjectLetter, keeps the sender as
 * the JNDI provider URL and hands the job vector to calculate. calculate builds the expression
 * matrix, finds the job entity on the master node, runs KMC, groups the genes by their assigned
 * cluster and saves the result through the File bean before marking the job ready. After the
 * calculation, whether it saved, was stopped or threw, the owner's running-job count is
 * decremented. master_node_ and myProgress are per-message state: both are written during a
 * message and myProgress is cleared at its end.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.KMC;

import at.ixdavan.genome.applicationserver.genesis.ServerSideExpressionMatrix;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.File;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemote;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome;
import at.ixdavan.genome.applicationserver.genesis.util.ObjectLetter;
import at.ixdavan.genome.genesis.cluster.KMC.KMC;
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
 * Message-driven bean on queue/KMC: computes the k-means clustering of the genes of a job sent by
 * Progress with the Genesis k-means algorithm (genesis.cluster.KMC.KMC) and stores the result on
 * the master node (id + ".save", read by Progress.loadSavedKMCResult).
 */
public class KMCMessageBean implements MessageDrivenBean, MessageListener {

    MessageDrivenContext messageDrivenContext;

    /**
     * Job entity on the master node for the message being handled; set in calculate and reset to
     * null at the end of onMessage.
     */
    private JobentityRemote myProgress;

    /**
     * JNDI provider URL taken from the sender of the current message; calculate uses it to point
     * every naming lookup at the master node.
     */
    private String master_node_;

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void setMessageDrivenContext(MessageDrivenContext ctx) {
        this.messageDrivenContext = ctx;
    }

    /**
     * Messages that are not ObjectMessage are ignored; a JMSException is only printed, so no
     * calculation runs and no job counter changes.
     */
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
        // Cleared so the next message can't reach this job's entity through a leftover reference.
        myProgress = null;
    }

    /**
     * Job layout (after Progress put the id in front): 0 id, 1 "KMC", 2 data set, 3 owner, 4 email,
     * 5 the expression matrix (vector of sample columns), 6 unused, 7 int[]{samples, genes,
     * clusters, iterations, distance}, 8 boolean[]{absolute distance}, 9 float[]{distance factor},
     * 10 distance name.
     * Result: 0 the clusters (vectors of Float gene indices), 1 int[]{cycles}, 2 int[]{clusters},
     * 3 boolean[]{converged}, 4 long[]{calculation time}, 5 the reallocations of each cycle (the
     * algorithm does not report them: empty).
     */
    private void calculate(Vector job) {
        // The JNP naming factory with the master node's URL makes the job entity and File bean
        // lookups go to the sender, not to the local server.
        Properties properties = new Properties();
        properties.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        properties.setProperty(Context.PROVIDER_URL, master_node_);
        // Id and owner are read before the try block so the owner is still known for the decrement
        // when the calculation fails.
        String jobid = (String) job.get(0);
        String jobowner = (String) job.get(3);
        try {
            int[] ints = (int[]) job.get(7);
            boolean[] bools = (boolean[]) job.get(8);
            // ints[0] samples by ints[1] genes, filled from the sample column vectors in element
            // 5.
            ServerSideExpressionMatrix matrix = new ServerSideExpressionMatrix(ints[0], ints[1]);
            matrix.SetVectorMatrix((Vector) job.get(5));

            JobentityRemoteHome home = (JobentityRemoteHome) EJBHomeFactory.getInstance(properties).lookupHome("JobentityRemote",
                    Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome"));
            myProgress = home.findByPrimaryKey(jobid);
            myProgress.setProgressstring("Calculation started.");

            // Progress starts at 0 before the calculation.
            myProgress.setEntireIncrementer(0);
            long start = System.currentTimeMillis();
            // The distance function ints[4] must be set before toExpressionMatrix, which also
            // takes the absolute-distance flag bools[0].
            matrix.DistanceFunction = ints[4];
            // ints[2] is the number of clusters and ints[3] the number of iterations, as in the
            // job layout.
            KMC kmc = new KMC(matrix.toExpressionMatrix(bools[0]), ints[2], ints[3], System.currentTimeMillis());
            kmc.calculate();
            // A true return from setting progress to 100 is handled as a stop request: the job is
            // marked stopped and no result is saved.
            if (myProgress.setEntireIncrementer(100)) {
                myProgress.setStop(new Boolean(true));
            } else {
                // One empty vector per cluster, so a cluster index from the assignment addresses
                // its vector directly.
                Vector clusters = new Vector();
                for (int c = 0; c < kmc.getClusters().length; c++) {
                    clusters.add(new Vector());
                }
                // assignment[g] is the cluster of gene g; for example {1, 0, 1} gives clusters
                // [[1.0], [0.0, 2.0]].
                int[] assignment = kmc.getAssignment();
                for (int g = 0; g < assignment.length; g++) {
                    ((Vector) clusters.get(assignment[g])).add(new Float(g));
                }
                Vector result = new Vector();
                result.add(clusters);
                result.add(new int[] {kmc.getIterations()});
                result.add(new int[] {clusters.size()});
                // the algorithm stops early only when no gene changes its cluster
                result.add(new boolean[] {kmc.getIterations() < ints[3]});
                // Elapsed time covers the clustering and the building of the result since start.
                result.add(new long[] {System.currentTimeMillis() - start});
                result.add(new Vector());
                FileHome filehome = (FileHome) EJBHomeFactory.getInstance(properties).lookupHome("File",
                        Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome"));
                // Stored as id + ".save" with the type "KMC".
                filehome.create().saveClusteringResult(jobid + ".save", "KMC", result);
                // Ready is reported only after the result has been stored.
                myProgress.setReady();
            }
        } catch (Exception e) {
            // If the lookup itself failed, myProgress is still null and the NullPointerException
            // from setStop is caught and printed by the inner handler.
            e.printStackTrace();
            try {
                myProgress.setStop(new Boolean(true));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        decrementRunningJobsInUser(properties, jobowner);
    }

    /**
     * Failures are only printed, so calculate always returns normally from here.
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
