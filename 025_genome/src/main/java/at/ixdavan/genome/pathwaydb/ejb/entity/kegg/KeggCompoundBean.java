/*
 * Container-managed entity bean for a KEGG compound. Both create paths copy four strings into the
 * abstract persistent fields and draw a new key from PKGeneratorFactory. Only the value-object
 * path then writes that key back into the caller's object in ejbPostCreate. getValueObject and
 * update move the same fields between the entity and a KeggCompoundVO. The storage callbacks stay
 * abstract, and the entity context is held from setEntityContext until unsetEntityContext.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract  class KeggCompoundBean implements EntityBean 
{
	
    
    /**
     * The container sets this through setEntityContext. ejbPostCreate reads the new key from it,
     * so it must be set by then.
     */
    private EntityContext context;
	Log log = LogFactory.getLog(this.getClass());
    
    
    /**
     * A null value object fails with NullPointerException at the first field read, before anything
     * is stored.
     */
    public Long ejbCreate(KeggCompoundVO data) 
        throws CreateException
    {
        log.info("ejbCreate(data): begin data="+data);

    	log.debug("ejbCreate(data): data.getCompoundId()="+data.getCompoundId());
        setCompoundId(data.getCompoundId());
    	log.debug("ejbCreate(data): data.getName()="+data.getName());
        setName(data.getName());
    	log.debug("ejbCreate(data): data.getFormula()="+data.getFormula());
        setFormula(data.getFormula());
    	log.debug("ejbCreate(data): data.getDescription()="+data.getDescription());
        setDescription(data.getDescription());
                
        // Each call draws a fresh key for the "KeggCompound" name from the generator registered as
        // "ORACLE" and stores it in the key field.
        Long newPK = PKGeneratorFactory.getPKGenerator("ORACLE")
            .getPrimaryKey("KeggCompound");
        setKeggcompoundPk(newPK);
        
    	log.debug("ejbCreate(data): finished successfuly new primaryKey="+newPK);
        // Container-managed beans return null here, and the container takes the primary key from
        // the field set just above.
        return null;
    }

        
    public void ejbPostCreate(KeggCompoundVO data) 
        throws CreateException
    {
    	log.debug("ejbPostCreate(data): begin data="+data);

        // The context only knows the key after ejbCreate has finished, so the write-back happens
        // here. For example, a generated key of 42 makes data.getKeggcompoundPk() return 42 once
        // create returns.
        Long newPK = (Long)context.getPrimaryKey();
        data.setKeggcompoundPk(newPK);
    }
    
    
    /**
     * This does the same field assignment as the value-object variant, but no key is written back,
     * since the matching ejbPostCreate is empty.
     */
    public Long ejbCreate(String compoundId,
        String name,
        String formula,
        String description) 
        throws CreateException
    {
    	log.debug("ejbCreate: compoundId="+compoundId);
        setCompoundId(compoundId);
    	log.debug("ejbCreate: name="+name);
        setName(name);    	
    	log.debug("ejbCreate: formula="+formula);
        setFormula(formula);    	    	
    	log.debug("ejbCreate: description="+description);
        setDescription(description);    	    	
        
        Long newPK2 = PKGeneratorFactory.getPKGenerator("ORACLE")
            .getPrimaryKey("KeggCompound");
        setKeggcompoundPk(newPK2);
        
    	log.debug("ejbCreate: finished successfuly new primaryKey="+newPK2);
        return null;
    }
    
    
    public void ejbPostCreate(String compoundId,
        String name,
        String formula,
        String description) 
        throws CreateException
    {
    }
    
    
    public abstract void setKeggcompoundPk(Long newKeggcompoundPk);
    public abstract Long getKeggcompoundPk();

    public abstract void setCompoundId(String newCompoundId);
    public abstract String getCompoundId();

    public abstract void setName(String newName);
    public abstract String getName();

    public abstract void setFormula(String newFormula);
    public abstract String getFormula();

    public abstract void setDescription(String newDescription);
    public abstract String getDescription();

    
    /**
     * Each call builds a new value object from the current persistent fields, passed in the order
     * key, compound id, name, formula, description.
     */
    public KeggCompoundVO getValueObject()
    {
    	KeggCompoundVO result = new KeggCompoundVO(
            getKeggcompoundPk(),
            getCompoundId(),
            getName(),
            getFormula(),
            getDescription() );
        
        log.debug("getValueObject: returned KeggCompoundVO="+result);
    	
    	return result;
    } 
    
    
    /**
     * Overwrites compound id, name, formula and description from the argument, nulls included. The
     * key field is never touched, so the value object's key is ignored.
     */
    public void update(KeggCompoundVO value)
        throws FinderException, NamingException, CreateException 
    {
        log.debug("update: begin value="+value);
        log.debug("update:  compoundId="+value.getCompoundId());
        this.setCompoundId(value.getCompoundId());
        log.debug("update:  name="+value.getName());
        this.setName(value.getName());
        log.debug("update:  formula="+value.getFormula());
        this.setFormula(value.getFormula());
        log.debug("update:  description="+value.getDescription());
        this.setDescription(value.getDescription());
    }


    
    public abstract void ejbActivate() throws EJBException, RemoteException;
    public abstract void ejbPassivate() throws EJBException, RemoteException;
    public abstract void ejbRemove() 
        throws RemoveException, EJBException, RemoteException;
    public void setEntityContext(EntityContext ctx) { context = ctx; }
    public abstract void ejbLoad() throws EJBException, RemoteException;
    public abstract void ejbStore() throws EJBException, RemoteException;
    public void unsetEntityContext() { context = null; }

}
