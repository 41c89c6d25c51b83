package at.ixdavan.genome.usermanagement.utils.simple;

/**
 * Simple Userobject.
 * This will be used to represent users in Simpleusermanagement mode.
 * 
 *
 */
public class SimpleUser
{
	private String username_ = null;
	private String password_ = null;
	private String aastoken_ = null;
	private String description_ = null;
	
	public String getAastoken()
	{
		return aastoken_;
	}	
	
	public void setAastoken(String aastoken_)
	{
		this.aastoken_ = aastoken_;
	}
	
	public String getDescription()
	{
		return description_;
	}
	
	public void setDescription(String description_)
	{
		this.description_ = description_;
	}
	
	public String getPassword()
	{
		return password_;
	}
	
	public void setPassword(String password_)
	{
		this.password_ = password_;
	}
	
	public String getUsername()
	{
		return username_;
	}
	
	public void setUsername(String username_)
	{
		this.username_ = username_;
	}
	
	public String toString()
	{
		String token = null;
		
		// Tokens longer than 25 characters are cut to 25 plus "..."; a user read from an export
		// has no token yet.
		if (aastoken_ != null && aastoken_.length() > 25)
		{
			token = aastoken_.substring(0, 25) + "...";
		} else
		{
			token = aastoken_;
		}
		
		return "User: (" + username_ + ")\tAASToken(" + token + ") Description: (" + description_ +")";
	}
}
