/*
 * Abstract base of the pathway query session bean. The container calls setSessionContext and then
 * ejbCreate, and after that business calls arrive through the remote or local interface. A
 * concrete subclass must supply the four query methods and ejbActivate, ejbPassivate and
 * ejbRemove, which stay abstract here. Besides its logger, the only state held here is the stored
 * SessionContext.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.query;

import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PathwayQueryServiceBean implements SessionBean
{
  protected SessionContext _ctx = null;

  /**
   * The logger is named after the runtime class, so its output appears under the concrete subclass
   * rather than this base.
   */
  Log log = LogFactory.getLog( this.getClass( ) );
  
  public PathwayQueryServiceBean( )
  {
  }

  /**
   * This declares only GlobalPathwayDBException, because the RemoteException in
   * PathwayQueryService belongs to the container's remote view and is not thrown by the bean.
   */
  public abstract Hashtable findRankingForUniqMappedAccNrsForAllPathways( String[] pathwayNamesToSearchIn,
      String[] specFilterForParsableAccNrs, Long expID, AuthenticationVO authenticationVO )
      throws GlobalPathwayDBException;

  public abstract Hashtable findRankingForAllUniqAccNrsForAllPathways( Long expID, AuthenticationVO authenticationVO )
      throws GlobalPathwayDBException;
  
  public abstract Collection getQueryInformation(String speziesID, Long pathwayVersId, String repositoryName, Boolean addAnnotations, AuthenticationVO authenticationVO) throws GlobalPathwayDBException;

  public abstract Collection findWholePathwayLiterature(AuthenticationVO authenticationVO) throws GlobalPathwayDBException;
  
  public void ejbCreate( ) throws javax.ejb.CreateException
  {
  }

  public abstract void ejbActivate( ) throws EJBException, RemoteException;

  public abstract void ejbPassivate( ) throws EJBException, RemoteException;

  public abstract void ejbRemove( ) throws EJBException, RemoteException;

  public void ejbPostCreate( ) throws CreateException
  {
  }

  public void setSessionContext( SessionContext ctx )
  {
    // Subclasses reach the context through getSessionContext, which returns null until the
    // container has called this method.
    _ctx = ctx;
  }

  protected SessionContext getSessionContext( )
  {
    return _ctx;
  }

}
