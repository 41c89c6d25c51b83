/*
 * Container-managed entity bean for a tissue record. The container implements the abstract
 * accessors: the id, sample id and comment are persistent fields, and the morphology, grade,
 * topography, behaviour, donors and three data dictionary entries are relations. Value objects
 * come in through the create methods and update, and go out through getValueObject, which carries
 * only the three plain fields. Each set...VO helper turns a related value object into a local
 * entity reference: it creates a new entity when the value object has no id and finds the existing
 * one otherwise. Relations are bound in ejbPostCreate rather than ejbCreate, because the bean's
 * identity and local object exist only after ejbCreate returns.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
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

public abstract class TissueBean
    implements EntityBean
{

    /**
     * Logger keyed by the runtime class, which for an abstract CMP bean is the concrete class the
     * container supplies.
     */
    Log log = LogFactory.getLog(this.getClass());
  
    
    
    /**
     * The container instantiates pooled beans through this public no-argument constructor; state
     * arrives later through setEntityContext and the create or load callbacks.
     */
    public TissueBean()
    {

    }


    /**
     * Persistent field and primary key; the container implements this accessor pair and each
     * abstract pair below.
     */
    public abstract Long getTissueId();
    
    public abstract void setTissueId(Long tissueId);
    
    public abstract Long getSampleId();
    
    public abstract void setSampleId(Long sampleId);
    
    public abstract String getTissuecomment();
    
    public abstract void setTissuecomment(String tissuecomment);
    
    /**
     * Relation fields from here down are container-managed relationships, so they may only be
     * assigned once the bean has an identity, as in ejbPostCreate or later.
     */
    public abstract Morphology getMorphology();
    
    public abstract void setMorphology(Morphology morphology);
    
    public abstract Grade getGrade();
    
    public abstract void setGrade(Grade grade);
    
    public abstract Topography getTopography();
    
    public abstract void setTopography(Topography topography);
    
    public abstract Behaviour getBehaviour();
    
    public abstract void setBehaviour(Behaviour behaviour);
    
    /**
     * Multi-valued relation; setDonors replaces the whole set with the given collection of Donor
     * local objects, not value objects.
     */
    public abstract Collection getDonors();
    
    public abstract void setDonors(Collection donors);
    
    /**
     * Three separate relations to the same Datadictionary entity type, one per role: species, site
     * and source.
     */
    public abstract Datadictionary getDatadictionarySpecies();
    
    public abstract void setDatadictionarySpecies(Datadictionary datadictionarySpecies);
    
    public abstract Datadictionary getDatadictionarySite();
    
    public abstract void setDatadictionarySite(Datadictionary datadictionarySite);
    
    public abstract Datadictionary getDatadictionarySource();
    
    public abstract void setDatadictionarySource(Datadictionary datadictionarySource);
    


    /**
     * The snapshot copies only the id, sample id and comment; no relation is copied into it, so a
     * caller needing relations must read them through the relation getters.
     */
    public TissueVO getValueObject()
    {
        TissueVO vo;
        vo = new TissueVO(getTissueId(),
                          getSampleId(),
                          getTissuecomment());

        log.debug("getValueObject: returned TissueVO="+vo);
        return vo;
    }



    /**
     * Copies only the plain persistent fields and leaves the id and every relation untouched; a
     * null value throws NullPointerException at the first getter call.
     */
    public void updateCMP(TissueVO value)
        throws FinderException, NamingException, CreateException
    {
        log.debug("updateCMP: begin value="+value);
            
        log.debug("update:  sampleId="+value.getSampleId() );
        setSampleId(value.getSampleId() );
        log.debug("update:  tissuecomment="+value.getTissuecomment() );
        setTissuecomment(value.getTissuecomment() );
      
    }




    /**
     * Copies the plain fields as updateCMP does, then rebinds every relation from the value
     * object. Exceptions from the helpers propagate unchanged, so a failure partway leaves the
     * earlier assignments already made on this instance.
     */
    public void update(TissueVO value)
        throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value="+value);
      
        log.debug("update:  sampleId="+value.getSampleId() );
        setSampleId(value.getSampleId() );
        log.debug("update:  tissuecomment="+value.getTissuecomment() );
        setTissuecomment(value.getTissuecomment() );
        
        // A null morphology, grade, topography or behaviour clears that link, while a null donor
        // collection empties the donor set.
        setMorphologyVO(value.getMorphology());
        setGradeVO(value.getGrade());
        setTopographyVO(value.getTopography());
        setBehaviourVO(value.getBehaviour());
        setDonorVOs (value.getDonors() );
        
        // The species entry is mandatory here: a null one makes setDatadictionarySpeciesVO throw
        // EJBException, which update does not catch, whereas a null site or source only clears
        // that link.
        setDatadictionarySpeciesVO(value.getDatadictionarySpecies());
        setDatadictionarySiteVO(value.getDatadictionarySite());
        setDatadictionarySourceVO(value.getDatadictionarySource());
    }







    /**
     * Creates a tissue from the two plain fields with a generated key and no relations; the
     * matching ejbPostCreate has nothing to bind.
     */
    public Long ejbCreate(
        Long sampleId,
        String tissuecomment)
        throws CreateException
    {
        log.debug("ejbCreate: sampleId="+sampleId);
        setSampleId(sampleId);
        log.debug("ejbCreate: tissuecomment="+tissuecomment);
        setTissuecomment(tissuecomment);
        // The key comes from the generator for the name "Tissue"; see getPrimaryKey.
        Long primaryKey = (Long)getPrimaryKey("Tissue", "java.lang.Long");
        setTissueId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        // CMP beans return null from ejbCreate; the container takes the key from the persistent
        // field set just above.
        return null;
    }


    public void ejbPostCreate(
        Long sampleId,
        String tissuecomment)
        throws CreateException
    {
    }




    /**
     * Creates a tissue from a value object, reusing the key it carries when present and generating
     * one otherwise. Only the plain fields are set here; the relations in the value object are
     * applied in the matching ejbPostCreate.
     */
    public Long ejbCreate(TissueVO data) throws CreateException
    {
        Long primaryKey;
        log.info("ejbCreate(data): begin data="+data);
                
        log.debug("ejbCreate(data): data.getSampleId()="+data.getSampleId());
        setSampleId(data.getSampleId());
        log.debug("ejbCreate(data): data.getTissuecomment()="+data.getTissuecomment());
        setTissuecomment(data.getTissuecomment());
        // Example: a value object whose primary key is 42 yields tissueId 42 with no generator
        // call; one with no key gets the next generated value.
        if( data.getPrimaryKey()==null )
        {
            primaryKey = (Long)getPrimaryKey("Tissue", "java.lang.Long");
        }
        else
        {
            primaryKey = data.getPrimaryKey();
        }
        setTissueId(primaryKey);
        
        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey );
        return null;
    }


    /**
     * Runs after the container has assigned the identity, which relation assignment and
     * getEJBLocalObject in setDonorVOs require.
     */
    public void ejbPostCreate(TissueVO data)  throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data="+data);
        // Writes the assigned key back into the caller's value object, so the caller sees the new
        // id after create returns.
        data.setTissueId( (Long)context.getPrimaryKey() );

        try
        {
                
            // Each helper may create or look up a related entity; a related value object with no
            // id creates a new entity, so the same unsaved value object passed in two creates
            // yields two separate related entities.
            setMorphologyVO(data.getMorphology() );
            setGradeVO(data.getGrade() );
            setTopographyVO(data.getTopography() );
            setBehaviourVO(data.getBehaviour() );
            setDonorVOs (data.getDonors() );
            
            setDatadictionarySpeciesVO(data.getDatadictionarySpecies() );
            setDatadictionarySiteVO(data.getDatadictionarySite() );
            setDatadictionarySourceVO(data.getDatadictionarySource() );
 
        }
        catch( NamingException namExc )
        {
            // Naming and finder failures are converted to CreateException, the checked exception
            // this create method declares.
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
            // An EJBException, including the one thrown for a null species entry, also marks the
            // transaction for rollback before it is reported as CreateException; only this branch
            // marks rollback.
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            context.setRollbackOnly();
            throw new CreateException( ejbExc.getMessage());
        }
    }



    /**
     * Single-valued binding used by each relation helper: null clears the link; a value object
     * with no id is created as a new entity through the home; otherwise the existing entity is
     * found by that id, and FinderException propagates if none exists.
     */
    public void setMorphologyVO(MorphologyVO morphologyVO)
        throws FinderException, NamingException, CreateException, EJBException
    {
        Morphology MorphologyRef;
        log.debug("begin setMorphology(MorphologyVO) MorphologyVO="+morphologyVO);
        if( morphologyVO == null )
        {
            log.debug("setMorphology: vo is NULL");
            setMorphology((Morphology) null);
        }
        else
        {
            Long id = morphologyVO.getMorphologyId();
            MorphologyLocalHome MorphologyLH = MorphologyUtil.getLocalHome();
              
            // Example: id null creates a new morphology from the value object; id 5 looks up
            // morphology 5 and links it.
            if( id == null || id.toString().equals("") )
            {
                log.debug("setMorphology: create new entity.");
                MorphologyRef = MorphologyLH.create(morphologyVO);
            }
            else
            {
                log.debug("setMorphology: find by primKey: id="+id);
                MorphologyRef = MorphologyLH.findByPrimaryKey(id);
            }
            setMorphology(MorphologyRef);
        }
    }

    
    
    /**
     * Same create-or-find binding as setMorphologyVO, applied to the grade relation.
     */
    public void setGradeVO(GradeVO gradeVO)
        throws FinderException, NamingException, CreateException, EJBException
    {
        Grade GradeRef;
        log.debug("begin setGrade(GradeVO) GradeVO="+gradeVO);
        if( gradeVO == null )
        {
            log.debug("setGrade: vo is NULL");
            setGrade((Grade) null);
        }
        else
        {
            Long id = gradeVO.getGradeId();
            GradeLocalHome GradeLH = GradeUtil.getLocalHome();
              
            if( id == null || id.toString().equals("") )
            {
                log.debug("setGrade: create new entity.");
                GradeRef = GradeLH.create(gradeVO);
            }
            else
            {
                log.debug("setGrade: find by primKey: id="+id);
                GradeRef = GradeLH.findByPrimaryKey(id);
            }
            setGrade(GradeRef);
        }
    }
    

    /**
     * Same pattern for topography. Creating a new one runs TopographyBean's value-object create,
     * whose ejbPostCreate binds the tissues listed in that topography value object and points them
     * at the new topography.
     */
    public void setTopographyVO(TopographyVO topographyVO)
        throws FinderException, NamingException, CreateException, EJBException
    {
        Topography TopographyRef;
        log.debug("begin setTopography(TopographyVO) TopographyVO="+topographyVO);
        if( topographyVO == null )
        {
            log.debug("setTopography: vo is NULL");
            setTopography((Topography) null);
        }
        else
        {
            Long id = topographyVO.getTopographyId();
            TopographyLocalHome TopographyLH = TopographyUtil.getLocalHome();
              
            if( id == null || id.toString().equals("") )
            {
                log.debug("setTopography: create new entity.");
                TopographyRef = TopographyLH.create(topographyVO);
            }
            else
            {
                log.debug("setTopography: find by primKey: id="+id);
                TopographyRef = TopographyLH.findByPrimaryKey(id);
            }
            setTopography(TopographyRef);
        }
    }    
    
    /**
     * Same create-or-find binding for the behaviour relation.
     */
    public void setBehaviourVO(BehaviourVO behaviourVO)
        throws FinderException, NamingException, CreateException, EJBException
    {
        Behaviour BehaviourRef;
        log.debug("begin setBehaviour(BehaviourVO) BehaviourVO="+behaviourVO);
        if( behaviourVO == null )
        {
            log.debug("setBehaviour: vo is NULL");
            setBehaviour((Behaviour) null);
        }
        else
        {
            Long id = behaviourVO.getBehaviourId();
            BehaviourLocalHome BehaviourLH = BehaviourUtil.getLocalHome();
              
            if( id == null || id.toString().equals("") )
            {
                log.debug("setBehaviour: create new entity.");
                BehaviourRef = BehaviourLH.create(behaviourVO);
            }
            else
            {
                log.debug("setBehaviour: find by primKey: id="+id);
                BehaviourRef = BehaviourLH.findByPrimaryKey(id);
            }
            setBehaviour(BehaviourRef);
        }
    }    
    
    
    /**
     * Replaces the whole donor relation: a null collection empties it, otherwise each element must
     * be a DonorVO or the cast throws ClassCastException. Example: a new donor and donor 7 yield
     * one created donor and one found donor, both pointed at this tissue, and exactly those two
     * stay linked; an empty collection also empties the relation.
     */
    public void setDonorVOs(Collection donors)
        throws FinderException, NamingException, CreateException
    {
        log.debug("setDonorVOs: begin");
        if (donors == null) {
            log.info("setDonorVOs: Donors is NULL");
            setDonors(new ArrayList());
        } else {
            log.debug("begin setDonorVOs(Donors) Donors.size=" + donors.size());
            Collection col = new ArrayList();
            Iterator iter = donors.iterator();
            while (iter.hasNext()) {

                Donor DonorRef;
                DonorVO someVO = (DonorVO) iter.next();
                Long id = someVO.getDonorId();
                // The home is looked up inside the loop, once per element.
                DonorLocalHome DonorLH = DonorUtil.getLocalHome();

                if (id == null || id.toString().equals("")) {
                    log.debug("setDonorVOs: create new entity.");
                    DonorRef = DonorLH.create(someVO);
                    // getEJBLocalObject needs the bean's identity, so this helper works only from
                    // ejbPostCreate or later, never from ejbCreate.
                    DonorRef.setTissue((Tissue) context.getEJBLocalObject());
                } else {
                    log.debug("setDonorVOs: find by primKey: id=" + id);
                    DonorRef = DonorLH.findByPrimaryKey(id);
                    DonorRef.setTissue((Tissue) context.getEJBLocalObject());
                }

                col.add(DonorRef);
            }
            setDonors(col);
        }
    }
    
    /**
     * Unlike the site and source helpers, a null species entry is rejected with EJBException
     * rather than clearing the link.
     */
    public void setDatadictionarySpeciesVO(DatadictionaryVO datadictionaryVO)
        throws FinderException, NamingException, CreateException, EJBException
    {
        Datadictionary DatadictionarySpeciesRef;
        log.debug("begin setDatadictionarySpecies(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if( datadictionaryVO == null )
        {
            throw new EJBException("setDatadictionarySpecies: vo is NULL");
        }
        else
        {
            Long id = datadictionaryVO.getDataId();
            // All three data dictionary roles create or find through the same home, keyed by
            // getDataId.
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
              
            if( id == null || id.toString().equals("") )
            {
                log.debug("setDatadictionarySpecies: create new entity.");
                DatadictionarySpeciesRef = DatadictionaryLH.create(datadictionaryVO);
            }
            else
            {
                log.debug("setDatadictionarySpecies: find by primKey: id="+id);
                DatadictionarySpeciesRef = DatadictionaryLH.findByPrimaryKey(id);
            }
            setDatadictionarySpecies(DatadictionarySpeciesRef);
        }        
    }
    
    
    /**
     * Same create-or-find binding for the site role; null clears it.
     */
    public void setDatadictionarySiteVO(DatadictionaryVO datadictionaryVO)
        throws FinderException, NamingException, CreateException, EJBException
    {
        Datadictionary DatadictionarySiteRef;
        log.debug("begin setDatadictionarySite(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if( datadictionaryVO == null )
        {
            log.debug("setDatadictionarySite: vo is NULL");
            setDatadictionarySite((Datadictionary) null);
        }
        else
        {
            Long id = datadictionaryVO.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
              
            if( id == null || id.toString().equals("") )
            {
                log.debug("setDatadictionarySite: create new entity.");
                DatadictionarySiteRef = DatadictionaryLH.create(datadictionaryVO);
            }
            else
            {
                log.debug("setDatadictionarySite: find by primKey: id="+id);
                DatadictionarySiteRef = DatadictionaryLH.findByPrimaryKey(id);
            }
            setDatadictionarySite(DatadictionarySiteRef);
        }    
    }
    
    
    
    
    /**
     * Same create-or-find binding for the source role; null clears it.
     */
    public void setDatadictionarySourceVO(DatadictionaryVO datadictionaryVO)
        throws FinderException, NamingException, CreateException, EJBException
    {
        Datadictionary DatadictionarySourceRef;
        log.debug("begin setDatadictionarySource(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if( datadictionaryVO == null )
        {
            log.debug("setDatadictionarySource: vo is NULL");
            setDatadictionarySource((Datadictionary) null);
        }
        else
        {
            Long id = datadictionaryVO.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
              
            if( id == null || id.toString().equals("") )
            {
                log.debug("setDatadictionarySource: create new entity.");
                DatadictionarySourceRef = DatadictionaryLH.create(datadictionaryVO);
            }
            else
            {
                log.debug("setDatadictionarySource: find by primKey: id="+id);
                DatadictionarySourceRef = DatadictionaryLH.findByPrimaryKey(id);
            }
            setDatadictionarySource(DatadictionarySourceRef);
        }       
    }    
    
    
    
    /**
     * Produces a key for a new row. Only a type string equal to java.lang.Long, ignoring case,
     * asks the generator registered under THESERVERSIDEGUID for the next key of className; any
     * other type prints a message and returns the Object created first. Both callers pass
     * java.lang.Long, so they take the generator branch.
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
     * Set by the container before any create or load call and cleared when the instance leaves
     * use; ejbPostCreate and setDonorVOs read the key and local object from it.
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
