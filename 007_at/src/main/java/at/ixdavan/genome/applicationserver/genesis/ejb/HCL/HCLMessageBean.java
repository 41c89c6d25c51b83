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
 * the samples of a job sent by Progress, with the Genesis HCL algorithm, and stores the trees on
 * the master node ("HCL" + id + "GenData.save" / "SamData.save", which Progress.loadSavedHCLResult
 * reads).
 */
public class HCLMessageBean implements MessageDrivenBean, MessageListener {

    MessageDrivenContext messageDrivenContext;

    private JobentityRemote myProgress;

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
     * absolute distance}, 7 float[]{distance factor}, 8 String[]{distance name}, 9 the expression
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
            float[] floats = (float[]) job.get(7);

            ServerSideExpressionMatrix matrix = new ServerSideExpressionMatrix(ints[1], ints[0]);
            if (job.get(9) instanceof float[][]) {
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
            int pass = 1;
            boolean stopped = false;
            for (int axis = 0; axis < 2 && !stopped; axis++) {
                boolean genes = axis == 0;
                if (!bools[axis]) {
                    continue;
                }
                if (myProgress.setHCLProgress(0, pass, genes ? "Clustering genes" : "Clustering samples")) {
                    stopped = true;
                    break;
                }
                Vector tree = HCL.calculateTree(matrix, genes, ints[2], ints[3], floats[0], bools[2]);
                tree.add(jobname);
                stopped = myProgress.setHCLProgress(199, pass + 1, genes ? "Genes clustered" : "Samples clustered");
                if (!stopped) {
                    filehome.create().saveClusteringResult("HCL" + jobid + (genes ? "GenData.save" : "SamData.save"), "HCL", tree);
                }
                pass += 2;
            }
            if (stopped) {
                myProgress.setStop(new Boolean(true));
            } else {
                myProgress.setReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                myProgress.setStop(new Boolean(true));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        decrementRunningJobsInUser(properties, jobowner);
    }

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
