package at.ixdavan.genome.mfu.config;

/**
 * A user name known to the client.
 */
public class UserDefinition
{
	private String user;

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	/** The user name: the account dialog lists the users by their toString. */
	public String toString()
	{
		// Null until setUser is called.
		return user;
	}
}
