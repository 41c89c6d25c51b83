/*
 * Stores one data-dictionary entry as an EJB 2.x container-managed entity. The entry has a Long
 * key, four scalar fields and twenty-five relationship collections that link it to antibody,
 * antigen, array block, donor, donor image, section, section image, staining and tissue entities.
 * ejbCreate fills the scalars and the key. ejbPostCreate, the first point where this entity's
 * local reference exists, then turns each collection of value objects into entity references
 * through a per-relation set...VOs method. Each of those methods creates a related entity when its
 * value object has no id, or finds the existing one by id, points its back-reference here and then
 * replaces the whole relation. update reruns those 25 steps after copying the scalars, while
 * updateCMP and getValueObject deal only with the key and scalar fields.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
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

/**
 * Abstract: a concrete subclass must supply the abstract persistence accessors and the abstract
 * lifecycle callbacks before the container can use the bean.
 */
public abstract class DatadictionaryBean
implements EntityBean
{
    /**
     * Set by setEntityContext and cleared by unsetEntityContext. ejbPostCreate, every set...VOs
     * method and the rollback path read it, so those calls only work while a context is attached;
     * otherwise they dereference null.
     */
    private EntityContext context;

    // Collect logs in the log member.
    Log log = LogFactory.getLog( this.getClass() );

    /**
     * The activation, load, passivation, removal and store callbacks all stay abstract, so this
     * class holds no logic for them; the concrete subclass provides each one.
     */
    public abstract void ejbActivate()    throws EJBException,
                                                 RemoteException;

    /**
     * Copies the four scalar fields from valueObject, which must be non-null, then sets the key. A
     * VO key of 17 stays 17; a null key is replaced by one from getPrimaryKey. The VO's
     * collections are ignored here and applied later in the matching ejbPostCreate.
     */
    public Long ejbCreate( DatadictionaryVO valueObject)
    throws CreateException
    {
        log.info("ejbCreate(data): begin data="+valueObject);
        log.debug("ejbCreate(data): data.getDisable()="+valueObject.getDisable());
        setDisable( valueObject.getDisable() );
        log.debug("ejbCreate(data): data.getDatatype()="+valueObject.getDatatype());
        setDatatype( valueObject.getDatatype() );
        log.debug("ejbCreate(data): data.getDatavalue()="+valueObject.getDatavalue());
        setDatavalue( valueObject.getDatavalue() );
        log.debug("ejbCreate(data): data.getDatadescription()="+valueObject.getDatadescription());
        setDatadescription( valueObject.getDatadescription() );
        Long primKey;
        // A caller-supplied key is used as given; this method makes no uniqueness check on it.
        if ( valueObject.getPrimaryKey() == null ) {
            primKey = (Long)getPrimaryKey("Datadictionary","java.lang.Long");
        }
        else {
            primKey = valueObject.getPrimaryKey();
        }

        // Must happen before ejbCreate returns, because the container builds the entity's identity
        // from the CMP key field after this call.
        setDataId( primKey );
        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primKey);
        // EJB 2.x CMP requires ejbCreate to return null; the real key is the dataId field set
        // above.
        return null;
    }

    /**
     * Copies the same four scalars, but the key is always generated and no relationship is set.
     * The matching ejbPostCreate does nothing, so relations must be added afterwards through the
     * set...VOs methods or update.
     */
    public Long ejbCreate(
        Integer disable,
        String datatype,
        String datavalue,
        String datadescription
        ) throws CreateException
    {

        log.debug("ejbCreate: disable="+disable);
        setDisable( disable );
        log.debug("ejbCreate: datatype="+datatype);
        setDatatype( datatype );
        log.debug("ejbCreate: datavalue="+datavalue);
        setDatavalue( datavalue );
        log.debug("ejbCreate: datadescription="+datadescription);
        setDatadescription( datadescription );
        Long primKey;
        // Both creation paths pass the type name "java.lang.Long", so getPrimaryKey always takes
        // its generator branch when called from here.
        primKey = (Long)getPrimaryKey("Datadictionary","java.lang.Long");
        setDataId( primKey );
        log.debug("ejbCreate: finished successfuly new primaryKey="+primKey);
        return null;
    }

    /**
     * The container calls ejbLoad after reading persistent state and ejbStore before writing it;
     * both are left to the subclass.
     */
    public abstract void ejbLoad()
    throws EJBException,
           RemoteException;

    public abstract void ejbPassivate()
    throws EJBException,
           RemoteException;

    /**
     * Second creation phase, run after ejbCreate(valueObject) once the container has assigned
     * identity. Only now do context.getPrimaryKey() and getEJBLocalObject() return this entity,
     * and EJB 2.x allows relationship fields to be set here but not in ejbCreate.
     */
    public void ejbPostCreate( DatadictionaryVO valueObject)
    throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data="+valueObject);
        // Copies the key into valueObject, so code holding this same object afterwards reads the
        // key that ejbCreate chose, for example the generated one when the VO came in with a null
        // key.
        Long primKey = (Long)context.getPrimaryKey();
        valueObject.setDataId(primKey);
        // The relations are applied one after another. A failure in one skips all later ones,
        // while the relations already set stay as they are within this transaction unless it is
        // rolled back.
        try {
            setTissueSpeciesVOs( valueObject.getTissueSpeciess() );
            setSectionMicrotometypeVOs( valueObject.getSectionMicrotometypes() );
            setSectionParaffintypeVOs( valueObject.getSectionParaffintypes() );
            setSectionSlidetypeVOs( valueObject.getSectionSlidetypes() );
            setArrayblockCustomerVOs( valueObject.getArrayblockCustomers() );
            setSectionimageDyeingmethodVOs( valueObject.getSectionimageDyeingmethods() );
            setSectionCustomerVOs( valueObject.getSectionCustomers() );
            setStainingColorVOs( valueObject.getStainingColors() );
            setAntibodyCompanyVOs( valueObject.getAntibodyCompanys() );
            setAntibodyIgtypeVOs( valueObject.getAntibodyIgtypes() );
            setAntibodySpeciesVOs( valueObject.getAntibodySpeciess() );
            setDonorPersonVOs( valueObject.getDonorPersons() );
            setSectionimageCapturedByVOs( valueObject.getSectionimageCapturedBys() );
            setSectionCutterVOs( valueObject.getSectionCutters() );
            setSectionPersonVOs( valueObject.getSectionPersons() );
            setAntibodyTypeVOs( valueObject.getAntibodyTypes() );
            setDonorimageCapturedByVOs( valueObject.getDonorimageCapturedBys() );
            setTissueSiteVOs( valueObject.getTissueSites() );
            setTissueSourceVOs( valueObject.getTissueSources() );
            setTissueStagingRVOs( valueObject.getTissueStagingRs() );
            setTissueStagingMVOs( valueObject.getTissueStagingMs() );
            setTissueStagingTVOs( valueObject.getTissueStagingTs() );
            setTissueStagingNVOs( valueObject.getTissueStagingNs() );
            setAntigenDatabaseVOs( valueObject.getAntigenDatabases() );
            setSectionStorageVOs( valueObject.getSectionStorages() );
        }
        catch ( NamingException namExc ) {
            log.error( "ejbPostCreate(data): NamingException thrown" );
            log.error( namExc );
            throw new CreateException( namExc.getMessage() );
        }
        catch ( FinderException findExc ) {
            log.error( "ejbPostCreate(data): FinderException thrown" );
            log.error( findExc );
            throw new CreateException( findExc.getMessage() );
        }
        catch ( javax.ejb.EJBException ejbExc ) {
            log.error( "ejbPostCreate(data): EJBException thrown" );
            log.error( ejbExc );
            context.setRollbackOnly();
            throw new CreateException( ejbExc.getMessage() );
        }
    }

    /**
     * A no-op post-create twin for the scalar ejbCreate; EJB requires one ejbPostCreate for each
     * ejbCreate, with the same parameters.
     */
    public void ejbPostCreate(
        Integer disable,
        String datatype,
        String datavalue,
        String datadescription
        ) throws CreateException
    {
    }

    /**
     * RemoveException in the signature lets the subclass refuse deletion of an entry.
     */
    public abstract void ejbRemove()
    throws RemoveException,
           EJBException,
           RemoteException;

    /**
     * Any write-time logic belongs to the subclass; nothing here prepares state before the store.
     */
    public abstract void ejbStore()
    throws EJBException,
           RemoteException;

    /**
     * Container-managed relation accessors. Each returns the local references stored by its
     * like-named setter, for example the Antibody objects that setAntibodyCompanyVOs collected.
     */
    public abstract Collection getAntibodyCompanys();

    public abstract Collection getAntibodyIgtypes();

    public abstract Collection getAntibodySpeciess();

    public abstract Collection getAntibodyTypes();

    public abstract Collection getAntigenDatabases();

    public abstract Collection getArrayblockCustomers();

    /**
     * Primary key field, written only by the ejbCreate overloads and never changed by update or
     * updateCMP.
     */
    public abstract Long getDataId();

    public abstract String getDatadescription();

    public abstract String getDatatype();

    public abstract String getDatavalue();

    /**
     * Stored exactly as supplied; no range or null check is made on create or update.
     */
    public abstract Integer getDisable();

    public abstract Collection getDonorPersons();

    public abstract Collection getDonorimageCapturedBys();

    /**
     * Hands out a new key for the entity type named by className, which every caller here passes
     * as "Datadictionary". The type comparison ignores case, so the generator branch also matches
     * "JAVA.LANG.LONG".
     */
    private Object getPrimaryKey( String className,
                                  String primKeyType )
    {
        Object primKey = new Object();
        if ( primKeyType.equalsIgnoreCase("java.lang.Long") ) {
            // The generator is fetched by a fixed name on every call; the callers cast its result
            // to Long.
            primKey = DummyPKGeneratorFactory.getPKGenerator( "THESERVERSIDEGUID" ).getPrimaryKey( className );
        }
        else {
            System.out.println( "This Type of PKGenerator must be implemented" );
        }

        return primKey;
    }

    public abstract Collection getSectionCustomers();

    public abstract Collection getSectionCutters();

    public abstract Collection getSectionMicrotometypes();

    public abstract Collection getSectionParaffintypes();

    public abstract Collection getSectionPersons();

    public abstract Collection getSectionSlidetypes();

    public abstract Collection getSectionStorages();

    public abstract Collection getSectionimageCapturedBys();

    public abstract Collection getSectionimageDyeingmethods();

    public abstract Collection getStainingColors();

    public abstract Collection getTissueSites();

    public abstract Collection getTissueSources();

    public abstract Collection getTissueSpeciess();

    public abstract Collection getTissueStagingMs();

    public abstract Collection getTissueStagingNs();

    public abstract Collection getTissueStagingRs();

    public abstract Collection getTissueStagingTs();

    /**
     * Builds a fresh VO from the key and the four scalar fields only. The relationship collections
     * are not copied, so a VO from here carries none of the related entities.
     */
    public DatadictionaryVO getValueObject()
    {
        DatadictionaryVO data = new DatadictionaryVO(
            getDataId(),
            getDisable(),
            getDatatype(),
            getDatavalue(),
            getDatadescription()
            );
        log.debug("getValueObject: returned DatadictionaryVO="+data);
        return data;
    }

    /**
     * Rebuilds the company relation from Antibody value objects. A VO with no id becomes a new
     * Antibody through the local home; a VO with an id is looked up. Either way the antibody is
     * linked back to this entry through setDatadictionaryCompany, and the gathered references
     * replace the relation only after the loop finishes.
     */
    public void setAntibodyCompanyVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setAntibodyCompanyVOs: begin");
        // A null argument is not an error: the relation is replaced by an empty list, which
        // empties it.
        if ( valueObjects == null )
        {
            log.info("setAntibodyCompanyVOs: Antibodys is NULL");
            setAntibodyCompanys( new ArrayList() );
            return;
        }
        log.debug("begin setAntibodyCompanyVOs(Antibodys) Antibodys.size="+valueObjects.size() );
        // Built fresh so that the stored relation is changed only once, after the loop. A finder
        // or create failure part-way through leaves the stored relation as it was, but entities
        // created or relinked in earlier iterations are not undone here.
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            // Each element must be an AntibodyVO; any other type fails this cast with
            // ClassCastException before it is added.
            AntibodyVO someVO = (AntibodyVO)iter.next();
            Long id = someVO.getAntibodyId();

            // The local home is fetched again on every iteration rather than once per call.
            AntibodyLocalHome AntibodyLH = AntibodyUtil.getLocalHome();
            Antibody AntibodyCompanyRef;
            // Only a null id leads to creation. A Long such as 42 prints as "42", never as "", so
            // it goes to findByPrimaryKey.
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setAntibodyCompanyVOs: create new entity.");
                // create(someVO) runs Antibody's own creation logic for the VO; the back-reference
                // is set afterwards on the local object it returns.
                AntibodyCompanyRef = AntibodyLH.create(someVO);
                // getEJBLocalObject() yields this entry's local reference, cast to the
                // Datadictionary local interface so that the child can store it.
                AntibodyCompanyRef.setDatadictionaryCompany( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setAntibodyCompanyVOs: find by primKey: id="+id);
                // An id that matches no Antibody makes the finder throw, which ends the method
                // before the relation is replaced.
                AntibodyCompanyRef = AntibodyLH.findByPrimaryKey( id );
                AntibodyCompanyRef.setDatadictionaryCompany( (Datadictionary)context.getEJBLocalObject() );
            }

            // References keep the input order. Two VOs with the same id resolve to the same
            // entity, and both references are added to col.
            col.add( AntibodyCompanyRef );
        }
        // Replaces the whole relation with col, so antibodies missing from valueObjects drop out
        // of the company relation.
        setAntibodyCompanys( col );
    }

    /**
     * Within this class it is called only with the list built by setAntibodyCompanyVOs or with an
     * empty list.
     */
    public abstract void setAntibodyCompanys( Collection antibodyCompanys );

    /**
     * Runs the same create-or-find loop for the Igtype relation, linking each Antibody through
     * setDatadictionaryIgtype. For input [VO with id null, VO with id 5] the first becomes a new
     * Antibody and the second is found by key 5; both are relinked and stored in that order.
     */
    public void setAntibodyIgtypeVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setAntibodyIgtypeVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setAntibodyIgtypeVOs: Antibodys is NULL");
            setAntibodyIgtypes( new ArrayList() );
            return;
        }
        log.debug("begin setAntibodyIgtypeVOs(Antibodys) Antibodys.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            AntibodyVO someVO = (AntibodyVO)iter.next();
            Long id = someVO.getAntibodyId();

            AntibodyLocalHome AntibodyLH = AntibodyUtil.getLocalHome();
            Antibody AntibodyIgtypeRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setAntibodyIgtypeVOs: create new entity.");
                AntibodyIgtypeRef = AntibodyLH.create(someVO);
                AntibodyIgtypeRef.setDatadictionaryIgtype( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setAntibodyIgtypeVOs: find by primKey: id="+id);
                AntibodyIgtypeRef = AntibodyLH.findByPrimaryKey( id );
                AntibodyIgtypeRef.setDatadictionaryIgtype( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( AntibodyIgtypeRef );
        }
        setAntibodyIgtypes( col );
    }

    public abstract void setAntibodyIgtypes( Collection antibodyIgtypes );

    /**
     * Fills the antibody species relation through setDatadictionarySpecies. An empty but non-null
     * collection skips the loop and stores an empty list, the same end state as null but without
     * the info log line.
     */
    public void setAntibodySpeciesVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setAntibodySpeciesVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setAntibodySpeciesVOs: Antibodys is NULL");
            setAntibodySpeciess( new ArrayList() );
            return;
        }
        log.debug("begin setAntibodySpeciesVOs(Antibodys) Antibodys.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            AntibodyVO someVO = (AntibodyVO)iter.next();
            Long id = someVO.getAntibodyId();

            AntibodyLocalHome AntibodyLH = AntibodyUtil.getLocalHome();
            Antibody AntibodySpeciesRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setAntibodySpeciesVOs: create new entity.");
                AntibodySpeciesRef = AntibodyLH.create(someVO);
                AntibodySpeciesRef.setDatadictionarySpecies( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setAntibodySpeciesVOs: find by primKey: id="+id);
                AntibodySpeciesRef = AntibodyLH.findByPrimaryKey( id );
                AntibodySpeciesRef.setDatadictionarySpecies( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( AntibodySpeciesRef );
        }
        setAntibodySpeciess( col );
    }

    public abstract void setAntibodySpeciess( Collection antibodySpeciess );

    /**
     * The fourth relation fed by AntibodyVO, linked with setDatadictionaryType. The loop body
     * matches setAntibodyCompanyVOs except for that back-reference setter and the target
     * collection.
     */
    public void setAntibodyTypeVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setAntibodyTypeVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setAntibodyTypeVOs: Antibodys is NULL");
            setAntibodyTypes( new ArrayList() );
            return;
        }
        log.debug("begin setAntibodyTypeVOs(Antibodys) Antibodys.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            AntibodyVO someVO = (AntibodyVO)iter.next();
            Long id = someVO.getAntibodyId();

            AntibodyLocalHome AntibodyLH = AntibodyUtil.getLocalHome();
            Antibody AntibodyTypeRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setAntibodyTypeVOs: create new entity.");
                AntibodyTypeRef = AntibodyLH.create(someVO);
                AntibodyTypeRef.setDatadictionaryType( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setAntibodyTypeVOs: find by primKey: id="+id);
                AntibodyTypeRef = AntibodyLH.findByPrimaryKey( id );
                AntibodyTypeRef.setDatadictionaryType( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( AntibodyTypeRef );
        }
        setAntibodyTypes( col );
    }

    public abstract void setAntibodyTypes( Collection antibodyTypes );

    /**
     * Works on AntigenVO elements and the Antigen local home, keys them by getAntigenId and links
     * each antigen through setDatadictionaryDatabase.
     */
    public void setAntigenDatabaseVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setAntigenDatabaseVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setAntigenDatabaseVOs: Antigens is NULL");
            setAntigenDatabases( new ArrayList() );
            return;
        }
        log.debug("begin setAntigenDatabaseVOs(Antigens) Antigens.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            AntigenVO someVO = (AntigenVO)iter.next();
            // The id is read from the VO, so a VO whose id was filled by an earlier create is
            // looked up this time rather than created a second time.
            Long id = someVO.getAntigenId();

            AntigenLocalHome AntigenLH = AntigenUtil.getLocalHome();
            Antigen AntigenDatabaseRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setAntigenDatabaseVOs: create new entity.");
                AntigenDatabaseRef = AntigenLH.create(someVO);
                AntigenDatabaseRef.setDatadictionaryDatabase( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setAntigenDatabaseVOs: find by primKey: id="+id);
                AntigenDatabaseRef = AntigenLH.findByPrimaryKey( id );
                AntigenDatabaseRef.setDatadictionaryDatabase( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( AntigenDatabaseRef );
        }
        setAntigenDatabases( col );
    }

    public abstract void setAntigenDatabases( Collection antigenDatabases );

    /**
     * Works on ArrayblockVO elements keyed by getArrayblockId and links each Arrayblock through
     * setDatadictionaryCustomer. Section has a setter of the same name, but it belongs to a
     * different entity type and relation.
     */
    public void setArrayblockCustomerVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setArrayblockCustomerVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setArrayblockCustomerVOs: Arrayblocks is NULL");
            setArrayblockCustomers( new ArrayList() );
            return;
        }
        log.debug("begin setArrayblockCustomerVOs(Arrayblocks) Arrayblocks.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            ArrayblockVO someVO = (ArrayblockVO)iter.next();
            Long id = someVO.getArrayblockId();

            ArrayblockLocalHome ArrayblockLH = ArrayblockUtil.getLocalHome();
            Arrayblock ArrayblockCustomerRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setArrayblockCustomerVOs: create new entity.");
                ArrayblockCustomerRef = ArrayblockLH.create(someVO);
                ArrayblockCustomerRef.setDatadictionaryCustomer( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setArrayblockCustomerVOs: find by primKey: id="+id);
                ArrayblockCustomerRef = ArrayblockLH.findByPrimaryKey( id );
                ArrayblockCustomerRef.setDatadictionaryCustomer( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( ArrayblockCustomerRef );
        }
        setArrayblockCustomers( col );
    }

    public abstract void setArrayblockCustomers( Collection arrayblockCustomers );

    /**
     * Only the two ejbCreate overloads call this; nothing in this class changes the key of an
     * existing entry.
     */
    public abstract void setDataId( Long dataId );

    /**
     * The four scalar setters are fed by both ejbCreate overloads, update and updateCMP without
     * any checks, so null values are stored as given.
     */
    public abstract void setDatadescription( String datadescription );

    public abstract void setDatatype( String datatype );

    public abstract void setDatavalue( String datavalue );

    public abstract void setDisable( Integer disable );

    /**
     * Works on DonorVO elements keyed by getDonorId and links each donor through
     * Donor.setDatadictionaryPerson. The section person relation is separate and uses Section's
     * own setter.
     */
    public void setDonorPersonVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setDonorPersonVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setDonorPersonVOs: Donors is NULL");
            setDonorPersons( new ArrayList() );
            return;
        }
        log.debug("begin setDonorPersonVOs(Donors) Donors.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            DonorVO someVO = (DonorVO)iter.next();
            Long id = someVO.getDonorId();

            DonorLocalHome DonorLH = DonorUtil.getLocalHome();
            Donor DonorPersonRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setDonorPersonVOs: create new entity.");
                DonorPersonRef = DonorLH.create(someVO);
                DonorPersonRef.setDatadictionaryPerson( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setDonorPersonVOs: find by primKey: id="+id);
                DonorPersonRef = DonorLH.findByPrimaryKey( id );
                DonorPersonRef.setDatadictionaryPerson( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( DonorPersonRef );
        }
        setDonorPersons( col );
    }

    public abstract void setDonorPersons( Collection donorPersons );

    /**
     * Works on DonorimageVO elements keyed by getDonorimageId and links them through
     * setDatadictionaryCapturedBy. For three VOs with ids 1, 2 and 3 the loop makes three finder
     * calls, and the relation ends up holding exactly those three images.
     */
    public void setDonorimageCapturedByVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setDonorimageCapturedByVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setDonorimageCapturedByVOs: Donorimages is NULL");
            setDonorimageCapturedBys( new ArrayList() );
            return;
        }
        log.debug("begin setDonorimageCapturedByVOs(Donorimages) Donorimages.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            DonorimageVO someVO = (DonorimageVO)iter.next();
            Long id = someVO.getDonorimageId();

            DonorimageLocalHome DonorimageLH = DonorimageUtil.getLocalHome();
            Donorimage DonorimageCapturedByRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setDonorimageCapturedByVOs: create new entity.");
                DonorimageCapturedByRef = DonorimageLH.create(someVO);
                DonorimageCapturedByRef.setDatadictionaryCapturedBy( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setDonorimageCapturedByVOs: find by primKey: id="+id);
                DonorimageCapturedByRef = DonorimageLH.findByPrimaryKey( id );
                DonorimageCapturedByRef.setDatadictionaryCapturedBy( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( DonorimageCapturedByRef );
        }
        setDonorimageCapturedBys( col );
    }

    public abstract void setDonorimageCapturedBys( Collection donorimageCapturedBys );

    /**
     * The container calls this before any create or load on the instance. The stored context is
     * what later calls use for the key, the local object and rollback.
     */
    public void setEntityContext( EntityContext ctx )
    {
        context = ctx;
    }

    /**
     * Works on SectionVO elements keyed by getSectionId and links them through
     * setDatadictionaryCustomer. It is the first in this class of seven relations over Section,
     * which share the lookup and differ only in the back-reference setter and the stored
     * collection.
     */
    public void setSectionCustomerVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionCustomerVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionCustomerVOs: Sections is NULL");
            setSectionCustomers( new ArrayList() );
            return;
        }
        log.debug("begin setSectionCustomerVOs(Sections) Sections.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionVO someVO = (SectionVO)iter.next();
            Long id = someVO.getSectionId();

            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionCustomerRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionCustomerVOs: create new entity.");
                SectionCustomerRef = SectionLH.create(someVO);
                SectionCustomerRef.setDatadictionaryCustomer( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionCustomerVOs: find by primKey: id="+id);
                SectionCustomerRef = SectionLH.findByPrimaryKey( id );
                SectionCustomerRef.setDatadictionaryCustomer( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionCustomerRef );
        }
        setSectionCustomers( col );
    }

    public abstract void setSectionCustomers( Collection sectionCustomers );

    /**
     * Links Section VOs for the cutter relation through setDatadictionaryCutter. If creating one
     * VO fails, CreateException leaves the method, and sections created for earlier VOs in the
     * same call remain.
     */
    public void setSectionCutterVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionCutterVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionCutterVOs: Sections is NULL");
            setSectionCutters( new ArrayList() );
            return;
        }
        log.debug("begin setSectionCutterVOs(Sections) Sections.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionVO someVO = (SectionVO)iter.next();
            Long id = someVO.getSectionId();

            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionCutterRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionCutterVOs: create new entity.");
                SectionCutterRef = SectionLH.create(someVO);
                SectionCutterRef.setDatadictionaryCutter( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionCutterVOs: find by primKey: id="+id);
                SectionCutterRef = SectionLH.findByPrimaryKey( id );
                SectionCutterRef.setDatadictionaryCutter( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionCutterRef );
        }
        setSectionCutters( col );
    }

    public abstract void setSectionCutters( Collection sectionCutters );

    /**
     * Links Section VOs through setDatadictionaryMicrotometype. In both ejbPostCreate and update
     * it runs second, right after the tissue species relation.
     */
    public void setSectionMicrotometypeVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionMicrotometypeVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionMicrotometypeVOs: Sections is NULL");
            setSectionMicrotometypes( new ArrayList() );
            return;
        }
        log.debug("begin setSectionMicrotometypeVOs(Sections) Sections.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionVO someVO = (SectionVO)iter.next();
            Long id = someVO.getSectionId();

            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionMicrotometypeRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionMicrotometypeVOs: create new entity.");
                SectionMicrotometypeRef = SectionLH.create(someVO);
                SectionMicrotometypeRef.setDatadictionaryMicrotometype( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionMicrotometypeVOs: find by primKey: id="+id);
                SectionMicrotometypeRef = SectionLH.findByPrimaryKey( id );
                SectionMicrotometypeRef.setDatadictionaryMicrotometype( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionMicrotometypeRef );
        }
        setSectionMicrotometypes( col );
    }

    public abstract void setSectionMicrotometypes( Collection sectionMicrotometypes );

    /**
     * Links Section VOs through setDatadictionaryParaffintype. The same Section may also be passed
     * to the microtometype step in one update; each call sets only its own back-reference and
     * collection.
     */
    public void setSectionParaffintypeVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionParaffintypeVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionParaffintypeVOs: Sections is NULL");
            setSectionParaffintypes( new ArrayList() );
            return;
        }
        log.debug("begin setSectionParaffintypeVOs(Sections) Sections.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionVO someVO = (SectionVO)iter.next();
            Long id = someVO.getSectionId();

            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionParaffintypeRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionParaffintypeVOs: create new entity.");
                SectionParaffintypeRef = SectionLH.create(someVO);
                SectionParaffintypeRef.setDatadictionaryParaffintype( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionParaffintypeVOs: find by primKey: id="+id);
                SectionParaffintypeRef = SectionLH.findByPrimaryKey( id );
                SectionParaffintypeRef.setDatadictionaryParaffintype( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionParaffintypeRef );
        }
        setSectionParaffintypes( col );
    }

    public abstract void setSectionParaffintypes( Collection sectionParaffintypes );

    /**
     * Links Section VOs through Section.setDatadictionaryPerson. For input of two SectionVOs
     * without ids, the local home creates two sections, each is linked here, and the relation then
     * holds just those two.
     */
    public void setSectionPersonVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionPersonVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionPersonVOs: Sections is NULL");
            setSectionPersons( new ArrayList() );
            return;
        }
        log.debug("begin setSectionPersonVOs(Sections) Sections.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionVO someVO = (SectionVO)iter.next();
            Long id = someVO.getSectionId();

            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionPersonRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionPersonVOs: create new entity.");
                SectionPersonRef = SectionLH.create(someVO);
                SectionPersonRef.setDatadictionaryPerson( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionPersonVOs: find by primKey: id="+id);
                SectionPersonRef = SectionLH.findByPrimaryKey( id );
                SectionPersonRef.setDatadictionaryPerson( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionPersonRef );
        }
        setSectionPersons( col );
    }

    public abstract void setSectionPersons( Collection sectionPersons );

    /**
     * Links Section VOs through setDatadictionarySlidetype. The home is looked up for every
     * element, so n value objects mean n getLocalHome calls.
     */
    public void setSectionSlidetypeVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionSlidetypeVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionSlidetypeVOs: Sections is NULL");
            setSectionSlidetypes( new ArrayList() );
            return;
        }
        log.debug("begin setSectionSlidetypeVOs(Sections) Sections.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionVO someVO = (SectionVO)iter.next();
            Long id = someVO.getSectionId();

            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionSlidetypeRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionSlidetypeVOs: create new entity.");
                SectionSlidetypeRef = SectionLH.create(someVO);
                SectionSlidetypeRef.setDatadictionarySlidetype( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionSlidetypeVOs: find by primKey: id="+id);
                SectionSlidetypeRef = SectionLH.findByPrimaryKey( id );
                SectionSlidetypeRef.setDatadictionarySlidetype( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionSlidetypeRef );
        }
        setSectionSlidetypes( col );
    }

    public abstract void setSectionSlidetypes( Collection sectionSlidetypes );

    /**
     * Links Section VOs through setDatadictionaryStorage. It is the last of the 25 relation steps
     * in both ejbPostCreate and update, so it runs only if all earlier steps succeeded.
     */
    public void setSectionStorageVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionStorageVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionStorageVOs: Sections is NULL");
            setSectionStorages( new ArrayList() );
            return;
        }
        log.debug("begin setSectionStorageVOs(Sections) Sections.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionVO someVO = (SectionVO)iter.next();
            Long id = someVO.getSectionId();

            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionStorageRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionStorageVOs: create new entity.");
                SectionStorageRef = SectionLH.create(someVO);
                SectionStorageRef.setDatadictionaryStorage( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionStorageVOs: find by primKey: id="+id);
                SectionStorageRef = SectionLH.findByPrimaryKey( id );
                SectionStorageRef.setDatadictionaryStorage( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionStorageRef );
        }
        setSectionStorages( col );
    }

    public abstract void setSectionStorages( Collection sectionStorages );

    /**
     * Works on SectionimageVO elements keyed by getSectionimageId and links them through
     * setDatadictionaryCapturedBy. Donorimage has a setter of the same name, but this one acts on
     * the Sectionimage entity.
     */
    public void setSectionimageCapturedByVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionimageCapturedByVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionimageCapturedByVOs: Sectionimages is NULL");
            setSectionimageCapturedBys( new ArrayList() );
            return;
        }
        log.debug("begin setSectionimageCapturedByVOs(Sectionimages) Sectionimages.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionimageVO someVO = (SectionimageVO)iter.next();
            Long id = someVO.getSectionimageId();

            SectionimageLocalHome SectionimageLH = SectionimageUtil.getLocalHome();
            Sectionimage SectionimageCapturedByRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionimageCapturedByVOs: create new entity.");
                SectionimageCapturedByRef = SectionimageLH.create(someVO);
                SectionimageCapturedByRef.setDatadictionaryCapturedBy( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionimageCapturedByVOs: find by primKey: id="+id);
                SectionimageCapturedByRef = SectionimageLH.findByPrimaryKey( id );
                SectionimageCapturedByRef.setDatadictionaryCapturedBy( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionimageCapturedByRef );
        }
        setSectionimageCapturedBys( col );
    }

    public abstract void setSectionimageCapturedBys( Collection sectionimageCapturedBys );

    /**
     * Links SectionimageVO elements through setDatadictionaryDyeingmethod. Elements of any other
     * VO type fail the cast inside the loop.
     */
    public void setSectionimageDyeingmethodVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setSectionimageDyeingmethodVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setSectionimageDyeingmethodVOs: Sectionimages is NULL");
            setSectionimageDyeingmethods( new ArrayList() );
            return;
        }
        log.debug("begin setSectionimageDyeingmethodVOs(Sectionimages) Sectionimages.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            SectionimageVO someVO = (SectionimageVO)iter.next();
            Long id = someVO.getSectionimageId();

            SectionimageLocalHome SectionimageLH = SectionimageUtil.getLocalHome();
            Sectionimage SectionimageDyeingmethodRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setSectionimageDyeingmethodVOs: create new entity.");
                SectionimageDyeingmethodRef = SectionimageLH.create(someVO);
                SectionimageDyeingmethodRef.setDatadictionaryDyeingmethod( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setSectionimageDyeingmethodVOs: find by primKey: id="+id);
                SectionimageDyeingmethodRef = SectionimageLH.findByPrimaryKey( id );
                SectionimageDyeingmethodRef.setDatadictionaryDyeingmethod( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( SectionimageDyeingmethodRef );
        }
        setSectionimageDyeingmethods( col );
    }

    public abstract void setSectionimageDyeingmethods( Collection sectionimageDyeingmethods );

    /**
     * Works on StainingVO elements keyed by getStainingId and links them through
     * setDatadictionaryColor. It is the only relation to Staining in this class.
     */
    public void setStainingColorVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setStainingColorVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setStainingColorVOs: Stainings is NULL");
            setStainingColors( new ArrayList() );
            return;
        }
        log.debug("begin setStainingColorVOs(Stainings) Stainings.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            StainingVO someVO = (StainingVO)iter.next();
            Long id = someVO.getStainingId();

            StainingLocalHome StainingLH = StainingUtil.getLocalHome();
            Staining StainingColorRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setStainingColorVOs: create new entity.");
                StainingColorRef = StainingLH.create(someVO);
                StainingColorRef.setDatadictionaryColor( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setStainingColorVOs: find by primKey: id="+id);
                StainingColorRef = StainingLH.findByPrimaryKey( id );
                StainingColorRef.setDatadictionaryColor( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( StainingColorRef );
        }
        setStainingColors( col );
    }

    public abstract void setStainingColors( Collection stainingColors );

    /**
     * Works on TissueVO elements keyed by getTissueId and links them through
     * setDatadictionarySite. It is the first of seven Tissue relations here, which differ only in
     * the back-reference setter and the stored collection.
     */
    public void setTissueSiteVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setTissueSiteVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setTissueSiteVOs: Tissues is NULL");
            setTissueSites( new ArrayList() );
            return;
        }
        log.debug("begin setTissueSiteVOs(Tissues) Tissues.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            TissueVO someVO = (TissueVO)iter.next();
            Long id = someVO.getTissueId();

            TissueLocalHome TissueLH = TissueUtil.getLocalHome();
            Tissue TissueSiteRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setTissueSiteVOs: create new entity.");
                TissueSiteRef = TissueLH.create(someVO);
                TissueSiteRef.setDatadictionarySite( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setTissueSiteVOs: find by primKey: id="+id);
                TissueSiteRef = TissueLH.findByPrimaryKey( id );
                TissueSiteRef.setDatadictionarySite( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( TissueSiteRef );
        }
        setTissueSites( col );
    }

    public abstract void setTissueSites( Collection tissueSites );

    /**
     * Links Tissue VOs through setDatadictionarySource. A VO with an id that no tissue has raises
     * FinderException, which ejbPostCreate turns into CreateException but update passes on
     * unchanged.
     */
    public void setTissueSourceVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setTissueSourceVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setTissueSourceVOs: Tissues is NULL");
            setTissueSources( new ArrayList() );
            return;
        }
        log.debug("begin setTissueSourceVOs(Tissues) Tissues.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            TissueVO someVO = (TissueVO)iter.next();
            Long id = someVO.getTissueId();

            TissueLocalHome TissueLH = TissueUtil.getLocalHome();
            Tissue TissueSourceRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setTissueSourceVOs: create new entity.");
                TissueSourceRef = TissueLH.create(someVO);
                TissueSourceRef.setDatadictionarySource( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setTissueSourceVOs: find by primKey: id="+id);
                TissueSourceRef = TissueLH.findByPrimaryKey( id );
                TissueSourceRef.setDatadictionarySource( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( TissueSourceRef );
        }
        setTissueSources( col );
    }

    public abstract void setTissueSources( Collection tissueSources );

    /**
     * Links Tissue VOs through setDatadictionarySpecies. It runs first in both ejbPostCreate and
     * update, so a failure here skips the other 24 relations.
     */
    public void setTissueSpeciesVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setTissueSpeciesVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setTissueSpeciesVOs: Tissues is NULL");
            setTissueSpeciess( new ArrayList() );
            return;
        }
        log.debug("begin setTissueSpeciesVOs(Tissues) Tissues.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            TissueVO someVO = (TissueVO)iter.next();
            Long id = someVO.getTissueId();

            TissueLocalHome TissueLH = TissueUtil.getLocalHome();
            Tissue TissueSpeciesRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setTissueSpeciesVOs: create new entity.");
                TissueSpeciesRef = TissueLH.create(someVO);
                TissueSpeciesRef.setDatadictionarySpecies( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setTissueSpeciesVOs: find by primKey: id="+id);
                TissueSpeciesRef = TissueLH.findByPrimaryKey( id );
                TissueSpeciesRef.setDatadictionarySpecies( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( TissueSpeciesRef );
        }
        setTissueSpeciess( col );
    }

    public abstract void setTissueSpeciess( Collection tissueSpeciess );

    /**
     * Links Tissue VOs through setDatadictionaryStagingM. The four staging steps run in the order
     * R, M, T, N in ejbPostCreate and update.
     */
    public void setTissueStagingMVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setTissueStagingMVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setTissueStagingMVOs: Tissues is NULL");
            setTissueStagingMs( new ArrayList() );
            return;
        }
        log.debug("begin setTissueStagingMVOs(Tissues) Tissues.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            TissueVO someVO = (TissueVO)iter.next();
            Long id = someVO.getTissueId();

            TissueLocalHome TissueLH = TissueUtil.getLocalHome();
            Tissue TissueStagingMRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setTissueStagingMVOs: create new entity.");
                TissueStagingMRef = TissueLH.create(someVO);
                TissueStagingMRef.setDatadictionaryStagingM( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setTissueStagingMVOs: find by primKey: id="+id);
                TissueStagingMRef = TissueLH.findByPrimaryKey( id );
                TissueStagingMRef.setDatadictionaryStagingM( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( TissueStagingMRef );
        }
        // Reached only if every element resolved; otherwise the stored staging M relation keeps
        // its previous members.
        setTissueStagingMs( col );
    }

    public abstract void setTissueStagingMs( Collection tissueStagingMs );

    /**
     * Links Tissue VOs through setDatadictionaryStagingN; it is the last of the four staging steps
     * in the callers' sequence.
     */
    public void setTissueStagingNVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setTissueStagingNVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setTissueStagingNVOs: Tissues is NULL");
            setTissueStagingNs( new ArrayList() );
            return;
        }
        log.debug("begin setTissueStagingNVOs(Tissues) Tissues.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            TissueVO someVO = (TissueVO)iter.next();
            Long id = someVO.getTissueId();

            TissueLocalHome TissueLH = TissueUtil.getLocalHome();
            Tissue TissueStagingNRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setTissueStagingNVOs: create new entity.");
                TissueStagingNRef = TissueLH.create(someVO);
                TissueStagingNRef.setDatadictionaryStagingN( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setTissueStagingNVOs: find by primKey: id="+id);
                TissueStagingNRef = TissueLH.findByPrimaryKey( id );
                TissueStagingNRef.setDatadictionaryStagingN( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( TissueStagingNRef );
        }
        setTissueStagingNs( col );
    }

    public abstract void setTissueStagingNs( Collection tissueStagingNs );

    /**
     * Links Tissue VOs through setDatadictionaryStagingR; it is the first of the four staging
     * steps in the callers' sequence.
     */
    public void setTissueStagingRVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setTissueStagingRVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setTissueStagingRVOs: Tissues is NULL");
            setTissueStagingRs( new ArrayList() );
            return;
        }
        log.debug("begin setTissueStagingRVOs(Tissues) Tissues.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            TissueVO someVO = (TissueVO)iter.next();
            Long id = someVO.getTissueId();

            TissueLocalHome TissueLH = TissueUtil.getLocalHome();
            Tissue TissueStagingRRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setTissueStagingRVOs: create new entity.");
                TissueStagingRRef = TissueLH.create(someVO);
                TissueStagingRRef.setDatadictionaryStagingR( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setTissueStagingRVOs: find by primKey: id="+id);
                TissueStagingRRef = TissueLH.findByPrimaryKey( id );
                TissueStagingRRef.setDatadictionaryStagingR( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( TissueStagingRRef );
        }
        setTissueStagingRs( col );
    }

    public abstract void setTissueStagingRs( Collection tissueStagingRs );

    /**
     * Links Tissue VOs through setDatadictionaryStagingT; it runs third among the staging steps,
     * between M and N.
     */
    public void setTissueStagingTVOs( Collection valueObjects )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("setTissueStagingTVOs: begin");
        if ( valueObjects == null )
        {
            log.info("setTissueStagingTVOs: Tissues is NULL");
            setTissueStagingTs( new ArrayList() );
            return;
        }
        log.debug("begin setTissueStagingTVOs(Tissues) Tissues.size="+valueObjects.size() );
        Collection col = new ArrayList();
        Iterator iter = valueObjects.iterator();
        while (iter.hasNext())
        {
            TissueVO someVO = (TissueVO)iter.next();
            Long id = someVO.getTissueId();

            TissueLocalHome TissueLH = TissueUtil.getLocalHome();
            Tissue TissueStagingTRef;
            if ( (id == null) || (id.toString().equals("")) )
            {
                log.debug("setTissueStagingTVOs: create new entity.");
                TissueStagingTRef = TissueLH.create(someVO);
                TissueStagingTRef.setDatadictionaryStagingT( (Datadictionary)context.getEJBLocalObject() );
            }
            else
            {
                log.debug("setTissueStagingTVOs: find by primKey: id="+id);
                TissueStagingTRef = TissueLH.findByPrimaryKey( id );
                TissueStagingTRef.setDatadictionaryStagingT( (Datadictionary)context.getEJBLocalObject() );
            }

            col.add( TissueStagingTRef );
        }
        setTissueStagingTs( col );
    }

    public abstract void setTissueStagingTs( Collection tissueStagingTs );

    /**
     * The container calls this when it discards the instance. Any later relation step on this
     * instance would need a new setEntityContext first.
     */
    public void unsetEntityContext()
    {
        context = null;
    }

    /**
     * Full update: copies the four scalars, then rebuilds all 25 relations in the same order as
     * ejbPostCreate. A null collection in the VO empties that relation, so a VO carrying only
     * scalar values can clear relations. Exceptions pass straight to the caller here, with no
     * conversion and no rollback marking, and dataId is left unchanged.
     */
    public void update( DatadictionaryVO valueObject )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("update: begin value="+valueObject );
        log.debug("update: " +" disable="+valueObject.getDisable() );
        setDisable( valueObject.getDisable() );
        log.debug("update: " +" datatype="+valueObject.getDatatype() );
        setDatatype( valueObject.getDatatype() );
        log.debug("update: " +" datavalue="+valueObject.getDatavalue() );
        setDatavalue( valueObject.getDatavalue() );
        log.debug("update: " +" datadescription="+valueObject.getDatadescription() );
        setDatadescription( valueObject.getDatadescription() );
        setTissueSpeciesVOs( valueObject.getTissueSpeciess() );
        setSectionMicrotometypeVOs( valueObject.getSectionMicrotometypes() );
        setSectionParaffintypeVOs( valueObject.getSectionParaffintypes() );
        setSectionSlidetypeVOs( valueObject.getSectionSlidetypes() );
        setArrayblockCustomerVOs( valueObject.getArrayblockCustomers() );
        setSectionimageDyeingmethodVOs( valueObject.getSectionimageDyeingmethods() );
        setSectionCustomerVOs( valueObject.getSectionCustomers() );
        setStainingColorVOs( valueObject.getStainingColors() );
        setAntibodyCompanyVOs( valueObject.getAntibodyCompanys() );
        setAntibodyIgtypeVOs( valueObject.getAntibodyIgtypes() );
        setAntibodySpeciesVOs( valueObject.getAntibodySpeciess() );
        setDonorPersonVOs( valueObject.getDonorPersons() );
        setSectionimageCapturedByVOs( valueObject.getSectionimageCapturedBys() );
        setSectionCutterVOs( valueObject.getSectionCutters() );
        setSectionPersonVOs( valueObject.getSectionPersons() );
        setAntibodyTypeVOs( valueObject.getAntibodyTypes() );
        setDonorimageCapturedByVOs( valueObject.getDonorimageCapturedBys() );
        setTissueSiteVOs( valueObject.getTissueSites() );
        setTissueSourceVOs( valueObject.getTissueSources() );
        setTissueStagingRVOs( valueObject.getTissueStagingRs() );
        setTissueStagingMVOs( valueObject.getTissueStagingMs() );
        setTissueStagingTVOs( valueObject.getTissueStagingTs() );
        setTissueStagingNVOs( valueObject.getTissueStagingNs() );
        setAntigenDatabaseVOs( valueObject.getAntigenDatabases() );
        setSectionStorageVOs( valueObject.getSectionStorages() );
    }

    /**
     * Copies only the four scalar fields and leaves every relation alone, so it fits VOs whose
     * collections should not change anything. The per-field debug lines use update's prefix, so
     * only the first log line shows which method ran.
     */
    public void updateCMP( DatadictionaryVO valueObject )
    throws FinderException,
           NamingException,
           CreateException
    {
        log.debug("updateCMP: begin value="+valueObject );
        log.debug("update: " +" disable="+valueObject.getDisable() );
        setDisable( valueObject.getDisable() );
        log.debug("update: " +" datatype="+valueObject.getDatatype() );
        setDatatype( valueObject.getDatatype() );
        log.debug("update: " +" datavalue="+valueObject.getDatavalue() );
        setDatavalue( valueObject.getDatavalue() );
        log.debug("update: " +" datadescription="+valueObject.getDatadescription() );
        setDatadescription( valueObject.getDatadescription() );
    }

}
