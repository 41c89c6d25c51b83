/*
 * Container-managed entity for a protocol: plain columns for name, description and owner id, plus
 * relationship fields to one Protocoltype and two Upload entities, one for a doc file and one for
 * a txt file. Creation runs in two steps: ejbCreate fills only the plain columns, and
 * ejbPostCreate, once the entity exists, stores both file bodies through the FilesSB session bean
 * and then links the type and uploads, since relationship fields may not be set inside ejbCreate.
 * update repeats the same linking, and getSubmitterVO asks UserSB for the owner.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.FilesSB;
import at.ixdavan.genome.marsejb.utils.FilesSBHome;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.UserSB;
import at.ixdavan.genome.marsejb.utils.UserSBHome;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.ProtocoltypeVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Entity bean class ProtocolBean
 */
public abstract class ProtocolBean implements EntityBean {

	EntityContext entityContext;
	/**
	 * Keyed by the runtime class, which is the container's concrete subclass because this class is
	 * abstract.
	 */
	Logger log = Logger.getLogger(this.getClass());
	/**
	 * Creates a protocol.
	 *
	 * @param   id  primary key
	 * @return  Long  primary key
	 */
	public Long ejbCreate(Long id) throws CreateException {
		setId(id);
		// Under container-managed persistence the return value is null, and the container takes
		// the key from the id field set above.
		return null;
	}

	/**
	 * Creates a protocol.
	 *
	 * This backup method creates a protocol.
	 * Actual creation of the EO
	 * is handled by the container.
	 *
	 * @param   id  primary key
	 *
	 * @exception CreateException exception
	 */
	public void ejbPostCreate(Long id) throws CreateException {
	}

	/**
	 * Creates a protocol.
	 *
	 * @param   valueObject Protocol value object
	 * @param   docFiledata content of the doc file
	 * @param   txtFiledata content of the txt file
	 * @return  Long  primary key
	 *
	 * @exception CreateException exception
	 */
	public Long ejbCreate(ProtocolVO valueObject,byte[]docFiledata,byte[]txtFiledata) throws CreateException {
		 log = Logger.getLogger(this.getClass());
			// Only plain fields are set here; the type and upload links wait for ejbPostCreate,
			// after the row exists. The two byte arrays are not read in this step.
			setId(valueObject.getId());
			setDescription(valueObject.getDescription());
			setProtocolname(valueObject.getProtocolname());
			setUserid(valueObject.getUserid());

		return null;
	}

	/**
	 * Creates a protocol
	 *
	 * This backup method stores the doc and txt files and links
	 * the protocol type and the uploads.
	 *
	 * @param   valueObject Protocol value object
	 * @param   docFiledata content of the doc file
	 * @param   txtFiledata content of the txt file
	 *
	 * @exception CreateException exception
	 */
	public void ejbPostCreate(ProtocolVO valueObject,byte[]docFiledata,byte[]txtFiledata)
		throws CreateException,EJBServerException {
		// Every failure below, including the one thrown from the inner catch, ends as an
		// EJBServerException that carries only the caught exception's message.
		try {
			// The log text is built even when debug is off, so a null protocol type throws here
			// and surfaces as an EJBServerException before any file is stored.
			log.debug("vo.getProtocoltype().getId()"+valueObject.getProtocoltype().getId());
			// Linking the type first means a missing or unknown type aborts creation before any
			// file is written.
			setProtocoltypeVO(valueObject.getProtocoltype());
			// Needs a non-null doc upload VO in the same way.
			log.debug("vo.getDocFileUpload().getId()"+valueObject.getDocFileUpload().getId());
			InitialContext ic = new InitialContext();
			FilesSBHome filesSBHome = (FilesSBHome)ic.lookup("java:comp/env/FilesSB");
			FilesSB filesSB = filesSBHome.create();
			// Stores the doc bytes under the upload's name and keeps the returned VO, whose id the
			// cleanup below deletes if the txt file cannot be stored.
			FileUploadVO fuvo=filesSB.setFile(valueObject.getDocFileUpload().getUploadname(),docFiledata,valueObject.getDocFileUpload());
			// Writes to standard output rather than the logger, and needs a non-null txt upload
			// VO.
			System.out.println("TXT File PathName"+valueObject.getTxtFileUpload().getFilepathname());
			try {
			 filesSB.setFile(valueObject.getTxtFileUpload().getUploadname(),txtFiledata,valueObject.getTxtFileUpload());
			}catch(Exception ef)
			{
			    // remove the already stored doc file
			    filesSB.deleteFile(fuvo.getId());
			    // Thrown inside the outer try, so the outer catch wraps it again with the same
			    // message; if deleteFile itself throws, that exception reaches the outer catch
			    // instead.
			    throw new EJBServerException(ef.getMessage());
			    }
			// Both uploads are resolved by the ids in the VOs passed in, not by the VO that
			// setFile returned, and only after both files were stored.
			setDocUploadVO(valueObject.getDocFileUpload());
			setTxtUploadVO(valueObject.getTxtFileUpload());
		}catch(Exception e)
		{
		throw new EJBServerException(e.getMessage());
		}
	}

	/**
	 * Removes Protocol.
	 *
	 * @exception RemoveException exception
	 */
	public void ejbRemove() throws RemoveException {
	}

	/**
	 * Resolves the protocol type by id through JNDI and sets the relationship, or clears it for a
	 * null VO. A naming failure goes to the factory as a server error, an unknown id as a finder
	 * error.
	 */
	private void setProtocoltypeVO(ProtocoltypeVO valueObject)
		throws EJBServerException, EJBFinderException {
		Protocoltype eo;
		if (valueObject == null) {
			setProtocoltype((Protocoltype)null);
		}
		else {
			eo = getProtocoltype();
			try {
				InitialContext ic = new InitialContext();
				ProtocoltypeHome eoHome = (ProtocoltypeHome)ic.lookup("java:comp/env/ejb/Protocoltype");
				// findByPrimaryKey throws a FinderException for an unknown id instead of returning
				// null, which leads to the finder branch below.
				eo = eoHome.findByPrimaryKey(valueObject.getId());
				setProtocoltype(eo);
			}
			catch (NamingException ne) {
				log.error("setPrtocoltype(ProtocoltypeVO vo) - Naming Exception");
				EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),ne);
			}
			catch (FinderException fe) {
				log.error("EJBFinder Exception");
				EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),fe);
			}
		}
	}

	/**
	 * Same pattern as setProtocoltypeVO, applied to the doc upload through the Upload home.
	 */
	private void setDocUploadVO(FileUploadVO valueObject)
		throws EJBServerException, EJBFinderException {
		Upload eo;
		if (valueObject == null) {
			setUploaddoc((Upload)null);
		}
		else {
			eo = getUploaddoc();
			try {
				InitialContext ic = new InitialContext();
				UploadHome eoHome = (UploadHome)ic.lookup("java:comp/env/ejb/Upload");
                log.debug("uploadVO id"+valueObject.getId());
				eo = eoHome.findByPrimaryKey(valueObject.getId());
				// eo cannot be null here, because the finder throws rather than returning null.
				log.debug("uploadEO id"+eo.getId());
				setUploaddoc(eo);
			}
			catch (NamingException ne) {
				log.error("setUpload - Naming Exception");
				EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),ne);
			}
			catch (FinderException fe) {
				log.error("EJBFinder Exception");
				EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),fe);
			}
		}
	}
	
	/**
	 * Mirror of setDocUploadVO that sets the txt upload link instead.
	 */
	private void setTxtUploadVO(FileUploadVO valueObject)
			throws EJBServerException, EJBFinderException {
			Upload eo;
			if (valueObject == null) {
				setUploadtxt((Upload)null);
			}
			else {
				eo = getUploadtxt();
				try {
					InitialContext ic = new InitialContext();
					UploadHome eoHome = (UploadHome)ic.lookup("java:comp/env/ejb/Upload");
	                log.debug("uploadVO id"+valueObject.getId());
					eo = eoHome.findByPrimaryKey(valueObject.getId());
					log.debug("uploadEO id"+eo.getId());
					setUploadtxt(eo);
				}
				catch (NamingException ne) {
					log.error("setUpload - Naming Exception");
					EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),ne);
				}
				catch (FinderException fe) {
					log.error("EJBFinder Exception");
					EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),fe);
				}
			}
		}

	/**
	 * Updates a Protocol.
	 * @param   valueObject Protocol value object
	 *
	 * */


	public void update(ProtocolVO valueObject)
		throws EJBServerException {
		log = Logger.getLogger(this.getClass());
		log.info("update");
		// Plain fields are written before the links, so a linking failure leaves these changes
		// made within this call unless the surrounding transaction rolls back.
		setDescription(valueObject.getDescription());
		setProtocolname(valueObject.getProtocolname());
		setUserid(valueObject.getUserid());
		// A null type or upload in the VO clears that link; any failure, finder errors included,
		// is rethrown as EJBServerException with only its message.
		try {
		setProtocoltypeVO(valueObject.getProtocoltype());
		setDocUploadVO(valueObject.getDocFileUpload());
		setTxtUploadVO(valueObject.getTxtFileUpload());
		}catch(Exception e)
		{
		throw new EJBServerException(e.getMessage());
		}
	}

	/**
	 * Looks up UserSB through JNDI, creates a session and returns the submitter for this
	 * protocol's user id. Unlike Download, a null user id is passed on without a check.
	 */
	public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException{
		log.debug("getSubmitterVO");

		SubmitterVO retVO = null;
		try{

		// get submitter from UserSB session bean
		InitialContext ic = new InitialContext();
		UserSBHome userSBhome = (UserSBHome)ic.lookup("java:comp/env/UserSB");
		UserSB userSB = userSBhome.create();
		retVO = userSB.getSubmitter(this.getUserid());

		}catch (NamingException e) {
			log.error("NamingException occured", e);
			// A naming failure hands the exception itself to the factory, while the create and
			// remote failures below hand over only the message.
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),e);
		} catch (CreateException e) {
			log.error(e);
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),e.getMessage());
		} catch (RemoteException e) {
			log.error(e);
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),e.getMessage());
		}
		return retVO;
	}

	/**
	 * Abstract accessors the container implements: the id, name, description and user id map to
	 * columns, and the Protocoltype and Upload accessors map to relationship fields that hold
	 * local entity references.
	 */
	public abstract void setId(Long id);
	public abstract void setProtocolname(String pname);
	public abstract void setDescription(String description);
	public abstract void setUserid(Long userid);
	public abstract void setProtocoltype(Protocoltype eo);
	public abstract void setUploaddoc(Upload eo);
	public abstract void setUploadtxt(Upload eo);
    public abstract Long getId();
    public abstract String getProtocolname();
    public abstract String getDescription();
    public abstract Long getUserid();
	public abstract Protocoltype getProtocoltype();
	public abstract Upload getUploadtxt();
    public abstract Upload getUploaddoc();
	/**
	 * Empty because the container loads and stores all fields itself.
	 */
	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void unsetEntityContext() {
		entityContext = null;
	}

	/**
	 * The container sets the context before any create call and clears it in unsetEntityContext.
	 */
	public void setEntityContext(EntityContext entityContext) {
		this.entityContext = entityContext;
	}
}
