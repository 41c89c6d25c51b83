/*
 * Implements the Antibody entity: two text fields, a Long key, and links to stainings, antigens
 * and four data dictionary entries. Creation takes two steps. First, ejbCreate fills the fields
 * and draws a key from the generator when the value object carries none. Then ejbPostCreate, once
 * the key and local object exist, turns each related value object into an entity by finding it by
 * id or creating it. The same resolving setters serve update, while updateCMP touches only the two
 * text fields. Lifecycle callbacks and field accessors are abstract and left to subclasses.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: Antibody
 */
public abstract class AntibodyBean implements EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. ejbPostCreate and setStainingVOs
     * read the key and local object from it, so they only work while it is set.
     */
    private EntityContext context;
    /**
     * The logger is keyed to the runtime class, so a subclass instance logs under the subclass
     * name.
     */
    Log log = LogFactory.getLog(this.getClass());

    public abstract void ejbActivate() throws EJBException, RemoteException;

    /**
     * Copies the name and clone number, then keys the entity with the value object's own key if it
     * has one, or else with a generated one. For example, a value object with key 42 stores 42,
     * and one with a null key gets the next Antibody key. Links are set in ejbPostCreate, not
     * here.
     */
    public Long ejbCreate(AntibodyVO data) throws CreateException {
        Long primaryKey;
        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getAntibodyname()=" + data.getAntibodyname());
        setAntibodyname(data.getAntibodyname());
        log.debug("ejbCreate(data): data.getClonenumber()=" + data.getClonenumber());
        setClonenumber(data.getClonenumber());
        if (data.getPrimaryKey() == null) {
            primaryKey = (Long) this.getPrimaryKey("Antibody", "java.lang.Long");
        } else {
            primaryKey = data.getPrimaryKey();
        }

        this.setAntibodyId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
        // Returns null, as entity beans with container-managed persistence do; the key reaches the
        // container through setAntibodyId instead.
        return null;
    }

    /**
     * Creates an antibody from name and clone number alone, always with a generated key. The
     * matching ejbPostCreate sets no links.
     */
    public Long ejbCreate(String antibodyname, String clonenumber) throws CreateException {

        Long primaryKey;

        log.debug("ejbCreate: antibodyname=" + antibodyname);
        setAntibodyname(antibodyname);
        log.debug("ejbCreate: clonenumber=" + clonenumber);
        setClonenumber(clonenumber);
        primaryKey = (Long) this.getPrimaryKey("Antibody", "java.lang.Long");

        this.setAntibodyId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
        return null;
    }

    public abstract void ejbLoad() throws EJBException, RemoteException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;

    /**
     * Runs after ejbCreate, when the context already holds the new key and local object, which the
     * link setters need. It resolves stainings, antigens and the four data dictionary entries in
     * that order.
     */
    public void ejbPostCreate(AntibodyVO data) throws CreateException {
        log.debug("ejbPostCreate(data): begin data=" + data);
        // The caller's value object is changed in place, so after create it carries the assigned
        // antibody id.
        data.setAntibodyId((Long) context.getPrimaryKey());

        // A CreateException from any setter passes through this block unchanged. Naming and finder
        // failures are rethrown as a CreateException that carries only the message.
        try {

            setStainingVOs(data.getStainings());
            setAntigenVOs(data.getAntigens());
            setDatadictionaryCompanyVO(data.getDatadictionaryCompany());
            setDatadictionaryIgtypeVO(data.getDatadictionaryIgtype());
            setDatadictionarySpeciesVO(data.getDatadictionarySpecies());
            setDatadictionaryTypeVO(data.getDatadictionaryType());
        } catch (javax.naming.NamingException namExc) {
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
            // Only this branch marks the transaction for rollback before turning the runtime
            // failure into a CreateException.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }

    }

    public void ejbPostCreate(String antibodyname, String clonenumber) throws CreateException {
    }

    public abstract void ejbRemove() throws RemoveException, EJBException, RemoteException;

    public abstract void ejbStore() throws EJBException, RemoteException;

    /**
     * Accessors for the persistent fields and links are abstract, so their storage comes from a
     * subclass or the container.
     */
    public abstract Long getAntibodyId();

    public abstract String getAntibodyname();

    public abstract Collection getAntigens();

    public abstract String getClonenumber();

    public abstract Datadictionary getDatadictionaryCompany();

    public abstract Datadictionary getDatadictionaryIgtype();

    public abstract Datadictionary getDatadictionarySpecies();

    public abstract Datadictionary getDatadictionaryType();

    /**
     * Looks up the key generator registered under the fixed name and asks it for the next key for
     * the given class name. The type string is matched ignoring case.
     */
    private Object getPrimaryKey(String className, String type) {
        Object primaryKey = new Object();
        if (type.equalsIgnoreCase("java.lang.Long")) {
            primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        } else {
            System.out.println("This Type of PKGenerator must be implemented");
        }
        return primaryKey;
    }

    public abstract Collection getStainings();

    /**
     * Only id, name and clone number go into the value object; stainings, antigens and data
     * dictionary links are not read here.
     */
    public AntibodyVO getValueObject() {
        AntibodyVO result = new AntibodyVO(getAntibodyId(),
                getAntibodyname(),
                getClonenumber());
        log.debug("getValueObject: returned AntibodyVO=" + result);
        return result;
    }

    public abstract void setAntibodyId(Long antibodyId);

    public abstract void setAntibodyname(String antibodyname);

    /**
     * Replaces the whole antigen link with the entities the given value objects name, in iteration
     * order. A value object with an id is looked up by key, so an unknown id throws
     * FinderException and leaves the link unchanged, though antigens created earlier in the loop
     * remain. A value object without an id creates a new antigen. Null input stores an empty
     * collection, which drops every current antigen.
     */
    public void setAntigenVOs(java.util.Collection Antigens)
            throws FinderException, javax.naming.NamingException, CreateException {

        log.debug("setAntigenVOs: begin");
        if (Antigens != null) {

            log.debug("begin setAntigenVOs(Antigens) Antigens.size=" + String.valueOf(Antigens.size()));
            java.util.Collection col = new java.util.ArrayList();
            Iterator iter = Antigens.iterator();
            while (iter.hasNext()) {
                // Each element must be an AntigenVO; any other type throws ClassCastException.
                AntigenVO someVO = (AntigenVO) iter.next();
                Long id = someVO.getAntigenId();
                AntigenLocalHome AntigenLH = AntigenUtil.getLocalHome();
                Antigen AntigenRef = null;
                if ((id != null) &&
                        !id.toString().equals("")) {
                    log.debug("setAntigenVOs: find by primKey: id=" + id);
                    AntigenRef = AntigenLH.findByPrimaryKey(id);
                } else {
                    log.debug("setAntigenVOs: create new entity.");
                    AntigenRef = AntigenLH.create(someVO);
                }
                col.add(AntigenRef);
            }
            setAntigens(col);
        } else {
            log.info("setAntigenVOs: Antigens is NULL");
            setAntigens(new java.util.ArrayList());
        }
    }

    public abstract void setAntigens(Collection Antigens);

    public abstract void setClonenumber(String clonenumber);

    public abstract void setDatadictionaryCompany(Datadictionary datadictionaryCompany);

    /**
     * Points the company link at the matching data dictionary entity. A null value object clears
     * the link. A value object with a data id is found by key, with FinderException if none
     * exists. One without an id is created as a new entry. The Igtype, Species and Type variants
     * below follow the same steps for their own link.
     */
    public void setDatadictionaryCompanyVO(DatadictionaryVO datadictionaryVO)
            throws FinderException, javax.naming.NamingException,
            CreateException, EJBException {

        log.debug("begin setDatadictionaryCompany(DatadictionaryVO) DatadictionaryVO=" +
                datadictionaryVO);

        if (datadictionaryVO == null) {
            log.debug("setDatadictionaryCompany: vo is NULL");
            setDatadictionaryCompany((Datadictionary) null);
        } else {
            Long id = datadictionaryVO.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionaryCompanyRef = null;
            if ((id != null) &&
                    !id.toString().equals("")) {
                log.debug("setDatadictionaryCompany: find by primKey: id=" + id);
                DatadictionaryCompanyRef = DatadictionaryLH.findByPrimaryKey(id);
            } else {
                log.debug("setDatadictionaryCompany: create new entity.");
                DatadictionaryCompanyRef = DatadictionaryLH.create(datadictionaryVO);
            }
            setDatadictionaryCompany(DatadictionaryCompanyRef);
        }
    }

    public abstract void setDatadictionaryIgtype(Datadictionary datadictionaryIgtype);

    /**
     * Takes the same resolve-or-create steps as setDatadictionaryCompanyVO, applied to the Igtype
     * link.
     */
    public void setDatadictionaryIgtypeVO(DatadictionaryVO datadictionaryVO)
            throws FinderException, javax.naming.NamingException,
            CreateException, EJBException {

        log.debug("begin setDatadictionaryIgtype(DatadictionaryVO) DatadictionaryVO=" +
                datadictionaryVO);

        if (datadictionaryVO == null) {
            log.debug("setDatadictionaryIgtype: vo is NULL");
            setDatadictionaryIgtype((Datadictionary) null);
        } else {
            Long id = datadictionaryVO.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionaryIgtypeRef = null;
            if ((id != null) &&
                    !id.toString().equals("")) {
                log.debug("setDatadictionaryIgtype: find by primKey: id=" + id);
                DatadictionaryIgtypeRef = DatadictionaryLH.findByPrimaryKey(id);
            } else {
                log.debug("setDatadictionaryIgtype: create new entity.");
                DatadictionaryIgtypeRef = DatadictionaryLH.create(datadictionaryVO);
            }
            setDatadictionaryIgtype(DatadictionaryIgtypeRef);
        }
    }

    public abstract void setDatadictionarySpecies(Datadictionary datadictionarySpecies);

    /**
     * Takes the same resolve-or-create steps as setDatadictionaryCompanyVO, applied to the Species
     * link.
     */
    public void setDatadictionarySpeciesVO(DatadictionaryVO datadictionaryVO)
            throws FinderException, javax.naming.NamingException,
            CreateException, EJBException {

        log.debug("begin setDatadictionarySpecies(DatadictionaryVO) DatadictionaryVO=" +
                datadictionaryVO);

        if (datadictionaryVO == null) {
            log.debug("setDatadictionarySpecies: vo is NULL");
            setDatadictionarySpecies((Datadictionary) null);
        } else {
            Long id = datadictionaryVO.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionarySpeciesRef = null;
            if ((id != null) &&
                    !id.toString().equals("")) {
                log.debug("setDatadictionarySpecies: find by primKey: id=" + id);
                DatadictionarySpeciesRef = DatadictionaryLH.findByPrimaryKey(id);
            } else {
                log.debug("setDatadictionarySpecies: create new entity.");
                DatadictionarySpeciesRef = DatadictionaryLH.create(datadictionaryVO);
            }
            setDatadictionarySpecies(DatadictionarySpeciesRef);
        }
    }

    public abstract void setDatadictionaryType(Datadictionary datadictionaryType);

    /**
     * Takes the same resolve-or-create steps as setDatadictionaryCompanyVO, applied to the Type
     * link.
     */
    public void setDatadictionaryTypeVO(DatadictionaryVO datadictionaryVO)
            throws FinderException, javax.naming.NamingException,
            CreateException, EJBException {

        log.debug("begin setDatadictionaryType(DatadictionaryVO) DatadictionaryVO=" +
                datadictionaryVO);

        if (datadictionaryVO == null) {
            log.debug("setDatadictionaryType: vo is NULL");
            setDatadictionaryType((Datadictionary) null);
        } else {
            Long id = datadictionaryVO.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionaryTypeRef = null;
            if ((id != null) &&
                    !id.toString().equals("")) {
                log.debug("setDatadictionaryType: find by primKey: id=" + id);
                DatadictionaryTypeRef = DatadictionaryLH.findByPrimaryKey(id);
            } else {
                log.debug("setDatadictionaryType: create new entity.");
                DatadictionaryTypeRef = DatadictionaryLH.create(datadictionaryVO);
            }
            setDatadictionaryType(DatadictionaryTypeRef);
        }
    }

    /**
     * The container calls this before any create or load; ejbPostCreate and setStainingVOs depend
     * on the stored context.
     */
    public void setEntityContext(EntityContext ec) {
        context = ec;
    }

    /**
     * Rebuilds the staining link like setAntigenVOs, but also points every staining, found or new,
     * back at this antibody through the context's local object. It therefore needs an active
     * context and must run after the entity exists, as in ejbPostCreate or update.
     */
    public void setStainingVOs(java.util.Collection Stainings)
            throws FinderException, javax.naming.NamingException, CreateException {
        log.debug("setStainingVOs: begin");
        if (Stainings != null) {

            log.debug("begin setStainingVOs(Stainings) Stainings.size=" +
                    String.valueOf(Stainings.size()));
            java.util.Collection col = new java.util.ArrayList();

            Iterator iter = Stainings.iterator();
            while (iter.hasNext()) {
                StainingVO someVO = (StainingVO) iter.next();
                Long id = someVO.getStainingId();
                StainingLocalHome StainingLH = StainingUtil.getLocalHome();
                Staining StainingRef = null;
                if ((id != null) &&
                        !id.toString().equals("")) {
                    log.debug("setStainingVOs: find by primKey: id=" + id);
                    StainingRef = StainingLH.findByPrimaryKey(id);
                    // The back reference is set on each staining before the collection is stored,
                    // so both sides name this antibody.
                    StainingRef.setAntibody((Antibody) context.getEJBLocalObject());
                } else {
                    log.debug("setStainingVOs: create new entity.");
                    StainingRef = StainingLH.create(someVO);
                    StainingRef.setAntibody((Antibody) context.getEJBLocalObject());
                }
                col.add(StainingRef);
            }
            setStainings(col);
        } else {
            // Null input clears the link with an empty list instead of keeping the old stainings.
            log.info("setStainingVOs: Stainings is NULL");
            setStainings(new java.util.ArrayList());
        }
    }

    public abstract void setStainings(Collection Stainings);

    public void unsetEntityContext() {
        context = null;
    }

    /**
     * Overwrites the two text fields, then replaces every link from the value object in the same
     * order as ejbPostCreate. A null collection or null data dictionary value object clears that
     * link. If a step fails, the steps before it have already been applied.
     */
    public void update(AntibodyVO value)
            throws FinderException, javax.naming.NamingException, CreateException {

        log.debug("update: begin value=" + value);
        log.debug("update:  antibodyname=" + value.getAntibodyname());
        setAntibodyname(value.getAntibodyname());
        log.debug("update:  clonenumber=" + value.getClonenumber());
        setClonenumber(value.getClonenumber());
        setStainingVOs(value.getStainings());
        setAntigenVOs(value.getAntigens());
        setDatadictionaryCompanyVO(value.getDatadictionaryCompany());
        setDatadictionaryIgtypeVO(value.getDatadictionaryIgtype());
        setDatadictionarySpeciesVO(value.getDatadictionarySpecies());
        setDatadictionaryTypeVO(value.getDatadictionaryType());
    }

    /**
     * Changes only antibodyname and clonenumber and leaves every link as it is.
     */
    public void updateCMP(AntibodyVO value)
            throws FinderException, javax.naming.NamingException, CreateException {

        log.debug("updateCMP: begin value=" + value);
        log.debug("update:  antibodyname=" + value.getAntibodyname());
        setAntibodyname(value.getAntibodyname());
        log.debug("update:  clonenumber=" + value.getClonenumber());
        setClonenumber(value.getClonenumber());

    }
}
