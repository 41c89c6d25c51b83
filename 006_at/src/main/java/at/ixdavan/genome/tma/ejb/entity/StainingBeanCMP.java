/*
 * Lifecycle layer over StainingBeanImpl: every EJB callback and both context methods only call the
 * superclass version, while the persistent fields are redeclared abstract for the container to
 * implement.
 */
package at.ixdavan.genome.tma.ejb.entity;

import java.sql.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class StainingBeanCMP extends StainingBeanImpl
	implements EntityBean
{
    public void ejbActivate()
    {
        super.ejbActivate();
    }

    public void ejbLoad()
    {
        super.ejbLoad();
    }

    public void ejbPassivate()
    {
        super.ejbPassivate();
    }

    /**
     * Declares only RemoveException, so the superclass ejbRemove it calls can throw no other
     * checked exception.
     */
    public void ejbRemove()
        throws RemoveException
    {
        super.ejbRemove();
    }

    public void ejbStore()
    {
        super.ejbStore();
    }

    public abstract String getComment();

    public abstract Date getDate();

    public abstract String getProtocolfilename();

    public abstract Long getStainingId();

    public abstract String getStainingname();

    public abstract byte[] getStainingprotocol();

    public abstract Long getUserid();

    public abstract void setComment(String comment);

    public abstract void setDate(Date date);

    /**
     * Hands the container's context to the superclass unchanged; unsetEntityContext below does the
     * same when the context is released.
     */
    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public abstract void setProtocolfilename(String protocolfilename);

    public abstract void setStainingId(Long stainingId);

    public abstract void setStainingname(String stainingname);

    public abstract void setStainingprotocol(byte[] stainingprotocol);

    public abstract void setUserid(Long userid);

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

  }
