/*
 * Offers create, list, lookup, delete and update operations for six record kinds (behaviour,
 * donor, grade, morphology, tissue, topography) as an EJB session bean, each backed by an entity
 * reached through its *Util.getLocalHome(). Every operation follows one pattern: fetch the local
 * home, call create, a finder, remove or an update method on it, log, and turn checked EJB or
 * naming exceptions into TmaGlobalException that carries only the message text. Read operations
 * turn entities into value objects with ValueTreeBuilder, driven by the caller's includeTree
 * string. The class is abstract, and several operations are declared without bodies, so a concrete
 * subclass must supply them. The only instance state is the container-supplied session context and
 * the logger.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Behaviour;
import at.ixdavan.genome.tma.ejb.entity.BehaviourUtil;
import at.ixdavan.genome.tma.ejb.entity.Donor;
import at.ixdavan.genome.tma.ejb.entity.DonorUtil;
import at.ixdavan.genome.tma.ejb.entity.Grade;
import at.ixdavan.genome.tma.ejb.entity.GradeUtil;
import at.ixdavan.genome.tma.ejb.entity.Morphology;
import at.ixdavan.genome.tma.ejb.entity.MorphologyUtil;
import at.ixdavan.genome.tma.ejb.entity.Tissue;
import at.ixdavan.genome.tma.ejb.entity.TissueUtil;
import at.ixdavan.genome.tma.ejb.entity.Topography;
import at.ixdavan.genome.tma.ejb.entity.TopographyUtil;
import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;
import at.ixdavan.genome.tma.exceptions.FileDataException;
import at.ixdavan.genome.tma.exceptions.FileParserException;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the bean class for the TissueDonorServiceBean enterprise bean.
 */
public abstract class TissueDonorServiceBean
   implements SessionBean
{
    /**
     * Holds the context the container passes to setSessionContext. It stays null until that call,
     * and only getSessionContext reads it here.
     */
    protected SessionContext _ctx = null;

    /**
     * getClass() is resolved at run time, so log entries are filed under the concrete subclass's
     * name, not under this abstract class.
     */
    Log log = LogFactory.getLog(getClass());

    /**
     * A public no-argument constructor is what the EJB container uses to create bean instances, so
     * it must stay even though it is empty.
     */
    public TissueDonorServiceBean()
    {
    }

    /**
     * Creates a Behaviour entity from the value object and returns the primary key the new entity
     * reports. Nothing is checked on the vo here; whatever rules apply are left to the entity's
     * create method.
     */
    public Long addBehaviour(BehaviourVO vo) throws TmaGlobalException
    {
        // String concatenation turns a null vo into the text "null", so this debug line never
        // fails.
        log.debug("addBehaviour: begin vo=" + vo);
        Behaviour entity = null;

        try
        {
            // A CreateException from the entity or a NamingException from the home lookup is
            // logged in full and rethrown as TmaGlobalException with only its message, so callers
            // never see the original exception type or its stack trace.
            entity = BehaviourUtil.getLocalHome().create(vo);
            log.info("addBehaviour(): finished id=" + entity.getBehaviourId());
        }
        catch (CreateException cex)
        {
            log.error("addBehaviour: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addBehaviour: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Reached only when create succeeded, because both catch blocks rethrow; entity is
        // therefore never null here.
        return entity.getBehaviourId();
    }

    /**
     * Same create pattern as addBehaviour, for Donor: the id returned is whatever getDonorId
     * yields on the newly created entity.
     */
    public Long addDonor(DonorVO vo) throws TmaGlobalException
    {
        log.debug("addDonor: begin vo=" + vo);
        Donor entity = null;

        try
        {
            entity = DonorUtil.getLocalHome().create(vo);
            log.info("addDonor(): finished id=" + entity.getDonorId());
        }
        catch (CreateException cex)
        {
            log.error("addDonor: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addDonor: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        return entity.getDonorId();
    }

    /**
     * Same create pattern as addBehaviour, for Grade, returning getGradeId of the new entity.
     */
    public Long addGrade(GradeVO vo) throws TmaGlobalException
    {
        log.debug("addGrade: begin vo=" + vo);
        Grade entity = null;

        try
        {
            entity = GradeUtil.getLocalHome().create(vo);
            log.info("addGrade(): finished id=" + entity.getGradeId());
        }
        catch (CreateException cex)
        {
            log.error("addGrade: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addGrade: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        return entity.getGradeId();
    }

    /**
     * Same create pattern as addBehaviour, for Morphology, returning getMorphologyId of the new
     * entity.
     */
    public Long addMorphology(MorphologyVO vo) throws TmaGlobalException
    {
        log.debug("addMorphology: begin vo=" + vo);
        Morphology entity = null;

        try
        {
            entity = MorphologyUtil.getLocalHome().create(vo);
            log.info("addMorphology(): finished id=" + entity.getMorphologyId());
        }
        catch (CreateException cex)
        {
            log.error("addMorphology: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addMorphology: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        return entity.getMorphologyId();
    }

    /**
     * Same create pattern as addBehaviour, for Tissue, returning getTissueId of the new entity.
     */
    public Long addTissue(TissueVO vo) throws TmaGlobalException
    {
        log.debug("addTissue: begin vo=" + vo);
        Tissue entity = null;

        try
        {
            entity = TissueUtil.getLocalHome().create(vo);
            log.info("addTissue(): finished id=" + entity.getTissueId());
        }
        catch (CreateException cex)
        {
            log.error("addTissue: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addTissue: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        return entity.getTissueId();
    }

    /**
     * Declared without a body, so the subclass decides how a tissue specimen and a donor are
     * stored together.
     */
    public abstract void addTissueDonor(TissueVO inputTissueSpecimen, DonorVO inputDonor) throws TmaGlobalException;

    /**
     * Same create pattern as addBehaviour, for Topography, returning getTopographyId of the new
     * entity; both checked failures become TmaGlobalException.
     */
    public Long addTopography(TopographyVO vo) throws TmaGlobalException
    {
        log.debug("addTopography: begin vo=" + vo);
        Topography entity = null;

        try
        {
            entity = TopographyUtil.getLocalHome().create(vo);
            log.info("addTopography(): finished id=" + entity.getTopographyId());
        }
        catch (CreateException cex)
        {
            log.error("addTopography: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addTopography: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        return entity.getTopographyId();
    }

    /**
     * The container lifecycle callbacks ejbActivate, ejbCreate, ejbPassivate and ejbRemove have no
     * body here, so each concrete subclass must implement them; only ejbPostCreate has a (empty)
     * body in this class.
     */
    public abstract void ejbActivate()
        throws EJBException, RemoteException;

    /**
     * @exception javax.ejb.CreateException
     */
    public abstract void ejbCreate()
        throws CreateException;

    public abstract void ejbPassivate()
        throws EJBException, RemoteException;

    /**
     * @exception javax.ejb.CreateException
     */
    public void ejbPostCreate()
        throws CreateException
    {
    }

    /**
     * As with the other abstract callbacks, any cleanup on removal belongs in the subclass.
     */
    public abstract void ejbRemove()
        throws EJBException, RemoteException;

    /**
     * Abstract check for a donor barcode; the subclass supplies the lookup and how a missing
     * record is reported.
     */
    public abstract boolean existDonorBarcode(Long donorIdBarcode) throws TmaGlobalException;

    /**
     * Abstract check for a sample id, implemented by the subclass; findBySampleID below offers the
     * lookup form of the same key.
     */
    public abstract boolean existSampleID(Long sampleId) throws TmaGlobalException;

    /**
     * Returns every Behaviour as a BehaviourVO, converted with the same include tree. A
     * FinderException yields null instead of an empty collection, while a NamingException is
     * rethrown. Callers must therefore handle both null and empty results.
     */
    public Collection findAllBehaviours(String includeTree) throws TmaGlobalException
    {
        try
        {
            log.debug("findAllBehaviours: includeTree=" + includeTree);
            // The whole result of findAll is loaded before conversion; an empty table gives an
            // empty items collection and, after the loop, an empty ArrayList.
            Collection items = BehaviourUtil.getLocalHome().findAll();
            // A new list is built rather than returning the entity collection, so callers receive
            // value objects only and never hold local entity references.
            Collection vos = new ArrayList();
            log.info("findAllBehaviours: " + items.size() + " items found");
            Iterator iter = items.iterator();

            while (iter.hasNext())
            {
                // createIncludeTree is evaluated again for every item with the same string; for
                // three behaviours the string is parsed three times and each entity is converted
                // against an equal tree. The cast assumes getValueTree returns a BehaviourVO for a
                // Behaviour.
                vos.add((BehaviourVO) ValueTreeBuilder.getValueTree((Behaviour) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            return vos;
        }
        catch (FinderException fex)
        {
            log.error("findAllBehaviours: FinderException thrown");
            log.error(fex);

            // A failed finder is logged and answered with null, not an exception, unlike the
            // naming failure below.
            return null;
        }
        catch (NamingException nex)
        {
            log.error("findAllBehaviours: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same listing pattern as findAllBehaviours for Donor: each entity becomes a DonorVO,
     * FinderException gives null, NamingException becomes TmaGlobalException.
     */
    public Collection findAllDonors(String includeTree) throws TmaGlobalException
    {
        try
        {
            log.debug("findAllDonors: includeTree=" + includeTree);
            Collection items = DonorUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();
            log.info("findAllDonors: " + items.size() + " items found");
            Iterator iter = items.iterator();

            while (iter.hasNext())
            {
                vos.add((DonorVO) ValueTreeBuilder.getValueTree((Donor) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            return vos;
        }
        catch (FinderException fex)
        {
            log.error("findAllDonors: FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
            log.error("findAllDonors: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same listing pattern as findAllBehaviours for Grade; an empty table produces an empty list,
     * a finder failure produces null.
     */
    public Collection findAllGrades(String includeTree) throws TmaGlobalException
    {
        try
        {
            log.debug("findAllGrades: includeTree=" + includeTree);
            Collection items = GradeUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();
            log.info("findAllGrades: " + items.size() + " items found");
            Iterator iter = items.iterator();

            while (iter.hasNext())
            {
                vos.add((GradeVO) ValueTreeBuilder.getValueTree((Grade) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            return vos;
        }
        catch (FinderException fex)
        {
            log.error("findAllGrades: FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
            log.error("findAllGrades: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same listing pattern as findAllBehaviours for Morphology, with each entity converted to a
     * MorphologyVO using the caller's include tree.
     */
    public Collection findAllMorphologys(String includeTree) throws TmaGlobalException
    {
        try
        {
            log.debug("findAllMorphologys: includeTree=" + includeTree);
            Collection items = MorphologyUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();
            log.info("findAllMorphologys: " + items.size() + " items found");
            Iterator iter = items.iterator();

            while (iter.hasNext())
            {
                vos.add((MorphologyVO) ValueTreeBuilder.getValueTree((Morphology) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            return vos;
        }
        catch (FinderException fex)
        {
            log.error("findAllMorphologys: FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
            log.error("findAllMorphologys: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same listing pattern as findAllBehaviours for Tissue, with each entity converted to a
     * TissueVO using the caller's include tree.
     */
    public Collection findAllTissues(String includeTree) throws TmaGlobalException
    {
        try
        {
            log.debug("findAllTissues: includeTree=" + includeTree);
            Collection items = TissueUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();
            log.info("findAllTissues: " + items.size() + " items found");
            Iterator iter = items.iterator();

            while (iter.hasNext())
            {
                vos.add((TissueVO) ValueTreeBuilder.getValueTree((Tissue) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            return vos;
        }
        catch (FinderException fex)
        {
            log.error("findAllTissues: FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
            log.error("findAllTissues: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same listing pattern as findAllBehaviours for Topography, with each entity converted to a
     * TopographyVO using the caller's include tree.
     */
    public Collection findAllTopographys(String includeTree) throws TmaGlobalException
    {
        try
        {
            log.debug("findAllTopographys: includeTree=" + includeTree);
            Collection items = TopographyUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();
            log.info("findAllTopographys: " + items.size() + " items found");
            Iterator iter = items.iterator();

            while (iter.hasNext())
            {
                vos.add((TopographyVO) ValueTreeBuilder.getValueTree((Topography) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            return vos;
        }
        catch (FinderException fex)
        {
            log.error("findAllTopographys: FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
            log.error("findAllTopographys: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Looks up one Behaviour by primary key and converts it with the include tree. For example,
     * findBehaviourById(42L, tree) with no behaviour 42 makes findByPrimaryKey throw
     * ObjectNotFoundException, a FinderException subclass, so the method returns null. A naming
     * failure throws instead.
     */
    public BehaviourVO findBehaviourById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findBehaviourById: begin id=" + id + " includeTree=" + includeTree);
        Behaviour entity = null;

        try
        {
           // Only the lookup sits in the try block, so exceptions from the value-tree conversion
           // below are not caught or logged here.
           entity = BehaviourUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (FinderException fex)
        {
           log.error("findBehaviourById(id=" + id + "): FinderException thrown");
            log.error(fex);

            // Absence and other finder errors look the same to the caller: both arrive as null.
            return null;
        }
        catch (NamingException nex)
        {
           log.error("findBehaviourById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Runs only after a successful lookup, so entity is non-null when passed to getValueTree.
        BehaviourVO returnVO = (BehaviourVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findBehaviourById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Looks up a tissue through the findBySampleID finder rather than the primary key. Unlike
     * findTissueById, a missing sample does not return null; every failure, including not found,
     * is thrown as TmaGlobalException.
     */
    public TissueVO findBySampleID(Long sampleId, String includeTree) throws TmaGlobalException
    {
        try
        {
            log.debug("findBySampleID: begin");

            Tissue entity = null;

            // For a single-object finder the EJB contract raises ObjectNotFoundException when
            // nothing matches, which leads to the first catch block below.
            entity = TissueUtil.getLocalHome().findBySampleID(sampleId);

            TissueVO item = (TissueVO) ValueTreeBuilder.getValueTree(entity,
                    ValueTreeBuilder.createIncludeTree(includeTree));

            log.debug("findBySampleID: found item vo=" + item);

            return item;
        }
        catch (ObjectNotFoundException onfex)
        {
            // ObjectNotFoundException extends FinderException, so this handler has to stay ahead
            // of the FinderException one or the code will not compile. Both handlers rethrow the
            // message and differ only in the log text.
            log.error("findBySampleID: ObjectNotFoundException thrown");
            log.error(onfex);
            throw new TmaGlobalException(onfex.getMessage());
        }
        catch (FinderException fex)
        {
            log.error("findBySampleID: FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("findBySampleID: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Looks up a donor through the findDonorByBarcodeID finder and returns it as a DonorVO. As
     * with findBySampleID, not found, other finder errors and naming errors are all thrown as
     * TmaGlobalException, never returned as null.
     */
    public DonorVO findDonorByBarcodeID(Long barcodeId, String includeTree) throws TmaGlobalException
    {
        try
        {
            log.debug("findDonorByBarcodeID: begin");

            Donor entity = null;

            entity = DonorUtil.getLocalHome().findDonorByBarcodeID(barcodeId);

            DonorVO item = (DonorVO) ValueTreeBuilder.getValueTree(entity,
                    ValueTreeBuilder.createIncludeTree(includeTree));

            log.debug("findDonorByBarcodeID: found item vo=" + item);

            return item;
        }
        catch (ObjectNotFoundException onfex)
        {
            // Must precede the FinderException catch, since it is a subclass of it; the caller
            // cannot tell the two cases apart except by message text.
            log.error("findDonorByBarcodeID: ObjectNotFoundException thrown");
            log.error(onfex);
            throw new TmaGlobalException(onfex.getMessage());
        }
        catch (FinderException fex)
        {
            log.error("findDonorByBarcodeID: FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("findDonorByBarcodeID: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same primary-key lookup as findBehaviourById, for Donor: a missing id gives null, a naming
     * failure throws TmaGlobalException, and conversion happens outside the try block.
     */
    public DonorVO findDonorById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findDonorById: begin id=" + id + " includeTree=" + includeTree);
        Donor entity = null;

        try
        {
           entity = DonorUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (FinderException fex)
        {
           log.error("findDonorById(id=" + id + "): FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
           log.error("findDonorById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        DonorVO returnVO = (DonorVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findDonorById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Same primary-key lookup as findBehaviourById, for Grade; callers must check for null when
     * the id may not exist.
     */
    public GradeVO findGradeById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findGradeById: begin id=" + id + " includeTree=" + includeTree);
        Grade entity = null;

        try
        {
           entity = GradeUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (FinderException fex)
        {
           log.error("findGradeById(id=" + id + "): FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
           log.error("findGradeById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        GradeVO returnVO = (GradeVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findGradeById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Same primary-key lookup as findBehaviourById, for Morphology; a missing id returns null
     * instead of throwing.
     */
    public MorphologyVO findMorphologyById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findMorphologyById: begin id=" + id + " includeTree=" + includeTree);
        Morphology entity = null;

        try
        {
           entity = MorphologyUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (FinderException fex)
        {
           log.error("findMorphologyById(id=" + id + "): FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
           log.error("findMorphologyById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        MorphologyVO returnVO = (MorphologyVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findMorphologyById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Same primary-key lookup as findBehaviourById, for Tissue; compare findBySampleID, which
     * throws when nothing is found.
     */
    public TissueVO findTissueById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findTissueById: begin id=" + id + " includeTree=" + includeTree);
        Tissue entity = null;

        try
        {
           entity = TissueUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (FinderException fex)
        {
           log.error("findTissueById(id=" + id + "): FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
           log.error("findTissueById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        TissueVO returnVO = (TissueVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findTissueById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Same primary-key lookup as findBehaviourById, for Topography; a missing id returns null
     * instead of throwing.
     */
    public TopographyVO findTopographyById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findTopographyById: begin id=" + id + " includeTree=" + includeTree);
        Topography entity = null;

        try
        {
           entity = TopographyUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (FinderException fex)
        {
           log.error("findTopographyById(id=" + id + "): FinderException thrown");
            log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
           log.error("findTopographyById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        TopographyVO returnVO = (TopographyVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findTopographyById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Exposes the stored context to subclasses; it returns null if called before the container has
     * invoked setSessionContext.
     */
    protected SessionContext getSessionContext()
    {
        return _ctx;
    }

    /**
     * Abstract; the subclass decides what the returned Vector holds and when the file-related
     * exceptions are thrown.
     */
    public abstract Vector insertTissueDonor(TissueDonorVO tissueDonorPair)
        throws FileDataException, FileParserException, TmaGlobalException;

    /**
     * Deletes one Behaviour by primary key through the local home, without loading it first. A
     * RemoveException or NamingException is logged and rethrown as TmaGlobalException with only
     * its message; unchecked container exceptions pass through unchanged.
     */
    public void removeBehaviourById(Long id) throws TmaGlobalException
    {
        log.info("removeBehaviourById: begin id=" + id);
        Behaviour entity = null;

        try
        {
           // EJBLocalHome.remove(Object) takes the primary key directly, so the Long id is passed
           // as the key object.
           BehaviourUtil.getLocalHome().remove(id);
            log.info("removeBehaviourById: finished successfuly");
        }
        catch (RemoveException rex)
        {
           log.error("removeBehaviourById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch (NamingException nex)
        {
           log.error("removeBehaviourById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same delete pattern as removeBehaviourById, applied to the Donor home.
     */
    public void removeDonorById(Long id) throws TmaGlobalException
    {
        log.info("removeDonorById: begin id=" + id);
        Donor entity = null;

        try
        {
           DonorUtil.getLocalHome().remove(id);
            log.info("removeDonorById: finished successfuly");
        }
        catch (RemoveException rex)
        {
           log.error("removeDonorById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch (NamingException nex)
        {
           log.error("removeDonorById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same delete pattern as removeBehaviourById, applied to the Grade home.
     */
    public void removeGradeById(Long id) throws TmaGlobalException
    {
        log.info("removeGradeById: begin id=" + id);
        Grade entity = null;

        try
        {
           GradeUtil.getLocalHome().remove(id);
            log.info("removeGradeById: finished successfuly");
        }
        catch (RemoveException rex)
        {
           log.error("removeGradeById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch (NamingException nex)
        {
           log.error("removeGradeById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same delete pattern as removeBehaviourById, applied to the Morphology home.
     */
    public void removeMorphologyById(Long id) throws TmaGlobalException
    {
        log.info("removeMorphologyById: begin id=" + id);
        Morphology entity = null;

        try
        {
           MorphologyUtil.getLocalHome().remove(id);
            log.info("removeMorphologyById: finished successfuly");
        }
        catch (RemoveException rex)
        {
           log.error("removeMorphologyById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch (NamingException nex)
        {
           log.error("removeMorphologyById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same delete pattern as removeBehaviourById, applied to the Tissue home.
     */
    public void removeTissueById(Long id) throws TmaGlobalException
    {
        log.info("removeTissueById: begin id=" + id);
        Tissue entity = null;

        try
        {
           TissueUtil.getLocalHome().remove(id);
            log.info("removeTissueById: finished successfuly");
        }
        catch (RemoveException rex)
        {
           log.error("removeTissueById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch (NamingException nex)
        {
           log.error("removeTissueById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Same delete pattern as removeBehaviourById, applied to the Topography home.
     */
    public void removeTopographyById(Long id) throws TmaGlobalException
    {
        log.info("removeTopographyById: begin id=" + id);
        Topography entity = null;

        try
        {
           TopographyUtil.getLocalHome().remove(id);
            log.info("removeTopographyById: finished successfuly");
        }
        catch (RemoveException rex)
        {
           log.error("removeTopographyById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch (NamingException nex)
        {
           log.error("removeTopographyById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Called by the container with the session context; the value is only stored for later use
     * through getSessionContext.
     */
    public void setSessionContext(SessionContext ctx)
    {
        _ctx = ctx;
    }

    /**
     * Writes a changed BehaviourVO to the existing entity with the same key by calling the
     * entity's update method. The vo must carry a non-null behaviour id, and the record must
     * already exist: a missing record raises a FinderException, which becomes TmaGlobalException,
     * so this never creates a new row.
     */
    public void updateBehaviour(BehaviourVO vo) throws TmaGlobalException
    {
        log.info("updateBehaviour: begin vo=" + vo);
        Behaviour entity = null;
        // A null vo causes a NullPointerException here, after the log line above has printed
        // "null".
        Long id = vo.getBehaviourId();

        // The key is checked before any lookup, so a vo without an id fails fast with a
        // TmaGlobalException and the home is never touched.
        if (id == null)
        {
            throw new TmaGlobalException("updateBehaviour(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            // Lookup and update share one try block; if findByPrimaryKey fails, update is never
            // called.
            entity = BehaviourUtil.getLocalHome().findByPrimaryKey(id);
            entity.update(vo);
            log.info("updateBehaviour: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateBehaviour(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateBehaviour(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            // CreateException is a checked exception, so this handler compiles only because a call
            // in the try block declares it; it is wrapped like the other failures.
            log.error("updateBehaviour(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateBehaviour (non-null key check, lookup, wrap failures) but calls the
     * entity's updateCMP instead of update.
     */
    public void updateCMPBehaviour(BehaviourVO vo) throws TmaGlobalException
    {
        log.info("updateBehaviour: begin vo=" + vo);
        Behaviour entity = null;
        Long id = vo.getBehaviourId();

        if (id == null)
        {
            throw new TmaGlobalException("updateBehaviour(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = BehaviourUtil.getLocalHome().findByPrimaryKey(id);
            // The only step that differs from updateBehaviour; what updateCMP writes is decided by
            // the Behaviour entity.
            entity.updateCMP(vo);
            log.info("updateCMPBehaviour: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateCMPBehaviour(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateCMPBehaviour(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateCMPBehaviour(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateCMPBehaviour for Donor: rejects a null donor id, finds the entity, then
     * calls updateCMP.
     */
    public void updateCMPDonor(DonorVO vo) throws TmaGlobalException
    {
        log.info("updateDonor: begin vo=" + vo);
        Donor entity = null;
        Long id = vo.getDonorId();

        if (id == null)
        {
            throw new TmaGlobalException("updateDonor(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = DonorUtil.getLocalHome().findByPrimaryKey(id);
            entity.updateCMP(vo);
            log.info("updateCMPDonor: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateCMPDonor(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateCMPDonor(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateCMPDonor(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateCMPBehaviour for Grade: rejects a null grade id, finds the entity, then
     * calls updateCMP.
     */
    public void updateCMPGrade(GradeVO vo) throws TmaGlobalException
    {
        log.info("updateGrade: begin vo=" + vo);
        Grade entity = null;
        Long id = vo.getGradeId();

        if (id == null)
        {
            throw new TmaGlobalException("updateGrade(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = GradeUtil.getLocalHome().findByPrimaryKey(id);
            entity.updateCMP(vo);
            log.info("updateCMPGrade: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateCMPGrade(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateCMPGrade(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateCMPGrade(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateCMPBehaviour for Morphology: rejects a null morphology id, finds the
     * entity, then calls updateCMP.
     */
    public void updateCMPMorphology(MorphologyVO vo) throws TmaGlobalException
    {
        log.info("updateMorphology: begin vo=" + vo);
        Morphology entity = null;
        Long id = vo.getMorphologyId();

        if (id == null)
        {
            throw new TmaGlobalException("updateMorphology(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = MorphologyUtil.getLocalHome().findByPrimaryKey(id);
            entity.updateCMP(vo);
            log.info("updateCMPMorphology: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateCMPMorphology(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateCMPMorphology(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateCMPMorphology(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateCMPBehaviour for Tissue: rejects a null tissue id, finds the entity, then
     * calls updateCMP.
     */
    public void updateCMPTissue(TissueVO vo) throws TmaGlobalException
    {
        log.info("updateTissue: begin vo=" + vo);
        Tissue entity = null;
        Long id = vo.getTissueId();

        if (id == null)
        {
            throw new TmaGlobalException("updateTissue(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = TissueUtil.getLocalHome().findByPrimaryKey(id);
            entity.updateCMP(vo);
            log.info("updateCMPTissue: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateCMPTissue(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateCMPTissue(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateCMPTissue(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateCMPBehaviour for Topography: rejects a null topography id, finds the
     * entity, then calls updateCMP.
     */
    public void updateCMPTopography(TopographyVO vo) throws TmaGlobalException
    {
        log.info("updateTopography: begin vo=" + vo);
        Topography entity = null;
        Long id = vo.getTopographyId();

        if (id == null)
        {
            throw new TmaGlobalException("updateTopography(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = TopographyUtil.getLocalHome().findByPrimaryKey(id);
            entity.updateCMP(vo);
            log.info("updateCMPTopography: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateCMPTopography(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateCMPTopography(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateCMPTopography(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateBehaviour for Donor: a null donor id is refused before lookup, and a
     * missing record becomes TmaGlobalException through the FinderException handler.
     */
    public void updateDonor(DonorVO vo) throws TmaGlobalException
    {
        log.info("updateDonor: begin vo=" + vo);
        Donor entity = null;
        Long id = vo.getDonorId();

        if (id == null)
        {
            throw new TmaGlobalException("updateDonor(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = DonorUtil.getLocalHome().findByPrimaryKey(id);
            entity.update(vo);
            log.info("updateDonor: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateDonor(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateDonor(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateDonor(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateBehaviour for Grade, calling the entity's update on the record found by
     * getGradeId.
     */
    public void updateGrade(GradeVO vo) throws TmaGlobalException
    {
        log.info("updateGrade: begin vo=" + vo);
        Grade entity = null;
        Long id = vo.getGradeId();

        if (id == null)
        {
            throw new TmaGlobalException("updateGrade(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = GradeUtil.getLocalHome().findByPrimaryKey(id);
            entity.update(vo);
            log.info("updateGrade: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateGrade(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateGrade(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateGrade(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateBehaviour for Morphology, calling the entity's update on the record found
     * by getMorphologyId.
     */
    public void updateMorphology(MorphologyVO vo) throws TmaGlobalException
    {
        log.info("updateMorphology: begin vo=" + vo);
        Morphology entity = null;
        Long id = vo.getMorphologyId();

        if (id == null)
        {
            throw new TmaGlobalException("updateMorphology(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = MorphologyUtil.getLocalHome().findByPrimaryKey(id);
            entity.update(vo);
            log.info("updateMorphology: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateMorphology(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateMorphology(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateMorphology(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateBehaviour for Tissue, calling the entity's update on the record found by
     * getTissueId.
     */
    public void updateTissue(TissueVO vo) throws TmaGlobalException
    {
        log.info("updateTissue: begin vo=" + vo);
        Tissue entity = null;
        Long id = vo.getTissueId();

        if (id == null)
        {
            throw new TmaGlobalException("updateTissue(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = TissueUtil.getLocalHome().findByPrimaryKey(id);
            entity.update(vo);
            log.info("updateTissue: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateTissue(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateTissue(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateTissue(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same flow as updateBehaviour for Topography, calling the entity's update on the record found
     * by getTopographyId; every checked failure becomes TmaGlobalException.
     */
    public void updateTopography(TopographyVO vo) throws TmaGlobalException
    {
        log.info("updateTopography: begin vo=" + vo);
        Topography entity = null;
        Long id = vo.getTopographyId();

        if (id == null)
        {
            throw new TmaGlobalException("updateTopography(vo=" + vo +
                "): the primaryKey of the vo is null!");
        }

        try
        {
            entity = TopographyUtil.getLocalHome().findByPrimaryKey(id);
            entity.update(vo);
            log.info("updateTopography: finished successfuly");
        }
        catch (FinderException fex)
        {
            log.error("updateTopography(vo=" + vo +
                "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("updateTopography(vo=" + vo +
                "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch (CreateException cex)
        {
            log.error("updateTopography(vo=" + vo +
                "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }
}
