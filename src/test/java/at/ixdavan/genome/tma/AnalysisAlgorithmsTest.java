/*
 * Runs two analysis beans through the message-driven bean without a container and checks the
 * Result rows they create. setUp switches the default locale, builds an in-memory section with one
 * punch and two images, and registers entity homes with TestNaming whose finders return those
 * objects and whose create calls are captured in the results and runs lists. deploy binds proxy
 * homes so the bean is found by its algorithm name, and run builds a proxy ObjectMessage and calls
 * onMessage directly, so the lists are complete when it returns. A further test serializes the
 * report bean and activates it to check its lookups afterwards.
 */
package at.ixdavan.genome.tma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import at.ixdavan.genome.tma.AlgorithmAdapter.AlgorithmAdapterBean;
import at.ixdavan.genome.tma.coreintensity.CoreIntensity;
import at.ixdavan.genome.tma.coreintensity.CoreIntensityBean;
import at.ixdavan.genome.tma.coreintensity.CoreIntensityHome;
import at.ixdavan.genome.tma.ejb.ExecuteAlgorithmMDB.ExecuteAlgorithmMDBBeanImpl;
import at.ixdavan.genome.tma.ejb.TestNaming;
import at.ixdavan.genome.tma.ejb.entity.Algorithm;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmLocalHome;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmspersectionLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Punch;
import at.ixdavan.genome.tma.ejb.entity.PunchLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Result;
import at.ixdavan.genome.tma.ejb.entity.ResultLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Section;
import at.ixdavan.genome.tma.ejb.entity.SectionLocalHome;
import at.ixdavan.genome.tma.ejb.report.AlgorithmReportServiceBeanImpl;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.qc.QualityControl;
import at.ixdavan.genome.tma.qc.QualityControlBean;
import at.ixdavan.genome.tma.qc.QualityControlHome;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.ejb.FinderException;
import javax.imageio.ImageIO;
import javax.jms.ObjectMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The analysis beans as the queue runs them: an ObjectMessage (Algorithm, sectionID, thresholds)
 * reaches ExecuteAlgorithmMDB, which looks the bean up by the algorithm name, creates it and calls
 * start; the results land in Result rows. The entity homes and the bean homes are served by
 * TestNaming. The section holds one punch with a Cy3 and a Cy5 16-bit TIFF made here: a 20x20
 * core (2001) in a black 30x30 field, a 12x12 bright square (20000 / 30000) inside it, the Cy5
 * square 5 pixels to the right of the Cy3 one.
 */
public class AnalysisAlgorithmsTest
{
    /**
     * JNDI prefix of the entity local homes registered with TestNaming.
     */
    private static final String E = "at.ixdavan.genome.tma.ejb.entity/";
    /**
     * Every ResultVO handed to the Result home's create, in call order; a fresh list for each
     * test, since JUnit makes a new instance per test method.
     */
    private final List<ResultVO> results = new ArrayList<ResultVO>();
    /**
     * Every AlgorithmspersectionVO passed to create, one per recorded section run.
     */
    private final List<AlgorithmspersectionVO> runs = new ArrayList<AlgorithmspersectionVO>();
    private PunchimageVO cy3;
    private PunchimageVO cy5;
    /**
     * Default locale before the test, put back in tearDown.
     */
    private Locale locale;

    @Before
    public void setUp() throws Exception
    {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a host whose own decimal separator is ','
        // The Cy3 square starts at x 7 and the Cy5 square at x 12; both images belong to punch 70,
        // which assertResult checks.
        cy3 = new PunchimageVO(701L, tiff(7, 20000), "S4711R1C2COLORCy3.tif");
        cy5 = new PunchimageVO(702L, tiff(12, 30000), "S4711R1C2COLORCy5.tif");
        PunchVO punch = new PunchVO(70L);
        punch.setPunchimages(new ArrayList<PunchimageVO>(Arrays.asList(cy3, cy5)));
        SectionVO section = new SectionVO();
        section.setPunchs(new ArrayList<PunchVO>(Arrays.asList(punch)));

        TestNaming.install();
        TestNaming.home(E + "Algorithm/LocalHome", AlgorithmLocalHome.class);
        // Any algorithm name resolves, to an entity with key 1 named after the argument, so the
        // lookup by name does not fail here.
        TestNaming.on(E + "Algorithm/LocalHome", "findAlgorithmByAlgorithmname",
            a -> TestNaming.entity(Algorithm.class, 1L, new AlgorithmVO(1L, (String) a[0], a[0] + ".jar", "1.3", 1, 0)));
        TestNaming.home(E + "Section/LocalHome", SectionLocalHome.class);
        // Every primary key finds the same section, so the section ID 7 sent by run is not
        // checked.
        TestNaming.on(E + "Section/LocalHome", "findByPrimaryKey", a -> TestNaming.entity(Section.class, a[0], section));
        TestNaming.home(E + "Punch/LocalHome", PunchLocalHome.class);
        TestNaming.on(E + "Punch/LocalHome", "findByPrimaryKey", a -> TestNaming.entity(Punch.class, a[0], punch));
        TestNaming.home(E + "Result/LocalHome", ResultLocalHome.class);
        // create stores the VO and returns an entity keyed 901, 902 and so on, in order of
        // creation.
        TestNaming.on(E + "Result/LocalHome", "create", a -> {
            results.add((ResultVO) a[0]);
            return TestNaming.entity(Result.class, 900L + results.size(), a[0]);
        });
        TestNaming.home(E + "Algorithmspersection/LocalHome", AlgorithmspersectionLocalHome.class);
        // Runs are only recorded; create returns null.
        TestNaming.on(E + "Algorithmspersection/LocalHome", "create", a -> {
            runs.add((AlgorithmspersectionVO) a[0]);
            return null;
        });
        // The quality-control bean is deployed under the algorithm name RGcalibration, the name
        // the tests send.
        deploy("CoreIntensity", CoreIntensityHome.class, CoreIntensity.class, new CoreIntensityBean());
        deploy("RGcalibration", QualityControlHome.class, QualityControl.class, new QualityControlBean());
    }

    @After
    public void tearDown()
    {
        // Restored so later tests see the host's locale again.
        Locale.setDefault(locale);
    }

    @Test
    public void coreIntensityGivesTheMeanOfTheCorePixels() throws Exception
    {
        run("CoreIntensity", new Hashtable<String, Integer>());

        // (256 * 2001 + 144 * 20000) / 400 core pixels; the black field does not count
        assertEquals(1, results.size());
        // The core pixel sum is 512256 + 2880000 = 3392256, which over 400 pixels gives 8480.64,
        // written with a point despite the German default. Only the Cy3 image gives a result.
        assertResult(results.get(0), "Mean intensity", "8480.64", cy3);
        assertEquals(1, runs.size());
    }

    @Test
    public void coreIntensityRunsOnThePunchOfAPunchMessage() throws Exception
    {
        // Only punchID is set, so the proxy in run throws on a getLongProperty for sectionID.
        run("CoreIntensity", new Hashtable<String, Integer>(), "punchID", 70L);

        // a punch job (only punchID set, as AlgorithmPunchService sends it) records no section run
        assertEquals(1, results.size());
        assertResult(results.get(0), "Mean intensity", "8480.64", cy3);
        // A punch job adds no Algorithmspersection row.
        assertEquals(0, runs.size());
    }

    @Test
    public void qualityControlGivesPositiveAreasAndOverlap() throws Exception
    {
        Hashtable<String, Integer> thresholds = new Hashtable<String, Integer>();
        thresholds.put("red_threshold", 10000);
        thresholds.put("green_threshold", 10000);
        run("RGcalibration", thresholds);

        // each square keeps 10x10 pixels whose whole 3x3 block passes: 100 of the 400 core pixels;
        // the two overlap in 5x10 of their 150-pixel union
        assertEquals(3, results.size());
        // Eroding by the 3x3 block keeps x 8 to 17 of the Cy3 square (x 7 to 18) and x 13 to 22 of
        // the Cy5 square (x 12 to 23), both on rows 8 to 17. They share x 13 to 17, 5 x 10 = 50
        // pixels, and 50 of the 150-pixel union is 33.333 per cent. The result names end in a
        // space and must match exactly.
        assertResult(results.get(0), "Cy3 Positive Region(%) ", "25", cy3);
        assertResult(results.get(1), "Cy5 Positive Region(%) ", "25", cy5);
        // The overlap result is linked to both images, Cy3 first.
        assertResult(results.get(2), "Overlap (%) ", "33.333", cy3, cy5);
        assertEquals(1, runs.size());
    }

    @Test
    public void algorithmReportPassivatedAndActivatedPassesOverAGoneAlgorithm() throws Exception
    {
        // passivation as the container does it: the bean serialized, its transient fields lost
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Serialized and read back as the container would passivate it; ejbActivate must then
        // restore what the transient fields held before the bean is used.
        new ObjectOutputStream(out).writeObject(new AlgorithmReportServiceBeanImpl());
        AlgorithmReportServiceBeanImpl bean = (AlgorithmReportServiceBeanImpl) new ObjectInputStream(
            new ByteArrayInputStream(out.toByteArray())).readObject();
        bean.ejbActivate();
        // Registered after activation, this finder fails for every key, as it would for an
        // algorithm removed since the search.
        TestNaming.on(E + "Algorithm/LocalHome", "findByPrimaryKey", a -> {
            throw new FinderException("no algorithm " + a[0]);
        });

        // an algorithm deleted since the search: the page is null, as before passivation
        assertNull(bean.getElements(Arrays.asList(9L)));
    }

    /**
     * Runs as a section job on section 7.
     */
    private void run(String algorithm, Hashtable<String, Integer> parameters)
    {
        run(algorithm, parameters, "sectionID", 7L);
    }

    private void run(String algorithm, Hashtable<String, Integer> parameters, String idProperty, Long id)
    {
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put("Algorithm", algorithm);
        properties.put(idProperty, id);
        // The message proxy answers getObject with the parameter table and the property getters
        // from the properties table. A getLongProperty for a key never set throws instead of
        // returning null, so a punch message's sectionID lookup fails; any other method returns
        // null.
        ObjectMessage message = (ObjectMessage) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { ObjectMessage.class }, (p, m, a) -> {
                if (m.getName().equals("getObject"))
                    return parameters;
                if (m.getName().equals("getLongProperty") && !properties.containsKey(a[0]))
                    throw new NumberFormatException("property " + a[0] + " not set"); // as the JMS broker does
                if (m.getName().endsWith("Property"))
                    return properties.get(a[0]);
                return null;
            });
        // onMessage runs on this thread, so the results and runs lists are filled when it returns.
        new ExecuteAlgorithmMDBBeanImpl().onMessage(message);
    }

    private static void assertResult(ResultVO result, String name, String value, PunchimageVO... images)
    {
        assertEquals(name, result.getResultname());
        assertEquals(value, result.getResultvalue());
        // The images are compared as a list in the given order; copying into an ArrayList makes
        // the check independent of the collection type getPunchimages returns.
        assertEquals(Arrays.asList(images), new ArrayList<Object>(result.getPunchimages()));
        assertEquals(Long.valueOf(70L), result.getPunch().getPunchId());
    }

    /** Binds the bean's remote home under the algorithm name, as the deployed jar would. */
    private static void deploy(String name, Class<?> home, Class<?> remote, AlgorithmAdapterBean bean)
    {
        ClassLoader loader = AnalysisAlgorithmsTest.class.getClassLoader();
        // The remote proxy forwards start and its message to the bean and returns the bean's
        // result; every other call returns null.
        Object object = Proxy.newProxyInstance(loader, new Class[] { remote },
            (p, m, a) -> m.getName().equals("start") ? bean.start((ObjectMessage) a[0]) : null);
        // create on the home returns the same remote proxy each time, so all runs in one test use
        // one bean instance.
        TestNaming.bind(name, Proxy.newProxyInstance(loader, new Class[] { home },
            (p, m, a) -> m.getName().equals("create") ? object : null));
    }

    private static byte[] tiff(int squareX, int squareValue) throws Exception
    {
        // A 30 x 30 16-bit grey image, black except for the core and the square.
        BufferedImage image = new BufferedImage(30, 30, BufferedImage.TYPE_USHORT_GRAY);
        WritableRaster raster = image.getRaster();
        // The core covers x and y 5 to 24 at 2001.
        for (int x = 5; x < 25; x++)
            for (int y = 5; y < 25; y++)
                raster.setSample(x, y, 0, 2001);
        // The square covers x squareX to squareX + 11 and y 7 to 18; for both callers it lies
        // inside the core.
        for (int x = squareX; x < squareX + 12; x++)
            for (int y = 7; y < 19; y++)
                raster.setSample(x, y, 0, squareValue);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO.write returns false when no TIFF writer is installed, which would leave the
        // bytes empty.
        ImageIO.write(image, "tiff", out);
        return out.toByteArray();
    }
}
