/*
 * Session bean that serves protocol types and protocols by delegating to their entity homes.
 * ejbCreate resolves both homes through JNDI, and every business method uses those fields. Add
 * methods take a new key from a PKGenerator, store it in the value object and pass that object to
 * the home's create. Read methods find entities and copy each into a new value object, and edit
 * methods find the entity by the value object's id and let it update itself. Caught EJB exceptions
 * go to EJBExceptionFactory with the database name from GlobalConstants.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGenerator;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Protocol;
import at.ixdavan.genome.marsejb.utils.ejb.ProtocolHome;
import at.ixdavan.genome.marsejb.utils.ejb.Protocoltype;
import at.ixdavan.genome.marsejb.utils.ejb.ProtocoltypeHome;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.ProtocoltypeVO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class ProtocolSBBean
    implements SessionBean {
	/**
	 * Set by the container through setSessionContext; no other method of this bean reads it.
	 */
	SessionContext sessionContext;
  
	Logger log = Logger.getLogger ("ProtocolSBBean");

	/**
	 * Filled by ejbCreate; the business methods use these homes without a null check, so they need
	 * those lookups to have succeeded.
	 */
	ProtocoltypeHome protocoltypeHome;
  ProtocolHome protocolHome;

	public void ejbCreate() throws
			javax.ejb.CreateException, EJBServerException {
    Context ctx;
    try {
				// Both homes come from the bean's java:comp/env environment, so the deployment
				// must bind ejb/Protocoltype and ejb/Protocol to these home types; a wrong type
				// fails at the cast, which this NamingException catch does not handle.
				ctx = new InitialContext();

        Object obj1 = ctx.lookup(
            "java:comp/env/ejb/Protocoltype");
        protocoltypeHome = (ProtocoltypeHome)obj1;

        obj1 = ctx.lookup(
            "java:comp/env/ejb/Protocol");
        protocolHome = (ProtocolHome)obj1;

    } catch (NamingException ne) {
				log.error ("Naming Exception");
        // Naming failures become EJBServerException, which create in ProtocolSBHome and
        // ProtocolSBLocalHome also declares.
        EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
    }
	}

	public ProtocolSBBean() {}

	public void ejbRemove() {}

	public void ejbActivate() {}

	public void ejbPassivate() {}

	public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
	}
	
//	 **** Methods of Protocoltype ****

	public ProtocoltypeVO addProtocoltype (ProtocoltypeVO vo) throws
      EJBCreateException, UniqueException, ForeignKeyException {

		// The key is set before create, so the returned object is the caller's own vo, now
		// carrying the generated id; the key comes from the generator for PROTOCOLTYPE of the
		// database named by GlobalConstants.
		log.info ("addProtocoltype");
		try{
      PKGenerator pkGenerator = PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase());
      Long pk = pkGenerator.getPrimaryKey("PROTOCOLTYPE");
      vo.setId(pk);

			  log.debug ("ProtocoltypeVO " + vo.getId() + " " + vo.getName());
        log.debug ("Home" + protocoltypeHome);
        protocoltypeHome.create(vo);
		
			}catch(CreateException ce){
				log.error ("EJBCreateException");
           EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
			}catch(ValidationException ve) {
				log.error ("EJBFinder Exception");
				// A ValidationException from the try block becomes a create exception built from
				// its message alone.
				EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
       }
	   return vo;
	}

	/**
	 * Finds the entity by primary key and copies it into a new ProtocoltypeVO; on a
	 * FinderException the reference is cleared and the failure is passed on before that copy.
	 */
	public ProtocoltypeVO getProtocoltype (Long id) throws
      EJBFinderException {
		log.info ("getProtocoltype");

		Protocoltype protocoltypeEO = null;

    try {
			protocoltypeEO = protocoltypeHome.findByPrimaryKey(id);
    } catch (FinderException fe) {
			protocoltypeEO = null;
			log.error ("EJBFinder Exception");
			EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
    }
    return new ProtocoltypeVO(protocoltypeEO);
  }

	/**
	 * Copies each entity from findAll into a ProtocoltypeVO inside a Vector, in the collection's
	 * iteration order. No rows give an empty Vector, while a FinderException prints its stack
	 * trace, drops the list and is passed on.
	 */
	public Collection getAllProtocoltypes() throws
      EJBFinderException {
		log.info ("getAllProtocoltypes");

		Collection	collEO;
		Vector	collVO = new Vector();
		Protocoltype    protocoltypeEO = null;
		ProtocoltypeVO  protocoltypeVO = null;

		try {
			collEO = protocoltypeHome.findAll();
			Iterator it = collEO.iterator();

			while (it.hasNext()) {
				protocoltypeEO = ((Protocoltype)it.next());
        protocoltypeVO = new ProtocoltypeVO(protocoltypeEO);
				collVO.add(protocoltypeVO);
			}
		} catch (FinderException fe) {
			fe.printStackTrace();
			collVO = null;
			log.error ("EJBFinder Exception");
			EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}

		return collVO;
	}
	
	/**
	 * Finds the entity by vo's id and lets it update itself from vo; the returned object is the
	 * caller's vo, not a fresh read of the entity.
	 */
	public ProtocoltypeVO editProtocoltype (ProtocoltypeVO vo) throws
      EJBFinderException {
		log.info ("editProtocoltype");
		Protocoltype protocoltypeEO = null;
		try {
			protocoltypeEO =
				protocoltypeHome.findByPrimaryKey(vo.getId());
      protocoltypeEO.update(vo);
		} catch (FinderException fe) {
			vo = null;
			log.error ("EJBFinder Exception");
			EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}
		return vo;
	}

//	 **** Methods of Protocol ****


	public ProtocolVO addProtocol (ProtocolVO vo, byte[] docFiledata, byte[] txtFiledata) throws
      EJBCreateException, UniqueException, ForeignKeyException {

		// Same key-then-create order as addProtocoltype, with keys for PROTOCOL; the two byte
		// arrays are passed to the home's create next to the value object.
		log.info ("addProtocol");
		try{
      PKGenerator pkGenerator = PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase());
      Long pk = pkGenerator.getPrimaryKey("PROTOCOL");
      vo.setId(pk);
       protocolHome.create(vo, docFiledata, txtFiledata);
		}catch(CreateException ce){
				log.error ("EJBCreateException");
				EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
			}catch(ValidationException ve){
				log.error ("EJBFinder Exception");
      	EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
			}
	   return vo;
	}

	/**
	 * Builds the VO with 5 as the second constructor argument, while the list methods below pass
	 * 1, so changing one value affects only that path.
	 */
	public ProtocolVO getProtocol (Long id) throws
      EJBFinderException {
		log.info ("getProtocol");
		Protocol protocolEO = null;
    try {
			protocolEO = protocolHome.findByPrimaryKey(id);
    } catch (FinderException fe) {
			protocolEO = null;
			log.error ("EJBFinder Exception");
      EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
    }
    return new ProtocolVO(protocolEO, 5);
  }

	/**
	 * Lists all protocols; the empty and failure cases behave as in getAllProtocoltypes.
	 */
	public Collection getAllProtocols() throws
      EJBFinderException {
		log.info ("getAllProtocol");

		Collection	collEO;
		Vector	collVO = new Vector();
		Protocol    protocolEO = null;
		ProtocolVO  protocolVO = null;

		try {
			collEO = protocolHome.findAll();
			Iterator it = collEO.iterator();

			while (it.hasNext()) {
				protocolEO = ((Protocol)it.next());
        protocolVO = new ProtocolVO(protocolEO, 1);
				collVO.add(protocolVO);
			}
		} catch (FinderException fe) {
			fe.printStackTrace();
			collVO = null;
			log.error ("EJBFinder Exception");
      EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}

		return collVO;
	}

	/**
	 * Same as getAllProtocols() but limited to the finder's matches for one type id.
	 */
	public Collection getAllProtocols(Long protocoltypeId) throws
      EJBFinderException {
		log.info ("getAllProtocolByProtcoltypeid");

		Collection	collEO;
		Vector	collVO = new Vector();
		Protocol    protocolEO = null;
		ProtocolVO  protocolVO = null;

		try {
			collEO = protocolHome.findByProtocoltypeId(protocoltypeId);
			Iterator it = collEO.iterator();

			while (it.hasNext()) {
				protocolEO = ((Protocol)it.next());
        protocolVO = new ProtocolVO(protocolEO, 1);
				collVO.add(protocolVO);
			}
		} catch (FinderException fe) {
			fe.printStackTrace();
			collVO = null;
			log.error ("EJBFinder Exception");
      EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}

		return collVO;
	}

	/**
	 * Selects by a type given as a String. The choice between this and the Long form is made at
	 * compile time, so a bare null argument does not compile.
	 */
	public Collection getAllProtocols(String protocoltype) throws
      EJBFinderException {
		log.info ("getAllProtocolByProtcoltypeid");

		Collection	collEO;
		Vector	collVO = new Vector();
		Protocol protocolEO = null;
		ProtocolVO protocolVO = null;

		try {
			collEO = protocolHome.findByProtocoltype(protocoltype);
			Iterator it = collEO.iterator();

			while (it.hasNext()) {
				protocolEO =  ((Protocol)it.next());
        protocolVO = new ProtocolVO(protocolEO, 1);
				collVO.add(protocolVO);
			}
		} catch (FinderException fe) {
			fe.printStackTrace();
			collVO = null;
			log.error ("EJBFinder Exception");
      EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}

		return collVO;
	}
	
	/**
	 * Finds the protocol by vo's id and applies update; nothing is returned, so a caller that
	 * needs the stored state must call getProtocol.
	 */
	public void editProtocol (ProtocolVO vo) throws
      EJBFinderException, EJBServerException {
		log.info ("editProtocol");
		Protocol protocolEO = null;
		try {
			protocolEO =
				protocolHome.findByPrimaryKey(vo.getId());
      protocolEO.update(vo);

		} catch (FinderException fe) {
			vo = null;
			log.error ("EJBFinder Exception");
      EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}
	}

 }
