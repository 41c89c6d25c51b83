/*
 * Local view of the pathway query bean for callers in the same container, obtained from
 * PathwayQueryServiceLocalHome.create(). It has the same four query methods as PathwayQueryService
 * but no RemoteException, since calls do not cross the network. Arguments and results are passed
 * by reference, not serialized.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.query;

import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;

import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.EJBLocalObject;

public interface PathwayQueryServiceLocal extends EJBLocalObject
{
  public Hashtable findRankingForUniqMappedAccNrsForAllPathways( String[] pathwayNamesToSearchIn, String[] specFilterForParsableAccNrs,
      Long expID, AuthenticationVO authenticationVO ) throws GlobalPathwayDBException;
  
  public Hashtable findRankingForAllUniqAccNrsForAllPathways( Long expID, AuthenticationVO authenticationVO )
     throws GlobalPathwayDBException;
  
  public Collection getQueryInformation(String speziesID, Long pathwayVersId, String repositoryName, Boolean addAnnotations, AuthenticationVO authenticationVO) throws GlobalPathwayDBException;
  
  public Collection findWholePathwayLiterature(AuthenticationVO authenticationVO)
    throws GlobalPathwayDBException;
}
