/*
 * Contract for a user cache: update refreshes it, getUsers returns the users, and either may throw
 * CacheException.
 */
package at.ixdavan.genome.usermanagement.serverconnection.cache;

import at.ixdavan.genome.usermanagement.serverconnection.exception.CacheException;

import java.util.Vector;

public interface Cache
		{
		
	public void update() throws CacheException;
	
	public Vector getUsers()throws CacheException;
		
		
		}
