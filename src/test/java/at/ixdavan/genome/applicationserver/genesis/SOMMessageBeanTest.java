package at.ixdavan.genome.applicationserver.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.ejb.File.File;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.SOM.SOMMessageBean;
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
 * The SOM job on a node: the message-driven bean reads the job from the ObjectLetter, trains the
 * map, assigns each gene to its cell, and hands the result to the File bean of the master node
 * (named in the letter) and marks the job entity ready.
 */
public class SOMMessageBeanTest {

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

        final ObjectLetter letter = new ObjectLetter("master:1099", job);
        ObjectMessage message = ServerNaming.proxy(ObjectMessage.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return m.getName().equals("getObject") ? letter : null;
            }
        });

        new SOMMessageBean().onMessage(message);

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
    }
}
