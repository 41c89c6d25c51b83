/*
 * CMP entity bean for upload records; the container implements the abstract accessors and the
 * persistence. Create by key sets only the id, create by value object copies every field, and
 * update copies all but the id. getSubmitterVO reaches outside the entity: on each call it looks
 * up the user session bean through JNDI and asks it for the submitter that matches the stored user
 * id.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.UserSB;
import at.ixdavan.genome.marsejb.utils.UserSBHome;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public abstract class UploadBean
    implements EntityBean
{

    /**
     * Set by setEntityContext and cleared to null by unsetEntityContext.
     */
    EntityContext entityContext;

    /**
     * Handles logging
     */
    Logger log = Logger.getLogger(getClass());

    abstract public void setId(Long id);

    abstract public void setUserid(Long userid);

    abstract public void setName(String name);

    abstract public void setFilesize(Long filesize);

    abstract public void setDescr(String descr);

    abstract public void setAddeddate(java.sql.Date addeddate);

    abstract public void setMimetype(String mimetype);

    abstract public void setHidden(String ishidden);

    abstract public void setFilepathname(String pathName);

    abstract public void setCategory(String category);

    abstract public Long getId();

    abstract public Long getUserid();

    abstract public String getName();

    abstract public Long getFilesize();

    abstract public String getDescr();

    abstract public java.sql.Date getAddeddate();

    abstract public String getMimetype();

    abstract public String getHidden();

    abstract public String getFilepathname();

    abstract public String getCategory();

    /**
     * Only the key is set; under CMP the other fields start as null until they are set.
     */
    public Long ejbCreate(Long id)
                throws javax.ejb.CreateException
    {
        setId(id);

        // CMP requires a null return here; the container derives the key from the id set above.
        return null;
    }

    public void ejbPostCreate(Long id)
                       throws javax.ejb.CreateException
    {
    }

    /**
     * Copies the id and all metadata, taking the name from getUploadname. A null fileUploadVO
     * throws NullPointerException before any field is set.
     */
    public Long ejbCreate(FileUploadVO fileUploadVO)
                throws javax.ejb.CreateException
    {
        setId(fileUploadVO.getId());
        setUserid(fileUploadVO.getUserid());
        setName(fileUploadVO.getUploadname());
        setFilesize(fileUploadVO.getFilesize());
        setDescr(fileUploadVO.getDescr());
        setAddeddate(fileUploadVO.getAddeddate());
        setMimetype(fileUploadVO.getMimetype());
        setHidden(fileUploadVO.getHidden());
        setFilepathname(fileUploadVO.getFilepathname());
        setCategory(fileUploadVO.getCategory());


        return null;

    }

    public void ejbPostCreate(FileUploadVO fileUploadVO)
                       throws javax.ejb.CreateException
    {
    }

    /**
     * Removal and the load, store, activate and passivate callbacks are empty because the
     * container handles persistence; the file at the stored path is not touched here.
     */
    public void ejbRemove()
            throws javax.ejb.RemoveException
    {
    }

    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }

    public void setEntityContext(EntityContext ctx)
    {
        this.entityContext = ctx;
    }


    /**
     * Returns the submitter that the user session bean reports for this upload's user id. Each
     * naming, create or remote failure is logged and handed to EJBExceptionFactory together with
     * the database name from GlobalConstants.
     */
    public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException
    {
        log.debug("getSubmitterVO");

        SubmitterVO submitterVO = null;

        try
        {
            // The java:comp/env name resolves only inside a component whose deployment environment
            // declares a UserSB reference.
            Context ctx = new InitialContext();

            UserSBHome submitterHome = (UserSBHome) ctx.lookup("java:comp/env/UserSB");

            // A new session bean is created on every call; neither the home nor the bean is
            // cached.
            UserSB userSB = submitterHome.create();

            submitterVO = userSB.getSubmitter(getUserid());

        }

        catch (NamingException namingExc)
        {
            // The naming exception object itself is passed on, while the create and remote
            // branches below pass only its message text, so their full stack trace survives only
            // in the log.
            log.error("NamingException occured", namingExc);

            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), namingExc);
        }
        catch (CreateException createExc)
        {
            log.error(createExc);

            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), createExc.getMessage());
        }
        catch (RemoteException remoteExc)
        {
            log.error(remoteExc);

            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), remoteExc.getMessage());
        }

        return submitterVO;

    }

    /**
     * Overwrites every field except the id, nulls from the value object included; the primary key
     * cannot change after creation under CMP.
     */
    public void update(FileUploadVO fileUploadVO)
    {
        setUserid(fileUploadVO.getUserid());
        setName(fileUploadVO.getUploadname());
        setFilesize(fileUploadVO.getFilesize());
        setDescr(fileUploadVO.getDescr());
        setAddeddate(fileUploadVO.getAddeddate());
        setMimetype(fileUploadVO.getMimetype());
        setHidden(fileUploadVO.getHidden());
        setFilepathname(fileUploadVO.getFilepathname());
        setCategory(fileUploadVO.getCategory());
    }

}
