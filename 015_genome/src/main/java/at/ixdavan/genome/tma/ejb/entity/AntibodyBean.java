package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;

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

/**
  * This is the bean class for the AntibodyBean enterprise bean.
  */
public abstract class AntibodyBean implements EntityBean
{
    Log log = LogFactory.getLog(this.getClass());
    private EntityContext context;

    /**
     * Includes getAntibodyId. The keyword "abstract" is used in all methods, because
     * the persistence is take care from the J2EE Container.
     * @return   the antibodyId
     */
    public abstract Long getAntibodyId();

    /**
     * @param  antibodyId  the antibodyId to set
     */
    public abstract void setAntibodyId(final Long antibodyId);

    /**
     * Includes getAntibodyname.
     * @return   the antibodyname
     */
    public abstract String getAntibodyname();

    /**
     * @param  antibodyname  the antibodyname to set
     */
    public abstract void setAntibodyname(final String antibodyname);

    /**
     * Includes getClonenumber.
     * @return   the clonenumber
     */
    public abstract String getClonenumber();

    /**
     * @param  clonenumber  the clonenumber to set
     */
    public abstract void setClonenumber(final String clonenumber);

    /**
     * Includes getStainings.
     * @return   the stainings
     */
    public abstract Collection getStainings();

    /**
     * @param  c1  the stainings to set
     */
    public abstract void setStainings(final Collection c1);

    /**
     * Includes getAntigens.
     * @return   the antigens
     */
    public abstract Collection getAntigens();

    /**
     * @param  c2  the antigens to set
     */
    public abstract void setAntigens(final Collection c2);

    public abstract Datadictionary getDatadictionaryCompany();
    public abstract void setDatadictionaryCompany(Datadictionary i);

    public abstract Datadictionary getDatadictionaryIgtype();
    public abstract void setDatadictionaryIgtype(Datadictionary i);

    public abstract Datadictionary getDatadictionarySpecies();
    public abstract void setDatadictionarySpecies(Datadictionary i);

    public abstract Datadictionary getDatadictionaryType();
    public abstract void setDatadictionaryType(Datadictionary i);

    /**
     * Creates a new value-object from the values of this
     * instance of Antibody.
     * @return a new value-object holding the id, antibodyname and
     * clonenumber of this instance.
     */
    public AntibodyVO getValueObject()
    {
        // Only id, name and clone number are copied; stainings, antigens and dictionary entries
        // are not in the returned value-object.
        AntibodyVO temp = new AntibodyVO(getAntibodyId(), getAntibodyname(), getClonenumber());

        log.debug("getValueObject: returned AntibodyVO=" + temp);

        return temp;
    }

    /**
     * Updates the values of this instance of Antibody from the
     * values in the value-object.
     * @param data
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void updateCMP(final AntibodyVO data)
                   throws FinderException, NamingException, CreateException
    {
        // Touches only the two plain fields, so the relations keep their values; use update() to
        // change them.
        log.debug("updateCMP: begin value=" + data);

        log.debug("update:  antibodyname=" + data.getAntibodyname());
        setAntibodyname(data.getAntibodyname());

        log.debug("update:  clonenumber=" + data.getClonenumber());
        setClonenumber(data.getClonenumber());
    }

    /**
     * Updates the values of this instance of Antibody from the
     * values in the value-object.
     * @param data
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void update(final AntibodyVO data)
                throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value=" + data);

        log.debug("update:  antibodyname=" + data.getAntibodyname());
        // Each field is overwritten even when the value-object holds null for it.
        setAntibodyname(data.getAntibodyname());

        log.debug("update:  clonenumber=" + data.getClonenumber());
        setClonenumber(data.getClonenumber());

        // Each relation is rebuilt from the value-object; a null collection or entry clears that
        // relation, not just leaves it alone.
        setStainingVOs(data.getStainings());
        setAntigenVOs(data.getAntigens());
        setDatadictionaryCompanyVO(data.getDatadictionaryCompany());
        setDatadictionaryIgtypeVO(data.getDatadictionaryIgtype());
        setDatadictionarySpeciesVO(data.getDatadictionarySpecies());
        setDatadictionaryTypeVO(data.getDatadictionaryType());
    }

    /**
     * Creates a new instance of Antibody from the given values.
     * @param antibodyname
     * @param clonenumber
     * @throws javax.ejb.CreateException
     */
    public java.lang.Long ejbCreate(final String antibodyname, final String clonenumber)
                             throws CreateException
    {
        log.debug("ejbCreate: antibodyname=" + antibodyname);
        // Relations cannot be set here: the entity has no local object until ejbPostCreate.
        setAntibodyname(antibodyname);

        log.debug("ejbCreate: clonenumber=" + clonenumber);
        setClonenumber(clonenumber);
        // Getting primary Key
        Long primaryKey = (Long) (getPrimaryKey("Antibody", "java.lang.Long"));
        setAntibodyId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

        // Returning null is the CMP rule; the container takes the key from the setAntibodyId call
        // above.
        return null;
    }

    /**
     * @param antibodyname
     * @param clonenumber
     * @throws javax.ejb.CreateException
     */
    public void ejbPostCreate(final String antibodyname, final String clonenumber)
                       throws CreateException
    {
    }

    /**
     * Creates a new instance of Antibody from the values in the
     * value-object.
     * @param data
     * @throws javax.ejb.CreateException
     */
    public java.lang.Long ejbCreate(final AntibodyVO data)
                             throws CreateException
    {
        log.info("ejbCreate(data): begin data=" + data);

        log.debug("ejbCreate(data): data.getAntibodyname()=" + data.getAntibodyname());
        setAntibodyname(data.getAntibodyname());
        log.debug("ejbCreate(data): data.getClonenumber()=" + data.getClonenumber());
        setClonenumber(data.getClonenumber());
        // Getting primary Key
        Long primaryKey;
        // A key already in the value-object is used as given, so a caller may choose the id;
        // otherwise one is generated.
        if (data.getPrimaryKey() == null)
        {
            primaryKey = (Long) (getPrimaryKey("Antibody", "java.lang.Long"));
        }
        else
        {
            primaryKey = data.getPrimaryKey();
        }

        setAntibodyId(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

        return null;
    }

    /**
     * @param data
     * @throws javax.ejb.CreateException
     */
    public void ejbPostCreate(final AntibodyVO data)
                       throws CreateException
    {
        // Relations are set here because only after ejbCreate does the context hold a local object
        // and primary key.
        log.debug("ejbPostCreate(data): begin data=" + data);
        // Store the generated primary key in the value-object.
        data.setAntibodyId((Long)this.context.getPrimaryKey());
        
        // Checked failures of the relation setters are turned into CreateException, the only
        // checked exception this method declares.
        try
        {
            setStainingVOs(data.getStainings());
            setAntigenVOs(data.getAntigens());
            setDatadictionaryCompanyVO(data.getDatadictionaryCompany());
            setDatadictionaryIgtypeVO(data.getDatadictionaryIgtype());
            setDatadictionarySpeciesVO(data.getDatadictionarySpecies());
            setDatadictionaryTypeVO(data.getDatadictionaryType());
        }
        catch (NamingException namExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        }
        catch (FinderException findExc)
        {
            log.error("ejbPostCreate(data): FinderException thrown");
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

    /**
     * Includes setStainingVOs.
     * @param Stainings
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void setStainingVOs(final Collection Stainings)
                        throws FinderException, NamingException, CreateException
    {
        log.debug("setStainingVOs: begin");

        // Null clears the relation; an empty collection also leaves it empty, via an empty list.
        if (Stainings == null)
        {
            log.info("setStainingVOs: Stainings is NULL");

            setStainings(new ArrayList());
        }
        else
        {
            log.debug("begin setStainingVOs(Stainings) Stainings.size=" + Stainings.size());

            // get an collection for the entity references.
            Collection col = new ArrayList();

            // convert every valueObject to an interface ref. and add them to the collection.
            Iterator iter = Stainings.iterator();

            while (iter.hasNext())
            {
                StainingVO someVO = (StainingVO) iter.next();
                // reference to home interface and ref. to created or founded object.
                Staining StainingRef;
                // The lookup result is cached by the util class, so calling it on every pass costs
                // one JNDI lookup at most.
                StainingLocalHome StainingLH = StainingUtil.getLocalHome();
                // check if the primKey of the object is set
                // if not, create the object else find it by primKey.
                Long id = someVO.getStainingId();

                // An id of null means a new Staining is created from the value-object; otherwise
                // the existing one must be found, or FinderException ends the loop.
                if (id == null || id.toString().equals(""))
                {
                    log.debug("setStainingVOs: create new entity.");
                    StainingRef = StainingLH.create(someVO);
                    // The back reference is set on the Staining for both created and found
                    // entries, so it points at this Antibody.
                    StainingRef.setAntibody((Antibody) this.context.getEJBLocalObject());
                }
                else
                {
                    log.debug("setStainingVOs: find by primKey: id=" + id);
                    StainingRef = StainingLH.findByPrimaryKey(id);
                    StainingRef.setAntibody((Antibody) this.context.getEJBLocalObject());
                }

                col.add(StainingRef);
            }

            // Replacing the collection drops Stainings that are not in the given list from this
            // relation.
            setStainings(col);
        }
    }

    /**
     * Includes setAntigenVOs.
     * @param Antigens
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void setAntigenVOs(final Collection Antigens)
                       throws FinderException, NamingException, CreateException
    {
        log.debug("setAntigenVOs: begin");

        if (Antigens == null)
        {
            log.info("setAntigenVOs: Antigens is NULL");

            setAntigens(new ArrayList());
        }
        else
        {
            log.debug("begin setAntigenVOs(Antigens) Antigens.size=" + Antigens.size());

            // get an collection for the entity references.
            Collection col = new ArrayList();

            // convert every valueObject to an interface ref. and add them to the collection.
            Iterator iter = Antigens.iterator();

            while (iter.hasNext())
            {
                AntigenVO someVO = (AntigenVO) iter.next();
                // reference to home interface and ref. to created or founded object.
                Antigen AntigenRef;
                AntigenLocalHome AntigenLH = AntigenUtil.getLocalHome();
                // check if the primKey of the object is set
                // if not, create the object else find it by primKey.
                Long id = someVO.getAntigenId();

                // Unlike stainings, no back reference is set on Antigens; the container keeps the
                // many-to-many side.
                if (id == null || id.toString().equals(""))
                {
                    log.debug("setAntigenVOs: create new entity.");
                    AntigenRef = AntigenLH.create(someVO);
                }
                else
                {
                    log.debug("setAntigenVOs: find by primKey: id=" + id);
                    AntigenRef = AntigenLH.findByPrimaryKey(id);
                }

                col.add(AntigenRef);
            }

            setAntigens(col);
        }
    }

    /**
     * Includes setDatadictionaryCompanyVO.
     * @param datadictionaryVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     * @throws javax.ejb.EJBException
     */
    public void setDatadictionaryCompanyVO(final DatadictionaryVO datadictionaryVO)
                                    throws FinderException, NamingException, CreateException,
                                           EJBException
    {
        log.debug("begin setDatadictionaryCompany(DatadictionaryVO) DatadictionaryVO=" +
                  datadictionaryVO);

        // Null clears the company entry.
        if (datadictionaryVO == null)
        {
            log.debug("setDatadictionaryCompany: vo is NULL");
            setDatadictionaryCompany((Datadictionary) null);
        }
        else
        {
            // reference to home interface and ref. to created or founded object.
            Datadictionary DatadictionaryCompanyRef;

            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();

            // check if the primKey of the object is set
            // if not, create the object else find it by primKey.
            Long id = datadictionaryVO.getDataId();

            // An id of null creates a new dictionary entry; a set id must exist, or
            // FinderException is thrown.
            if (id == null || id.toString().equals(""))
            {
                log.debug("setDatadictionaryCompany: create new entity.");
                DatadictionaryCompanyRef = DatadictionaryLH.create(datadictionaryVO);
            }
            else
            {
                log.debug("setDatadictionaryCompany: find by primKey: id=" + id);
                DatadictionaryCompanyRef = DatadictionaryLH.findByPrimaryKey(id);
            }

            setDatadictionaryCompany(DatadictionaryCompanyRef);
        }
    }

    /**
     * Includes setDatadictionaryIgtypeVO.
     * @param datadictionaryVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     * @throws javax.ejb.EJBException
     */
    public void setDatadictionaryIgtypeVO(final DatadictionaryVO datadictionaryVO)
                                   throws FinderException, NamingException, CreateException,
                                          EJBException
    {
        log.debug("begin setDatadictionaryIgtype(DatadictionaryVO) DatadictionaryVO=" +
                  datadictionaryVO);

        // Same rule as the company entry: null clears, no id creates, an id finds.
        if (datadictionaryVO == null)
        {
            log.debug("setDatadictionaryIgtype: vo is NULL");
            setDatadictionaryIgtype((Datadictionary) null);
        }
        else
        {
            // reference to home interface and ref. to created or founded object.
            Datadictionary DatadictionaryIgtypeRef;

            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();

            // check if the primKey of the object is set
            // if not, create the object else find it by primKey.
            Long id = datadictionaryVO.getDataId();

            if (id == null || id.toString().equals(""))
            {
                log.debug("setDatadictionaryIgtype: create new entity.");
                DatadictionaryIgtypeRef = DatadictionaryLH.create(datadictionaryVO);
            }
            else
            {
                log.debug("setDatadictionaryIgtype: find by primKey: id=" + id);
                DatadictionaryIgtypeRef = DatadictionaryLH.findByPrimaryKey(id);
            }

            setDatadictionaryIgtype(DatadictionaryIgtypeRef);
        }
    }

    /**
     * Includes setDatadictionarySpeciesVO.
     * @param datadictionaryVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     * @throws javax.ejb.EJBException
     */
    public void setDatadictionarySpeciesVO(final DatadictionaryVO datadictionaryVO)
                                    throws FinderException, NamingException, CreateException,
                                           EJBException
    {
        log.debug("begin setDatadictionarySpecies(DatadictionaryVO) DatadictionaryVO=" +
                  datadictionaryVO);

        // Same rule as the company entry: null clears, no id creates, an id finds.
        if (datadictionaryVO == null)
        {
            log.debug("setDatadictionarySpecies: vo is NULL");
            setDatadictionarySpecies((Datadictionary) null);
        }
        else
        {
            // reference to home interface and ref. to created or founded object.
            Datadictionary DatadictionarySpeciesRef;

            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();

            // check if the primKey of the object is set
            // if not, create the object else find it by primKey.
            Long id = datadictionaryVO.getDataId();

            if (id == null || id.toString().equals(""))
            {
                log.debug("setDatadictionarySpecies: create new entity.");
                DatadictionarySpeciesRef = DatadictionaryLH.create(datadictionaryVO);
            }
            else
            {
                log.debug("setDatadictionarySpecies: find by primKey: id=" + id);
                DatadictionarySpeciesRef = DatadictionaryLH.findByPrimaryKey(id);
            }

            setDatadictionarySpecies(DatadictionarySpeciesRef);
        }
    }

    /**
     * Includes setDatadictionaryTypeVO.
     * @param datadictionaryVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     * @throws javax.ejb.EJBException
     */
    public void setDatadictionaryTypeVO(final DatadictionaryVO datadictionaryVO)
                                 throws FinderException, NamingException, CreateException,
                                        EJBException
    {
        log.debug("begin setDatadictionaryType(DatadictionaryVO) DatadictionaryVO=" +
                  datadictionaryVO);

        // Same rule as the company entry: null clears, no id creates, an id finds.
        if (datadictionaryVO == null)
        {
            log.debug("setDatadictionaryType: vo is NULL");
            setDatadictionaryType((Datadictionary) null);
        }
        else
        {
            // reference to home interface and ref. to created or founded object.
            Datadictionary DatadictionaryTypeRef;

            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();

            // check if the primKey of the object is set
            // if not, create the object else find it by primKey.
            Long id = datadictionaryVO.getDataId();

            if (id == null || id.toString().equals(""))
            {
                log.debug("setDatadictionaryType: create new entity.");
                DatadictionaryTypeRef = DatadictionaryLH.create(datadictionaryVO);
            }
            else
            {
                log.debug("setDatadictionaryType: find by primKey: id=" + id);
                DatadictionaryTypeRef = DatadictionaryLH.findByPrimaryKey(id);
            }

            setDatadictionaryType(DatadictionaryTypeRef);
        }
    }

    /**
     * Returns a generated key per class name; for any type but Long it only prints a message and
     * returns a plain Object, so the Long cast in the callers would fail.
     */
    private Object getPrimaryKey(final String className, final String type)
    {
        Object primaryKey = new Object();

        if ((type.equalsIgnoreCase("java.lang.Long")) == true)
        {
            // only Long keys are generated, by the DummyPKGenerator
            primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        }
        else
        {
            System.out.println("This Type of PKGenerator must be implemented");
        }

        return primaryKey;
    }

    /**
     * Sets the context for later use.
     * @param ctx
     */
    public void setEntityContext(final EntityContext ctx)
    {
        // Kept for ejbPostCreate and the relation setters, which need the local object and key.
        context = ctx;
    }

    /**
     * This method is called to remove this instance from pool.
     */
    public void unsetEntityContext()
    {
        context = null;
    }
}
