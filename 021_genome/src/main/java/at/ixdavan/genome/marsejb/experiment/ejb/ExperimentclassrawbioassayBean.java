/*
 * Container-managed entity that assigns one raw bioassay, held only as a plain id, to an
 * experiment class and a subexperiment, with a pairs index and a dye swap flag. Creation stores
 * key and plain fields in ejbCreate and links both relationships in ejbPostCreate. Because the raw
 * bioassay is an id rather than a relationship, getRawBioassayVO looks up the raw bioassay home
 * through JNDI on each call and loads it by that id, turning naming and finder failures into the
 * project's EJB exceptions.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.RawbioassayHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Entity bean class ExperimentclassrawbioassayBean: a raw bioassay (by id) assigned to an
 * experiment class of a subexperiment, with its pairs index and dye swap flag.
 */
public abstract class ExperimentclassrawbioassayBean
    implements EntityBean
{
    /**
     * Set by the container through setEntityContext and cleared in unsetEntityContext.
     */
    EntityContext entityContext;

    /**
     * @param valueObject carries the primary key
     */
    public Long ejbCreate(ExperimentClassRawbioassayVO valueObject, Experimentclass experimentclass, Subexperiment subexperiment)
        throws CreateException
    {
        // The VO must carry the new key; ejbCreate then copies the plain fields through update.
        setId(valueObject.getId());
        update(valueObject);
        // Null as container-managed persistence requires; the key is the id set above.
        return null;
    }

    public void ejbPostCreate(ExperimentClassRawbioassayVO valueObject, Experimentclass experimentclass, Subexperiment subexperiment)
        throws CreateException
    {
        // Both relationships are set here because EJB 2.x forbids setting relationship fields in
        // ejbCreate; both passed entities end up linked to this assignment.
        setExperimentclass(experimentclass);
        setSubexperiment(subexperiment);
    }

    public void update(ExperimentClassRawbioassayVO valueObject)
    {
        // Only the raw bioassay id, pairs index and dye swap flag are copied; the relationships
        // stay as set at creation.
        setRawbioassayid(valueObject.getRawbioassayid());
        setPairsindex(valueObject.getPairsindex());
        setDyeswap(valueObject.getDyeswap());
    }

    /**
     * The raw bioassay with its details (labeled extracts, submitter, image acquisition,
     * software, upload).
     */
    public RawbioassayVO getRawBioassayVO()
        throws EJBServerException, EJBFinderException
    {
        // Default depth 1 for the raw bioassay VO.
        return getRawBioassayVO(1);
    }

    public RawbioassayVO getRawBioassayVO(int iLevel)
        throws EJBServerException, EJBFinderException
    {
        try
        {
            // The home is looked up anew on each call rather than kept in a field.
            RawbioassayHome home = (RawbioassayHome)new InitialContext().lookup("java:comp/env/ejb/Rawbioassay");
            // Loads the raw bioassay by the stored id; a stale id raises FinderException, handled
            // below.
            return new RawbioassayVO(home.findByPrimaryKey(getRawbioassayid()), iLevel);
        }
        catch (NamingException ne)
        {
            // Naming failure is converted into an EJBServerException by the factory.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
        }
        catch (FinderException fe)
        {
            // A raw bioassay id with no matching row is reported as EJBFinderException.
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        // Reached only if the factory call returns instead of throwing.
        return null;
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setRawbioassayid(Long value);
    public abstract Long getRawbioassayid();
    public abstract void setPairsindex(Long value);
    public abstract Long getPairsindex();
    public abstract void setDyeswap(String value);
    public abstract String getDyeswap();
    public abstract void setExperimentclass(Experimentclass value);
    public abstract Experimentclass getExperimentclass();
    public abstract void setSubexperiment(Subexperiment value);
    public abstract Subexperiment getSubexperiment();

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
