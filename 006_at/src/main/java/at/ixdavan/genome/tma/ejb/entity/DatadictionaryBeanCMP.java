/*
 * Supplies the concrete container-managed persistence layer for data dictionary entries. Each
 * lifecycle callback passes straight through to DatadictionaryBeanImpl, and the five persistent
 * fields are declared as abstract accessor pairs that the EJB container implements at deployment.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Left abstract so that the container can generate the subclass that stores dataId,
 * datadescription, datatype, datavalue and disable.
 */
public abstract class DatadictionaryBeanCMP extends DatadictionaryBeanImpl implements EntityBean
{

    public DatadictionaryBeanCMP()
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


    /**
     * Abstract CMP accessors: the container maps each one to storage, so no Java field backs them
     * here.
     */
    public abstract Long getDataId();


    public abstract String getDatadescription();


    public abstract String getDatatype();


    public abstract String getDatavalue();


    public abstract Integer getDisable();


    public abstract void setDataId(Long pDataId);


    public abstract void setDatadescription(String pDatadescription);


    public abstract void setDatatype(String pDatatype);


    public abstract void setDatavalue(String pDatavalue);


    public abstract void setDisable(Integer pDisable);


    /**
     * The container calls ejbLoad after it has read the fields and ejbStore before it writes them,
     * so the superclass hooks see current state.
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
