/*
 * Session bean that stores and reads providers through the Provider entity home and finds a
 * provider by name with a direct SQL query. ejbCreate creates the logger, keeps the JNDI context
 * in a field and resolves the home, so it must run before any business method. addProvider first
 * asks getProvider(String) whether the name is taken and creates the entity only when that lookup
 * throws EJBFinderException. Finder, naming and SQL failures are passed to EJBExceptionFactory.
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
import at.ixdavan.genome.marsejb.utils.ejb.Provider;
import at.ixdavan.genome.marsejb.utils.ejb.ProviderHome;
import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * This class implements the SessionBean Provider.
 */

public class ProviderSBBean
    implements SessionBean {
	SessionContext sessionContext;

	/**
	 * Stays null until ejbCreate assigns it, and every business method logs on its first line.
	 */
	Logger log = null;

	ProviderHome providerHome = null;
	/**
	 * Kept after ejbCreate so that getProvider(String) can look up the DataSource later.
	 */
	Context ctx = null;

	public void ejbCreate() throws javax.ejb.CreateException, EJBServerException {
       
      log = Logger.getLogger("ProviderSB");
	
	//          		obtain a reference to the home object --> the ClassFactory for entity beans
		try {
		    ctx = new InitialContext();

            Object obj1 = ctx.lookup(
                    "java:comp/env/ejb/Provider");
            providerHome = (ProviderHome)obj1;

        } catch (NamingException ne) {
			log.error ("Naming Exception");
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
		}
	}

	public ProviderSBBean() {}

	public void ejbRemove() {}

	public void ejbActivate() {}

	public void ejbPassivate() {}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	* This method is used to add new provider to the database.
	* @param vo Data of the new provider
   	* @exception  at.ixdavan.genome.dbutilities.exception.EJBCreateException if a provider with the same name already exists
	* @return the stored provider data
	*/
	public ProviderVO addProvider (ProviderVO vo) throws
       UniqueException, ForeignKeyException,EJBCreateException {

		log.info ("addProvider");

		ProviderVO dummyProviderVO = null;
		 try{
			 // Control flow depends on the lookup's outcome. If getProvider returns normally, the
			 // name counts as taken and the EJBCreateException propagates to the caller. Only an
			 // EJBFinderException leads to creation, including one caused by a naming or SQL
			 // failure in that lookup. A null name makes getProvider return null without throwing,
			 // so it also ends in the exception.
			 dummyProviderVO = getProvider(vo.getName());
			 vo = dummyProviderVO;
			 throw new EJBCreateException("Provider with given name already exists!");
		 }catch(EJBFinderException finderExc){
		 	try{
           PKGenerator pkGenerator = PKGeneratorFactory.getPKGenerator("ORACLE");
           Long pk = pkGenerator.getPrimaryKey("PROVIDER");

           // The generated key is written into the caller's vo, which is also the object returned.
           vo.setId(pk);
          		providerHome.create(vo);

			}catch(CreateException ce){
					log.error ("EJBCreateException");
	               EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
			}catch(ValidationException ve) {
					log.error ("EJBFinder Exception");
					EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
           }
		   return vo;
	   }
	}

	 /**
    * @param id Id of the data
    * @return A VO object
    */
	public ProviderVO getProvider (Long id) throws
			EJBFinderException {
		// A null id returns null before any lookup, so callers must check the result; otherwise
		// the entity found by key is copied into a new ProviderVO.
		log.info ("getProvider"+id);
		Provider providerEO = null;
        if(id == null) return null;
        try{
			providerEO = providerHome.findByPrimaryKey(id);
		}catch(FinderException fe){
				providerEO = null;
				log.error ("EJBFinder Exception");
		   		EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}
	  return new ProviderVO(providerEO);
	}

	/**
	 * Copies every entity from findAll into a ProviderVO in a Vector; unlike the protocol lists,
	 * it prints no stack trace on failure.
	 */
	public Collection getAllProviders() throws
			EJBFinderException {
		log.info ("getAllProviders");

		Collection    collEO;
		Vector        collVO = new Vector();
		Provider    providerEO = null;
		ProviderVO  providerVO = null;

		try {
			collEO = providerHome.findAll();
			Iterator it = collEO.iterator();

			while (it.hasNext()) {
				providerEO = ((Provider)it.next());
				providerVO = new ProviderVO(providerEO);
				collVO.add(providerVO);
			}
		} catch (FinderException fe) {
			collVO = null;
			log.error ("EJBFinder Exception");
			EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}

		return collVO;
	}

	/**
	 * Finds the entity by vo's id, lets it update itself from vo and returns the same vo.
	 */
	public ProviderVO editProvider (ProviderVO vo) throws
      EJBFinderException {
		log.info ("editProvider");
		Provider providerEO = null;
		try {
			providerEO =
				providerHome.findByPrimaryKey(vo.getId());
      providerEO.update(vo);
		} catch (FinderException fe) {
			vo = null;
			log.error ("EJBFinder Exception");
			EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}
		return vo;
	}

 /**
 * This method is used to search a provider for a specific name
    * @param name name of the provider
    * @return A VO Object
    */
	public ProviderVO getProvider (String name) throws
			EJBFinderException {
		log.info ("getProvider: "+name);
		Provider providerEO = null;
        // Returns null for a null name before touching the database.
        if(name == null) return null;
        try{

      Connection   con = null;
      DataSource   ds  = null;

      // The match is case-insensitive because both the column and the argument are upper-cased.
      // With several matching rows the loop keeps the last id read; for example, ids 3 then 7 give
      // 7.
      ds = (DataSource) ctx.lookup("java:comp/env/jdbc/DefaultDS");
      con = ds.getConnection();
      PreparedStatement ps = con.prepareStatement(
          "SELECT id FROM PROVIDER WHERE UPPER(name) = ?");
      ps.setString(1, name.toUpperCase());
      ResultSet rs = ps.executeQuery();
      Long providerID = null;
      while (rs.next()) {
          providerID = new Long(rs.getLong(1));
      }

      rs.close();     
      ps.close();
      con.close();    


			// The id from SQL is then resolved through the entity home, so the returned VO
			// reflects the entity bean; if no row matched, providerID is still null when it is
			// passed here.
			providerEO = providerHome.findByPrimaryKey(providerID);

		}catch(FinderException fe){
				providerEO = null;
				log.error ("EJBFinder Exception");
		   		EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
		}catch(NamingException namingExc){
				providerEO = null;
				log.error ("EJBNaming Exception");
				// Naming and SQL failures are both reported as finder exceptions that carry only
				// their message.
				EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), namingExc.getMessage());
		}catch(SQLException sqlExc){
				providerEO = null;
				log.error ("SQL - Exception");
				EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), sqlExc.getMessage());
		}
	  return new ProviderVO(providerEO);
	}
}
