/*
 * Container-managed entity bean for a topography label with a one-to-many relation to tissues. It
 * follows the same scheme as TissueBean: a topography is created from a label or from a value
 * object, the key is generated or supplied, relations are bound in ejbPostCreate, and
 * getValueObject returns only the id and label. setTissueVOs does the relation work for both
 * update and the value-object create. It creates or finds each tissue and then points that
 * tissue's topography at this bean.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class TopographyBean
    implements EntityBean
{

    Log log = LogFactory.getLog(this.getClass());
  
    
    
    public TopographyBean()
    {

    }


    public abstract Long getTopographyId();
    
    public abstract void setTopographyId(Long topographyId);
    
    public abstract String getTopography();
    
    public abstract void setTopography(String topography);
    
    public abstract Collection getTissues();
    
    public abstract void setTissues(Collection tissues);
    


    /**
     * The snapshot holds only the id and label; tissues are not included.
     */
    public TopographyVO getValueObject()
    {
        TopographyVO vo;
        vo = new TopographyVO(getTopographyId(),
                          getTopography());

        log.debug("getValueObject: returned TopographyVO="+vo);
        return vo;
    }



    /**
     * Changes only the label; a null value throws NullPointerException.
     */
    public void updateCMP(TopographyVO value)
        throws FinderException, NamingException, CreateException
    {
        log.debug("updateCMP: begin value="+value);
            
        log.debug("update:  topography="+value.getTopography() );
        setTopography(value.getTopography() );
      
    }




    /**
     * Sets the label, then replaces the tissue relation; a null tissues collection empties it.
     */
    public void update(TopographyVO value)
        throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value="+value);
      
        log.debug("update:  topography="+value.getTopography() );
        setTopography(value.getTopography() );
        
        setTissueVOs (value.getTissues() );
    }







    /**
     * Creates a topography with a generated key and no tissues; null is returned because the
     * container reads the key from the persistent field.
     */
    public Long ejbCreate(
        String topography)
        throws CreateException
    {
        log.debug("ejbCreate: topography="+topography);
        setTopography(topography);
        Long primaryKey = (Long)getPrimaryKey("Topography", "java.lang.Long");
        setTopographyId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        return null;
    }


    public void ejbPostCreate(
        String topography)
        throws CreateException
    {
    }




    public Long ejbCreate(TopographyVO data) throws CreateException
    {
        Long primaryKey;
        log.info("ejbCreate(data): begin data="+data);
                
        log.debug("ejbCreate(data): data.getTopography()="+data.getTopography());
        setTopography(data.getTopography());
        // Example: a value object with key 3 keeps id 3; with no key the generator supplies one
        // for the name "Topography".
        if( data.getPrimaryKey()==null )
        {
            primaryKey = (Long)getPrimaryKey("Topography", "java.lang.Long");
        }
        else
        {
            primaryKey = data.getPrimaryKey();
        }
        setTopographyId(primaryKey);
        
        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey );
        return null;
    }


    public void ejbPostCreate(TopographyVO data)  throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data="+data);
        // Writes the assigned id back into the caller's value object before the tissues are bound.
        data.setTopographyId( (Long)context.getPrimaryKey() );

        try
        {
                
            setTissueVOs(data.getTissues() );
 
        }
        catch( NamingException namExc )
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException( namExc.getMessage());
        }
        catch( FinderException findExc )
        {
            log.error("ejbPostCreate(data): FinderException thrown");
            log.error(findExc);
            throw new CreateException( findExc.getMessage());
        }
        catch( EJBException ejbExc )
        {
            // Only EJBException marks rollback before becoming CreateException; naming and finder
            // failures are converted without it.
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            context.setRollbackOnly();
            throw new CreateException( ejbExc.getMessage());
        }
    }


    /**
     * Each element must be a TissueVO. A new tissue is created through TissueBean's value-object
     * create, whose ejbPostCreate may bind a topography from the tissue value object; the
     * setTopography call right after overrides that with this bean, so the order of the two calls
     * matters.
     */
    public void setTissueVOs(Collection tissues)
        throws FinderException, NamingException, CreateException
    {
        log.debug("setTissueVOs: begin");
        if( tissues == null )
        {
            log.info("setTissueVOs: Tissues is NULL");
            setTissues(new ArrayList());
        }
        else
        {
            log.debug("begin setTissueVOs(Tissues) Tissues.size="+tissues.size());
            Collection col = new ArrayList();
            Iterator iter = tissues.iterator();
            while( iter.hasNext() )
            {

                Tissue TissueRef;
                TissueVO someVO = (TissueVO)iter.next();
                Long id = someVO.getTissueId();
                TissueLocalHome TissueLH = TissueUtil.getLocalHome();
              
                if( id == null || id.toString().equals("") )
                {
                    log.debug("setTissueVOs: create new entity.");
                    TissueRef = TissueLH.create(someVO);
                    // getEJBLocalObject needs this bean's identity, so this helper works only from
                    // ejbPostCreate or later.
                    TissueRef.setTopography(
                        (Topography) context.getEJBLocalObject() );         
                }
                else
                {
                    log.debug("setTissueVOs: find by primKey: id="+id);
                    TissueRef = TissueLH.findByPrimaryKey(id);
                    TissueRef.setTopography(
                        (Topography) context.getEJBLocalObject() );                
                }

                col.add(TissueRef);
            }
            setTissues(col);
        }
    }
    


    
    
    /**
     * Same key helper as in TissueBean; the caller passes java.lang.Long, so the generator branch
     * is taken.
     */
    private Object getPrimaryKey(String className, String type)
    {
        Object primaryKey = new Object();

        if(type.equalsIgnoreCase("java.lang.Long"))
        {
            primaryKey = (Object) 
                DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID")
                .getPrimaryKey(className);
        }
        else 
        {
            System.out.println("This Type of PKGenerator must be implemented");
        }
        return primaryKey;
    }
    

    /**
     * Container-supplied context; ejbPostCreate and setTissueVOs read the bean's key and local
     * object from it.
     */
    private EntityContext context;

    public void setEntityContext(EntityContext ctx)
    {
        this.context = ctx;
    }

    public void unsetEntityContext()
    {
        this.context = null;
    }

}
