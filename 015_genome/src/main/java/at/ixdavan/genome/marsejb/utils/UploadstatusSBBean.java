/*
 * Stores and reads upload progress entries through the Uploadstatus entity home, which each method
 * looks up again from JNDI at java:comp/env/ejb/Uploadstatus. setUploadstatus keys an entry by
 * user id and unique identifier: it updates an entry that is found, or else creates one with a
 * primary key from the UPLOADSTATUS generator. The two getUploadstatus overloads return one entry,
 * or all of a user's entries, as value objects, and deleteUploadstatus removes entries by primary
 * key. Naming, finder, create and remove failures are logged and then passed to
 * EJBExceptionFactory together with the configured database.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBRemoveException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Uploadstatus;
import at.ixdavan.genome.marsejb.utils.ejb.UploadstatusHome;
import at.ixdavan.genome.marsejb.utils.vo.UploadstatusVO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class UploadstatusSBBean implements SessionBean
{
	SessionContext sessionContext;
    Logger log_ = Logger.getLogger(this.getClass());

    public void ejbCreate() throws CreateException {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    
    public void setSessionContext(SessionContext sessionContext) 
    {
    	this.sessionContext = sessionContext;
  	}

	/**
	 * Works as an upsert. When an entry is found, the caller's own value object is returned as
	 * passed. When a new entry is created, a fresh value object built from the new entity is
	 * returned, so it carries the generated id. If EJBExceptionFactory returns without throwing
	 * after a naming or create failure, null is returned.
	 */
	public UploadstatusVO setUploadstatus(UploadstatusVO uploadStatusVO) throws 
	EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
	{
    	log_.info("setUploadstatus");
		Uploadstatus uploadStatus;
		Long pk = null;
		
		try
		{
			Context ctx = new InitialContext();
            UploadstatusHome uploadStatusHome = (UploadstatusHome) ctx.lookup("java:comp/env/ejb/Uploadstatus");
            
            try
            {
				// Any FinderException from this lookup, not only a missing row, sends control to
				// the create branch below.
				uploadStatus = uploadStatusHome.findByUserAndUniqueIdentifier(uploadStatusVO.getUserid(),
					uploadStatusVO.getUniqueidentifier());
				// Only status, progress and step are copied onto an existing entry. Every other
				// stored field is kept as it is.
				uploadStatus.setStatus(uploadStatusVO.getStatus());
				uploadStatus.setProgress(uploadStatusVO.getProgress());
				uploadStatus.setStep(uploadStatusVO.getStep());
            }
            catch (FinderException finderExc)
            {            
				// no existing entry for this user and identifier: create a new one
				pk = PKGeneratorFactory.getPKGenerator(
					(GlobalConstants.getDatabase())).getPrimaryKey("UPLOADSTATUS");
				// A ValidationException from setId is only printed, and creation goes on with
				// whatever id the value object then holds.
				try
				{
					uploadStatusVO.setId(pk);
				}
				catch(ValidationException validExc)
				{
					validExc.printStackTrace();
				}
				uploadStatus = uploadStatusHome.create(uploadStatusVO);
				// The value object is rebuilt from the new entity so that the caller sees what was
				// stored, including the generated key.
				uploadStatusVO = new UploadstatusVO(uploadStatus);
            }
        	        	
		}
		catch(NamingException namingExc)
		{
			log_.error(namingExc);
			uploadStatusVO = null;
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), namingExc);
		}		
		catch(CreateException createExc)
		{
			log_.error(createExc);
			uploadStatusVO = null;
			EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), createExc);
		}
		
		return uploadStatusVO;
	}
	
	/**
	 * String identifiers are matched as given. Any other object is matched by the decimal string
	 * of its hashCode(): for example, Integer 42 has hash code 42 and is looked up as "42". The
	 * identifier must be non-null, because null fails the instanceof test and hashCode() then
	 * throws NullPointerException.
	 */
	public UploadstatusVO getUploadstatus(Long userID, Object uniqueIdentifier) throws  
	EJBServerException, EJBFinderException 
	{
		log_.info("getUploadstatus("+ userID + "," +  uniqueIdentifier + ")");
		Uploadstatus uploadStatus;
		UploadstatusVO uploadStatusVO = null;
       
		try
		{
			Context ctx = new InitialContext();
       		UploadstatusHome uploadStatusHome = (UploadstatusHome) ctx.lookup(
				"java:comp/env/ejb/Uploadstatus");
			if (uniqueIdentifier instanceof String)
			{			
	   			uploadStatus = uploadStatusHome.findByUserAndUniqueIdentifier(userID, (String) uniqueIdentifier);
	   			uploadStatusVO = new UploadstatusVO(uploadStatus);
			}
			else
			{
				// non-string identifiers are stored by their hash code
				uploadStatus = uploadStatusHome.findByUserAndUniqueIdentifier(userID, 
					new Integer(uniqueIdentifier.hashCode()).toString());
				uploadStatusVO = new UploadstatusVO(uploadStatus);
			}
        }
        catch(NamingException namingExc)
		{
			log_.error(namingExc);
			uploadStatusVO = null;
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), namingExc);
		}
        catch(FinderException finderExc)
		{
			log_.error(finderExc);
			uploadStatusVO = null;
			EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), finderExc);
		}
        
        return uploadStatusVO;
    }
    
    /**
     * Each entity returned by findByUserID is wrapped in a value object, in the finder's order. A
     * user with no entries gets an empty Vector.
     */
    public Collection getUploadstatus(Long userID) throws  
	EJBServerException, EJBFinderException 
	{
		log_.info("getUploadstatus("+ userID);
		Collection uploadStatus;
		Vector uploadStatusVOs = new Vector();
		
		try
		{
			Context ctx = new InitialContext();
       		UploadstatusHome uploadStatusHome = (UploadstatusHome) ctx.lookup(
				"java:comp/env/ejb/Uploadstatus");
				
   			uploadStatus = uploadStatusHome.findByUserID(userID);
   			UploadstatusVO uploadStatusVO;
   			for (Iterator iterator = uploadStatus.iterator(); iterator.hasNext();)
   			{
   				uploadStatusVO = new UploadstatusVO((Uploadstatus) iterator.next());
   				uploadStatusVOs.add(uploadStatusVO);
   			}       
        }
        catch(NamingException namingExc)
		{
			log_.error(namingExc);
			// The partly filled Vector is dropped, so a failure never returns a partial list.
			uploadStatusVOs = new Vector();
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), namingExc);
		}
        catch(FinderException finderExc)
		{
			log_.error(finderExc);
			uploadStatusVOs = new Vector();
			EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), finderExc);
		}
        
        return uploadStatusVOs;
    }

	/**
	 * Every element of toDelete must be a Long primary key, or the cast throws ClassCastException.
	 * The entries are removed one at a time, and a finder or remove failure stops the loop without
	 * undoing the removals made before it. An empty collection returns true; a null collection
	 * fails at size().
	 */
	public boolean deleteUploadstatus(Collection toDelete) throws 
	EJBServerException, EJBFinderException, EJBRemoveException
	{
		log_.info("deleteUploadstatus: " + toDelete.size());
		
		try
		{
			Context ctx = new InitialContext();
       		UploadstatusHome uploadStatusHome = (UploadstatusHome) ctx.lookup(
				"java:comp/env/ejb/Uploadstatus");

			for (Iterator iterator = toDelete.iterator(); iterator.hasNext();)
   			{
    			Long id = (Long) iterator.next();
    			Uploadstatus uploadStatus = uploadStatusHome. 
				findByPrimaryKey(id);
				uploadStatus.remove();
   			}       
        }
        catch(NamingException namingExc)
		{
			log_.error(namingExc);
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), namingExc);
			// false is reached only when EJBExceptionFactory returns without throwing.
			return false;
		}
        catch(FinderException finderExc)
		{
			log_.error(finderExc);
			EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), finderExc);
			return false;
		}
        catch(RemoveException removeExc)
		{
			log_.error(removeExc);
			EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), removeExc);
			return false;
		}
         
        return true;
    }
}
