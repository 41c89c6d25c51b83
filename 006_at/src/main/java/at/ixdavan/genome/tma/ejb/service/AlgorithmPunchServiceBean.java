/*
 * Provides the data-access half of a session bean over six entity kinds (algorithms,
 * algorithms-per-section, array-punch associations, punches, punch images and results), each
 * reached through the local home returned by its matching Util class. Every kind gets the same set
 * of operations: create from a value object and return the new key, find by key or find all,
 * remove by key, and update an existing row through update or updateCMP. Found entities are turned
 * into value objects by ValueTreeBuilder, with the depth set by an include-tree string. Checked
 * EJB and naming failures are logged in full and rethrown as TmaGlobalException carrying only the
 * message, except that the find...ById and findAll... methods answer a FinderException with null.
 * The analysis, section and array queries and most lifecycle hooks are abstract and left to a
 * concrete subclass, and the only state shared with it is the session context the container hands
 * over.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Algorithm;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmUtil;
import at.ixdavan.genome.tma.ejb.entity.Algorithmspersection;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmspersectionUtil;
import at.ixdavan.genome.tma.ejb.entity.Arraypunchassociation;
import at.ixdavan.genome.tma.ejb.entity.ArraypunchassociationUtil;
import at.ixdavan.genome.tma.ejb.entity.Punch;
import at.ixdavan.genome.tma.ejb.entity.PunchUtil;
import at.ixdavan.genome.tma.ejb.entity.Punchimage;
import at.ixdavan.genome.tma.ejb.entity.PunchimageUtil;
import at.ixdavan.genome.tma.ejb.entity.Result;
import at.ixdavan.genome.tma.ejb.entity.ResultUtil;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.awt.Dimension;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * This is the bean class for the AlgorithmPunchService enterprise bean.
 *
 */
public abstract class AlgorithmPunchServiceBean implements SessionBean
{
    
    /**
     * The SessionContext.
     */
    protected SessionContext            _ctx = null;
    
    /**
     * Instance logger keyed by getClass(), so entries are filed under the runtime subclass's name
     * rather than this abstract class. Every concrete method logs at entry and logs the whole
     * exception before wrapping it, because the TmaGlobalException it throws keeps only the
     * message; the stack trace of a failure is therefore found only in this log.
     */
    Log log = LogFactory.getLog(this.getClass());
    
    /**
     * The abstract operations from here down to startAnalysisOnPunches hold the section, array and
     * analysis logic. Being abstract, they have no body in this class, so a concrete subclass must
     * supply each one before the bean can be instantiated. All of them report failures through
     * TmaGlobalException, like the concrete methods below.
     */
    public abstract boolean canStartRGCalibration(Long sectionId) throws TmaGlobalException;

    public abstract boolean existsAlgorithmJndi(String jndiName) throws TmaGlobalException;

    public abstract boolean existsAlgorithmName(String algorithmName) throws TmaGlobalException;
    
    public abstract void deleteSectionResults(Long sectionId) throws TmaGlobalException;

    public abstract Hashtable getAlgorithmInfoPerSection(
        final Long sectionId) throws TmaGlobalException;

    public abstract Dimension getArrayDimension(
        ArrayblockVO arrayBlockVO) throws TmaGlobalException;

    public abstract Dimension getArrayDimensionBySectionID(
        Long sectionId) throws TmaGlobalException;

    public abstract ArrayblockVO getArrayblockVOBySectionID(Long sectionId) throws TmaGlobalException;

    public abstract Collection getAllPunchimageExtendedVOs(
        Long punchId) throws TmaGlobalException;

    public abstract Collection getPunchImagesByPunchID(Long punchId) throws TmaGlobalException;

    public abstract Vector getEmptyArrayPositions(
        ArrayblockVO arrayblockVO) throws TmaGlobalException;

    public abstract Vector getOccupiedArrayPositions(
        ArrayblockVO arrayblockVO) throws TmaGlobalException;
    
    public abstract Collection getSectionResults(Long sectionId) throws TmaGlobalException;

    public abstract Hashtable getSectionImageIDs(Long sectionId) throws TmaGlobalException;

    public abstract ArrayList getPunchImagesBySectionimageID(
        Long sectionimageId) throws TmaGlobalException;

    /**
     * Takes the algorithm and punch as value objects, a list of punch image ids and one name/value
     * pair as strings, whereas addResult takes a ready ResultVO. How these arguments become stored
     * rows is decided by the implementing subclass.
     */
    public abstract void insertResult(
        final AlgorithmVO algorithmVO, final PunchVO punchVO,
        final ArrayList punchimageIDs, final String resultName,
        final String resultValue) throws TmaGlobalException;

    /**
     * The three analysis entry points differ in scope (one punch id, one section id, or a Vector
     * of punch ids), and each takes a Hashtable of parameters. Note the argument order:
     * startAnalysisOnSection takes the section id first, while the two punch variants take the
     * algorithm name first.
     */
    public abstract void startAnalysisOnPunch(
        String algorithmName, Long punchId, Hashtable parameters) throws TmaGlobalException;

    public abstract void startAnalysisOnSection(
        Long sectionId, String algorithmName, Hashtable parameters)
        throws TmaGlobalException;

    public abstract void startAnalysisOnPunches(
        String algorithmName, Vector punchIds, Hashtable parameters)
        throws TmaGlobalException;
    
    /**
     * Container callbacks are split between the two classes. ejbActivate, ejbCreate, ejbPassivate
     * and ejbRemove are abstract and belong to the subclass, while setSessionContext and
     * ejbPostCreate are implemented in this class.
     */
    public abstract void ejbActivate() throws EJBException, RemoteException;

    /**
     * Leaves the context null. The container calls setSessionContext after construction, so
     * getSessionContext returns null until that call has happened.
     */
    public AlgorithmPunchServiceBean()
    {
        _ctx = null;
    }

    /**
     * Creates an Algorithm entity from the value object through the local home and returns the key
     * the new entity reports, so a caller can pass it straight to the find, update or remove
     * methods. A NamingException means the home lookup failed, and a CreateException means
     * creation was refused. Both are logged and rethrown as TmaGlobalException with only the
     * message.
     */
    public Long addAlgorithm(AlgorithmVO vo) throws TmaGlobalException
    {
        log.debug("addAlgorithm: begin vo="+vo);
        // Declared outside the try so the return below can read the key. Both catch blocks throw,
        // so entity is always set by the time the return runs.
        Algorithm entity = null;
        try{
            entity = AlgorithmUtil.getLocalHome().create(vo);
            log.info("addAlgorithm(): finished id="+entity.getAlgorithmId());
        }
        catch(CreateException cex){
            log.error("addAlgorithm: vo="+vo+"CreateException thrown");
            log.error(cex);
            // Only the message crosses the service boundary. A CreateException without a message
            // passes null to the TmaGlobalException constructor.
            throw new TmaGlobalException(cex.getMessage());
        }
        catch(NamingException nex){
            log.error("addAlgorithm: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        return entity.getAlgorithmId();
    }

    /**
     * Same flow as addAlgorithm for the algorithms-per-section entity, returning the key from
     * getApersectionId. This method does no duplicate check of its own, so two calls with equal
     * value objects reach create twice, and the entity's create decides the outcome.
     */
    public Long addAlgorithmspersection(AlgorithmspersectionVO vo) throws TmaGlobalException
    {
        log.debug("addAlgorithmspersection: begin vo="+vo);
        // Declared before the try so the key can be read after it; a failure in the lookup or in
        // create leaves through a catch block that throws, never reaching the return.
        Algorithmspersection entity = null;
        try{
            entity = AlgorithmspersectionUtil.getLocalHome().create(vo);
            log.info("addAlgorithmspersection(): finished id="+entity.getApersectionId());
        }
        catch(CreateException cex){
            log.error("addAlgorithmspersection: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch(NamingException nex){
            log.error("addAlgorithmspersection: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        return entity.getApersectionId();
    }

    /**
     * Creates an array-punch association from the value object and returns its key from
     * getApassociationId. Naming and creation failures are logged and rethrown as
     * TmaGlobalException, exactly as in addAlgorithm.
     */
    public Long addArraypunchassociation(ArraypunchassociationVO vo) throws TmaGlobalException
    {
        log.debug("addArraypunchassociation: begin vo="+vo);
        Arraypunchassociation entity = null;
        try{
            entity = ArraypunchassociationUtil.getLocalHome().create(vo);
            log.info("addArraypunchassociation(): finished id="+entity.getApassociationId());
        }
        catch(CreateException cex){
            log.error("addArraypunchassociation: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch(NamingException nex){
            log.error("addArraypunchassociation: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        return entity.getApassociationId();
    }

    /**
     * Creates a punch entity and returns the key from getPunchId. The entity is built only from
     * what the vo carries; no related punch images or results are created here, so those need
     * their own add calls afterwards.
     */
    public Long addPunch(PunchVO vo) throws TmaGlobalException
    {
        log.debug("addPunch: begin vo="+vo);
        Punch entity = null;
        try{
            entity = PunchUtil.getLocalHome().create(vo);
            log.info("addPunch(): finished id="+entity.getPunchId());
        }
        catch(CreateException cex){
            log.error("addPunch: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch(NamingException nex){
            log.error("addPunch: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        return entity.getPunchId();
    }

    /**
     * Creates a punch image entity from the value object and returns its key from getPunchimageId.
     * Failures take the same two wrapped paths as the other add methods.
     */
    public Long addPunchimage(PunchimageVO vo) throws TmaGlobalException
    {
        log.debug("addPunchimage: begin vo="+vo);
        Punchimage entity = null;
        try{
            entity = PunchimageUtil.getLocalHome().create(vo);
            log.info("addPunchimage(): finished id="+entity.getPunchimageId());
        }
        catch(CreateException cex){
            log.error("addPunchimage: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch(NamingException nex){
            log.error("addPunchimage: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        return entity.getPunchimageId();
    }

    /**
     * Creates a result entity from a complete ResultVO and returns its key from getResultId. This
     * is the direct route; insertResult is the abstract variant that takes the algorithm, punch,
     * image ids and a name/value pair instead of a ready value object.
     */
    public Long addResult(ResultVO vo) throws TmaGlobalException
    {
        log.debug("addResult: begin vo="+vo);
        Result entity = null;
        try{
            entity = ResultUtil.getLocalHome().create(vo);
            log.info("addResult(): finished id="+entity.getResultId());
        }
        catch(CreateException cex){
            log.error("addResult: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch(NamingException nex){
            log.error("addResult: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        return entity.getResultId();
    }

    public abstract void ejbCreate() throws CreateException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;

    /**
     * Does nothing; any set-up work for this bean belongs in the subclass's ejbCreate.
     */
    public void ejbPostCreate() throws CreateException
    {
    }

    public abstract void ejbRemove() throws EJBException, RemoteException;

    /**
     * Finds an algorithm by its name through a custom finder on the local home and converts it to
     * a value object whose depth is set by includeTree. Unlike findAlgorithmById, a missing row is
     * not turned into null: the finder's ObjectNotFoundException is logged and rethrown as
     * TmaGlobalException. Callers that only want to test for a name should expect that exception
     * on absence.
     */
    public AlgorithmVO findAlgorithmByAlgorithmname(String algorithmname,
        String includeTree) throws TmaGlobalException
    {
        AlgorithmVO item = null;
        
        try
        {
            log.debug("findAlgorithmByAlgorithmname: begin");

            Algorithm entity = AlgorithmUtil.getLocalHome().findAlgorithmByAlgorithmname(algorithmname);
            // The include-tree string is parsed by createIncludeTree and handed with the entity to
            // getValueTree. The result is cast to AlgorithmVO, so a builder that returned another
            // type would raise a ClassCastException, which no catch block here handles.
            item = (AlgorithmVO)ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
            
            log.debug("findAlgorithmByAlgorithmname: found item vo="+item);
            
        }
        catch(ObjectNotFoundException onfex){
            // ObjectNotFoundException extends FinderException, so this narrower catch must come
            // before the FinderException one or Java rejects the later block as unreachable. Both
            // blocks rethrow the same way; the split only changes the log text.
            log.error("findAlgorithmByAlgorithmname: ObjectNotFoundException thrown");
            log.error(onfex);
            throw new TmaGlobalException(onfex.getMessage());
        }
        catch(FinderException fex){
            log.error("findAlgorithmByAlgorithmname: FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("findAlgorithmByAlgorithmname: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        return item;
    }

    /**
     * Loads an algorithm by primary key and converts it into a value object. A FinderException,
     * which includes the case of no row with this key, is logged and answered with null, so
     * callers test the result for null; only a failed home lookup becomes a TmaGlobalException.
     * Example: with rows 1 and 2 stored, id 3 returns null and id 2 returns its VO.
     */
    public AlgorithmVO findAlgorithmById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findAlgorithmById: begin id="+id+" includeTree="+includeTree);
        Algorithm entity = null;
        
        try{
            entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch(FinderException fex){
            log.error("findAlgorithmById(id="+id+"): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findAlgorithmById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        // Conversion sits after the try, so a runtime failure inside ValueTreeBuilder propagates
        // unwrapped and is not logged by this method.
        AlgorithmVO returnVO = (AlgorithmVO)ValueTreeBuilder.getValueTree(entity,
            ValueTreeBuilder.createIncludeTree(includeTree));
        
        log.info("findAlgorithmById: finished successfuly returnVO="+returnVO);
        return returnVO;
    }

    /**
     * Loads one algorithms-per-section row by key. A FinderException yields null rather than an
     * exception, and a naming failure throws TmaGlobalException, the same contract as
     * findAlgorithmById.
     */
    public AlgorithmspersectionVO findAlgorithmspersectionById(Long id,
        String includeTree) throws TmaGlobalException
    {
        log.debug("findAlgorithmspersectionById: begin id="+id+" includeTree="+includeTree);
        Algorithmspersection entity = null;
        
        try{
            entity = AlgorithmspersectionUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch(FinderException fex){
            log.error("findAlgorithmspersectionById(id="+id+"): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findAlgorithmspersectionById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        // Runs only when the finder succeeded, since both catch blocks leave the method, so entity
        // is non-null here.
        AlgorithmspersectionVO returnVO = (AlgorithmspersectionVO)ValueTreeBuilder.getValueTree(entity,
            ValueTreeBuilder.createIncludeTree(includeTree));
        
        log.info("findAlgorithmspersectionById: finished successfuly returnVO="+returnVO);
        return returnVO;
    }

    /**
     * Loads every algorithm and converts each one into an AlgorithmVO, in the order the finder's
     * collection iterates. A FinderException returns null instead of an empty list, so callers
     * must handle null as well as an empty collection. Example: three stored algorithms give a
     * list of three VOs, none gives an empty ArrayList, and a finder failure gives null.
     */
    public Collection findAllAlgorithms(String includeTree) throws TmaGlobalException
    {
        Collection items;
        Collection vos;
        
        try
        {
            log.debug("findAllAlgorithms: includeTree="+includeTree);
            
            items = AlgorithmUtil.getLocalHome().findAll();
            
            // vos is assigned only after findAll succeeds. The FinderException path returns before
            // vos would be read, which lets the declaration stay unassigned.
            vos = new ArrayList();
            log.info("findAllAlgorithms: "+items.size()+" items found");
            
            // The include tree is rebuilt from the same string for every element. A cast failure
            // or builder exception is unchecked and leaves the loop unwrapped, so no partially
            // filled list is ever returned.
            for(Iterator iter = items.iterator(); iter.hasNext(); )
                vos.add(
                    (AlgorithmVO)ValueTreeBuilder.getValueTree( (Algorithm)iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree))
                    );
            
        }
        catch(FinderException fex){
            log.error("findAllAlgorithms: FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findAllAlgorithms: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        return vos;
    }

    /**
     * Returns every algorithms-per-section row as a value object, one per entity. A finder failure
     * returns null and a naming failure throws, so an empty ArrayList means the finder ran and
     * found nothing.
     */
    public Collection findAllAlgorithmspersections(String includeTree) throws TmaGlobalException
    {
        Collection items;
        Collection vos;
        
        try
        {
            log.debug("findAllAlgorithmspersections: includeTree="+includeTree);
            
            items = AlgorithmspersectionUtil.getLocalHome().findAll();
            
            vos = new ArrayList();
            log.info("findAllAlgorithmspersections: "+items.size()+" items found");
            
            // Each element is cast to Algorithmspersection; this relies on findAll on this home
            // yielding only that local type.
            for(Iterator iter = items.iterator(); iter.hasNext(); )
                vos.add(
                    (AlgorithmspersectionVO)ValueTreeBuilder.getValueTree( (Algorithmspersection)iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree))
                    );
            
        }
        catch(FinderException fex){
            log.error("findAllAlgorithmspersections: FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findAllAlgorithmspersections: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        return vos;
    }

    /**
     * Returns all array-punch associations converted to value objects, keeping the finder's order.
     * On a FinderException the caller gets null, not an empty collection.
     */
    public Collection findAllArraypunchassociations(String includeTree) throws TmaGlobalException
    {
        Collection items;
        Collection vos;
        
        try
        {
            log.debug("findAllArraypunchassociations: includeTree="+includeTree);
            
            items = ArraypunchassociationUtil.getLocalHome().findAll();
            
            vos = new ArrayList();
            log.info("findAllArraypunchassociations: "+items.size()+" items found");
            
            // One value object per entity: n associations found give n entries, and zero found
            // give an empty list, logged as 0 items found.
            for(Iterator iter = items.iterator(); iter.hasNext(); )
                vos.add(
                    (ArraypunchassociationVO)ValueTreeBuilder.getValueTree( (Arraypunchassociation)iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree))
                    );
            
        }
        catch(FinderException fex){
            log.error("findAllArraypunchassociations: FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findAllArraypunchassociations: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        return vos;
    }

    /**
     * Returns every punch image as a PunchimageVO. This loads the whole table, so the include tree
     * decides how much related data each of the converted entries also pulls in.
     */
    public Collection findAllPunchimages(String includeTree) throws TmaGlobalException
    {
        Collection items;
        Collection vos;
        
        try
        {
            log.debug("findAllPunchimages: includeTree="+includeTree);
            
            items = PunchimageUtil.getLocalHome().findAll();
            
            vos = new ArrayList();
            log.info("findAllPunchimages: "+items.size()+" items found");
            
            // The cast to Punchimage and the VO cast must match what the home's findAll and
            // ValueTreeBuilder produce; a mismatch surfaces as an unwrapped ClassCastException.
            for(Iterator iter = items.iterator(); iter.hasNext(); )
                vos.add(
                    (PunchimageVO)ValueTreeBuilder.getValueTree( (Punchimage)iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree))
                    );
            
        }
        catch(FinderException fex){
            log.error("findAllPunchimages: FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findAllPunchimages: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        return vos;
    }

    /**
     * Returns all punches as value objects, with null on a finder failure and TmaGlobalException
     * on a naming failure. The info log reports the entity count before conversion starts, so a
     * logged count with no return points to a failure inside the loop.
     */
    public Collection findAllPunchs(String includeTree) throws TmaGlobalException
    {
        Collection items;
        Collection vos;
        
        try
        {
            log.debug("findAllPunchs: includeTree="+includeTree);
            
            items = PunchUtil.getLocalHome().findAll();
            
            vos = new ArrayList();
            log.info("findAllPunchs: "+items.size()+" items found");
            
            for(Iterator iter = items.iterator(); iter.hasNext(); )
                vos.add(
                    (PunchVO)ValueTreeBuilder.getValueTree( (Punch)iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree))
                    );
            
        }
        catch(FinderException fex){
            log.error("findAllPunchs: FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findAllPunchs: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        return vos;
    }

    /**
     * Returns every stored result converted to a ResultVO, in the finder's iteration order. Null
     * means a FinderException, and an empty list means no results exist.
     */
    public Collection findAllResults(String includeTree) throws TmaGlobalException
    {
        Collection items;
        Collection vos;
        
        try
        {
            log.debug("findAllResults: includeTree="+includeTree);
            
            items = ResultUtil.getLocalHome().findAll();
            
            vos = new ArrayList();
            log.info("findAllResults: "+items.size()+" items found");
            
            // Each Result is converted with a freshly built include tree from the same string, so
            // every entry has the same depth.
            for(Iterator iter = items.iterator(); iter.hasNext(); )
                vos.add(
                    (ResultVO)ValueTreeBuilder.getValueTree( (Result)iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree))
                    );
            
        }
        catch(FinderException fex){
            log.error("findAllResults: FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findAllResults: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        return vos;
    }

    /**
     * Loads one array-punch association by key. A missing or failed find returns null, and only a
     * home lookup failure throws TmaGlobalException.
     */
    public ArraypunchassociationVO findArraypunchassociationById(Long id,
        String includeTree) throws TmaGlobalException
    {
        log.debug("findArraypunchassociationById: begin id="+id+" includeTree="+includeTree);
        Arraypunchassociation entity = null;
        
        try{
            entity = ArraypunchassociationUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch(FinderException fex){
            log.error("findArraypunchassociationById(id="+id+"): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findArraypunchassociationById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        ArraypunchassociationVO returnVO = (ArraypunchassociationVO)ValueTreeBuilder.getValueTree(entity,
            ValueTreeBuilder.createIncludeTree(includeTree));
        
        log.info("findArraypunchassociationById: finished successfuly returnVO="+returnVO);
        return returnVO;
    }

    /**
     * Queries the algorithms-per-section entity, not Algorithm: it returns the rows the home's
     * findByAlgorithmId finder yields for that id, each converted to a value object. Unlike the
     * findAll methods, a FinderException here is rethrown as TmaGlobalException rather than
     * returning null, while no matching rows give an empty list. Example: two matching rows yield
     * a list of two VOs.
     */
    public Collection findByAlgorithmId(Long algorithmId, String includeTree)
        throws TmaGlobalException
    {
        Collection items;
        
        try
        {
            log.debug("findByAlgorithmId: begin");

            items = AlgorithmspersectionUtil.getLocalHome().findByAlgorithmId(algorithmId);
            log.info("findByAlgorithmId: found "+items.size()+" items");

            Collection vos = new ArrayList();
            for(Iterator iter = items.iterator(); iter.hasNext(); )
                vos.add(
                    (AlgorithmspersectionVO)ValueTreeBuilder.getValueTree( (Algorithmspersection)iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree))
                    );
            // The return sits inside the try because vos is scoped there; both catch blocks throw,
            // so no path falls through to the end of the method.
            return vos;
        }
        catch(FinderException fex)
        {
            log.error("findByAlgorithmId: FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex)
        {
            log.error("findByAlgorithmId: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Loads one punch by key and converts it using the include tree. A FinderException, including
     * an unknown key, returns null, and callers must check for it before using the VO.
     */
    public PunchVO findPunchById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findPunchById: begin id="+id+" includeTree="+includeTree);
        Punch entity = null;
        
        try{
            entity = PunchUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch(FinderException fex){
            log.error("findPunchById(id="+id+"): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findPunchById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        // Reached only after a successful find, so getValueTree never receives a null entity from
        // this method.
        PunchVO returnVO = (PunchVO)ValueTreeBuilder.getValueTree(entity,
            ValueTreeBuilder.createIncludeTree(includeTree));
        
        log.info("findPunchById: finished successfuly returnVO="+returnVO);
        return returnVO;
    }

    /**
     * Loads a punch image by primary key. Null is returned on any FinderException, and a naming
     * failure is rethrown wrapped, the same contract as the other find...ById methods.
     */
    public PunchimageVO findPunchimageById(Long id, String includeTree)
        throws TmaGlobalException
    {
        log.debug("findPunchimageById: begin id="+id+" includeTree="+includeTree);
        Punchimage entity = null;
        
        try{
            entity = PunchimageUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch(FinderException fex){
            log.error("findPunchimageById(id="+id+"): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findPunchimageById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        PunchimageVO returnVO = (PunchimageVO)ValueTreeBuilder.getValueTree(entity,
            ValueTreeBuilder.createIncludeTree(includeTree));
        
        log.info("findPunchimageById: finished successfuly returnVO="+returnVO);
        return returnVO;
    }

    /**
     * Loads a result by key and converts it to a ResultVO. An unknown key produces null, not an
     * exception.
     */
    public ResultVO findResultById(Long id, String includeTree) throws TmaGlobalException
    {
        log.debug("findResultById: begin id="+id+" includeTree="+includeTree);
        Result entity = null;
        
        try{
            entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch(FinderException fex){
            log.error("findResultById(id="+id+"): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex){
            log.error("findResultById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        
        ResultVO returnVO = (ResultVO)ValueTreeBuilder.getValueTree(entity,
            ValueTreeBuilder.createIncludeTree(includeTree));
        
        log.info("findResultById: finished successfuly returnVO="+returnVO);
        return returnVO;
    }

    /**
     * Returns whatever setSessionContext last stored, or null before the container has called it.
     * It is protected, so only subclasses and classes in the same package can reach the context.
     */
    protected SessionContext getSessionContext()
    {
        return _ctx;
    }

    /**
     * Removes an algorithm by primary key through the home's key-based remove, without loading the
     * entity in this method. The cast exposes EJBLocalHome.remove(Object primaryKey). A refused
     * removal arrives as RemoveException and a home lookup failure as NamingException; both are
     * rethrown as TmaGlobalException.
     */
    public void removeAlgorithmById(Long id) throws TmaGlobalException
    {
        log.info("removeAlgorithmById: begin id="+id);
        Algorithm entity = null;
        
        try{
            ((EJBLocalHome)AlgorithmUtil.getLocalHome()).remove(id);
            log.info("removeAlgorithmById: finished successfuly");
        }
        catch(RemoveException rex){
            log.error("removeAlgorithmById(id="+id+"): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch(NamingException nex){
            log.error("removeAlgorithmById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes one algorithms-per-section row by key through the home's remove. Unlike the find
     * methods, no failure is turned into a quiet return; each caught failure is rethrown.
     */
    public void removeAlgorithmspersectionById(Long id)
        throws TmaGlobalException
    {
        log.info("removeAlgorithmspersectionById: begin id="+id);
        Algorithmspersection entity = null;
        
        try{
            ((EJBLocalHome)AlgorithmspersectionUtil.getLocalHome()).remove(id);
            log.info("removeAlgorithmspersectionById: finished successfuly");
        }
        catch(RemoveException rex){
            log.error("removeAlgorithmspersectionById(id="+id+"): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch(NamingException nex){
            log.error("removeAlgorithmspersectionById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes an array-punch association by key. The id is passed as the primary key object
     * straight to EJBLocalHome.remove, so it must be of the key type the home expects.
     */
    public void removeArraypunchassociationById(Long id)
        throws TmaGlobalException
    {
        log.info("removeArraypunchassociationById: begin id="+id);
        Arraypunchassociation entity = null;
        
        try{
            ((EJBLocalHome)ArraypunchassociationUtil.getLocalHome()).remove(id);
            log.info("removeArraypunchassociationById: finished successfuly");
        }
        catch(RemoveException rex){
            log.error("removeArraypunchassociationById(id="+id+"): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch(NamingException nex){
            log.error("removeArraypunchassociationById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes a punch by key through the home. What happens to the punch's related images or
     * results is decided by the entity and its container mapping, not by this method.
     */
    public void removePunchById(Long id) throws TmaGlobalException
    {
        log.info("removePunchById: begin id="+id);
        Punch entity = null;
        
        try{
            ((EJBLocalHome)PunchUtil.getLocalHome()).remove(id);
            log.info("removePunchById: finished successfuly");
        }
        catch(RemoveException rex){
            log.error("removePunchById(id="+id+"): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch(NamingException nex){
            log.error("removePunchById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes a punch image by key, with RemoveException and NamingException each logged and
     * rethrown as TmaGlobalException.
     */
    public void removePunchimageById(Long id) throws TmaGlobalException
    {
        log.info("removePunchimageById: begin id="+id);
        Punchimage entity = null;
        
        try{
            ((EJBLocalHome)PunchimageUtil.getLocalHome()).remove(id);
            log.info("removePunchimageById: finished successfuly");
        }
        catch(RemoveException rex){
            log.error("removePunchimageById(id="+id+"): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch(NamingException nex){
            log.error("removePunchimageById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes a result by key. The success line is logged only after remove returns, so a missing
     * finish line in the log marks a failed removal.
     */
    public void removeResultById(Long id) throws TmaGlobalException
    {
        log.info("removeResultById: begin id="+id);
        Result entity = null;
        
        try{
            ((EJBLocalHome)ResultUtil.getLocalHome()).remove(id);
            log.info("removeResultById: finished successfuly");
        }
        catch(RemoveException rex){
            log.error("removeResultById(id="+id+"): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch(NamingException nex){
            log.error("removeResultById(id="+id+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * The container calls this once after creating the instance and before ejbCreate. The stored
     * context is what getSessionContext returns afterwards.
     */
    public void setSessionContext(SessionContext ctx)
    {
        _ctx = ctx;
    }

    /**
     * Copies a value object onto the stored algorithm with the same primary key, using the
     * entity's update method. A null key fails at once with TmaGlobalException before any lookup,
     * and a null vo fails earlier still with a NullPointerException from getAlgorithmId. Example:
     * a vo with algorithmId 7 loads row 7 and calls update(vo); the same vo with a null id never
     * reaches the home.
     */
    public void updateAlgorithm(AlgorithmVO vo) throws TmaGlobalException
    {
        log.info("updateAlgorithm: begin vo="+vo);
        Algorithm entity = null;
        Long id = vo.getAlgorithmId();
        if(id == null)
            throw new TmaGlobalException("updateAlgorithm(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
            
            // Java accepts a catch for a checked exception only if the try can throw it, so the
            // home lookup, the finder or update is declared to throw CreateException; that is why
            // the third catch block exists.
            entity.update(vo);
            log.info("updateAlgorithm: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateAlgorithm(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateAlgorithm(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateAlgorithm(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * Updates an algorithms-per-section row through the entity's update method, after checking
     * that getApersectionId is set. A key with no row gives a FinderException, which is rethrown
     * rather than mapped to null as in findAlgorithmspersectionById.
     */
    public void updateAlgorithmspersection(AlgorithmspersectionVO vo)
        throws TmaGlobalException
    {
        log.info("updateAlgorithmspersection: begin vo="+vo);
        Algorithmspersection entity = null;
        Long id = vo.getApersectionId();
        if(id == null)
            throw new TmaGlobalException("updateAlgorithmspersection(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = AlgorithmspersectionUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.update(vo);
            log.info("updateAlgorithmspersection: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateAlgorithmspersection(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateAlgorithmspersection(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateAlgorithmspersection(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * Updates an array-punch association found by getApassociationId via update. The key check
     * comes first so a vo without a key never triggers a finder call.
     */
    public void updateArraypunchassociation(ArraypunchassociationVO vo)
        throws TmaGlobalException
    {
        log.info("updateArraypunchassociation: begin vo="+vo);
        Arraypunchassociation entity = null;
        Long id = vo.getApassociationId();
        if(id == null)
            throw new TmaGlobalException("updateArraypunchassociation(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = ArraypunchassociationUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.update(vo);
            log.info("updateArraypunchassociation: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateArraypunchassociation(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateArraypunchassociation(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateArraypunchassociation(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * Same flow as updateAlgorithm, but it hands the vo to the entity's updateCMP instead of
     * update. Which fields each entity method copies is defined in the entity, so callers choose
     * the variant on that basis. The begin line and the null-key message use the updateAlgorithm
     * wording, so only the finish and error lines name updateCMPAlgorithm.
     */
    public void updateCMPAlgorithm(AlgorithmVO vo) throws TmaGlobalException
    {
        log.info("updateAlgorithm: begin vo="+vo);
        Algorithm entity = null;
        Long id = vo.getAlgorithmId();
        if(id == null)
            throw new TmaGlobalException("updateAlgorithm(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.updateCMP(vo);
            log.info("updateCMPAlgorithm: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateCMPAlgorithm(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateCMPAlgorithm(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateCMPAlgorithm(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * Applies the vo to an algorithms-per-section row through updateCMP after the same null-key
     * check. The begin line and the null-key message read updateAlgorithmspersection, matching the
     * non-CMP variant.
     */
    public void updateCMPAlgorithmspersection(AlgorithmspersectionVO vo)
        throws TmaGlobalException
    {
        log.info("updateAlgorithmspersection: begin vo="+vo);
        Algorithmspersection entity = null;
        Long id = vo.getApersectionId();
        if(id == null)
            throw new TmaGlobalException("updateAlgorithmspersection(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = AlgorithmspersectionUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.updateCMP(vo);
            log.info("updateCMPAlgorithmspersection: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateCMPAlgorithmspersection(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateCMPAlgorithmspersection(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateCMPAlgorithmspersection(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * Looks up the association by getApassociationId and calls updateCMP on it; a finder, naming
     * or creation failure is logged under updateCMPArraypunchassociation and rethrown.
     */
    public void updateCMPArraypunchassociation(ArraypunchassociationVO vo)
        throws TmaGlobalException
    {
        log.info("updateArraypunchassociation: begin vo="+vo);
        Arraypunchassociation entity = null;
        Long id = vo.getApassociationId();
        if(id == null)
            throw new TmaGlobalException("updateArraypunchassociation(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = ArraypunchassociationUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.updateCMP(vo);
            log.info("updateCMPArraypunchassociation: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateCMPArraypunchassociation(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateCMPArraypunchassociation(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateCMPArraypunchassociation(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * updateCMP variant for punches. It rejects a null getPunchId, loads the punch by key and
     * passes the vo to the entity's updateCMP. Begin and null-key messages share the updatePunch
     * wording.
     */
    public void updateCMPPunch(PunchVO vo) throws TmaGlobalException
    {
        log.info("updatePunch: begin vo="+vo);
        Punch entity = null;
        Long id = vo.getPunchId();
        if(id == null)
            throw new TmaGlobalException("updatePunch(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = PunchUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.updateCMP(vo);
            log.info("updateCMPPunch: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateCMPPunch(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateCMPPunch(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateCMPPunch(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * updateCMP variant for punch images, with the same key check and the same three wrapped
     * failures as the other update methods.
     */
    public void updateCMPPunchimage(PunchimageVO vo) throws TmaGlobalException
    {
        log.info("updatePunchimage: begin vo="+vo);
        Punchimage entity = null;
        Long id = vo.getPunchimageId();
        if(id == null)
            throw new TmaGlobalException("updatePunchimage(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = PunchimageUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.updateCMP(vo);
            log.info("updateCMPPunchimage: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateCMPPunchimage(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateCMPPunchimage(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateCMPPunchimage(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * updateCMP variant for results. A vo whose getResultId is null is refused before the home is
     * looked up.
     */
    public void updateCMPResult(ResultVO vo) throws TmaGlobalException
    {
        log.info("updateResult: begin vo="+vo);
        Result entity = null;
        Long id = vo.getResultId();
        if(id == null)
            throw new TmaGlobalException("updateResult(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.updateCMP(vo);
            log.info("updateCMPResult: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateCMPResult(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateCMPResult(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateCMPResult(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * Loads the punch with the vo's key and calls the entity's update method. Any finder, naming
     * or creation failure aborts the update with TmaGlobalException, so a caller that catches
     * nothing gets no silent partial result from this method.
     */
    public void updatePunch(PunchVO vo) throws TmaGlobalException
    {
        log.info("updatePunch: begin vo="+vo);
        Punch entity = null;
        Long id = vo.getPunchId();
        if(id == null)
            throw new TmaGlobalException("updatePunch(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = PunchUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.update(vo);
            log.info("updatePunch: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updatePunch(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updatePunch(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updatePunch(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * Updates a punch image through the entity's update method; a null key, an unknown key or a
     * home lookup failure each end in TmaGlobalException.
     */
    public void updatePunchimage(PunchimageVO vo) throws TmaGlobalException
    {
        log.info("updatePunchimage: begin vo="+vo);
        Punchimage entity = null;
        Long id = vo.getPunchimageId();
        if(id == null)
            throw new TmaGlobalException("updatePunchimage(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = PunchimageUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.update(vo);
            log.info("updatePunchimage: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updatePunchimage(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updatePunchimage(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updatePunchimage(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }

    /**
     * Updates a result found by getResultId. The order matters: key check first, then finder, then
     * update, so an unknown id fails in the finder before any field is touched.
     */
    public void updateResult(ResultVO vo) throws TmaGlobalException
    {
        log.info("updateResult: begin vo="+vo);
        Result entity = null;
        Long id = vo.getResultId();
        if(id == null)
            throw new TmaGlobalException("updateResult(vo="+vo+"): the primaryKey of the vo is null!");
        
        try{
            entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
            
            entity.update(vo);
            log.info("updateResult: finished successfuly");
        }
        catch(FinderException fex){
            log.error("updateResult(vo="+vo+"): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex){
            log.error("updateResult(vo="+vo+"): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
        catch(CreateException cex){
            log.error("updateResult(vo="+vo+"): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }

    }
}
