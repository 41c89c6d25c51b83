/*
 * Topography entity bean that holds a topography text, a Long id and a collection of linked tissue
 * entities. It can be created from a plain string or from a value object; the id comes from the
 * value object when it has one and from the key generator otherwise. For the value-object path,
 * ejbPostCreate then links the listed tissues. Each tissue with an id is looked up, any other is
 * created, and each is pointed back at this entity. getValueObject copies out only the id and the
 * text. update replaces the text and the tissue set, while updateCMP replaces only the text.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;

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

public abstract class TopographyBean implements EntityBean
{

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. ejbPostCreate and setTissueVOs
     * read the new primary key and this entity's local object from it, so they need it to be set.
     */
    private EntityContext context;
    Log                   log = LogFactory.getLog(this.getClass());



    public abstract void ejbActivate() throws EJBException, RemoteException;

    /**
     * The text is stored before the id. The method returns null, as a container-managed create
     * does; the key the container uses is the one stored through setTopographyId.
     */
    public java.lang.Long ejbCreate(
        at.ixdavan.genome.tma.ejb.vos.TopographyVO data) throws CreateException
    {
        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getTopography()=" +
            data.getTopography());
        this.setTopography(data.getTopography());

        java.lang.Long primaryKey;
        // A value object without a key gets a fresh Long from the generator, keyed by the entity
        // name "Topography".
        if (data.getPrimaryKey() == null)
        {
            primaryKey = (java.lang.Long) getPrimaryKey("Topography",
                    "java.lang.Long");
        }
        else
        {
            primaryKey = data.getPrimaryKey();
        }
        setTopographyId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey=" +
            primaryKey);

        return null;
    }

    /**
     * The string-only path always generates its key and leaves the tissue relation empty, because
     * its ejbPostCreate does nothing.
     */
    public java.lang.Long ejbCreate(java.lang.String topography)
    throws CreateException
    {
        log.debug("ejbCreate: topography=" + topography);
        this.setTopography(topography);

        java.lang.Long primaryKey = (java.lang.Long) getPrimaryKey("Topography",
                "java.lang.Long");
        setTopographyId(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey=" +
            primaryKey);

        return null;
    }


    public abstract void ejbLoad() throws EJBException, RemoteException;


    public abstract void ejbPassivate() throws EJBException, RemoteException;

    /**
     * Runs once the entity exists, so the context can supply the key, which is written back into
     * the caller's value object. Naming and finder failures from linking tissues become
     * CreateException. An EJBException also marks the transaction for rollback first. A
     * CreateException from setTissueVOs passes straight through.
     */
    public void ejbPostCreate(
        at.ixdavan.genome.tma.ejb.vos.TopographyVO data) throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data=" + data);
        data.setTopographyId((java.lang.Long) context.getPrimaryKey());

        try
        {
            this.setTissueVOs(data.getTissues());

            return;
        }
        catch (NamingException namExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        }
        catch (FinderException findExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        }
        catch (EJBException ejbExc)
        {
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }

    public void ejbPostCreate(java.lang.String topography)
    throws CreateException
    {
    }


    public abstract void ejbRemove() throws RemoveException, EJBException,
        RemoteException;


    public abstract void ejbStore() throws EJBException, RemoteException;

    /**
     * Both callers pass "java.lang.Long", matched without regard to case, so they get a generated
     * key for the given class name; any other type returns a bare Object.
     */
    private Object getPrimaryKey(String className, String type)
    {
        Object primaryKey = new Object();
        if (type.equalsIgnoreCase("java.lang.Long"))
        {
            primaryKey = DummyPKGeneratorFactory.getPKGenerator(
                        "THESERVERSIDEGUID").getPrimaryKey(className);
        }
        else
            System.out.println("This Type of PKGenerator must be implemented");

        return primaryKey;
    }

    public abstract java.util.Collection getTissues();

    public abstract java.lang.String getTopography();

    public abstract java.lang.Long getTopographyId();

    /**
     * Tissues are not included; callers needing them must read getTissues separately.
     */
    public at.ixdavan.genome.tma.ejb.vos.TopographyVO getValueObject()
    {
        TopographyVO result = new TopographyVO(this.getTopographyId(),
                this.getTopography());


        log.debug("getValueObject: returned TopographyVO=" + result);

        return result;
    }


    public void setEntityContext(javax.ejb.EntityContext ctx)
    {
        context = ctx;
    }

    /**
     * A null input empties the relation. Otherwise every entry is resolved in order: one with an
     * id is found by key, one without is created from its value object, and each is pointed at
     * this entity. The collected list replaces the whole relation, so tissues missing from the
     * input are dropped. Example: input [id 5, no id] gives {tissue 5, new tissue}. If any lookup
     * or create fails, the exception propagates and setTissues is not reached.
     */
    public void setTissueVOs(java.util.Collection Tissues)
    throws FinderException, NamingException, CreateException
    {
        log.debug("setTissueVOs: begin");
        if (Tissues != null)
        {
            log.debug("begin setTissueVOs(Tissues) Tissues.size=" +
                Tissues.size());

            Collection col = new ArrayList();
            Iterator iter = Tissues.iterator();
            TissueVO someVO;
            Long id;
            Tissue TissueRef;
            while (iter.hasNext())
            {
                someVO = (TissueVO) iter.next();
                id = someVO.getTissueId();
                TissueLocalHome TissueLH = TissueUtil.getLocalHome();
                if ((id != null) && (!id.toString().equals("")))
    
                {
                    log.debug("setTissueVOs: find by primKey: id=" + id);
    
                    TissueRef = TissueLH.findByPrimaryKey(id);
                    TissueRef.setTopography((Topography) context.getEJBLocalObject());
                }
                else
                {

                    log.debug("setTissueVOs: create new entity.");
                    TissueRef = TissueLH.create(someVO);
                    TissueRef.setTopography((Topography) context.getEJBLocalObject());
                }
                col.add(TissueRef);
            }
            setTissues(col);
        }
        else
        {
            log.info("setTissueVOs: Tissues is NULL");
            setTissues(new ArrayList());
        }

    }


    public abstract void setTissues(java.util.Collection Tissues);

    public abstract void setTopography(java.lang.String topography);

    public abstract void setTopographyId(java.lang.Long topographyId);



    public void unsetEntityContext() {
        context = null;
    }


    /**
     * The text is set before the tissues, so a failure while linking tissues still leaves the new
     * text in place.
     */
    public void update(TopographyVO value) throws FinderException,
        NamingException, CreateException
    {
        log.debug("update: begin value=" + value);

        log.debug("update:  topography=" + value.getTopography());
        this.setTopography(value.getTopography());
        this.setTissueVOs(value.getTissues());
    }

    /**
     * Leaves the tissue relation untouched.
     */
    public void updateCMP(TopographyVO value) throws FinderException,
        NamingException, CreateException
    {
        log.debug("updateCMP: begin value=" + value);

        log.debug("update:  topography=" + value.getTopography());
        this.setTopography(value.getTopography());
    }
}
