/*
 * Describes a group by name together with a map from realm or application name to a Long value,
 * where a value above 0 means active and 0 means inactive. isActiveInRealm checks a given key, and
 * getActive checks the key stored earlier through setNameOfCurrentAplication. The two list methods
 * collect keys by their value. Equality and hashing ignore the letter case of the name. toString
 * joins the name, current application, active and inactive lists and admin realms into several
 * lines.
 */
package at.ixdavan.genome.usermanagement.server.group.VO;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class SmallGroupVO implements Serializable
{
	private String name_;
	/**
	 * Keys are realm or application names and values are Long flags; setActive overwrites any
	 * earlier value stored for the same key.
	 */
	private HashMap activeMap_;
	private String currentApplication_;
    /**
     * Holds ApplicationVO elements; toString casts each one, so any other element type raises
     * ClassCastException.
     */
    private Vector realmGroupIsAdmin;
	
	public SmallGroupVO()
	{
		name_ = "not available";
		activeMap_ = new HashMap();
	}
	
	public SmallGroupVO(String name)
	{
		name_ = name;
		activeMap_ =  new HashMap();
	}
	
	/**
	 * Names compare ignoring case; a null name never equals anything but the same instance.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null) return false;

		if(o instanceof SmallGroupVO)
		{
			SmallGroupVO obj = (SmallGroupVO)o;
			if(obj.getName() != null && name_ != null && name_.equalsIgnoreCase(obj.getName()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		int h = 0;
		for (int i = 0; name_ != null && i < name_.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(name_.charAt(i)));
		return h;
	}
	
    public void setName(String name)
	{
		name_ = name;
	}
	
	public String getName()
	{
		return name_;
	}
	
	public String toString()
	{
		String returnString = "groupName: " + name_ + " currentApplication: " + currentApplication_;
		returnString = returnString + "\n" + "activeIn: ";
		
		Vector activeIn = this.getListOfApplicationsGroupIsActive();
		if (activeIn != null)
		{
			for (int i = 0; i != activeIn.size(); ++i)
			{
				returnString = returnString.concat((String)activeIn.get(i));
				returnString = returnString + ",";
			}	
		}
		
		Vector inActiveIn = this.getListOfApplicationsGroupIsInactive();
		if (inActiveIn != null)
		{
			// Cuts the last character, which is the comma the loop above leaves after its final
			// entry, before the next section starts.
			returnString = returnString.substring(0, returnString.length() - 1);
			returnString = returnString + "\n" + "inactiveIn: ";
			
			for (int i = 0; i != inActiveIn.size(); ++i)
			{
				returnString = returnString.concat((String)inActiveIn.get(i));
				returnString = returnString + ",";
			}	
		}

        if (realmGroupIsAdmin != null)
        {
            returnString = returnString.substring(0, returnString.length() - 1);
			returnString = returnString + "\n" + "realmGroupIsAdmin: ";

			for (int i = 0; i != realmGroupIsAdmin.size(); ++i)
			{
				returnString = returnString.concat(((ApplicationVO)realmGroupIsAdmin.get(i)).getApplicationname());
				returnString = returnString + ",";
			}
        }

        // Drops the trailing comma left by the last loop that ran.
        returnString = returnString.substring(0, returnString.length() - 1);
		return returnString;
	}
	
	public boolean isActiveInRealm(String realm)
	{
		if (activeMap_ == null)
		{
			return false;
		}
		
		Long active = (Long)activeMap_.get(realm);
		
		if (active == null)
		{
			return false;
		}
		else
		{
			// The Long unboxes here; a negative value makes getActive report inactive, yet it
			// matches neither list method, since those test >0 and ==0.
			if (active > 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	public String getActive()
	{
		// Reports not available when no current application is set or no value is stored for it.
		if (currentApplication_ == null)
		{
			return "not available";
		}
		
		if (activeMap_ == null)
		{
			return "not available";
		}
		
		Long active = (Long)activeMap_.get(currentApplication_);
		
		if (active == null)
		{
			return "not available";
		}
		else
		{
			if (active > 0)
			{
				return "active";
			}
			else
			{
				return "inactive";
			}
		}
	}
	
	public void setNameOfCurrentAplication(String realm)
	{
		currentApplication_ = realm;
	}
	
	public void setActive(String realm, Long value)
	{
		activeMap_.put(realm, value);
	}
	
	public Vector getListOfApplicationsGroupIsActive()
	{
		Vector active = new Vector();
		
		if (activeMap_ == null)
		{
			return active;
		}
		
		Iterator iter = activeMap_.keySet().iterator();
		
		while(iter.hasNext())
		{
			String key = (String)iter.next();
			Long appActive = (Long)activeMap_.get(key);
			if (appActive != null && appActive > 0)
			{
				active.add(key);
			}
		}
		
		return active;
	}
	
	public Vector getListOfApplicationsGroupIsInactive()
	{
		Vector inactive = new Vector();
		
		if (activeMap_ == null)
		{
			return inactive;
		}
		
		Iterator iter = activeMap_.keySet().iterator();
		
		while(iter.hasNext())
		{
			String key = (String)iter.next();
			Long appActive = (Long)activeMap_.get(key);
			if (appActive != null && appActive == 0)
			{
				inactive.add(key);
			}
		}
		
		return inactive;
	}

    public Vector getRealmGroupIsAdmin() {
        return realmGroupIsAdmin;
    }

    public void setRealmGroupIsAdmin(Vector realmGroupIsAdmin) {
        this.realmGroupIsAdmin = realmGroupIsAdmin;
    }
}
