/*
 * Contract for a user cache that can be refreshed with update and read with getUsers.
 */
package at.ixdavan.genome.usermanagement.serverconnection.cache;

import at.ixdavan.genome.usermanagement.serverconnection.exception.CacheException;

import java.util.Vector;

public interface UserCache {
    public void update() throws CacheException;
    public Vector getUsers() throws CacheException;

}
