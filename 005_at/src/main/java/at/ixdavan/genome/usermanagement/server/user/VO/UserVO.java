/*
 * Base value object for a user's login name, numeric id and full name, with a small cookie-use
 * state machine; equality and hashing depend on the name alone, ignoring case.
 */
package at.ixdavan.genome.usermanagement.server.user.VO;

import java.io.Serializable;

/**
 * This is a simple value object for User.
 */
public class UserVO
    implements Serializable {
    protected String name_;
    protected Long id_;
    
    protected String fullUserName_;
    // cookie state: 0 not in use, 1 not yet checked, greater than 1 in use
    protected int useCookie = 1;
    
    public UserVO(Long id, String username, String fullName) {
        name_ = username;
        id_ = id;
        fullUserName_ = fullName;
    }

    public UserVO() {    
    }
    
    
	/**
	 * Sets the id to -1 and leaves the full name null.
	 */
	public UserVO(String name)
	{
		name_=name;
		id_=new Long(-1);
	}
    
    public void setID(Long id)
    {
        id_ = id;
    }
    
    public String getName()
    {
        return name_;
    }
    
    public Long getID()
    {
        return id_;
    }
    
    public String getFullUsername()
    {
        return fullUserName_;
    }    
    
    /**
     * The first call after setCookieInUse(true) moves the state from 1 to 2 and returns false, and
     * later calls return true until the state is reset; state 0 always returns false.
     */
    public boolean isCookieUsed()
    {
        if (useCookie == 0)
            return false;
        
        if (useCookie == 1)
        {
            useCookie++;
            return false;
        }
        
        return true;        
    }
    
    public void setCookieInUse(boolean inUse)
    {
        if (inUse)
            useCookie = 1;
        else
            useCookie = 0;            
    }
    
    
    
    public String toString()
    {
        return "" + id_ + ":" + name_ + ";";
    }
    
    /**
     * A null name on either side makes the result false, and subclass fields are never compared.
     */
    public boolean equals(Object obj) {

        UserVO that;

        if (obj != null) {
            try {
                that = (UserVO) obj;
                if (getName() == null || that.getName() == null)
                    return false;

                if (!(getName().equalsIgnoreCase(that.getName())))
                    return false;

            }
            catch (ClassCastException ccx) {
                return false;
            }
        }
        else
            return false;

        return true;
    }

    public int hashCode() {
        String name = getName();
        if (name == null)
            return 0;
        int h = 0;
        for (int i = 0; i < name.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        return h;
    }
    

}
