/*
 * Persists a grade as a container-managed entity and links it to tissue entities. Creation runs in
 * two steps: ejbCreate stores the grade text and a key, taken from the value object or generated.
 * ejbPostCreate then copies that key back into the caller's value object and attaches the tissues.
 * The persistent fields and the tissue relation exist only as abstract accessors. setTissueVOs is
 * the one place that turns tissue value objects into entity references and replaces the relation,
 * and both post-create and update go through it.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;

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

public abstract class GradeBean implements EntityBean {
    /**
     * Given by the container in setEntityContext and nulled in unsetEntityContext. ejbPostCreate
     * and setTissueVOs read the key and the local object from it, so they need a context to be
     * set.
     */
    private EntityContext       context;
    Log                         log = LogFactory.getLog(this.getClass());

    public abstract void ejbActivate() throws EJBException, RemoteException;

  
    /**
     * Sets the fields only and returns null, as container-managed creation expects; the container
     * reads the key from gradeId. A value object with key 42 gives gradeId 42, and one with a null
     * key gets a generated key.
     */
    public Long ejbCreate(GradeVO data)
        throws CreateException {
        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getGrade()=" + data.getGrade());
        setGrade(data.getGrade());

        Long primaryKey = null;

        // use the key from the value object if it has one, otherwise generate it
        if (data.getPrimaryKey() == null) {
            // Asks the generator for a Long key for the "Grade" class name.
            primaryKey = (Long) getPrimaryKey("Grade", "java.lang.Long");
        } else {
            primaryKey = data.getPrimaryKey();
        }

        //set it
        setGradeId(primaryKey);
        log.debug(
            "ejbCreate(data): finished successfuly new primaryKey=" +
            primaryKey);

        return null;
    }    //  ejbCreate(data)

    public Long ejbCreate(String grade)
        throws CreateException {
        log.debug("ejbCreate: grade=" + grade);
        setGrade(grade);

        // Always generates a key; this overload gives the caller no way to supply one.
        Long primaryKey = (Long) getPrimaryKey("Grade", "java.lang.Long");

        //set it
        setGradeId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" +
            primaryKey);

        return null;
    }    //  ejbCreate

    public abstract void ejbLoad() throws EJBException, RemoteException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;

    /**
     * Relations can only be set here, after ejbCreate, once the new entity has its key and local
     * object.
     */
    public void ejbPostCreate(GradeVO data)
        throws CreateException {
        log.debug("ejbPostCreate(data): begin data=" + data);
        // Writes the new key into the caller's value object, so the caller sees the assigned id
        // after create.
        data.setGradeId((Long) context.getPrimaryKey());

        //now process Tissue VOs
        try {
           setTissueVOs(data.getTissues());
        } catch (NamingException namExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        } catch (FinderException findExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        } catch (EJBException ejbExc) {
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            // Only this branch marks the transaction for rollback. Naming and finder failures just
            // become a CreateException, which does not roll back by itself.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }    //  ejbPostCreate
    
    /**
     * Creation from a bare string carries no tissues, so there is nothing to link after create.
     */
    public void ejbPostCreate(String grade)
    	throws CreateException {
	}    //  ejbPostCreate

    public abstract void ejbRemove()
        throws RemoveException, EJBException, RemoteException;

    public abstract void ejbStore() throws EJBException, RemoteException;

    public abstract String getGrade();

    public abstract Long getGradeId();

    /**
     * Only the type "java.lang.Long", in any letter case, reaches the generator. Any other type
     * prints a message and returns the plain Object made on the line below.
     */
    private Object getPrimaryKey(String className, String type) {
        Object primaryKey = new Object();

        if (type.equalsIgnoreCase("java.lang.Long")) {
            primaryKey = (Object) DummyPKGeneratorFactory.getPKGenerator(
                    "THESERVERSIDEGUID").getPrimaryKey(className);
        } else {
            System.out.println("This Type of PKGenerator must be implemented");
        }

        return primaryKey;
    }

    public abstract Collection getTissues();

    /**
     * The value object carries only id and grade text; the tissue relation is not copied into it.
     */
    public GradeVO getValueObject() {
        GradeVO result = new GradeVO(getGradeId(), getGrade());
        log.debug("getValueObject: returned GradeVO=" + result);

        return result;
    }

    public void setEntityContext(EntityContext ctx) {
        context = ctx;
    }    //  setEntityContext

    public abstract void setGrade(String value);

    public abstract void setGradeId(Long value);

    /**
     * Replaces the tissue relation with the given list. Entries without an id are created. Entries
     * with an id must already exist, or findByPrimaryKey throws FinderException. An empty list
     * leaves the relation empty, and so does null.
     */
    public void setTissueVOs(Collection Tissues)
        throws FinderException, NamingException,
            CreateException {
        log.debug("setTissueVOs: begin");

        if (Tissues != null) {
            log.debug("begin setTissueVOs(Tissues) Tissues.size=" +
                Tissues.size());

            //get new home for children
            TissueLocalHome TissueLH = null;
            // Built fresh, so the relation afterwards holds exactly the entries of this call.
            Collection col = new ArrayList();
            Iterator iter = Tissues.iterator();

            while (iter.hasNext()) {
                TissueVO someVO = (TissueVO) iter.next();
                Long id = someVO.getTissueId();
                // The tissue home is looked up once for each entry, inside the loop.
                TissueLH = TissueUtil.getLocalHome();

                Tissue TissueRef;

                // For the list [id null, id 7], the first entry is created from its value object
                // and entity 7 is looked up; both are then pointed at this grade.
                if ((id == null) || id.toString().equals("")) {
                    //need to create
                    log.debug("setTissueVOs: create new entity.");
                    TissueRef = TissueLH.create(someVO);
                    // Sets this grade on the tissue through its own grade setter, using the local
                    // object from the context.
                    TissueRef.setGrade((Grade) (context.getEJBLocalObject()));
                } else {
                    log.debug("setTissueVOs: find by primKey: id=" + id);
                    TissueRef = TissueLH.findByPrimaryKey(id);

                    TissueRef.setGrade((Grade) (context.getEJBLocalObject()));
                }

                col.add(TissueRef);
            }

            // Hands the whole new collection to the relation setter, which replaces the tissues
            // held before.
            setTissues(col);
        } else {
            log.info("setTissueVOs: Tissues is NULL");
            setTissues(new ArrayList());
        }
    }

    public abstract void setTissues(Collection value);

    public void unsetEntityContext() {
        context = null;
    }

    /**
     * The grade text is set before the tissues. If the tissue step throws, the new text stays set
     * unless the transaction is rolled back.
     */
    public void update(GradeVO value)
        throws FinderException, NamingException,
            CreateException {
        log.debug("update: begin value=" + value);
        log.debug("update:  grade=" + value.getGrade());
        setGrade(value.getGrade());
        setTissueVOs(value.getTissues());
    }    //  update
    
    /**
     * Changes only the grade text and leaves the tissue relation as it is, although it declares
     * the same exceptions as update.
     */
    public void updateCMP(GradeVO value)
	    throws FinderException, NamingException,
	        CreateException {
	    log.debug("updateCMP: begin value=" + value);
	    log.debug("update:  grade=" + value.getGrade());
	    setGrade(value.getGrade());
	}    //  updateCMP
}
