/*
 * Serves as the session facade for experiments and what hangs off them: subexperiments, their
 * experiment classes, the assignment of raw bioassays to classes, hybridization links and per-user
 * sharing. Each public method logs its call and resolves entities through the local homes that
 * ejbCreate looked up once. It turns container exceptions into the project's exception types
 * through EJBExceptionFactory, using the database named by GlobalConstants. Reads and edits return
 * value objects built to a requested depth (iLevel, 1 where none is given). Every add method draws
 * a key from the primary key generator, writes it into the caller's value object and only then
 * calls create.
 */
package at.ixdavan.genome.marsejb.experiment;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBRemoveException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.experiment.ejb.Experiment;
import at.ixdavan.genome.marsejb.experiment.ejb.ExperimentHome;
import at.ixdavan.genome.marsejb.experiment.ejb.Experimentclass;
import at.ixdavan.genome.marsejb.experiment.ejb.ExperimentclassHome;
import at.ixdavan.genome.marsejb.experiment.ejb.Experimentclassrawbioassay;
import at.ixdavan.genome.marsejb.experiment.ejb.ExperimentclassrawbioassayHome;
import at.ixdavan.genome.marsejb.experiment.ejb.Subexperiment;
import at.ixdavan.genome.marsejb.experiment.ejb.SubexperimentHome;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO;
import at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Rawbioassay;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.RawbioassayHome;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.sql.InsertShared;
import at.ixdavan.genome.marsejb.utils.sql.SelectShared;
import at.ixdavan.genome.marsejb.utils.vo.SharedVO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * This class implements the SessionBean ExperimentSB: experiments with their annotations and
 * hybridizations, their subexperiments, the experiment classes of a subexperiment and the
 * assignment of raw bioassays to those classes. A user sees the experiments he owns and those
 * shared with him (table sharedExperiment, as FilesSB shares uploads).
 */
public class ExperimentSBBean
    implements SessionBean
{
    SessionContext sessionContext;

    /**
     * Created in ejbCreate, not at construction, so no business method can log before that call.
     */
    Logger log = null;

    /**
     * Local homes of the five entities, filled once in ejbCreate and shared by the business
     * methods and the private find helpers below.
     */
    ExperimentHome experimentHome = null;
    SubexperimentHome subexperimentHome = null;
    ExperimentclassHome experimentclassHome = null;
    ExperimentclassrawbioassayHome experimentclassrawbioassayHome = null;
    RawbioassayHome rawbioassayHome = null;

    /**
     * Looks up the local homes of the experiment entities and of Rawbioassay.
     */
    public void ejbCreate()
        throws CreateException, EJBServerException
    {
        // Set before the lookups so that the catch block below can log a failed lookup.
        log = Logger.getLogger("ExperimentSB");
        try
        {
            // All five lookups share one try, so the first name that cannot be resolved skips the
            // lookups after it; the java:comp/env/ejb names are references the deployment
            // descriptor has to declare.
            Context ctx = new InitialContext();
            experimentHome = (ExperimentHome)ctx.lookup("java:comp/env/ejb/Experiment");
            subexperimentHome = (SubexperimentHome)ctx.lookup("java:comp/env/ejb/Subexperiment");
            experimentclassHome = (ExperimentclassHome)ctx.lookup("java:comp/env/ejb/Experimentclass");
            experimentclassrawbioassayHome = (ExperimentclassrawbioassayHome)ctx.lookup("java:comp/env/ejb/Experimentclassrawbioassay");
            rawbioassayHome = (RawbioassayHome)ctx.lookup("java:comp/env/ejb/Rawbioassay");
        }
        catch (NamingException ne)
        {
            log.error("Naming Exception");
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
        }
    }

    public ExperimentSBBean() {}

    public void ejbRemove() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * @return the ids of the users the experiment is shared with
     */
    public Collection getUsersForSharedExperiment(Long experimentId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getUsersForSharedExperiment " + experimentId);
        // The kind "Experiment" selects the experiment shares; shareExperiment and
        // getAllExperiments pass the same string, so all three read and write the same shares.
        SelectShared shared = new SelectShared("Experiment");
        try
        {
            return shared.getUsersByItemId(experimentId);
        }
        finally
        {
            // Closed in finally, so the connection is released whether the query returns or
            // throws.
            shared.closeConnection();
        }
    }

    /**
     * Shares the experiment with each user id of the collection; a share that exists is kept.
     */
    public void shareExperiment(Long experimentId, Collection users)
        throws EJBServerException
    {
        log.info("shareExperiment " + experimentId);
        InsertShared sharedSQL = new InsertShared("Experiment");
        try
        {
            // One insert per element; each element must be a Long user id, and an empty collection
            // inserts nothing.
            for (Iterator it = users.iterator(); it.hasNext();)
                sharedSQL.insert(experimentId, (Long)it.next());
        }
        finally
        {
            // Released even when an insert throws part way through the loop.
            sharedSQL.close();
        }
    }

    /**
     * Stores a new experiment (with its annotations) under a new key.
     * @return the stored experiment
     */
    public ExperimentVO addExperiment(ExperimentVO experimentVO)
        throws UniqueException, EJBCreateException, ForeignKeyException
    {
        log.info("addExperiment");
        try
        {
            // The key is written into the caller's VO before create, so the VO passed in carries
            // the new id afterwards, also when create then fails.
            experimentVO.setId(newKey("EXPERIMENT"));
            // The result is rebuilt from the new entity at level 1, not copied from the input.
            return new ExperimentVO(experimentHome.create(experimentVO), 1);
        }
        catch (CreateException ce)
        {
            log.error("EJBCreateException");
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            // A ValidationException from create is reported as a create failure carrying only its
            // message.
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        // Reached only if the factory call returns instead of throwing.
        return null;
    }

    public ExperimentVO getExperiment(Long experimentId)
        throws EJBFinderException
    {
        log.info("getExperiment " + experimentId);
        // Uses the VO constructor that takes no depth.
        return new ExperimentVO(findExperiment(experimentId));
    }

    public ExperimentVO getExperiment(Long experimentId, int iLevel)
        throws EJBFinderException
    {
        log.info("getExperiment " + experimentId + " level " + iLevel);
        return new ExperimentVO(findExperiment(experimentId), iLevel);
    }

    /**
     * Writes the VO onto the stored experiment.
     * @return the experiment as stored now
     */
    public ExperimentVO editExperiment(ExperimentVO experimentVO)
        throws UniqueException, EJBFinderException, ForeignKeyException
    {
        log.info("editExperiment " + experimentVO.getId());
        Experiment experimentEO = findExperiment(experimentVO.getId());
        // Overwrites the stored experiment from the VO, then reads it back at level 1 so the
        // caller sees what was stored.
        experimentEO.update(experimentVO);
        return new ExperimentVO(experimentEO, 1);
    }

    public Collection getAllExperiments(Long userId)
        throws EJBServerException, EJBFinderException
    {
        // Depth 1 is the default listing depth.
        return getAllExperiments(userId, 1);
    }

    /**
     * @param userId the user whose experiments (own and shared with him) are listed
     * @param iLevel how deep related objects are loaded into each ExperimentVO
     */
    public Collection getAllExperiments(Long userId, int iLevel)
        throws EJBServerException, EJBFinderException
    {
        log.info("getAllExperiments " + userId + " level " + iLevel);
        Vector collVO = new Vector();
        try
        {
            // Own experiments come first, found by user id; the shared ones are appended after
            // them with no check for overlap, so an experiment both owned by and shared with the
            // user appears twice.
            for (Iterator it = experimentHome.findByUserid(userId).iterator(); it.hasNext();)
                collVO.add(new ExperimentVO((Experiment)it.next(), iLevel));

            // the experiments shared with this user
            SelectShared shared = new SelectShared("Experiment");
            // The inner finally closes the sharing connection before a FinderException reaches the
            // outer catch.
            try
            {
                for (Iterator it = shared.findByUserId(userId).iterator(); it.hasNext();)
                {
                    // Each share costs one primary key lookup; a share whose experiment no longer
                    // exists raises FinderException and aborts the whole listing instead of
                    // skipping that entry.
                    Experiment experimentEO = experimentHome.findByPrimaryKey(((SharedVO)it.next()).getItemId());
                    collVO.add(new ExperimentVO(experimentEO, iLevel));
                }
            }
            finally
            {
                shared.closeConnection();
            }
        }
        catch (FinderException fe)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        // Empty, not null, when the user owns nothing and has nothing shared with him.
        return collVO;
    }

    /**
     * Records that the raw bioassay was hybridized for the experiment.
     */
    public void addHybridization(Long experimentId, Long rawBioAssayId)
        throws UniqueException, EJBCreateException, ForeignKeyException, EJBFinderException
    {
        log.info("addHybridization " + experimentId + " " + rawBioAssayId);
        // Both ends are looked up before anything changes, so an unknown experiment or raw
        // bioassay fails with a finder exception and no link is written.
        Experiment experimentEO = findExperiment(experimentId);
        Rawbioassay rawbioassayEO = findRawbioassay(rawBioAssayId);
        // Linking the same raw bioassay twice is refused as a create failure instead of adding a
        // second entry.
        if (experimentEO.getRawbioassays().contains(rawbioassayEO))
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(),
                "Raw bioassay " + rawBioAssayId + " is already a hybridization of experiment " + experimentId);
        // Adding to the container-managed relationship collection is what stores the link.
        experimentEO.getRawbioassays().add(rawbioassayEO);
    }

    public void removeHybridization(Long experimentId, Long rawBioAssayId)
        throws EJBFinderException, EJBRemoveException
    {
        log.info("removeHybridization " + experimentId + " " + rawBioAssayId);
        Experiment experimentEO = findExperiment(experimentId);
        // Collection.remove returns false when the raw bioassay was not linked, which is reported
        // as a remove failure; an unknown raw bioassay id already fails in the lookup.
        if (!experimentEO.getRawbioassays().remove(findRawbioassay(rawBioAssayId)))
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(),
                "Raw bioassay " + rawBioAssayId + " is no hybridization of experiment " + experimentId);
    }

    /**
     * Stores a new subexperiment of the experiment under a new key.
     */
    public SubexperimentVO addSubexperiment(Long experimentId, SubexperimentVO subexperimentVO)
        throws UniqueException, EJBCreateException, ForeignKeyException, EJBFinderException
    {
        log.info("addSubexperiment " + experimentId);
        // The parent is found before a key is drawn, so an unknown experiment id consumes no key.
        Experiment experimentEO = findExperiment(experimentId);
        try
        {
            subexperimentVO.setId(newKey("SUBEXPERIMENT"));
            // The entity is created already tied to its experiment and returned as a level 1 VO.
            return new SubexperimentVO(subexperimentHome.create(subexperimentVO, experimentEO), 1);
        }
        catch (CreateException ce)
        {
            log.error("EJBCreateException");
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        return null;
    }

    public SubexperimentVO editSubexperiment(SubexperimentVO subexperimentVO)
        throws UniqueException, EJBFinderException, ForeignKeyException
    {
        log.info("editSubexperiment " + subexperimentVO.getId());
        Subexperiment subexperimentEO = findSubexperiment(subexperimentVO.getId());
        // Same read-back as editExperiment: update, then a level 1 VO of the stored state.
        subexperimentEO.update(subexperimentVO);
        return new SubexperimentVO(subexperimentEO, 1);
    }

    public SubexperimentVO getSubExperiment(Long subExperimentId)
        throws EJBFinderException
    {
        log.info("getSubExperiment " + subExperimentId);
        return new SubexperimentVO(findSubexperiment(subExperimentId));
    }

    public SubexperimentVO getSubExperiment(Long subExperimentId, int iLevel)
        throws EJBFinderException
    {
        log.info("getSubExperiment " + subExperimentId + " level " + iLevel);
        return new SubexperimentVO(findSubexperiment(subExperimentId), iLevel);
    }

    public void removeSubexperiment(Long subExperimentId)
        throws EJBFinderException, EJBRemoveException
    {
        log.info("removeSubexperiment " + subExperimentId);
        // Looked up first, so an unknown id surfaces as a finder exception rather than a remove
        // exception.
        Subexperiment subexperimentEO = findSubexperiment(subExperimentId);
        try
        {
            subexperimentEO.remove();
        }
        catch (RemoveException re)
        {
            log.error("EJBRemoveException");
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), re);
        }
    }

    /**
     * Stores a new experiment class of the subexperiment under a new key.
     */
    public void addExpClass(Long subExpId, ExperimentClassVO expClassVO)
        throws EJBFinderException, UniqueException, EJBCreateException, ForeignKeyException
    {
        log.info("addExpClass " + subExpId);
        // As in addSubexperiment, the parent is found before a key is drawn.
        Subexperiment subexperimentEO = findSubexperiment(subExpId);
        try
        {
            expClassVO.setId(newKey("EXPERIMENTCLASS"));
            // Nothing is returned; the caller learns the new id only from the VO it passed in,
            // whose id was set just above.
            experimentclassHome.create(expClassVO, subexperimentEO);
        }
        catch (CreateException ce)
        {
            log.error("EJBCreateException");
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
    }

    /**
     * @return the ExperimentClassVOs of the subexperiment
     */
    public Collection getAllExpClasses(Long subExpId, int iLevel)
        throws EJBFinderException
    {
        log.info("getAllExpClasses " + subExpId + " level " + iLevel);
        // The subexperiment entity builds the class VOs itself at the requested depth.
        return findSubexperiment(subExpId).getExperimentClassVOs(iLevel);
    }

    public ExperimentClassVO getExpClass(Long subExpClassId, int iLevel)
        throws EJBFinderException
    {
        log.info("getExpClass " + subExpClassId + " level " + iLevel);
        return new ExperimentClassVO(findExperimentclass(subExpClassId), false, iLevel);
    }

    /**
     * The assignment with its class and its raw bioassay (with labeled extracts, submitter,
     * image acquisition, software and upload).
     */
    public ExperimentClassRawbioassayVO getExpClassRawBioassayDetailed(Long expClassRawBioAssayId)
        throws EJBFinderException
    {
        log.info("getExpClassRawBioassayDetailed " + expClassRawBioAssayId);
        try
        {
            // Looked up by the assignment's own key.
            return new ExperimentClassRawbioassayVO(experimentclassrawbioassayHome.findByPrimaryKey(expClassRawBioAssayId), false);
        }
        catch (FinderException fe)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    /**
     * Same, for the assignment of a raw bioassay to an experiment class.
     */
    public ExperimentClassRawbioassayVO getExpClassRawBioassayDetailed(Long rawbioassayId, Long experimentClassId)
        throws EJBFinderException
    {
        log.info("getExpClassRawBioassayDetailed " + rawbioassayId + " " + experimentClassId);
        try
        {
            // Looked up by the pair of raw bioassay id and experiment class id instead of by the
            // assignment key.
            return new ExperimentClassRawbioassayVO(
                experimentclassrawbioassayHome.findByRawbioassayidAndExperimentclass(rawbioassayId, experimentClassId), false);
        }
        catch (FinderException fe)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public ExperimentClassVO editExpClass(ExperimentClassVO experimentClassVO)
        throws UniqueException, EJBFinderException, ForeignKeyException
    {
        log.info("editExpClass " + experimentClassVO.getId());
        Experimentclass experimentclassEO = findExperimentclass(experimentClassVO.getId());
        // Writes the VO onto the class, then returns the stored state at level 1.
        experimentclassEO.update(experimentClassVO);
        return new ExperimentClassVO(experimentclassEO, false, 1);
    }

    public void removeExpClass(Long expClassId)
        throws EJBRemoveException, EJBFinderException
    {
        log.info("removeExpClass " + expClassId);
        Experimentclass experimentclassEO = findExperimentclass(expClassId);
        try
        {
            experimentclassEO.remove();
        }
        catch (RemoveException re)
        {
            log.error("EJBRemoveException");
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), re);
        }
    }

    /**
     * Applies the assignments to the subexperiment: one with an id is updated (pairs index, dye
     * swap, class), one without is stored under a new key for the class of its class VO.
     */
    public void editRawbioassay(Collection expClassRawBioAssayVOs, Long subexperimentId)
        throws EJBFinderException, UniqueException, EJBCreateException, ForeignKeyException, EJBServerException
    {
        log.info("editRawbioassay " + subexperimentId);
        // Found once for the whole batch; every new assignment is created under it.
        Subexperiment subexperimentEO = findSubexperiment(subexperimentId);
        for (Iterator it = expClassRawBioAssayVOs.iterator(); it.hasNext();)
        {
            ExperimentClassRawbioassayVO vo = (ExperimentClassRawbioassayVO)it.next();
            // An assignment without a class VO stops the loop with a server exception; the
            // elements handled before it have already been applied.
            if (vo.getClassVO() == null)
                EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),
                    "The assignment of raw bioassay " + vo.getRawbioassayid() + " has no experiment class");
            // The class is looked up for every element, updates included, so an existing
            // assignment can be moved to another class.
            Experimentclass experimentclassEO = findExperimentclass(vo.getClassVO().getId());
            try
            {
                // The id decides the path: given VOs with ids 7 and null, the first finds and
                // updates assignment 7, the second gets a fresh key and is created under this
                // subexperiment.
                if (vo.getId() != null)
                {
                    Experimentclassrawbioassay eo = experimentclassrawbioassayHome.findByPrimaryKey(vo.getId());
                    eo.update(vo);
                    // Set after update, so the class named by the VO replaces the one the
                    // assignment had before.
                    eo.setExperimentclass(experimentclassEO);
                }
                else
                {
                    vo.setId(newKey("EXPERIMENTCLASSRAWBIOASSAY"));
                    experimentclassrawbioassayHome.create(vo, experimentclassEO, subexperimentEO);
                }
            }
            catch (FinderException fe)
            {
                log.error("EJBFinder Exception");
                EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
            }
            catch (CreateException ce)
            {
                log.error("EJBCreateException");
                EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
            }
            catch (ValidationException ve)
            {
                EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
            }
        }
    }

    /**
     * Removes the assignment of a raw bioassay to an experiment class.
     */
    public void removeRawbioassay(Long expClassRawBioAssayId)
        throws EJBRemoveException, EJBFinderException
    {
        log.info("removeRawbioassay " + expClassRawBioAssayId);
        try
        {
            // Find and remove in one expression; an unknown id is reported as a finder exception,
            // a refused delete as a remove exception.
            experimentclassrawbioassayHome.findByPrimaryKey(expClassRawBioAssayId).remove();
        }
        catch (FinderException fe)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        catch (RemoveException re)
        {
            log.error("EJBRemoveException");
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), re);
        }
    }

    /**
     * @return the SubexperimentVOs of the experiment
     */
    public Collection getAllSubExperiments(Long experimentId, int iLevel)
        throws EJBServerException, EJBFinderException
    {
        log.info("getAllSubExperiments " + experimentId + " level " + iLevel);
        // The experiment entity builds the subexperiment VOs at the requested depth.
        return findExperiment(experimentId).getSubExperimentVOs(iLevel);
    }

    /**
     * The assignments of an experiment class (the client connector hands the class id), each with
     * its raw bioassay.
     */
    public Collection getAllExperimentClassRawbioassays(Long experimentClassId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getAllExperimentClassRawbioassays " + experimentClassId);
        // Always built at level 1, and the boolean is passed as true here where the single-class
        // getters pass false.
        return findExperimentclass(experimentClassId).getExperimentClassRawbioassayVOs(true, 1);
    }

    public void removeExperiment(Long experimentId)
        throws EJBFinderException, EJBRemoveException
    {
        log.info("removeExperiment " + experimentId);
        // Same order as the other removes: lookup first, then remove, each failure with its own
        // exception type.
        Experiment experimentEO = findExperiment(experimentId);
        try
        {
            experimentEO.remove();
        }
        catch (RemoveException re)
        {
            log.error("EJBRemoveException");
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), re);
        }
    }

    /*****************private methods**********************************/

    private Long newKey(String table)
    {
        // Asks the key generator of the configured database for the next key of the named table;
        // every add method in this bean calls it before create.
        return PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase()).getPrimaryKey(table);
    }

    /**
     * Each find helper turns a FinderException into the project's finder exception; its null
     * return is reached only if the factory call returns instead of throwing.
     */
    private Experiment findExperiment(Long id)
        throws EJBFinderException
    {
        try
        {
            return experimentHome.findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    private Subexperiment findSubexperiment(Long id)
        throws EJBFinderException
    {
        try
        {
            return subexperimentHome.findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    private Experimentclass findExperimentclass(Long id)
        throws EJBFinderException
    {
        try
        {
            return experimentclassHome.findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    /**
     * Used only by the two hybridization methods.
     */
    private Rawbioassay findRawbioassay(Long id)
        throws EJBFinderException
    {
        try
        {
            return rawbioassayHome.findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }
}
