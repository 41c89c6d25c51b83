/*
 * Local home for Downloadstatus: creates a record from an id alone or from a full VO, lists every
 * record of a user, or fetches the single record matching a user and unique identifier pair.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.DownloadstatusVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Downloadstatus.
 */
public interface DownloadstatusHome extends EJBLocalHome {

   public Downloadstatus create(Long id) throws CreateException;
   
   public Downloadstatus create(DownloadstatusVO downloadstatusVO) throws CreateException;

   public Collection findByUserID(Long userID) throws FinderException;

   public Downloadstatus findByUserAndUniqueIdentifier(Long userID, String uniqueIdentifier) throws FinderException;

   public Downloadstatus findByPrimaryKey(Long id) throws FinderException;
}
