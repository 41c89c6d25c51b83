package at.ixdavan.genome.usermanagement.serverconnection.cache;

import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.CacheException;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * this cache saves the value for resource access.
 * The advantage of the cache is, that it increases the performance
 * for the client. On the server side there is no performance
 * gain due caching. The cache is a time cache, so that every x milliseconds
 * (set in config propertie) the data is deleted from cache
 */
public class PermissionCache {

    private static Vector permissions = new Vector();

    //10 Sek
    private static long CACHETIME = 10000;


    //default is on
    private static boolean useCache = true;

    /**
     * Returns whether the user has the access level on the resource, from cache while an entry is
     * younger than CACHETIME, otherwise from the server.
     */
    public static boolean hasPermission(String username, String authenticationID, String applicationname, String resource, String accessLevel, String applicationPassword) throws UserSecurityException, CacheException {

        String cacheYN = ConfigLoader.getInstance(applicationname).getProperties().getProperty("PermissionCache");
        // Once turned off, useCache stays false for every application in this JVM, since the flag
        // is static and never set back to true.
        if (cacheYN != null && cacheYN.equalsIgnoreCase("OFF")) {
            System.out.println("Cache turned off in Properties File");
            useCache = false;
        }

        // An unparsable value is ignored and the previous CACHETIME stays in force; the value is
        // shared by all applications.
        String cachingTime = ConfigLoader.getInstance(applicationname).getProperties().getProperty("PermissionCachingTime");
        if (cachingTime != null) {
            try {
                Long time = new Long(cachingTime);
                CACHETIME = time.longValue();
            }
            catch (Exception e) {}
        }


        boolean result = false;

        if (useCache) {
            long currTime = System.currentTimeMillis();

            //iterate over all elements on the cache
            synchronized (permissions) {
            for (int i = 0; i < permissions.size(); i++) {
                PermissionCacheVO vo = (PermissionCacheVO) permissions.get(i);
                //check if cachetime has run off
                if (currTime > vo.getInitTime() + CACHETIME) {
                    //-> delete element
                    permissions.remove(i);
                    // Step back after removing so the element shifted into slot i is not skipped.
                    i--;
                } else {
                    //check if element is in cache
                    if (vo.equals(username, authenticationID, applicationname, resource, accessLevel)) {
                        // The first live match wins, and a cached false is returned just like a
                        // cached true.
                        return vo.isHasPermission();
                    }
                }
            }
            }

            //element to be cached
            PermissionCacheVO vo = new PermissionCacheVO(username, authenticationID, applicationname, resource, accessLevel);
            // A miss always asks the server, and the result is stored even when it is false.
            result = getUserAccessLevel(username, authenticationID, applicationname, resource, accessLevel, applicationPassword);
            vo.setHasPermission(result);
            //put element into cache
            permissions.add(vo);
            return result;
        } else {
            result = getUserAccessLevel(username, authenticationID, applicationname, resource, accessLevel, applicationPassword);
            return result;
        }

    }


    /**
     * reads the access from the host with take the current user and
     * looks for resource / accessLevel definied by caller
     *
     * @return boolean true if has user access  to resource  false otherwise
     * @param resource Object the name of the resource to check
     */
    private static boolean getUserAccessLevel(String username, String authenticationID, String applicationname, String resource, String accessLevel, String applicationPassword) throws CacheException, UserSecurityException {

        // A null connection means the factory failed, and it is reported as a CacheException.
        ServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection(applicationname);
        if (serverConnection == null) {
            throw new CacheException("[PermissionCache] No ServerConnection found");
        }
        try {
            System.out.println("[PermissionCache] loading form server " + username + " " + resource + " " + accessLevel);
            return serverConnection.hasUserAccessLevel(username, authenticationID, applicationname, resource, accessLevel, applicationPassword);

        }
        catch (RemoteException ex) {
            // RMI failures are turned into CacheException, so callers see one exception type for
            // both cases.
            throw new CacheException("[PermissionCache] No ServerConnection found: RMI");
        }
    }

}
