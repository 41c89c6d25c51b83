/*
 * Container-managed entity bean for a KEGG enzyme and its relation to KeggOrganism entities. Both
 * create paths fill enzyme id, name, sysname and description and draw a new key from
 * PKGeneratorFactory. Only the value-object path then writes the key back and builds the organism
 * relation in ejbPostCreate. setKeggOrganismVOs turns each organism value object into an entity
 * reference, found by key or newly created, and points it back at this enzyme. update reuses it,
 * so creation and update both replace the relation rather than add to it.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract  class KeggEzymeBean implements EntityBean 
{

	
    /**
     * Held from setEntityContext to unsetEntityContext. The post-create step and
     * setKeggOrganismVOs read the key and this enzyme's local reference from it.
     */
    private EntityContext context;
	Log log = LogFactory.getLog(this.getClass());
    
    
    /**
     * A null value object fails with NullPointerException at the first field read.
     */
    public Long ejbCreate(KeggEnzymeVO data) 
        throws CreateException
    {
        log.info("ejbCreate(data): begin data="+data);

    	log.debug("ejbCreate(data): data.getEnzymeId()="+data.getEnzymeId());
        setEnzymeId(data.getEnzymeId());
    	log.debug("ejbCreate(data): data.getName()="+data.getName());
        setName(data.getName());
    	log.debug("ejbCreate(data): data.getSysname()="+data.getSysname());
        setSysname(data.getSysname());
    	log.debug("ejbCreate(data): data.getDescription()="+data.getDescription());
        setDescription(data.getDescription());
                
        // Each create takes a new key for the "KeggEzyme" name from the generator registered as
        // "ORACLE".
        Long newPK = PKGeneratorFactory.getPKGenerator("ORACLE")
            .getPrimaryKey("KeggEzyme");
        setKeggenzymePk(newPK);
        
    	log.debug("ejbCreate(data): finished successfuly new primaryKey="+newPK);
         // Container-managed persistence expects null here, and the container reads the key from
         // the field just set.
         return null;
    }

        
    public void ejbPostCreate(KeggEnzymeVO data) 
        throws CreateException
    {
    	log.debug("ejbPostCreate(data): begin data="+data);

        // The key and the local reference exist only after ejbCreate, so both the write-back and
        // the organism links have to happen here.
        Long newPK = (Long)context.getPrimaryKey();
        data.setKeggenzymePk(newPK);        
        
        //add organism map to this ezyme
        try
        {
            setKeggOrganismVOs(data.getKeggOrganisms());
        }
        catch(NamingException namExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            // Naming and finder failures become a CreateException carrying the original message,
            // so the create fails as a whole. A CreateException from creating an organism passes
            // through unchanged.
            throw new CreateException(namExc.getMessage());
        }
        catch(FinderException findExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());            
        }
    }
    
    
    /**
     * Unlike the value-object path, this writes no key back and links no organisms, because the
     * matching ejbPostCreate does nothing.
     */
    public Long ejbCreate(String enzymeId,
        String name,
        String sysname,
        String description) 
        throws CreateException
    {
    	log.debug("ejbCreate: enzymeId="+enzymeId);
        setEnzymeId(enzymeId);
    	log.debug("ejbCreate: name="+name);
        setName(name);    	
    	log.debug("ejbCreate: sysname="+sysname);
        setSysname(sysname);    	    	
    	log.debug("ejbCreate: description="+description);
        setDescription(description);    	    	
        
        Long newPK2 = PKGeneratorFactory.getPKGenerator("ORACLE")
            .getPrimaryKey("KeggEzyme");
        setKeggenzymePk(newPK2);
        
    	log.debug("ejbCreate: finished successfuly new primaryKey="+newPK2);
        return null;
    }
    
    
    public void ejbPostCreate(String enzymeId,
        String name,
        String sysname,
        String description) 
        throws CreateException
    {
    }
    
    
    public abstract void setKeggenzymePk(Long newKeggenzymePk);
    public abstract Long getKeggenzymePk();

    public abstract void setEnzymeId(String newEnzymeId);
    public abstract String getEnzymeId();

    public abstract void setName(String newName);
    public abstract String getName();

    public abstract void setSysname(String newSysname);
    public abstract String getSysname();

    public abstract void setDescription(String newDescription);
    public abstract String getDescription();

    /**
     * Container-managed relation to KeggOrganism local objects. In the shown code only
     * setKeggOrganismVOs writes it.
     */
    public abstract void setKeggOrganisms(Collection newKeggOrganisms);
    public abstract Collection getKeggOrganisms();
  
    
    /**
     * The result carries the key and the four scalar fields only, and organisms are not copied
     * into it.
     */
    public KeggEnzymeVO getValueObject()
    {
    	KeggEnzymeVO result = new KeggEnzymeVO(
            getKeggenzymePk(),
            getEnzymeId(),
            getName(),
            getSysname(),
            getDescription() );
    
        log.debug("getValueObject: returned KeggEzymeVO="+result);
    	
    	return result;
    } 
    
    
    /**
     * Reads this enzyme's local reference from the context, so it can only run once the entity
     * exists, from ejbPostCreate onward.
     */
    public void setKeggOrganismVOs(
        Collection KeggOrganisms)
        throws FinderException, NamingException, CreateException
    {
        log.debug("setKeggOrganismVOs: begin");
        if(KeggOrganisms!=null)
        {
            // Setup this object based on the contents of the VO collection.            
            log.debug("begin setKeggOrganismVOs(KeggOrganisms) "
                +"KeggOrganisms.size="+KeggOrganisms.size());

            Collection col = new ArrayList();

            for(Iterator iter=KeggOrganisms.iterator(); iter.hasNext();)
            {
                // Every element must be a KeggOrganismVO; any other type fails this cast with
                // ClassCastException.
                KeggOrganismVO someVO = (KeggOrganismVO)iter.next();
                
                // Get reference to a contained entity.
                Long id = someVO.getKeggorganismPk();
                KeggOrganismLocalHome KeggOrganismLH =
                    KeggOrganismUtil.getLocalHome();
                
                KeggOrganism KeggOrganismRef;
                // An element counts as existing only when its key is non-null and prints as
                // non-empty. For example, key 7 is found and relinked, while a null key creates a
                // new organism from the value object. A key with no matching row throws
                // FinderException.
                if(id != null && !id.toString().equals(""))
                {
                    log.debug("setKeggOrganismVOs: find by primKey: id="+id);
                    KeggOrganismRef =         
                        KeggOrganismLH.findByPrimaryKey(id);
                    KeggOrganismRef.setKeggEzyme(
                        (KeggEzyme)context.getEJBLocalObject());                    
                }
                else
                {
                    log.debug("setKeggOrganismVOs: create new entity.");
                    KeggOrganismRef = KeggOrganismLH.create(someVO);
                    KeggOrganismRef.setKeggEzyme(
                        (KeggEzyme)context.getEJBLocalObject());                    
                }
                col.add(KeggOrganismRef);
            }
            // The new list replaces the previous relation, so organisms missing from the input are
            // no longer in this enzyme's collection.
            setKeggOrganisms(col);
        } 
        else// KeggOrganisms==null
        {
            log.info("setKeggOrganismVOs: KeggOrganisms is NULL");
            // A null input gives an empty relation rather than leaving the old one in place.
            setKeggOrganisms(new ArrayList());
        }
    }
    
    
    public void update(KeggEnzymeVO value)
        throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value="+value);
        log.debug("update:  enzymeId="+value.getEnzymeId());
        this.setEnzymeId(value.getEnzymeId());
        log.debug("update:  name="+value.getName());
        this.setName(value.getName());
        log.debug("update:  sysname="+value.getSysname());
        this.setSysname(value.getSysname());
        log.debug("update:  description="+value.getDescription());
        this.setDescription(value.getDescription());
        // The key is kept, while the organism relation is rebuilt from the value object. A null
        // organism list empties the relation.
        this.setKeggOrganismVOs(value.getKeggOrganisms());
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
