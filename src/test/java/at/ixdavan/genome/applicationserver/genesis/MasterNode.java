/*
 * Stands in for the master node in the message-driven bean tests. Before each test class it
 * installs the test naming service, binds proxy homes for the job entity and the File bean under
 * master:1099, and primes EJBHomeFactory with that provider so the beans reach the proxies. The
 * static lists record progress calls, saved results and decremented users; send then delivers a
 * job the way a node's queue would. The lists are cleared only in setUp, so tests in the same
 * class see each other's records.
 */
package at.ixdavan.genome.applicationserver.genesis;

import at.ixdavan.genome.applicationserver.genesis.ejb.File.File;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemote;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome;
import at.ixdavan.genome.applicationserver.genesis.util.ObjectLetter;
import at.ixdavan.genome.genesis.web.service.EJBHomeFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The master node that the job beans of a node report to, for the message-driven bean tests: its
 * job entity records the progress calls, its File bean the saved results and the users whose
 * running jobs were counted down.
 */
public abstract class MasterNode {

    /**
     * Names of the job entity's non-boolean calls, in call order.
     */
    protected static final List<String> progress = new ArrayList<String>();

    /**
     * Argument arrays of each saveClusteringResult call; subclasses read the file name at index 0
     * and the result vector at index 2.
     */
    protected static final List<Object[]> saved = new ArrayList<Object[]>();

    protected static final List<String> decremented = new ArrayList<String>();

    @BeforeClass
    public static void setUp() throws Exception {
        // Homes cached by a previous test class are dropped so the bean looks up the proxies bound
        // below.
        ServerNaming.forgetHomes();
        progress.clear();
        saved.clear();
        decremented.clear();
        ServerNaming.install();
        // Every create on the home returns a new entity proxy, and all of them write to the same
        // static lists.
        ServerNaming.bind("master:1099", "JobentityRemote", ServerNaming.proxy(JobentityRemoteHome.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return ServerNaming.proxy(JobentityRemote.class, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        // A dynamic proxy that returns null for a primitive boolean return type
                        // throws NullPointerException, so boolean calls answer false and are not
                        // recorded.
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
        // Called only to initialise the shared factory with the master node's settings; the
        // returned instance is not needed.
        EJBHomeFactory.getInstance(master);
    }

    @AfterClass
    public static void tearDown() {
        ServerNaming.uninstall();
    }

    /**
     * Boxes each value as a Float, the element type of the matrix columns the subclasses build.
     */
    protected static Vector column(float... values) {
        Vector column = new Vector();
        for (float v : values) {
            column.add(new Float(v));
        }
        return column;
    }

    /**
     * Hands a job to a bean as the node's queue does: in an ObjectLetter from the master node.
     */
    protected static void send(MessageListener bean, Vector job) {
        // The letter names master:1099 as its sender, the provider under which the proxies above
        // are bound.
        final ObjectLetter letter = new ObjectLetter("master:1099", job);
        ObjectMessage message = ServerNaming.proxy(ObjectMessage.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // Only getObject is answered; every other message method returns null.
                return m.getName().equals("getObject") ? letter : null;
            }
        });
        // onMessage runs on the test thread, so all records are in place when it returns.
        bean.onMessage(message);
    }
}
