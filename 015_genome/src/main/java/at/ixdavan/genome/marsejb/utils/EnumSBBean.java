package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.EnumHome;
import at.ixdavan.genome.marsejb.utils.vo.EnumVO;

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

/************************************************************************************
 * <p><b>EnumSBBean</b></p>
 *
 *
 ************************************************************************************/

public class EnumSBBean implements SessionBean {
  SessionContext sessionContext;

  public void ejbCreate() throws CreateException {}

  public void ejbRemove() {}

  public void ejbActivate() {}

  public void ejbPassivate() {}

  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }

  /**
   * adds a new Enum entry with a newly generated primary key
   *
   * @param enumVO
   * @return the primary key of the new entry
   */
  public Long addEnumEntry(EnumVO enumVO) throws UniqueException, EJBCreateException, ForeignKeyException, EJBServerException {
    // The key is taken from the ENUM sequence before create and written into the caller's VO, so
    // enumVO holds the new key after return.
    Long pk = null;
    try {
      Context ctx = new InitialContext();
      EnumHome enumHome = (EnumHome)ctx.lookup("java:comp/env/ejb/Enum");
      pk = PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase()).getPrimaryKey("ENUM");
      try {
        enumVO.setPK(pk);
      } catch (ValidationException validExc) {
        // A rejected key is only printed; create still runs.
        validExc.printStackTrace();
      }
      // The value returned is the generated key, not one read back from the created entity.
      enumHome.create(enumVO);
    } catch (NamingException namingExc) {
      namingExc.printStackTrace();
      EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
      // This runs only if the factory returns instead of throwing; null then tells the caller that
      // nothing was created.
      pk = null;
    } catch (CreateException createExc) {
      createExc.printStackTrace();
      pk = null;
      EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(),createExc);
    }
    return pk;
  }

  /**
   * this method returns all the Enum_entries for a certain table
   *
   * @param tableName String
   * @throws EJBFinderException
   * @throws EJBServerException
   * @return Vector
   */
  public Collection getEnumEntries(String tableName) throws EJBFinderException, EJBServerException {
    at.ixdavan.genome.marsejb.utils.vo.EnumVO enumVO;
    at.ixdavan.genome.marsejb.utils.ejb.Enum e;
    Collection collection;
    // The Vector is empty when the table has no entries, or when a lookup failure does not throw.
    Vector returnVector = new Vector();
    try {
      Context ctx = new InitialContext();
      EnumHome enumHome = (EnumHome)ctx.lookup("java:comp/env/ejb/Enum");
      collection = enumHome.findByTableName(tableName);
      for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
        e = (at.ixdavan.genome.marsejb.utils.ejb.Enum)iterator.next();
        enumVO = new EnumVO(e);
        returnVector.add(enumVO);
      }
    } catch (NamingException namingExc) {
      namingExc.printStackTrace();
      EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
    } catch (FinderException finderExc) {
      finderExc.printStackTrace();
      EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),finderExc);
    }
    return returnVector;
  }

  /**
   * this method returns all the Enum_entries for a certain table and field
   *
   * @param tableName String
   * @param fieldName String
   * @throws EJBFinderException
   * @throws EJBServerException
   * @return Vector
   */
  public Collection getEnumEntries(String tableName, String fieldName) throws EJBFinderException, EJBServerException {
    at.ixdavan.genome.marsejb.utils.vo.EnumVO enumVO;
    at.ixdavan.genome.marsejb.utils.ejb.Enum e;

    Collection collection = null;
    Vector returnVector = new Vector();
    try {
      Context ctx = new InitialContext();
      EnumHome enumHome = (EnumHome)ctx.lookup("java:comp/env/ejb/Enum");

      // Matches on both the table name and the field name.
      collection = enumHome.findByTableNameFieldName(tableName,fieldName);
      for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
        e = (at.ixdavan.genome.marsejb.utils.ejb.Enum)iterator.next();
        enumVO = new EnumVO(e);
        returnVector.add(enumVO);
      }
    } catch (NamingException namingExc) {
      namingExc.printStackTrace();
      EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
    } catch (FinderException finderExc) {
      finderExc.printStackTrace();
      EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),finderExc);
    }
    return returnVector;
  }

  /**
   * this method returns the Enum Entry with the specified PK
   *
   * @param id Long
   * @throws EJBFinderException
   * @throws EJBServerException
   * @return EnumVO
   */
  public EnumVO getEnumEntry(Long id) throws EJBFinderException, EJBServerException {

    // Stays null if the factory call returns instead of throwing.
    at.ixdavan.genome.marsejb.utils.vo.EnumVO enumVO=null;
    at.ixdavan.genome.marsejb.utils.ejb.Enum enumEO;
    try {
      Context ctx = new InitialContext();
      EnumHome enumHome = (EnumHome)ctx.lookup("java:comp/env/ejb/Enum");
      //should never find more than one enum, so no need for collection
      enumEO = enumHome.findByPrimaryKey(id);
      enumVO = new EnumVO(enumEO);
    } catch (NamingException namingExc) {
      namingExc.printStackTrace();
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
    } catch (FinderException finderExc) {
      finderExc.printStackTrace();
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),finderExc);
    }
    return enumVO;
  }

  /**
   * this method deletes the given Enum Entry, returns true if it was successful,
   * and false if not
   * returns false also if the Enum entry is not allowed to be deleted
   *
   * @param id Long
   * @throws EJBFinderException
   * @throws EJBServerException
   * @return boolean
   */
  public boolean deleteEnumEntry(Long id) throws EJBFinderException, EJBServerException {
    at.ixdavan.genome.marsejb.utils.ejb.Enum enumEO;
    try {
      Context ctx = new InitialContext();
      EnumHome enumHome = (EnumHome)ctx.lookup("java:comp/env/ejb/Enum");
      //should never find more than one enum, so no need for collection
      enumEO = enumHome.findByPrimaryKey(id);
      // An entry flagged as not deleteable is kept and reported as false, not as an exception.
      Boolean deleteable = new java.lang.Boolean(enumEO.getDeleteable());
      if (!deleteable.booleanValue()) {
        return false;
      } else {
        enumEO.remove();
        return true;
      }
    } catch (NamingException namingExc) {
      namingExc.printStackTrace();
      EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
      return false;
    } catch (FinderException finderExc) {
      finderExc.printStackTrace();
      EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),finderExc);
      return false;
    } catch (RemoveException removeExc) {
      // A removal failure is not passed on, so the caller sees only false.
      removeExc.printStackTrace();
      return false;
    }
  }

  /**
   * updates a Enum entry.
   *
   * @param vo EnumVO
   * @throws EJBFinderException
   * @throws EJBServerException
   */
  public void updateEnumEntry(EnumVO vo) throws EJBFinderException, EJBServerException {
         EnumVO enumVO=null;
        try{
          Context ctx = new InitialContext();
          EnumHome enumHome = (EnumHome) ctx.lookup("java:comp/env/ejb/Enum");
          //should never find more than one enum, so no need for collection
          at.ixdavan.genome.marsejb.utils.ejb.Enum enumEO = enumHome.findByPrimaryKey(vo.getPK());
          // The row is selected by vo.getPK() above; update() applies the rest of vo to that row.
          enumEO.update(vo);
        }catch (NamingException namingExc){
          namingExc.printStackTrace();
          EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
        }catch (FinderException finderExc){
          finderExc.printStackTrace();
          // A missing key is reported as EJBFinderException, and nothing is created.
          EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),finderExc);
        }
  }

}
