/*
 * Implements one experiment as an abstract container-managed entity whose abstract accessors the
 * container supplies, for the columns and for the relationships to annotations, subexperiments and
 * raw bioassays. Creation runs in two steps: ejbCreate stores the key and the scalar columns,
 * ejbPostCreate the annotations, and update reuses the same two helpers. The VO getters wrap the
 * relationship collections into value objects. The submitter is fetched from the UserSB session
 * bean on each call.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentannotationVO;
import at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Rawbioassay;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.UserSB;
import at.ixdavan.genome.marsejb.utils.UserSBHome;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Entity bean class ExperimentBean: an experiment with its annotations, its subexperiments and its
 * hybridizations (the raw bioassays hybridized for it).
 */
public abstract class ExperimentBean
    implements EntityBean
{
    EntityContext entityContext;
    /**
     * Named after the runtime class, which for an abstract container-managed bean is the
     * container's concrete subclass.
     */
    Logger log = Logger.getLogger(this.getClass());

    /**
     * @param valueObject carries the primary key
     */
    public Long ejbCreate(ExperimentVO valueObject)
        throws CreateException
    {
        // The key comes from the VO, so the caller must have set it; ExperimentSB draws it from
        // the key generator first.
        setId(valueObject.getId());
        setScalars(valueObject);
        // Container-managed beans return null from ejbCreate; the container takes the key from the
        // id field set above.
        return null;
    }

    /**
     * The annotations of the VO are stored with the experiment (relationships are set here, once
     * the entity has its identity).
     */
    public void ejbPostCreate(ExperimentVO valueObject)
        throws CreateException
    {
        try
        {
            setAnnotations(valueObject.getExperimentannotationVOs());
        }
        catch (Exception e)
        {
            // Any failure, a lookup or finder error included, becomes a CreateException carrying
            // only the message.
            throw new CreateException(e.getMessage());
        }
    }

    public void update(ExperimentVO valueObject)
    {
        log.info("update");
        // Scalars first, then annotations, the same sequence as creation.
        setScalars(valueObject);
        try
        {
            setAnnotations(valueObject.getExperimentannotationVOs());
        }
        catch (Exception e)
        {
            // Checked failures are rethrown unchecked, since update declares no exceptions.
            throw new javax.ejb.EJBException(e.getMessage());
        }
    }

    /**
     * Every scalar column is overwritten, so a null in the VO clears that column; the id and the
     * relationships are left alone.
     */
    private void setScalars(ExperimentVO valueObject)
    {
        setName(valueObject.getName());
        setDescr(valueObject.getDescr());
        setUserid(valueObject.getUserid());
        setAddeddate(valueObject.getAddeddate());
        setUsecount(valueObject.getUsecount());
        setQcreplicatesonarray(valueObject.getQcreplicatesonarray());
        setQcreplicatesofslides(valueObject.getQcreplicatesofslides());
        setQcdyeswap(valueObject.getQcdyeswap());
        setQcdescription(valueObject.getQcdescription());
    }

    /**
     * An annotation VO with an id updates that annotation, one without is stored as a new one.
     */
    private void setAnnotations(Collection annotationVOs)
        throws NamingException, CreateException, FinderException
    {
        // A null collection leaves the annotations as they are; annotations missing from a
        // non-null collection are not removed either.
        if (annotationVOs == null)
            return;
        // Looked up on every call rather than kept in a field.
        ExperimentannotationHome home = (ExperimentannotationHome)new InitialContext().lookup("java:comp/env/ejb/Experimentannotation");
        for (Iterator it = annotationVOs.iterator(); it.hasNext();)
        {
            ExperimentannotationVO vo = (ExperimentannotationVO)it.next();
            if (vo.getId() != null)
            {
                // Updated in place by its key; an existing annotation is not added to the
                // relationship again.
                home.findByPrimaryKey(vo.getId()).update(vo);
            }
            else
            {
                // A new annotation gets the next key of its table and is linked by adding it to
                // this experiment's relationship collection.
                Long pk = PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase()).getPrimaryKey("EXPERIMENTANNOTATION");
                getExperimentannotations().add(home.create(pk, vo));
            }
        }
    }

    public Collection getExperimentannotationVOs()
    {
        // Empty when the experiment has no annotations.
        Vector vos = new Vector();
        for (Iterator it = getExperimentannotations().iterator(); it.hasNext();)
            vos.add(new ExperimentannotationVO((Experimentannotation)it.next()));
        return vos;
    }

    public Collection getExperimenthybridizationVOs()
    {
        // Level 1 is the default depth for the raw bioassay VOs.
        return getExperimenthybridizationVOs(1);
    }

    /**
     * @return a RawbioassayVO (loaded to the given level) for each hybridization
     */
    public Collection getExperimenthybridizationVOs(int level)
    {
        Vector vos = new Vector();
        // Each hybridization is a related raw bioassay entity turned into a VO at the given level.
        for (Iterator it = getRawbioassays().iterator(); it.hasNext();)
            vos.add(new RawbioassayVO((Rawbioassay)it.next(), level));
        return vos;
    }

    public Collection getSubExperimentVOs()
    {
        Vector vos = new Vector();
        // Uses the subexperiment VO constructor without a depth; the overload below passes one.
        for (Iterator it = getSubexperiments().iterator(); it.hasNext();)
            vos.add(new SubexperimentVO((Subexperiment)it.next()));
        return vos;
    }

    public Collection getSubExperimentVOs(int level)
    {
        Vector vos = new Vector();
        for (Iterator it = getSubexperiments().iterator(); it.hasNext();)
            vos.add(new SubexperimentVO((Subexperiment)it.next(), level));
        return vos;
    }

    /**
     * The submitter of the experiment, from the UserSB session bean.
     */
    public SubmitterVO getSubmitterVO()
        throws EJBServerException, EJBFinderException
    {
        SubmitterVO retVO = null;
        try
        {
            // A new UserSB is created on every call; lookup, create and remote call failures are
            // each turned into a server exception.
            UserSBHome userSBhome = (UserSBHome)new InitialContext().lookup("java:comp/env/UserSB");
            UserSB userSB = userSBhome.create();
            retVO = userSB.getSubmitter(this.getUserid());
        }
        catch (NamingException e)
        {
            log.error("NamingException occured", e);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), e);
        }
        catch (CreateException e)
        {
            log.error(e);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), e.getMessage());
        }
        catch (RemoteException e)
        {
            log.error(e);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), e.getMessage());
        }
        // Null only if a factory call returns instead of throwing.
        return retVO;
    }

    /**
     * Container-implemented accessors of the persistent columns.
     */
    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setName(String name);
    public abstract String getName();
    public abstract void setDescr(String descr);
    public abstract String getDescr();
    public abstract void setUserid(Long userid);
    public abstract Long getUserid();
    public abstract void setAddeddate(java.sql.Date addeddate);
    public abstract java.sql.Date getAddeddate();
    public abstract void setUsecount(Long usecount);
    public abstract Long getUsecount();
    public abstract void setQcreplicatesonarray(String qcreplicatesonarray);
    public abstract String getQcreplicatesonarray();
    public abstract void setQcreplicatesofslides(String qcreplicatesofslides);
    public abstract String getQcreplicatesofslides();
    public abstract void setQcdyeswap(String qcdyeswap);
    public abstract String getQcdyeswap();
    public abstract void setQcdescription(String qcdescription);
    public abstract String getQcdescription();
    /**
     * Relationship accessors; the collections they return are live, so adding or removing elements
     * changes the stored links.
     */
    public abstract void setExperimentannotations(Collection experimentannotations);
    public abstract Collection getExperimentannotations();
    public abstract void setSubexperiments(Collection subexperiments);
    public abstract Collection getSubexperiments();
    public abstract void setRawbioassays(Collection rawbioassays);
    public abstract Collection getRawbioassays();

    /**
     * Empty callbacks; the container loads and stores the state itself.
     */
    public void ejbRemove() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setEntityContext(EntityContext entityContext)
    {
        this.entityContext = entityContext;
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }
}
