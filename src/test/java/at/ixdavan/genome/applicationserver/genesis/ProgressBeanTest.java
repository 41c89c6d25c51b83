/*
 * Runs ProgressBean.startCalculation against proxies bound in the test naming service. Under
 * "local" are bound a job entity home that records each create vector and an in-memory user
 * management backed by a map. Under node2 are bound queue/SOM and a connection factory whose
 * sender records sent messages. Each test binds its own round-robin properties service with a node
 * list. A node whose provider has nothing bound is expected to be removed while node2 receives the
 * job, and an HCL job, for which node2 has no queue, must send nothing and keep the node.
 */
package at.ixdavan.genome.applicationserver.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;
import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.ProgressBean;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.Jobentity;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityHome;
import at.ixdavan.genome.applicationserver.genesis.service.RoundRobin;
import at.ixdavan.genome.applicationserver.genesis.usermanagement.IUserManagement;
import at.ixdavan.genome.applicationserver.genesis.util.ObjectLetter;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Progress.startCalculation: the job entity is created under a new id, the owner's job counts go
 * up, and the job goes as an ObjectLetter to the algorithm's queue of the next node the properties
 * service hands out; a node that cannot be reached is dropped from the service and the next tried.
 */
public class ProgressBeanTest {

    /**
     * Every vector passed to the entity home's create, in order.
     */
    private static final List<Vector> created = new ArrayList<Vector>();

    /**
     * Argument arrays of each QueueSender.send call; the message sits at index 1.
     */
    private static final List<Object[]> sent = new ArrayList<Object[]>();

    /**
     * Keyed by login and shared between Accounts and the tests, so the job counts updated by the
     * bean can be read back directly.
     */
    private static final Map<String, GenesisUserVO> accounts = new HashMap<String, GenesisUserVO>();

    @BeforeClass
    public static void setUp() {
        ServerNaming.install();
        ServerNaming.bind("local", "java:comp/env/ejb/Jobentity", ServerNaming.proxy(JobentityHome.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                if (m.getName().equals("create")) {
                    created.add((Vector) a[0]);
                    return ServerNaming.proxy(Jobentity.class, null);
                }
                return null;
            }
        }));
        ServerNaming.bind("local", GenesisServerConstants.USERMANAGEMENT_JNDI_NAME, new Accounts());
        // One queue instance is bound, and every message sent to it is captured.
        final Queue queue = ServerNaming.proxy(Queue.class, null);
        ServerNaming.bind("node2:1099", "queue/SOM", queue);
        ServerNaming.bind("node2:1099", "ConnectionFactory", ServerNaming.proxy(QueueConnectionFactory.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return ServerNaming.proxy(QueueConnection.class, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        // Only createQueueSession is answered. Calls such as start or close return
                        // null, which suits their void returns.
                        if (!m.getName().equals("createQueueSession")) {
                            return null;
                        }
                        return ServerNaming.proxy(QueueSession.class, new InvocationHandler() {
                            public Object invoke(Object p, Method m, Object[] a) {
                                if (m.getName().equals("createObjectMessage")) {
                                    // The body is captured so that getObject on the message hands
                                    // back the exact letter the bean built.
                                    final Serializable body = (Serializable) a[0];
                                    return ServerNaming.proxy(ObjectMessage.class, new InvocationHandler() {
                                        public Object invoke(Object p, Method m, Object[] a) {
                                            return m.getName().equals("getObject") ? body : null;
                                        }
                                    });
                                }
                                if (m.getName().equals("createSender")) {
                                    return ServerNaming.proxy(QueueSender.class, new InvocationHandler() {
                                        public Object invoke(Object p, Method m, Object[] a) {
                                            if (m.getName().equals("send")) {
                                                sent.add(a);
                                            }
                                            return null;
                                        }
                                    });
                                }
                                return null;
                            }
                        });
                    }
                });
            }
        }));
    }

    @AfterClass
    public static void tearDown() {
        ServerNaming.uninstall();
    }

    /**
     * Describes a node by its naming factory and provider URL, plus the master node address that
     * the bean puts into the letter as its sender.
     */
    private static Properties node(String url) {
        Properties prop = new Properties();
        prop.setProperty(Context.INITIAL_CONTEXT_FACTORY, ServerNaming.class.getName());
        prop.setProperty(Context.PROVIDER_URL, url);
        prop.setProperty(GenesisServerConstants.MASTER_NODE, "master:1099");
        return prop;
    }

    @Test
    public void jobGoesToTheQueueOfALivingNode() throws Exception {
        RoundRobin nodes = new RoundRobin();
        Vector list = new Vector();
        // Nothing is bound under dead:1099, so lookups there fail. Placing it first makes the bean
        // drop it and move on to node2.
        Properties dead = node("dead:1099");
        list.add(dead);
        list.add(node("node2:1099"));
        nodes.replaceProperties(list);
        ServerNaming.bind("local", GenesisServerConstants.PROPERTIES_JNDI_NAME, nodes);
        GenesisUserVO alice = new GenesisUserVO("alice");
        // Counts start at 2 jobs and 0 running; a successful start raises them to 3 and 1.
        alice.setJobs(new Integer(2));
        alice.setRunningjobs(new Integer(0));
        accounts.put("alice", alice);

        Vector job = new Vector();
        job.add("SOM");
        job.add("my job");
        job.add("alice");
        job.add("alice@example.org");
        job.add(new int[] {2, 1, 3, 2, 4, 2});

        String id = new ProgressBean().startCalculation(job);

        assertNotNull(id);
        assertEquals(1, created.size());
        assertEquals(id, created.get(0).get(0));
        assertEquals("SOM", created.get(0).get(1));
        assertEquals(3, accounts.get("alice").getJobs().intValue());
        assertEquals(1, accounts.get("alice").getRunningjobs().intValue());

        assertEquals(1, sent.size());
        ObjectMessage message = (ObjectMessage) sent.get(0)[1];
        ObjectLetter letter = (ObjectLetter) message.getObject();
        assertEquals("master:1099", letter.getSender());
        // assertSame shows that the letter carries the job vector object itself.
        assertSame(job, letter.getContent());
        assertEquals(1, nodes.getAllProperties().size());
        assertTrue(!nodes.getAllProperties().contains(dead));
    }

    /**
     * The timeout bounds the case where the bean keeps trying nodes.
     */
    @Test(timeout = 20000)
    public void aNodeWithoutTheAlgorithmsQueueStaysInTheService() throws Exception {
        RoundRobin nodes = new RoundRobin();
        Vector list = new Vector();
        list.add(node("node2:1099"));
        nodes.replaceProperties(list);
        ServerNaming.bind("local", GenesisServerConstants.PROPERTIES_JNDI_NAME, nodes);
        int before = sent.size();

        Vector job = new Vector();
        job.add("HCL");
        job.add("my job");
        job.add("alice");
        job.add("alice@example.org");
        // Any exception from startCalculation still fails the test. The finally block clears the
        // static create log either way, so the other test's count of one create is not disturbed
        // whichever test runs first.
        try {
            new ProgressBean().startCalculation(job);
        } finally {
            created.clear();
        }

        // No message went out, since node2 binds no HCL queue.
        assertEquals(before, sent.size());
        assertEquals(1, nodes.getAllProperties().size());
    }

    /** The accounts of the server's user management. */
    static class Accounts implements IUserManagement {
        /**
         * Accepts any login and password.
         */
        public Boolean checkUser(String LoginName, String Password) {
            return Boolean.TRUE;
        }

        public GenesisUserVO addAccount(GenesisUserVO AccountInfo) {
            accounts.put(AccountInfo.getLoginname(), AccountInfo);
            return AccountInfo;
        }

        public GenesisUserVO changeAccount(GenesisUserVO AccountInformation) {
            // Changing an account replaces the entry stored under its login.
            return addAccount(AccountInformation);
        }

        public void deleteAccount(String primarykey) {
            accounts.remove(primarykey);
        }

        public Vector getAllUserEntries() {
            // Returns a new vector built from the map's current values.
            return new Vector(accounts.values());
        }

        public Boolean isAdministratorAccountAvailable() {
            return Boolean.TRUE;
        }

        public GenesisUserVO getAccountVO(String primaryKey) {
            return accounts.get(primaryKey);
        }
    }
}
