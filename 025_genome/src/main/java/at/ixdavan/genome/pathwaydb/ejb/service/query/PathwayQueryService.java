/*
 * Remote client view of the pathway query session bean, reached through the stub that
 * PathwayQueryServiceHome.create() returns. Each method repeats a business method of
 * PathwayQueryServiceBean and adds RemoteException for transport failures.
 * GlobalPathwayDBException carries errors raised by the bean itself.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.query;

import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.EJBObject;

public interface PathwayQueryService extends EJBObject
{
  /**
   * Results come back as raw Hashtable and Collection types, so callers must cast their entries.
   */
  public Hashtable findRankingForUniqMappedAccNrsForAllPathways( String[] pathwayNamesToSearchIn, String[] specFilterForParsableAccNrs,
      Long expID, AuthenticationVO authenticationVO ) throws GlobalPathwayDBException, RemoteException;
  
  public Hashtable findRankingForAllUniqAccNrsForAllPathways( Long expID, AuthenticationVO authenticationVO )
     throws GlobalPathwayDBException, RemoteException;
  
  public Collection getQueryInformation(String speziesID, Long pathwayVersId, String repositoryName, Boolean addAnnotations, AuthenticationVO authenticationVO) throws GlobalPathwayDBException, RemoteException;
  
  public Collection findWholePathwayLiterature(AuthenticationVO authenticationVO)
    throws GlobalPathwayDBException, RemoteException;
}
