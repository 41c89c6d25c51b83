/*
 * Supplies the container-managed persistence layer for donors. Each lifecycle callback passes
 * straight through to DonorBeanImpl, and the five persistent fields are abstract accessors that
 * the EJB container implements.
 */
package at.ixdavan.genome.tma.ejb.entity;

import java.sql.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Left abstract so that the container can generate the subclass that maps donorId, date, userid,
 * barcodeId and corecomment to storage.
 */
public abstract class DonorBeanCMP extends DonorBeanImpl implements EntityBean
{

    public DonorBeanCMP()
    {
        super();
    }

    // Methods specified in the javax.ejb.EntityBean interface.

    public void setEntityContext( EntityContext pContext )
    {
        super.setEntityContext( pContext );
    }


    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }


    public void ejbActivate()
    {
        super.ejbActivate();
    }


    public void ejbPassivate()
    {
        super.ejbPassivate();
    }


    public void ejbRemove()
                    throws RemoveException
    {
        super.ejbRemove();
    }


    public abstract Long getDonorId();


    /**
     * Uses java.sql.Date, the same type that DonorLocalHome.create and DonorBean use.
     */
    public abstract Date getDate();


    public abstract Long getUserid();


    public abstract Long getBarcodeId();


    public abstract String getCorecomment();


    public abstract void setDonorId(Long pDonorId);


    public abstract void setDate(Date pDate);


    public abstract void setUserid(Long pUserid);


    public abstract void setBarcodeId(Long pBarcodeId);


    public abstract void setCorecomment(String corecomment);


    /**
     * The container calls ejbLoad after it reads the fields and ejbStore before it writes them, so
     * DonorBeanImpl's hooks see current values.
     */
    public void ejbLoad()
    {
        super.ejbLoad();
    }


    public void ejbStore()
    {
        super.ejbStore();
    }

}
