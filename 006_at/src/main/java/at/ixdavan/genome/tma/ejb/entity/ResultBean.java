package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;

import java.rmi.RemoteException;
import java.sql.Date;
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
 * CMP entity for a result with its name, value, user id and date, linked to one algorithm, one
 * punch and a collection of punch images. Persistent fields and relations are abstract so the
 * container implements them.
 */
public abstract class ResultBean implements EntityBean
{
    private EntityContext context;
    Log log = LogFactory.getLog(this.getClass());
    /**
     * Contructor method for the ResultBean Entity Bean
     * @ejb.create-method
     */
    public Long ejbCreate(ResultVO data) throws javax.ejb.CreateException
    {
        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getResultname()=" + data.getResultname());
        setResultname(data.getResultname());
        log.debug("ejbCreate(data): data.getResultvalue()=" + data.getResultvalue());
        setResultvalue(data.getResultvalue());
        log.debug("ejbCreate(data): data.getUserid()=" + data.getUserid());
        setUserid(data.getUserid());
        log.debug("ejbCreate(data): data.getDate()=" + data.getDate());
        setDate(data.getDate());

        Long primaryKey = null;
        
        // A key already carried by the value object is reused; only a missing key draws a new one
        // from the generator.
        if(data.getPrimaryKey()==null)
        {
            primaryKey = (Long)getPrimaryKey("Result", "java.lang.Long");
        }
        else
        {
            primaryKey = data.getPrimaryKey();
        }
        setResultId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
        // EJB 2.x CMP create methods return null; the container takes the key from the resultId
        // field set above.
        return null;
    }


    /**
     * Contructor method for the ResultBean Entity Bean
     * @ejb.create-method
     */
    public Long ejbCreate(String resultname, String resultvalue, Long userid, Date date) throws javax.ejb.CreateException
    {
        log.debug("ejbCreate: resultname=" + resultname);
        setResultname(resultname);
        log.debug("ejbCreate: resultvalue=" + resultvalue);
        setResultvalue(resultvalue);
        log.debug("ejbCreate: userid=" + userid);
        setUserid(userid);
        log.debug("ejbCreate: date=" + date);
        setDate(date);

        // This variant always draws a fresh key, because the caller has no way to pass one.
        Long primaryKey = (Long)getPrimaryKey("Result", "java.lang.Long");
        setResultId(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
        return null;
    }

    public void ejbPostCreate(ResultVO data) throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data=" + data);
        
        // The primary key exists only after ejbCreate, so the value object learns its id here,
        // before the children are set.
        data.setResultId(((Long)context.getPrimaryKey()));

        try
        {
            //create and set the associated children
            setPunchimageVOs(data.getPunchimages());
            setPunchVO(data.getPunch());
            setAlgorithmVO(data.getAlgorithm());
            
        }
        catch(NamingException namExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        }
        catch(FinderException findExc)
        {
            // Every failure while resolving children becomes a CreateException, so the caller sees
            // a single failure type for a failed create.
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

    public void ejbPostCreate(String resultname, String resultvalue, Long userid, Date date) throws CreateException
    {}

    public abstract String getResultname();
    public abstract void setResultname(String resultname);

    public abstract String getResultvalue();
    public abstract void setResultvalue(String resultvalue);

    public abstract Long getUserid();
    public abstract void setUserid(Long userid);

    public abstract java.sql.Date getDate();
    public abstract void setDate(java.sql.Date date);

    public abstract Long getResultId();
    public abstract void setResultId(Long resultId);

    /**
     * @ejb.interface-method
     * @ejb.relation
     *      name="result-to-algorithm"
     *      role-name="result-has-a-algorithm"
     * 		cascade-delete="yes"
     *      target-ejb="Algorithm"
     *      target-role-name="algorithm-of-a-result"
     *      target-multiple="yes"
     * @jboss.relation fk-column="algorithm_id"
     * related-pk-field="algorithmId"
     */
    public abstract Algorithm getAlgorithm();
    /**
     * @ejb.interface-method
     * @ejb.relation
     *      name="result-to-algorithm"
     *      role-name="result-has-a-algorithm"
     * 		cascade-delete="yes"
     *      target-ejb="Algorithm"
     *      target-role-name="algorithm-of-a-result"
     *      target-multiple="yes"
     * @jboss.relation fk-column="algorithm_id"
     * related-pk-field="algorithmId"
     */
    public abstract void setAlgorithm(Algorithm algorithm);

    /**
     * @ejb.interface-method
     * @ejb.relation
     *      name="punchimage-to-result"
     *      role-name="punchimages-of-a-result"
     * 		cascade-delete="yes"
     *      target-ejb="Punchimage"
     *      target-role-name="result-of-a-punchimage"
     *      target-multiple="yes"
     * @jboss.relation fk-column="result_id"
     * related-pk-field="resultId"
     */
    public abstract Collection getPunchimages();
    /**
     * @ejb.interface-method
     * @ejb.relation
     *      name="punchimage-to-result"
     *      role-name="punchimages-of-a-result"
     * 		cascade-delete="yes"
     *      target-ejb="Punchimage"
     *      target-role-name="result-of-a-punchimage"
     *      target-multiple="yes"
     * @jboss.relation fk-column="result_id"
     * related-pk-field="resultId"
     */
    public abstract void setPunchimages(Collection punchimages);

    /**
     * @ejb.interface-method
     * @ejb.relation
     *      name="result-to-punch"
     *      role-name="punch-has-a-punch"
     * 		cascade-delete="yes"
     *      target-ejb="Punch"
     *      target-role-name="punch-of-a-result"
     *      target-multiple="yes"
     * @jboss.relation fk-column="punch_id"
     * related-pk-field="punchId"
     */
    public abstract Punch getPunch();
    /**
     * @ejb.interface-method
     * @ejb.relation
     *      name="result-to-punch"
     *      role-name="punch-has-a-punch"
     * 		cascade-delete="yes"
     *      target-ejb="Punch"
     *      target-role-name="punch-of-a-result"
     *      target-multiple="yes"
     * @jboss.relation fk-column="punch_id"
     * related-pk-field="punchId"
     */
    public abstract void setPunch(Punch punch);



    /**
     * update method to update the values of this EJB
     * @ejb.interface-method
     */
    public void update(ResultVO value) throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value=" + value);
        log.debug("update:  resultname=" + value.getResultname());
        setResultname(value.getResultname());
        log.debug("update:  resultvalue=" + value.getResultvalue());
        setResultvalue(value.getResultvalue());
        log.debug("update:  userid=" + value.getUserid());
        setUserid(value.getUserid());
        log.debug("update:  date=" + value.getDate());
        setDate(value.getDate());

        //update the associated children
        setPunchimageVOs(value.getPunchimages());
        setPunchVO(value.getPunch());
        setAlgorithmVO(value.getAlgorithm());
    }


    /**
     * same method as update except for the resolving of children
     * @ejb.interface-method
     */
    public void updateCMP(ResultVO value) throws FinderException, NamingException, CreateException
    {
        // Only the four plain fields are copied. The algorithm, punch and punch image links stay
        // as they are.
        log.debug("updateCMP: begin value=" + value);

        log.debug("update:  resultname=" + value.getResultname());
        setResultname(value.getResultname());
        log.debug("update:  resultvalue=" + value.getResultvalue());
        setResultvalue(value.getResultvalue());
        log.debug("update:  userid=" + value.getUserid());
        setUserid(value.getUserid());
        log.debug("update:  date=" + value.getDate());
        setDate(value.getDate());
    }


    /**
     * Generate a Primary Key for the Entity Bean
     * @param className
     * @return primary key value
     */
    private Object getPrimaryKey(String className, String type)
    {
        // Unless the type is "java.lang.Long", a bare Object comes back, and the Long cast in
        // ejbCreate would then throw ClassCastException.
        Object primaryKey = new Object();

        // The match ignores case, so "JAVA.LANG.LONG" also takes the generator path.
        if(type.equalsIgnoreCase("java.lang.Long"))
        {
            primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        }
        else
        {
            System.out.println("This Type of PKGenerator must be implemented");
        }

        return primaryKey;
    }

    /**
     * Method to get a ResultVO Value Object with all data from this Entity Bean
     * @return ResultVO the ValueObject for this EJB
     */
    public ResultVO getValueObject()
    {
        // Only the scalar fields and the id are copied; related children are not part of this
        // value object.
        ResultVO result = new ResultVO(getResultId(),
                                       getResultname(),
                                       getResultvalue(),
                                       getUserid(),
                                       getDate());

        log.debug("getValueObject: returned ResultVO=" + result);
        return result;
    }

    public void setEntityContext(EntityContext ctx)
    {
        context = ctx;
    }

    public void unsetEntityContext()
    {
        context = null;
    }

    /**
     * Lifecycle callbacks are left abstract; ResultBeanCMP supplies them by calling up to
     * ResultBeanImpl.
     */
    public abstract void ejbActivate() throws EJBException, RemoteException;
    public abstract void ejbPassivate() throws EJBException, RemoteException;
    public abstract void ejbLoad() throws EJBException, RemoteException;
    public abstract void ejbStore() throws EJBException, RemoteException;
    public abstract void ejbRemove() throws RemoveException, EJBException, RemoteException;

    /**
     * @ejb.interface-method
     *
     * a way to set Children of a parent ejb with using the ValueObjects
     * @param vo the AlgorithmVO to set
     */
    public void setAlgorithmVO(AlgorithmVO vo) throws FinderException,
            NamingException,
            CreateException,
            EJBException
    {
        //enter into the method
        log.debug("begin setAlgorithm(AlgorithmVO) AlgorithmVO=" + vo);

        // A null value object unlinks the algorithm rather than leaving the current one.
        if(vo == null)
        {
            log.debug("setAlgorithm: vo is NULL");
            setAlgorithm(null);
        }
        else
        {
            Long id = vo.getAlgorithmId();
            AlgorithmLocalHome AlgorithmLH = AlgorithmUtil.getLocalHome();
            Algorithm AlgorithmRef = null;

            // Comparing id.toString() with the empty string never matches for a non-null Long, so
            // only a null id leads to create.
            if( (id == null) || id.toString().equals(""))
            {
                log.debug("setAlgorithm: create new entity.");
                //do this when the VO has not been created on the persistent side
                AlgorithmRef = AlgorithmLH.create( vo );
            }
            else
            {
                log.debug("setAlgorithm: find by primKey: id=" + id);
                //do this when the VO already exists and is found in the db
                AlgorithmRef = AlgorithmLH.findByPrimaryKey( id );
            }
            setAlgorithm(AlgorithmRef);
        }
    }


    /**
     * @ejb.interface-method
     *
     * a way to set Children of a parent ejb with using the ValueObjects
     * @param vo the PunchVO to set
     */
    public void setPunchVO(PunchVO vo) throws FinderException,
            NamingException,
            CreateException,
            EJBException
    {
        //enter into the method
        log.debug("begin setPunch(PunchVO) PunchVO=" + vo);

        // A null value object unlinks the punch.
        if(vo == null)
        {
            log.debug("setPunch: vo is NULL");
            setPunch(null);
        }
        else
        {
            Long id = vo.getPunchId();
            PunchLocalHome PunchLH = PunchUtil.getLocalHome();
            Punch PunchRef = null;

            if( (id == null) || id.toString().equals(""))
            {
                log.debug("setPunch: create new entity.");
                //do this when the VO has not been created on the persistent side
                PunchRef = PunchLH.create( vo );
            }
            else
            {
                log.debug("setPunch: find by primKey: id=" + id);
                //do this when the VO already exists and is found in the db
                PunchRef = PunchLH.findByPrimaryKey( id );
            }
            setPunch(PunchRef);
        }
    }

    /**
     * @ejb.interface-method
     * @param punchimages TheCollectionToProcess
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void setPunchimageVOs(Collection punchimages) throws FinderException, NamingException, CreateException
    {
        log.debug("setPunchimageVOs: begin");
        // A null collection clears all punch image links; an empty collection also results in no
        // linked images.
        if(punchimages==null)
        {
            log.info("setPunchimageVOs: Punchimages is NULL");
            setPunchimages(new ArrayList());
        }
        else
        {
            log.debug("begin setPunchimageVOs(Punchimages) Punchimages.size=" + punchimages.size());

            // Each value object is resolved to a local entity reference, because the CMR setter
            // needs entity references, not value objects.
            Collection col = new ArrayList();
            Iterator iter = punchimages.iterator();

            while( iter.hasNext() )
            {
                PunchimageVO someVO = (PunchimageVO)iter.next();
                Long id = someVO.getPunchimageId();
                // The home is looked up again on every pass; a NamingException on any element
                // stops the whole call.
                PunchimageLocalHome PunchimageLH = PunchimageUtil.getLocalHome();
                Punchimage PunchimageRef = null;

                if( (id == null) || id.toString().equals(""))
                {
                    log.debug("setPunchimageVOs: create new entity.");
                    //do this when the VO has not been created on the persistent side
                    PunchimageRef = PunchimageLH.create( someVO );
                }
                else
                {
                    log.debug("setPunchimageVOs: find by primKey: id=" + id);
                    //do this when the VO already exists and is found in the db
                    PunchimageRef = PunchimageLH.findByPrimaryKey( id );
                }

                col.add(PunchimageRef);
            }

            // The relation is replaced as a whole, so images left out of the input are unlinked
            // from this result.
            setPunchimages(col);
        }
    }
}
