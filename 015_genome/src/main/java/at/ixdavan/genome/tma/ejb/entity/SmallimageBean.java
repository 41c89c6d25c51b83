/*
 * Implements the container-managed persistence side of a Smallimage entity: the container
 * subclasses this abstract bean and supplies storage for the id, image bytes and scale factor,
 * plus relationship collections of Sectionimage and Donorimage entities. Creation sets the scalar
 * fields and key in ejbCreate; only afterwards, in ejbPostCreate, are child images created or
 * found and linked back to this entity. update reuses the same linking routines, while updateCMP
 * and getValueObject touch only the scalar fields. All relationship work reads the EntityContext
 * stored by setEntityContext.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;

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

public abstract class SmallimageBean implements EntityBean {
    /**
     * Built from getClass(), which for this abstract class is always a concrete subclass, so log
     * lines carry that subclass's name.
     */
    Log log = LogFactory.getLog(getClass());
    /**
     * Set by setEntityContext and cleared by unsetEntityContext; ejbPostCreate and both set*VOs
     * methods read the primary key and local object from it.
     */
    private EntityContext context;

 //************************************************
    // cmp fields
    //************************************************
    public abstract java.lang.Long getSmallimageId();

    /**
     * Written once, inside ejbCreate, with either a generated key or the key carried by the value
     * object.
     */
    public abstract void setSmallimageId(java.lang.Long smallimageId);

    public abstract byte[] getImage();

    public abstract void setImage(byte[] image);

    public abstract java.lang.Float getScalefactor();

    public abstract void setScalefactor(java.lang.Float scalefactor);

    public abstract java.util.Collection getSectionimages();

    public abstract void setSectionimages(java.util.Collection sectionimages);

    public abstract java.util.Collection getDonorimages();

    public abstract void setDonorimages(java.util.Collection donorimages);

    //************************************************
    // value objects
    //************************************************
    public SmallimageVO getValueObject(){
        SmallimageVO smallimageVO;
        // Only id, image and scale factor are passed in; the section and donor image relationships
        // are not read here.
        smallimageVO = new SmallimageVO (getSmallimageId(),
                                         getImage(),
                                          getScalefactor() );
        log.debug("getValueObject: returned SmallimageVO=" + smallimageVO);
        return smallimageVO;
    }

    /**
     * Overwrites image and scale factor only; the id and both relationship collections stay as
     * they are.
     */
    public void updateCMP(SmallimageVO valueObject) throws FinderException, NamingException, CreateException {
        log.debug("updateCMP: begin value="+valueObject);
        log.debug("update:  image="+valueObject.getImage());
        setImage(valueObject.getImage());
        log.debug("update:  scalefactor="+valueObject.getScalefactor());
        setScalefactor(valueObject.getScalefactor());
    }

    /**
     * Same as updateCMP, then replaces both relationships from the value object's lists; a null
     * list empties that relationship.
     */
    public void update(SmallimageVO valueObject) throws FinderException, NamingException, CreateException {
        log.debug("update: begin value="+valueObject);
        log.debug("update:  image="+valueObject.getImage());
        setImage(valueObject.getImage());
        log.debug("update:  scalefactor="+valueObject.getScalefactor());
        setScalefactor(valueObject.getScalefactor());
        setSectionimageVOs( valueObject.getSectionimages() );
        setDonorimageVOs( valueObject.getDonorimages() );
    }

    //************************************************
    // ejbCreate method
    //************************************************
    public java.lang.Long ejbCreate( byte[] image,java.lang.Float scalefactor )
                     throws CreateException{

        // This overload has no key to reuse, so a new one is always generated, and its empty
        // ejbPostCreate links no child images.
        log.debug("ejbCreate: image="+image);
        this.setImage(image) ;
        log.debug("ejbCreate: scalefactor="+scalefactor);
        this.setScalefactor(scalefactor) ;



                        //Hier wird der PKKey vorzeitig geholt und gesetzt
                java.lang.Long primaryKey = (java.lang.Long) getPrimaryKey("Smallimage", "java.lang.Long");
                this.setSmallimageId(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        // Container-managed persistence expects null from ejbCreate; the container takes the key
        // from the smallimageId field set above.
        return null;
    }

    public void ejbPostCreate( byte[] image,java.lang.Float scalefactor  )
                    throws CreateException{
            }

    public java.lang.Long ejbCreate( SmallimageVO valueObject )
                        throws CreateException {
        log.info("ejbCreate(data): begin data="+valueObject);
        log.debug("ejbCreate(data): data.getImage()="+valueObject.getImage());
        this.setImage(valueObject.getImage());
        log.debug("ejbCreate(data): data.getScalefactor()="+valueObject.getScalefactor());
        this.setScalefactor(valueObject.getScalefactor());

                java.lang.Long primaryKey;
                // A key already in the value object is kept, so a VO with key 42 yields entity 42;
                // only a null key triggers generation.
                if(valueObject.getPrimaryKey() == null){
                        primaryKey = (java.lang.Long) getPrimaryKey("Smallimage", "java.lang.Long");
                }
                else{
                        primaryKey = valueObject.getPrimaryKey();
                }
                this.setSmallimageId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
        return null;
    }

    public void ejbPostCreate( SmallimageVO valueObject )
                     throws CreateException {
        // Child linking waits until here because the entity's local object, needed for
        // setSmallimage on each child, is only available after ejbCreate; the new key is also
        // copied back into the caller's value object.
        log.debug("ejbPostCreate(data): begin data="+valueObject);
        //Setting the Key of the generated entity to the value object.
        valueObject.setSmallimageId( (java.lang.Long)context.getPrimaryKey() );

        // Section images are linked before donor images, so a failure in the first step leaves
        // donor images untouched; an EJBException also marks the transaction for rollback before
        // becoming a CreateException.
        try{
            //Create/Update the Sectionimages Entity(s).
            setSectionimageVOs( valueObject.getSectionimages() );
            setDonorimageVOs( valueObject.getDonorimages() );
        }catch( NamingException namExc ){
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException( namExc.getMessage() );
        }catch( FinderException findExc ){
            log.error("ejbPostCreate(data): FinderException thrown");
            log.error(findExc);
            throw new CreateException( findExc.getMessage() );
        }catch( EJBException ejbExc ){
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            context.setRollbackOnly();
            throw new CreateException( ejbExc.getMessage() );
        }
    }

        /**
         * Each VO with a null id becomes a new Sectionimage, any other id is found by key, and
         * every child is pointed back at this Smallimage before the collected list replaces the
         * relationship. E.g. ids null and 7 give one new entity plus entity 7. A missing key
         * throws FinderException before the relationship changes; a null argument sets an empty
         * list.
         */
        public void setSectionimageVOs( Collection Sectionimages )
                        throws FinderException, NamingException, CreateException{
            log.debug("setSectionimageVOs: begin");
            if ( Sectionimages == null ){
                log.info("setSectionimageVOs: Sectionimages is NULL");
                this.setSectionimages(new ArrayList());
            } else {
                log.debug("begin setSectionimageVOs(Sectionimages) Sectionimages.size="+Sectionimages.size());
                Collection col = new ArrayList();
                SectionimageVO someVO;
                Long id;
                Sectionimage SectionimageRef;
                for(Iterator iter=Sectionimages.iterator(); iter.hasNext();){
                    someVO = (SectionimageVO)iter.next();
                    id = someVO.getSectionimageId();
                    SectionimageLocalHome SectionimageLH = SectionimageUtil.getLocalHome();
                    if( (id == null) || id.toString().equals("") ){
                        log.debug("setSectionimageVOs: create new entity.");
                        SectionimageRef = SectionimageLH.create(someVO);
                        SectionimageRef.setSmallimage( (Smallimage)this.context.getEJBLocalObject() );
                    }else {
                        log.debug("setSectionimageVOs: find by primKey: id="+id);
                        SectionimageRef = SectionimageLH.findByPrimaryKey( id );
                        SectionimageRef.setSmallimage( (Smallimage)this.context.getEJBLocalObject() );
                    }
                    col.add( SectionimageRef );
                }
                this.setSectionimages( col );
             }
         }

    /**
     * Same create-or-find-and-link procedure as setSectionimageVOs, applied to Donorimage value
     * objects.
     */
    public void setDonorimageVOs( Collection Donorimages )
                    throws FinderException, NamingException, CreateException{
        log.debug("setDonorimageVOs: begin");
        if ( Donorimages == null ){
            log.info("setDonorimageVOs: Donorimages is NULL");
            this.setDonorimages(new ArrayList());
        } else {
            log.debug("begin setDonorimageVOs(Donorimages) Donorimages.size="+Donorimages.size());
            Collection col = new ArrayList();
            DonorimageVO someVO;
            Long id;
            Donorimage DonorimageRef;
            for(Iterator iter=Donorimages.iterator(); iter.hasNext();){
                someVO = (DonorimageVO)iter.next();
                id = someVO.getDonorimageId();
                DonorimageLocalHome DonorimageLH = DonorimageUtil.getLocalHome();
                if( (id == null) || id.toString().equals("") ){
                    log.debug("setDonorimageVOs: create new entity.");
                    DonorimageRef = DonorimageLH.create(someVO);
                    DonorimageRef.setSmallimage( (Smallimage)this.context.getEJBLocalObject() );
                }else {
                    log.debug("setDonorimageVOs: find by primKey: id="+id);
                    DonorimageRef = DonorimageLH.findByPrimaryKey( id );
                    DonorimageRef.setSmallimage( (Smallimage)this.context.getEJBLocalObject() );
                }
                col.add( DonorimageRef );
            }
            this.setDonorimages( col );
         }
     }

         /**
	* Generates a new key
	*
	*/
	private Object getPrimaryKey(String className, String type){
		Object primaryKey = new Object();
		// Only the type name java.lang.Long, compared case-insensitively, reaches the generator,
		// which is asked for a key for the given entity name; callers cast the result to Long.
		if( type.equalsIgnoreCase("java.lang.Long") ){
			primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
		}else{
			System.out.println("This Type of PKGenerator must be implemented");
		}

		return primaryKey;
	}

    //************************************************
    // EJB context methods
    //************************************************
    public void setEntityContext(EntityContext ctx) {
        // The container calls this after instantiating the bean and before any create or business
        // call.
        context = ctx;
    }

    public void unsetEntityContext() {
        context = null;
    }

}
