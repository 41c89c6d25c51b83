package at.ixdavan.genome.applicationserver.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.ejb.File.File;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.KMC.KMCMessageBean;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemote;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome;
import at.ixdavan.genome.applicationserver.genesis.util.ObjectLetter;
import at.ixdavan.genome.genesis.web.service.EJBHomeFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.jms.ObjectMessage;
import javax.naming.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The KMC job on a node: the message-driven bean clusters the genes with the Genesis k-means
 * algorithm (Euclidean distance: the clients' code 4) and stores the clusters on the master node as
 * the clients read them (vectors of Float gene indices).
 */
public class KMCMessageBeanTest {

    private static final List<String> progress = new ArrayList<String>();

    private static final List<Object[]> saved = new ArrayList<Object[]>();

    private static final List<String> decremented = new ArrayList<String>();

    @BeforeClass
    public static void setUp() throws Exception {
        ServerNaming.install();
        ServerNaming.bind("master:1099", "JobentityRemote", ServerNaming.proxy(JobentityRemoteHome.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return ServerNaming.proxy(JobentityRemote.class, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        if (m.getReturnType() == boolean.class) {
                            return Boolean.FALSE;
                        }
                        progress.add(m.getName());
                        return null;
                    }
                });
            }
        }));
        ServerNaming.bind("master:1099", "File", ServerNaming.proxy(FileHome.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return ServerNaming.proxy(File.class, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        if (m.getName().equals("saveClusteringResult")) {
                            saved.add(a);
                        } else if (m.getName().equals("decrementRunningJobs")) {
                            decremented.add((String) a[0]);
                        }
                        return null;
                    }
                });
            }
        }));
        // the bean reaches the master node through the shared home factory
        Properties master = new Properties();
        master.setProperty(Context.INITIAL_CONTEXT_FACTORY, ServerNaming.class.getName());
        master.setProperty(Context.PROVIDER_URL, "master:1099");
        EJBHomeFactory.getInstance(master);
    }

    @AfterClass
    public static void tearDown() {
        ServerNaming.uninstall();
    }

    private static Vector column(float... values) {
        Vector column = new Vector();
        for (float v : values) {
            column.add(new Float(v));
        }
        return column;
    }

    private static void send(Vector job) {
        final ObjectLetter letter = new ObjectLetter("master:1099", job);
        ObjectMessage message = ServerNaming.proxy(ObjectMessage.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return m.getName().equals("getObject") ? letter : null;
            }
        });
        new KMCMessageBean().onMessage(message);
    }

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
        send(job);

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
