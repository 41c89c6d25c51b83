/*
 * Lazily builds one EJB-backed business delegate for the user-management utilities and caches it
 * in a static field, so later callers get the same object. Any construction failure is logged and
 * rethrown as a UserSecurityException.
 */
package at.ixdavan.genome.usermUtilities.remote;

import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UsermUtilitiesServiceFactory
{
  private static UsermUtilitiesBusinessInterface instance = null;
  protected static Log log = LogFactory
      .getLog("at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesServiceFactory");

  public static UsermUtilitiesBusinessInterface getInstance(Hashtable environment_)
      throws UserSecurityException
  {
    // Once a delegate exists it is returned as is, and the environment passed on any later call is
    // ignored.
    if (instance != null)
      return instance;
    try
    {
      instance = new EJBUsermUtilitiesBusinessDelegate(environment_);
      log
          .info("getInstance: new at.ixdavan.genome.usermUtilities.remote.EJBUsermUtilitiesBusinessDelegate generated");
      return instance;
    }
    catch (Exception cnfex)
    {
      // The cached field is still null here, so the next call tries to build the delegate again.
      log.error(cnfex);
      throw new UserSecurityException(cnfex);
    }
  }
}
