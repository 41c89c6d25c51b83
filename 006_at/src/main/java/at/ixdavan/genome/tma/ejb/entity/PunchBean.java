/*
 * Abstract container-managed entity bean for a punch: the container holds the punch key and the
 * links to one section, a collection of punch images, one array-punch association and a collection
 * of results. Creation runs in two phases. ejbCreate only assigns the key, either generated or
 * taken from the value object. ejbPostCreate then uses the entity context, which by then knows the
 * key and local object, to turn the nested value objects into related entity references. update
 * repeats the same create-or-find resolution, and all of these steps read the container-set
 * context field.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;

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

public abstract class PunchBean implements EntityBean {

    /**
     * Set by the container before create or any business call; ejbPostCreate and the collection
     * setters read the primary key and local object from it, so they need it to be set.
     */
    private EntityContext context;
    Log log = LogFactory.getLog( getClass() );

    //----------------------------------------------------------------------

    public abstract void ejbActivate() throws EJBException, RemoteException;

    /**
     * The lifecycle callbacks stay abstract here, so a concrete subclass must supply them.
     */
    public abstract void ejbLoad() throws EJBException, RemoteException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;

    public abstract void ejbRemove() throws RemoveException, EJBException, RemoteException;

    public abstract void ejbStore() throws EJBException, RemoteException;

    //----------------------------------------------------------------------

    public abstract void setPunchId ( Long punchId );

    /**
     * Container-managed field whose value is the entity's primary key, assigned once in ejbCreate.
     */
    public abstract Long getPunchId();

    //----------------------------------------------------------------------

    public abstract void setSection( Section section );

    /**
     * Container-managed relation fields; the VO setters below resolve value objects into local
     * references and store them through these accessors.
     */
    public abstract Section getSection();

    //----------------------------------------------------------------------

    /**
     * Sets the Punchimages.
     * @param punchimages the Punchimages.
     */
    public abstract void setPunchimages( Collection punchimages );

    /**
     * Gets the Punchimages.
     * @return Collection the Punchimages.
     */
    public abstract Collection getPunchimages();

    //----------------------------------------------------------------------

    public abstract void setArraypunchassociation(Arraypunchassociation arraypunchassociation);
    public abstract Arraypunchassociation getArraypunchassociation();

    //----------------------------------------------------------------------

    public abstract void setResults(Collection results);
    public abstract Collection getResults();

    //----------------------------------------------------------------------
    /**
     * Sets the <code>EntityContext</code> object for the instance.
     *
     * @param ctx the <code>EntityContext</code> object for the instance.
     */
    public void setEntityContext( EntityContext ctx ) {
        this.context = ctx;
    }

    /**
     * Unsets the <code>EntityContext</code> object for the instance.
     */
    public void unsetEntityContext() {
        this.context = null;
    }

    /**
     * Creates a punch instance without initial value object.
     */
    public Long ejbCreate()
            throws CreateException
    {
        Long primaryKey;

        // The cast relies on the generator returning a Long for the "java.lang.Long" type tag
        // passed here.
        primaryKey = (Long) getPrimaryKey( "Punch", "java.lang.Long" );
        this.setPunchId( primaryKey );
        log.debug( "ejbCreate: finished successfuly new primaryKey=" + primaryKey );

        // Returning null follows the CMP 2.x convention: the container takes the key from the
        // punchId field just set, not from the return value.
        return null;
    }

    /**
     * Creates a punch instance with initial values taken from the value object.
     * @param data the initial values for this punch.
     */
    public Long ejbCreate( PunchVO data )
            throws CreateException
    {
        Long primaryKey;

        log.info( "ejbCreate(data): begin data=" + data );

        // A key supplied by the caller wins, and only a VO without one gets a generated key; for
        // example, a VO with key 7 yields punchId 7 with no generator call.
        if ( data.getPrimaryKey() == null )
        {
//          generate primary key, if not already generated
            primaryKey = ( Long ) getPrimaryKey( "Punch", "java.lang.Long" );
        }
        else
        {
            primaryKey = data.getPrimaryKey();
        }
        this.setPunchId( primaryKey );

        log.debug( "ejbCreate(data): finished successfuly new primaryKey=" + primaryKey );

        return null;
}

    /**
     * Called after ejbCreate is executed.
     */
    public void ejbPostCreate()
            throws CreateException
    {

    }

    /**
     * Called after ejbCreate is executed.
     * @param data the initial values for this punch.
     */
    public void ejbPostCreate( PunchVO data )
            throws CreateException
    {
        // Relations are set here and not in ejbCreate because the context's primary key and local
        // object only become available after creation; first the key is written back into the
        // caller's value object, so the caller sees the final punchId.
        log.debug( "ejbPostCreate(data): begin data=" + data );

        // close relations
        data.setPunchId( ( Long ) context.getPrimaryKey() );

        // update or create related objects

        try
        {
            // create relational objects
            this.setSectionVO( data.getSection() );
            // Each setter replaces its relation wholesale, so a null collection in the VO leaves
            // the punch with an empty collection, and a null section or association leaves that
            // link unset.
            this.setPunchimageVOs( data.getPunchimages());
            this.setArraypunchassociationVO( data.getArraypunchassociation());
            this.setResultVOs( data.getResults());
        }
        catch ( NamingException namExc )
        {
            log.error( "ejbPostCreate(data): NamingException thrown" );
            log.error( namExc );
            // Naming and finder failures are rethrown as CreateException so that the create call
            // reports them; a CreateException from a nested create passes through unchanged
            // because this method declares it.
            throw new CreateException( namExc.getMessage() );
        }
        catch ( FinderException findExc )
        {
            log.error( "ejbPostCreate(data): NamingException thrown" );
            log.error( findExc );
            throw new CreateException( findExc.getMessage() );
        }
        catch ( EJBException ejbExc )
        {
            log.error( "ejbPostCreate(data): EJBException thrown" );
            log.error( ejbExc );
            // Only the EJBException path marks the transaction for rollback before it reports the
            // create failure.
            context.setRollbackOnly();
            throw new CreateException( ejbExc.getMessage() );
        }
    }

    /**
     * Matches the type name case-insensitively, handles only "java.lang.Long", and asks the
     * generator for the next key of the named entity class.
     */
    private Object getPrimaryKey ( String className, String type )
    {
        Object primaryKey = new Object();

        if ( type.equalsIgnoreCase( "java.lang.Long" ) )
        {
            primaryKey = DummyPKGeneratorFactory.getPKGenerator( "THESERVERSIDEGUID" ).getPrimaryKey( className );
        }
        else
            System.out.println("This Type of PKGenerator must be implemented");
        return primaryKey;
    }



    /**
     * Gets a value object representing the current state of the instance.
     * @return a value object representing the current state of the instance.
     */
    public PunchVO getValueObject()
    {
        PunchVO result;

        // Only the key is copied; the section, images, association and results are not put into
        // the returned value object.
        result = new PunchVO(this.getPunchId());
        log.debug("getValueObject: returned PunchVO=" + result);

        return result;
    }

    /**
     * Sets the value object values.
     * @param value the value object with which this instance is to be updated.
     */
    public void update( PunchVO value )
            throws FinderException,
            NamingException,
            CreateException {
        log.debug( "update: begin value=" + value );

        // update leaves punchId untouched and only re-resolves the four relations from the VO, in
        // the same order as ejbPostCreate; any exception goes to the caller with no rollback mark
        // set here.
        this.setSectionVO( value.getSection() );
        this.setPunchimageVOs( value.getPunchimages() );
        this.setArraypunchassociationVO( value.getArraypunchassociation() );
        this.setResultVOs( value.getResults() );
    }

    public void updateCMP( PunchVO value )
            throws FinderException,
            NamingException,
            CreateException
    {
        log.debug( "updateCMP: begin value=" + value );
    }

    //*******************************************************
    //relationen
    //*******************************************************

    /**
     * set Punchimages.
     * @param punchimages the value objects of the elements.
     * @exception FinderException the exception has been thrown.
     * @exception NamingException the exception has been thrown.
     * @exception CreateException the exception has been thrown.
     */
    public void setPunchimageVOs( Collection punchimages )
            throws FinderException,
            NamingException,
            CreateException
    {
        log.debug( "setPunchimageVOs: begin" );


        if ( punchimages != null ) {
            log.debug( "begin setPunchimageVOs(Punchimages) Punchimages.size=" + punchimages.size() );

            // A fresh collection is built and handed to setPunchimages at the end, so the punch's
            // images become exactly the ones listed; images linked before but missing from the
            // input leave this collection.
            Collection col = new ArrayList();
            Iterator iter = punchimages.iterator();
            while ( iter.hasNext() ) {
                PunchimageVO someVO = ( PunchimageVO ) iter.next();
                Long id;
                id = someVO.getPunchimageId();

                PunchimageLocalHome PunchimageLH = PunchimageUtil.getLocalHome();
                Punchimage PunchimageRef;
                // An element without an id gets a new Punchimage built from its VO, while an
                // element with an id must already exist or findByPrimaryKey throws
                // FinderException; for example, ids [null, 42] create one image and load image 42,
                // giving a two-element collection.
                if ( ( id == null ) ||
                        ( id.toString().equals( "" ) ) ) {
                    log.debug( "setPunchimageVOs: create new entity." );
                    PunchimageRef = PunchimageLH.create( someVO );
                    // Both branches point the image back at this punch through the local object
                    // from the context, which is why this setter needs the context set.
                    PunchimageRef.setPunch( ( Punch ) context.getEJBLocalObject() );

                }
                else {
                    log.debug( "setPunchimageVOs: find by primKey: id=" + id );
                    PunchimageRef = PunchimageLH.findByPrimaryKey( id );
                    PunchimageRef.setPunch( ( Punch ) context.getEJBLocalObject() );
                }
                col.add( PunchimageRef );
            }
            this.setPunchimages( col );
        }
        else {
            log.info( "setPunchimageVOs: Punchimages is NULL" );
            // Null input clears the relation rather than leaving it unchanged.
            this.setPunchimages( new ArrayList() );
        }
    }

    //*******************************************************
    //relationen
    //*******************************************************

    /**
     * set Result.
     * @param results the value objects of the elements.
     * @exception FinderException the exception has been thrown.
     * @exception NamingException the exception has been thrown.
     * @exception CreateException the exception has been thrown.
     */
    public void setResultVOs( Collection results )
            throws FinderException,
            NamingException,
            CreateException {
        log.debug( "setResultVOs: begin" );

        // Uses the same create-or-find pattern as setPunchimageVOs: elements without a resultId
        // are created, the others are looked up, each gets this punch set as its owner, and the
        // assembled list replaces the results; null input empties them.
        if ( results != null ) {
            log.debug( "begin setResultVOs(Results) Results.size=" + results.size() );

            Collection col = new ArrayList();
            Iterator iter = results.iterator();
            while ( iter.hasNext() ) {
                ResultVO someVO = ( ResultVO ) iter.next();
                Long id;
                id = someVO.getResultId();

                ResultLocalHome ResultLH = ResultUtil.getLocalHome();
                Result ResultRef;
                if ( ( id == null ) ||
                        ( id.toString().equals( "" ) ) ) {
                    log.debug( "setResultVOs: create new entity." );
                    ResultRef = ResultLH.create( someVO );
                    ResultRef.setPunch( ( Punch ) context.getEJBLocalObject() );
                }
                else {
                    log.debug( "setResultVOs: find by primKey: id=" + id );
                    ResultRef = ResultLH.findByPrimaryKey( id );
                    ResultRef.setPunch( ( Punch ) context.getEJBLocalObject() );
                }
                col.add( ResultRef );
            }
            this.setResults( col );
        }
        else {
            log.info( "setResultVOs: Results is NULL" );
            this.setResults( new ArrayList() );
        }
    }

    /**
     * set Section.
     * @param sectionVO the value of the element.
     * @exception FinderException the exception has been thrown.
     * @exception NamingException the exception has been thrown.
     * @exception CreateException the exception has been thrown.
     * @exception EJBException the exception has been thrown.
     */
    public void setSectionVO( SectionVO sectionVO )
            throws FinderException,
            NamingException,
            CreateException,
            EJBException {
        log.debug( "begin setSection(SectionVO) SectionVO=" + sectionVO );

        // A null VO unlinks the section. Otherwise a VO without a sectionId creates a new Section
        // and one with an id loads the existing one; unlike the collection setters, this sets no
        // back-reference to this punch on the section.
        if ( sectionVO == null ) {
            log.debug( "setSection: vo is NULL" );
            this.setSection( ( Section ) null );
        }
        else {
            Long id = sectionVO.getSectionId();
            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionRef;
            if ( ( id == null ) ||
                    ( id.toString().equals( "" ) ) ) {
                log.debug( "setSection: create new entity." );
                SectionRef = SectionLH.create( sectionVO );
            }
            else {
                log.debug( "setSection: find by primKey: id=" + id );
                SectionRef = SectionLH.findByPrimaryKey( id );
            }
            this.setSection( SectionRef );
        }
    }


    /**
     * Resolves the association the same way as setSectionVO, keyed by the VO's apassociationId:
     * null clears the link, a missing id creates a new Arraypunchassociation, and an existing id
     * is looked up; no back-reference to this punch is set.
     */
    public void setArraypunchassociationVO( ArraypunchassociationVO arraypunchassociationVO )
            throws FinderException,
            NamingException,
            CreateException,
            EJBException {
        log.debug( "begin setArraypunchassociation(ArraypunchassociationVO) ArraypunchassociationVO=" + arraypunchassociationVO );

        if ( arraypunchassociationVO == null ) {
            log.debug( "setArraypunchassociation: vo is NULL" );
            this.setArraypunchassociation( ( Arraypunchassociation ) null );
        }
        else {
            Long id = arraypunchassociationVO.getApassociationId();
            ArraypunchassociationLocalHome ArraypunchassociationLH = ArraypunchassociationUtil.getLocalHome();
            Arraypunchassociation ArraypunchassociationRef;
            if ( ( id == null ) ||
                    ( id.toString().equals( "" ) ) ) {
                log.debug( "setArraypunchassociation: create new entity." );
                ArraypunchassociationRef = ArraypunchassociationLH.create( arraypunchassociationVO );
            }
            else {
                log.debug( "setArraypunchassociation: find by primKey: id=" + id );
                ArraypunchassociationRef = ArraypunchassociationLH.findByPrimaryKey( id );
            }
            this.setArraypunchassociation( ArraypunchassociationRef );
        }
    }
}
