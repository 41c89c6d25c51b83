/*
 * Answers whether a user may use a resource at an access level and caches each answer for a
 * configurable time, so repeated checks skip the server. Every call first rereads the
 * application's config for the on/off switch and the lifetime. It then scans the shared cache,
 * dropping expired entries and returning a live matching answer. On a miss it asks the server
 * connection and stores the result. The cache, lifetime and switch are static, so every
 * application using this class shares them.
 */
package at.ixdavan.genome.usermanagement.serverconnection.cache;

import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.CacheException;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Cache to store permissions.
 *
 */
public class PermissionCache
{
    /**
     * Each entry is an Object[3] of the value object, the authentication ID and the application
     * password; the last two must match too for a hit.
     */
    private static Vector permissions = new Vector();
    /**
     * Lifetime in milliseconds: 10000 is ten seconds. It is overwritten by whichever application's
     * config was read last.
     */
    private static long CACHETIME = 10000;
    /**
     * Static and never set back to true, so once any application's config says OFF, caching stays
     * off for all later calls.
     */
    private static boolean useCache = true;
    private static Log logger_ = LogFactory.getLog(PermissionCache.class);
    
    /**
     * Looks if the user is authorized to the ressource and accesslevel.<BR>
     * If it has permission it returns true else false
     * @param username the username
     * @param authenticationID the user's authenticationID
     * @param applicationname the name of the application
     * @param resource the name of the ressource
     * @param accessLevel the name of the accessLevel
     * @param applicationPassword password of the application
     * @throws UserSecurityException UserSecurityException
     * @throws CacheException CacheException could not communicate with the server connection
     * @return true if the user has permission else false 
     */
    public static boolean hasPermission(String username, String authenticationID, String applicationname, String resource, String accessLevel, String applicationPassword) throws UserSecurityException, CacheException
          {

        // Reading happens on every call, so config changes take effect without restarting.
        String cacheYN = ConfigLoader.getInstance(applicationname)
                                     .getProperties()
                                     .getProperty("PermissionCache");
        
        if ((cacheYN != null) && (cacheYN.equalsIgnoreCase("OFF"))) {
            logger_.info("Cache turned off in Properties File");
            useCache = false;
        }
        
        String cachingTime = ConfigLoader.getInstance(applicationname)
                                         .getProperties()
                                         .getProperty("PermissionCachingTime");

        if (cachingTime != null) {
            try {
                // For example "30000" sets a 30-second lifetime. A non-numeric value lands in the
                // empty catch and keeps the previous lifetime.
                Long time = new Long(cachingTime);
                CACHETIME = time.longValue();
            } catch (Exception e) {
            }
        }

        boolean result = false;
        PermissionCacheVO vo;
        
        if (useCache) {
            long currTime = System.currentTimeMillis();
            synchronized (permissions) {
            for (int i = 0; i < permissions.size(); i++) {
                Object[] entry = (Object[]) permissions.get(i);
                vo = (PermissionCacheVO) entry[0];
                
                // For example, an entry with init time 1000 and lifetime 10000 counts as expired
                // once the clock passes 11000.
                if (currTime > (vo.getInitTime() + CACHETIME)) {
                    permissions.remove(i);
                }
                else if (vo.equals(username, applicationname, resource, 
                            accessLevel)
                        && sameValue(entry[1], authenticationID)
                        && sameValue(entry[2], applicationPassword)) {
                    // Denials are cached as well as grants, so a false answer is also reused until
                    // the entry expires.
                    return vo.isHasPermission();
                }
            }
            }

            // On a miss, the server is queried before anything is stored, so a CacheException or
            // UserSecurityException leaves the cache unchanged.
            vo = new PermissionCacheVO(username, applicationname, resource, 
                    accessLevel);
            result = getUserAccessLevel(username, authenticationID, applicationname, resource, 
                    accessLevel, applicationPassword);
            vo.setHasPermission(result);

            permissions.add(new Object[] { vo, authenticationID, applicationPassword });
        } else {
            result = getUserAccessLevel(username, authenticationID, applicationname, resource, 
                    accessLevel, applicationPassword);
        }

        return result;
    }

    private static boolean sameValue(Object cached, String given)
    {
        // Null-tolerant equality: a cached null matches only a null argument.
        return (cached == null) ? (given == null) : cached.equals(given);
    }

    private static boolean getUserAccessLevel(String username, 
                                              String authenticationID, 
                                              String applicationname, 
                                              String resource, 
                                              String accessLevel, String applicationPassword)
                                       throws CacheException, UserSecurityException
    {
        // A missing connection and a RemoteException both become CacheException, so callers see
        // one failure type.
        ServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection(applicationname);

        if (serverConnection != null) {
            try {
                logger_.info("[PermissionCache] loading form server "+username+" "+resource+" "+accessLevel);
                return serverConnection.hasUserAccessLevel(username, authenticationID, applicationname, resource, accessLevel, applicationPassword);
            } catch (RemoteException ex) {
                throw new CacheException("[PermissionCache] No ServerConnection found: RMI");
            }
        } else {
            throw new CacheException("[PermissionCache] No ServerConnection found");
        }
    }
}
