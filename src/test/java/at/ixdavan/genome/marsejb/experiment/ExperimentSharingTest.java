/*
 * Runs ExperimentSB without a container. The entity homes are proxies bound through TestNaming,
 * and two of them answer finders from an in-memory list; the sharing rows go to a table in an H2
 * memory database. The test lists a user's experiments before and after one is shared, then checks
 * the owner's list, the receiver's list and the users of the shared experiment.
 */
package at.ixdavan.genome.marsejb.experiment;

import static org.junit.Assert.assertEquals;

import at.ixdavan.genome.marsejb.experiment.ejb.Experiment;
import at.ixdavan.genome.marsejb.experiment.ejb.ExperimentHome;
import at.ixdavan.genome.marsejb.experiment.ejb.ExperimentclassHome;
import at.ixdavan.genome.marsejb.experiment.ejb.ExperimentclassrawbioassayHome;
import at.ixdavan.genome.marsejb.experiment.ejb.SubexperimentHome;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.RawbioassayHome;
import at.ixdavan.genome.tma.ejb.TestNaming;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.ejb.FinderException;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

/**
 * ExperimentSB: a user's experiments are the ones he owns and those shared with him
 * (sharedExperiment, written by shareExperiment and read back through SelectShared).
 */
public class ExperimentSharingTest
{
    /**
     * One name serves for the Experiment home's binding and for both of its finder handlers.
     */
    private static final String HOME = "java:comp/env/ejb/Experiment";

    /** An experiment entity with id, name and owner and no related objects. */
    private static Experiment experiment(final long id, final String name, final long owner)
    {
        // id and owner are boxed to Long, so an equals comparison matches only Long values; every
        // method not named in the switch answers null.
        return (Experiment) Proxy.newProxyInstance(Experiment.class.getClassLoader(), new Class[] {Experiment.class},
            (p, m, a) -> {
                switch (m.getName())
                {
                case "getId": return id;
                case "getName": return name;
                case "getUserid": return owner;
                case "getSubExperimentVOs":
                case "getExperimenthybridizationVOs":
                // These answer empty lists rather than the null of the default branch, so
                // iterating them yields nothing.
                case "getExperimentannotationVOs": return Collections.EMPTY_LIST;
                default: return null;
                }
            });
    }

    @Test
    public void sharedExperimentsAreListedForTheUserTheyAreSharedWith() throws Exception
    {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the memory database, with the table made here, after this
        // connection closes and for as long as the JVM runs.
        ds.setURL("jdbc:h2:mem:marsshared;DB_CLOSE_DELAY=-1");
        try (Connection c = ds.getConnection())
        {
            c.createStatement().execute("create table sharedExperiment (userid bigint, item bigint)");
        }
        final List<Experiment> all = Arrays.asList(experiment(1, "Liver", 7), experiment(2, "Kidney", 8));
        TestNaming.install();
        TestNaming.bind("java:jdbc/DefaultDS", ds);
        TestNaming.home(HOME, ExperimentHome.class);
        // Stands in for the finder: it returns the experiments whose owner equals the argument, so
        // 7 gives Liver alone.
        TestNaming.on(HOME, "findByUserid", a -> {
            List<Experiment> own = new ArrayList<Experiment>();
            for (Experiment e : all)
                if (e.getUserid().equals(a[0]))
                    own.add(e);
            return own;
        });
        TestNaming.on(HOME, "findByPrimaryKey", a -> {
            for (Experiment e : all)
                if (e.getId().equals(a[0]))
                    return e;
            // An unknown key fails the way a finder does, instead of returning null.
            throw new FinderException("no experiment " + a[0]);
        });
        // These homes are bound with no handlers.
        TestNaming.home("java:comp/env/ejb/Subexperiment", SubexperimentHome.class);
        TestNaming.home("java:comp/env/ejb/Experimentclass", ExperimentclassHome.class);
        TestNaming.home("java:comp/env/ejb/Experimentclassrawbioassay", ExperimentclassrawbioassayHome.class);
        TestNaming.home("java:comp/env/ejb/Rawbioassay", RawbioassayHome.class);

        ExperimentSBBean bean = new ExperimentSBBean();
        // No container calls ejbCreate here, so the test does, once every name is bound.
        bean.ejbCreate();
        assertEquals("[Liver]", names(bean.getAllExperiments(7L, 1)));

        // Shares experiment 2, Kidney, which belongs to user 8, with user 7.
        bean.shareExperiment(2L, Arrays.asList(7L));
        // User 7 now gets his own Liver followed by the shared Kidney.
        assertEquals("[Liver, Kidney]", names(bean.getAllExperiments(7L, 1)));
        // Sharing leaves the owner's list unchanged.
        assertEquals("[Kidney]", names(bean.getAllExperiments(8L, 1)));
        // The receivers of experiment 2, as stored in sharedExperiment.
        assertEquals("[7]", bean.getUsersForSharedExperiment(2L).toString());
    }

    private static String names(java.util.Collection experiments)
    {
        List<String> names = new ArrayList<String>();
        for (Iterator it = experiments.iterator(); it.hasNext();)
            names.add(((ExperimentVO) it.next()).getName());
        // List.toString gives the "[Liver, Kidney]" form that the assertions compare.
        return names.toString();
    }
}
