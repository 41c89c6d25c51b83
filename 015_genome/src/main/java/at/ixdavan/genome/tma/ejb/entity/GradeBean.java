package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;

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

/***************************************************************************
 * This is the implementation of an Entity Bean.
 * It implements a Grade.
 * It can be viewed in the table.jpg of package at.ixdavan.genome.tma.ejb.entity
 ******************************************************************************/
public abstract class GradeBean implements EntityBean
{
    Log log = LogFactory.getLog(this.getClass());

    //container managed persistance fields (attributes)
    public abstract Long getGradeId(); //pk
    public abstract void setGradeId(Long id);

    public abstract String getGrade();
    public abstract void setGrade(String grade);

    //relational fields
    public abstract Collection getTissues();
    public abstract void setTissues(Collection tissues);


    /******************************************************
     * returns the current DataObject for this Entity Bean
     * */
    public GradeVO getValueObject()
    {
        GradeVO result = new GradeVO(this.getGradeId(), this.getGrade());
        log.debug("getValueObject: returned GradeVO=" + result);

        return result;
    }

    /***
     * updates CMP attributes
     * does not update relations (including relation VOs)
     *
     */
    public void updateCMP(GradeVO value) throws FinderException, NamingException, CreateException
    {
        log.debug("updateCMP: begin value=" + value);

        log.debug("update:  grade=" + value.getGrade());
        // Only the grade text changes; the tissue relation is left untouched, unlike update.
        this.setGrade(value.getGrade());
    }

    public void update(GradeVO value) throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value=" + value);

        log.debug("update:  grade=" + value.getGrade());
        // Unlike updateCMP, this also replaces the whole tissue relation, and a null tissue
        // collection is passed straight to the setter.
        this.setGrade(value.getGrade());

        // Set tissues
        this.setTissueVOs(value.getTissues());
    }

    //***********************************************************************************************
    //* create methods
    //***********************************************************************************************
    public Long ejbCreate(String grade) throws CreateException
    {
        log.debug("ejbCreate: grade=" + grade);
        this.setGrade(grade);
        Long primaryKey = (Long)getPrimaryKey("Grade", "java.lang.Long");
        this.setGradeId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
        // ejbCreate returns null as CMP requires; the container reads the key from setGradeId, so
        // the id must be set before returning.
        return null;
    }

    public void ejbPostCreate(String grade) throws CreateException
    {

    }

	/**
	 * @ejb.create-method
	 * 
	 * @param data The data to populate the bean attributes with
	 * 
	 * @return null
	 * 
	 * @ejb.permission unchecked="true"
	 */
    public Long ejbCreate(GradeVO data) throws CreateException
    {
        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getGrade()=" + data.getGrade());

        this.setGrade(data.getGrade());

		// A key already carried by the VO is kept as given, so the caller must make sure it is
		// unique; only a null key draws a fresh one from the generator.
		Long primaryKey = data.getPrimaryKey() == null ? (Long)getPrimaryKey("Grade", "java.lang.Long") : data.getPrimaryKey();
        this.setGradeId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
        return null;
    }


    public void ejbPostCreate(GradeVO data) throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data=" + data);

        //the primary key must be set
        data.setGradeId((Long)context.getPrimaryKey());

        try {

            // Relations can only be set in ejbPostCreate, once the bean has an identity;
            // setTissueVOs needs getEJBLocalObject, which is not available in ejbCreate.
            setTissueVOs(data.getTissues());

        }
        catch(NamingException namExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            // Every lookup or finder failure is turned into a CreateException, so the caller of
            // create sees one checked exception type and only the message text is kept.
            throw new CreateException(namExc.getMessage());
        }
        catch(FinderException findExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        }
        catch(EJBException ejbExc)
        {
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }

    //***********************************************************************************************
    //* helper methods
    //***********************************************************************************************
    /**
     * sets the Tissues
     * @throws FinderException
     * @throws NamingException
     *
     */
    public void setTissueVOs(Collection Tissues) throws FinderException, NamingException, CreateException
    {
        log.debug("setTissueVOs: begin");

        //emptyColl
        if(Tissues == null)
        {
            log.info("setTissueVOs: Tissues is NULL");
            // A null collection clears the relation by setting an empty list; an empty one goes
            // through the loop and sets an empty list.
            this.setTissues(new ArrayList());
        }
        else
        {
            log.debug("begin setTissueVOs(Tissues) Tissues.size=" + Tissues.size());
            Collection col = new ArrayList(); //for the Entities

            Iterator iter = Tissues.iterator();
            while(iter.hasNext()) //for each VO
            {
                TissueVO someVO = (TissueVO)iter.next();
                Long id = someVO.getTissueId();

                //get a local home
                TissueLocalHome TissueLH = TissueUtil.getLocalHome();

                //lookup the entity or create a new one
                Tissue TissueRef = null;
                // A null id means a new Tissue is created from the VO; any other id must already
                // exist, or findByPrimaryKey throws FinderException.
                if(id == null || id.toString().equals(""))
                {
                    log.debug("setTissueVOs: create new entity.");
                    TissueRef = TissueLH.create(someVO);

                    // The Tissue side is pointed at this Grade as well, so both ends of the
                    // relation agree.
                    TissueRef.setGrade((Grade)this.context.getEJBLocalObject());
                }
                else
                {
                    //the entity has an id, so we find it
                    log.debug("setTissueVOs: find by primKey: id=" + id);
                    TissueRef = TissueLH.findByPrimaryKey(id);
                    TissueRef.setGrade((Grade)this.context.getEJBLocalObject());
                }

                //Connect to the collection
                col.add(TissueRef);
            }
            //Collection is filled
            this.setTissues(col);
        }
    }

    /**
     * The primary Key for entities
     * @param className
     * @return Object
     */
    private Object getPrimaryKey(String className, String type)
    {
        Object primaryKey = new Object();
        if (type.equalsIgnoreCase("java.lang.Long"))
		{
			// Only Long keys are generated; for any other type a bare Object is returned, and
			// casting it to Long fails in the caller.
			primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
		}
        else
             System.out.println("This Type of PKGenerator must be implemented");

        return primaryKey;
    }

    //***********************************************************************************************
    //* EntityBeanFunctions
    //***********************************************************************************************
    private EntityContext context;
    public void setEntityContext(EntityContext ctx)
    {context = ctx;}
    public void unsetEntityContext()
    { context = null; }

}
