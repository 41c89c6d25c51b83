/*
 * Runs the tissue/donor import with fresh handlers per test. Only morphology 8140 and species
 * "human" exist, every sample and barcode lookup fails as new, and Donor create records each value
 * object. The session context is a proxy that notes setRollbackOnly. insert wraps a CSV into an
 * upload with fixed person, user and date. The tests cover one good line, a file with one bad row,
 * and three malformed layouts.
 */
package at.ixdavan.genome.tma.ejb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.ixdavan.genome.tma.ejb.TestNaming;
import at.ixdavan.genome.tma.ejb.entity.Behaviour;
import at.ixdavan.genome.tma.ejb.entity.BehaviourLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Datadictionary;
import at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Donor;
import at.ixdavan.genome.tma.ejb.entity.DonorLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Grade;
import at.ixdavan.genome.tma.ejb.entity.GradeLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Morphology;
import at.ixdavan.genome.tma.ejb.entity.MorphologyLocalHome;
import at.ixdavan.genome.tma.ejb.entity.TissueLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Topography;
import at.ixdavan.genome.tma.ejb.entity.TopographyLocalHome;
import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorResultVO;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;
import at.ixdavan.genome.tma.exceptions.FileDataException;
import at.ixdavan.genome.tma.exceptions.FileParserException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.ejb.SessionContext;

import org.junit.Before;
import org.junit.Test;

/**
 * The tissue/donor bulk import (TissueDonorService.insertTissueDonor) on ';'-separated files, with
 * the entity homes it looks up served by TestNaming.
 */
public class TissueDonorImportTest
{
    private static final String E = "at.ixdavan.genome.tma.ejb.entity/";
    /**
     * JUnit makes a new instance for each test, so created starts empty and rolledBack false every
     * time.
     */
    private final List<DonorVO> created = new ArrayList<DonorVO>();
    private boolean rolledBack = false;
    private TissueDonorServiceBeanImpl bean;

    /**
     * Handlers are stored statically by name. Registering them again here points each lambda at
     * this instance's created list and rolledBack flag, and a handler left from an earlier test
     * would write into a stale list.
     */
    @Before
    public void setUp()
    {
        TestNaming.install();
        TestNaming.home(E + "Morphology/LocalHome", MorphologyLocalHome.class);
        TestNaming.on(E + "Morphology/LocalHome", "findByPrimaryKey", a -> {
            // The key is compared with equals against a Long, so only a Long 8140 is found. Any
            // other value, such as the 9999 from M9999, throws as an unknown morphology.
            if (!a[0].equals(8140L))
                throw new FinderException("no morphology " + a[0]);
            return TestNaming.entity(Morphology.class, 8140L, new MorphologyVO(8140L, "Adenocarcinoma"));
        });
        TestNaming.home(E + "Topography/LocalHome", TopographyLocalHome.class);
        TestNaming.on(E + "Topography/LocalHome", "findByPrimaryKey",
            a -> TestNaming.entity(Topography.class, a[0], new TopographyVO()));
        TestNaming.home(E + "Behaviour/LocalHome", BehaviourLocalHome.class);
        TestNaming.on(E + "Behaviour/LocalHome", "findByPrimaryKey",
            a -> TestNaming.entity(Behaviour.class, a[0], new BehaviourVO((Long) a[0], "malignant")));
        TestNaming.home(E + "Grade/LocalHome", GradeLocalHome.class);
        TestNaming.on(E + "Grade/LocalHome", "findByPrimaryKey",
            a -> TestNaming.entity(Grade.class, a[0], new GradeVO((Long) a[0], "G" + a[0])));
        TestNaming.home(E + "Datadictionary/LocalHome", DatadictionaryLocalHome.class);
        // Species resolve only for the pair ("human", "SPECIES"). Any other value or type throws
        // FinderException.
        TestNaming.on(E + "Datadictionary/LocalHome", "findByValueAndType", a -> {
            if (!a[0].equals("human") || !a[1].equals("SPECIES"))
                throw new FinderException("no species " + a[0]);
            return TestNaming.entity(Datadictionary.class, 3L, new DatadictionaryVO(3L, 0, "SPECIES", "human", ""));
        });
        // Every primary key lookup in the data dictionary succeeds. The upload's person ID
        // therefore resolves to "Dr. X".
        TestNaming.on(E + "Datadictionary/LocalHome", "findByPrimaryKey",
            a -> TestNaming.entity(Datadictionary.class, a[0], new DatadictionaryVO((Long) a[0], 0, "PERSON", "Dr. X", "")));
        TestNaming.home(E + "Tissue/LocalHome", TissueLocalHome.class);
        // Every sample lookup fails, so each row builds a new tissue; the first test expects its
        // id to stay null.
        TestNaming.on(E + "Tissue/LocalHome", "findBySampleID", a -> {
            throw new FinderException("new sample");
        });
        TestNaming.home(E + "Donor/LocalHome", DonorLocalHome.class);
        // Every barcode lookup fails, so each donor is new and the summary reports "Donor exists:
        // 0".
        TestNaming.on(E + "Donor/LocalHome", "findDonorByBarcodeID", a -> {
            throw new FinderException("new donor");
        });
        TestNaming.on(E + "Donor/LocalHome", "create", a -> {
            created.add((DonorVO) a[0]);
            // Keys count up from 1001, one per created donor.
            return TestNaming.entity(Donor.class, 1000L + created.size(), a[0]);
        });
        bean = new TissueDonorServiceBeanImpl();
        // Of the session context only setRollbackOnly has an effect; every other method returns
        // null.
        bean.setSessionContext((SessionContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { SessionContext.class }, (p, m, a) -> {
                if (m.getName().equals("setRollbackOnly"))
                    rolledBack = true;
                return null;
            }));
    }

    /**
     * The CSV is encoded as ISO-8859-1. The user id 11 set here must come back on the created
     * donor.
     */
    private Vector insert(String csv) throws Exception
    {
        TissueDonorVO upload = new TissueDonorVO();
        upload.setCsv(csv.getBytes("ISO-8859-1"));
        upload.setPersonID(7L);
        upload.setUserid(11L);
        upload.setDate(java.sql.Date.valueOf("2006-05-04"));
        return bean.insertTissueDonor(upload);
    }

    // the columns are found by their header names, in any order
    private static final String HEADER =
        "Paraffin ID;Species;Sample ID;Diagnose;Topography;Morphology;Classification;Grade;Core Comments\n";

    @Test
    public void importsDonorWithNewTissue() throws Exception
    {
        Vector result = insert(HEADER + "628;human;4711;ductal carcinoma;C50.9;M8140;3;2;edge\n");

        assertEquals("Lines:1, Tissue exists: 0, Donor exists: 0", result.lastElement());
        assertEquals(2, ((TissueDonorResultVO) result.firstElement()).getLine());
        assertEquals(1, created.size());
        DonorVO donor = created.get(0);
        assertEquals(Long.valueOf(628), donor.getBarcodeId());
        assertEquals("edge", donor.getCorecomment());
        assertEquals(Long.valueOf(11), donor.getUserid());
        assertEquals("Dr. X", donor.getDatadictionaryPerson().getDatavalue());
        assertEquals(Long.valueOf(4711), donor.getTissue().getSampleId());
        assertEquals("ductal carcinoma", donor.getTissue().getTissuecomment());
        assertNull(donor.getTissue().getTissueId());
        assertEquals(Long.valueOf(8140), donor.getTissue().getMorphology().getMorphologyId());
        // The Classification column (3) becomes the behaviour id and the Grade column (2) the
        // grade id.
        assertEquals(Long.valueOf(3), donor.getTissue().getBehaviour().getBehaviourId());
        assertEquals(Long.valueOf(2), donor.getTissue().getGrade().getGradeId());
        assertEquals("human", donor.getTissue().getDatadictionarySpecies().getDatavalue());
        assertTrue(!rolledBack);
    }

    @Test
    public void rowErrorsRollBackTheWholeFile() throws Exception
    {
        try
        {
            // The first row is valid. The second names M9999, which the morphology handler
            // rejects.
            insert(HEADER + "628;human;4711;a;C50.9;M8140;3;2;\n" + "629;human;4712;b;C50.9;M9999;3;2;\n");
            fail("unknown morphology accepted");
        }
        catch (FileDataException ex)
        {
            Vector errors = ex.getErrorList();
            assertEquals("Lines: 2, Errors: 1", errors.lastElement());
            TissueDonorResultVO row = (TissueDonorResultVO) errors.firstElement();
            assertEquals(3, row.getLine());
            assertTrue(row.getMorphology().contains("nonexistent: M9999"));
        }
        assertTrue(rolledBack);
    }

    @Test
    public void rejectsFilesOfTheWrongLayout() throws Exception
    {
        // Each pair is the input and the expected FileParserException message: a header with no
        // data, a header missing Grade, and a data row with only 5 fields.
        String[][] cases = {
            { HEADER, "Wrong cvs-file format, only one line" },
            { HEADER.replace("Grade", "Stage") + "628;human;4711;a;C50.9;M8140;3;2;x\n", "Field Grade missing in cvs-file header" },
            { HEADER + "628;human;4711;a;C50.9\n", "Missing Field in tab delimited file in Line 2" },
        };
        for (String[] c : cases)
        {
            try
            {
                insert(c[0]);
                fail("accepted: " + c[0]);
            }
            catch (FileParserException ex)
            {
                assertEquals(c[1], ex.getMessage());
            }
        }
        // None of the malformed files reaches Donor create.
        assertTrue(created.isEmpty());
    }
}
