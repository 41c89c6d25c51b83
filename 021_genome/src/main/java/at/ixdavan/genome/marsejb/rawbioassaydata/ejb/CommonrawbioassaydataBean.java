/*
 * Entity bean for one spot of a raw bioassay under container-managed persistence. ejbCreate copies
 * the element, molecule, block, grid and position fields from a value object, and ejbPostCreate
 * then links the owning raw bioassay. The molecule is held only as a key, which getMoleculeVO
 * resolves through the Molecule local home on each call. The lifecycle callbacks do nothing beyond
 * keeping the entity context.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.molecule.ejb.MoleculeHome;
import at.ixdavan.genome.marsejb.molecule.vo.MoleculeVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.CommonrawbioassaydataVO;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Entity bean class CommonrawbioassaydataBean: one spot of a raw bioassay (element, molecule, place, size); its per-channel measurements are Rawbioassaydata.
 */
public abstract class CommonrawbioassaydataBean
    implements EntityBean
{
    /**
     * Set by the container through setEntityContext and cleared by unsetEntityContext; no other
     * method here reads it.
     */
    EntityContext entityContext;

    /**
     * The id comes from the value object and is not generated here, so the caller must fill it in
     * before create; the rawbioassay argument is not used in this step.
     */
    public Long ejbCreate(CommonrawbioassaydataVO valueObject, Rawbioassay rawbioassay)
        throws CreateException
    {
        setId(valueObject.getId());
        setElement(valueObject.getElement());
        setMolecule(valueObject.getMolecule());
        setBlock(valueObject.getBlock());
        setNumcol(valueObject.getNumcol());
        setNumrow(valueObject.getNumrow());
        setX(valueObject.getX());
        setY(valueObject.getY());
        setDiameter(valueObject.getDiameter());
        setMetacolumn(valueObject.getMetacolumn());
        setMetarow(valueObject.getMetarow());
        // Under container-managed persistence ejbCreate returns null, and the container takes the
        // key from the id field set above.
        return null;
    }

    /**
     * Relationship fields may only be set once the entity exists, so the raw bioassay link is made
     * here rather than in ejbCreate.
     */
    public void ejbPostCreate(CommonrawbioassaydataVO valueObject, Rawbioassay rawbioassay)
        throws CreateException
    {
        setRawbioassay(rawbioassay);
    }

    /**
     * The molecule spotted here, null if the spot names none.
     */
    public MoleculeVO getMoleculeVO()
        throws EJBServerException, EJBFinderException
    {
        // A spot with no molecule key yields null without any naming lookup.
        if (getMolecule() == null)
            return null;
        try
        {
            // The home is looked up on every call, and the entity found is wrapped in a new
            // MoleculeVO.
            MoleculeHome home = (MoleculeHome)new InitialContext().lookup("java:comp/env/ejb/Molecule");
            return new MoleculeVO(home.findByPrimaryKey(getMolecule()), 0);
        }
        catch (NamingException ne)
        {
            // A failed lookup becomes an EJBServerException and a missing molecule row an
            // EJBFinderException, both given the database from GlobalConstants.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setElement(Long element);
    public abstract Long getElement();
    public abstract void setMolecule(Long molecule);
    public abstract Long getMolecule();
    public abstract void setBlock(Long block);
    public abstract Long getBlock();
    public abstract void setNumcol(Long numcol);
    public abstract Long getNumcol();
    public abstract void setNumrow(Long numrow);
    public abstract Long getNumrow();
    public abstract void setX(Double x);
    public abstract Double getX();
    public abstract void setY(Double y);
    public abstract Double getY();
    public abstract void setDiameter(Double diameter);
    public abstract Double getDiameter();
    public abstract void setMetacolumn(Long metacolumn);
    public abstract Long getMetacolumn();
    public abstract void setMetarow(Long metarow);
    public abstract Long getMetarow();
    public abstract void setRawbioassay(Rawbioassay rawbioassay);
    public abstract Rawbioassay getRawbioassay();

    /**
     * Persistence is left wholly to the container, so these callbacks have nothing to do.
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
