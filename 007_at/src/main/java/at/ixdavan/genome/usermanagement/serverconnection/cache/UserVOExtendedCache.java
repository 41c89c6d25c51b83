/*
 * Cache that starts with an empty user Vector and runs update once from its constructor.
 */
package at.ixdavan.genome.usermanagement.serverconnection.cache;

import java.util.Vector;

public class UserVOExtendedCache extends Exception implements Cache
{

	private Vector userlist_;

	public UserVOExtendedCache()
	{
		userlist_ = new Vector();
		update();
	}

	public void update()
	{

		//TODO get myUserlist
	}

	public Vector getUsers()
	{
		return null;

	}

}
