package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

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
 * CMP entity for a punch image that holds the raw image bytes and a name. It relates to one punch,
 * one section image and many results.
 */
public abstract class PunchimageBean implements EntityBean {

    /**
     * Set by the container. ejbPostCreate reads the assigned primary key from it.
     */
    private EntityContext context;
    Log log = LogFactory.getLog( getClass() );

    //----------------------------------------------------------------------

    public abstract void ejbActivate() throws EJBException, RemoteException;

    public abstract void ejbLoad() throws EJBException, RemoteException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;

    public abstract void ejbRemove() throws RemoveException, EJBException, RemoteException;

    public abstract void ejbStore() throws EJBException, RemoteException;

    //----------------------------------------------------------------------

    public abstract void setImage( byte[] image );

    public abstract byte[] getImage();

    public abstract void setImagename( String imagename );

    public abstract String getImagename();

    //----------------------------------------------------------------------

    /**
     * Sets the punchimageId for this entity.
     * @param punchimageId the punchimageId for this entity.
     */
    public abstract void setPunchimageId(Long punchimageId);

    /**
     * Gets the punchimageId for this entity.
     * @return the punchimageId for this entity.
     */
    public abstract Long getPunchimageId();


    //----------------------------------------------------------------------

    /**
     * Sets the Punch for this entity.
     * @param punch the Punch for this entity.
     */
    public abstract void setPunch(Punch punch);

    /**
     * set Punch.
     * @param punchVO the value of the element.
     * @exception FinderException the exception has been thrown.
     * @exception NamingException the exception has been thrown.
     * @exception CreateException the exception has been thrown.
     * @exception EJBException the exception has been thrown.
     */
    public void setPunchVO( PunchVO punchVO )
            throws FinderException,
            NamingException,
            CreateException,
            EJBException {
        // A null value object clears the punch. An id looks up the existing punch; without one a
        // new punch is created from the value object.
        log.debug( "begin setPunch(PunchVO) PunchVO=" + punchVO );

        if ( punchVO == null ) {
            log.debug( "setPunch: vo is NULL" );
            this.setPunch( ( Punch ) null );
        }
        else {
            Long id = punchVO.getPunchId();
            PunchLocalHome PunchLH = PunchUtil.getLocalHome();
            Punch PunchRef;
            // Long.toString never yields an empty string, so in effect only a null id creates a
            // new entity.
            if ( ( id == null ) ||
                    ( id.toString().equals( "" ) ) ) {
                log.debug( "setPunch: create new entity." );
                PunchRef = PunchLH.create( punchVO );
            }
            else {
                log.debug( "setPunch: find by primKey: id=" + id );
                PunchRef = PunchLH.findByPrimaryKey( id );
            }
            this.setPunch( PunchRef );
        }
    }

    //----------------------------------------------------------------------

    public abstract Punch getPunch();

    //----------------------------------------------------------------------

    /**
     * Sets the Sectionimage for this entity.
     * @param sectionimage the Sectionimage for this entity.
     */
    public abstract void setSectionimage( Sectionimage sectionimage );

    /**
     * set Sectionimage.
     * @param sectionimageVO the value of the element.
     * @exception FinderException the exception has been thrown.
     * @exception NamingException the exception has been thrown.
     * @exception CreateException the exception has been thrown.
     * @exception EJBException the exception has been thrown.
     */
    public void setSectionimageVO( SectionimageVO sectionimageVO )
            throws FinderException,
            NamingException,
            CreateException,
            EJBException {
        // Follows the same rules as setPunchVO. Null clears the link, an id looks up the existing
        // section image, and no id creates one.
        log.debug( "begin setSectionimage(SectionimageVO) SectionimageVO=" + sectionimageVO );

        if ( sectionimageVO == null ) {
            log.debug( "setSectionimage: vo is NULL" );
            this.setSectionimage( ( Sectionimage ) null );
        }
        else {
            Long id = sectionimageVO.getSectionimageId();
            SectionimageLocalHome SectionimageLH = SectionimageUtil.getLocalHome();
            Sectionimage SectionimageRef;
            if ( ( id == null ) ||
                    ( id.toString().equals( "" ) ) ) {
                log.debug( "setSectionimage: create new entity." );
                SectionimageRef = SectionimageLH.create( sectionimageVO );
            }
            else {
                log.debug( "setSectionimage: find by primKey: id=" + id );
                SectionimageRef = SectionimageLH.findByPrimaryKey( id );
            }
            this.setSectionimage( SectionimageRef );
        }
    }


    //----------------------------------------------------------------------

    public abstract Sectionimage getSectionimage();

    //----------------------------------------------------------------------

    /**
     * Sets the Results for this entity.
     * @param results the Results for this Punchimage.
     */
    public abstract void setResults(Collection results);

    /**
     * Gets the Results for this entity.
     * @return Collection the Results for this Punchimage.
     */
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
     * Creates a punchimage instance without initial value object.
     */
    public Long ejbCreate( byte[] image, String imagename  )
            throws CreateException
    {
        Long primaryKey;

        log.debug("ejbCreate: image="+image);
        // Image and name are stored as given, null included. This create form always generates the
        // key.
        this.setImage( image );
        log.debug("ejbCreate: imagename="+imagename);
        this.setImagename( imagename );

        primaryKey = (Long) getPrimaryKey( "Punchimage", "java.lang.Long" );
        this.setPunchimageId( primaryKey );

        log.debug( "ejbCreate: finished successfuly new primaryKey=" + primaryKey );

        // CMP rule: return null. The container takes the key from the punchimageId field.
        return null;
    }

    /**
     * Creates a punchimage instance with initial values taken from the value object.
     * @param data the initial values for this punchimage.
     */
    public Long ejbCreate( PunchimageVO data )
            throws CreateException
    {
        Long primaryKey;

        log.info( "ejbCreate(data): begin data=" + data );

        
        log.debug( "ejbCreate(data): data.getImage()="+data.getImage() );
        this.setImage( data.getImage() );

        log.debug( "ejbCreate(data): data.getImagename()="+data.getImagename() );
        this.setImagename( data.getImagename() );

        // A key in the value object is reused; otherwise a new one is generated.
        if ( data.getPrimaryKey() == null )
        {
//          generate primary key, if not already generated
            primaryKey = ( Long ) getPrimaryKey( "Punchimage", "java.lang.Long" );
        }
        else
        {
            primaryKey = data.getPrimaryKey();
        }
        this.setPunchimageId( primaryKey );

        log.debug( "ejbCreate(data): finished successfuly new primaryKey=" + primaryKey );

        return null;
    }


    /**
     * Called after ejbCreate is executed.
     */
    public void ejbPostCreate(byte[] image, String imagename )
            throws CreateException
    {

    }

    /**
     * Called after ejbCreate is executed.
     * @param data the initial values for this punchimage.
     */
    public void ejbPostCreate( PunchimageVO data )
            throws CreateException
    {
        // Relations can only be set once the entity exists, so they are set here and not in
        // ejbCreate. The assigned key is also written back into the caller's value object.
        log.debug( "ejbPostCreate(data): begin data=" + data );

        // close relations
        data.setPunchimageId( ( Long ) context.getPrimaryKey() );

        // update or create related objects

        try
        {
            // create relation objects
            this.setSectionimageVO( data.getSectionimage() );
            // The section image, punch and results are set in this order. A failure in one leaves
            // the earlier ones set, and the create fails with CreateException.
            this.setPunchVO(data.getPunch());
            this.setResultVOs(data.getResults());
        }
        catch ( NamingException namExc )
        {
            log.error( "ejbPostCreate(data): NamingException thrown" );
            log.error( namExc );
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
            context.setRollbackOnly();
            throw new CreateException( ejbExc.getMessage() );
        }
    }

    /**
     * Generates a key only for the type "java.lang.Long"; any other type returns a plain Object
     * that the Long casts cannot accept.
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
    public PunchimageVO getValueObject()
    {
        PunchimageVO result;

        // Only key, image and name are copied. Relations are not part of the returned value
        // object.
        result = new PunchimageVO( this.getPunchimageId(), this.getImage() , this.getImagename() );

        log.debug("getValueObject: returned PunchimageVO=" + result);
        return result;
    }

    /**
     * Sets the value object values.
     * @param value the value object with which this instance is to be updated.
     */
    public void update( PunchimageVO value )
            throws FinderException,
            NamingException,
            CreateException
    {
        // Overwrites both fields, even with null, and replaces all three relations. Null relations
        // in the value object clear them.
        log.debug( "update: begin value=" + value );

        log.debug( "update:  image=" + value.getImage() );
        this.setImage(value.getImage());
        log.debug( "update:  imagename=" + value.getImagename() );
        this.setImagename(value.getImagename());

        // update relational objects
        this.setSectionimageVO( value.getSectionimage() );
        this.setPunchVO( value.getPunch() );

        this.setResultVOs( value.getResults() );
    }

    public void updateCMP( PunchimageVO value )
            throws FinderException,
            NamingException,
            CreateException
    {
        // Updates only the two persistent fields and leaves every relation as it is.
        log.debug( "updateCMP: begin value=" + value );

        log.debug( "update:  image=" + value.getImage() );
        this.setImage(value.getImage());

        log.debug( "update:  imagename=" + value.getImagename() );
        this.setImagename(value.getImagename());
    }

    //*******************************************************
    // relationen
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
            CreateException
    {
            // Replaces this image's results, and null clears the relation. Unlike the punch side,
            // the results get no back reference here; only the collection is set.
            log.debug( "setResultVOs: begin" );

            if ( results != null )
            {
                log.debug( "begin setResultVOs(Results) Results.size=" + results.size() );

                Collection col = new ArrayList();
                Iterator iter = results.iterator();
                while ( iter.hasNext() ) 
                {
                    ResultVO someVO = ( ResultVO ) iter.next();
                    Long id;
                    id = someVO.getResultId();

                    ResultLocalHome ResultLH = ResultUtil.getLocalHome();
                    Result ResultRef;
                    if ( ( id == null ) ||
                         ( id.toString().equals( "" ) ) )
                    {
                        log.debug( "setResultVOs: create new entity." );
                        ResultRef = ResultLH.create( someVO );
                    }
                    else
                    {
                        log.debug( "setResultVOs: find by primKey: id=" + id );
                        ResultRef = ResultLH.findByPrimaryKey( id );
                    }
                    col.add( ResultRef );
                }
                // Results not in the input drop out of this image's relation.
                this.setResults(col);
            }
            else
            {
                log.info( "setResultVOs: Results is NULL" );
                this.setResults( new ArrayList() );
            }
    }


}
